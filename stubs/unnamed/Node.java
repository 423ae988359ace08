// Stand-in for the game engine (AndEngine-style scene graph): an element of the scene graph.
// Only the members the dashboard calls; SpriteGroup does the work.
package unnamed;

public interface Node {
    Node getParent();

    void attachChild(Node child);

    boolean detachChild(Node child);

    boolean detachSelf();

    void setIgnoreUpdate(boolean ignoreUpdate);

    void setChildrenIgnoreUpdate(boolean childrenIgnoreUpdate);

    /** The number of children (same as getChildCount). */
    int j();

    int getChildCount();

    Node getChild(int index);

    void setColor(RgbaColor color);

    void setVisible(boolean visible);

    void setRotation(float degrees);

    void setRotationCenter(float x, float y);

    void setCullingEnabled(boolean cullingEnabled);

    void setPosition(float x, float y);

    float getY();
}
