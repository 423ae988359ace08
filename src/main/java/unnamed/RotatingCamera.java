/*
 * A Camera that adds rotation about the X and Y axes on top of what the base camera draws. In each
 * draw pass the base class draws first, then the model-view matrix is reset and each nonzero angle
 * is applied about a pivot. The two angle fields are the only state, and drawChildren zeroes them
 * for a while.
 */
package unnamed;

public final class RotatingCamera extends Camera
{

    /**
     * Starts at 0, and a zero angle skips the X rotation in every pass.
     */
    private float rotationX = 0f;

    public RotatingCamera(float x, float y, float width, float height)
    {
        super(x, y, width, height);

    }

    /**
     * Public, so callers set the Y angle directly. Any nonzero value turns on the Y rotation in
     * the next pass.
     */
    public float rotationY = 0f;


    // Helper functions for rotation methods.
    private static void rotateAroundX(MatrixStack matrixStack, float rotationPointX, float rotationPointY, float angle) {
        // Translate to the pivot, rotate, then translate back, so the turn happens about the pivot
        // rather than the origin. The projection matrix gets the same three steps.
        matrixStack.translateModelView(rotationPointX, rotationPointY, 0f);
        matrixStack.rotateModelView(angle, 1f, 0f, 0f);
        matrixStack.translateModelView(-rotationPointX, -rotationPointY, 0f);
        matrixStack.translateProjection(rotationPointX, rotationPointY, 0f);
        matrixStack.rotateProjection(angle, 1f, 0f, 0f);
        matrixStack.translateProjection(-rotationPointX, -rotationPointY, 0f);
    }

    private static void rotateAroundY(MatrixStack matrixStack, float rotationPointX, float rotationPointY, float angle) {
        // Same as rotateAroundX, but about the Y axis.
        matrixStack.translateModelView(rotationPointX, rotationPointY, 0f);
        matrixStack.rotateModelView(angle, 0f, 1f, 0f);
        matrixStack.translateModelView(-rotationPointX, -rotationPointY, 0f);
        matrixStack.translateProjection(rotationPointX, rotationPointY, 0f);
        matrixStack.rotateProjection(angle, 0f, 1f, 0f);
        matrixStack.translateProjection(-rotationPointX, -rotationPointY, 0f);
    }

    @Override
    public final void draw(MatrixStack matrixStack) {
        // super.draw runs before the reset, so its own drawing gets none of this camera's
        // rotation. The rotation set below stays on the stack afterwards.
        super.draw(matrixStack);

        // Rotation starts from the reset model-view matrix, not from what super.draw left.
        matrixStack.resetModelView();
        // A zero angle skips all matrix work.
        if (rotationX != 0f) {
            // draw pivots on getCenterX/getCenterY, while drawOverlay and drawForeground pivot on
            // half width and height.
            rotateAroundX(matrixStack, getCenterX(), getCenterY(), rotationX);
        }
        // Applied after X, so the Y turn is composed on top of the X turn. When both angles are
        // nonzero, swapping the two blocks changes the result.
        if (rotationY != 0f) {
            rotateAroundY(matrixStack, getCenterX(), getCenterY(), rotationY);
        }
    }

    @Override
    public final void drawOverlay(MatrixStack matrixStack) {
        super.drawOverlay(matrixStack);

        // The same reset as in draw, so the overlay's rotation never stacks on top of draw's.
        matrixStack.resetModelView();
        if (rotationX != 0f) {
            // For example, a camera 200 wide and 100 high pivots at (100, 50), whatever its
            // position.
            rotateAroundX(matrixStack, getWidth() * 0.5f, getHeight() * 0.5f, rotationX);
        }
        if (rotationY != 0f) {
            rotateAroundY(matrixStack, getWidth() * 0.5f, getHeight() * 0.5f, rotationY);
        }
    }

    @Override
    public final void drawForeground(MatrixStack matrixStack) {
        super.drawForeground(matrixStack);

        // Reset again, so the foreground doesn't inherit the overlay's rotation.
        matrixStack.resetModelView();
        if (rotationX != 0f) {
            rotateAroundX(matrixStack, getWidth() * 0.5f, getHeight() * 0.5f, rotationX);
        }
        if (rotationY != 0f) {
            rotateAroundY(matrixStack, getWidth() * 0.5f, getHeight() * 0.5f, rotationY);
        }
    }

    @Override
    public final void drawChildren(MatrixStack matrixStack)
    {
        super.drawChildren(matrixStack);
        // Children are drawn once with the current rotation, then again with both angles zeroed.
        // The saved angles are restored so the next frame still rotates.
        float storeRotationX = rotationX;
        float storeRotationY = rotationY;
        // The fields are zeroed rather than the matrices, so any draw call made during the second
        // pass sees zero angles and skips rotation.
        rotationX = rotationY = 0;
        super.drawChildren(matrixStack);
        rotationX = storeRotationX;
        rotationY = storeRotationY;

    }
}
