// Stand-in for the game engine: makes a Font from a font file in the assets.
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FontFactory {
    private FontFactory() {
    }

    public static Font create(FontManager fontManager, TextureAtlas texture, AssetManager assets, String assetPath, int size, boolean antiAlias, int color) {
        return new Font(Typeface.createFromAsset(assets, assetPath), size, antiAlias, color);
    }
}
