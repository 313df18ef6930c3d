/*
 * Holds a Facebook like's name and writes it to a Parcel, so a list of likes can travel in Intent
 * or Bundle extras.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the Facebook "likes" list; only its name is read.
 */
public class LikesDataModel implements Parcelable {
    private String name;

    public String getName() {
        return name;
    }

    public LikesDataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written and read back as null, since writeString and readString both
        // accept it.
        dest.writeString(this.name);
    }

    protected LikesDataModel(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Android needs this static field to rebuild the objects.
     */
    public static final Parcelable.Creator<LikesDataModel> CREATOR = new Parcelable.Creator<LikesDataModel>() {
        @Override
        public LikesDataModel createFromParcel(Parcel source) {
            return new LikesDataModel(source);
        }

        @Override
        public LikesDataModel[] newArray(int size) {
            return new LikesDataModel[size];
        }
    };
}
