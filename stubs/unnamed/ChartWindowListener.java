package unnamed;

// Stand-in for the outside chart library (README, "Stand-ins"): told by the chart's touch handler each
// time a pan or a zoom has moved the visible window.
public interface ChartWindowListener {
	void onWindowChanged();
}
