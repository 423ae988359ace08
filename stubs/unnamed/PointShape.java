// Stand-in for the outside chart library (README, "Stand-ins"): the shape a series draws at each point.
package unnamed;

public enum PointShape {
	CIRCLE
}
