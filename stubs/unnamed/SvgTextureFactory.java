// Stand-in for the game engine: renders an SVG asset into an image of the given size (SVG parsing
// and drawing by the androidsvg library).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public final class SvgTextureFactory {
    private SvgTextureFactory() {
    }

    /** Returns null when the asset does not exist; throws when it is not a readable SVG. */
    public static SvgTexture createFromAsset(BuildableTextureAtlas textureAtlas, Context context, String assetPath, int width, int height) throws TextureException {
        InputStream in;
        try {
            in = context.getAssets().open(assetPath);
        } catch (IOException e) {
            return null;
        }
        try {
            SVG svg = SVG.getFromInputStream(in);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            svg.renderToCanvas(new Canvas(bitmap), new RectF(0f, 0f, width, height));
            return new SvgTexture(bitmap);
        } catch (SVGParseException e) {
            throw new TextureException("Cannot read " + assetPath, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
