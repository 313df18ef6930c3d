/*
 * Wraps a list of DatesSuccesResons entries together with a DateId, a message and an int status,
 * and makes the whole object parcelable. The list is written and read as a typed list, so each
 * element is rebuilt through DatesSuccesResons.CREATOR.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SuccesDates implements Parcelable {
    /**
     * The field starts as an empty list so that a default-constructed instance never returns null
     * from getRatingreasons. The Parcel constructor replaces this list with whatever it reads.
     */
    private List<DatesSuccesResons> ratingreasons = new ArrayList<>();
    private String  DateId;
    private String message;
    private int status;

    public SuccesDates() {
    }

    protected SuccesDates(Parcel in) {
        // createTypedArrayList reads a count followed by that many elements, matching
        // writeTypedList below. If the list was null when it was written, this returns null, so
        // the field can end up null after a round trip.
        this.ratingreasons = in.createTypedArrayList(DatesSuccesResons.CREATOR);
        this.DateId = in.readString();
        this.message = in.readString();
        this.status = in.readInt();
    }

    public List<DatesSuccesResons> getRatingreasons() {
        return ratingreasons;
    }

    public void setRatingreasons(List<DatesSuccesResons> ratingreasons) {
        this.ratingreasons = ratingreasons;
    }

    public String getDateId() {
        return DateId;
    }

    public void setDateId(String dateId) {
        DateId = dateId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the element count and then each element's contents, without a
        // class name per element. That is why the reader must already know the element type
        // through its CREATOR.
        dest.writeTypedList(this.ratingreasons);
        dest.writeString(this.DateId);
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }

    public static final Parcelable.Creator<SuccesDates> CREATOR = new Parcelable.Creator<SuccesDates>() {
        @Override
        public SuccesDates createFromParcel(Parcel source) {
            return new SuccesDates(source);
        }

        @Override
        public SuccesDates[] newArray(int size) {
            return new SuccesDates[size];
        }
    };
}
