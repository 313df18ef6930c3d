/*
 * Runs a swipe-card screen of match profiles: once the view exists it checks device location
 * settings through Google Play services, and when they pass it loads a batch of profiles from the
 * askout endpoint with Volley, sometimes first fetching a recent date to rate. Each left or right
 * swipe posts a break or make decision and raises the shared cardShown counter. From the tenth
 * swipe of a batch it offers a rewarded video, whose reward makes onRewardedVideoAdClosed request
 * three more cards. onActivityResult reruns the same loading steps after the location resolution
 * dialog or the system settings screen, and turns the detail screen's result into a swipe.
 * Pending-approval, empty and final states replace the card stack with a message panel that also
 * offers a share link.
 */
package com.velverix.org.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.facebook.FacebookSdk;
import com.velverix.org.R;
import com.velverix.org.activity.AskOutDetailActvity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.adapter.AskoutDataAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.model.DatesSuccesResons;
import com.velverix.org.model.ProfileDataInnerObject;
import com.velverix.org.model.ProfileDataMainModel;
import com.velverix.org.model.SuccesDates;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAskOutFragment extends Fragment implements RewardedVideoAdListener {

    /**
     * Set true whenever an askout response arrives and never set back to false here; being static,
     * it is shared by every instance and outlives this fragment.
     */
    public static boolean isLoaded = false;
    private static final String TAG = NewAskOutFragment.class.getSimpleName();
    private static final String SHOWCASE_ID1 = "SHOWCASE_ID3";
    private FloatingActionButton mFloatingButtonBreak;
    private FloatingActionButton mFloatingButtonMake;
    /**
     * Holds the host activity, cast in onAttach and cleared in onDetach; this class asks it for
     * positions 1 and 3.
     */
    FragmentChangeLitner mListener;
    /**
     * Set by onRewarded and read and cleared in onRewardedVideoAdClosed, so one earned reward pays
     * for one three-card request.
     */
    boolean isAddViewFor30Sec;
    boolean isFirstTime;
    private Context mContext;
    private SharedPref mPref;
    private SwipeFlingAdapterView flingContainer;
    private ArrayAdapter<String> arrayAdapter;
    private ArrayList<String> al1;
    private RelativeLayout mRelatvieLayOutEmptyView;
    private RewardedVideoAd mRewardedVideoAd;
    private TextView mTextViewEmptyTextView;
    /**
     * Created lazily by openUnbreak and reused on later calls; overLayImagesMethod and
     * openAppRatingDilouge declare local dialogs of the same name that hide this field.
     */
    private Dialog dialog;
    /**
     * Starts empty and is handed to the adapter in onViewCreated; getAskOut replaces it with each
     * successful batch from the server.
     */
    private List<ProfileDataInnerObject> al = new ArrayList<>();
    private PermissionUtil mPermissonUtil;
    private boolean isVisible;
    private RelativeLayout relativeLayoutContainer;
    private LocationRequest mLocationRequest;
    private AskoutDataAdapter mAdpter;
    private SwipeFlingAdapterView.onFlingListener mFlingCardListener;
    /**
     * Starts at 1, goes back to 1 on each successful batch and rises by one per swipe, so the
     * tenth swipe takes it from 10 to 11 and is the first to pass the cardShown > 10 ad check;
     * loads from the settings callback and from the ad close run only while it is at most 19.
     */
    private int cardShown = 1;

    public NewAskOutFragment() {
    }


    /**
     * Besides recording visibility, becoming visible forces onResume, so the rewarded ad is
     * resumed each time a pager shows this page, not only on a lifecycle resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {

            onResume();
        }
    }

    /**
     * Inflates the layout, caches the context and preferences, sets up Mobile Ads and starts the
     * location-settings check. That check answers through a callback, and the loading it triggers
     * uses views that findViewIdsetListner looks up in onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_new_askout_fragment, container, false);

        mContext = getActivity();
        mPref = SharedPref.getInstance(mContext);
        ButterKnife.bind(this, view);

        mPermissonUtil = PermissionUtil.getInstance(mContext);
        // Mobile Ads is set up here, before onActivityCreated asks it for the rewarded ad
        // instance.
        MobileAds.initialize(getActivity(), getString(R.string.temp_app_id));


        displayLocationSettingsRequest(mContext);

        return view;
    }

    /**
     * Assigns mRewardedVideoAd, registers this fragment as its listener and starts the first load;
     * onResume, onPause, onDestroy and the swipe handlers all go through this instance.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    @Override
    public void onResume() {
        // Ad lifecycle events ------------------------------------------------------------------
        mRewardedVideoAd.resume(getContext());

        super.onResume();
    }

    /*
    *
    * Shows the swipe tutorial overlay until both the left and the right hint have been seen.
    * */
    private void overLayImagesMethod() {
        // Local dialog, separate from the openUnbreak field; it cannot be cancelled, so tapping
        // the image is the only way to move it on or close it.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        dialog.setCancelable(false);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;

        Window window = dialog.getWindow();
        // Sizes the window to fill the screen on both axes; the lp values above are never applied
        // to it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.image_view_data);
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_askout_left_13));
        // Chooses a stage from the two saved flags: neither set shows the left hint, left only
        // swaps to the right hint, and both set closes the dialog right after it was shown.
        if (mPref.isAskOutRightOverLayShowd()) {
            dialog.dismiss();
        } else if (mPref.isAskOutLeftOverLayShowd()) {

            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_ask_out_right_14));

        }

        // The first tap while the left hint is unseen shows the right hint and saves the left
        // flag; the next tap closes the dialog and saves the right flag, so the overlay never
        // returns once both are saved.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mPref.isAskOutLeftOverLayShowd()) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_ask_out_right_14));
                    mPref.setAskOutLeftOverlayState(true);
                } else if (!mPref.isAskOutRightOverLayShowd()) {
                    dialog.dismiss();
                    mPref.setAskOutRightOverlayState(true);
                }
            }
        });
        // Returns false, so every key, back included, goes to the dialog's default handling, and
        // setCancelable(false) keeps back from closing it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                    }
                }
                return false;
            }
        });
    }

    /**
     * Looks up the views, hides the soft keyboard, builds the adapter and then shows the tutorial
     * overlay; mAdpter must exist before an askout response calls addAllData on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewIdsetListner(view);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The adapter wraps al while al is still empty; cards arrive later through addAllData in
        // getAskOut.
        mAdpter = new AskoutDataAdapter(mContext, R.layout.custom_ask_out_adpter_layout, R.id.text_view_other_profile_other_name, al);
        overLayImagesMethod();

    }

    /**
     * Makes a one-off GoogleApiClient and asks whether current settings can serve a high-accuracy
     * request every 1000 ms; the answer decides between loading data now and showing the system
     * resolution dialog.
     */
    private void displayLocationSettingsRequest(final Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();

        googleApiClient.connect();

        // Kept in a field, but in this class it is only used to build the settings check below.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        // setAlwaysShow(true) asks for the resolution dialog even when the user turned such a
        // prompt down before.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                        builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is needed for this one check only.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // Only SUCCESS loads data here. For RESOLUTION_REQUIRED the same loading runs
                // later from onActivityResult with REQUEST_CHECK_SETTINGS.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // A dates status of "1" fetches a recent date to rate; this runs apart
                        // from the card loading below, so both requests can be in flight together.
                        if (mPref.getDatesStatus().equals("1")) {

                            if (AppUtil.isConnectedToInternet(mContext)) {
                                getSuccesFulldates(mPref.getUserId());
                            } else {
                                AppUtil.openInnernetConnectiondilog(getActivity());
                            }
                        }
                        // Approval "0" or "2", in any letter case, means the profile is under
                        // screening: the text goes into the message panel and a popup and no cards
                        // load; any other value loads ten cards.
                        if (AppUtil.isConnectedToInternet(mContext)) {
                            if (mPref.getApproval().equalsIgnoreCase("0") || mPref.getApproval().equalsIgnoreCase("2")) {
                                String msg = "Your profile is under screening, you will be able to see matches in 48 hours.";

                                opendialuge(msg);

                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Under Screening!")
                                        .setContentText(msg).show();
                            } else {
                                // cardShown starts at 1, so the first check after attach always
                                // passes and asks for ten cards.
                                if (cardShown <= 19) {
                                    getAskOut(mPref.getUserId(), 10);
                                }
                            }
                        } else {
                            AppUtil.openInnernetConnectiondilog(getActivity());
                        }

                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        AppUtil.showLogMessage("i", TAG, "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        AppUtil.showLogMessage("i", TAG, "Location settings are not satisfied. Show the user a dialog to " + "upgrade location settings ");
                        // The resolution result comes back with C.REQUEST_CHECK_SETTINGS; a
                        // SendIntentException is only logged, which leaves the screen with no
                        // data.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().

                            status.startResolutionForResult(getActivity(), C.REQUEST_CHECK_SETTINGS);

                        } catch (IntentSender.SendIntentException e) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        AppUtil.showLogMessage("i", TAG, "Location settings are inadequate, and cannot be "
                                + "fixed here. Dialog not created.");
                        break;
                    // CANCELED is only logged; nothing is loaded and no dialog appears.
                    case LocationSettingsStatusCodes.CANCELED:
                        AppUtil.showLogMessage("e", TAG, "Canceld");
                        break;
                }
            }
        });

    }


    /**
     * Offers the system location settings with request code 111; when that screen returns,
     * onActivityResult checks location again and opens this dialog once more if it is still off,
     * so the user loops until location is on or they press Cancel, which only closes it.
     */
    private void openAppSettingDialouge() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(mContext.getResources().getString(R.string.gps_network_not_enabled));
        dialog.setCancelable(false);
        dialog.setPositiveButton(mContext.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(myIntent, 111);
            }
        });
        dialog.setNegativeButton(mContext.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    /**
     * The empty callbacks below exist only because RewardedVideoAdListener requires them.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {


    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // onRewarded runs before the ad closes, so the flag is already set here; for example after
        // twelve swipes cardShown is 13, three cards are asked for, and the successful response
        // sets cardShown back to 1.
        if (isAddViewFor30Sec) {
            if (cardShown <= 19) {
                getAskOut(mPref.getUserId(), 3);
            }
            // Each reward pays for one load.
            isAddViewFor30Sec = false;
        }
        // Starts the next load so isLoaded can be true by the next offer; loadRewardedVideoAd
        // skips the request if an ad is already loaded.
        loadRewardedVideoAd();
    }

    /**
     * Only records the reward; the card request waits until onRewardedVideoAdClosed.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d("size_shown_count", "" + cardShown);

        isAddViewFor30Sec = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load is not retried here; loading starts again when an ad closes and on left swipes
     * past the tenth card while no ad is loaded.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is to NewFragmentDrawer, so any other host activity ends with the rethrown
            // ClassCastException.
            mListener = (NewFragmentDrawer) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnItemClickedListener");
        }
    }


    @Override
    public void onDetach() {
        // After this, currentMatchingDialuge finds mListener null and skips the change of
        // position.
        mListener = null;
        super.onDetach();
    }


    public void openUnbreak(Activity activity, String message) {

        // The dialog is built once, owned by the Activity of the first call, and reused after
        // that.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_alert_diloge_innternet_connction_fail);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.8f;

            Window window = dialog.getWindow();
            // The window fills the width and wraps its height, centred below.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // Each call only shows the dialog if it is hidden, then swaps in the new message and sets
        // the dismiss listener on the whole layout again.
        if (!dialog.isShowing())
            dialog.show();

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear_layout_netconncetion);
        TextView mTextView = (TextView) dialog.findViewById(R.id.text_view_internet_connectio_fail_text);
        mTextView.setText(message);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Only looks up views; their listeners are attached in getAskOut once a batch arrives.
     */
    private void findViewIdsetListner(View view) {
        mTextViewEmptyTextView = (TextView) view.findViewById(R.id.emptyElement);
        flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.frame);
        mRelatvieLayOutEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        relativeLayoutContainer = (RelativeLayout) view.findViewById(R.id.rel2);
        mFloatingButtonBreak = (FloatingActionButton) view.findViewById(R.id.fab_button_break);
        mFloatingButtonMake = (FloatingActionButton) view.findViewById(R.id.fab_button_make);
    }

    /**
     * Posts one swipe decision, with accept "1" for right and "0" for left. Only status 3 has a
     * visible effect, a dialog showing the server message; statuses 0 and 1 do nothing, and a
     * missing status is caught as a JSONException and printed.
     */
    private void makeBreak(String id, String matchedid, String accept, ProfileDataInnerObject data) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("matchedid", matchedid);
            jObject.put("accept", accept);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // A JSONException while filling jObject is only printed, and the request is still sent
        // with whatever fields were set.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/makebreak", jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtil.showLogMessage("e", "response", response.toString());
                try {
                    final int status;

                    status = response.getInt("status");
                    if (status == 1) {

                    } else if (status == 0) {

                    } else if (status == 3) {
                        currentMatchingDialuge(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request sets Content-Type to application/json explicitly through this
                // header override.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, "make_break");
    }

    /**
     * Request codes: 528 comes from the profile detail screen, REQUEST_CHECK_SETTINGS from the
     * location-settings resolution, 333 switches the host to position 1, and 111 comes from the
     * system location settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen's answer becomes a swipe: RESULT_OK selects right and RESULT_CANCELED
        // selects left, which runs the same exit handler as a manual swipe, including makeBreak
        // and the cardShown increment.
        if (requestCode == 528) {
            if (resultCode == Activity.RESULT_OK) {
                flingContainer.getTopCardListener().selectRight();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                flingContainer.getTopCardListener().selectLeft();

            }

        }
        // RESULT_OK repeats the SUCCESS branch of displayLocationSettingsRequest, except that the
        // ten-card load here has no cardShown check.
        if (requestCode == C.REQUEST_CHECK_SETTINGS) {

            if (resultCode == Activity.RESULT_OK) {

                if (mPref.getDatesStatus().equals("1")) {

                    if (AppUtil.isConnectedToInternet(mContext)) {
                        getSuccesFulldates(mPref.getUserId());
                    } else {
                        AppUtil.openInnernetConnectiondilog(getActivity());
                    }
                }
                if (AppUtil.isConnectedToInternet(mContext)) {
                    if (mPref.getApproval().equalsIgnoreCase("0") || mPref.getApproval().equalsIgnoreCase("2")) {
                        String msg = "Your profile is under screening, you will be able to see matches in 48 hours.";

                        opendialuge(msg);

                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Under Screening!")
                                .setContentText(msg).show();
                    } else {
                        getAskOut(mPref.getUserId(), 10);
                    }
                } else {
                    AppUtil.openInnernetConnectiondilog(getActivity());
                }
                AppUtil.showLogMessage("i", TAG, "All location settings are satisfied.");

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Turning down the location resolution closes the host activity, so the screen is
                // never used without location settings in place.
                getActivity().finish();
            }
        }
        // RESULT_OK for 333 asks the host to switch to position 1; mListener is used here without
        // a null check.
        if (requestCode == 333) {
            if (resultCode == Activity.RESULT_OK) {
                mListener.OnFragmentChange(1);
            }

        }
        // The settings screen returns RESULT_CANCELED, so whether location is now on is checked
        // directly instead.
        if (requestCode == 111 && resultCode == Activity.RESULT_CANCELED) {
            if (AppUtil.isLocationEnabled(mContext)) {
                // A new adapter over the current al replaces the one from onViewCreated, and
                // getAskOut then fills this new instance.
                mAdpter = new AskoutDataAdapter(mContext, R.layout.custom_ask_out_adpter_layout, R.id.text_view_other_profile_other_name, al);

                if (mPref.getDatesStatus().equals("1")) {

                    if (AppUtil.isConnectedToInternet(mContext)) {
                        getSuccesFulldates(mPref.getUserId());
                    } else {
                        AppUtil.openInnernetConnectiondilog(getActivity());
                    }
                }
                if (AppUtil.isConnectedToInternet(mContext)) {
                    if (mPref.getApproval().equalsIgnoreCase("0") || mPref.getApproval().equalsIgnoreCase("2")) {
                        String msg = "Your profile is under screening, you will be able to see matches in 48 hours.";

                        opendialuge(msg);

                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Under Screening!")
                                .setContentText(msg).show();
                    } else {
                        getAskOut(mPref.getUserId(), 10);
                    }
                } else {
                    AppUtil.openInnernetConnectiondilog(getActivity());
                }
            } else {
                // Location is still off, so the settings dialog is offered again, closing the loop
                // started by openAppSettingDialouge.
                openAppSettingDialouge();
            }
        }

    }

    /**
     * Shown when makeBreak returns status 3: "Date list" asks the host for position 3 and
     * "Continue" only closes the dialog.
     */
    private void currentMatchingDialuge(String msg) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                mContext);

        alertDialog.setMessage(msg);


        alertDialog.setPositiveButton("Date list",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnFragmentChange(3);
                        }
                    }
                });


        alertDialog.setNegativeButton("Continue",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
        alertDialog.show();
    }

    private void getAskOut(String id, final int imagecount) {
        // The progress dialog cannot be cancelled and closes only in onResponse or
        // onErrorResponse, so the user waits for the request to end.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
        sweetAlertDialog.show();
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
        final JSONConverter jsonConverter = new JSONConverter();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("imagecount", imagecount);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Sends the user id and imagecount, which is 10 for normal loads and 3 after a rewarded
        // ad.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/askout", jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                sweetAlertDialog.dismiss();
                isLoaded = true;
                AppUtil.showLogMessage("e", "response", response.toString());
                final ProfileDataMainModel profileImageMainModel = (ProfileDataMainModel) jsonConverter.jsonToObject(response.toString(), ProfileDataMainModel.class);
                // Status 1 with a non-empty list fills the stack; status 1 with a null or empty
                // list and any other status both show the server message as a popup and in the
                // panel.
                if (profileImageMainModel.getStatus() == 1) {
                    // A new batch starts the swipe count again, so the ad offer returns only from
                    // the tenth swipe of this batch.
                    cardShown = 1;

                    if (profileImageMainModel.getResponse() != null && !profileImageMainModel.getResponse().isEmpty()) {
                        // al now refers to the server list; the adapter was built over the earlier
                        // al, and addAllData below adds this batch to it.
                        al = profileImageMainModel.getResponse();
                        isFirstTime = true;
                        AppUtil.showLogMessage("e", "data", al.get(0).getProfile().getId());
                        if (!al.isEmpty()) {
                            // The stack, its container and both buttons are shown and the empty
                            // panel hidden, and setAdapter binds the filled adapter to the stack
                            // each time.
                            mAdpter.addAllData(al);
                            flingContainer.setVisibility(View.VISIBLE);
                            mRelatvieLayOutEmptyView.setVisibility(View.GONE);
                            relativeLayoutContainer.setVisibility(View.VISIBLE);
                            flingContainer.setAdapter(mAdpter);
                            mFloatingButtonBreak.setVisibility(View.VISIBLE);
                            mFloatingButtonMake.setVisibility(View.VISIBLE);
                        } else {
                            mRelatvieLayOutEmptyView.setVisibility(View.VISIBLE);
                            relativeLayoutContainer.setVisibility(View.GONE);
                            mFloatingButtonBreak.setVisibility(View.GONE);
                            mFloatingButtonMake.setVisibility(View.GONE);
                        }
                        // Each successful batch sets the fling listener and the click listeners
                        // again, all closing over the current mAdpter.
                        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
                            @Override
                            public void removeFirstObjectInAdapter() {
                                // this is the simplest way to delete an object from the Adapter (/AdapterView)
                                AppUtil.showLogMessage("d", "LIST", "removed object!");
                                // Drops item 0, the card just swiped, and notifies the adapter so
                                // its contents stay in step with the visible stack.
                                mAdpter.removeData(0);
                                mAdpter.notifyDataSetChanged();


                            }

                            // Left swipe: counts the card, posts accept "0" when online or shows
                            // the connection dialog, then from cardShown 11 on offers the ad if it
                            // is loaded, otherwise starts a load; for example the tenth left swipe
                            // takes cardShown from 10 to 11 and opens the offer.
                            @Override
                            public void onLeftCardExit(Object dataObject) {

                                cardShown++;
                                Log.d("size_shown_count", "" + cardShown);

                                ProfileDataInnerObject data = (ProfileDataInnerObject) dataObject;
                                if (AppUtil.isConnectedToInternet(mContext)) {
                                    makeBreak(mPref.getUserId(), data.getProfile().getId(), "0", data);
                                } else {
                                    AppUtil.openInnernetConnectiondilog(getActivity());
                                }

                                if (cardShown > 10) {
                                    Log.d(TAG, "onRightCardExit: " + cardShown);
                                    if (mRewardedVideoAd.isLoaded()) {
                                        Log.d(TAG, "onRightCardExit: ");
                                        showAdCardDialog();
                                    } else {
                                        loadRewardedVideoAd();
                                        Log.d(TAG, "Ad Not loaded: ");
                                    }
                                }
                            }

                            // Right swipe: counts the card and posts accept "1"; past ten cards it
                            // offers the ad only when one is already loaded and, unlike the left
                            // swipe, does not start a load.
                            @Override
                            public void onRightCardExit(Object dataObject) {
                                cardShown++;
                                Log.d("size_shown_count", "" + cardShown);
                                ProfileDataInnerObject data = (ProfileDataInnerObject) dataObject;
                                if (AppUtil.isConnectedToInternet(mContext)) {
                                    makeBreak(mPref.getUserId(), data.getProfile().getId(), "1", data);
                                } else {
                                    AppUtil.openInnernetConnectiondilog(getActivity());
                                }
                                if (cardShown > 10) {
                                    Log.d(TAG, "onRightCardExit: " + cardShown);
                                    if (mRewardedVideoAd.isLoaded()) {
                                        Log.d(TAG, "onRightCardExit: ");
                                        showAdCardDialog();
                                    }
                                }
                            }

                            @Override
                            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                                // itemsInAdapter is not checked, so any call hides both buttons
                                // and swaps the stack for the end-of-day message panel.
                                mFloatingButtonBreak.setVisibility(View.GONE);
                                mFloatingButtonMake.setVisibility(View.GONE);
                                opendialuge("You got best matches from us today.We will share another matches tomorrow with you");
                            }

                            @Override
                            public void onScroll(float scrollProgressPercent) {
                                View view = flingContainer.getSelectedView();
                                if (view != null) {
                                    // Negative progress fades in the right indicator and positive
                                    // progress the left one: -0.4 sets right to 0.4 and left to 0,
                                    // and 0.7 sets left to 0.7 and right to 0.
                                    view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                                    view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
                                }

                            }
                        });

                        // The buttons run the same exit handlers as a drag, through the top card's
                        // listener.
                        mFloatingButtonBreak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                flingContainer.getTopCardListener().selectLeft();
                            }
                        });
                        mFloatingButtonMake.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                flingContainer.getTopCardListener().selectRight();
                            }
                        });
                        // Optionally add an OnItemClickListener
                        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClicked(int itemPosition, Object dataObject) {

                                // The tapped profile travels as the "profile_data" extra, so its
                                // type must be one that Intent.putExtra accepts; the detail
                                // screen's result comes back as request 528 and becomes a swipe.
                                ProfileDataInnerObject data = (ProfileDataInnerObject) dataObject;
                                Intent intent = new Intent(mContext, AskOutDetailActvity.class);
                                intent.putExtra("profile_data", data);
                                startActivityForResult(intent, 528);
                            }
                        });
                    } else {
                        // The message shows twice, as a popup and in the panel that opendialuge
                        // puts in place of the stack.
                        showSweetAlertDialog("Hi!!", profileImageMainModel.getMessage());
                        opendialuge(profileImageMainModel.getMessage());
                    }
                } else {
                    showSweetAlertDialog("Hi!!", profileImageMainModel.getMessage());
                    opendialuge(profileImageMainModel.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or parse error the progress dialog closes and a fixed "Got
                // Matches!" popup appears; the stack and panel stay as they were and isLoaded is
                // not set.
                Log.d("error_called", String.valueOf(error.getLocalizedMessage()));
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                sweetAlertDialog.dismiss();
                String msg = "You got best matches from us today.We will share another matches tomorrow with you";
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Got Matches!")
                        .setContentText(msg)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // Waits 40000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued under the tag "askout", the same tag getSuccesFulldates uses.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "askout");
    }

    private void opendialuge(String msg) {
        // Hides the stack and its container and shows the message panel; the lookups below use
        // getView(), so the fragment's view must exist when this runs.
        flingContainer.setVisibility(View.GONE);
        mRelatvieLayOutEmptyView.setVisibility(View.VISIBLE);
        relativeLayoutContainer.setVisibility(View.GONE);
        TextView LTextViewCustomMessage = (TextView) getView().findViewById(R.id.text_view_custom_message_from_server);
        ImageView lImageViewShhrw = (ImageView) getView().findViewById(R.id.imageView_share);
        LTextViewCustomMessage.setText(msg);
        // The share icon sends a store listing link for this app's package, ending with the saved
        // referral id, through inviteYourFriend.
        lImageViewShhrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteYourFriend("https://play.google.com/store/apps/details?id=" + FacebookSdk.getApplicationContext().getPackageName() + "&referrer=utm_source%3Dgoogle%26utm_medium%3Dcpc%26utm_campaign=" + mPref.getRefferId());

            }
        });
    }


    private void getSuccesFulldates(String id) {
        // Posts the user id; status 1 opens the rating dialog with the returned date id and
        // reasons, any other status shows the server message in a toast, and an error only closes
        // the progress dialog.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter = new JSONConverter();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/getrecentdateid", jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e", "response", response.toString());
                final SuccesDates succesDates = (SuccesDates) jsonConverter.jsonToObject(response.toString(), SuccesDates.class);
                if (succesDates.getStatus() == 1) {
                    openAppRatingDilouge(succesDates.getDateId(), succesDates.getRatingreasons());
                } else {
                    Toast.makeText(mContext, succesDates.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, "askout");
    }

    private void openAppRatingDilouge(final String dateId, List<DatesSuccesResons> ratingreasons) {

        // Local dialog that cannot be cancelled; the only way out is a submission that passes
        // every check and has a non-blank date id.
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(mContext, R.layout.layout_app_rating, "font/Regular.TTF"));
        TypefaceHelper.getInstance().setTypeface(getActivity(), "font/Regular.TTF");

        // These attributes are applied after show(), so the final window fills the width, wraps
        // its height and dims the background by 0.8, overriding the setLayout below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        // Returns false for every key; with setCancelable(false), back does not close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                    }
                }
                return false;
            }
        });

        final SimpleRatingBar simpleRatingBar = (SimpleRatingBar) dialog.findViewById(R.id.ratingbar_Indicator);
        final EditText mFeedbackEditext = (EditText) dialog.findViewById(R.id.edit_text_feed_back);

        RelativeLayout mRelativeLayoutFind = (RelativeLayout) dialog.findViewById(R.id.rl_review_find_your_date);
        final Spinner lSpinnerResons = (Spinner) dialog.findViewById(R.id.spinner_dropdown_resons);
        final List<String> listreson = new ArrayList<String>();
        final List<String> listResonId = new ArrayList<String>();

        // Copies reason text and id in the same order, so one index names the same reason in both
        // lists; ratingreasons must be non-null.
        for (int i = 0; i < ratingreasons.size(); i++) {
            listreson.add(ratingreasons.get(i).getReason());
            listResonId.add(ratingreasons.get(i).getId());
        }
        // Index 0 of both lists holds the placeholder, keeping them aligned: reasons A and B
        // become texts "Select Reason", A, B and ids "", idA, idB.
        listreson.add(0, "Select Reason");
        listResonId.add(0, "");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, listreson);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lSpinnerResons.setAdapter(dataAdapter);
        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
            }
        });

        mRelativeLayoutFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ArrayAdapter uses the position as the item id, so 0 means the placeholder is
                // still selected; the checks then run in order: reason, a rating above zero, then
                // non-blank feedback.
                if (lSpinnerResons.getSelectedItemId() == 0) {
                    AppUtil.showCustomDialog(mContext, "Please Select Reasons For FeedBack.");
                } else if (simpleRatingBar.getRating() == 0.0) {
                    AppUtil.showCustomDialog(mContext, "Please Rating Dates.");
                } else if (mFeedbackEditext.getText().toString().trim().equals("") || mFeedbackEditext.getText().toString().trim().length() <= 0) {
                    AppUtil.showCustomDialog(mContext, "Please Enter Your FeedBack");
                } else {
                    if (!dateId.toString().trim().equals("")) {
                        String resonid = "";

                        // Finds the id by matching the selected text against every entry, so
                        // choosing B yields idB, and if two reasons share a text the later one's
                        // id wins.
                        for (int i = 0; i < listResonId.size(); i++) {
                            if (lSpinnerResons.getSelectedItem().toString().trim().equals(listreson.get(i))) {

                                resonid = listResonId.get(i);
                            }
                        }


                        // The dialog closes after this whether or not the feedback was sent, so
                        // input typed while offline is lost.
                        if (AppUtil.isConnectedToInternet(mContext)) {
                            sendFeedback(mPref.getUserId(), dateId, simpleRatingBar.getRating(), mFeedbackEditext.getText().toString().trim(), resonid.trim());
                        } else {
                            AppUtil.openInnernetConnectiondilog(getActivity());
                        }
                        dialog.dismiss();
                    }
                }
            }
        });


        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    private void inviteYourFriend(String score) {
        // Sends the given text as a plain-text ACTION_SEND, letting the system pick the receiving
        // app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, score);

        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void sendFeedback(String id, String dateId, Float rating, String feedback, String resonid) {
        // Posts the user id, date id, rating, trimmed feedback and reason id; whatever the status,
        // the server message appears in a custom dialog, and a response without status or message
        // is only printed.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("dateId", dateId);
            jObject.put("rating", rating);
            jObject.put("feedback", feedback);
            jObject.put("reason", resonid);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/rateyourdate", jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e", "response", response.toString());

                try {
                    // Both branches show the same message; the status only picks between two
                    // identical calls.
                    if (response.getInt("status") == 1) {
                        AppUtil.showCustomDialog(mContext, response.getString("message"));
                    } else {
                        AppUtil.showCustomDialog(mContext, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "ratings");

    }


    public void showSweetAlertDialog(String title, String msg) {
        // Shows a success-styled popup, the style this class also uses for the screening and "Got
        // Matches!" messages.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(msg).show();

    }

    /**
     * Implemented by the host activity; this class asks for position 1 after request 333 and
     * position 3 from the "Date list" button.
     */
    public interface FragmentChangeLitner {
        public void OnFragmentChange(int position);
    }

    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            // A request goes out only when no ad is loaded, so repeated calls from swipes and ad
            // closes do not pile up; the builder also registers a test device.
            mRewardedVideoAd.loadAd(getString(R.string.temp_ad_unit),
                    new AdRequest.Builder()
                            .addTestDevice("82525D6ACF0E1FBB8D7A8080AC9B94EB")
                            .build());
        }
    }

    private void showRewardedVideo() {
        // If no ad is loaded this does nothing, so no reward arrives and no extra cards are
        // requested.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    // All the required App lifecycle methods for the RewardedVideoAd overriden here

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the ad after the fragment itself pauses, matching the resume in onResume and
        // setUserVisibleHint.
        mRewardedVideoAd.pause(getContext());

    }

    @Override
    public void onDestroy() {
        // The ad lets go of this fragment as its listener.
        mRewardedVideoAd.destroy(getContext());
        super.onDestroy();
    }


    private void showAdCardDialog() {
        // Offered from the tenth swipe of a batch on: OK plays the ad, whose reward leads to three
        // more cards through onRewarded and onRewardedVideoAdClosed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("More cards");
        builder.setMessage("View an ad for 30 seconds to get 3 more cards");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showRewardedVideo();
                dialogInterface.dismiss();
            }
        });
        // Cancel only closes the dialog; the offer comes back on the next swipe while cardShown is
        // above 10 and an ad is loaded.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
