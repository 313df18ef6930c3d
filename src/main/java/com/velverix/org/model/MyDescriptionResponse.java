/*
 * Holds a user's profile as fifteen String fields. These include ids, names, email, age, hometown,
 * likes, photos, education history, and the status, approval and mob_verify values. The class
 * implements Parcelable so the profile can move between components in one object. Nothing is
 * parsed or checked: status, approval, mob_verify and age stay as text, and any field may be null.
 * writeToParcel and the Parcel constructor list the fields in declaration order, and that shared
 * order is the only link between the written and read values. CREATOR rebuilds single instances
 * and arrays for the platform.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyDescriptionResponse implements Parcelable {

    /**
     * The values are Strings even where they look numeric or like flags. A caller comparing status
     * or approval must compare text, for example with equals.
     */
    private String user_likes;
    private String status;
    private String user_hometown;
    private String approval;
    private String lastname;
    private String user_auth_meter;
    private String mob_verify;
    private String user_about_me;
    private String firstname;
    private String id;
    private String email;
    private String user_photos;
    private String age;
    private String facebook_id;
    private String user_education_history;

    public String getUser_likes() {
        return user_likes;
    }

    public void setUser_likes(String user_likes) {
        this.user_likes = user_likes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_hometown() {
        return user_hometown;
    }

    public void setUser_hometown(String user_hometown) {
        this.user_hometown = user_hometown;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getUser_auth_meter() {
        return user_auth_meter;
    }

    public void setUser_auth_meter(String user_auth_meter) {
        this.user_auth_meter = user_auth_meter;
    }

    public String getMob_verify() {
        return mob_verify;
    }

    public void setMob_verify(String mob_verify) {
        this.mob_verify = mob_verify;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_photos() {
        return user_photos;
    }

    public void setUser_photos(String user_photos) {
        this.user_photos = user_photos;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getUser_education_history() {
        return user_education_history;
    }

    public void setUser_education_history(String user_education_history) {
        this.user_education_history = user_education_history;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order follows the field declarations from user_likes to user_education_history. Keep
        // it in step with the constructor below.
        dest.writeString(this.user_likes);
        dest.writeString(this.status);
        dest.writeString(this.user_hometown);
        dest.writeString(this.approval);
        dest.writeString(this.lastname);
        dest.writeString(this.user_auth_meter);
        dest.writeString(this.mob_verify);
        dest.writeString(this.user_about_me);
        dest.writeString(this.firstname);
        dest.writeString(this.id);
        dest.writeString(this.email);
        dest.writeString(this.user_photos);
        dest.writeString(this.age);
        dest.writeString(this.facebook_id);
        dest.writeString(this.user_education_history);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public MyDescriptionResponse() {
    }

    /**
     * Reads the fifteen strings in the same order writeToParcel wrote them. Inserting a field on
     * only one side shifts every later value, for example putting email into id.
     */
    protected MyDescriptionResponse(Parcel in) {
        this.user_likes = in.readString();
        this.status = in.readString();
        this.user_hometown = in.readString();
        this.approval = in.readString();
        this.lastname = in.readString();
        this.user_auth_meter = in.readString();
        this.mob_verify = in.readString();
        this.user_about_me = in.readString();
        this.firstname = in.readString();
        this.id = in.readString();
        this.email = in.readString();
        this.user_photos = in.readString();
        this.age = in.readString();
        this.facebook_id = in.readString();
        this.user_education_history = in.readString();
    }

    /**
     * The platform finds this public static final CREATOR by name to unparcel the class.
     */
    public static final Parcelable.Creator<MyDescriptionResponse> CREATOR = new Parcelable.Creator<MyDescriptionResponse>() {
        @Override
        public MyDescriptionResponse createFromParcel(Parcel source) {
            return new MyDescriptionResponse(source);
        }

        @Override
        public MyDescriptionResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size. The platform fills it when it
            // unparcels an array.
            return new MyDescriptionResponse[size];
        }
    };
}
