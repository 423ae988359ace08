/*
 * Two shared static values: a lookup from list position to the cylinder code written into the
 * settings record, and the profile folder path. For example, position 6 gives code 8, and no
 * position gives 7.
 */
package unnamed;

import java.io.File;

/**
 * The cylinder codes of the settings record, and the folder where profiles (.amf) are kept.
 */
public final class CylinderTable {
	/**
	 * Byte 0 of the record is the code at the index EcuSettings keeps as cylCount. The index is the
	 * position in the parameter page's cylinder list (res/values/model.xml, parameter_cyl_count_array).
	 */
	public static byte[] cylinderCodes = {1, 2, 3, 4, 5, 6, 8};

	/** The folder the load and save dialogs open. */
	public static String folderPath = FileUtils.externalStorageDir + File.separator + "norvotro" + File.separator + "profiles";

	private CylinderTable() {
	}
}
