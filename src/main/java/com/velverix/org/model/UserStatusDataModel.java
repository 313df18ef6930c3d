/*
 * Holds a compact user status record of eight string fields, and makes it parcelable so it can
 * travel nested inside UserStatusMainModel. The eight strings are written and read back in one
 * fixed, matching order.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStatusDataModel implements Parcelable {
    /**
     * All eight fields are Strings that start out null. Flags such as mob_verify, approval and
     * preferences_set are kept as text exactly as they are set, with no conversion.
     */
    private String id;
    private String mob_verify;
    private String approval;
    private String preferences_set;
    private String is_adhar_uploaded;
    private String promo_code;
    private String referal_id;
    private String profile_picture;

    /**
     * The setters accept any value, including null, and the getters return it unchanged. This
     * class does no validation of its own.
     */
    public String getIs_adhar_uploaded() {
        return is_adhar_uploaded;
    }

    public void setIs_adhar_uploaded(String is_adhar_uploaded) {
        this.is_adhar_uploaded = is_adhar_uploaded;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getReferal_id() {
        return referal_id;
    }

    public void setReferal_id(String referal_id) {
        this.referal_id = referal_id;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMob_verify() {
        return mob_verify;
    }

    public void setMob_verify(String mob_verify) {
        this.mob_verify = mob_verify;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getPreferences_set() {
        return preferences_set;
    }

    public void setPreferences_set(String preferences_set) {
        this.preferences_set = preferences_set;
    }

    /**
     * Leaves all eight fields null. Such an instance can still be parcelled, because writeString
     * accepts null.
     */
    public UserStatusDataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings in declaration order, without names. The constructor below must
     * read them back in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.mob_verify);
        dest.writeString(this.approval);
        dest.writeString(this.preferences_set);
        dest.writeString(this.is_adhar_uploaded);
        dest.writeString(this.promo_code);
        dest.writeString(this.referal_id);
        dest.writeString(this.profile_picture);
    }

    /**
     * Reads in the same order that writeToParcel wrote. For example, if promo_code and referal_id
     * were swapped in only one of the two methods, each of those fields would silently receive the
     * other's value.
     */
    protected UserStatusDataModel(Parcel in) {
        this.id = in.readString();
        this.mob_verify = in.readString();
        this.approval = in.readString();
        this.preferences_set = in.readString();
        this.is_adhar_uploaded = in.readString();
        this.promo_code = in.readString();
        this.referal_id = in.readString();
        this.profile_picture = in.readString();
    }

    /**
     * Android locates this object by the name CREATOR, both for direct unparcelling and for
     * readParcelable in UserStatusMainModel. newArray returns an array whose slots start out null.
     */
    public static final Parcelable.Creator<UserStatusDataModel> CREATOR = new Parcelable.Creator<UserStatusDataModel>() {
        @Override
        public UserStatusDataModel createFromParcel(Parcel source) {
            return new UserStatusDataModel(source);
        }

        @Override
        public UserStatusDataModel[] newArray(int size) {
            return new UserStatusDataModel[size];
        }
    };
}
