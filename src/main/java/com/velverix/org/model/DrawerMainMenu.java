/*
 * Describes one entry of a drawer menu: a title, an optional notification count, a flag telling
 * whether that count applies, and a list of sub-menu labels. Instances are built through the
 * four-argument constructor and passed around as Parcelables. writeToParcel and the Parcel
 * constructor handle title, notification, the flag and the list in the same order. The boolean and
 * the nullable Integer each need their own encoding, described below.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DrawerMainMenu implements Parcelable {

    private String title;
    private Integer notification;
    private boolean isNotfication;

    public boolean isNotfication() {
        return isNotfication;
    }

    public void setNotfication(boolean notfication) {
        isNotfication = notfication;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNotification() {
        return notification;
    }

    public void setNotification(Integer notification) {
        this.notification = notification;
    }

    /**
     * Takes isNotfication before notification, which is the reverse of the field order. The list
     * is stored by reference, so later changes made by the caller to that list show up in this
     * menu.
     */
    public DrawerMainMenu(String title, boolean isNotfication, Integer notification, ArrayList<String> arrayListSubMenu) {
        this.title = title;
        this.notification = notification;
        this.isNotfication = isNotfication;
        this.mArrayListSubMenu = arrayListSubMenu;
    }

    private ArrayList<String> mArrayListSubMenu;
    public ArrayList<String> getmArrayListSubMenu() {
        return mArrayListSubMenu;
    }
    public void setmArrayListSubMenu(ArrayList<String> mArrayListSubMenu) {
        this.mArrayListSubMenu = mArrayListSubMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeValue keeps a null count as null, where writeInt could not.
        dest.writeValue(this.notification);
        // A Parcel here stores the boolean as a byte, 1 or 0. The reader treats any nonzero byte
        // as true.
        dest.writeByte(this.isNotfication ? (byte) 1 : (byte) 0);
        // A null list is written as a marker and comes back null. A non-null list comes back as a
        // new ArrayList with the same strings.
        dest.writeStringList(this.mArrayListSubMenu);
    }

    protected DrawerMainMenu(Parcel in) {
        this.title = in.readString();
        this.notification = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isNotfication = in.readByte() != 0;
        this.mArrayListSubMenu = in.createStringArrayList();
    }

    public static final Parcelable.Creator<DrawerMainMenu> CREATOR = new Parcelable.Creator<DrawerMainMenu>() {
        @Override
        public DrawerMainMenu createFromParcel(Parcel source) {
            return new DrawerMainMenu(source);
        }

        @Override
        public DrawerMainMenu[] newArray(int size) {
            return new DrawerMainMenu[size];
        }
    };
}
