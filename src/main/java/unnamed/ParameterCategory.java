/*
 * Parameter categories whose weight equals their position; fromIndex truncates a double and maps
 * out-of-range values to cWork, so 2.9 gives cUOZ.
 */
package unnamed;

public enum ParameterCategory {
	cWork(0),
	cOther(1),
	cUOZ(2),
	cInj(3),
	cTimeAcc(4),
	cKnock(5);

	private int weight;

	ParameterCategory(int wes) {
		weight = wes;
	}

	public static float getWeight(ParameterCategory i) {
		return i.weight;
	}

	public static ParameterCategory fromIndex(double index) {
		ParameterCategory[] m = values();
		return m[(int)(index < 0 || index >= m.length? 0 : index)];
	}
}
