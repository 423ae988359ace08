/*
 * Stores up to 27 values over fixed breakpoints, each clamped to [minValue, maxValue] and rounded
 * to a multiple of step. After saveSnapshot marks an anchor index, setPoint also moves the points
 * between the anchor and the edited index in proportion to breakpoint distance, measured against
 * the snapshot. Bulk writes anchor at -1, so they interpolate nothing.
 */
package unnamed;

import java.util.UUID;

public final class InterpolatedTable {
	/**
	 * Row 0 holds the values, row 1 the breakpoints.
	 */
	private double   table[][] = new double[2][27];
	private double   snapshot[] = new double[27];

	private String   token;

	public int      size;
	public double   step;
	public int      precision;

	public int	   group;
	boolean	visible;
	public boolean	enabled;
	boolean	changed;

	public double   minValue;
	public double   maxValue;

	private int      lastIndex;


	public InterpolatedTable(int numPoints, double dim[], double step, int group, int precision) {
		this.step      = step;
		this.precision = precision;
		size		   = numPoints > table[1].length ? table[1].length : numPoints;

		System.arraycopy(dim, 0, table[1], 0, size);

		maxValue       = 60;
		minValue       = 0;
		enabled        = true;
		lastIndex      = -1;
		token	       = UUID.randomUUID().toString();

		this.group = group;
	}

	private double quantize(double val)
	{
		if (val < minValue) {
			val = minValue;
		}
		if (val > maxValue) {
			val = maxValue;
		}
		// Rounds to the nearest step, with halves going up: step 0.5 turns 1.3 into 1.5 and 1.2
		// into 1.0.
		return Math.floor((step/2 + val) / step) * step;
	}

	public final double setPoint(int ind, double val)
	{
		if (enabled) {
			table[0][ind] = quantize(val);

			// Shift the points between the previous and the current index proportionally
			if (lastIndex >= 0 && lastIndex != ind) {
				// Example: breakpoints 0, 10, 20, anchor 0, snapshot all 0; setting index 2 to 10
				// moves index 1 to 5, and the anchor keeps its value.
				for (int i = lastIndex + 1; i < ind; ++i) {
					table[0][i] = quantize(snapshot[i] + ((table[1][i] - table[1][lastIndex]) * ((val - snapshot[ind]) / (table[1][ind] - table[1][lastIndex]))));
				}
				for (int i = ind + 1; i < lastIndex; ++i) {
					table[0][i] = quantize(snapshot[i] + ((table[1][lastIndex] - table[1][i]) * ((val - snapshot[ind]) / (table[1][lastIndex] - table[1][ind]))));
				}
			}
			// The caller gets the quantized value, which may differ from val.
			return table[0][ind];
		}
		return -1.0;
	}

	public final void setValues(double val[], double dim[], int dimStart, int length) {
		if (enabled) {
			int last = lastIndex;
			saveSnapshot(-1);
			if (length > size) {
				length = size;
			}
			for (int i = 0; i < length; i++) {
				setPoint(i, val[i]);
			}
			// Restores the earlier anchor but snapshots the new values, so later edits interpolate
			// from them.
			saveSnapshot(last);
		}
	}

	public final void getValues(double result[], double dim[],int dimStart, int length) {
		if (length > size) {
			length = size;
		}
		System.arraycopy(table[0], 0, result, 0, length);
	}

	public final int getBreakpoint(int index)
	{
		// Truncates toward zero: 2.7 gives 2.
		return Double.valueOf(table[1][index]).intValue();
	}

	public final double getValue(int index) {
		return table[0][index];
	}

	public final void saveSnapshot(int last)
	{
		// Accepts -1 to clear the anchor; other out-of-range indexes, and calls on disabled
		// tables, are ignored.
		if (last < size && last >= -1 && enabled) {
			lastIndex = last;
			System.arraycopy(table[0], 0, snapshot, 0, snapshot.length);
		}
	}

	public final void fill(double value)
	{
		if (enabled) {
			int last = lastIndex;
			saveSnapshot(-1);
			for(int i = 0; i < size; i++) {
				setPoint(i, value);
			}
			saveSnapshot(last);
		}
	}
}
