// Stand-in for the game engine: spacing used when packing images into a texture: at the texture's
// border, between images, and padding around each image, in pixels.
package unnamed;

public class TextureAtlasBuilder {
    public TextureAtlasBuilder(int borderSpacing, int spacing, int padding) {
    }
}
