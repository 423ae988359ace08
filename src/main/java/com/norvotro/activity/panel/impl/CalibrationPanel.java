/*
 * Shows one calibration table of the device as an editable chart and, in online mode, plots the
 * live operating point from incoming packets. buildChart sets up three series (table points, a
 * labelled marker series and the live point in valueSeries) and picks the first channel. Choosing
 * a channel through the spinner and a table through the flow seek bar goes through
 * refreshCalibration and updateChartRange, which redraw points, labels and limits. update,
 * subscribed by setActive, feeds packets to onPacketReceived, and openValueEditor opens an
 * EditValue dialog for the selected point.
 */
package com.norvotro.activity.panel.impl;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import com.norvotro.R;
import com.norvotro.activity.panel.ExtFragment;
import com.norvotro.component.spinnerView.SpinnerWithView;
import com.norvotro.component.valueView.BooleanValueWithView;
import com.norvotro.component.valueView.ValueWithView;
import com.norvotro.component.verticalSeekBar.VerticalSeekBar;
import com.norvotro.dialog.editvalue.EditValue;
import com.norvotro.dialog.editvalue.TransportValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.OnlineModeClickListener;
import unnamed.ParameterChangeListener;
import unnamed.CalibrationSelectListener;
import unnamed.ChartChangeListener;
import unnamed.ChartTouchListener;
import unnamed.ManualValueListener;
import unnamed.ConnectionMode;
import unnamed.CalibrationGestureListener;
import unnamed.SettingMessage;
import unnamed.DeviceStatus;
import unnamed.HexCounter;
import unnamed.ParameterStorage;
import unnamed.ParameterBank;
import unnamed.Channel;
import unnamed.ParameterCategory;
import unnamed.InterpolatedTable;
import unnamed.ChartView;
import unnamed.ChartModel;
import unnamed.SeriesType;
import unnamed.PointShape;
import unnamed.PointSelection;
import unnamed.SeriesSet;
import unnamed.DataSeries;
import unnamed.ChartRenderer;
import unnamed.SeriesStyle;

public class CalibrationPanel extends ExtFragment implements Observer {

    public SpinnerWithView calibrationSpinner;
	public VerticalSeekBar flowSeekBar;
	public String unitText;
	protected ValueWithView flowCaption;
	/**
	 * pageKey, penKey and onlineKey are used only as the displayed names of the flow caption and
	 * the two toggles.
	 */
	protected String pageKey;
	public BooleanValueWithView penModeToggle;
	protected String penKey;
	public BooleanValueWithView onlineToggle;
	protected String onlineKey;
	public ValueWithView xCaption;
    public ValueWithView yCaption;
	protected LinearLayout chartContainer;
	/**
	 * getVisibleValues reads this counter's value, so it must be set before any channel is
	 * selected.
	 */
	protected HexCounter packet;
	public ParameterBank calibrationData;
	protected ParameterStorage profiles;
    private ChartView chartView;
    /**
     * selectedPoint and selectedSeries change only through their static setters and are read by
     * openValueEditor.
     */
    private PointSelection selectedPoint;
    private DataSeries selectedSeries;
	/**
	 * Table currently drawn, taken from the selected channel at the flow bar's progress.
	 */
	private InterpolatedTable currentRange;
	private float currentValue;
	private List valueLabels;
	/**
	 * Used as the dialog tag and, through getPanelKey, as the prefix of the stored visibility key
	 * CALIBRATION_PANEL_VISIBLE.
	 */
	private final String panelKey = "CALIBRATION_PANEL";
	/**
	 * Preference keys written by saveState and read back by restoreState.
	 */
	private final String activeCalibrationKey = "ACTIVE_CALIBRATION";
	private final String activeFlowKey = "ACTIVE_FLOW";
	private final String onlineCalibrationKey = "ONLINE_CALIBRATION";
	private final String penModeKey = "PEN_MODE";
	private final String onlineModeKey = "ONLINE_MODE";
	private DataSeries valueSeries;
	/**
	 * Table used to place the live point, cached by onPacketReceived.
	 */
	private InterpolatedTable selectedStep;
	/**
	 * Format for displayed values: two decimals until updateChartRange derives it from the table
	 * step.
	 */
	private String numberFormat;
	private GestureDetector gestureDetector;

