// Stand-in for the game engine: a rectangle filled with its colour, drawn on a Canvas.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Rectangle extends Entity {
    private final float width;
    private final float height;
    private final VertexBufferManager vertexBufferManager;
    private final Paint paint = new Paint();

    public Rectangle(float x, float y, float width, float height, VertexBufferManager vertexBufferManager) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.vertexBufferManager = vertexBufferManager;
        // The shape is built once here; subclasses hear of it through onResize.
        onResize();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public VertexBufferManager getVertexBufferManager() {
        return vertexBufferManager;
    }

    /** Called when the rectangle's shape is (re)built; a plain rectangle needs nothing more. */
    protected void onResize() {
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        paint.setColor(getColor().toArgb());
        canvas.drawRect(0f, 0f, width, height, paint);
    }

    @Override
    protected boolean isOutside(Canvas canvas) {
        return canvas.quickReject(0f, 0f, width, height, Canvas.EdgeType.BW);
    }
}
