/*
 * Base for the gauges: a rectangle that keeps its own copy of a GaugeConfig, the owning fragment
 * and a layout rectangle. A layout owner calls updateBounds with the space it assigns, and the
 * method stores an inset square in bounds. Subclasses build their sprites from bounds and show
 * readings in applyValue. They use valueToColor to tint their text by magnitude.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;

import org.andengine.ui.fragment.compat.BaseGameFragment;

public abstract class AbstractGauge extends Rectangle {

    public AbstractGauge(float x, float y, float width, float height, BaseGameFragment fragment, GaugeConfig config) {
        super(x, y, width, height, fragment.getVertexBufferManager());
        this.fragment = fragment;
        // The config is copied, so a subclass that rewrites ranges changes only its own copy. A
        // null config gives the defaults.
        this.config = new GaugeConfig(config);
        this.bounds = new Rect((int)x, (int)y, (int)(x + width), (int)(y + height));
    }

    public abstract void applyValue(float value);

    public void updateBounds(Rect src) {
        // Works on a copy, so the caller's rectangle is left untouched.
        this.bounds.set(insetRect(new Rect(src)));
    }

    public final Rect insetRect(Rect destRect) {
        // Keeps 98% of each side using integer steps, so below 100 pixels the division yields 0
        // and nothing is removed. For 300 by 500 at (0,0): widthDelta is 294, heightDelta 490,
        // left 3 and top 5.
        int heightDelta = destRect.height() - destRect.height() / 100 * this.percent;
        int widthDelta  = destRect.width() - destRect.width() / 100 * this.percent;
        int top    = (destRect.height() - heightDelta) / 2;
        int left   = (destRect.width() - widthDelta) / 2;

        // The result is a square whose side is the shorter kept side, centred along the longer
        // axis. The example above becomes (3,103,297,397).
        if (heightDelta > widthDelta) {
            destRect.set(
                    destRect.left + left,
                    destRect.centerY() - widthDelta / 2,
                    destRect.right - left,
                    destRect.centerY() + widthDelta / 2);
            return destRect;
        }
        destRect.set(
                destRect.centerX() - heightDelta / 2,
                destRect.top + top,
                destRect.centerX() + heightDelta / 2,
                destRect.bottom - top);
        return destRect;
    }

    /**
     * Uses the absolute value, so negative values colour like positive ones. Up to lowThreshold
     * the colour fades from white to green, then to yellow by highThreshold, then toward red at
     * maxValue, and red beyond it. With lowThreshold 2, a value of 1 gives red = blue = 127.
     */
    public final int valueToColor(float value) {
        float v = Math.abs(value);
        int red = 255, green = 255, blue = 255;

        if (v <= config.lowThreshold) {
            red = blue = (int)(255f - (v / config.lowThreshold) * 255f);
            green = 255;
        }

        // färgövergångar
        if (v > config.lowThreshold && v <= config.highThreshold) {
            red = (int) (((v - config.lowThreshold) / (config.highThreshold - config.lowThreshold)) * 255f);
            green = 255;
            blue = 0;
        }

        if (v > config.highThreshold) {
            red = 255;
            green = Math.max(0, (int) (255f - ((v - config.highThreshold) / (config.maxValue - config.highThreshold)) * 255f));
            blue = 0;
        }

        return Color.rgb(red, green, blue);
    }

    public GaugeConfig config;
    public Rect bounds;

    private int percent = 2;
    public BaseGameFragment fragment;
}
