// Stand-in for the outside chart library (README, "Stand-ins"): the drawing settings of a whole chart:
// one SeriesStyle per series, the visible window, the pan and zoom limits, axes, grid, titles and the
// text labels placed at given positions.
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ChartRenderer {
	public float axisTitleSize = 12f;
	public float labelsSize = 10f;
	public float yLabelsAngle;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER;
	public float yLabelsPadding;
	public float labelsPadding;
	// Numbers drawn evenly along an axis; this stand-in draws the text labels only.
	public int xLabelsCount;
	public int yLabelsCount;
	public Paint.Align[] yLabelsAligns = {Paint.Align.CENTER};
	public boolean panX = true;
	public boolean panY = true;
	public boolean zoomX = true;
	public boolean zoomY = true;
	public boolean showGrid;
	public boolean showLegend;
	public boolean showLabels = true;
	public boolean showAxes = true;
	public boolean showTitle;
	public boolean zoomButtons;
	// [0] grid and Y labels.
	public int[] labelColors = {Color.LTGRAY};
	// top, left, bottom, right
	public int[] margins = {20, 30, 10, 20};
	public String xTitle = "";
	public String[] yTitles = {""};
	// xMin, xMax, yMin, yMax; null: no limit.
	public double[] panLimits;
	public double[] zoomLimits;

	private final List<SeriesStyle> styles = new ArrayList<SeriesStyle>();
	private final double[] window = {0, 10, 0, 10};
	private final List<Double> xLabelPositions = new ArrayList<Double>();
	private final List<String> xLabelTexts = new ArrayList<String>();
	private final List<Double> yLabelPositions = new ArrayList<Double>();
	private final List<String> yLabelTexts = new ArrayList<String>();

	public void addSeriesRenderer(int index, SeriesStyle style) {
		styles.add(index, style);
	}

	public int getRendererCount() {
		return styles.size();
	}

	public SeriesStyle getSeriesRenderer(int index) {
		return styles.get(index);
	}

	// The second argument is the Y scale; this stand-in has one scale, 0.
	public void setXMin(double value, int scale) {
		window[0] = value;
	}

	public void setXMax(double value, int scale) {
		window[1] = value;
	}

	public void setYMin(double value, int scale) {
		window[2] = value;
	}

	public void setYMax(double value, int scale) {
		window[3] = value;
	}

	public double getXMin() {
		return window[0];
	}

	public double getXMax() {
		return window[1];
	}

	public double getYMin() {
		return window[2];
	}

	public double getYMax() {
		return window[3];
	}

	public synchronized void clearXLabels() {
		xLabelPositions.clear();
		xLabelTexts.clear();
	}

	public synchronized void clearYLabels(int scale) {
		yLabelPositions.clear();
		yLabelTexts.clear();
	}

	public synchronized void addXLabel(double x, String text) {
		xLabelPositions.add(x);
		xLabelTexts.add(text);
	}

	public synchronized void addYLabel(double y, String text, int scale) {
		yLabelPositions.add(y);
		yLabelTexts.add(text);
	}

	synchronized List<Double> getXLabelPositions() {
		return new ArrayList<Double>(xLabelPositions);
	}

	synchronized List<String> getXLabelTexts() {
		return new ArrayList<String>(xLabelTexts);
	}

	synchronized List<Double> getYLabelPositions() {
		return new ArrayList<Double>(yLabelPositions);
	}

	synchronized List<String> getYLabelTexts() {
		return new ArrayList<String>(yLabelTexts);
	}
}
