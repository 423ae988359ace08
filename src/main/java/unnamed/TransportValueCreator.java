/*
 * Rebuilds TransportValue objects from a parcel, passing a byte 0 along with it, and makes typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvotro.dialog.editvalue.TransportValue;

public final class TransportValueCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source){
		return new TransportValue(source, (byte) 0);
	}
	@Override
	public final Object[] newArray(int size) {
		return new TransportValue[size];
	}
}
