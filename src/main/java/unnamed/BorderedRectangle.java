/*
 * Rectangle filled with the background colour and framed by four border strips of the given width
 * and colour. The strips are rebuilt whenever the rectangle is resized.
 */
package unnamed;

import android.graphics.Rect;

public final class BorderedRectangle extends Rectangle {

    private float borderWidth = 1f;
    private Rectangle borderGroup;
    private RgbaColor borderColor = RgbaColor.BORDER;

    public BorderedRectangle(Rect bounds, VertexBufferManager manager, float borderWidth, RgbaColor borderColor) {
        super(bounds.left, bounds.top, bounds.width(), bounds.height(), manager);
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.setColor(RgbaColor.BACKGROUND);
        rebuildBorders();
    }

    @Override
    protected final void onResize() {
        // Skips the rebuild while no border group exists yet, since the constructor builds the
        // first one.
        super.onResize();
        if (borderGroup != null) {
            rebuildBorders();
        }
    }

    private void rebuildBorders() {
        if (borderGroup != null) {
            borderGroup.detachSelf();
        }
        // The group itself is the top strip. Its three children form the left, bottom and right
        // strips, placed in its coordinates starting at (0,0).
        borderGroup = new Rectangle(0.0f, 0.0f, getWidth(), borderWidth, getVertexBufferManager());

        borderGroup.attachChild(new Rectangle(0f, 0f, borderWidth, getHeight(), getVertexBufferManager()));
        borderGroup.attachChild(new Rectangle(0f, getHeight() - borderWidth, getWidth(), borderWidth, getVertexBufferManager()));
        borderGroup.attachChild(new Rectangle(getWidth() - borderWidth, 0f, borderWidth, getHeight(), getVertexBufferManager()));

        // The strips are static, so they skip per-frame updates.
        borderGroup.setIgnoreUpdate(true);
        borderGroup.setChildrenIgnoreUpdate(true);

        for (int i = 0; i < borderGroup.getChildCount(); i++) {
            borderGroup.getChild(i).setColor(borderColor);
        }

        borderGroup.setColor(borderColor);
        attachChild(borderGroup);
    }
}
