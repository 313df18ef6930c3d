/*
 * Wraps a signup reply made of a nested SignupResponse, a message, DateStatus, an int status and
 * image_count, and makes the whole envelope parcelable. writeToParcel and the Parcel constructor
 * must handle these five values in the same order.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SighnUpResponseMain implements Parcelable {
    private SignupResponse response;
    private String message;
    private String DateStatus;
    private int status;
    private int image_count;

    public String getDateStatus() {
        return DateStatus;
    }

    public void setDateStatus(String dateStatus) {
        DateStatus = dateStatus;
    }

    public SignupResponse getResponse() {
        return response;
    }

    public void setResponse(SignupResponse response) {
        this.response = response;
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

    public SighnUpResponseMain() {
    }

    public int getImage_count() {
        return image_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name ahead of its contents. That is
        // why readParcelable below is given SignupResponse's class loader. A null response is
        // written as a marker and read back as null.
        dest.writeParcelable(this.response, flags);
        dest.writeString(this.message);
        dest.writeString(this.DateStatus);
        // Primitive ints are never null, so a default-constructed instance writes 0 for both
        // status and image_count.
        dest.writeInt(this.status);
        dest.writeInt(this.image_count);
    }

    protected SighnUpResponseMain(Parcel in) {
        this.response = in.readParcelable(SignupResponse.class.getClassLoader());
        this.message = in.readString();
        this.DateStatus = in.readString();
        this.status = in.readInt();
        this.image_count = in.readInt();
    }

    public static final Parcelable.Creator<SighnUpResponseMain> CREATOR = new Parcelable.Creator<SighnUpResponseMain>() {
        @Override
        public SighnUpResponseMain createFromParcel(Parcel source) {
            return new SighnUpResponseMain(source);
        }

        @Override
        public SighnUpResponseMain[] newArray(int size) {
            return new SighnUpResponseMain[size];
        }
    };
}
