/*
 * Holds one record of nineteen string fields and carries it between Android components through a
 * Parcel. writeToParcel writes every field in a fixed sequence, and the Parcel constructor,
 * reached only through CREATOR, reads them back in exactly that sequence, so the two methods
 * together define the wire format. The no-argument constructor leaves every field null until a
 * setter fills it. No value is checked or converted anywhere, so each field keeps exactly the text
 * it was given.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OldDatesdataModel implements Parcelable {

    /**
     * date_id is declared apart from the other fields but is still the first value written to and
     * read from the parcel.
     */
    private String date_id;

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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRating_status() {
        return rating_status;
    }

    public void setRating_status(String rating_status) {
        this.rating_status = rating_status;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCafe_name() {
        return cafe_name;
    }

    public void setCafe_name(String cafe_name) {
        this.cafe_name = cafe_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getReason_for_issue() {
        return reason_for_issue;
    }

    public void setReason_for_issue(String reason_for_issue) {
        this.reason_for_issue = reason_for_issue;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The order of this block differs from both the accessor order and the parcel order; only the
     * sequence inside writeToParcel and the Parcel constructor matters for serialization.
     */
    private String user_id;
    private String rating;
    private String feedback;
    private String rating_status;
    private String firstname;
    private String lastname;
    private String age;
    private String height;
    private String user_about_me;
    private String profile_picture;
    private String card_type;
    private String reason_for_issue;
    private String message;
    private String cafe_name;
    private String date_time;
    private String venue_id;
    private String location_name;
    private String reason;

    /**
     * Every field starts as null, and null values pass through the parcel unchanged.
     */
    public OldDatesdataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date_id);
        dest.writeString(this.user_id);
        dest.writeString(this.rating);
        dest.writeString(this.feedback);
        dest.writeString(this.rating_status);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.user_about_me);
        dest.writeString(this.profile_picture);
        dest.writeString(this.card_type);
        dest.writeString(this.reason_for_issue);
        dest.writeString(this.message);
        dest.writeString(this.cafe_name);
        dest.writeString(this.date_time);
        dest.writeString(this.venue_id);
        dest.writeString(this.location_name);
        dest.writeString(this.reason);
    }

    /**
     * Reads must mirror writeToParcel one-for-one. Adding a field to the writer alone, for example
     * right after user_id, would make rating receive the new value and shift every later field by
     * one.
     */
    protected OldDatesdataModel(Parcel in) {
        this.date_id = in.readString();
        this.user_id = in.readString();
        this.rating = in.readString();
        this.feedback = in.readString();
        this.rating_status = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.user_about_me = in.readString();
        this.profile_picture = in.readString();
        this.card_type = in.readString();
        this.reason_for_issue = in.readString();
        this.message = in.readString();
        this.cafe_name = in.readString();
        this.date_time = in.readString();
        this.venue_id = in.readString();
        this.location_name = in.readString();
        this.reason = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel, so the field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<OldDatesdataModel> CREATOR = new Parcelable.Creator<OldDatesdataModel>() {
        @Override
        public OldDatesdataModel createFromParcel(Parcel source) {
            return new OldDatesdataModel(source);
        }

        @Override
        public OldDatesdataModel[] newArray(int size) {
            return new OldDatesdataModel[size];
        }
    };
}
