/*
 * Fluent builder for DevicePanel. Each build attaches the arguments collected through
 * FragmentBuilder to a new DevicePanel_.
 */
package unnamed;

import com.norvotro.activity.panel.impl.DevicePanel;
import com.norvotro.activity.panel.impl.DevicePanel_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class DevicePanelBuilder extends FragmentBuilder<DevicePanelBuilder, DevicePanel> {

    /**
     * Each call makes a new fragment carrying the inherited args as its arguments.
     */
    @Override
    public final DevicePanel build() {
        DevicePanel_ fragment = new DevicePanel_();
        // The fragment was created on the line above and isn't added yet, so setArguments is
        // allowed here.
        fragment.setArguments(this.args);
        return fragment;
    }
}