	public CalibrationPanel() {
		this.numberFormat = "%.02f";
		this.gestureDetector = new GestureDetector(this.hostActivity, new CalibrationGestureListener(this));
	}

	/**
	 * Rounds value to the nearest multiple of the table step, then clamps it to the table's range.
	 * Example: step 0.5 and value 1.26 give floor(2.52 + 0.5) = 3, so 1.5; with maxValue 1.0 the
	 * result becomes 1.0.
	 */
	public static double clampToRange(CalibrationPanel panel, InterpolatedTable calibrationTable, double value) {
		double fixedStep = Math.floor(value / calibrationTable.step + 0.5) * calibrationTable.step;
		if(fixedStep < calibrationTable.minValue) {
			fixedStep = calibrationTable.minValue;
		}

		if(fixedStep > calibrationTable.maxValue) {
			fixedStep = calibrationTable.maxValue;
		}

		return fixedStep;
	}

	/**
	 * These static accessors let other classes read and change this panel's private state.
	 */
	public static float setCurrentValue(CalibrationPanel panel, float newValue) {
		panel.currentValue = newValue;
		return newValue;
	}

	public static InterpolatedTable setCurrentRange(CalibrationPanel panel, InterpolatedTable newRange) {
		panel.currentRange = newRange;
		return newRange;
	}

	public static PointSelection setSelectedPoint(CalibrationPanel panel, PointSelection newPoint) {
		panel.selectedPoint = newPoint;
		return newPoint;
	}

	public static DataSeries setSelectedSeries(CalibrationPanel panel, DataSeries newSeries) {
		panel.selectedSeries = newSeries;
		return newSeries;
	}

	public static DataSeries getValueSeries(CalibrationPanel panel) {
		return panel.valueSeries;
	}

	public static void refreshPanel(CalibrationPanel panel) {
		panel.refreshCalibration();
	}

	public static List getValueLabels(CalibrationPanel panel) {
		return panel.getVisibleValues();
	}

	public static ChartView getChartView(CalibrationPanel panel) {
		return panel.chartView;
	}

	public static PointSelection getSelectedPoint(CalibrationPanel panel) {
		return panel.selectedPoint;
	}

	public static ChartModel getChartData(CalibrationPanel panel) {
		return panel.getChartDataSet();
	}

	public static DataSeries getSelectedSeries(CalibrationPanel panel) {
		return panel.selectedSeries;
	}

	public static InterpolatedTable getCurrentRange(CalibrationPanel panel) {
		return panel.currentRange;
	}

	public static String getNumberFormat(CalibrationPanel panel) {
		return panel.numberFormat;
	}

	public static GestureDetector getGestureDetector(CalibrationPanel panel) {
		return panel.gestureDetector;
	}

	public static float getCurrentValue(CalibrationPanel panel) {
		return panel.currentValue;
	}

