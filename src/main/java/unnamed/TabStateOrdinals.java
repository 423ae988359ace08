/*
 * Fills a lookup table from TabState constants to switch case numbers; a constant that is missing
 * leaves its slot at zero.
 */
package unnamed;

public final class TabStateOrdinals {
	// Maps TabState values to the case labels used by switch statements
	public static final int[] switchMap = new int[TabState.values().length];

	static {
		try {
			switchMap[TabState.FIRST_CASE - 1] = 1;
		} catch(NoSuchFieldError e) {}
		try {
			switchMap[TabState.SECOND_CASE - 1] = 2;
		} catch(NoSuchFieldError e) {}
	}
}
