/*
 * Contract for panels identified by a key that can save and restore state.
 */
package unnamed;

public abstract interface StatefulPanel {
	public abstract String getPanelKey();
	public abstract void restoreState();
	public abstract void saveState();
}
