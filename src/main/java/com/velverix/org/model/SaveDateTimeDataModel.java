/*
 * Holds four strings, free_dates, time_from, time_to and selected, and carries them through a
 * Parcel in that order. selected is stored as a String rather than a boolean.
 * SaveDatesTimeDataMainModel parcels lists of these objects through CREATOR.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveDateTimeDataModel implements Parcelable {
    private String free_dates;
    private String time_from;
    private String time_to;

    public String getFree_dates() {
        return free_dates;
    }

    public void setFree_dates(String free_dates) {
        this.free_dates = free_dates;
    }

    public String getTime_from() {
        return time_from;
    }

    public void setTime_from(String time_from) {
        this.time_from = time_from;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getTime_to() {
        return time_to;
    }

    public void setTime_to(String time_to) {
        this.time_to = time_to;
    }

    /**
     * selected is declared after the accessors but is written and read last.
     */
    private String selected;

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.free_dates);
        dest.writeString(this.time_from);
        dest.writeString(this.time_to);
        dest.writeString(this.selected);
    }

    public SaveDateTimeDataModel() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected SaveDateTimeDataModel(Parcel in) {
        this.free_dates = in.readString();
        this.time_from = in.readString();
        this.time_to = in.readString();
        this.selected = in.readString();
    }

    /**
     * SaveDatesTimeDataMainModel passes this CREATOR to createTypedArrayList to rebuild each list
     * element.
     */
    public static final Parcelable.Creator<SaveDateTimeDataModel> CREATOR = new Parcelable.Creator<SaveDateTimeDataModel>() {
        @Override
        public SaveDateTimeDataModel createFromParcel(Parcel source) {
            return new SaveDateTimeDataModel(source);
        }

        @Override
        public SaveDateTimeDataModel[] newArray(int size) {
            return new SaveDateTimeDataModel[size];
        }
    };
}
