// Stand-in for the game engine: texture options for images and fonts.
package unnamed;

public enum TextureOptions {
    DEFAULT,
    FONT
}
