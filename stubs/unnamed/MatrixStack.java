// Stand-in for the game engine: the model-view and projection matrices (4x4, column-major, as in
// OpenGL) that the viewport sets up before a pass is drawn; their product is applied to the Canvas.
package unnamed;

import android.graphics.Matrix;

public class MatrixStack {
    private final float[] modelView = new float[16];
    private final float[] projection = new float[16];

    public MatrixStack() {
        reset();
    }

    /** Both matrices back to identity, before a pass. */
    public void reset() {
        android.opengl.Matrix.setIdentityM(modelView, 0);
        android.opengl.Matrix.setIdentityM(projection, 0);
    }

    public void resetModelView() {
        android.opengl.Matrix.setIdentityM(modelView, 0);
    }

    public void translateModelView(float x, float y, float z) {
        android.opengl.Matrix.translateM(modelView, 0, x, y, z);
    }

    public void rotateModelView(float angle, float x, float y, float z) {
        rotate(modelView, angle, x, y, z);
    }

    public void translateProjection(float x, float y, float z) {
        android.opengl.Matrix.translateM(projection, 0, x, y, z);
    }

    public void rotateProjection(float angle, float x, float y, float z) {
        rotate(projection, angle, x, y, z);
    }

    /** projection x modelView, reduced to the 2D transform a Canvas takes. */
    public Matrix toCanvasMatrix() {
        float[] m = multiply(projection, modelView);
        Matrix result = new Matrix();
        result.setValues(new float[] {m[0], m[4], m[12], m[1], m[5], m[13], 0f, 0f, 1f});
        return result;
    }

    private static void rotate(float[] matrix, float angle, float x, float y, float z) {
        float[] r = new float[16];
        android.opengl.Matrix.setRotateM(r, 0, angle, x, y, z);
        System.arraycopy(multiply(matrix, r), 0, matrix, 0, 16);
    }

    private static float[] multiply(float[] a, float[] b) {
        float[] result = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += a[k * 4 + row] * b[col * 4 + k];
                }
                result[col * 4 + row] = sum;
            }
        }
        return result;
    }
}
