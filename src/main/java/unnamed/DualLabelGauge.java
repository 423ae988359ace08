/*
 * Quarter-dial gauge: an arrow sprite turns 90 degrees over a fixed range of 0 to 5, drawn with
 * number and background images, and a title label and value label are stacked in the bottom-right
 * corner. The constructor overrides the copied config's range and colour thresholds, then sets up
 * the formatter, two font atlases and the angle scale. updateBounds rebuilds every sprite, font
 * and label for the new size. applyValue clamps the reading, turns the arrow, and rewrites and
 * tints the value text.
 */
package unnamed;

import android.graphics.Rect;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.andengine.ui.fragment.compat.BaseGameFragment;

public final class DualLabelGauge extends AbstractGauge {
    public DualLabelGauge(float x, float y, float width, float height, BaseGameFragment fragment, GaugeConfig config) {
        super(0, 0, 1, 1, fragment, config);

        // Uses '.' as the decimal separator, whatever the default locale's symbols are.
        formatter = new DecimalFormat(this.config.valueFormat);
        DecimalFormatSymbols otherSymbols = formatter.getDecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(otherSymbols);

        valueFontTexture = new TextureAtlas(
                fragment.getTextureManager(),
                1024,
                78,
                TextureOptions.FONT);
        fragment.getTextureManager().loadTexture(valueFontTexture);

        titleFontTexture = new TextureAtlas(
                fragment.getTextureManager(),
                256,
                78,
                TextureOptions.FONT);
        fragment.getTextureManager().loadTexture(titleFontTexture);

        // These override the values copied from the caller's config: the range becomes 0 to 5,
        // green up to 2, yellow by 4, and red toward 5.
        this.config.maxValue = 5;
        this.config.minValue = 0;
        this.config.highThreshold = 4;
        this.config.lowThreshold = 2;

        // 90 degrees over 5 units gives 18 degrees per unit, so a value of 5 turns the arrow 90
        // degrees.
        angleScale = (endAngle - startAngle) /(this.config.maxValue - this.config.minValue);

        // With minValue forced to 0, both branches give an offset of 0, so the rotation is simply
        // value * 18.
        if (this.config.beginZero) {
            startOffset = (int) -(startAngle - (0f - this.config.minValue) * angleScale);
        } else {
            startOffset = 0;
        }

    }

