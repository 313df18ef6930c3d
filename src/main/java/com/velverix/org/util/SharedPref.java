/*
 * Stores user profile fields, login state, counters and boolean overlay flags in one private
 * SharedPreferences file named appPref. The first getInstance call builds the single instance and
 * opens that file, and the accessors then reuse the preferences object and a single Editor. Each
 * setter puts one typed value under a fixed key and commits it at once. Each getter reads that key
 * back and returns a default when it is absent: "" for most strings, "000" for the user id, 0 or
 * -1 for counters, and false for flags. clearPreference wipes every key, returning all getters to
 * those defaults.
 */
package com.velverix.org.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    /**
     * Created on the first getInstance call and kept for the life of the process; later calls
     * return it whatever context they pass.
     */
    private static SharedPref mSharedPref;
    /**
     * Static, but assigned only by the constructor, which runs once, so every accessor reads the
     * same appPref file.
     */
    private static SharedPreferences mPreferences;
    /**
     * One Editor is made in the constructor and reused by every setter. Since each put is followed
     * straight away by commit, no edit stays pending between calls.
     */
    private SharedPreferences.Editor editor;

    private SharedPref(Context context) {
        // MODE_PRIVATE keeps the file to this app. Only the returned SharedPreferences and its
        // Editor are kept, not the context itself.
        mPreferences = context.getSharedPreferences("appPref",
                Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    public static final SharedPref getInstance(Context context) {

        if (mSharedPref == null) {
            mSharedPref = new SharedPref(context);
        }
        return mSharedPref;
    }

    public void clearPreference() {
        // Uses a fresh Editor rather than the shared one. clear removes every key, so login state,
        // user id and all overlay flags fall back to their defaults, such as "000" from getUserId.
        mPreferences.edit().clear().commit();
    }

    public String getUserId() {
        // Defaults to "000" rather than "", so a stored "000" cannot be told apart from no id at
        // all.
        return mPreferences.getString("UserID", "000");
    }

    public void setUserIdInPref(String userId) {
        // commit writes to disk before it returns and reports success as a boolean, which this
        // setter and every other setter here drop.
        editor.putString("UserID", userId).commit();
    }


    public void setShowPreranceCaseno(int page) {

        // Stored as an int. Reading this key with getString or getBoolean would throw
        // ClassCastException, so each key keeps the one type its setter writes.
        editor.putInt("show_pref_case_number", page).commit();
    }

    public int getPrefShowcaseNumber() {
        return mPreferences.getInt("show_pref_case_number", 0);
    }

    public void setShowCaseno(int page) {

        editor.putInt("show_case_number", page).commit();
    }

    public int getShowcaseNumber() {
        return mPreferences.getInt("show_case_number", 0);
    }


    public void setShowCasenoForDetailActvity(int page) {
        editor.putInt("show_case_number_for_detail", page).commit();
    }

    public int getShowcaseNumberForDetailActvity() {
        // Returns -1 when never set, unlike the two other case-number getters, which return 0.
        return mPreferences.getInt("show_case_number_for_detail", -1);
    }


    public void setDatesStatus(String page) {
        // A null argument makes putString remove the key, as SharedPreferences.Editor defines, so
        // getDatesStatus then returns "" again; the same holds for every String setter here.
        editor.putString("user_successfull_dates", page).commit();
    }

    public String getDatesStatus() {
        return mPreferences.getString("user_successfull_dates", "");
    }


    // User Address
    public void wirteUserAddress(String name) {
        editor.putString("user_address", name).commit();
    }

    public String getUserAddress() {
        return mPreferences.getString("user_address", "");
    }

    // for User Name
    public void wirteUserName(String name) {
        editor.putString("user_name", name).commit();
    }

    public String getUserName() {
        return mPreferences.getString("user_name", "");
    }

    // for User Email
    public void wirteUserEmail(String email) {
        // Stored key names need not match method names; here wirteUserEmail writes useremail.
        // Renaming a key leaves values already on disk unread.
        editor.putString("useremail", email).commit();
    }

    public String getUserEmail() {
        return mPreferences.getString("useremail", "");
    }

    // for User Fisrt Name
    public void setUserFirstName(String email) {
        editor.putString("firstname", email).commit();
    }

    public String getUserFirstName() {
        return mPreferences.getString("firstname", "");
    }

    // for User Last Name
    public void setUserLastName(String email) {
        editor.putString("lastname", email).commit();
    }

    public String getUserLastName() {
        return mPreferences.getString("lastname", "");
    }


    // for User Mobile
    public void setUserMobile(String email) {
        // The mobile number is kept as a String, so leading zeros or a plus sign survive
        // unchanged.
        editor.putString("mobile_no", email).commit();
    }

    public String getUserMobile() {
        return mPreferences.getString("mobile_no", "");
    }

    // for User Gender
    public void setUserGender(String gender) {
        editor.putString("gender", gender).commit();
    }

    public String getUserGender() {
        return mPreferences.getString("gender", "");
    }


    // for User Mobile Verify
    public void setUserMobileVerfy(String userMobileVerfy) {
        // The verification state is a String, not a boolean, and reads "" when never set.
        editor.putString("mob_verify", userMobileVerfy).commit();
    }

    public String getUserMobileVerfy() {
        return mPreferences.getString("mob_verify", "");
    }


    // for User Prefarance Set
    public void setUserPrefarnceSet(String userPrefarnceSet) {
        editor.putString("preferences_set", userPrefarnceSet).commit();
    }

    public String getUserPrefarnceSet() {
        return mPreferences.getString("preferences_set", "");
    }


    // for Approval
    public void setApproval(String approval) {
        editor.putString("approval", approval).commit();
    }

    public String getApproval() {
        return mPreferences.getString("approval", "");
    }

    // for Facebook ID
    public void setFaceBookId(String approval) {
        editor.putString("facebook_id", approval).commit();
    }

    public String getFaceBookId() {
        return mPreferences.getString("facebook_id", "");
    }

    // for About Me
    public void setUserAboutMe(String useraboutme) {
        editor.putString("user_about_me", useraboutme).commit();
    }

    public String getUserAboutMe() {
        return mPreferences.getString("user_about_me", "");
    }


    // for User Photos
    public void setUserPhotos(String photos) {
        editor.putString("user_photos", photos).commit();
    }

    public String getUserPhotos() {
        return mPreferences.getString("user_photos", "");
    }


    // for User HomeTown
    public void setUserHomeTown(String homeTown) {
        editor.putString("user_hometown", homeTown).commit();
    }

    public String getUserHomeTown() {
        return mPreferences.getString("user_hometown", "");
    }


    // for User Likes
    public void setUserLikes(String userLikes) {
        editor.putString("user_likes", userLikes).commit();
    }

    public String getUserLikes() {
        return mPreferences.getString("user_likes", "");
    }


    // for User Education History
    public void setUserEducationHistory(String homeTown) {
        editor.putString("user_education_history", homeTown).commit();
    }

    public String getUserEducationHistory() {
        return mPreferences.getString("user_education_history", "");
    }


    // for User Age
    public void setUserAge(String age) {
        // Age is stored as a String rather than an int, so nothing here checks that it is numeric.
        editor.putString("age", age).commit();
    }

    public String getUserAge() {
        return mPreferences.getString("age", "");
    }


    // for UserAuth Meter
    public void setUserAuthMeter(String userAuthMeter) {
        editor.putString("user_auth_meter", userAuthMeter).commit();
    }

    public String getUserAuthMeter() {
        return mPreferences.getString("user_auth_meter", "");
    }


    // for GCM ID
    public void setGcmId(String gcmid) {
        // The id goes under the key fcm_id, which getGcmID reads back.
        editor.putString("fcm_id", gcmid).commit();
    }

    public String getGcmID() {
        return mPreferences.getString("fcm_id", "");
    }
    // for GCM ID End

    public void setLoginState(boolean login) {
        // Login state defaults to false, so a fresh install or a cleared file reads as not logged
        // in.
        editor.putBoolean("isLogin", login).commit();
    }

    public boolean isLogin() {
        return mPreferences.getBoolean("isLogin", false);
    }


    // Store Overlay Prefance

    // Photos Addd
    public void setAddPhotoOverlayState(boolean login) {
        // Every overlay flag from here on defaults to false. Each one reads false on first run and
        // again after clearPreference, until its setter stores true.
        editor.putBoolean("isAddOverlayShow", login).commit();
    }

    public boolean isAddOverLayShowd() {
        return mPreferences.getBoolean("isAddOverlayShow", false);
    }

    // About me
    public void setAboutMeOverlayState(boolean login) {
        editor.putBoolean("isAboutMeOverlayShow", login).commit();
    }

    public boolean isAboutMeOverLayShowd() {
        return mPreferences.getBoolean("isAboutMeOverlayShow", false);
    }


    //Voice Recording
    public void setVoiceOverlayState(boolean login) {
        editor.putBoolean("isVoiceOverlayShow", login).commit();
    }

    public boolean isVoiceOverLayShowd() {
        return mPreferences.getBoolean("isVoiceOverlayShow", false);
    }

    //Educaiton
    public void setEducationOverlayState(boolean login) {
        editor.putBoolean("isEducationOverlayShow", login).commit();
    }

    public boolean isEducationOverLayShowd() {
        return mPreferences.getBoolean("isEducationOverlayShow", false);
    }


    //Begin Your Jurney
    public void setBeginYourJurneyOverlayState(boolean login) {
        editor.putBoolean("isBeginOverlayShow", login).commit();
    }

    public boolean isBeginYourJurneyOverLayShowd() {
        return mPreferences.getBoolean("isBeginOverlayShow", false);
    }

    //Select Date Time
    public void setSelectDateTimeOverlayState(boolean login) {
        editor.putBoolean("isSelectdatetimeOverlayShow", login).commit();
    }

    public boolean isSelectDateTimeOverLayShowd() {
        return mPreferences.getBoolean("isSelectdatetimeOverlayShow", false);
    }


    // PRefferd Location
    public void setPreffredLocationOverlayState(boolean login) {
        editor.putBoolean("isPreffredlocationOverlayShow", login).commit();
    }

    public boolean isPreffredLocationOverLayShowd() {
        return mPreferences.getBoolean("isPreffredlocationOverlayShow", false);
    }

    //Find Your Date
    public void setFindYourDateOverlayState(boolean login) {
        editor.putBoolean("isFindYourDatelocationOverlayShow", login).commit();
    }

    public boolean isFindYourDateOverLayShowd() {
        return mPreferences.getBoolean("isFindYourDatelocationOverlayShow", false);
    }

    //Secrate Code
    public void setSecrateCodeOverlayState(boolean login) {
        // The key is spelled isSEcretCodeOverlayShow with a capital E; since keys are
        // case-sensitive, both methods here must keep that spelling.
        editor.putBoolean("isSEcretCodeOverlayShow", login).commit();
    }

    public boolean isSecrateCodeOverLayShowd() {
        return mPreferences.getBoolean("isSEcretCodeOverlayShow", false);
    }

    //trackyour date
    public void setTrackYourDateOverlayState(boolean login) {
        editor.putBoolean("isTrackYourdateOverlayShow", login).commit();
    }

    public boolean isTrackYourDateOverLayShowd() {
        return mPreferences.getBoolean("isTrackYourdateOverlayShow", false);
    }


    //cancelDates
    public void setCancelDateOverlayState(boolean login) {
        editor.putBoolean("isCanceldateOverlayShow", login).commit();
    }

    public boolean isCancelDateOverLayShowd() {
        return mPreferences.getBoolean("isCanceldateOverlayShow", false);
    }

    // Date Adapoter
    public void setDatesAdapterOverlayState(boolean login) {
        editor.putBoolean("isDateAdpterOverlayShow", login).commit();
    }

    public boolean isDateAdapterOverLayShowd() {
        return mPreferences.getBoolean("isDateAdpterOverlayShow", false);
    }

    public void setDatesAdapterSmallOverlayState(boolean login) {
        // A separate key from isDateAdpterOverlayShow, so the two date adapter overlays are
        // tracked apart.
        editor.putBoolean("isDateAdpterSmallOverlayShow", login).commit();
    }

    public boolean isDateAdapterSmallOverLayShowd() {
        return mPreferences.getBoolean("isDateAdpterSmallOverlayShow", false);
    }

    // Authenticity
    public void setAunthiticityOverlayState(boolean login) {
        // Stored as isAuthOverlayShow and read back by isAunthicityOverLayShowd.
        editor.putBoolean("isAuthOverlayShow", login).commit();
    }

    public boolean isAunthicityOverLayShowd() {
        return mPreferences.getBoolean("isAuthOverlayShow", false);
    }

    //AskoutLeft
    public void setAskOutLeftOverlayState(boolean login) {
        editor.putBoolean("isAskOutLeftShow", login).commit();
    }

    public boolean isAskOutLeftOverLayShowd() {
        return mPreferences.getBoolean("isAskOutLeftShow", false);
    }

    //AskoutRight
    public void setAskOutRightOverlayState(boolean login) {
        editor.putBoolean("isAskOutRightOverlayShow", login).commit();
    }

    public boolean isAskOutRightOverLayShowd() {
        return mPreferences.getBoolean("isAskOutRightOverlayShow", false);
    }

    //Apanlity
    public void setPenalityOverlayState(boolean login) {
        // Writes isApanlityOverlayShow, the same key that isPenalityOverLayShowd reads.
        editor.putBoolean("isApanlityOverlayShow", login).commit();
    }

    public boolean isPenalityOverLayShowd() {
        return mPreferences.getBoolean("isApanlityOverlayShow", false);
    }


    public void setCaseNovaOverlayState(boolean login) {
        // The key is isCasaNovaOverlayShow, shared with isCasaNovaOverLayShowd.
        editor.putBoolean("isCasaNovaOverlayShow", login).commit();
    }

    public boolean isCasaNovaOverLayShowd() {
        return mPreferences.getBoolean("isCasaNovaOverlayShow", false);
    }

    // for Reffere ID
    public void setRefferId(String refferId) {
        // getRefferId returns "" until a value is stored under reffer_id.
        editor.putString("reffer_id", refferId).commit();
    }

    public String getRefferId() {
        return mPreferences.getString("reffer_id", "");
    }


    public void setIsDescriptionShown(boolean isDescriptionShown) {
        // Unlike the other keys, IS_DESCRIPTION_SHOWN is upper case; lookups are case-sensitive,
        // so it must be written exactly so.
        editor.putBoolean("IS_DESCRIPTION_SHOWN", isDescriptionShown).commit();
    }

    public boolean getIsDescriptionShown() {
        return mPreferences.getBoolean("IS_DESCRIPTION_SHOWN", false);
    }

}
