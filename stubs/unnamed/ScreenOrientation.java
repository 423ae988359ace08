// Stand-in for the game engine: the screen orientation the engine asks the activity for.
package unnamed;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
    PORTRAIT_SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
    LANDSCAPE_SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    /** The ActivityInfo.SCREEN_ORIENTATION_* value. */
    public final int requestedOrientation;

    ScreenOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
    }
}
