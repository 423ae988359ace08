// Stand-in for the game engine: the root of the scene graph, with a background colour.
package unnamed;

import android.graphics.Canvas;

public class Scene extends Entity {
    private Color3f background = new Color3f(0f, 0f, 0f);

    public Scene() {
    }

    public void setBackground(Color3f background) {
        this.background = background;
    }

    /** Fills the canvas with the background colour. */
    public void drawBackground(Canvas canvas) {
        canvas.drawColor(background.toArgb());
    }
}
