/*
 * Keeps the last four samples of each of twelve static channels and returns their mean.
 */
package unnamed;

public final class RollingAverage {

	private static final int numChannels = 12;
	private static final int numSamples = 4;
	
	private static double[][] history = new double[numChannels][numSamples];
	
	public static double addSample(double value, int channel) {
		// Shifts older samples right and drops the oldest. Unfilled slots count as zero, so a
		// first sample of 8 returns 2.0.
		System.arraycopy(history[channel], 0, history[channel], 1, numSamples - 1);
		history[channel][0] = value;
		double sum = 0;

		for(int i = 0; i < numSamples; ++i) {
			sum += history[channel][i];
		}
		
		return sum / (double)numSamples;
	}
}
