/*
 * Wraps one ProfileStrengthDataModel together with a message string and an int status, and carries
 * all three through a Parcel. The nested model is written first, then message, then status, and
 * the Parcel constructor reads them in that same order.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileStrenghtMainModel implements Parcelable {
    private ProfileStrengthDataModel profilestrength;

    public ProfileStrengthDataModel getProfilestrength() {
        return profilestrength;
    }

    public void setProfilestrength(ProfileStrengthDataModel profilestrength) {
        this.profilestrength = profilestrength;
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
    /**
     * status is a primitive int and defaults to 0. It is written last, with writeInt.
     */
    private int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents. A null
        // profilestrength is written as null and comes back as null.
        dest.writeParcelable(this.profilestrength, flags);
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }

    public ProfileStrenghtMainModel() {
    }

    protected ProfileStrenghtMainModel(Parcel in) {
        // The nested class's loader lets Android locate ProfileStrengthDataModel.CREATOR while
        // reading.
        this.profilestrength = in.readParcelable(ProfileStrengthDataModel.class.getClassLoader());
        this.message = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<ProfileStrenghtMainModel> CREATOR = new Parcelable.Creator<ProfileStrenghtMainModel>() {
        @Override
        public ProfileStrenghtMainModel createFromParcel(Parcel source) {
            return new ProfileStrenghtMainModel(source);
        }

        @Override
        public ProfileStrenghtMainModel[] newArray(int size) {
            return new ProfileStrenghtMainModel[size];
        }
    };
}
