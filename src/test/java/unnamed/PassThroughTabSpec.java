package unnamed;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets Android's own TabHost.TabSpec run in place of Robolectric's built-in shadow. */
@Implements(TabHost.TabSpec.class)
public class PassThroughTabSpec {
}
