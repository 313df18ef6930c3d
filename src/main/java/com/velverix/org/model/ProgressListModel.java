/*
 * Carries three boolean flags through a Parcel, each written as one byte. Instances come only from
 * the three-argument constructor or, during unparcelling, from the Parcel constructor. Bytes are
 * written and read in the order first, last, connected.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressListModel implements Parcelable {
    private boolean isFirstLocation;

    /**
     * There is no no-argument constructor, so every caller must supply all three flags.
     */
    public ProgressListModel(boolean isFirstLocation, boolean isLastLocation, boolean isConnected) {
        this.isFirstLocation = isFirstLocation;
        this.isLastLocation = isLastLocation;
        this.isConnected = isConnected;
    }

    public boolean isFirstLocation() {
        return isFirstLocation;
    }

    public void setFirstLocation(boolean firstLocation) {
        isFirstLocation = firstLocation;
    }

    public boolean isLastLocation() {
        return isLastLocation;
    }

    public void setLastLocation(boolean lastLocation) {
        isLastLocation = lastLocation;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    private boolean isLastLocation;
    private  boolean isConnected;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A true flag is written as byte 1 and a false flag as byte 0.
        dest.writeByte(this.isFirstLocation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastLocation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConnected ? (byte) 1 : (byte) 0);
    }

    protected ProgressListModel(Parcel in) {
        // Any nonzero byte reads back as true. The three reads must keep the same order as the
        // writes.
        this.isFirstLocation = in.readByte() != 0;
        this.isLastLocation = in.readByte() != 0;
        this.isConnected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProgressListModel> CREATOR = new Parcelable.Creator<ProgressListModel>() {
        @Override
        public ProgressListModel createFromParcel(Parcel source) {
            return new ProgressListModel(source);
        }

        @Override
        public ProgressListModel[] newArray(int size) {
            return new ProgressListModel[size];
        }
    };
}
