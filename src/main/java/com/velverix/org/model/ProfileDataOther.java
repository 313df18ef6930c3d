/*
 * Holds seventeen profile strings and one int position, and carries them through a Parcel.
 * writeToParcel writes the sixteen strings from id to user_hometown, then gender, then position.
 * The Parcel constructor reads them back in that same order, so both methods must change together.
 * course_name has two accessor pairs, and ProfileDataInnerObject rebuilds this class through
 * CREATOR.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileDataOther implements Parcelable{


    private String id;
    private String firstname;
    private String lastname;
    private String age;
    private String height;
    private String institute;
    private String course_name;
    private String user_about_me;
    private String looking_partner_for;
    private String user_auth_meter;
    private String loc_name;
    private String user_likes;
    private String user_voice;
    private String user_images;
    private String profile_picture;
    private String user_hometown;

    /**
     * getCourse_name and getCourses return the same field, and setCourse_name and setCourses both
     * write it. For example, setCourses("x") followed by getCourse_name() returns "x".
     */
    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * gender is declared between accessors. In the parcel it comes after user_hometown and before
     * position.
     */
    private String gender;
    public String getUser_hometown() {
        return user_hometown;
    }

    public void setUser_hometown(String user_hometown) {
        this.user_hometown = user_hometown;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * position is the only primitive here. It defaults to 0 rather than null and is written last,
     * with writeInt.
     */
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getCourses() {
        return course_name;
    }

    public void setCourses(String courses) {
        this.course_name = courses;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public String getLooking_partner_for() {
        return looking_partner_for;
    }

    public void setLooking_partner_for(String looking_partner_for) {
        this.looking_partner_for = looking_partner_for;
    }

    public String getUser_auth_meter() {
        return user_auth_meter;
    }

    public void setUser_auth_meter(String user_auth_meter) {
        this.user_auth_meter = user_auth_meter;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }

    public String getUser_likes() {
        return user_likes;
    }

    public void setUser_likes(String user_likes) {
        this.user_likes = user_likes;
    }

    public String getUser_voice() {
        return user_voice;
    }

    public void setUser_voice(String user_voice) {
        this.user_voice = user_voice;
    }

    public String getUser_images() {
        return user_images;
    }

    public void setUser_images(String user_images) {
        this.user_images = user_images;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    /**
     * Leaves every string field null and position at 0.
     */
    public ProfileDataOther() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.institute);
        dest.writeString(this.course_name);
        dest.writeString(this.user_about_me);
        dest.writeString(this.looking_partner_for);
        dest.writeString(this.user_auth_meter);
        dest.writeString(this.loc_name);
        dest.writeString(this.user_likes);
        dest.writeString(this.user_voice);
        dest.writeString(this.user_images);
        dest.writeString(this.profile_picture);
        dest.writeString(this.user_hometown);
        dest.writeString(this.gender);
        dest.writeInt(this.position);
    }

    /**
     * Mirrors writeToParcel step for step. Any string inserted into only one of the two methods
     * would shift every later value, and position would then be read from the wrong place.
     */
    protected ProfileDataOther(Parcel in) {
        this.id = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.institute = in.readString();
        this.course_name = in.readString();
        this.user_about_me = in.readString();
        this.looking_partner_for = in.readString();
        this.user_auth_meter = in.readString();
        this.loc_name = in.readString();
        this.user_likes = in.readString();
        this.user_voice = in.readString();
        this.user_images = in.readString();
        this.profile_picture = in.readString();
        this.user_hometown = in.readString();
        this.gender = in.readString();
        this.position = in.readInt();
    }

    /**
     * ProfileDataInnerObject reaches this CREATOR through readParcelable when it rebuilds its
     * nested profile.
     */
    public static final Parcelable.Creator<ProfileDataOther> CREATOR = new Parcelable.Creator<ProfileDataOther>() {
        @Override
        public ProfileDataOther createFromParcel(Parcel source) {
            return new ProfileDataOther(source);
        }

        @Override
        public ProfileDataOther[] newArray(int size) {
            return new ProfileDataOther[size];
        }
    };
}
