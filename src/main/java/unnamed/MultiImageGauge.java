/*
 * Frame-picking gauge: config.imagePath lists images separated by ';', loaded as frames numbered
 * 0, 1, 2 in list order. applyValue shows only the frame whose index is the reading's integer
 * part.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.andengine.ui.fragment.compat.BaseGameFragment;

public final class MultiImageGauge extends ImageGauge
{
    private Map<Integer, TextureSprite> images = new HashMap<>();

    public MultiImageGauge(float x, float y, float width, float height, BaseGameFragment fragment, GaugeConfig config)
    {
        super(0.0f, 0.0f, 1.0f, 1.0f, fragment, config);

    }

    @Override
    protected final void loadImage()
    {
        // With an empty path, the block is skipped and frames from an earlier layout stay
        // attached.
        if (!config.imagePath.isEmpty()) {
            for (TextureSprite texture : images.values()) {
                texture.detachSelf();
            }
            images.clear();
            String imagePaths = config.imagePath;
            int width = this.bounds.width();
            int height = this.bounds.height();
            TextureManager textureManager = fragment.getTextureManager();
            Context context = fragment.getActivity().getBaseContext();
            // split drops trailing empty entries, so a path ending in ';' adds no extra frame.
            List<String> bitmapSources =
                    Arrays.asList(imagePaths.split(";"));
            List<SvgTexture> textures = new LinkedList<>();
            for (String filename : bitmapSources) {
                textures.add(MapTileLoader.loadTile(filename,width,height,textureManager,context));
            }
            for (SvgTexture tex : textures) {
                TextureSprite image = new TextureSprite(bounds.left, bounds.top, bounds.width(), bounds.height(), tex, fragment.getVertexBufferManager());
                // Using the current map size as the key numbers the frames consecutively from 0.
                images.put(images.size(),image);
                image.setVisible(false); //initially hidden
                attachChild(image);
            }
        }
    }

    @Override
    public final void applyValue(float value)
    {
        // Every frame is hidden first, so at most one frame shows.
        for (TextureSprite texture : images.values()) {
            texture.setVisible(false);
        }
        // Values below zero or at or above the frame count show nothing.
        if (images != null && value >= 0 && images.size() > value) {

            // The float is truncated toward zero: with three frames, 1.7 shows frame 1, while 3.0
            // shows none.
            TextureSprite texture = images.get(Float.valueOf(value).intValue());
            texture.setVisible(true);
        }
    }
}
