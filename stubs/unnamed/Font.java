// Stand-in for the game engine: a font of a given size and colour, drawn with Paint.
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    private final Paint paint = new Paint();
    private final int color;

    Font(Typeface typeface, float size, boolean antiAlias, int color) {
        this.color = color;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
    }

    public float getLineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    Paint getPaint() {
        return paint;
    }

    int getColor() {
        return color;
    }
}
