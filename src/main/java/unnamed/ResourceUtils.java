/*
 * Turns resource reference strings, an "@" followed by digits, into resource ids and resolves them
 * to a string or to a list of string entries.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.LinkedList;
import java.util.List;

public final class ResourceUtils {
	public static boolean isResourceRef(String resourceString){
		// "@123" matches; "123" and "@abc" do not.
		return resourceString == null ? false : resourceString.matches("[@]\\d+");
	}
	
	public static boolean isArrayRef(String resourceString){
	  return resourceString == null ? false : resourceString.matches("[@array]\\d+");
	}
	
	public static int parseResourceId(String resourceString){
		// Removes every "@" and parses the rest, so any other non-digit character throws
		// NumberFormatException.
		return resourceString == null ? 0 : Integer.parseInt(resourceString.replace("@", ""));
	}

	public static String resolveString(Context context, String resourceString){
		return resourceString == null ? null : context.getString(parseResourceId(resourceString));
	}

	public static List resolveStringArray(Context context, String resourceString){
		List arrayItems = null;
		if (resourceString != null) {
		  Resources r = context.getResources();
		  // Each entry is a pair of its text and its resource id as text, with "0" when the entry
		  // has no resource id.
		  arrayItems = new LinkedList<String[]>();
		  TypedArray arr = r.obtainTypedArray(parseResourceId(resourceString));
		  for(int i = 0; i < arr.length(); i++){
		    arrayItems.add(new String[]{arr.getString(i), Integer.toString(arr.getResourceId(i, 0))});
      }
		  // The typed array is recycled once read. A null reference returns null, not an empty
		  // list.
		  arr.recycle();
    }
		return arrayItems;
	}
}
