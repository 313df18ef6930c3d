/*
 * Holds fourteen string fields and carries them through a Parcel. writeToParcel writes the twelve
 * fields declared first in declaration order, then edu_docs_status and adhar_card_status. The
 * Parcel constructor reads them back in the same order. No value is parsed, so status and
 * user_auth_meter stay as text, and ProfileStrenghtMainModel nests this class through CREATOR.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileStrengthDataModel implements Parcelable {

    private String id;
    private String user_id;
    private String facebook;
    private String mobile;
    private String linkedin;
    private String edu_docs;
    /**
     * Accessor names copy each field's spelling exactly, so getAdahar_card and
     * getAdhar_card_status read fields spelled differently.
     */
    private  String adahar_card;
    /**
     * This status is a String, unlike the int status in ProfileStrenghtMainModel that wraps this
     * model.
     */
    private String status;
    private String linkedin_url;
    private String edu_docs_url;
    private String adahar_card_url;
    private String user_auth_meter;

    public String getEdu_docs_status() {
        return edu_docs_status;
    }

    public void setEdu_docs_status(String edu_docs_status) {
        this.edu_docs_status = edu_docs_status;
    }

    public String getAdhar_card_status() {
        return adhar_card_status;
    }

    public void setAdhar_card_status(String adhar_card_status) {
        this.adhar_card_status = adhar_card_status;
    }

    /**
     * These two fields are declared after their accessors and are the last two values in the
     * parcel.
     */
    private String edu_docs_status;
    private String adhar_card_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getEdu_docs() {
        return edu_docs;
    }

    public void setEdu_docs(String edu_docs) {
        this.edu_docs = edu_docs;
    }

    public String getAdahar_card() {
        return adahar_card;
    }

    public void setAdahar_card(String adahar_card) {
        this.adahar_card = adahar_card;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public String getEdu_docs_url() {
        return edu_docs_url;
    }

    public void setEdu_docs_url(String edu_docs_url) {
        this.edu_docs_url = edu_docs_url;
    }

    public String getAdahar_card_url() {
        return adahar_card_url;
    }

    public void setAdahar_card_url(String adahar_card_url) {
        this.adahar_card_url = adahar_card_url;
    }

    public String getUser_auth_meter() {
        return user_auth_meter;
    }

    public void setUser_auth_meter(String user_auth_meter) {
        this.user_auth_meter = user_auth_meter;
    }

    /**
     * Leaves all fourteen fields null until setters fill them.
     */
    public ProfileStrengthDataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.facebook);
        dest.writeString(this.mobile);
        dest.writeString(this.linkedin);
        dest.writeString(this.edu_docs);
        dest.writeString(this.adahar_card);
        dest.writeString(this.status);
        dest.writeString(this.linkedin_url);
        dest.writeString(this.edu_docs_url);
        dest.writeString(this.adahar_card_url);
        dest.writeString(this.user_auth_meter);
        dest.writeString(this.edu_docs_status);
        dest.writeString(this.adhar_card_status);
    }

    /**
     * Reads the fourteen strings in the order writeToParcel wrote them. For example, mobile is the
     * fourth value, because id, user_id and facebook come before it.
     */
    protected ProfileStrengthDataModel(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.facebook = in.readString();
        this.mobile = in.readString();
        this.linkedin = in.readString();
        this.edu_docs = in.readString();
        this.adahar_card = in.readString();
        this.status = in.readString();
        this.linkedin_url = in.readString();
        this.edu_docs_url = in.readString();
        this.adahar_card_url = in.readString();
        this.user_auth_meter = in.readString();
        this.edu_docs_status = in.readString();
        this.adhar_card_status = in.readString();
    }

    /**
     * ProfileStrenghtMainModel rebuilds its nested model through this CREATOR.
     */
    public static final Parcelable.Creator<ProfileStrengthDataModel> CREATOR = new Parcelable.Creator<ProfileStrengthDataModel>() {
        @Override
        public ProfileStrengthDataModel createFromParcel(Parcel source) {
            return new ProfileStrengthDataModel(source);
        }

        @Override
        public ProfileStrengthDataModel[] newArray(int size) {
            return new ProfileStrengthDataModel[size];
        }
    };
}
