// Stand-in for the outside chart library (README, "Stand-ins"): a view that draws the XY series of its
// ChartModel plainly on a Canvas (grid, axes, text labels, axis titles, lines, point markers and
// values) and pans or zooms the visible window by touch through its touchHandler.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

public class ChartView extends View {
	public final ChartModel chart;
	public final ChartTouchHandler touchHandler;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat valueFormat = new DecimalFormat("0.##");

	public ChartView(Context context, ChartModel chart) {
		super(context);
		this.chart = chart;
		this.touchHandler = new ChartTouchHandler(this);
	}

	// Redraws, from any thread.
	public void refresh() {
		postInvalidate();
	}

	// Drops a pan or zoom gesture in progress and redraws.
	public void resetView() {
		touchHandler.reset();
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.layout(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchHandler.onTouch(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.layout(getWidth(), getHeight());
		ChartRenderer renderer = chart.getRenderer();
		Rect plot = chart.getPlotArea();
		drawAxesAndLabels(canvas, renderer, plot);
		canvas.save();
		canvas.clipRect(plot);
		for (SeriesType type : chart.getTypes()) {
			drawSeries(canvas, chart.getDataset().getSeries(type.seriesIndex), renderer.getSeriesRenderer(type.seriesIndex), type.isLine());
		}
		canvas.restore();
	}

	private void drawAxesAndLabels(Canvas canvas, ChartRenderer renderer, Rect plot) {
		List<Double> xPositions = renderer.getXLabelPositions();
		List<String> xTexts = renderer.getXLabelTexts();
		List<Double> yPositions = renderer.getYLabelPositions();
		List<String> yTexts = renderer.getYLabelTexts();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		if (renderer.showGrid) {
			paint.setColor(renderer.labelColors[0]);
			for (Double x : xPositions) {
				float sx = chart.toScreenX(x);
				if (sx >= plot.left && sx <= plot.right) {
					canvas.drawLine(sx, plot.top, sx, plot.bottom, paint);
				}
			}
			for (Double y : yPositions) {
				float sy = chart.toScreenY(y);
				if (sy >= plot.top && sy <= plot.bottom) {
					canvas.drawLine(plot.left, sy, plot.right, sy, paint);
				}
			}
		}
		if (renderer.showAxes) {
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
			canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		if (renderer.showLabels) {
			paint.setTextSize(renderer.labelsSize);
			paint.setColor(Color.LTGRAY);
			paint.setTextAlign(renderer.xLabelsAlign);
			float lastEnd = -Float.MAX_VALUE;
			for (int i = 0; i < xPositions.size(); i++) {
				float sx = chart.toScreenX(xPositions.get(i));
				float width = paint.measureText(xTexts.get(i));
				float start = renderer.xLabelsAlign == Paint.Align.LEFT ? sx
						: renderer.xLabelsAlign == Paint.Align.RIGHT ? sx - width : sx - width / 2;
				// A label that would overlap the one before it is left out.
				if (sx >= plot.left && sx <= plot.right && start > lastEnd) {
					canvas.drawText(xTexts.get(i), sx, plot.bottom + renderer.labelsPadding + renderer.labelsSize, paint);
					lastEnd = start + width + renderer.labelsSize / 2;
				}
			}
			paint.setColor(renderer.labelColors[0]);
			paint.setTextAlign(renderer.yLabelsAligns[0]);
			for (int i = 0; i < yPositions.size(); i++) {
				float sy = chart.toScreenY(yPositions.get(i));
				if (sy >= plot.top && sy <= plot.bottom) {
					float sx = plot.left - renderer.yLabelsPadding;
					canvas.save();
					canvas.rotate(renderer.yLabelsAngle, sx, sy);
					canvas.drawText(yTexts.get(i), sx, sy, paint);
					canvas.restore();
				}
			}
		}
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(renderer.axisTitleSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.xTitle, plot.centerX(), getHeight() - renderer.margins[2], paint);
		canvas.save();
		canvas.rotate(-90, renderer.axisTitleSize, plot.centerY());
		canvas.drawText(renderer.yTitles[0], renderer.axisTitleSize, plot.centerY(), paint);
		canvas.restore();
	}

	private void drawSeries(Canvas canvas, DataSeries series, SeriesStyle style, boolean line) {
		paint.setColor(style.color);
		int count = series.getItemCount();
		if (line) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(style.lineWidth);
			for (int i = 1; i < count; i++) {
				canvas.drawLine(chart.toScreenX(series.getX(i - 1)), chart.toScreenY(series.getY(i - 1)),
						chart.toScreenX(series.getX(i)), chart.toScreenY(series.getY(i)), paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < count; i++) {
			float sx = chart.toScreenX(series.getX(i));
			float sy = chart.toScreenY(series.getY(i));
			if (style.pointShape == PointShape.CIRCLE) {
				canvas.drawCircle(sx, sy, style.pointSize, paint);
			}
			if (style.valuesVisible) {
				paint.setTextSize(style.valuesTextSize);
				paint.setTextAlign(style.valuesAlign);
				canvas.drawText(valueFormat.format(series.getY(i)), sx, sy - style.valuesSpacing, paint);
			}
		}
	}
}
