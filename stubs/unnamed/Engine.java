// Stand-in for the game engine: holds the scene and draws frames of it on a Canvas while running.
package unnamed;

import android.graphics.Canvas;

public class Engine {
    private final EngineOptions options;
    private final MatrixStack matrixStack = new MatrixStack();
    private volatile Scene scene;
    private volatile boolean running;

    public Engine(EngineOptions options) {
        this.options = options;
    }

    public EngineOptions getEngineOptions() {
        return options;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Milliseconds to wait before the next frame; 0 draws frames as fast as the view allows. */
    public long getFrameInterval() {
        return 0;
    }

    /** Draws one frame: the background, the scene through the viewport, then the overlay. */
    public synchronized void onDrawFrame(Canvas canvas, int viewWidth, int viewHeight) {
        Scene current = scene;
        if (current == null) {
            return;
        }
        Camera viewport = options.viewport;
        canvas.save();
        options.resolutionPolicy.apply(canvas, viewWidth, viewHeight, viewport);

        matrixStack.reset();
        viewport.drawOverlay(matrixStack);
        canvas.save();
        canvas.concat(matrixStack.toCanvasMatrix());
        current.drawBackground(canvas);
        canvas.restore();

        matrixStack.reset();
        viewport.draw(matrixStack);
        canvas.save();
        canvas.concat(matrixStack.toCanvasMatrix());
        current.draw(canvas);
        canvas.restore();

        matrixStack.reset();
        viewport.drawForeground(matrixStack);
        canvas.save();
        canvas.concat(matrixStack.toCanvasMatrix());
        viewport.drawChildren(matrixStack);
        canvas.restore();

        canvas.restore();
    }
}
