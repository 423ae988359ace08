// Stand-in for the game engine: an RGBA colour, channels 0..1.
package unnamed;

import android.graphics.Color;

public class RgbaColor {
    /** Text and border colour. */
    public static final RgbaColor FOREGROUND = new RgbaColor(1f, 1f, 1f, 1f);
    /** Fill of a bordered rectangle: none, so what lies under it shows. */
    public static final RgbaColor BACKGROUND = new RgbaColor(0f, 0f, 0f, 0f);
    /** Default border colour. */
    public static final RgbaColor BORDER = new RgbaColor(1f, 1f, 1f, 1f);

    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public RgbaColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int toArgb() {
        return Color.argb(Math.round(alpha * 255f), Math.round(red * 255f), Math.round(green * 255f), Math.round(blue * 255f));
    }

    /** Channel by channel product of two ARGB colours. */
    static int multiply(int a, int b) {
        return Color.argb(Color.alpha(a) * Color.alpha(b) / 255, Color.red(a) * Color.red(b) / 255,
                Color.green(a) * Color.green(b) / 255, Color.blue(a) * Color.blue(b) / 255);
    }
}
