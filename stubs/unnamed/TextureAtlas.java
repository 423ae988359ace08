// Stand-in for the game engine: a bitmap texture of a given size (the fonts draw their glyphs
// from it in the engine; this stand-in's fonts draw with Paint, so it only holds the size).
package unnamed;

public class TextureAtlas {
    public final int width;
    public final int height;
    public final TileType options;
    private final TileListener textureManager;

    public TextureAtlas(TileListener textureManager, int width, int height, TileType options) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.options = options;
    }
}
