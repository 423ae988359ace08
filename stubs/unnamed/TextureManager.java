// Stand-in for the game engine: the texture manager; this stand-in's sprites draw their own
// bitmaps, so loading keeps nothing.
package unnamed;

public class TextureManager {
    public void loadTexture(TextureAtlas texture) {
    }

    public void loadTexture(BuildableTextureAtlas texture) {
    }
}
