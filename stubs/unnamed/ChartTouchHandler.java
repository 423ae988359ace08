// Stand-in for the outside chart library (README, "Stand-ins"): the chart view's own touch handling.
// One finger pans the visible window, two fingers zoom it, on the axes the renderer allows and within
// its pan and zoom limits; the listeners are told after each change.
package unnamed;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ChartTouchHandler {
	private final ChartView view;
	private final List<ChartWindowListener> listeners = new ArrayList<ChartWindowListener>();
	private float lastX;
	private float lastY;
	private float lastSpanX;
	private float lastSpanY;

	ChartTouchHandler(ChartView view) {
		this.view = view;
	}

	public void addListener(ChartWindowListener listener) {
		listeners.add(listener);
	}

	void reset() {
		lastSpanX = 0;
		lastSpanY = 0;
	}

	boolean onTouch(MotionEvent event) {
		ChartModel chart = view.chart;
		ChartRenderer renderer = chart.getRenderer();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				reset();
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					lastSpanX = Math.abs(event.getX(0) - event.getX(1));
					lastSpanY = Math.abs(event.getY(0) - event.getY(1));
				}
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				// Pans go on with the finger left on the screen.
				int left = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(left);
				lastY = event.getY(left);
				reset();
				return true;
			case MotionEvent.ACTION_MOVE:
				boolean changed;
				if (event.getPointerCount() >= 2) {
					changed = zoom(renderer, Math.abs(event.getX(0) - event.getX(1)), Math.abs(event.getY(0) - event.getY(1)));
				} else {
					changed = pan(chart, renderer, event.getX(), event.getY());
				}
				if (changed) {
					view.invalidate();
					for (ChartWindowListener listener : listeners) {
						listener.onWindowChanged();
					}
				}
				return true;
			default:
				return true;
		}
	}

	private boolean pan(ChartModel chart, ChartRenderer renderer, float x, float y) {
		double[] from = chart.toChartPoint(lastX, lastY);
		double[] to = chart.toChartPoint(x, y);
		lastX = x;
		lastY = y;
		boolean changed = false;
		if (renderer.panX) {
			double[] w = shift(renderer.getXMin(), renderer.getXMax(), from[0] - to[0], renderer.panLimits, 0);
			changed = w[0] != renderer.getXMin();
			renderer.setXMin(w[0], 0);
			renderer.setXMax(w[1], 0);
		}
		if (renderer.panY) {
			double[] w = shift(renderer.getYMin(), renderer.getYMax(), from[1] - to[1], renderer.panLimits, 2);
			changed |= w[0] != renderer.getYMin();
			renderer.setYMin(w[0], 0);
			renderer.setYMax(w[1], 0);
		}
		return changed;
	}

	// Moves [min, max] by delta, kept inside limits[at], limits[at + 1] where they are set.
	private static double[] shift(double min, double max, double delta, double[] limits, int at) {
		if (limits != null) {
			if (min + delta < limits[at]) {
				delta = limits[at] - min;
			}
			if (max + delta > limits[at + 1]) {
				delta = limits[at + 1] - max;
			}
			if (min + delta < limits[at]) {
				// The window is wider than the limits: it stays where it is.
				delta = 0;
			}
		}
		return new double[]{min + delta, max + delta};
	}

	private boolean zoom(ChartRenderer renderer, float spanX, float spanY) {
		boolean changed = false;
		if (renderer.zoomX && lastSpanX > 0 && spanX > 0) {
			double[] w = scale(renderer.getXMin(), renderer.getXMax(), lastSpanX / spanX, renderer.zoomLimits, 0);
			changed = w[0] != renderer.getXMin() || w[1] != renderer.getXMax();
			renderer.setXMin(w[0], 0);
			renderer.setXMax(w[1], 0);
		}
		if (renderer.zoomY && lastSpanY > 0 && spanY > 0) {
			double[] w = scale(renderer.getYMin(), renderer.getYMax(), lastSpanY / spanY, renderer.zoomLimits, 2);
			changed |= w[0] != renderer.getYMin() || w[1] != renderer.getYMax();
			renderer.setYMin(w[0], 0);
			renderer.setYMax(w[1], 0);
		}
		lastSpanX = spanX;
		lastSpanY = spanY;
		return changed;
	}

	// Scales [min, max] about its centre, clipped to limits[at], limits[at + 1] where they are set.
	private static double[] scale(double min, double max, double factor, double[] limits, int at) {
		double centre = (min + max) / 2;
		double half = (max - min) / 2 * factor;
		double newMin = centre - half;
		double newMax = centre + half;
		if (limits != null) {
			newMin = Math.max(newMin, limits[at]);
			newMax = Math.min(newMax, limits[at + 1]);
		}
		return new double[]{newMin, newMax};
	}
}
