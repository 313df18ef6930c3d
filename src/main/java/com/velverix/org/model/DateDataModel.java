/*
 * Carries one date entry as fifteen String fields, with accessors for each and Parcelable support
 * so an instance can travel through an Intent or Bundle. No field is parsed or checked, so age,
 * height, date_time and the ids stay as text and may be null. writeToParcel and the Parcel
 * constructor form a pair that must list the fields in the same order. That order differs from the
 * order the fields are declared in, so the two methods must be changed together. CREATOR lets the
 * platform rebuild instances and arrays from a Parcel.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DateDataModel implements Parcelable {

    /**
     * Age and height are Strings, so any numeric handling or comparison is left to the code that
     * reads them.
     */
    private String date_id;
    private String user_id;
    private String firstname;
    private String age;
    private String height;

    public String getDate_id() {
        return date_id;
    }

    public void setDate_id(String date_id) {
        this.date_id = date_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getCafe_name() {
        return cafe_name;
    }

    public void setCafe_name(String cafe_name) {
        this.cafe_name = cafe_name;
    }

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getCafe_id() {
        return cafe_id;
    }

    public void setCafe_id(String cafe_id) {
        this.cafe_id = cafe_id;
    }

    /**
     * These fields sit below the accessors but are written to and read from the Parcel like the
     * ones above.
     */
    private String user_about_me;
    private String profile_picture;
    private String date_time;
    private String venue_id;
    private String location_name;
    private String cafe_name;
    private String cancel_date;
    private String message;
    private String lastname;
    private String cafe_id;


    /**
     * Leaves every field null, so an instance built here is filled through the setters.
     */
    public DateDataModel() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is date_id, user_id, firstname, cancel_date, message, cafe_name, lastname,
        // then the rest, and it is not the declaration order. The constructor below must read in
        // exactly this sequence.
        dest.writeString(this.date_id);
        dest.writeString(this.user_id);
        dest.writeString(this.firstname);
        dest.writeString(this.cancel_date);
        dest.writeString(this.message);
        dest.writeString(this.cafe_name);
        dest.writeString(this.lastname);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.user_about_me);
        dest.writeString(this.profile_picture);
        dest.writeString(this.date_time);
        dest.writeString(this.venue_id);
        dest.writeString(this.location_name);
        dest.writeString(this.cafe_id);
    }

    protected DateDataModel(Parcel in) {
        // Reads the values in the order writeToParcel wrote them. A Parcel gives strings back by
        // position only. If one side is reordered or gains a field, every later value lands in the
        // wrong field, for example message ending up in cancel_date.
        this.date_id = in.readString();
        this.user_id = in.readString();
        this.firstname = in.readString();
        this.cancel_date = in.readString();
        this.message = in.readString();
        this.cafe_name = in.readString();
        this.lastname = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.user_about_me = in.readString();
        this.profile_picture = in.readString();
        this.date_time = in.readString();
        this.venue_id = in.readString();
        this.location_name = in.readString();
        this.cafe_id = in.readString();
    }

    /**
     * The platform looks up this public static final field by name when it unparcels the type, so
     * it has to keep this name and modifiers.
     */
    public static final Parcelable.Creator<DateDataModel> CREATOR = new Parcelable.Creator<DateDataModel>() {
        @Override
        public DateDataModel createFromParcel(Parcel source) {
            return new DateDataModel(source);
        }

        @Override
        public DateDataModel[] newArray(int size) {
            // Returns an array of nulls of the requested size. The platform fills it when it
            // unparcels an array.
            return new DateDataModel[size];
        }
    };
}
