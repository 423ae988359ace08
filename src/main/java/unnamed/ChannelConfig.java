/*
 * Static tables read by column. A channel's index picks one column out of every row of workSpecs
 * or otherSpecs, and rows are found by their fixed number, so inserting a row shifts every later
 * index. For example, work channel 0 has 16 tables of 27 points from -10 to 60 in steps of 0.5,
 * which is 140 steps, drawn in GREEN.
 */
package unnamed;

/**
 * Shapes of the calibration tables ItemRegistry builds. Each column of workSpecs is one work channel
 * (Petrol1, LPG1, Petrol2, LPG2, two unnamed), each column of otherSpecs one other channel
 * (temperature sensor, start, idle, time accumulation, temperature correction, knock, two unnamed).
 * Rows: 0 table count, 1 points, 2 step, 3 max, 4 min, 5 ParameterCategory index, 6 colour of the
 * curve, 7 visible (1), 8 Y label spacing.
 * The transfer to the controller walks 16 tables of work channels 0..3, and one table of other
 * channels 0..5, 32 bytes at most each.
 */
public final class ChannelConfig {
	/**
	 * 0xFF00FF00 is an int literal. Its top bit is set, so it is negative and widens to a negative
	 * double. Casting back with (int) gives the same ARGB int again.
	 */
	private static final double GREEN = 0xFF00FF00;
	private static final double RED = 0xFFFF0000;
	private static final double BLUE = 0xFF0000FF;
	private static final double YELLOW = 0xFFFFFF00;
	private static final double CYAN = 0xFF00FFFF;
	private static final double MAGENTA = 0xFFFF00FF;

	/**
	 * The 27 points in row 1 match the 27 breakpoints in row 0 of axes.
	 */
	public static double[][] workSpecs = {
			{16, 16, 16, 16, 1, 1},
			{27, 27, 27, 27, 27, 27},
			{0.5, 0.5, 0.5, 0.5, 0.5, 0.5},
			{60, 60, 60, 60, 60, 60},
			{-10, -10, -10, -10, 0, 0},
			{2, 2, 2, 2, 3, 3},
			{GREEN, YELLOW, GREEN, YELLOW, CYAN, CYAN},
			{1, 1, 1, 1, 1, 1},
			{5, 5, 5, 5, 5, 5},
	};

	/**
	 * Columns 0 and 5 step by 5.0/256 from 0 to 5, which is 256 steps. A column with step 0.5 from
	 * -10 to 60 spans 140 steps, and one from -20 to 20 spans 80.
	 */
	public static double[][] otherSpecs = {
			{1, 1, 1, 1, 1, 1, 1, 1},
			{16, 16, 16, 16, 16, 16, 16, 16},
			{5.0 / 256, 0.5, 0.5, 0.5, 0.5, 5.0 / 256, 0.5, 0.5},
			{5, 60, 60, 60, 20, 5, 60, 60},
			{0, -10, -10, 0, -20, 0, 0, 0},
			{1, 1, 1, 4, 1, 5, 1, 1},
			{RED, GREEN, BLUE, MAGENTA, RED, CYAN, BLUE, BLUE},
			{1, 1, 1, 1, 1, 1, 1, 1},
			{1, 5, 5, 5, 5, 1, 5, 5},
	};

	/** Breakpoints: 0 rpm (27 points), 1 low rpm, 2 temperature, 3 voltage. */
	public static double[][] axes = {
			{600, 800, 1000, 1200, 1400, 1600, 1800, 2000, 2200, 2400, 2600, 2800, 3000, 3200, 3400, 3600, 3800, 4000,
					4400, 4800, 5200, 5600, 6000, 6400, 6800, 7200, 7600},
			{300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800},
			{-30, -20, -10, 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120},
			{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21},
	};

	/** The first row of each channel's defaults. */
	public static double[] defaultRow = new double[16];

	/**
	 * Never instantiated; only the static tables are used.
	 */
	private ChannelConfig() {
	}
}
