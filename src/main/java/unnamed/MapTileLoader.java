package unnamed;

import android.content.Context;

public final class MapTileLoader {
	public static SvgTexture loadTile(String provider, int index, int level, TileListener listener, Context context){
		SvgTexture tile = null;
		// Rounds up to the next perfect square: 5 gives 9, 9 stays 9, 0 gives 0.
		int tileCount = roundUpSquare(index);
		int tileSize = roundUpSquare(level); 
		TileRequest request = new TileRequest(listener, tileSize, tileCount, TileType.DEFAULT);
		try{
			tile = TileDownloader.download(request, context, provider, level, index);
			request.setBounds(new TileBounds(0, 0, 0));
			listener.onRequest(request);
		}catch (TileException e){
			// A failed download returns null, and the listener is not notified.
			tile = null;
		}
		return tile;
	}

	private static int roundUpSquare(int in){
		return (int)Math.pow(Math.ceil(Math.sqrt(in)),2);
	}
}
