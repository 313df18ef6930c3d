/*
 * Carries one user's record as fifteen nullable strings (identity, names, email, profile text, age
 * and several status flags), with a getter and setter for each, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android calls to
 * rebuild an instance. A new field has to go into both lists at the same position, or every field
 * after it comes back in the wrong member.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyOtp implements Parcelable {
    /**
     * Every field is a String, numbers and flags included, so a value such as age is held as text
     * exactly as it was given to the setter.
     */
    private String id;
    private String facebook_id;
    private String firstname;
    private String lastname;
    private String email;
    private String user_about_me;
    private String user_photos;
    private String user_hometown;
    private String user_likes;
    private String user_education_history;
    private String age;
    private String user_auth_meter;
    private String approval;
    private String status;
    private String mob_verify;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public String getUser_photos() {
        return user_photos;
    }

    public void setUser_photos(String user_photos) {
        this.user_photos = user_photos;
    }

    public String getUser_hometown() {
        return user_hometown;
    }

    public void setUser_hometown(String user_hometown) {
        this.user_hometown = user_hometown;
    }

    public String getUser_likes() {
        return user_likes;
    }

    public void setUser_likes(String user_likes) {
        this.user_likes = user_likes;
    }

    public String getUser_education_history() {
        return user_education_history;
    }

    public void setUser_education_history(String user_education_history) {
        this.user_education_history = user_education_history;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_auth_meter() {
        return user_auth_meter;
    }

    public void setUser_auth_meter(String user_auth_meter) {
        this.user_auth_meter = user_auth_meter;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMob_verify() {
        return mob_verify;
    }

    public void setMob_verify(String mob_verify) {
        this.mob_verify = mob_verify;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields round-trip as null instead of failing;
        // this order is the layout the Parcel constructor reads.
        dest.writeString(this.id);
        dest.writeString(this.facebook_id);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.email);
        dest.writeString(this.user_about_me);
        dest.writeString(this.user_photos);
        dest.writeString(this.user_hometown);
        dest.writeString(this.user_likes);
        dest.writeString(this.user_education_history);
        dest.writeString(this.age);
        dest.writeString(this.user_auth_meter);
        dest.writeString(this.approval);
        dest.writeString(this.status);
        dest.writeString(this.mob_verify);
    }

    /**
     * Leaves all fifteen fields null until the setters fill them.
     */
    public VerifyOtp() {
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them. Every field is a String and
     * nothing checks the values, so swapping two reads would silently exchange values, for example
     * firstname with lastname.
     */
    protected VerifyOtp(Parcel in) {
        this.id = in.readString();
        this.facebook_id = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.email = in.readString();
        this.user_about_me = in.readString();
        this.user_photos = in.readString();
        this.user_hometown = in.readString();
        this.user_likes = in.readString();
        this.user_education_history = in.readString();
        this.age = in.readString();
        this.user_auth_meter = in.readString();
        this.approval = in.readString();
        this.status = in.readString();
        this.mob_verify = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so its name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<VerifyOtp> CREATOR = new Parcelable.Creator<VerifyOtp>() {
        @Override
        public VerifyOtp createFromParcel(Parcel source) {
            return new VerifyOtp(source);
        }

        @Override
        public VerifyOtp[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new VerifyOtp[size];
        }
    };
}
