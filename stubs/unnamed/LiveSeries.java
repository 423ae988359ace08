// Stand-in for the outside chart library (README, "Stand-ins"): the second name the callers use for
// DataSeries, the series that is emptied and refilled as live points arrive.
package unnamed;

public class LiveSeries extends DataSeries {
	public LiveSeries(String title) {
		super(title);
	}
}