	/**
	 * chartContainer, calibrationSpinner, the captions, the toggles and profiles must be set
	 * before this call.
	 */
	protected final void buildChart() {
		this.valueSeries = new DataSeries("");
		SeriesSet seriesSet = new SeriesSet();
		// Series slots: 0 holds the table points, 1 the marker series and 2 the live point; each
		// slot pairs with the renderer and the type at the same index below.
		seriesSet.addSeries(0, new DataSeries(""));
		seriesSet.addSeries(1, new DataSeries(""));
		seriesSet.addSeries(2, this.valueSeries);
		// Table points are green circles with no line and no value text.
		SeriesStyle tableStyle = new SeriesStyle();
		tableStyle.color = Color.GREEN;
		tableStyle.pointShape = PointShape.CIRCLE;
		tableStyle.lineVisible = false;
		tableStyle.pointSize = 9f;
		tableStyle.lineWidth = 0f;
		tableStyle.valuesVisible = false;
		// Marker points are red circles with their values drawn as text on the left.
		SeriesStyle markerStyle = new SeriesStyle();
		markerStyle.color = Color.RED;
		markerStyle.pointShape = PointShape.CIRCLE;
		markerStyle.valuesTextSize = 33f;
		markerStyle.valuesAlign = Paint.Align.LEFT;
		markerStyle.valuesSpacing = 59f;
		// The live point is a larger red circle with no value text.
		SeriesStyle liveStyle = new SeriesStyle();
		liveStyle.color = Color.RED;
		liveStyle.pointShape = PointShape.CIRCLE;
		liveStyle.pointSize = 18f;
		liveStyle.lineWidth = 0f;
		liveStyle.valuesVisible = false;
		ChartRenderer chartRenderer = new ChartRenderer();
		chartRenderer.addSeriesRenderer(0, tableStyle);
		chartRenderer.addSeriesRenderer(1, markerStyle);
		chartRenderer.addSeriesRenderer(2, liveStyle);
		chartRenderer.axisTitleSize = 25f;
		chartRenderer.labelsSize = 20f;
		chartRenderer.yLabelsAngle = 270f;
		chartRenderer.xLabelsAlign = Paint.Align.RIGHT;
		chartRenderer.yLabelsPadding = -20f;
		chartRenderer.xLabelsCount = 0;
		chartRenderer.yLabelsAligns[0] = Paint.Align.RIGHT;
		chartRenderer.labelsPadding = 5f;
		chartRenderer.yLabelsCount = 0;
		// Panning and zooming work along x only.
		chartRenderer.panX = true;
		chartRenderer.panY = false;
		chartRenderer.zoomX = true;
		chartRenderer.zoomY = false;
		chartRenderer.showGrid = true;
		chartRenderer.showLegend = false;
		chartRenderer.showLabels = true;
		chartRenderer.showAxes = true;
		chartRenderer.labelColors[0] = Color.argb(90, 128, 128, 128);
		chartRenderer.zoomButtons = false;
		chartRenderer.showTitle = false;
		chartRenderer.margins = new int[]{20, 50, 20, 5};
		// Three series and three renderers are registered, so the counts match; a series added
		// without a renderer makes the check below throw.
		SeriesType[] renderersType = new SeriesType[]{new SeriesType("Line", 0), new SeriesType("Scatter", 1),
				new SeriesType("Scatter", 2) };
		if (seriesSet == null || chartRenderer == null
				|| seriesSet.getSeriesCount() != chartRenderer.getRendererCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
		}
		ChartModel chartData = new ChartModel(seriesSet,
				chartRenderer, renderersType);
		// chartView must exist before selectCalibration below, because refreshCalibration reaches
		// the chart through it.
		this.chartView = new ChartView(this.getActivity(), chartData);
		chartView.touchHandler.addListener(new ChartChangeListener(this));
		chartView.setOnTouchListener(new ChartTouchListener(this));
		this.chartContainer.addView(this.chartView);
		this.calibrationSpinner.setOnClickListener(new CalibrationSelectListener(this));
		this.selectCalibration(0);
		this.flowCaption.setName(this.pageKey);
		this.penModeToggle.setName(this.penKey);
		this.onlineToggle.setName(this.onlineKey);
		this.onlineToggle.setOnClickListener(new OnlineModeClickListener(this));
		this.profiles.setListener(new ParameterChangeListener(this));
		// The table of the live point is fetched by onPacketReceived, for the table the device
		// reports.
		this.selectedStep = null;
		this.valueLabels = new ArrayList();
	}

	private List getVisibleValues() {
		// Rebuilt on every call from calibrationData.channelNames. The returned list is shared and
		// changes with the next call.
		this.valueLabels.clear();
		this.valueLabels.addAll(calibrationData.channelNames);
		HexCounter counter = this.packet;
		// The KnockString entry is dropped when the counter's value is nonzero and not above the
		// parsed hex bound; a zero value keeps it.
		if(counter.value.longValue() != 0L && counter.value.longValue() <= Long.valueOf("80000000", 16).longValue()) {
			this.valueLabels.remove(this.getActivity().getString(R.string.KnockString));
		}

		return this.valueLabels;
	}

