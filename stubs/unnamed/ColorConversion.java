// Stand-in for the game engine: turns an Android ARGB int into an RgbaColor.
package unnamed;

import android.graphics.Color;

public final class ColorConversion {
    private ColorConversion() {
    }

    public static RgbaColor fromArgb(int argb) {
        return new RgbaColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, Color.alpha(argb) / 255f);
    }
}
