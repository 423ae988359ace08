/*
 * updateBounds stores the inset bounds and then calls the overridable loadImage, which subclasses
 * replace. The image stays hidden until applyValue decides its visibility.
 */
package unnamed;

import android.graphics.Rect;

import org.andengine.ui.fragment.compat.BaseGameFragment;

/**
 * Shows one image, loaded from config.imagePath, for positive values.
 */
public class ImageGauge extends AbstractGauge
{
    public ImageGauge(float x, float y, float width, float height, BaseGameFragment fragment, GaugeConfig config)
    {
        super(x, y, width, height, fragment, config);
    }

    /**
     * The bounds must be set before loadImage runs, because the texture is sized from them.
     */
    @Override
    public final void updateBounds(Rect src)
    {
        super.updateBounds(src);
        loadImage();
    }

    protected void loadImage()
    {
        // An empty imagePath means no image.
        if (!config.imagePath.isEmpty()) {
            // The previous sprite is detached, so repeated layouts leave a single image.
            if (this.image != null) {
                this.image.detachSelf();
            }
            SvgTexture texture = MapTileLoader.loadTile(config.imagePath,
                                                        this.bounds.width(),
                                                        this.bounds.height(),
                                                        this.fragment.getTextureManager(),
                                                        this.fragment.getActivity().getBaseContext());
            if (texture != null) {
                image = new TextureSprite(bounds.left, bounds.top, bounds.width(), bounds.height(), texture, fragment.getVertexBufferManager());
                image.setVisible(false); // just waiting for value
                attachChild(image);
            }
        }
    }

    @Override
    public void applyValue(float value)
    {
        if (image != null) {
            // Zero and negative readings hide the image. With no image loaded, this does nothing.
            image.setVisible(value > 0f); // shown only for values above zero
        }
    }

    protected Entity image;

}
