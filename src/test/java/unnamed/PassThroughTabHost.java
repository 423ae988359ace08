package unnamed;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets Android's own TabHost run in place of Robolectric's built-in shadow, which attaches no tab contents. */
@Implements(TabHost.class)
public class PassThroughTabHost extends ShadowViewGroup {
}
