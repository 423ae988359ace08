// Stand-in for the game engine: texture options, smooth scaling for images and fonts.
package unnamed;

public enum TileType {
    DEFAULT(true),
    FONT(true);

    /** Whether the texture is filtered when it is drawn scaled. */
    public final boolean filtered;

    TileType(boolean filtered) {
        this.filtered = filtered;
    }
}
