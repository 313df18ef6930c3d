/*
 * Wraps a UserStatusDataModel together with a message, DateStatus and an int status, and makes the
 * envelope parcelable. The nested record goes through writeParcelable and readParcelable, and the
 * other three values follow it in a fixed order.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStatusMainModel implements Parcelable {
    private UserStatusDataModel userstatus;
    private String message;
    private String DateStatus;
    private int status;

    public String getDateStatus() {
        return DateStatus;
    }

    public void setDateStatus(String dateStatus) {
        DateStatus = dateStatus;
    }

    public UserStatusDataModel getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(UserStatusDataModel userstatus) {
        this.userstatus = userstatus;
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

    public UserStatusMainModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name before its fields, so that its
        // CREATOR can be found on the way back. A null userstatus is written as a null marker.
        dest.writeParcelable(this.userstatus, flags);
        dest.writeString(this.message);
        dest.writeString(this.DateStatus);
        dest.writeInt(this.status);
    }

    protected UserStatusMainModel(Parcel in) {
        // Uses UserStatusDataModel's class loader so that readParcelable can resolve the class
        // name that was written. It reads the remaining values in the same order that
        // writeToParcel wrote them.
        this.userstatus = in.readParcelable(UserStatusDataModel.class.getClassLoader());
        this.message = in.readString();
        this.DateStatus = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<UserStatusMainModel> CREATOR = new Parcelable.Creator<UserStatusMainModel>() {
        @Override
        public UserStatusMainModel createFromParcel(Parcel source) {
            return new UserStatusMainModel(source);
        }

        @Override
        public UserStatusMainModel[] newArray(int size) {
            return new UserStatusMainModel[size];
        }
    };
}
