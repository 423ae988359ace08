/*
 * Holds one tunable channel: sixteen interpolated tables that share the same breakpoints, range,
 * step and visibility, of which only the first count are reachable through getTable, plus unit and
 * note text and a row of defaults.
 */
package unnamed;

import java.util.UUID;

public final class Channel {
	String label;
	private InterpolatedTable tables[] = new InterpolatedTable[16];
	public int	count;
	private int	type;
	public ParameterCategory category;

	public String unit;
	public String note;
	private boolean active;
	private boolean visible;

	private double defaults[][] = new double[17][16];

	private String uuid;

	public Channel(int count, String label, double dim[], int points, double step, double mx, double mn, ParameterCategory cat, int buttIndex, boolean re, double roundConst)
	{
		// Only the upper bound is clamped, so a count of 20 becomes 16, while a negative count
		// makes getTable return null for every index.
		if (count > 16) {
			count = 16;
		}

		for(int i = 0; i < tables.length; ++i) {
			tables[i] = new InterpolatedTable(points, dim, step, buttIndex, (int)roundConst);
			// The range is set before fill(0), which clamps through it: with a minimum of 5 the
			// tables start at 5, not 0.
			tables[i].maxValue = mx;
			tables[i].minValue = mn;
			tables[i].fill(0);
			tables[i].enabled = true;
			tables[i].changed = false;
			tables[i].visible = re;
		}
		this.label = label;
		this.count = count;
		this.type = buttIndex;
		category = cat;

		unit = "";
		note = "";
		active = false;
		visible = false;

		System.arraycopy(ChannelConfig.defaultRow, 0, defaults[0], 0, ChannelConfig.defaultRow.length);

		uuid = UUID.randomUUID().toString();
	}

	public final InterpolatedTable getTable(int ind)
	{
		InterpolatedTable table = null;
		if (ind < count && ind >= 0) {
			table = tables[ind];
		}
		return table;
	}
}
