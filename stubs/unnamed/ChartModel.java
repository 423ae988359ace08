// Stand-in for the outside chart library (README, "Stand-ins"): a chart's series, their drawing
// settings and kinds, and the plot area they were last laid out in, which maps screen points to chart
// coordinates and finds the point nearest a touch.
package unnamed;

import android.graphics.Rect;

public class ChartModel {
	// How far from a point's centre, beyond its marker size, a touch still hits it, in pixels.
	private static final float HIT_SLOP = 20f;

	private final SeriesSet dataset;
	private final ChartRenderer renderer;
	private final SeriesType[] types;
	private final Rect plotArea = new Rect();

	public ChartModel(SeriesSet dataset, ChartRenderer renderer, SeriesType[] types) {
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
	}

	public ChartRenderer getRenderer() {
		return renderer;
	}

	public SeriesSet getDataset() {
		return dataset;
	}

	public SeriesType[] getTypes() {
		return types;
	}

	// Lays the plot area out in a view of the given size, inside the renderer's margins, leaving room
	// for the axis titles and the X labels.
	void layout(int width, int height) {
		int[] m = renderer.margins;
		int left = m[1] + (int) renderer.axisTitleSize;
		int bottom = height - m[2] - (int) renderer.axisTitleSize
				- (renderer.showLabels ? (int) (renderer.labelsSize + renderer.labelsPadding) : 0);
		plotArea.set(left, m[0], Math.max(left + 1, width - m[3]), Math.max(m[0] + 1, bottom));
	}

	public Rect getPlotArea() {
		return plotArea;
	}

	public float toScreenX(double x) {
		double span = renderer.getXMax() - renderer.getXMin();
		return (float) (plotArea.left + (x - renderer.getXMin()) / span * plotArea.width());
	}

	public float toScreenY(double y) {
		double span = renderer.getYMax() - renderer.getYMin();
		return (float) (plotArea.bottom - (y - renderer.getYMin()) / span * plotArea.height());
	}

	// Screen point -> {x, y} in chart coordinates.
	public double[] toChartPoint(float screenX, float screenY) {
		double x = renderer.getXMin() + (screenX - plotArea.left) / (double) plotArea.width() * (renderer.getXMax() - renderer.getXMin());
		double y = renderer.getYMin() + (plotArea.bottom - screenY) / (double) plotArea.height() * (renderer.getYMax() - renderer.getYMin());
		return new double[]{x, y};
	}

	// The point of any series nearest the screen point, if it lies within its marker plus HIT_SLOP;
	// else null.
	public PointSelection getPointNear(float screenX, float screenY) {
		PointSelection nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (SeriesType type : types) {
			DataSeries series = dataset.getSeries(type.seriesIndex);
			float reach = renderer.getSeriesRenderer(type.seriesIndex).pointSize + HIT_SLOP;
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i);
				double y = series.getY(i);
				double distance = Math.hypot(toScreenX(x) - screenX, toScreenY(y) - screenY);
				if (distance <= reach && distance < nearestDistance) {
					nearestDistance = distance;
					nearest = new PointSelection(type.seriesIndex, i, x, y);
				}
			}
		}
		return nearest;
	}
}
