/*
 * Small stream helpers: closing without throwing, copying one stream into another, and checking
 * that external storage is mounted.
 */
package unnamed;

import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    /**
     * Closes the specified stream.
     * @param stream The stream to close.
     * @return true if the stream was closed
     */
    public static boolean closeQuietly(Closeable stream){
    	// Returns false for a null stream or when close throws.
    	boolean success = false;
    	if (stream != null){
	        try {
	            stream.close();
	            success = true;
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
        }
    	return success;
    }
    
    /**
     * Copies in 2048-byte chunks until end of input, for example 5000 bytes as 2048 + 2048 + 904,
     * and returns the bytes written; an IOException stops the copy and the count so far is
     * returned. Neither stream is closed.
     */
    public static int copyStream(InputStream is, OutputStream out){
        byte[] buffer = new byte[2048];
        int count = 0;
        int total = 0;
        try {
			while ((count = is.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return total;
    }
    
    public static boolean isExternalStorageMounted(){
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
