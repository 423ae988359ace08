// Stand-in for the game engine: an opaque colour (the scene background), channels 0..1.
package unnamed;

import android.graphics.Color;

public class Color3f {
    public final float red;
    public final float green;
    public final float blue;

    public Color3f(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int toArgb() {
        return Color.rgb(Math.round(red * 255f), Math.round(green * 255f), Math.round(blue * 255f));
    }
}
