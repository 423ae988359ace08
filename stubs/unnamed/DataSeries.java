// Stand-in for the outside chart library (README, "Stand-ins"): a list of (x, y) points, one
// series of the chart.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DataSeries {
	private final List<double[]> points = new ArrayList<double[]>();

	public DataSeries(String title) {
	}

	public synchronized void add(double x, double y) {
		points.add(new double[]{x, y});
	}

	public synchronized void set(int index, double x, double y) {
		points.set(index, new double[]{x, y});
	}

	public synchronized void clear() {
		points.clear();
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	public synchronized double getX(int index) {
		return points.get(index)[0];
	}

	public synchronized double getY(int index) {
		return points.get(index)[1];
	}
}