	public void selectCalibration(int index) {
		// An index outside the visible list is ignored with no change, so -1 or a stale saved
		// index does nothing.
		if(index < 0 || index >= this.getVisibleValues().size()) {
			return;
		}
		this.calibrationSpinner.selectedIndex = index;
		this.calibrationSpinner.setValue((String) this.getVisibleValues().get(index));
		this.refreshCalibration();
	}

	private void refreshCalibration() {
		// Looked up by the spinner's displayed name; a name that matches no channel leaves
		// everything unchanged.
		Channel currentCalibration = calibrationData.findChannel(calibrationSpinner.getValue());
		if(currentCalibration != null) {
			// The flow bar is usable only for cUOZ channels outside online mode. Otherwise it is
			// hidden.
			this.flowSeekBar.setEnabled(currentCalibration.category == ParameterCategory.cUOZ && this.onlineToggle.getChecked() == false);
			this.flowSeekBar.setVisibility((!this.flowSeekBar.isEnabled() ? View.GONE : View.VISIBLE));
			// The bar ranges from 0 to count - 1, one step per table of the channel; a channel
			// that is not cUOZ is reset to table 0.
			this.flowSeekBar.setMax(currentCalibration.count - 1);
			this.flowSeekBar.setProgress((currentCalibration.category != ParameterCategory.cUOZ ? 0 : this.flowSeekBar.getProgress()));
			this.updateChartRange();
			this.getChartDataSet().getRenderer().xTitle = currentCalibration.unit;
			this.getChartDataSet().getRenderer().yTitles[0] = currentCalibration.note;
			this.xCaption.setName(currentCalibration.unit);
			this.yCaption.setName(currentCalibration.note);
			// Captions restart at "0" and, through Double.toString, "0.0".
			this.xCaption.setValue(Integer.toString(0));
			this.yCaption.setValue(Double.toString(0));
		}
	}

	private ChartModel getChartDataSet() {
		return this.chartView.chart;
	}

	/**
	 * Redraws the current table after its data changes, keeping the channel and the flow position.
	 */
	public final void onDataChanged() {
		this.updateChartRange();
	}

