/*
 * Wraps a list of LikesDataModel entries so the whole list can be passed through a Parcel.
 * writeToParcel writes it with writeTypedList. The Parcel constructor rebuilds it through
 * LikesDataModel.CREATOR, so that class must read its own fields in the order it writes them.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FacebookUserLikesData implements Parcelable {
    /**
     * Starts as an empty list, so getData is not null after the no-arg constructor unless setData
     * passes null.
     */
    private List<LikesDataModel> data = new ArrayList<>();

    public FacebookUserLikesData() {
    }

    public List<LikesDataModel> getData() {
        return data;
    }

    public void setData(List<LikesDataModel> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    protected FacebookUserLikesData(Parcel in) {
        // Builds a new ArrayList by calling LikesDataModel.CREATOR once for each written entry.
        this.data = in.createTypedArrayList(LikesDataModel.CREATOR);
    }

    public static final Parcelable.Creator<FacebookUserLikesData> CREATOR = new Parcelable.Creator<FacebookUserLikesData>() {
        @Override
        public FacebookUserLikesData createFromParcel(Parcel source) {
            return new FacebookUserLikesData(source);
        }

        @Override
        public FacebookUserLikesData[] newArray(int size) {
            return new FacebookUserLikesData[size];
        }
    };
}
