/*
 * Holds one profile-and-preference record as 27 string fields with plain getters and setters, and
 * lets Android flatten it into a Parcel and rebuild it. writeToParcel and the protected Parcel
 * constructor form a matched pair: the strings go out in one fixed sequence and must come back in
 * that same sequence. CREATOR ties the two together so the platform can rebuild instances, singly
 * or as arrays, from a Parcel.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowPreferenceDataModel implements Parcelable {
    /**
     * Every field is a String, including ones that look numeric such as age, from_age, to_age,
     * height and the score fields. So this class never parses or range-checks them, and a null
     * value stays null through the setters, getters and the parcel round trip.
     */
    private String id;
    private String firstname;
    private String lastname;
    private String age;
    private String gender;
    private String looking_for;
    private String looking_partner_for;
    private String from_age;
    private String to_age;
    private String height;
    private String user_pic;
    private String user_about_me;
    private String user_hometown;
    private String user_likes;
    private String user_education_history;
    private String course_name;
    private String institute_name;
    private String course;
    private String status;
    private String loc_name;
    private String loc_id;
    private String user_auth_meter;
    private String casanova_score;
    private String profile_picture;
    private String penalty_score;
    private String institute;
    private String voice_url;

    /**
     * The accessors store and return exactly the reference passed in, with no checks or copies.
     * Their order in the class has no effect on the parcel format, which only writeToParcel and
     * the Parcel constructor fix.
     */
    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public void setInstitute_name(String institute_name) {
        this.institute_name = institute_name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(String loc_id) {
        this.loc_id = loc_id;
    }

    public String getPenalty_score() {
        return penalty_score;
    }

    public void setPenalty_score(String penalty_score) {
        this.penalty_score = penalty_score;
    }

    public String getCasanova_score() {
        return casanova_score;
    }

    public void setCasanova_score(String casanova_score) {
        this.casanova_score = casanova_score;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getUser_auth_meter() {
        return user_auth_meter;
    }

    public void setUser_auth_meter(String user_auth_meter) {
        this.user_auth_meter = user_auth_meter;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
    }

    public String getLooking_partner_for() {
        return looking_partner_for;
    }

    public void setLooking_partner_for(String looking_partner_for) {
        this.looking_partner_for = looking_partner_for;
    }

    public String getFrom_age() {
        return from_age;
    }

    public void setFrom_age(String from_age) {
        this.from_age = from_age;
    }

    public String getTo_age() {
        return to_age;
    }

    public void setTo_age(String to_age) {
        this.to_age = to_age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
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

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    /**
     * Leaves all 27 fields null until setters are called. Writing such an instance to a Parcel
     * still works, because writeString accepts null.
     */
    public ShowPreferenceDataModel() {
    }

    /**
     * Returning 0 declares that the flattened form contains no file descriptors, which matches the
     * fact that only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 27 strings in declaration order, with no names or count recorded. The Parcel is
     * read back purely by position, so the constructor below must read in exactly this order. A
     * null field is written with a null marker and comes back from readString as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.age);
        dest.writeString(this.gender);
        dest.writeString(this.looking_for);
        dest.writeString(this.looking_partner_for);
        dest.writeString(this.from_age);
        dest.writeString(this.to_age);
        dest.writeString(this.height);
        dest.writeString(this.user_pic);
        dest.writeString(this.user_about_me);
        dest.writeString(this.user_hometown);
        dest.writeString(this.user_likes);
        dest.writeString(this.user_education_history);
        dest.writeString(this.course_name);
        dest.writeString(this.institute_name);
        dest.writeString(this.course);
        dest.writeString(this.status);
        dest.writeString(this.loc_name);
        dest.writeString(this.loc_id);
        dest.writeString(this.user_auth_meter);
        dest.writeString(this.casanova_score);
        dest.writeString(this.profile_picture);
        dest.writeString(this.penalty_score);
        dest.writeString(this.institute);
        dest.writeString(this.voice_url);
    }

    /**
     * Reads the strings back in the same order that writeToParcel wrote them. For example, if a
     * new value were written right after id but not read here, firstname would receive that new
     * value and lastname would receive the old firstname. Every later field would shift by one,
     * and voice_url would get penalty_score's old neighbour, institute.
     */
    protected ShowPreferenceDataModel(Parcel in) {
        this.id = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.age = in.readString();
        this.gender = in.readString();
        this.looking_for = in.readString();
        this.looking_partner_for = in.readString();
        this.from_age = in.readString();
        this.to_age = in.readString();
        this.height = in.readString();
        this.user_pic = in.readString();
        this.user_about_me = in.readString();
        this.user_hometown = in.readString();
        this.user_likes = in.readString();
        this.user_education_history = in.readString();
        this.course_name = in.readString();
        this.institute_name = in.readString();
        this.course = in.readString();
        this.status = in.readString();
        this.loc_name = in.readString();
        this.loc_id = in.readString();
        this.user_auth_meter = in.readString();
        this.casanova_score = in.readString();
        this.profile_picture = in.readString();
        this.penalty_score = in.readString();
        this.institute = in.readString();
        this.voice_url = in.readString();
    }

    /**
     * Android looks this object up by the exact name CREATOR when it unparcels the class, so it
     * must stay public, static and final. createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ShowPreferenceDataModel> CREATOR = new Parcelable.Creator<ShowPreferenceDataModel>() {
        @Override
        public ShowPreferenceDataModel createFromParcel(Parcel source) {
            return new ShowPreferenceDataModel(source);
        }

        @Override
        public ShowPreferenceDataModel[] newArray(int size) {
            // Only allocates the array, so all of its elements start out null. Parcel fills them
            // in afterwards when it reads an array of this type.
            return new ShowPreferenceDataModel[size];
        }
    };
}
