/*
 * Carries one photo's file name, type and slot as strings and can be parcelled, so a list of
 * photos can be handed between screens in extras.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's photos: the file name, its type ("1" for the profile picture) and its slot
 * position, all as strings.
 */
public class ProfileImagesDataModel implements Parcelable {
    private String user_image;
    private String user_image_type;
    /**
     * The slot is text such as "2", so any ordering of slots must parse it first; in string order
     * "10" comes before "2".
     */
    private String position;

    public String getUser_image() {
        return user_image;
    }

    public String getUser_image_type() {
        return user_image_type;
    }

    public String getPosition() {
        return position;
    }

    public ProfileImagesDataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as file name, type, position; the Parcel constructor must read
        // them in the same order, or the values land in the wrong fields.
        dest.writeString(this.user_image);
        dest.writeString(this.user_image_type);
        dest.writeString(this.position);
    }

    protected ProfileImagesDataModel(Parcel in) {
        this.user_image = in.readString();
        this.user_image_type = in.readString();
        this.position = in.readString();
    }

    public static final Parcelable.Creator<ProfileImagesDataModel> CREATOR = new Parcelable.Creator<ProfileImagesDataModel>() {
        @Override
        public ProfileImagesDataModel createFromParcel(Parcel source) {
            return new ProfileImagesDataModel(source);
        }

        @Override
        public ProfileImagesDataModel[] newArray(int size) {
            return new ProfileImagesDataModel[size];
        }
    };
}
