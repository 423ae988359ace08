package unnamed;

// Stand-in for the outside chart library (README, "Stand-ins"): the shape a series draws at each point.
public enum PointShape {
	CIRCLE
}
