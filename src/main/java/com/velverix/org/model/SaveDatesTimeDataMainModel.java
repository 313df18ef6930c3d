/*
 * Wraps a list of SaveDateTimeDataModel entries with a nullable Integer replicate_next_week, a
 * message and an int status. These travel through a Parcel in the order list, replicate_next_week,
 * message, status. The list elements are written by their own writeToParcel and rebuilt through
 * SaveDateTimeDataModel.CREATOR.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SaveDatesTimeDataMainModel implements Parcelable {
    /**
     * The list starts empty, so a default instance returns an empty list rather than null. The
     * element order is kept through the parcel.
     */
    private List<SaveDateTimeDataModel> userDates = new ArrayList<>();
    /**
     * A boxed Integer can be null, unlike the primitive status, which defaults to 0.
     */
    private Integer replicate_next_week;

    public List<SaveDateTimeDataModel> getUserDates() {
        return userDates;
    }

    public void setUserDates(List<SaveDateTimeDataModel> userDates) {
        this.userDates = userDates;
    }

    public Integer getReplicate_next_week() {
        return replicate_next_week;
    }

    public void setReplicate_next_week(Integer replicate_next_week) {
        this.replicate_next_week = replicate_next_week;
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

    private String message;
    private int status;

    public SaveDatesTimeDataMainModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element's fields. A null list is
        // written with a marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.userDates);
        // writeValue keeps a replicate_next_week that was never set as null.
        dest.writeValue(this.replicate_next_week);
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }

    protected SaveDatesTimeDataMainModel(Parcel in) {
        this.userDates = in.createTypedArrayList(SaveDateTimeDataModel.CREATOR);
        // readValue returns an Object, so the cast is needed. The Integer class loader is enough
        // to read a boxed integer or a null.
        this.replicate_next_week = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        // status is the last value and is read with readInt to match the final writeInt.
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<SaveDatesTimeDataMainModel> CREATOR = new Parcelable.Creator<SaveDatesTimeDataMainModel>() {
        @Override
        public SaveDatesTimeDataMainModel createFromParcel(Parcel source) {
            return new SaveDatesTimeDataMainModel(source);
        }

        @Override
        public SaveDatesTimeDataMainModel[] newArray(int size) {
            return new SaveDatesTimeDataMainModel[size];
        }
    };
}
