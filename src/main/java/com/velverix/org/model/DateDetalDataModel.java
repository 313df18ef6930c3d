/*
 * Holds the full detail of one date as twenty-two String fields. These cover the other person's
 * profile, the venue and its coordinates, a voice value, a secret code and a support number. The
 * class implements Parcelable so the whole record can go to another screen in one object. No field
 * is converted, so lati and longi stay text and any numeric parsing is up to the reader.
 * writeToParcel and the Parcel constructor must list the fields in the same sequence. That
 * sequence differs from both the declaration order and the accessor order, so any field added or
 * moved has to be changed in both methods at once. CREATOR rebuilds instances and arrays for the
 * platform.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DateDetalDataModel implements Parcelable {

    /**
     * Starts with a capital letter, unlike the other fields, but its getter and setter still
     * follow the usual pattern.
     */
    private String Customer_support_number;
    private String user_hometown;
    private String user_secretcode;
    private String date_id;
    private String user_id;
    private String firstname;
    private String lastname;
    private String age;
    private String height;
    private String user_about_me;
    private String profile_picture;
    private String user_auth_meter;
    private String courses;
    private String institute;
    private String user_likes;
    private String date_time;
    private String venue_id;
    private String location_name;
    /**
     * voice, lati and longi are plain Strings, and nothing in this class checks their format or
     * range.
     */
    private String voice;
    private String lati;
    private String longi;
    private String cafe_name;

    public String getCustomer_support_number() {
        return Customer_support_number;
    }

    public void setCustomer_support_number(String customer_support_number) {
        Customer_support_number = customer_support_number;
    }

    public String getUser_hometown() {
        return user_hometown;
    }

    public void setUser_hometown(String user_hometown) {
        this.user_hometown = user_hometown;
    }

    public String getUser_secretcode() {
        return user_secretcode;
    }

    public void setUser_secretcode(String user_secretcode) {
        this.user_secretcode = user_secretcode;
    }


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

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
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

    public String getUser_auth_meter() {
        return user_auth_meter;
    }

    public void setUser_auth_meter(String user_auth_meter) {
        this.user_auth_meter = user_auth_meter;
    }

    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getUser_likes() {
        return user_likes;
    }

    public void setUser_likes(String user_likes) {
        this.user_likes = user_likes;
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

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Getter and setter order here does not matter. Only the order in writeToParcel and the Parcel
     * constructor affects the parcel.
     */
    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getCafe_name() {
        return cafe_name;
    }

    public void setCafe_name(String cafe_name) {
        this.cafe_name = cafe_name;
    }




    /**
     * Leaves every field null. Values are then set one by one through the setters.
     */
    public DateDetalDataModel() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes date_id, user_id, firstname and lastname first, then Customer_support_number,
        // user_hometown and user_secretcode, then the rest in declaration order. The constructor
        // below reads back in exactly this sequence.
        dest.writeString(this.date_id);
        dest.writeString(this.user_id);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.Customer_support_number);
        dest.writeString(this.user_hometown);
        dest.writeString(this.user_secretcode);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.user_about_me);
        dest.writeString(this.profile_picture);
        dest.writeString(this.user_auth_meter);
        dest.writeString(this.courses);
        dest.writeString(this.institute);
        dest.writeString(this.user_likes);
        dest.writeString(this.date_time);
        dest.writeString(this.venue_id);
        dest.writeString(this.location_name);
        dest.writeString(this.voice);
        dest.writeString(this.lati);
        dest.writeString(this.longi);
        dest.writeString(this.cafe_name);
    }

    /**
     * Reads the strings back by position, so this sequence must match writeToParcel line for line.
     * A single swap, such as lati and longi, would silently exchange the two values with no error.
     */
    protected DateDetalDataModel(Parcel in) {
        this.date_id = in.readString();
        this.user_id = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.Customer_support_number = in.readString();
        this.user_hometown = in.readString();
        this.user_secretcode = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.user_about_me = in.readString();
        this.profile_picture = in.readString();
        this.user_auth_meter = in.readString();
        this.courses = in.readString();
        this.institute = in.readString();
        this.user_likes = in.readString();
        this.date_time = in.readString();
        this.venue_id = in.readString();
        this.location_name = in.readString();
        this.voice = in.readString();
        this.lati = in.readString();
        this.longi = in.readString();
        this.cafe_name = in.readString();
    }

    /**
     * Found by name by the platform during unparcelling. The field must stay public, static and
     * final and be called CREATOR.
     */
    public static final Parcelable.Creator<DateDetalDataModel> CREATOR = new Parcelable.Creator<DateDetalDataModel>() {
        @Override
        public DateDetalDataModel createFromParcel(Parcel source) {
            return new DateDetalDataModel(source);
        }

        @Override
        public DateDetalDataModel[] newArray(int size) {
            // Returns an array of nulls of the given size for the platform to fill.
            return new DateDetalDataModel[size];
        }
    };
}
