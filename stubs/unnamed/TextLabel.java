// Stand-in for the game engine: a line of text in a Font, with room for a fixed number of
// characters (like a text whose vertex buffer is sized once), drawn on a Canvas.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextLabel extends Entity {
    private final Font font;
    private final int charactersMaximum;
    private CharSequence text;
    private final Paint paint = new Paint();

    public TextLabel(float x, float y, Font font, CharSequence text, int charactersMaximum, VertexBufferManager vertexBufferManager) {
        super(x, y);
        this.font = font;
        this.charactersMaximum = charactersMaximum;
        setText(text);
    }

    public void setText(CharSequence text) {
        if (text.length() > charactersMaximum) {
            throw new IllegalArgumentException("Text \"" + text + "\" exceeds the " + charactersMaximum + " characters of the label");
        }
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    /** Aligns the lines of the text to each other; one line only here, so this changes nothing. */
    public void setHorizontalAlign(HorizontalAlign horizontalAlign) {
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        paint.set(font.getPaint());
        // The font colour tinted by the node colour.
        paint.setColor(RgbaColor.multiply(font.getColor(), getColor().toArgb()));
        canvas.drawText(text.toString(), 0f, -paint.ascent(), paint);
    }
}
