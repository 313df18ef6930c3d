/*
 * Holds one rating-dialog reason as two strings and can be flattened into a Parcel, so lists of
 * reasons can be passed in Intent or Bundle extras.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reason offered in the date rating dialog: its id and its text.
 */
public class DatesSuccesResons implements Parcelable {
    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public DatesSuccesResons() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads id and then reason, so these two methods
        // must change together.
        dest.writeString(this.id);
        dest.writeString(this.reason);
    }

    protected DatesSuccesResons(Parcel in) {
        this.id = in.readString();
        this.reason = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the objects from a Parcel.
     */
    public static final Parcelable.Creator<DatesSuccesResons> CREATOR = new Parcelable.Creator<DatesSuccesResons>() {
        @Override
        public DatesSuccesResons createFromParcel(Parcel source) {
            return new DatesSuccesResons(source);
        }

        @Override
        public DatesSuccesResons[] newArray(int size) {
            return new DatesSuccesResons[size];
        }
    };
}
