/*
 * Loads an SVG asset into its own texture atlas and registers the atlas with the texture manager,
 * returning the texture or null on failure.
 */
package unnamed;

import android.content.Context;

public final class MapTileLoader {
	public static SvgTexture loadTile(String assetPath, int height, int width, TextureManager textureManager, Context context){
		SvgTexture texture = null;
		// Each side is rounded up to a perfect square: height 50 gives ceil(sqrt 50) = 8, so 64,
		// while width 100 stays 100.
		int atlasHeight = roundUpSquare(height);
		int atlasWidth = roundUpSquare(width); 
		BuildableTextureAtlas textureAtlas = new BuildableTextureAtlas(textureManager, atlasWidth, atlasHeight, TextureOptions.DEFAULT);
		try{
			texture = SvgTextureFactory.createFromAsset(textureAtlas, context, assetPath, width, height);
			// The atlas is built before it is handed to the texture manager.
			textureAtlas.build(new TextureAtlasBuilder(0, 0, 0));
			textureManager.loadTexture(textureAtlas);
		}catch (TextureException e){
			// A failed load returns null, and the texture manager is not told.
			texture = null;
		}
		return texture;
	}

	private static int roundUpSquare(int in){
		return (int)Math.pow(Math.ceil(Math.sqrt(in)),2);
	}
}
