/*
 * Carries the settings of one value edit through a Parcel, so a dialog can keep them in a Bundle
 * and rebuild itself later. The five fields are written and read back in one fixed order. CREATOR,
 * a TransportValueCreator, makes the instances on the reading side.
 */
package com.norvotro.dialog.editvalue;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.TransportValueCreator;

/**
 * What EditValue edits: a caption, the range, the current value and the step. Kept in the dialog's
 * saved state.
 */
public class TransportValue implements Parcelable {

    /**
     * Android looks up this static field by name when it unparcels the class.
     */
    public static final Parcelable.Creator CREATOR = new TransportValueCreator();

    public String caption;
    public float min;
    public float max;
    public float current;
    public float step;

    public TransportValue(String caption, float min, float max, float current, float step) {
        this.caption = caption;
        this.min = min;
        this.max = max;
        this.current = current;
        this.step = step;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public TransportValue(Parcel source, byte unused) {
        this.caption = source.readString();
        this.min = source.readFloat();
        this.max = source.readFloat();
        this.current = source.readFloat();
        this.step = source.readFloat();
    }

    /**
     * The one Bundle key shared by the side that stores an instance and the side that reads it
     * back, so the two can't drift apart.
     */
    public static String getKey() {
        return "TRANSPORT_VALUE";
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. If it were reordered, the
        // floats would silently land in the wrong fields, because a Parcel holds no field names.
        dest.writeString(caption);
        dest.writeFloat(min);
        dest.writeFloat(max);
        dest.writeFloat(current);
        dest.writeFloat(step);
    }
}
