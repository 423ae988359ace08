// Stand-in for the game engine: a texture of a given size that packs the images added to it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TileRequest {
    public final int width;
    public final int height;
    public final TileType options;
    private final TileListener textureManager;
    private final List<SvgTexture> regions = new ArrayList<SvgTexture>();

    public TileRequest(TileListener textureManager, int width, int height, TileType options) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.options = options;
    }

    void add(SvgTexture region) {
        regions.add(region);
    }

    /**
     * Packs the images row by row, left to right, with the given spacing; throws when they do not
     * fit in the texture.
     */
    public void setBounds(TileBounds bounds) throws TileException {
        int x = bounds.borderSpacing;
        int y = bounds.borderSpacing;
        int rowHeight = 0;
        for (SvgTexture region : regions) {
            int w = region.width + 2 * bounds.padding;
            int h = region.height + 2 * bounds.padding;
            if (x + w + bounds.borderSpacing > width && x > bounds.borderSpacing) {
                x = bounds.borderSpacing;
                y += rowHeight + bounds.spacing;
                rowHeight = 0;
            }
            if (x + w + bounds.borderSpacing > width || y + h + bounds.borderSpacing > height) {
                throw new TileException("Image of " + region.width + "x" + region.height + " does not fit in a texture of " + width + "x" + height);
            }
            region.atlasX = x + bounds.padding;
            region.atlasY = y + bounds.padding;
            x += w + bounds.spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
