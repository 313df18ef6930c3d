/*
 * Runs the login screen. A timer-backed welcome pager reveals a Facebook login button on its sixth
 * page. After a successful Facebook login the flow goes onClick's callback, then getFbdata
 * (location-permission gate), then requestFbData (Graph profile fetch), then saveDataToserVer
 * (JSON POST). The server reply is stored in SharedPref and picks the next activity. The Graph
 * callback fills the facebook_* fields and rStringLikes, a broadcast may set mReffRalCode, and
 * both are read when the POST body is built. onResume checks the device location settings through
 * Google Play services, and onActivityResult both completes the Facebook login and records a
 * declined settings dialog. Receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.velverix.org.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drivemode.android.typeface.TypefaceHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.velverix.org.R;
import com.velverix.org.adapter.ScreenSlidePagerAdapterNew;
import com.velverix.org.app.AppController;
import com.velverix.org.model.FacebookUserLikesData;
import com.velverix.org.model.SighnUpResponseMain;
import com.velverix.org.sendingmodel.FaceBookLogin;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.GPSTracker;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.Remember;
import com.velverix.org.util.SharedPref;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Action that RefferCodeReciver listens on; the leading space is part of the string, so a
     * sender must use exactly this value for the intent to match.
     */
    public static final String REFFRAL_RESPONSE_ACTION = " com.gojive.in.in.activity.REFFRAL_RESPONSE";
    private static final String TAG = LoginActivity.class.getSimpleName();
    private ViewPager mPager;
    /**
     * Last pager position reported by the page listener; the timer's runnable resets it to 0
     * whenever it has reached 6.
     */
    private int currentPage;
    private Timer swipeTimer;
    /**
     * Set in onActivityResult when the location-settings dialog returns anything but RESULT_OK; it
     * lives only in this instance and is not saved to the Bundle, so a recreated activity asks
     * again.
     */
    private boolean mLocationDeclined;
    private LoginButton mButtonFacebook;
    private ImageView mImageViewConnectWithFaceBook;
    private PermissionUtil mPermissonUtil;
    /**
     * Receives every onActivityResult; without that forwarding, the Facebook login result never
     * reaches the callback registered in onClick.
     */
    private CallbackManager callbackManager;
    private TextView mTextViewDec;
    private GPSTracker gps;
    private SharedPref mPref;
    private LocationRequest mLocationRequest;
    private LogOutReciver mReciver;
    private RefferCodeReciver myReceiver;
    /**
     * Request tag under which the login POST is queued on the shared Volley queue.
     */
    private String fb_response_to_server = "fb_response_to_server";
    /**
     * Empty until RefferCodeReciver gets a non-null code; sent as "refcode" in the login POST.
     */
    private String mReffRalCode = "";
    private String facebookuserId;
    /**
     * Written by the Graph callback; a field missing from a reply keeps its earlier value, which
     * starts as the empty string.
     */
    private String facebook_id = "", facebook_email = "", facebook_name = "", facebook_Lastname = "", facebook_gender = "", facebook_birthday = "", facebook_image = "";
    /**
     * Comma-separated like names, cleared at the start of each Graph reply that has an email and
     * passed to the server as user_likes.
     */
    private StringBuilder rStringLikes = new StringBuilder();
    /**
     * Injected by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Closes this screen when the logout action registered in onCreate is broadcast.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLogMessage("d", "onReceive", "Logout in progress");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the Facebook SDK before setContentView, because the layout inflates the
        // LoginButton found as R.id.fbButton.
        FacebookSdk.sdkInitialize(LoginActivity.this.getApplicationContext());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gojive.in.in.ACTION_LOGOUT");
        // Registration failure is only printed, so onCreate still finishes setting up the screen.
        try {
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();

        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mPermissonUtil = PermissionUtil.getInstance(this);
        TypefaceHelper.getInstance().setTypeface(LoginActivity.this, "font/Regular.TTF");
        getSupportActionBar().hide();
        // Must run before setReadPermissions and init, which both use the views it looks up.
        findIdsetListner();
        callbackManager = CallbackManager.Factory.create();
        myReceiver = new RefferCodeReciver();
        // The receiver only gets intents whose action equals REFFRAL_RESPONSE_ACTION exactly,
        // including its leading space.
        IntentFilter intentFilterReffral = new IntentFilter(REFFRAL_RESPONSE_ACTION);
        intentFilterReffral.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(myReceiver, intentFilterReffral);
        // These permissions decide which profile fields requestFbData can read; birthday and likes
        // in its field list depend on them.
        mButtonFacebook.setReadPermissions(Arrays.asList(
                "email", "user_birthday", "public_profile", "user_likes", "read_custom_friendlists"));
        mPref = SharedPref.getInstance(LoginActivity.this);
        init();
    }

    /**
     * Looks up the views and keeps the Facebook button and its description invisible until the
     * pager reaches position 5. The button's clicks are routed to onClick.
     */
    private void findIdsetListner() {
        mImageViewConnectWithFaceBook = (ImageView) findViewById(R.id.image_view_connect_with_facebook);
        mPager = (ViewPager) findViewById(R.id.image_pager);
        mButtonFacebook = (LoginButton) findViewById(R.id.fbButton);
        mTextViewDec = (TextView) findViewById(R.id.text_view_dec_login);
        mButtonFacebook.setVisibility(View.INVISIBLE);
        mTextViewDec.setVisibility(View.INVISIBLE);
        mButtonFacebook.setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        // With no "in_login" extra, back opens a quit confirmation; with the extra, the default
        // behaviour finishes the screen.
        if (this.getIntent().getStringExtra("in_login") == null) {
            askUserToExitFromApp();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The confirm button finishes the activity, then turns the dialog into a success message.
     * Cancel turns it into an error-styled thank-you with only an OK button and no further
     * listeners.
     */
    private void askUserToExitFromApp() {
        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Are you sure you want to Quit?")
                .setCancelText("No,cancel plx!")
                .setConfirmText("Yes,Exit me!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // finish only schedules destruction and returns, so the dialog update
                        // below still runs.
                        finish();
                        sDialog.setTitleText("Deleted!")
                                .setContentText("Your have been successfully exited from Gojive!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.setTitleText("Thanks!")
                                .setContentText("Thanks for loving Gojive!")
                                .setConfirmText("OK")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                })
                .show();
    }

    /**
     * Sets up the welcome pager: adapter, circle indicator, a repeating timer, and the listener
     * that shows or hides the login button by page.
     */
    private void init() {
        // Keeps up to six pages on each side alive, so swiping back does not rebuild those
        // fragments.
        mPager.setOffscreenPageLimit(6);
        mPager.setAdapter(new ScreenSlidePagerAdapterNew(getSupportFragmentManager()));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // The indicator radius is 4 dp converted to pixels; for example, density 2.0 gives 8 px.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(4 * density);
        // Created on the main thread, so runnables the timer posts here run on the UI thread
        // rather than on the timer's thread.
        final Handler handler = new Handler();
        // Only wraps currentPage from 6 back to 0 and touches no views.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 6) {
                    currentPage = 0;
                }

            }
        };

        // First fires after 3000 ms and then every 3000 ms on the timer's own background thread;
        // onDestroy cancels it.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);

            }
        }, 3000, 3000);

        // The listener is set on the indicator because setViewPager made the indicator the pager's
        // change listener; the indicator forwards page events here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only without the "in_login" extra does the page position drive the button;
                // otherwise the button keeps the invisible state set in findIdsetListner.
                if ((LoginActivity.this.getIntent().getStringExtra("in_login")) == null) {
                    // Position 5 (the sixth page) slides the button and text in over 700 ms. Any
                    // other position slides them out over 600 ms, so swiping from 5 to 4 hides
                    // them again.
                    if (position == 5) {
                        YoYo.with(Techniques.SlideInLeft)
                                .duration(700)
                                .playOn(mButtonFacebook);
                        YoYo.with(Techniques.SlideInLeft)
                                .duration(700)
                                .playOn(mTextViewDec);
                        mButtonFacebook.setVisibility(View.VISIBLE);
                        mTextViewDec.setVisibility(View.VISIBLE);
                    } else {
                        YoYo.with(Techniques.SlideOutLeft)
                                .duration(600)
                                .playOn(mButtonFacebook);
                        mButtonFacebook.setVisibility(View.INVISIBLE);
                        YoYo.with(Techniques.SlideOutLeft)
                                .duration(600)
                                .playOn(mTextViewDec);
                        mTextViewDec.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    /**
     * Gate run after a Facebook login succeeds. Without location permission it requests it, and
     * onRequestPermissionsResult continues the flow. With permission it checks connectivity, then
     * calls requestFbData.
     */
    private void getFbdata() {
        if (!mPermissonUtil.checkLocationPermisson()) {
            mPermissonUtil.requestLocationPermission(LoginActivity.this);
            // Both rationale flags are true only after an earlier denial; in that case the
            // Facebook session is logged out while the permission prompt is still pending.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LoginManager.getInstance().logOut();

            }
        } else {
            if (AppUtil.isConnectedToInternet(this))
                requestFbData();
            else
                AppUtil.showCustomDialog(this, "Please check your internet connection or try again later");
        }

    }

    /**
     * Only PermissionUtil.REQUEST_LOCATION is handled; results for any other request code are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PermissionUtil.REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (AppUtil.isConnectedToInternet(this))
                        requestFbData();
                    else
                        AppUtil.showCustomDialog(this, "Please check your internet connection or try again later");
                } else {
                    // On denial the Facebook session is dropped and the button label reset, so the
                    // user starts from a fresh login.
                    LoginManager.getInstance().logOut();
                    mButtonFacebook.setText("Log in with Facebook");
                    Toast.makeText(this, "Location permissions has NOT been granted. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * The Facebook button still runs its own login flow on this click; the handler only attaches
     * the result callback to the LoginManager singleton through callbackManager.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbButton:
                // When offline, no callback is registered and only the connection dialog appears.
                if (AppUtil.isConnectedToInternet(LoginActivity.this)) {
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                // Success does not fetch the profile directly; it goes through the
                                // location-permission gate first.
                                public void onSuccess(LoginResult loginResult) {
                                    getFbdata();
                                }

                                public void onCancel() {
                                    // Cancellation only shows a toast; no Facebook or app state
                                    // changes.
                                    Toast.makeText(LoginActivity.this, "Login attempt canceled.", Toast.LENGTH_SHORT).show();
                                }

                                public void onError(FacebookException e) {
                                    AppUtil.showLogMessage("e", "error", e.getMessage().toString());
                                    Toast.makeText(LoginActivity.this, "error occured", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    AppUtil.openInnernetConnectiondilog(this);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Sends a Graph "me" request with the current access token. The profile is used only if it has
     * an email. The callback then joins the likes, copies the fields, logs out of Facebook and
     * passes everything to saveDataToserVer. Without an email, the user sees a dialog that closes
     * the screen.
     */
    public void requestFbData() {

        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {


                    @Override

                    public void onCompleted(JSONObject object, GraphResponse response) {
                        JSONObject json = response.getJSONObject();
                        AppUtil.showLogMessage("e", "Face Book login Detail", response.toString());
                        // A null JSON body, as on a failed Graph request, ends the flow silently
                        // with no logout and no message.
                        if (json != null) {
                            try {
                                if (!json.isNull("email")) {
                                    JSONConverter jsonConverter = new JSONConverter();
                                    // Clearing first stops a second login in the same screen from
                                    // appending to the previous likes.
                                    rStringLikes.setLength(0);
                                   /* Extracting likes  */
                                    if (!json.isNull("likes")) {

                                        // Only the names in this reply's data list are joined,
                                        // separated by ", "; for example, likes A, B and C give
                                        // "A, B, C".
                                        JSONObject jsonObjectLikes = json.getJSONObject("likes");
                                        FacebookUserLikesData facebookUserLikesData = (FacebookUserLikesData) jsonConverter.jsonToObject(jsonObjectLikes.toString(),
                                                FacebookUserLikesData.class);
                                        String sep = ", ";
                                        for (int i = 0; i < facebookUserLikesData.getData().size(); i++) {
                                            if (i == 0)
                                                rStringLikes.append(facebookUserLikesData.getData().get(i).getName());
                                            else
                                                rStringLikes.append(sep).append(facebookUserLikesData.getData().get(i).getName());

                                        }
                                        AppUtil.showLogMessage("e", "Arrlist likes", rStringLikes.toString());
                                    } else {
                                        // Appends nothing, so rStringLikes stays empty when the
                                        // reply has no likes.
                                        rStringLikes.append("");
                                    }

                                    if (!json.isNull("id")) {
                                        facebook_id = json.getString("id");
                                        // The image address is built from the Graph id with a
                                        // large 720 by 720 picture query; the requested picture
                                        // field is not read.
                                        facebook_image = "https://graph.facebook.com/" + json.getString("id") + "/" + "picture?type=large&width=720&height=720";
                                    }
                                    // Always true here, because the outer branch already required
                                    // a non-null email.
                                    if (!json.isNull("email")) {
                                        facebook_email = json.getString("email");
                                    }
                                    if (!json.isNull("first_name")) {
                                        facebook_name = json.getString("first_name");
                                    }
                                    if (!json.isNull("last_name")) {
                                        facebook_Lastname = json.getString("last_name");
                                    }
                                    if (!json.isNull("gender")) {
                                        facebook_gender = json.getString("gender");
                                    }
                                    if (!json.isNull("birthday")) {
                                        facebook_birthday = json.getString("birthday");
                                    }
                             /* facebook logout*/
                                    LoginManager.getInstance().logOut();
                                    mButtonFacebook.setText("Log in with Facebook");
                                    // The Facebook session has just been ended; the app's own
                                    // login continues with the captured values, passed with image
                                    // before birthday to match the parameter order.
                                    saveDataToserVer(facebook_id, facebook_email, facebook_name, facebook_Lastname, facebook_gender, facebook_image, facebook_birthday, rStringLikes.toString());
                                } else {
                                    LoginManager.getInstance().logOut();
                                    mButtonFacebook.setText("Log in with Facebook");
                                    // Uses this class's showCustomDialog, whose OK button also
                                    // finishes the activity.
                                    showCustomDialog(LoginActivity.this, "Your email id is not associated with your facebook account ,please verify your email id in facebook.");

                                }

                            } catch (JSONException e) {
                                // A field of the wrong type ends the flow with a logout and label
                                // reset but no message to the user.
                                e.printStackTrace();
                                LoginManager.getInstance().logOut();
                                mButtonFacebook.setText("Log in with Facebook");
                            }

                        }
                    }

                });
        Bundle parameters = new Bundle();
        // These are the only fields the callback can read.
        parameters.putString("fields", "id,first_name,last_name,gender, picture.type(large),email,birthday,likes");
        request.setParameters(parameters);
        // Runs asynchronously; onCompleted is called later with the reply.
        request.executeAsync();
    }


    /**
     * Alert whose OK button dismisses the dialog and finishes this activity, unlike
     * AppUtil.showCustomDialog used elsewhere in this class.
     */
    public void showCustomDialog(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Sends a Volley GET to the given URL with no extra headers, queued under the "user_likes"
     * tag; the reply or error is only logged.
     */
    private void morelikes(String url) {
        AppUtil.showLogMessage("e", "url_likes", url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtil.showLogMessage("e", "more likes", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "user_likes");

    }


    /**
     * Runs on every return to this screen, including after the settings dialog closes, so the
     * check repeats until settings pass or mLocationDeclined is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Once the user has declined to turn location on, resuming doesn't ask again.
        if (!mLocationDeclined) {
            displayLocationSettingsRequest(this);
        }

    }

    /* User Location Code Start */
    private void displayLocationSettingsRequest(Context context) {
        // Builds a client for this one check, describes a high-accuracy request at 1 s intervals,
        // and asks whether the device settings satisfy it. setAlwaysShow(true) shows the dialog
        // without a "never" option. The dialog's outcome returns through onActivityResult with
        // C.REQUEST_CHECK_SETTINGS.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        // Used only to describe the desired accuracy for the settings check; no location updates
        // are requested from it.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is needed for this one check only.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // SUCCESS needs nothing further, RESOLUTION_REQUIRED opens the system dialog, and
                // the other listed codes are only logged. Codes not listed fall through silently.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        AppUtil.showLogMessage("i", TAG, "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        AppUtil.showLogMessage("i", TAG, "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(LoginActivity.this, C.REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is only logged; the next onResume tries again.
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.CANCELED:
                        AppUtil.showLogMessage("e", TAG, "Canceld");
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        AppUtil.showLogMessage("i", TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });


    }

    /* User Location Code End */
    private void saveDataToserVer(final String id, final String email, final String name, final String last_name,
                                  final String gender, final String image, final String facebook_birthday, final String facebook_likes) {

        // Builds the login body from the Facebook values, device identifiers and current location,
        // then POSTs it. On a status-1 reply that has a profile, it stores that profile in
        // SharedPref and opens the next screen chosen by the verification flags.
        Log.d("url", "https://api.datingapp.example/index.php/fblogin");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        FaceBookLogin faceBookLoginData = new FaceBookLogin();
        faceBookLoginData.setFacebook_id(id);
        // Username and first name both take the Facebook first name.
        faceBookLoginData.setUsername(name);
        faceBookLoginData.setFirst_name(name);
        faceBookLoginData.setLast_name(last_name);
        faceBookLoginData.setEmail(email);
        faceBookLoginData.setGender(gender);
        faceBookLoginData.setUser_about_me("");
        faceBookLoginData.setUser_birthday(facebook_birthday);
        faceBookLoginData.setUser_photos(image);
        faceBookLoginData.setUser_likes(facebook_likes);
        faceBookLoginData.setDevice_type("ANDROID");
        // The device id from AppUtil and the Firebase instance token are sent so the server can
        // tie the login to this device.
        faceBookLoginData.setDevice_id(AppUtil.getDeviceTokenId(this));
        faceBookLoginData.setDevice_token(FirebaseInstanceId.getInstance().getToken());
        AppUtil.showLogMessage("e", "fcm", FirebaseInstanceId.getInstance().getToken());

        // The tracker stays in use after the location branch: its latitude and longitude are also
        // written as "lati" and "longi" below, whatever canGetLocation returned.
        gps = new GPSTracker(this);
        Log.d("facebook_data", faceBookLoginData.toString());
 /* fetching Current location */
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Log.e("latitude", "" + latitude);
            Log.e("longitude", "" + longitude);

            // Only the first geocoded address is used. Its locality becomes the hometown and its
            // postal code the pincode, while city is sent empty in every branch.
            List<Address> addresses = AppUtil.getCompleteAddressString(this, latitude, longitude);
            if (addresses != null) {
                // An empty but non-null list sets none of the three location fields, so they keep
                // whatever FaceBookLogin holds by default.
                if (addresses.size() > 0) {
                    Address returnedAddress = addresses.get(0);
                    String strAdd = returnedAddress.getAddressLine(0);
                    String Hometown = returnedAddress.getLocality();
                    String state = returnedAddress.getAdminArea();
                    String country = returnedAddress.getCountryName();
                    String pincode = returnedAddress.getPostalCode();
                    String city = returnedAddress.getFeatureName();
                    faceBookLoginData.setCity("");
                    faceBookLoginData.setUser_hometown(Hometown);
                    faceBookLoginData.setPincode(pincode);

                }
            } else {
                // A null address list clears all three location fields.
                faceBookLoginData.setCity("");
                faceBookLoginData.setPincode("");
                faceBookLoginData.setUser_hometown("");


            }
        }
        // can't get location
        // GPS or Network is not enabled

        else {

            // Without a usable location provider, all three location fields are sent empty.
            faceBookLoginData.setCity("");
            faceBookLoginData.setPincode("");
            faceBookLoginData.setUser_hometown("");

        }
/* End fetching Current location */
        faceBookLoginData.setUser_education_history("");
        // After conversion, lati, longi and refcode are added straight to the JSON as strings; for
        // example, latitude 12.5 becomes "12.5".
        JSONConverter jsonConverter = new JSONConverter();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(jsonConverter.objectToJson(faceBookLoginData));
            jObject.put("lati", "" + gps.getLatitude());
            jObject.put("longi", "" + gps.getLongitude());
            // Empty unless a referral broadcast arrived before this call.
            jObject.put("refcode", mReffRalCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtil.showLogMessage("e", "parameter", jObject.toString());
        // POSTs the JSON body; the listener below runs on the main thread when the reply is
        // parsed.
        JsonObjectRequest jsonObjReq = new
                JsonObjectRequest(Request.Method.POST, "https://api.datingapp.example/index.php/fblogin",
                jObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("JsonResponse", response.toString());
                        AppUtil.showLogMessage("e", TAG, "fb Login Response " + response);
                        // Hidden before parsing, so the spinner goes away on every successful
                        // reply, whatever its status.
                        progressBar.setVisibility(View.GONE);
                        /* Parsing json here */
                        SighnUpResponseMain signupResponse = (SighnUpResponseMain) jsonConverter.jsonToObject(response.toString(),
                                SighnUpResponseMain.class);
                        // Status 1 with a profile means logged in. Status 1 without a profile, and
                        // any other status, logs out of Facebook, clears the login state and shows
                        // the server's message.
                        if (signupResponse.getStatus() == 1) {
                            if (signupResponse.getResponse() != null) {
                                mPref.setUserIdInPref(signupResponse.getResponse().getId());
                                mPref.wirteUserName(signupResponse.getResponse().getFirstname() + " " + signupResponse.getResponse().getLastname());
                                mPref.wirteUserEmail(signupResponse.getResponse().getEmail());
                                mPref.setDatesStatus(signupResponse.getDateStatus());
                                mPref.setFaceBookId(signupResponse.getResponse().getFacebook_id());
                                mPref.setUserFirstName(signupResponse.getResponse().getFirstname());
                                mPref.setUserLastName(signupResponse.getResponse().getLastname());
                                mPref.setUserAboutMe(signupResponse.getResponse().getUser_about_me());
                                mPref.setUserPhotos(signupResponse.getResponse().getProfile_picture());
                                mPref.setUserHomeTown(signupResponse.getResponse().getUser_hometown());
                                mPref.setUserLikes(signupResponse.getResponse().getUser_likes());
                                mPref.setUserEducationHistory(signupResponse.getResponse().getUser_education_history());
                                mPref.setUserAge(signupResponse.getResponse().getAge());
                                Log.d("image_count", "" + signupResponse.getImage_count());
                                mPref.setApproval(signupResponse.getResponse().getApproval());
                                mPref.setUserPrefarnceSet(signupResponse.getResponse().getPreferences_set());
                                mPref.setUserMobileVerfy(signupResponse.getResponse().getMob_verify());
                                // The image count goes to the Remember store under "IMAGE_COUNT",
                                // not to SharedPref.
                                Remember.putInt("IMAGE_COUNT", signupResponse.getImage_count());
                                mPref.setUserMobile(signupResponse.getResponse().getMobile());
                                // The stored GCM id is the AppUtil device id, not the Firebase
                                // token sent in the body.
                                mPref.setGcmId(AppUtil.getDeviceTokenId(LoginActivity.this));
                                mPref.setUserMobileVerfy(signupResponse.getResponse().getMob_verify());
                                mPref.setApproval(signupResponse.getResponse().getApproval());
                                mPref.setUserPrefarnceSet(signupResponse.getResponse().getPreferences_set());
                                mPref.setUserPhotos(signupResponse.getResponse().getProfile_picture());
                                mPref.setRefferId(signupResponse.getResponse().getPromo_code());
                                // Login state is set before routing, so whichever screen opens
                                // next sees a logged-in user.
                                mPref.setLoginState(true);

                                // The first matching branch wins. Mobile "1", approval "1",
                                // preferences "0" and adhar "1" skip to the last branch and open
                                // PrefrencesActivity. The same flags with adhar "0" open
                                // UploadAdharCardActivity. Mobile "1", approval "0" and adhar "1"
                                // open UserProfileActivity. If no branch matches, this screen
                                // stays open.
                                if (mPref.getUserMobileVerfy().equals("1")
                                        && mPref.getApproval().equals("1")
                                        && mPref.getUserPrefarnceSet().equals("1")) {

                                    Intent i = new Intent(LoginActivity.this, NewFragmentDrawer.class);
                                    startActivity(i);
                                    finish();
                                } else if (mPref.getUserMobileVerfy().equals("0")) {

                                    Intent i = new Intent(LoginActivity.this, VerifyMobile.class);
                                    i.putExtra("promo_code", signupResponse.getResponse().getPromo_code());
                                    startActivity(i);
                                    finish();
                                } else if (signupResponse.getResponse().getIs_adhar_uploaded().equals("0")) {
                                    Intent i = new Intent(LoginActivity.this, UploadAdharCardActivity.class);
                                    startActivity(i);
                                    finish();
                                } else if ((mPref.getUserMobileVerfy().equals("1") && mPref.getApproval().equals("0"))
                                        || (mPref.getApproval().equals("2"))) {
                                    Intent i = new Intent(LoginActivity.this, UserProfileActivity.class);
                                    startActivity(i);
                                    finish();

                                } else if (mPref.getUserMobileVerfy().equals("1")
                                        && mPref.getApproval().equals("1")
                                        && mPref.getUserPrefarnceSet().equals("0")) {
                                    Intent i = new Intent(LoginActivity.this, PrefrencesActivity.class);
                                    startActivity(i);
                                    finish();
                                }


                            } else {
                                // A status-1 reply without a profile resets Facebook and the login
                                // state; the dialog appears only when the server sent a message.
                                LoginManager.getInstance().logOut();
                                mButtonFacebook.setText("Log in with Facebook");
                                mPref.setLoginState(false);

                                if (signupResponse.getMessage() != null) {
                                    AppUtil.showCustomDialog(LoginActivity.this, signupResponse.getMessage());
                                }
                            }

                        } else {
                            // Any status other than 1 resets the same way and always calls the
                            // dialog with the server message.
                            LoginManager.getInstance().logOut();
                            mButtonFacebook.setText("Log in with Facebook");
                            mPref.setLoginState(false);
                            AppUtil.showCustomDialog(LoginActivity.this, signupResponse.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or timeout failures reset Facebook and the login state and hide
                        // the spinner, but show the user nothing.
                        AppUtil.showLogMessage("d", TAG, "Error: " + error.getStackTrace());
                        Log.e(TAG, "Error: " + error.getMessage() + "---" + error.getLocalizedMessage());
                        LoginManager.getInstance().logOut();
                        mButtonFacebook.setText("Log in with Facebook");
                        mPref.setLoginState(false);
                        progressBar.setVisibility(View.GONE);
                    }


                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // Tells the server the body is JSON.
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }

                };
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new
                DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, fb_response_to_server);

    }

    /**
     * Forwards every result to callbackManager so a Facebook login can complete. A non-OK answer
     * to the location-settings dialog sets mLocationDeclined so onResume stops asking.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == C.REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationDeclined = true;
        }
    }

    @Override
    public void onDestroy() {
        // The welcome timer ends with the screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // Each receiver is null-checked and the block swallows exceptions, such as the
        // IllegalArgumentException thrown for a receiver that is not registered; an exception
        // skips the unregisters after it.
        try {
            if (mReciver != null)
                unregisterReceiver(mReciver);
            if (myReceiver != null)
                unregisterReceiver(myReceiver);
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        // Called after the cleanup, so the receivers and timer are released before the activity is
        // torn down.
        super.onDestroy();
    }


    /**
     * Receiver that closes this screen when it receives a broadcast.
     */
    public class LogOutReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }
    }

    /**
     * Toasts the "code" extra, which shows "null" when it is absent, and stores it only when
     * present, so a broadcast without a code keeps the earlier one.
     */
    public class RefferCodeReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "" + intent.getStringExtra("code"), Toast.LENGTH_SHORT).show();
            if (intent.getStringExtra("code") != null)
                mReffRalCode = intent.getStringExtra("code");
        }
    }
}
