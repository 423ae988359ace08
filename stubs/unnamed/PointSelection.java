// Stand-in for the outside chart library (README, "Stand-ins"): the result of a hit test, the series
// and the index of the point nearest a touch.
package unnamed;

public class PointSelection {
	public final int seriesIndex;
	public final int index;

	public PointSelection(int seriesIndex, int index, double x, double y) {
		this.seriesIndex = seriesIndex;
		this.index = index;
	}
}
