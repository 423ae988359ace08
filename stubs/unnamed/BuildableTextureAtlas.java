// Stand-in for the game engine: a texture of a given size that packs images (this stand-in's
// sprites draw their own bitmaps, so it holds none).
package unnamed;

public class BuildableTextureAtlas {
    public BuildableTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
    }

    /**
     * Packs nothing and never throws TextureException, unlike the engine's atlas, whose build
     * fails when its sources do not fit.
     */
    public void build(TextureAtlasBuilder builder) throws TextureException {
    }
}
