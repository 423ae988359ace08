// Stand-in for the game engine: a textured image, the texture's bitmap drawn scaled to the
// sprite's size and tinted by its colour.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

public class TextureSprite extends Entity {
    private final float width;
    private final float height;
    private final SvgTexture texture;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TextureSprite(float x, float y, float width, float height, SvgTexture texture, VertexBufferManager vertexBufferManager) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.texture = texture;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        int argb = getColor().toArgb();
        paint.setColorFilter(argb == 0xFFFFFFFF ? null : new PorterDuffColorFilter(argb, PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(texture.getBitmap(), null, new RectF(0f, 0f, width, height), paint);
    }

    @Override
    protected boolean isOutside(Canvas canvas) {
        return canvas.quickReject(0f, 0f, width, height, Canvas.EdgeType.BW);
    }
}
