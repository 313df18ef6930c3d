/*
 * Groups one nested ProfileDataOther with two string lists and carries them through a Parcel as a
 * unit. writeToParcel writes the nested profile first, then mutualLikes, then user_photos, and the
 * Parcel constructor reads them back in that same sequence. The nested profile is serialized by
 * its own writeToParcel and rebuilt through its CREATOR.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProfileDataInnerObject implements Parcelable {


    /**
     * Both lists start empty, so a default instance returns empty lists rather than null. A setter
     * can still store null, and a null list is rebuilt as null after parcelling.
     */
    private List<String> mutualLikes = new ArrayList<>();
    private List<String> user_photos = new ArrayList<>();
    private ProfileDataOther profile;

    public List<String> getUser_photos() {
        return user_photos;
    }

    public void setUser_photos(List<String> user_photos) {
        this.user_photos = user_photos;
    }

    public ProfileDataInnerObject() {
    }

    protected ProfileDataInnerObject(Parcel in) {
        // The class loader of ProfileDataOther is passed so that Android can find that class's
        // CREATOR while reading the nested object.
        this.profile = in.readParcelable(ProfileDataOther.class.getClassLoader());
        this.mutualLikes = in.createStringArrayList();
        this.user_photos = in.createStringArrayList();
    }

    public ProfileDataOther getProfile() {
        return profile;
    }

    public void setProfile(ProfileDataOther profile) {
        this.profile = profile;
    }

    public List<String> getMutualLikes() {
        return mutualLikes;
    }

    public void setMutualLikes(List<String> mutualLikes) {
        this.mutualLikes = mutualLikes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on to the nested profile's writeToParcel.
        dest.writeParcelable(this.profile, flags);
        dest.writeStringList(this.mutualLikes);
        dest.writeStringList(this.user_photos);
    }

    public static final Parcelable.Creator<ProfileDataInnerObject> CREATOR = new Parcelable.Creator<ProfileDataInnerObject>() {
        @Override
        public ProfileDataInnerObject createFromParcel(Parcel source) {
            return new ProfileDataInnerObject(source);
        }

        @Override
        public ProfileDataInnerObject[] newArray(int size) {
            return new ProfileDataInnerObject[size];
        }
    };
}
