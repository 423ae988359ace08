package unnamed;

import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL_;

public final class DevicePanelFactory extends FragmentBuilder {

    /**
     * Each call makes a new fragment carrying the inherited a as its arguments.
     */
    public final DevicePanelGL a() {
        DevicePanelGL_ fragment = new DevicePanelGL_();
        fragment.setArguments(this.a);
        return fragment;
    }
}