	private void updateChartRange() {
		Channel currentCalibration = calibrationData.findChannel(calibrationSpinner.getValue());
		if(currentCalibration != null) {
			// The bar's progress picks which of the channel's tables is drawn; a null table leaves
			// the chart as it was.
			this.currentRange = currentCalibration.getTable(this.flowSeekBar.getProgress());
			if(this.currentRange != null) {
				// X runs from -1 to size, one unit beyond the first and last points, and y from
				// the table's minimum to its maximum; pan and zoom are held to the same box.
				this.getChartDataSet().getRenderer().setXMin(-1, 0);
				this.getChartDataSet().getRenderer().setXMax(this.currentRange.size, 0);
				this.getChartDataSet().getRenderer().setYMin(this.currentRange.minValue, 0);
				this.getChartDataSet().getRenderer().setYMax(this.currentRange.maxValue, 0);
				this.getChartDataSet().getRenderer().panLimits = new double[]{-1, this.currentRange.size,
						this.currentRange.minValue, this.currentRange.maxValue};
				this.getChartDataSet().getRenderer().zoomLimits = new double[]{-1, this.currentRange.size,
						this.currentRange.minValue, this.currentRange.maxValue};
				InterpolatedTable selectedRange = this.currentRange;
				// Table points take the colour stored in the table's group value.
				this.getChartDataSet().getRenderer().getSeriesRenderer(0).color = selectedRange.group;
				this.getChartDataSet().getRenderer().clearXLabels();
				this.getChartDataSet().getRenderer().clearYLabels(0);
				this.getChartDataSet().getDataset().getSeries(0).clear();

				// Each point sits at its index on x with the table value on y, and its x label
				// shows the breakpoint for that index.
				for(int point = 0; point < selectedRange.size; ++point) {
					this.getChartDataSet().getDataset().getSeries(0).add(point, selectedRange.getValue(point));
					this.getChartDataSet().getRenderer().addXLabel(point, Integer.toString(selectedRange.getBreakpoint(point)));
				}

				// Y labels run from the truncated minimum up to the maximum in steps of precision:
				// min -10, max 40 and precision 10 give -10, 0, 10, 20, 30, 40.
				for(int label = (int)selectedRange.minValue; label <= selectedRange.maxValue; label += selectedRange.precision) {
					this.getChartDataSet().getRenderer().addYLabel(label, Integer.toString(label), 0);
				}

				this.chartView.refresh();
				int indexOfRange = -1;
				int index = 0;
				// Finds the last table index equal to the drawn one and shows it 1-based, so
				// progress 2 reads 3; no match shows 0.
				while(index < currentCalibration.count) {
					if(this.currentRange != null && this.currentRange.equals(currentCalibration.getTable(index))) {
						indexOfRange = index;
					}

					++index;
				}

				this.flowCaption.setValue(Integer.toString(indexOfRange + 1));
				StringBuilder format = new StringBuilder("%.");
				int decimals = 0;
				// Decimals are the length of the step's Double text minus two: 0.5 is "0.5", 3
				// characters, so %.1f; 0.25 gives %.2f; 1.0 gives %.1f.
				if(Double.toString(this.currentRange.step).length() > 2) {
					decimals = Double.toString(this.currentRange.step).length() - 2;
				}

				this.numberFormat = format.append(Integer.toString(decimals)).append("f").toString();
			}
		}
	}
	@Override
	public final void restoreState() {
		// Keys with no stored value leave their control unchanged. The channel is selected before
		// the flow bar moves, and the online toggle is set twice, ending with the value under
		// onlineModeKey.
		Integer savedCalibration = ((Integer)this.settingsStore.getValue(activeCalibrationKey));
		if(savedCalibration != null) {
			this.selectCalibration(savedCalibration.intValue());
		}

		Integer savedFlow = ((Integer)this.settingsStore.getValue(activeFlowKey));
		if(savedFlow != null) {
			this.flowSeekBar.setProgress(savedFlow.intValue());
		}

		Boolean onLineCalibrationMode = ((Boolean)this.settingsStore.getValue(onlineCalibrationKey));
		if(onLineCalibrationMode != null) {
			this.onlineToggle.setChecked(onLineCalibrationMode.booleanValue());
		}

		Boolean currentPenMode = ((Boolean)this.settingsStore.getValue(penModeKey));
		if(currentPenMode != null) {
			this.penModeToggle.setChecked(currentPenMode.booleanValue());
		}

		Boolean currentOnlineMode = ((Boolean)this.settingsStore.getValue(onlineModeKey));
		if(currentOnlineMode != null) {
			this.onlineToggle.setChecked(currentOnlineMode.booleanValue());
		}
	}

	@Override
	public final void saveState() {
		// The online toggle is written under both onlineCalibrationKey and onlineModeKey, which
		// restoreState reads in that order.
		this.settingsStore.putValue(activeCalibrationKey, Integer.valueOf(this.calibrationSpinner.selectedIndex));
		this.settingsStore.putValue(activeFlowKey, Integer.valueOf(this.flowSeekBar.getProgress()));
		this.settingsStore.putValue(onlineCalibrationKey, Boolean.valueOf(this.onlineToggle.getChecked()));
		this.settingsStore.putValue(penModeKey, Boolean.valueOf(this.penModeToggle.getChecked()));
		this.settingsStore.putValue(onlineModeKey, Boolean.valueOf(this.onlineToggle.getChecked()));
	}

	/**
	 * Clears the current value, resets the chart view and redraws the current table.
	 */
	public final void resetValues() {
		this.currentValue = 0;
		this.chartView.resetView();
		this.updateChartRange();
	}

	@Override
	public final String getPanelKey() {
		return panelKey;
	}

	@Override
	public void update(Observable observable, Object message) {
		// Uses Fragment.isVisible, the framework's view state, not the visible flag set by
		// setActive.
		if(this.isVisible() && (message instanceof SettingMessage)) {
			// Switches on the ConnectionMode event code.
			switch(((SettingMessage)message).type) {
				case ConnectionMode.SIGNAL_INFO: {
					// Packets are plotted only while the online toggle is checked.
					if((((SettingMessage)message).payload instanceof DeviceStatus) && this.onlineToggle.getChecked()) {
						DeviceStatus deviceStatus = (DeviceStatus)((SettingMessage)message).payload;
						this.onPacketReceived(deviceStatus.getAdvanceAngle(), deviceStatus.rpm, deviceStatus.activeTable, deviceStatus.getFlow());
					}
					break;
				}
				case ConnectionMode.PARAMETERS_CALIBRATION_READ_OK: {
					// Selecting the same index again redraws it from the newly read calibration
					// data.
					this.selectCalibration(this.calibrationSpinner.selectedIndex);
					break;
				}
			}
		}
	}

