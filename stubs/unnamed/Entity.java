// Stand-in for the game engine: a plain scene-graph element that holds its children, position,
// rotation, colour and visibility, and draws itself and its children on a Canvas (no OpenGL).
package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class Entity implements Node {
    protected float x;
    protected float y;
    private float rotation;
    private float rotationCenterX;
    private float rotationCenterY;
    private boolean visible = true;
    private boolean cullingEnabled;
    private RgbaColor color = RgbaColor.FOREGROUND;
    private Entity parent;
    private final List<Entity> children = new ArrayList<Entity>();

    public Entity() {
        this(0f, 0f);
    }

    protected Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Node getParent() {
        return parent;
    }

    public synchronized void attachChild(Node child) {
        Entity node = (Entity) child;
        if (node.parent != null) {
            throw new IllegalStateException("The node already has a parent");
        }
        node.parent = this;
        children.add(node);
    }

    @Override
    public synchronized boolean detachChild(Node child) {
        if (children.remove(child)) {
            ((Entity) child).parent = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean detachSelf() {
        Entity p = parent;
        return p != null && p.detachChild(this);
    }

    // This stand-in has no per-frame update pass (no modifiers), so the flags change nothing.
    @Override
    public void setIgnoreUpdate(boolean ignoreUpdate) {
    }

    public void setChildrenIgnoreUpdate(boolean childrenIgnoreUpdate) {
    }

    @Override
    public synchronized int getChildCount() {
        return children.size();
    }

    public synchronized Node getChild(int index) {
        return children.get(index);
    }

    @Override
    public void setColor(RgbaColor color) {
        this.color = color;
    }

    public RgbaColor getColor() {
        return color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setRotation(float degrees) {
        this.rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotationCenter(float x, float y) {
        this.rotationCenterX = x;
        this.rotationCenterY = y;
    }

    @Override
    public void setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }

    /** Draws this node, then its children, in the node's own coordinates. */
    public final void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        if (rotation != 0f) {
            canvas.rotate(rotation, rotationCenterX, rotationCenterY);
        }
        if (!(cullingEnabled && isOutside(canvas))) {
            drawSelf(canvas);
        }
        Entity[] nodes;
        synchronized (this) {
            nodes = children.toArray(new Entity[0]);
        }
        for (Entity child : nodes) {
            child.draw(canvas);
        }
        canvas.restore();
    }

    /** What the node itself paints; a plain group paints nothing. */
    protected void drawSelf(Canvas canvas) {
    }

    /** Culling: true when the node's own area lies wholly outside what the canvas shows. */
    protected boolean isOutside(Canvas canvas) {
        return false;
    }
}
