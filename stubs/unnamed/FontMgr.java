// Stand-in for the game engine: the font manager, which keeps the fonts loaded for drawing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FontMgr {
    private final List<Font> loaded = new ArrayList<Font>();

    public synchronized void loadFont(Font font) {
        if (!loaded.contains(font)) {
            loaded.add(font);
        }
    }
}
