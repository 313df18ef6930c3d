/*
 * Holds the app's shared string and int constants: user-facing messages, a server base URL, key
 * strings for profile and settings values, flags recording which help overlays were shown, font
 * paths and numeric codes. Interface fields are implicitly public, static and final. The entries
 * written without modifiers are therefore constants like the rest, reachable as C.NAME or by
 * implementing C.
 */
package com.velverix.org.util;

public interface C {
    /**
     * Plain display text with no format placeholders. The pairs below give an explanation text and
     * a denied text for camera, storage, location, contacts, phone and SMS.
     */
    public static final String ALL_DATA_FEILD_REQIRED = "please fill all data";
    public static final String CAMERA_PERMISSON_MESSAGE = "Camera permission allows us to take image from camera. Please allow in App Settings for additional functionality.";
    public static final String DENIED_CAMERA_PERMISSON_MESSAGE = "CAMERA permissions has NOT been granted. Please allow in App Settings for additional functionality.";
    public static final String STORAGE_PERMISSON_MESSAGE = "Storage permission allows us to store image in your device. Please allow in App Settings for additional functionality.";
    public static final String DENIED_STORAGE_PERMISSON_MESSAGE = "Storage permissions has NOT been granted. Please allow in App Settings for additional functionality.";
    public static final String LOCATION_PERMISSON_MESSAGE = "Location permission allows us to find your location. Please allow in App Settings for additional functionality.";
    public static final String DENIED_LOCATION_PERMISSON_MESSAGE = "Location permissions has NOT been granted. Please allow in App Settings for additional functionality.";
    public static final String CONTACT_PERMISSON_MESSAGE = "Contact permission allows us to get your contact and email. Please allow in App Settings for additional functionality.";
    public static final String DENIED_CONTACT_PERMISSON_MESSAGE = "Contact permissions has NOT been granted. Please allow in App Settings for additional functionality.";
    public static final String PHONE_PERMISSON_MESSAGE = "Call permission allows us to call from your device. Please allow in App Settings for additional functionality.";
    public static final String DENIED_PHONE_CALL_PERMISSON_MESSAGE = "Phone call permissions has NOT been granted. Please allow in App Settings for additional functionality.";
    public static final String SMS_PERMISSON_MESSAGE = "Sms permission allows us to send sms. Please allow in App Settings for additional functionality.";
    public static final String DENIED_SMS_PERMISSON_MESSAGE = "SMS permissions has NOT been granted. Please allow in App Settings for additional functionality.";
    /**
     * Ends in a slash, so a relative endpoint can be appended by plain concatenation; adding
     * FCM_UPDATE_URL gives the base followed by updatefcmid.
     */
    public String baseURL = "https://api.example-app.example/index.php/";
    public String NET_ERROR_MESSAGE = "Please check your internet connection or try again later";
    public String APP_PREF = "appPref";
    public String IS_LOGIN = "isLogin";
    public String USERID = "UserID";
    /**
     * These key values equal the matching VerifyOtp field names, as do facebook_id, firstname,
     * lastname and mob_verify below, so the same text names a field in both places.
     */
    public String USER_ABOUT_ME = "user_about_me";
    public String USER_PHOTOS = "user_photos";
    public String USER_HOME_TOWN = "user_hometown";
    public String USER_LIKES = "user_likes";
    public String USER_EDUCATION_HISTORY = "user_education_history";
    public String AGE = "age";
    public String USER_AUTH_METER = "user_auth_meter";
    public String APPROVAL = "approval";
    public static final String DEFAULT_USERID = "000";
    /**
     * Relative paths ending in upper-case .TTF, which must match the file names character for
     * character on a case-sensitive lookup.
     */
    public static final String FONT_REGULAR_NAME = "font/Regular.TTF";
    public static final String FONT_BOLD_NAME = "font/Bold.TTF";
    public static final String SHOWCASENUMBER = "show_case_number";
    public static final String SHOWPREFRANCECASENUMBER = "show_pref_case_number";
    public static final String SHOWCASENUMBERFORDATES = "show_case_number_for_detail";
    public static final String IMAGE_COUNT = "IMAGE_COUNT";
    public String REFFER_ID = "reffer_id";
    public static final String FACEBOOK_ID = "facebook_id";
    public static final String FIRST_NAME = "firstname";
    public static final String LAST_NAME = "lastname";
    public static final String GENDER = "gender";
    /**
     * Unlike the neighbouring profile keys, this value is "useremail", while VerifyOtp's field is
     * email, so the two texts differ.
     */
    public static final String USER_EMAIL = "useremail";
    public static final String USER_ADDRESS = "user_address";
    public static final String USER_NAME = "user_name";
    public static final String USER_MOBILE = "user_mobile";
    public static final String MOBILE_NO = "mobile_no";
    public static final String USER_SUCESS_FULL_DATES = "user_successfull_dates";
    /**
     * The constant name says GCM but its value is "fcm_id"; match stored data by the value, not
     * the name.
     */
    public static final String GCM_REG_ID = "fcm_id";
    public static final String CURRENT_REQUSET = "current_request";
    public static final String FCM_UPDATE_URL = "updatefcmid";
    public static final String MOBILE_VERIFY = "mob_verify";
    public static final String FRIENDS = "Friends";
    /**
     * IncomingSms compares the literal texts "otp" and "GOJIVE" rather than these two constants,
     * so changing a value here changes neither the sender check nor the extra key there.
     */
    public static final String OTP_NUMBER = "otp";
    public static final String OTP_SENDER = "GOJIVE";
    public static final String PREFRANCES_SET = "preferences_set";
    /**
     * Each value is a distinct key text; if two flags shared a key, one overlay's shown state
     * would stand for the other's.
     */
    public static final String IS_ABOUT_ME_OVERLAY_SHOWED = "isAboutMeOverlayShow";
    public static final String IS_FIND_YOUR_DATE_OVERLAY_SHOWED = "isFindYourDatelocationOverlayShow";
    public static final String IS_PREFRRED_LOCATION_OVERLAY_SHOWED = "isPreffredlocationOverlayShow";
    public static final String IS_SELECT_DATE_TIME_OVERLAY_SHOWED = "isSelectdatetimeOverlayShow";
    public static final String IS_CANCEL_DATE_SHOWED = "isCanceldateOverlayShow";
    public static final String IS_TRACK_YOUR_DATE_SHOWED = "isTrackYourdateOverlayShow";
    public static final String IS_ASKOUT_LEFT_SHOWED = "isAskOutLeftShow";
    public static final String IS_ASKOUT_RIGHT_SHOWED = "isAskOutRightOverlayShow";
    public static final String IS_PANALITY_SHOWED = "isApanlityOverlayShow";
    public static final String IS_BEGIN_JURNEY_OVERLAY_SHOWED = "isBeginOverlayShow";
    public static final String IS_SECRET_CODE_OVERLAY_SHOWED = "isSEcretCodeOverlayShow";
    public static final String IS_ADD_OVERLAY_SHOWED = "isAddOverlayShow";
    public static final String IS_DATE_ADAPTER_SHOWED = "isDateAdpterOverlayShow";
    public static final String IS_DATE_ADAPTER_SMALL_SHOWED = "isDateAdpterSmallOverlayShow";
    public static final String IS_EDUCATION_OVERLAY_SHOWED = "isEducationOverlayShow";
    public static final String IS_AUTH_SHOWED = "isAuthOverlayShow";
    public static final String IS_CASANOVA_SHOWED = "isCasaNovaOverlayShow";
    public static final String IS_VOICE_OVERLAY_SHOWED = "isVoiceOverlayShow";
    /**
     * The values 3, 1, 2, 5, 0 and 555 are all different, so code that compares a returned number
     * against several of them can tell them apart; a new code must avoid these numbers.
     */
    public static final int CROP_INTENT = 3;
    public static final int PICK_FROM_CAMERA = 1;
    public static final int PICK_FROM_GALLERY = 2;
    public static final int MEDIA_TYPE_IMAGE = 5;
    public static final int REQUEST_SETTINGS = 0;
    public static final int REQUEST_CHECK_SETTINGS = 555;
}
