// Stand-in for the outside chart library (README, "Stand-ins"): the series of a chart, by index.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SeriesSet {
	private final List<DataSeries> series = new ArrayList<DataSeries>();

	public synchronized void addSeries(int index, DataSeries dataSeries) {
		series.add(index, dataSeries);
	}

	public synchronized int getSeriesCount() {
		return series.size();
	}

	public synchronized DataSeries getSeries(int index) {
		return series.get(index);
	}
}
