// Stand-in for the game engine: one SVG image rendered to a bitmap.
package unnamed;

import android.graphics.Bitmap;

public class SvgTexture {
    private final Bitmap bitmap;

    SvgTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
