package unnamed;

import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class DevicePanelFactory extends FragmentBuilder<DevicePanelFactory, DevicePanelGL> {

    /**
     * Each call makes a new fragment carrying the inherited args as its arguments.
     */
    @Override
    public final DevicePanelGL build() {
        DevicePanelGL_ fragment = new DevicePanelGL_();
        fragment.setArguments(this.args);
        return fragment;
    }
}
