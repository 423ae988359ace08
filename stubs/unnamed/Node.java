// Stand-in for the game engine (AndEngine-style scene graph): an element of the scene graph.
// Only the members the dashboard calls; Entity does the work.
package unnamed;

public interface Node {
    Node getParent();

    boolean detachChild(Node child);

    boolean detachSelf();

    void setIgnoreUpdate(boolean ignoreUpdate);

    int getChildCount();

    void setColor(RgbaColor color);

    void setRotation(float degrees);

    void setRotationCenter(float x, float y);

    void setCullingEnabled(boolean cullingEnabled);
}
