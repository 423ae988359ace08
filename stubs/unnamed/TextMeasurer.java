// Stand-in for the game engine: the width of a text in a font, in pixels.
package unnamed;

public final class TextMeasurer {
    private TextMeasurer() {
    }

    public static float measureText(Font font, String text) {
        return font.getPaint().measureText(text);
    }
}
