// Stand-in for the game engine: the texture manager, which keeps the textures loaded for drawing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TileListener {
    private final List<Object> loaded = new ArrayList<Object>();

    public synchronized void loadTexture(TextureAtlas texture) {
        if (!loaded.contains(texture)) {
            loaded.add(texture);
        }
    }

    /** Loads a packed texture (the images a TileRequest holds). */
    public synchronized void onRequest(TileRequest request) {
        if (!loaded.contains(request)) {
            loaded.add(request);
        }
    }
}
