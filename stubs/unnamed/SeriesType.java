// Stand-in for the outside chart library (README, "Stand-ins"): how one series of the chart is drawn,
// "Line" (its points joined by a line) or "Scatter" (points only).
package unnamed;

public class SeriesType {
	public final String type;
	public final int seriesIndex;

	public SeriesType(String type, int seriesIndex) {
		this.type = type;
		this.seriesIndex = seriesIndex;
	}

	public final boolean isLine() {
		return "Line".equals(type);
	}
}
