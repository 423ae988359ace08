/*
 * Acts both as the click handler of the table name and as the callback of the list dialog that the
 * click opens. The click fills a ListValue with the panel's labels, unit text and current index.
 * The row picked there comes back through onValueChanged.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.panel.impl.CalibrationPanel;
import com.norvotro.dialog.listvalue.ListValue;

/**
 * A tap on the table name opens the list of tables; the row picked there is selected.
 */
public final class CalibrationSelectListener implements View.OnClickListener, IntValueListener {
	final CalibrationPanel panel;

	public CalibrationSelectListener(CalibrationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		ListValue listValue = new ListValue();
		listValue.values = CalibrationPanel.getValueLabels(this.panel);
		listValue.title = this.panel.unitText;
		listValue.selectedIndex = this.panel.calibrationSpinner.selectedIndex;
		// Passing itself as the listener is what routes the picked row to onValueChanged below.
		listValue.listener = this;
		listValue.show(this.panel.getFragmentManager(), "CALIBRATION_PANEL");
	}

	@Override
	public final void onValueChanged(int index) {
		this.panel.selectCalibration(index);
	}
}
