package com.velverix.org.sendingmodel;

import java.util.ArrayList;

/**
 * Body of the preferences request. The field names are the keys sent, the same names that
 * showpreferences answers with: looking_for holds the genders ("Male", "Female" or
 * "Male,Female"), looking_partner_for the partner type, from_age and to_age the age range and
 * loc_id the ids of the chosen meeting places.
 */
public class MyPrefrancesSend {
    private String id;
    private String from_age;
    private String to_age;
    private String looking_for;
    private String looking_partner_for;
    private ArrayList<String> loc_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setFromAge(String fromAge) {
        this.from_age = fromAge;
    }

    public void setToAge(String toAge) {
        this.to_age = toAge;
    }

    public void setInterstedIn(String interstedIn) {
        this.looking_for = interstedIn;
    }

    public void setLookingFor(String lookingFor) {
        this.looking_partner_for = lookingFor;
    }

    public void setPreferedLocID(ArrayList<String> preferedLocID) {
        this.loc_id = preferedLocID;
    }
}
