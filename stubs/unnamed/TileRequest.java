// Stand-in for the game engine: a texture of a given size that packs images (this stand-in's
// sprites draw their own bitmaps, so it holds none).
package unnamed;

public class TileRequest {
    public TileRequest(TileListener textureManager, int width, int height, TileType options) {
    }

    public void setBounds(TileBounds bounds) throws TileException {
    }
}
