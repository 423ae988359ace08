/*
 * Writes an input stream to a file under external storage, or opens such a file for reading; both
 * do nothing when external storage is not mounted.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	public static File externalStorageDir = Environment.getExternalStorageDirectory();
	
	/**
	 * Always appends, to the external storage directory joined with the relative name.
	 */
	public static boolean writeToExternal(InputStream is, String relativeName, boolean useInternal){
		return writeFile(is, externalStorageDir + File.separator + relativeName, true);
	}

	public static boolean writeFile(InputStream is, String path, boolean append){
		boolean success = false;
		if (IoUtils.isExternalStorageMounted()){
			File destination = new File(path);
			FileOutputStream fos = null;
			try{
				// Missing parent directories and the file itself are created before the stream is
				// opened.
				if (!destination.exists()){
					destination.getParentFile().mkdirs();
					destination.createNewFile();
				}
				fos = new FileOutputStream(destination, append);
				// copyStream reports its own read and write errors instead of throwing, so the
				// catch below covers creating and opening the file.
				IoUtils.copyStream(is, fos);
				success = true;
			}catch (IOException e){
				e.printStackTrace();
			}finally{
				//we had an open stream so close it, if not, don't close
				IoUtils.closeQuietly(fos);
			}
		}
		return success;
	}
	
	/**
	 * Returns null when storage is unmounted, the file is absent or it cannot be opened; a
	 * returned stream is the caller's to close.
	 */
	public static InputStream openFile(String path){
		InputStream is = null;
		if (IoUtils.isExternalStorageMounted()){
			File file = new File(path);
			if (file.exists()){
				try {
					is = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return is;
	}
}
