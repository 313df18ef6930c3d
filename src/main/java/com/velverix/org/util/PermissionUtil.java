/*
 * Checks and requests Android runtime permissions in fixed groups: location, phone, SMS, camera,
 * storage (which here also holds RECORD_AUDIO) and contacts (which also holds GET_ACCOUNTS). One
 * lazily built instance keeps an application context, which every check method passes to
 * ContextCompat.checkSelfPermission. A check passes only when each permission it tests is granted.
 * Each request method takes the calling Activity and does one of two things: it shows an AppUtil
 * dialog when the system says a rationale is due, or it asks for the whole group under its
 * REQUEST_ code. Results are not returned here; they reach that Activity's permission result
 * callback.
 */
package com.velverix.org.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.facebook.login.LoginManager;

public class PermissionUtil {
    private final String TAG = "PermissionUtil";
    /**
     * Set once in the constructor to the application context of the first caller. Only the check
     * methods read it; the request methods use the Activity passed to them.
     */
    private Context mContext;
    private static PermissionUtil instance = null;

    /**
     * Request codes are handed to ActivityCompat.requestPermissions and echoed back to the
     * Activity's result callback, where they tell the groups apart, so they must stay distinct
     * from each other.
     */
    public static final int REQUEST_CONTACTS = 0;
    public static final int REQUEST_LOCATION = 1;
    public static final int REQUEST_PHONE = 2;
    public static final int REQUEST_SMS = 3;
    public static final int REQUEST_GET_ACCOUNTS = 4;
    public static final int REQUEST_CAMERA = 5;
    public static final int REQUEST_STORAGE = 6;


    /**
     * Each array is the full set asked for in one system request. A request method sends its whole
     * array in its request branch, even when some entries are already granted.
     */
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static String[] PERMISSIONS_PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
    private static String[] PERMISSIONS_SMS = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS};
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private static String[] PERMISSIONS_CONTACT = {Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

    private PermissionUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's application context is kept, so no screen is held. Later calls with
     * another context still get the instance built from that first one.
     */
    public static PermissionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionUtil(context);
        }
        return instance;
    }

    /**
     * Tests only CALL_PHONE, so it can return true while READ_PHONE_STATE, which
     * requestPhoneCallPermission also asks for, is still denied.
     */
    public boolean checkPhoneCallPermisson() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both location permissions must be granted; for example, fine granted and coarse denied gives
     * false.
     */
    public boolean checkLocationPermisson() {
        int resultFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int resultCourseLocaton = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        return resultFineLocation == PackageManager.PERMISSION_GRANTED && resultCourseLocaton == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All three SMS permissions must be granted for true, and any single denial gives false.
     */
    public boolean checkSmsPermisson() {
        int resultSendSms = ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS);
        int resultReciveSms = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_SMS);
        int resultReadSms = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);
        return resultSendSms == PackageManager.PERMISSION_GRANTED && resultReciveSms == PackageManager.PERMISSION_GRANTED && resultReadSms == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Mirrors PERMISSIONS_CONTACT, so GET_ACCOUNTS counts as much as the two contact permissions.
     */
    public boolean checkContactPermisson() {
        int resultGetAccount = ContextCompat.checkSelfPermission(mContext, Manifest.permission.GET_ACCOUNTS);
        int resultWriteContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS);
        int resultReadContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);

        return resultGetAccount == PackageManager.PERMISSION_GRANTED && resultWriteContact == PackageManager.PERMISSION_GRANTED && resultReadContact == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkCameraPermisson() {
        int resultCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        return resultCamera == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Counts RECORD_AUDIO alongside the two storage permissions, matching PERMISSIONS_STORAGE, so
     * a denied RECORD_AUDIO alone makes this false.
     */
    public boolean checkStoragePermisson() {
        int resultReadStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int resultWriteStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultAudioPermisson = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
        return resultReadStorage == PackageManager.PERMISSION_GRANTED && resultWriteStorage == PackageManager.PERMISSION_GRANTED && resultAudioPermisson == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rationale test looks at CALL_PHONE alone. When it is true the user gets
     * AppUtil.showCustomDialog and no system request is made; otherwise both phone permissions are
     * requested under REQUEST_PHONE.
     */
    public void requestPhoneCallPermission(Activity mActivity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {
            AppUtil.showCustomDialog(mActivity, "Call permission allows us to call from your device. Please allow in App Settings for additional functionality.");
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_PHONE, REQUEST_PHONE);
        }
    }

    public void requestStoragePermisson(Activity mActivity) {
        // The alert branch needs a rationale for all three permissions. If any one of them reports
        // false, for example RECORD_AUDIO never asked before, the system request for the whole
        // group runs instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO)) {
            AppUtil.showSettingsAlert(mActivity, "Storage permission allows us to store image in your device. Please allow in App Settings for additional functionality.");
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * As with storage, both location permissions must report a rationale before the alert is shown
     * in place of the request.
     */
    public void requestLocationPermission(Activity mActivity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AppUtil.showSettingsAlert(mActivity, "Location permission allows us to find your location. Please allow in App Settings for additional functionality.");
            // Besides the alert, this branch signs the user out through the Facebook SDK's
            // LoginManager, ending the current Facebook login; the request branch leaves that
            // login untouched.
            LoginManager.getInstance().logOut();
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }

    }

    public void requestSmsPermisson(Activity mActivity) {
        // All three SMS permissions must report a rationale to show the alert; otherwise READ_SMS,
        // RECEIVE_SMS and SEND_SMS are requested together under REQUEST_SMS.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_SMS) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECEIVE_SMS) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.SEND_SMS)) {
            AppUtil.showSettingsAlert(mActivity, "Sms permission allows us to send sms. Please allow in App Settings for additional functionality.");
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_SMS, REQUEST_SMS);
        }

    }

    public void requestCameraPermisson(Activity mActivity) {
        // With a single permission, one rationale check decides between the settings alert and a
        // request under REQUEST_CAMERA.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
            AppUtil.showSettingsAlert(mActivity, "Camera permission allows us to take image from camera. Please allow in App Settings for additional functionality.");
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }

    }

    /**
     * The alert needs a rationale for all three contact permissions, and the request asks for all
     * three.
     */
    public void requestContactPermisson(Activity mActivity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.GET_ACCOUNTS) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_CONTACTS) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
            AppUtil.showSettingsAlert(mActivity, "Contact permission allows us to get your contact and email. Please allow in App Settings for additional functionality.");
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_CONTACT, REQUEST_CONTACTS);
        }
    }

}
