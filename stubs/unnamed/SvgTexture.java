// Stand-in for the game engine: one SVG image rendered to a bitmap, a region of a TileRequest.
package unnamed;

import android.graphics.Bitmap;

public class SvgTexture {
    public final int width;
    public final int height;
    /** Where the packing put the image in its texture. */
    public int atlasX;
    public int atlasY;
    private final Bitmap bitmap;

    SvgTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
