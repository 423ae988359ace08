/*
 * Node of a gauge layout tree: each node has a weight, an orientation, a parent and bounds, and
 * may carry an image path, a border and a gauge. layout stores the node's rectangle, rebuilds the
 * image sprite and border for it, and passes the rectangle to the gauge. buildNode then gathers
 * those pieces into a fresh entity, so layout has to run first for any sprites to appear.
 */
package unnamed;

import android.graphics.Rect;

import org.andengine.ui.fragment.compat.BaseGameFragment;

public final class GaugeNode {
    // orientation attr: true stacks the children top to bottom
    boolean vertical;

    // tree related
    int weight;
    GaugeNode parent;
    String name;

    public GaugeNode(boolean vertical, int weight, String name, GaugeNode parent, BaseGameFragment fragment, boolean border) {
        this.vertical = vertical;
        this.weight = weight;
        this.name = name;
        this.parent = parent;
        this.bounds = new Rect();
        this.fragment = fragment;
        this.hasBorder = border;
    }

    // root node covering the given bounds
    public GaugeNode(Rect bounds) {
        // The root copies the given rectangle and is left without a fragment or border.
        this.bounds = new Rect(bounds);
        this.vertical = true;
        this.weight = 1;
        this.name = "ROOT";
        this.parent = null;
    }

    public final void layout(Rect bounds) {
        this.bounds.set(bounds);
        String path = this.imagePath;

        // Cleared first, so a failed or empty image load leaves no sprite from an earlier layout.
        imageSprite = null;
        if (path != null && !path.isEmpty()) {
            SvgTexture imageTexture = MapTileLoader.loadTile(path,
                    this.bounds.height(),
                    this.bounds.width(),
                    fragment.getTextureManager(),
                    fragment.getActivity().getBaseContext());
            if (imageTexture != null) {
                imageSprite = new TextureSprite(
                        this.bounds.left,
                        this.bounds.top,
                        this.bounds.width(),
                        this.bounds.height(),
                        imageTexture, fragment.getVertexBufferManager());
            }
        }
        if (hasBorder) {
            // A new bordered rectangle is built on each layout, covering the node's bounds.
            borderSprite = new BorderedRectangle(this.bounds, fragment.getVertexBufferManager(), borderWidth, borderColor);
        }
        if (this.gauge != null) {
            this.gauge.updateBounds(this.bounds);
        }
    }


    public final Node buildNode()
    {
        Entity result = new Entity();
        if (imageSprite != null) {
            // An entity holds one parent at a time, so each piece is detached from any earlier
            // result before joining the new one.
            if (imageSprite.getParent() != null) {
                imageSprite.getParent().detachChild(imageSprite);
            }
            // The image and border are static and skip per-frame updates, while the gauge keeps
            // updating.
            imageSprite.setIgnoreUpdate(true);
            result.attachChild(imageSprite);
        }

        if (hasBorder && borderSprite != null) {
            if (borderSprite.getParent() != null) {
                borderSprite.getParent().detachChild(borderSprite);
            }
            borderSprite.setIgnoreUpdate(true);
            result.attachChild(borderSprite);
        }

        if (gauge != null) {
            if (gauge.getParent() != null) {
                gauge.getParent().detachChild(gauge);
            }
            result.attachChild(gauge);
        }
        return result;
    }

    private BaseGameFragment fragment;

    // image sprite
    private Node imageSprite;
    String imagePath;

    // border setup boolean
    private Node borderSprite;
    private RgbaColor borderColor = RgbaColor.FOREGROUND;
    private int borderWidth = 2; // px border width
    private boolean hasBorder;

    Rect bounds;
    AbstractGauge gauge;
}