    @Override
    public final void updateBounds(Rect src) {
        // call super for obtaining Rect bounds
        super.updateBounds(src);

        int width = this.bounds.width();
        int height = this.bounds.height();

        // Each image is detached before reloading, so repeated layouts keep one sprite per role.
        // All three images cover the full bounds and are attached in the order numbers, arrow,
        // background.
        if (this.numbersSprite != null) this.numbersSprite.detachSelf();
        SvgTexture numbersTexture = MapTileLoader.loadTile("gfx/device/adc_numb.svg",
                height,
                width,
                fragment.getTextureManager(),
                fragment.getActivity().getBaseContext());
        if (numbersTexture != null) {
            numbersSprite = new TextureSprite(
                    bounds.left,
                    bounds.top,
                    bounds.width(),
                    bounds.height(),
                    numbersTexture, getVertexBufferManager());
            attachChild(numbersSprite);
        }

        if (this.arrowSprite != null) this.arrowSprite.detachSelf();
        SvgTexture arrowTexture = MapTileLoader.loadTile("gfx/device/adc_arrow.svg",
                height,
                width,
                fragment.getTextureManager(),
                fragment.getActivity().getBaseContext());
        if (arrowTexture != null) {
            arrowSprite = new TextureSprite(
                    bounds.left,
                    bounds.top,
                    bounds.width(),
                    bounds.height(),
                    arrowTexture, getVertexBufferManager());
            // The arrow pivots two pixels in from the bottom-right corner of its own frame.
            arrowSprite.setRotationCenter(width - 2,height - 2);
            arrowSprite.setCullingEnabled(true);
            attachChild(arrowSprite);
        }

        if (this.backgroundSprite != null) this.backgroundSprite.detachSelf();
        SvgTexture backgroundTexture = MapTileLoader.loadTile("gfx/device/adc.svg",
                height,
                width,
                fragment.getTextureManager(),
                fragment.getActivity().getBaseContext());
        if (backgroundTexture != null) {
            backgroundSprite = new TextureSprite(
                    bounds.left,
                    bounds.top,
                    bounds.width(),
                    bounds.height(),
                    backgroundTexture, getVertexBufferManager());
            attachChild(backgroundSprite);
        }

        // The value font is a quarter of the gauge width and the title font is the width divided
        // by 5.5. Both are recreated on each layout.
        valueFont = FontFactory.create(
                fragment.getFontManager(),
                valueFontTexture,
                fragment.getActivity().getAssets(),
                "fonts/loaded.ttf",
                (int)((float)this.bounds.width() / 4),
                true,
                -1);
        fragment.getFontManager().loadFont(valueFont);
        if (this.valueLabel != null) this.valueLabel.detachSelf();
        // Sized from the pattern text: the label starts out showing the pattern and holds exactly
        // its length in characters. It is right-aligned by placing its left edge at bounds.right
        // minus its width, on the bottom line.
        final float valueWidth = TextMeasurer.measureText(valueFont, config.valueFormat);
        valueLabel = new TextLabel(
                bounds.width() - valueWidth + bounds.left,
                bounds.bottom - valueFont.getLineHeight(),
                valueFont,
                config.valueFormat,
                config.valueFormat.length(),
                fragment.getVertexBufferManager());
        valueLabel.setColor(RgbaColor.FOREGROUND);
        valueLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        attachChild(valueLabel);

        titleFont = FontFactory.create(
                fragment.getFontManager(),
                titleFontTexture,
                fragment.getActivity().getAssets(),
                "fonts/Furore.otf",
                (int)((float)this.bounds.width() / 5.5f),
                true,
                -1);
        fragment.getFontManager().loadFont(titleFont);
        if (this.titleLabel != null) this.titleLabel.detachSelf();
        final float titleWidth = TextMeasurer.measureText(titleFont, config.topLabel);
        // The title sits right-aligned directly above the value line, one title line height
        // higher.
        titleLabel = new TextLabel(
                bounds.width() - titleWidth + bounds.left,
                bounds.bottom - titleFont.getLineHeight() - valueFont.getLineHeight(),
                titleFont,
                config.topLabel,
                config.topLabel.length(),
                fragment.getVertexBufferManager());
        titleLabel.setColor(RgbaColor.FOREGROUND);
        titleLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        attachChild(titleLabel);
    }


    @Override
    public final void applyValue(float value) {

        // Clamped to 0..5, so the arrow stays between 0 and 90 degrees.
        if (value > this.config.maxValue) {
            value = this.config.maxValue;
        } else if (value < this.config.minValue) {
            value = this.config.minValue;
        }

        // rotate arrow
        if (this.config.beginZero) {
            // For example, 2.5 turns the arrow 45 degrees.
            this.arrowSprite.setRotation(this.startOffset + (value * angleScale));
        } else {
            this.arrowSprite.setRotation(
                this.startOffset + ((value - this.config.minValue) * angleScale));
        }

        // update values
        String val  =  formatter.format(value);
        // A string longer than the pattern (the label's room) keeps the characters that fit.
        if (val.length() > this.config.valueFormat.length()) {
            // With the default pattern "0", 3.7 formats as "4" and fits. The cut keeps the text
            // within the label's capacity, which was set from the pattern length.
            val = val.substring(0, this.config.valueFormat.length());
        }
        // Re-measures the text so that its right edge stays on bounds.right.
        final float valueWidth = TextMeasurer.measureText(valueFont, val);
        if (valueLabel != null) {
            valueLabel.setPosition(
                    bounds.width() - valueWidth + bounds.left,
                    valueLabel.getY());
            valueLabel.setText(val);
        }
        // With thresholds 2 and 4 and a maximum of 5: 1 gives red = blue = 127 on full green, 3
        // gives red 127 on full green, and 4.5 gives green 127 on full red.
        valueLabel.setColor(ColorConversion.fromArgb(valueToColor(value)));
    }

    protected Font valueFont;
    protected Font titleFont;
    protected TextureAtlas valueFontTexture;
    protected TextureAtlas titleFontTexture;

    private final int startAngle = 0;
    private final int endAngle = 90;
    private final int precision = 2;

    private int startOffset;
    private TextLabel valueLabel;
    private TextLabel titleLabel;

    private float angleScale = 0; // degrees for value unit

    protected Node backgroundSprite;
    protected Node arrowSprite;
    protected Node numbersSprite;
    private DecimalFormat formatter;
}
