// Stand-in for the game engine's render view: instead of an OpenGL surface, a plain View that
// draws the engine's scene with Canvas, one frame after another while the engine runs.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Engine;

public class RenderSurfaceView extends View {
    private Engine engine;

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
        invalidate();
    }

    /** Asks for a new frame; callable from any thread. */
    public void requestRender() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Engine current = engine;
        if (current == null) {
            return;
        }
        current.onDrawFrame(canvas, getWidth(), getHeight());
        if (current.isRunning()) {
            long interval = current.getFrameInterval();
            if (interval > 0) {
                postInvalidateDelayed(interval);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
