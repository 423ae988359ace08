/*
 * Dial gauge whose arrow sprite turns through a 270 degree sweep, with an optional background
 * image and a centred numeric label. The constructor prepares the number formatter, the font atlas
 * and the degrees-per-unit scale. updateBounds rebuilds the sprites and font for the new size, and
 * it must run before readings show. applyValue clamps a reading, rotates the arrow, rewrites the
 * label and tints it by magnitude.
 */
package unnamed;

import android.graphics.Rect;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.andengine.ui.fragment.compat.BaseGameFragment;

public final class ArcGauge extends AbstractGauge {
    public ArcGauge(float x, float y, float width, float height, BaseGameFragment fragment, GaugeConfig config) {
        super(0,0,1,1,fragment, config);


        // Forces '.' as the decimal separator, whatever the default locale's symbols are.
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

        // With the default range of 0 to 10 this is 27 degrees per unit.
        angleScale = sweepAngle /(this.config.maxValue - this.config.minValue);

        // Both branches put minValue at -135 degrees, give or take the fraction dropped by the int
        // cast. With beginZero, applyValue adds value * angleScale to this offset. For a range of
        // -5 to 5 the offset is 0, so a reading of zero gives rotation 0.
        if (this.config.beginZero) {
            startOffset = (int) -(startAngle - (0f - this.config.minValue) * angleScale);
        } else {
            startOffset = startAngle * -1;
        }
    }

    @Override
    public final void updateBounds(Rect src) {
        // call super for obtaining Rect bounds
        super.updateBounds(src);

        final int tileWidth  = this.bounds.width();
        final int tileHeight = this.bounds.height();

        // bottom label
        if (config != null && !config.imagePath.isEmpty()) {
            // Optional background image, taken from imagePath.
            if (this.imageSprite != null) this.imageSprite.detachSelf();
            // Loaded at the gauge's square size and attached before the arrow and label. Any
            // previous image is detached first, so repeated layouts do not stack sprites.
            SvgTexture imageTexture = MapTileLoader.loadTile(config.imagePath,
                    tileHeight,
                    tileWidth,
                    fragment.getTextureManager(),
                    fragment.getActivity().getBaseContext());
            if (imageTexture != null) {
                imageSprite = new TextureSprite(
                        bounds.left,
                        bounds.top,
                        bounds.width(),
                        bounds.height(),
                        imageTexture, getVertexBufferManager());
                attachChild(imageSprite);
            }
        }

        // Detaching the old arrow keeps one arrow per layout. The new arrow pivots on its own
        // centre and holds rotation startOffset until the first applyValue.
        if (this.arrowSprite != null) this.arrowSprite.detachSelf();
        SvgTexture arrowTexture = MapTileLoader
                .loadTile("gfx/device/arrow.svg",
                        tileHeight,
                        tileWidth,
                        fragment.getTextureManager(),
                        fragment.getActivity().getBaseContext());
        if (arrowTexture != null) {
            arrowSprite = new TextureSprite(
                    bounds.left,
                    bounds.top,
                    bounds.width(),
                    bounds.height(),
                    arrowTexture, getVertexBufferManager());
            this.arrowSprite.setRotationCenter(tileWidth / 2, tileHeight / 2);
            this.arrowSprite.setRotation(startOffset);
            this.arrowSprite.setCullingEnabled(true);
            attachChild(arrowSprite);
        }


        // The font size follows the gauge width (a seventh of it), so the font is recreated on
        // every layout.
        valueFont = FontFactory.create(
                fragment.getFontManager(),
                valueFontTexture,
                fragment.getActivity().getAssets(),
                "fonts/loaded.ttf",
                (int)(this.bounds.width() / 7f),
                true,
                -1);
        fragment.getFontManager().loadFont(valueFont);
        if (this.valueLabel != null) this.valueLabel.detachSelf();
        // Measures the empty string, so the label starts centred on empty content. applyValue
        // re-centres it for each new text.
        final float valueWidth = TextMeasurer.measureText(valueFont, "");
        valueLabel = new TextLabel(
                bounds.left + (bounds.width() - valueWidth) / 2,
                bounds.centerY() - valueFont.getLineHeight() / 2,
                valueFont,
                "",
                5, // room for 5 characters
                fragment.getVertexBufferManager());
        valueLabel.setColor(RgbaColor.FOREGROUND);
        valueLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        attachChild(valueLabel);
    }

    @Override
    public final void applyValue(float value)
    {
        // Readings that arrive before the first updateBounds, when no arrow exists yet, are
        // ignored.
        if (config == null || arrowSprite == null) {
            return;
        }

        // Clamping keeps the arrow inside the sweep.
        if (value > this.config.maxValue) {
            value = this.config.maxValue;
        } else if (value < this.config.minValue) {
            value = this.config.minValue;
        }

        // rotate arrow
        if (this.config.beginZero) {
            // Both forms work out to -135 + (value - minValue) * angleScale. With a range of 0 to
            // 10, a reading of 5 gives -135 + 135 = 0.
            this.arrowSprite.setRotation(this.startOffset + (value * angleScale));
        } else {
            this.arrowSprite.setRotation(
                    this.startOffset + ((value - this.config.minValue) * angleScale));
        }

        // update values
        String val  =  formatter.format(value);
        // A string longer than the pattern keeps pattern length characters.
        if (val.length() > this.config.valueFormat.length()) {
            // With pattern "0.0", 10.5 formats as "10.5" and is cut to "10.".
            val = val.substring(0, this.config.valueFormat.length());
        }
        // The label is re-centred horizontally from the measured width of the new text, and its
        // vertical position is kept.
        final float valueWidth = TextMeasurer.measureText(valueFont, val);
        if (valueLabel != null) {
            valueLabel.setPosition(
                    bounds.left + (bounds.width() - valueWidth) / 2,
                    valueLabel.getY());
            valueLabel.setText(val);
        }
        // Colours by the clamped value. With thresholds 2 and 8, a reading of 5 gives red 127,
        // green 255 and blue 0.
        valueLabel.setColor(ColorConversion.fromArgb(valueToColor(value)));
    }

    protected Node arrowSprite;

    private final int startAngle = 135;
    private final int sweepAngle = 270; // total 270 deg sweep
    private int startOffset;
    private TextLabel valueLabel;
    private float angleScale = 0; // degrees per unit in config
    protected Node imageSprite;
    private DecimalFormat formatter;
    protected Font valueFont;
    protected TextureAtlas valueFontTexture;
}
