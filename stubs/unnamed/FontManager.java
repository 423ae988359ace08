// Stand-in for the game engine: the font manager; this stand-in's fonts draw with Paint, so
// loading keeps nothing.
package unnamed;

public class FontManager {
    public void loadFont(Font font) {
    }
}
