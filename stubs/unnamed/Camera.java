// Stand-in for the game engine: the viewport (camera) onto the scene, a rectangle of the scene
// that is shown over the whole view, turned by `rotation` degrees about its centre.
package unnamed;

public class Camera {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    /** Turn of the shown scene about the viewport centre, in degrees. */
    public float rotation;

    public Camera(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCenterX() {
        return x + width * 0.5f;
    }

    public float getCenterY() {
        return y + height * 0.5f;
    }

    /** Sets up the matrices for drawing the scene: the viewport's place and turn. */
    public void draw(MatrixStack matrixStack) {
        matrixStack.translateProjection(-x, -y, 0f);
        turn(matrixStack, getCenterX(), getCenterY());
    }

    /** Sets up the matrices for drawing the scene background. */
    public void drawOverlay(MatrixStack matrixStack) {
        turn(matrixStack, width * 0.5f, height * 0.5f);
    }

    /** Sets up the matrices for drawing what lies over the scene, in viewport coordinates. */
    public void drawForeground(MatrixStack matrixStack) {
        turn(matrixStack, width * 0.5f, height * 0.5f);
    }

    /** Draws what lies over the scene; this viewport carries nothing of its own to draw there. */
    public void drawChildren(MatrixStack matrixStack) {
    }

    private void turn(MatrixStack matrixStack, float centerX, float centerY) {
        if (rotation != 0f) {
            matrixStack.translateProjection(centerX, centerY, 0f);
            matrixStack.rotateProjection(rotation, 0f, 0f, 1f);
            matrixStack.translateProjection(-centerX, -centerY, 0f);
        }
    }
}
