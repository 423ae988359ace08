// Stand-in for the game engine: a bitmap texture of a given size (the fonts draw their glyphs
// from it in the engine; this stand-in's fonts draw with Paint, so it holds nothing).
package unnamed;

public class TextureAtlas {
    public TextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
    }
}
