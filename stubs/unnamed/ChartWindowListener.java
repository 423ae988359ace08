// Stand-in for the outside chart library (README, "Stand-ins"): told by the chart's touch handler each
// time a pan or a zoom has moved the visible window.
package unnamed;

public interface ChartWindowListener {
	void onWindowChanged();
}
