// Stand-in for the game engine: how the viewport maps onto the view; this one fills the whole
// view, stretching each axis on its own.
package unnamed;

import android.graphics.Canvas;

public class ResolutionPolicy {
    public ResolutionPolicy() {
    }

    public void apply(Canvas canvas, int viewWidth, int viewHeight, Camera viewport) {
        canvas.scale(viewWidth / viewport.getWidth(), viewHeight / viewport.getHeight());
    }
}