	/**
	 * Flow is truncated to an int to pick the table, and the flow bar follows the device.
	 */
	protected void onPacketReceived(double xValue, int location, byte newCalibrationID, double flow) {
		if(this.flowSeekBar.getProgress() != (int)flow) {
			this.flowSeekBar.setProgress((int)flow);
		}

		// The cached table is fetched again only when the reported table id differs from the
		// spinner's index or nothing is cached; the id indexes the visible list.
		if(newCalibrationID != this.calibrationSpinner.selectedIndex || this.selectedStep == null) {
			this.selectCalibration(newCalibrationID);
			this.selectedStep = calibrationData.findChannel((String) this.getVisibleValues().get(newCalibrationID)).getTable(this.flowSeekBar.getProgress());
		}
		if(this.valueSeries != null && this.selectedStep != null) {
			this.valueSeries.clear();
			InterpolatedTable calibrationStep = this.selectedStep;
			float index = -1.0f;
			int i = 0;
			// Finds the breakpoint segment that holds location and maps it to a fractional index:
			// breakpoints 800 and 1200 at i = 3 with location 1000 give 3 + 200/400 = 3.5. Outside
			// every segment the index stays -1, the chart's left edge.
			while(i < calibrationStep.size - 1) {
				if(location >= calibrationStep.getBreakpoint(i) && location < calibrationStep.getBreakpoint(i + 1)) {
					index = i + 1.0f / (calibrationStep.getBreakpoint(i + 1) - calibrationStep.getBreakpoint(i)) * (location - calibrationStep.getBreakpoint(i));
				}

				++i;
			}

			// The advance angle passed as xValue is plotted on y at that fractional index.
			this.valueSeries.add(index, xValue);
		}
	}

	public final void openValueEditor() {
		PointSelection currentRenderer = this.selectedPoint;
		DataSeries currentSeries = this.selectedSeries;
		InterpolatedTable currentRange = this.currentRange;
		// Opens only with a selected point, its series and a table, and only while
		// isLongPressEditEnabled is true.
		if(currentRenderer != null && (currentSeries != null) && currentRange != null && this.settingsStore.isLongPressEditEnabled()) {
			EditValue valueEditor = new EditValue();
			valueEditor.setListener(new ManualValueListener(this, currentSeries, currentRenderer, currentRange));
			// The dialog title fills $val with the channel note and $rpm with the breakpoint at
			// the selected point's x; the bounds, start value and step come from the current
			// table.
			TransportValue transportValue = new TransportValue(this.getResources().getString(R.string.uozManualValue)
					.replace("$val", this.calibrationData.findChannel(this.calibrationSpinner.getValue()).note)
					.replace("$rpm", Integer.toString(currentRange.getBreakpoint(((int)currentSeries.getX(((int)currentRenderer.index)))))), ((float)currentRange.minValue), ((float)currentRange.maxValue), ((float)currentRange.getValue(((int)currentRenderer.index))), ((float)currentRange.step));
			valueEditor.value = transportValue;
			// The panel key serves as the dialog's fragment tag.
			valueEditor.show(this.getFragmentManager(), panelKey);
		}
	}

	@Override
	public final void setActive(boolean value) {
		// Being shown adds this panel as an observer of dataSource and being hidden removes it; a
		// null dataSource only changes the flag.
		this.visible = value;
		if(this.dataSource != null) {
			if(value) {
				this.dataSource.addObserver(this);
			}
			else {
				this.dataSource.deleteObserver(this);
			}
		}
	}

	@Override
	public final String getTitle() {
		// Empty until attachTo has set the host activity.
		return this.hostActivity != null ? this.hostActivity.getResources().getString(R.string.calibration) : "";
	}
}
