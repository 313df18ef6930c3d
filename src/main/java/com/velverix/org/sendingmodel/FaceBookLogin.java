/*
 * Write-only holder for a Facebook sign-in, filled through one setter per field before the fblogin
 * request is built; it has no getters, so nothing in the app reads the values back.
 */
package com.velverix.org.sendingmodel;

/**
 * Body of the fblogin request: the Facebook profile, the device and the location of the user. The
 * field names are the keys sent.
 */
public class FaceBookLogin {
    /**
     * Every field is a String, so ids, dates and flags all go as text, and a field whose setter is
     * never called stays null.
     */
    private String facebook_id;
    private String username;
    private String first_name;
    private String last_name;
    private String email;
    private String gender;
    private String user_about_me;
    private String user_birthday;
    /**
     * user_photos and user_likes each hold a single string, so a list of photos or likes has to be
     * turned into text before it is set.
     */
    private String user_photos;
    private String user_likes;
    private String device_type;
    private String device_id;
    private String device_token;
    /**
     * city, user_hometown and pincode are separate strings; nothing here checks them or combines
     * them.
     */
    private String city;
    private String user_hometown;
    private String pincode;
    private String user_education_history;

    /**
     * The setters only store the value; no trimming or checking happens in this class.
     */
    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public void setUser_photos(String user_photos) {
        this.user_photos = user_photos;
    }

    public void setUser_likes(String user_likes) {
        this.user_likes = user_likes;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUser_hometown(String user_hometown) {
        this.user_hometown = user_hometown;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setUser_education_history(String user_education_history) {
        this.user_education_history = user_education_history;
    }
}
