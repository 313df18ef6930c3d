/*
 * Holds the user record that comes back from signup as 23 string fields and one int image_count,
 * and makes it parcelable. It travels nested inside SighnUpResponseMain, which writes and reads it
 * with writeParcelable and readParcelable. Inside this class, writeToParcel and the Parcel
 * constructor must list the fields in one identical order, because the Parcel stores no field
 * names.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignupResponse implements Parcelable {
    /**
     * Only image_count is a primitive, so it is the only field that cannot be null. It starts at
     * 0, while every string starts as null until it is set.
     */
    private String facebook_id;
    private String id;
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
    private String voice_url;
    private String logout;
    private String gender;
    private String is_adhar_uploaded;
    private String promo_code;
    private String preferences_set;
    private String profile_picture;
    private String mob_verify;
    private String mobile;
    private int image_count;

    /**
     * The getters and setters pass references through unchanged. Values such as is_adhar_uploaded,
     * approval, mob_verify and preferences_set are kept as strings, so this class does no boolean
     * or numeric interpretation of them.
     */
    public String getIs_adhar_uploaded() {
        return is_adhar_uploaded;
    }

    public void setIs_adhar_uploaded(String is_adhar_uploaded) {
        this.is_adhar_uploaded = is_adhar_uploaded;
    }

    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getPreferences_set() {
        return preferences_set;
    }

    public void setPreferences_set(String preferences_set) {
        this.preferences_set = preferences_set;
    }

    public String getMob_verify() {
        return mob_verify;
    }

    public void setMob_verify(String mob_verify) {
        this.mob_verify = mob_verify;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Creates an empty record: 23 null strings and an image_count of 0. All of these can be
     * written to a Parcel as they are.
     */
    public SignupResponse() {
    }

    /**
     * Returns 0 because the content includes no file descriptors, only strings and one int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 23 strings in declaration order and then the int. The constructor below relies on
     * this exact sequence, because Parcel reads are purely positional.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.facebook_id);
        dest.writeString(this.id);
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
        dest.writeString(this.voice_url);
        dest.writeString(this.logout);
        dest.writeString(this.gender);
        dest.writeString(this.is_adhar_uploaded);
        dest.writeString(this.promo_code);
        dest.writeString(this.preferences_set);
        dest.writeString(this.profile_picture);
        dest.writeString(this.mob_verify);
        dest.writeString(this.mobile);
        // image_count is written last, so the constructor must call readInt only after all 23
        // readString calls. If it read the int earlier, it would pull its value from the bytes of
        // a string field instead.
        dest.writeInt(this.image_count);
    }

    /**
     * Mirrors writeToParcel step for step. For example, if writeToParcel wrote email before
     * lastname while this constructor kept its current order, lastname would end up holding the
     * email and email would hold the last name, with no error raised.
     */
    protected SignupResponse(Parcel in) {
        this.facebook_id = in.readString();
        this.id = in.readString();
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
        this.voice_url = in.readString();
        this.logout = in.readString();
        this.gender = in.readString();
        this.is_adhar_uploaded = in.readString();
        this.promo_code = in.readString();
        this.preferences_set = in.readString();
        this.profile_picture = in.readString();
        this.mob_verify = in.readString();
        this.mobile = in.readString();
        this.image_count = in.readInt();
    }

    /**
     * Android finds this creator by the name CREATOR, which it needs both when it unparcels the
     * object directly and when SighnUpResponseMain reads it with readParcelable. newArray only
     * allocates an array whose slots start out null.
     */
    public static final Parcelable.Creator<SignupResponse> CREATOR = new Parcelable.Creator<SignupResponse>() {
        @Override
        public SignupResponse createFromParcel(Parcel source) {
            return new SignupResponse(source);
        }

        @Override
        public SignupResponse[] newArray(int size) {
            return new SignupResponse[size];
        }
    };
}
