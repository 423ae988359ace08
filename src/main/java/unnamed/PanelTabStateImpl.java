/*
 * Fills the pager's tab list with four panels in a fixed order (device, parameters, calibration
 * and settings), which gives them pager positions 0 to 3.
 */
package unnamed;

import android.content.Context;

import com.norvotro.activity.panel.ExtFragment;
import com.norvotro.activity.panel.impl.CalibrationPanel_;
import com.norvotro.activity.panel.impl.ParametersPanel_;
import com.norvotro.activity.panel.impl.SettingPanel_;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL_;

public final class PanelTabStateImpl extends TabPagerState {
	public static PanelTabStateImpl instance;
	private Context context;

	public PanelTabStateImpl(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Calling this again appends another four panels instead of replacing the existing ones.
	 */
	public void createPanels() {
		DevicePanelGL devicePanel = DevicePanelGL_.newBuilder().build();
		// Only the device panel is rebuilt along with its activity and marked active from the
		// start; the other three are retained across activity recreation.
		devicePanel.setRetainInstance(false);
        devicePanel.setActive(true);
        fragments.add(devicePanel);
        
        ExtFragment parametersPanel = ParametersPanel_.newBuilder().build();
        parametersPanel.setRetainInstance(true);        
        fragments.add(parametersPanel);
        
        ExtFragment calibrationPanel = CalibrationPanel_.newBuilder().build();
        calibrationPanel.setRetainInstance(true);        
        fragments.add(calibrationPanel);

        ExtFragment settingPanel = SettingPanel_.newBuilder().build();
		settingPanel.setRetainInstance(true);        
        fragments.add(settingPanel);
	}
}
