/*
 * Holds four values, two titles, a count kept as text and a nullable Integer, so Android can pass
 * them between components as a Parcelable. A Parcel stores values without names, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order: Number_of_dates,
 * casanova_title, next_date_milestone, next_title. CREATOR is the hook the platform uses to
 * rebuild an instance from a Parcel.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CasanovaDataModel implements Parcelable {

    /**
     * Boxed Integer, so it can be null; writeToParcel keeps that null.
     */
    private Integer next_date_milestone;

    public Integer getNext_date_milestone() {
        return next_date_milestone;
    }

    public void setNext_date_milestone(Integer next_date_milestone) {
        this.next_date_milestone = next_date_milestone;
    }

    public String getNumber_of_dates() {
        return Number_of_dates;
    }

    public void setNumber_of_dates(String number_of_dates) {
        Number_of_dates = number_of_dates;
    }

    private String Number_of_dates;

    private String casanova_title;
    public String getCasanova_title() {
        return casanova_title;
    }

    public void setCasanova_title(String casanova_title) {
        this.casanova_title = casanova_title;
    }


    private String next_title;
    public String getNext_title() {
        return next_title;
    }
    public void setNext_title(String next_title) {
        this.next_title = next_title;
    }


    public CasanovaDataModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Number_of_dates);
        dest.writeString(this.casanova_title);
        // writeValue is used instead of writeInt because it writes a type tag first, so a null
        // Integer survives the round trip; readValue below reads that tag back.
        dest.writeValue(this.next_date_milestone);
        dest.writeString(this.next_title);
    }

    protected CasanovaDataModel(Parcel in) {
        this.Number_of_dates = in.readString();
        this.casanova_title = in.readString();
        this.next_date_milestone = (Integer) in.readValue(Integer.class.getClassLoader());
        this.next_title = in.readString();
    }

    public static final Parcelable.Creator<CasanovaDataModel> CREATOR = new Parcelable.Creator<CasanovaDataModel>() {
        @Override
        public CasanovaDataModel createFromParcel(Parcel source) {
            return new CasanovaDataModel(source);
        }

        @Override
        public CasanovaDataModel[] newArray(int size) {
            return new CasanovaDataModel[size];
        }
    };
}
