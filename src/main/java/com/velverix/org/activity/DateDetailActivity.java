/*
 * Shows one arranged date and its partner's profile, filled from server responses, and lets the
 * user track the partner, cancel the date, call support or play a voice note. onCreate binds the
 * views through findIdsetListner and then reads the intent extras. date_id starts
 * getSuccesFulldates, which fills the profile views and shows the tutorial overlay last. user_id
 * starts getProfileStrength, whose result is kept in mProfileDataModel for the strength popup.
 * Volley delivers both responses on the main thread, in either order. Clicks from four views are
 * routed through onClick; the cancel flow ends in cancelDate, and voice notes download in
 * AudioDownLoadService, which reports progress back through DownloadReceiver.
 */
package com.velverix.org.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cunoraz.tagview.TagView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.adapter.ProfileStrengthAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.model.DateDetailMainModel;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.model.TagClass;
import com.velverix.org.service.AudioDownLoadService;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the track, cancel, call and strength-meter views.
 * findIdsetListner registers it, and onClick dispatches by view id.
 */
public class DateDetailActivity extends AppCompatActivity implements View.OnClickListener{
    private CircleProgressBar mCustomProgressBar;
    private ParallaxScrollView mpParallaxScrollView;
    private TextView mTextViewTrackdate,mTextViewCanceldate, mTextViewSecretCode, mTextViewEducation, mTextViewCall;
    private ImageView mBackGroundImage,mImageViewUserVoice;
    private String TAG=DateDetailActivity.class.getSimpleName();
    private TextView mUserName,mUserHeight,mUserDateCalender,mLocation,mTime;
    private ProgressBar mProgressBar,mProgresBarAudio;
    private static final String SHOWCASE_ID1 = "SHOWCASE_ID4";
    /**
     * Holds the last profile strength returned with status 1. It is null until then, and a non-1
     * status sets it back to null. A network error leaves the earlier value in place. Taps on the
     * strength meter open the popup only while it is non-null.
     */
    private ProfileStrengthDataModel mProfileDataModel=null;
    /**
     * Date id from the intent. It stays empty when the extra is absent, and onClick then ignores
     * taps on the cancel view.
     */
    private String mDateId = "";
    private TagView tagGroup;
    private SharedPref mPref;
    private EditText mEditTextViewAboutMe;
    /**
     * prepareTags replaces this with a new empty list; the mutual-interest tags themselves go
     * straight into mtagViewGrop.
     */
    private ArrayList<TagClass> tagList;
    private TagCloudLinkView mtagViewGrop;
    /**
     * This and mPartnerIdId are sent as the body of the partner location request. When the extras
     * are missing, they are sent as empty strings.
     */
    private String mcafeId = "";
    private String mPartnerIdId = "";
    private PermissionUtil mPermissonUtil;
    /**
     * Support number taken from the date details. It is null until the response arrives, or when
     * the server sends an empty value; the call view then does nothing.
     */
    private String mTelString;
    /**
     * Set when the cancel view is tapped and cleared when the cancel dialog is cancelled. The
     * dialog opens whether or not it is set.
     */
    private boolean isShowAlert = false;
    /**
     * Nothing in this class reassigns this flag, so back always returns RESULT_OK and finishes. If
     * it were false, back would do nothing, because the default back handling is never called.
     */
    private boolean isShowCaseDeatialActvity= true;
    private Activity mActivity;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) { // where you should get the Width and Height
        // Runs on each focus change, which comes after layout, so the image already has a measured
        // width. The height is set to the width divided by 1.03, truncated to int. For example, a
        // width of 1030 gives a height of 1000, and 720 gives 699 (720 / 1.03 is about 699.03).
        int width = mBackGroundImage.getWidth();
        int height = mBackGroundImage.getHeight();
        AppUtil.showLogMessage("e","Image width", width+"");
        AppUtil.showLogMessage("e","image height",height+"");
        // The new RelativeLayout params replace the old ones, so any positioning rules that the
        // layout file gave the image are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) ( width / 1.03));
        mBackGroundImage.setLayoutParams(layoutParams);
    }
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity= this;
        getSupportActionBar().hide();
        setContentView(R.layout.activity_date_detail);
        TypefaceHelper.getInstance().setTypeface(this,"font/Regular.TTF");
        // Must run before the intent checks below, because they change the visibility of the track
        // and cancel views that this method binds.
        findIdsetListner();

        mPermissonUtil= PermissionUtil.getInstance(this);
        // With no cancel_date extra, the track and cancel views keep their layout visibility. With
        // "0" plus a date extra, they show only when AppUtil.isGreterDate holds for the current
        // time against that date. With "0" and no date they are left untouched, and any other
        // value hides them.
        if(getIntent().getStringExtra("cancel_date")!=null){
            if(getIntent().getStringExtra("cancel_date").equals("0")){
                if(getIntent().getStringExtra("date")!=null){

                    // The device's current time is formatted as yyyy-MM-dd HH:mm:ss, in the
                    // default locale and time zone, before being compared with the date extra.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String mDate = df.format(Calendar.getInstance().getTime());
                    if(AppUtil.isGreterDate(mDate,getIntent().getStringExtra("date"))){
                        mTextViewTrackdate.setVisibility(View.VISIBLE);
                        mTextViewCanceldate.setVisibility(View.VISIBLE);
                    }else{
                        mTextViewTrackdate.setVisibility(View.GONE);
                        mTextViewCanceldate.setVisibility(View.GONE);
                    }
                }
            }else{
                mTextViewTrackdate.setVisibility(View.GONE);
                mTextViewCanceldate.setVisibility(View.GONE);
            }
        }

        if(getIntent().getStringExtra("cafe_id")!=null){
            mcafeId= getIntent().getStringExtra("cafe_id");
        }
        mPref= SharedPref.getInstance(this);
        // The two requests below are checked separately. When offline with both extras present,
        // the connection dialog is opened twice.
        if(getIntent().getStringExtra("date_id")!=null){
            mDateId=getIntent().getStringExtra("date_id");
            if(AppUtil.isConnectedToInternet(this)) {
                getSuccesFulldates(mPref.getUserId(), getIntent().getStringExtra("date_id"));
            }else{
                AppUtil.openInnernetConnectiondilog(this);
            }
        }
        if(getIntent().getStringExtra("user_id")!=null){
            mPartnerIdId=getIntent().getStringExtra("user_id");
            if(AppUtil.isConnectedToInternet(this)) {
                getProfileStrength(getIntent().getStringExtra("user_id"));
            }else{
                AppUtil.openInnernetConnectiondilog(this);
            }
        }
    }

    /**
     * Shows the image in a borderless full-screen dialog. The user icon is the placeholder while
     * loading and is set again if loading fails. A new Dialog is built on each call, so the
     * isShowing check passes and the dialog is shown.
     */
    private void openImageInView(String Url) {
        Dialog dialog=new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_partner_image);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        final ImageView lImageViewUser=(ImageView)dialog.findViewById(R.id.image_view_user);
        Picasso.with(this).load(Url).placeholder(getResources().getDrawable(R.drawable.ic_user)).into(lImageViewUser, new TargetCallback(lImageViewUser) {
            @Override
            public void onSuccess(ImageView target) {


            }

            @Override
            public void onError(ImageView target) {
                lImageViewUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
    /**
     * Walks the user through three tutorial images: secret code, track your date, and cancel date.
     * Progress is stored as SharedPref flags, so a step seen on an earlier visit is not shown
     * again. The dialog is not cancelable, so only taps on the image move it forward or close it.
     */
    private void overLayImagesMethod() {

        final Dialog dialog=new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount=0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        final ImageView imageView=(ImageView) dialog.findViewById(R.id.image_view_data);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.overlay_secret_code_8));
        // The overlay starts on the secret code image and closes at once if the cancel step was
        // already seen. Otherwise, a stored track flag jumps to the cancel image and also sets the
        // secret flag. A stored secret flag alone jumps to the track image.
        if(mPref.isCancelDateOverLayShowd()){
            dialog.dismiss();
        }else{
            if(mPref.isTrackYourDateOverLayShowd()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.overlay_cancel_date_10));
                mPref.setSecrateCodeOverlayState(true);
            }else{
                if (mPref.isSecrateCodeOverLayShowd()) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.overlay_track_your_date_9));
                }
            }
        }
        // Each tap moves one step and records it. From a fresh state: the secret image shows
        // first; tap one shows the track image and sets the secret and track flags; tap two shows
        // the cancel image and sets the cancel flag; tap three dismisses. When reopened on the
        // cancel image, the first tap redraws it and sets the flag, and the second tap dismisses.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mPref.isTrackYourDateOverLayShowd()){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.overlay_track_your_date_9));
                    mPref.setSecrateCodeOverlayState(true);
                    mPref.setTrackYourDateOverlayState(true);
                }else{
                    if(!mPref.isCancelDateOverLayShowd()){
                        imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.overlay_cancel_date_10));
                        mPref.setCancelDateOverlayState(true);
                        mPref.setTrackYourDateOverlayState(true);

                    }else{
                        dialog.dismiss();
                    }
                }
            }
        });
        // Returning false leaves the key unconsumed. Because setCancelable(false) was called, back
        // still does not close the overlay.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_UP)
                {
                }
                return false;
            }
        });
    }
    /**
     * Shows a full-screen dialog built from the no-suggestion layout. The dialog is not
     * cancelable, so it closes only through its done text view.
     */
    private void opendialuge() {
        final Dialog dialog=new Dialog(this,R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this,R.layout.layout_dilogue_no_suggestion,"font/Regular.TTF"));
        TypefaceHelper.getInstance().setTypeface(this,"font/Regular.TTF");
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount=0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_UP)
                {
                }
                return false;
            }
        });
        dialog.show();
        TextView LTextView=(TextView)dialog.findViewById(R.id.textview_no_sugesstion_done);
        LTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
    /**
     * Posts the partner id and keeps the parsed strength model for the popup that opens from the
     * circular meter. Nothing is shown to the user here; the result only decides whether a later
     * meter tap opens the popup.
     */
    private void getProfileStrength(String id) {

        final JSONConverter jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The body is a single "id" key. Volley runs both listeners on the main thread, so writing
        // mProfileDataModel from them needs no locking.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/profilestrength",jObject, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtil.showLogMessage("e","profile strength meter",response.toString());
                ProfileStrenghtMainModel profileStrenghtMainModel = (ProfileStrenghtMainModel)jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class);

                // A status of 1 is the success signal that all four requests in this class check.
                if (profileStrenghtMainModel.getStatus() == 1) {
                    mProfileDataModel=profileStrenghtMainModel.getProfilestrength();

                } else {

                    mProfileDataModel=null;
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d",TAG, "Error: " + error.getMessage());
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");
    }

    /**
     * Asks the user to confirm the cancellation. Yes sends cancelDate only when online; when
     * offline, this dialog stays open under the connection dialog. No just dismisses. The
     * attributes are applied after setLayout, so the window wraps its content with half dim.
     */
    private void canceldatePermissson() {
        final Dialog dialog=new Dialog(this,R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this,R.layout.layout_alert_cancel_date,"font/Regular.TTF"));
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount=0.5f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.show();


        // Cancel fires on back or an outside touch and resets isShowAlert. The yes and no buttons
        // call dismiss, which does not fire onCancel, so the flag stays set after them.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShowAlert= false;


            }
        });
        Button buttonYes=(Button)dialog.findViewById(R.id.button_yes);
        Button buttonNo =(Button)dialog.findViewById(R.id.button_no);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtil.isConnectedToInternet(DateDetailActivity.this)) {
                    dialog.dismiss();
                    // mDateId is non-empty here, because onClick opens this dialog only when a
                    // date id exists.
                    cancelDate(mPref.getUserId(), mDateId);
                }else {
                    AppUtil.openInnernetConnectiondilog(DateDetailActivity.this);
                }
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Shows the profile strength popup at the bottom of the screen, full width, with a height that
     * wraps its content. A horizontal list is filled by ProfileStrengthAdapter from
     * mProfileDataModel. If the model were null, the list would get no adapter and stay empty.
     */
    private void initialisedView() {
        final Dialog dialog=new Dialog(this,R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this,R.layout.layout_profile_strenth_pop_up,"font/Regular.TTF"));

        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount=0.7f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        // Each call builds a new dialog and RecyclerView, so the single divider decoration added
        // below never stacks.
        RecyclerView mRecycleView=(RecyclerView)dialog.findViewById(R.id.recycel_view_profile_stringth);
        if (mRecycleView != null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleView.addItemDecoration(new DividerItemDecoration(this,R.drawable.divider));
            if(mProfileDataModel!=null){
                ProfileStrengthAdapter rcAdapter = new ProfileStrengthAdapter(this,mProfileDataModel);
                mRecycleView.setAdapter(rcAdapter);
            }
        }

    }

    /**
     * Asks the server where the partner is relative to the cafe. A non-empty position opens the
     * animated tracker together with the server message; an empty position shows only the message.
     * Any other status shows nothing beyond closing the progress dialog, and network errors are
     * only logged.
     */
    private void trackPartner(String id,String caffeId) {

        // The progress dialog is not cancelable and stays until a response or an error arrives;
        // both callbacks dismiss it. The other two requests that show one work the same way.
        final ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading...");
                pDialog.setCancelable(false);
                pDialog.show();

        final JSONConverter jsonConverter = new JSONConverter<>();
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject();
                    jObject.put("patnerUserId", id);
                    jObject.put("cafeId", caffeId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        "https://api.example/index.php/partnerlocation",jObject, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e","response",response.toString());
                        // message is read before position. If getString("position") throws because
                        // the key is missing, the catch still shows the server's message.
                        String message="";
                        try {
                            if(response.getInt("status")==1){
                                message= response.optString("message");
                                // optString returns an empty string, not null, for a missing key,
                                // so this test passes for any response. The branch is really
                                // chosen by the position check below.
                                if(response.optString("message")!=null && response.optString("position")!=null){

                                    if(!response.getString("position").equals("")) {
                                        // position goes through Integer.parseInt, so it must be a
                                        // plain integer string; for example, "3" plays three
                                        // frames.
                                        trackYourDate(Integer.parseInt(response.getString("position")), response.getString("message"));
                                    }else{
                                        AppUtil.showCustomDialog(DateDetailActivity.this,response.getString("message"));

                                    }
                                }else{
                                    AppUtil.showCustomDialog(DateDetailActivity.this,response.getString("message"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtil.showCustomDialog(DateDetailActivity.this,message);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtil.showLogMessage("d",TAG, "Error: " + error.getMessage());
                        pDialog.dismiss();
                    }
                }) {


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }
                };
                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(jsonObjReq, "track_date");
            }
    /**
     * Shows the message and a one-shot frame animation with one 500 ms frame per step. A value
     * from 1 to 4 adds frames 1 up to that value; for example, 3 adds frames 1, 2 and 3, lasting
     * 1500 ms. Any other value adds no frames, and only the text appears.
     */
    private void trackYourDate(int value, String message) {
        final AnimationDrawable Anim = new AnimationDrawable();
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this, R.layout.layout_track_your_location, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 500;
        lp.dimAmount = 0.5f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // setAttributes runs after setLayout, so lp decides the final size: full width, 500 pixels
        // high, dimmed by half.
        window.setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        final ImageView imgeView = (ImageView) dialog.findViewById(R.id.imageView_frame);
        TextView textView  =(TextView)dialog.findViewById(R.id.textView_location);
        textView.setText(message);
        try {
            // From API 21 these drawables are cast to VectorDrawable, and before that to
            // BitmapDrawable. A mismatched cast throws ClassCastException, which the broad catch
            // below absorbs. The dialog then shows its text with no animation.
            if (Build.VERSION.SDK_INT >= 21) {
                VectorDrawable frame1 = (VectorDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame1);
                VectorDrawable frame2 = (VectorDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame2);
                VectorDrawable frame3 = (VectorDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame3);
                VectorDrawable frame4 = (VectorDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame44);
                if (value == 1) {
                    Anim.addFrame(frame1, 500);
                } else if (value == 2) {
                    Anim.addFrame(frame1, 500);
                    Anim.addFrame(frame2, 500);
                } else {
                    if (value == 3) {
                        Anim.addFrame(frame1, 500);
                        Anim.addFrame(frame2, 500);
                        Anim.addFrame(frame3, 500);
                    } else if (value == 4) {
                        Anim.addFrame(frame1, 500);
                        Anim.addFrame(frame2, 500);
                        Anim.addFrame(frame3, 500);
                        Anim.addFrame(frame4, 500);
                    }
                }
            }else{
                BitmapDrawable frame1 = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame1);
                BitmapDrawable frame2 = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame2);
                BitmapDrawable frame3 = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame3);
                BitmapDrawable frame4 = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_frame44);
                if (value == 1) {
                    Anim.addFrame(frame1, 500);
                } else if (value == 2) {
                    Anim.addFrame(frame1, 500);
                    Anim.addFrame(frame2, 500);
                } else {
                    if (value == 3) {
                        Anim.addFrame(frame1, 500);
                        Anim.addFrame(frame2, 500);
                        Anim.addFrame(frame3, 500);
                    } else if (value == 4) {
                        Anim.addFrame(frame1, 500);
                        Anim.addFrame(frame2, 500);
                        Anim.addFrame(frame3, 500);
                        Anim.addFrame(frame4, 500);
                    }
                }
            }


            // One-shot makes the animation stop on its last frame, the one for value, instead of
            // looping.
            Anim.setOneShot(true);
            imgeView.setBackgroundDrawable(Anim);

            // start the animation!
            Handler handler = new Handler();
            // The start is delayed by 1000 ms, after the dialog has been shown. The Handler was
            // created inside the Volley response, so it posts to the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Anim.start();
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the date and the partner profile for dateid and fills the screen. mutualLikes is read
     * from the raw JSON first; the whole response is then parsed into DateDetailMainModel. On
     * status 1, each field either fills its view or hides it when null or empty, and the tutorial
     * overlay is shown last. Any other status shows the server message.
     */
    private void getSuccesFulldates(String id, String dateid) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("dateId", dateid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The body sends the logged-in user id from SharedPref as "id" and the date id as
        // "dateId".
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/fulldatelist",jObject, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e","response",response.toString());
                try {
                    // getJSONArray throws when "mutualLikes" is missing. The catch lets parsing
                    // continue to the main model, so a response without likes still fills the rest
                    // of the screen. Tags are drawn only when the array has entries; an empty
                    // array hides the label.
                    JSONArray jsonArray= response.getJSONArray("mutualLikes");
                    if(jsonArray!=null){

                        List<String> list = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list.add(jsonArray.getString(i));
                            }
                            if(list.size()>0){
                                prepareTags(list);
                            }else{
                                findViewById(R.id.text_view_mutual_Intrest).setVisibility(View.GONE);
                            }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The model is parsed from the same response string, whether or not the
                // mutualLikes read above succeeded.
                final DateDetailMainModel dateDetailMainModel = (DateDetailMainModel)jsonConverter.jsonToObject(response.toString(), DateDetailMainModel.class);

                if (dateDetailMainModel.getStatus() == 1) {

                    // A non-empty picture URL is loaded into the header image. The small progress
                    // bar hides on both success and failure, and a tap opens the same URL full
                    // screen. The MATRIX scale type is set only after a successful load.
                    if(!dateDetailMainModel.getResponse().getProfile_picture().equals("")){
                        Picasso.with(DateDetailActivity.this).load(dateDetailMainModel.getResponse().getProfile_picture()).placeholder(getResources().getDrawable(R.drawable.ic_user)).into(mBackGroundImage, new TargetCallback(mBackGroundImage) {
                            @Override
                            public void onSuccess(ImageView target) {
                                mBackGroundImage.setScaleType(ImageView.ScaleType.MATRIX);
                                mProgressBar.setVisibility(View.GONE);

                            }

                            @Override
                            public void onError(ImageView target) {
                                mProgressBar.setVisibility(View.GONE);
                                mBackGroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
                            }
                        });
                        mBackGroundImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openImageInView(dateDetailMainModel.getResponse().getProfile_picture());
                            }
                        });
                    }else{
                        mProgressBar.setVisibility(View.GONE);
                    }
                    // The name shows only when both parts are present. For example, first "A",
                    // last "B" and age "25" give "A B,25"; a null or empty age gives "A B".
                    if(dateDetailMainModel.getResponse().getFirstname()!=null&& dateDetailMainModel.getResponse().getLastname()!=null) {


                        if (dateDetailMainModel.getResponse().getAge()!=null&&!dateDetailMainModel.getResponse().getAge().equals("")) {

                            mUserName.setText(dateDetailMainModel.getResponse().getFirstname() + " " + dateDetailMainModel.getResponse().getLastname() + "," + dateDetailMainModel.getResponse().getAge());
                        }else{

                            mUserName.setText(dateDetailMainModel.getResponse().getFirstname() + " " + dateDetailMainModel.getResponse().getLastname());
                        }
                    }else{
                        mUserName.setVisibility(View.GONE);
                    }
                    if (dateDetailMainModel.getResponse().getHeight() != null&&!dateDetailMainModel.getResponse().getHeight().equals("")) {
                        // The height string is split on '#'. The text shown is the raw string's
                        // first character, then the quote string resource, then the third piece.
                        // For example, "5#x#7" shows 5, the quote, then 7, so the value must have
                        // at least three pieces.
                        String[] height = dateDetailMainModel.getResponse().getHeight().trim().split("\\#");
                        mUserHeight.setText(dateDetailMainModel.getResponse().getHeight().charAt(0)+ getResources().getString(R.string.quote) + height[2]);
                    }else{
                        mUserHeight.setVisibility(View.GONE);
                    }
                    if (dateDetailMainModel.getResponse().getDate_time()!=null&&!dateDetailMainModel.getResponse().getDate_time().equals("")) {

                        // AppUtil.getDateFormte breaks date_time into parts. Day, month and year
                        // go into the calendar view separated by spaces, and the time goes into
                        // its own view.
                        DateType dateType = AppUtil.getDateFormte(dateDetailMainModel.getResponse().getDate_time());
                        mUserDateCalender.setText(dateType.getDay() + " " + dateType.getMonth() + " " + dateType.getYear());
                        mTime.setText(dateType.getTime());
                    }else{
                        mUserDateCalender.setVisibility(View.GONE);
                        mTime.setVisibility(View.GONE);
                    }
                    if (dateDetailMainModel.getResponse().getCafe_name()!=null&&!dateDetailMainModel.getResponse().getCafe_name().equals("")) {
                        mLocation.setText(dateDetailMainModel.getResponse().getCafe_name());
                        // Tapping the venue opens the maps app at the stored coordinates. For
                        // example, lati 10.5 and longi 20.25 give "geo:10.5,20.25?q=" followed by
                        // the encoded "10.5,20.25(label)" with a fixed label. The intent targets
                        // one maps package and starts only when an activity resolves it.
                        mLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String label = "chaayos";
                                String uriBegin = "geo:" +  dateDetailMainModel.getResponse().getLati() + "," + dateDetailMainModel.getResponse().getLongi();
                                String query = dateDetailMainModel.getResponse().getLati() + "," + dateDetailMainModel.getResponse().getLongi() + "(" + label + ")";
                                String encodedQuery = Uri.encode(query);
                                String uriString = uriBegin + "?q=" + encodedQuery;
                                Uri gmmIntentUri = Uri.parse(uriString);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                }
                            }
                        });
                    }else{
                        mLocation.setVisibility(View.GONE);
                    }
                    if(dateDetailMainModel.getResponse().getUser_auth_meter()!=null && !dateDetailMainModel.getResponse().getUser_auth_meter().equals("")){
                        // The auth meter value must be an integer string; simulateProgress
                        // animates the circular bar from zero up to it.
                        simulateProgress(Integer.parseInt(dateDetailMainModel.getResponse().getUser_auth_meter()));
                    }

                    // A null about-me clears the text rather than hiding the field; an empty
                    // string is shown as it is.
                    if(dateDetailMainModel.getResponse().getUser_about_me()!=null) {
                        mEditTextViewAboutMe.setText(dateDetailMainModel.getResponse().getUser_about_me());
                    }else{
                        mEditTextViewAboutMe.setText("");
                    }
                    if(dateDetailMainModel.getResponse().getCourses()!=null&&!dateDetailMainModel.getResponse().getCourses().equals("")){
                        mTextViewEducation.setText(dateDetailMainModel.getResponse().getCourses());

                    }else{
                        mTextViewEducation.setVisibility(View.GONE);
                        findViewById(R.id.text_view_my_education).setVisibility(View.GONE);
                    }

                    // A voice URL starts AudioDownLoadService with the URL and a DownloadReceiver
                    // bound to a main-thread Handler; progress then arrives in onReceiveResult.
                    // With no URL, the audio progress bar and the voice image are hidden.
                    if(dateDetailMainModel.getResponse().getVoice()!=null && !dateDetailMainModel.getResponse().getVoice().equals("")){

                        Intent intent = new Intent(DateDetailActivity.this, AudioDownLoadService.class);
                        intent.putExtra("url", dateDetailMainModel.getResponse().getVoice());

                        // receiver for the download progress
                        intent.putExtra("receiver", new DownloadReceiver(new Handler()));

                        // start the service from here
                        startService(intent);
                    }else{
                        mProgresBarAudio.setVisibility(View.GONE);
                        mImageViewUserVoice.setVisibility(View.GONE);
                    }
                    if(dateDetailMainModel.getResponse().getCustomer_support_number()!=null && !dateDetailMainModel.getResponse().getCustomer_support_number().equals("")){

                        // Kept for the call view. An empty number is stored as null, the same as a
                        // missing one.
                        mTelString=  dateDetailMainModel.getResponse().getCustomer_support_number();
                    }else{
                        mTelString=null;
                    }
                    // On success, the secret code view gets a listener in both branches. It shows
                    // the code when there is one, or a fixed message when there is none.
                    if(dateDetailMainModel.getResponse().getUser_secretcode()!=null&& !dateDetailMainModel.getResponse().getUser_secretcode().equals("")) {
                        mTextViewSecretCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtil.showCustomDialog(DateDetailActivity.this,dateDetailMainModel.getResponse().getUser_secretcode());
                            }
                        });
                    }else{
                        mTextViewSecretCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtil.showCustomDialog(DateDetailActivity.this,"You did not have secret code.");

                            }
                        });
                    }
                    // The overlay starts only after a successful response, so the screen behind it
                    // is already filled.
                    overLayImagesMethod();

                } else {
                    AppUtil.showCustomDialog(DateDetailActivity.this,dateDetailMainModel.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d",TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "dates_detail");
    }

    /**
     * Cancels the date on the server. Success shows the server message as a toast, hides the track
     * and cancel views, returns RESULT_OK and finishes. A failed status shows the message and
     * makes both views visible again. A JSON or network error only closes the progress dialog.
     */
    private void cancelDate(String id, String dateid) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("userId", id);
            jObject.put("dateId", dateid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtil.showLogMessage("e","parameter",jObject.toString());
        // The body keys here are userId and dateId, unlike the "id" key used by the details
        // request.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/canceldate",jObject, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e","response",response.toString());
                try {
                    // The track and cancel views are hidden before finish, so they cannot be
                    // tapped again while the activity closes.
                    if(response.getInt("status")==1){
                        Toast.makeText(DateDetailActivity.this,response.getString("message"),Toast.LENGTH_LONG).show();
                        mTextViewTrackdate.setVisibility(View.GONE);
                        mTextViewCanceldate.setVisibility(View.GONE);
                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }else{
                        AppUtil.showCustomDialog(DateDetailActivity.this,response.getString("message"));
                        mTextViewTrackdate.setVisibility(View.VISIBLE);
                        mTextViewCanceldate.setVisibility(View.VISIBLE);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d",TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "cancel_date");
    }

    /**
     * Sets RESULT_OK with an empty intent, the same result cancelDate returns. The caller
     * therefore gets OK whether or not the date was cancelled.
     */
    @Override
    public void onBackPressed() {
            if(isShowCaseDeatialActvity){
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

    }
    /**
     * Receives download progress from AudioDownLoadService on the Handler it was built with. Only
     * UPDATE_PROGRESS is handled; other result codes are ignored.
     */
    public class DownloadReceiver extends ResultReceiver
    {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // here you receive results which were pumped from service
            if(resultCode==AudioDownLoadService.UPDATE_PROGRESS)
            {
                int progress = resultData.getInt("progress");
                mProgresBarAudio.setProgress(progress);

                // Only at exactly 100 does the bar hide and the voice image become tappable;
                // before that, no listener is set on it here. The file path is read from the
                // service's static fileName at tap time.
                if (progress == 100)
                {
                    mProgresBarAudio.setVisibility(View.GONE);
                    mImageViewUserVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW);
                            File file;
                            file= new File(AudioDownLoadService.fileName);
                            viewIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                            startActivity(Intent.createChooser(viewIntent, null));
                        }
                    });
                }
            }
        }
    }
    /**
     * Plays a local file with a new MediaPlayer. prepare blocks the calling thread until the
     * player is ready. An IOException is swallowed, so a bad path plays nothing.
     */
    public void playIt(String fileName) {
        MediaPlayer mPlayer = new MediaPlayer();
        try {
                mPlayer.setDataSource(fileName);

                    mPlayer.prepare();
                   mPlayer.start();
        } catch (IOException e) {
        }

    }

    /**
     * Adds one tag per string, each with id 1, to the mutual-likes cloud and then draws them. If
     * any tag call throws, the exception is printed and the remaining tags are skipped.
     */
    private void prepareTags(List<String> items) {

        tagList = new ArrayList<>();

        try {
            for (int i=0;i<items.size();i++){
                mtagViewGrop.add(new com.ns.developer.tagview.entity.Tag(1, items.get(i)));
            }
            mtagViewGrop.drawTags();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Turns each TagClass name into a non-deletable tag with a 10f corner radius, the bordered
     * background, a transparent layout and primary-colored text. The tags are added to tagGroup in
     * list order.
     */
    private void setTags(ArrayList<TagClass> tagList) {

        ArrayList<com.cunoraz.tagview.Tag> tags = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            com.cunoraz.tagview.Tag tag = new com.cunoraz.tagview.Tag(tagList.get(i).getName());
            tag.radius = 10f;
            tag.background =  getResources().getDrawable(R.drawable.edit_text_border_background);
            tag.layoutColor = getResources().getColor(R.color.transparent);
            tag.tagTextColor = getResources().getColor(R.color.colorPrimary);
            tag.isDeletable = false;

            tags.add(tag);
        }
       tagGroup.addTags(tags);
    }
    /**
     * Animates the circular bar once from 0 to the value over 1000 ms. With the default
     * accelerate-decelerate interpolator, a value of 80 reaches 40 at the halfway point.
     */
    private void simulateProgress(int profilemeterValue) {

        ValueAnimator animator = ValueAnimator.ofInt(0, profilemeterValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int)animation.getAnimatedValue();
                mCustomProgressBar.setProgress(progress);
            }
        });
        animator.setRepeatCount(0);
        animator.setDuration(1000);
        animator.start();
    }
    /**
     * Binds the views from activity_date_detail, so it must run after setContentView, or the
     * lookups return null. Only four views are wired to this activity's onClick; the rest get
     * their listeners later from the response handlers.
     */
    private void findIdsetListner() {
        mtagViewGrop=(TagCloudLinkView)findViewById(R.id.tag_group_likes);
        mpParallaxScrollView=(ParallaxScrollView)findViewById(R.id.parlex_scrol_date_detail);
        mBackGroundImage=(ImageView)findViewById(R.id.background_image);
        mImageViewUserVoice=(ImageView)findViewById(R.id.image_view_edit_profile);
        mProgressBar=(ProgressBar)findViewById(R.id.progressbar_date_detail);
        mProgresBarAudio=(ProgressBar)findViewById(R.id.progressbar_audio);
        mBackGroundImage=(ImageView)findViewById(R.id.background_image);
        mImageViewUserVoice=(ImageView)findViewById(R.id.image_view_edit_profile);
        mUserName=(TextView)findViewById(R.id.text_view_verify_mobile_user_name);
        mUserHeight=(TextView)findViewById(R.id.text_view_deates_detail_user_height);
        mUserDateCalender=(TextView)findViewById(R.id.text_view_dates_detail_user_birth_day);
        mTime=(TextView)findViewById(R.id.text_view_dates_detain_meeting_time);
        mLocation=(TextView)findViewById(R.id.text_view_dates_venue);
        mCustomProgressBar=(CircleProgressBar)findViewById(R.id.progress_bar_verfy_mobile);
        mTextViewTrackdate=(TextView)findViewById(R.id.text_view_track_your_date);
        mTextViewCanceldate=(TextView)findViewById(R.id.text_view_cancel_your_date);
        mTextViewSecretCode=(TextView)findViewById(R.id.text_view_dates_detail_secret_code);
        mEditTextViewAboutMe=(EditText) findViewById(R.id.edit_text_about_me);
        mTextViewEducation=(TextView)findViewById(R.id.text_view_dates_detail_education);
        tagGroup =  (TagView) findViewById(R.id.tag_group_date_detals);
        mTextViewCall=(TextView)findViewById(R.id.text_view_call_customer_care);

        mTextViewTrackdate.setOnClickListener(this);
        mTextViewCanceldate.setOnClickListener(this);
        mCustomProgressBar.setOnClickListener(this);
        mTextViewCall.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.progress_bar_verfy_mobile:
                // Until getProfileStrength has succeeded, taps on the meter do nothing.
                if(mProfileDataModel!=null){
                    initialisedView();
                }
                break;
            case R.id.text_view_track_your_date:
                if(AppUtil.isConnectedToInternet(this)) {
                    trackPartner(mPartnerIdId, mcafeId);

                }else{
                    AppUtil.openInnernetConnectiondilog(this);
                }
                break;
            case R.id.text_view_call_customer_care:
                // Without CALL_PHONE, the permission is requested and the call waits for
                // onRequestPermissionsResult. With it, the call starts at once when a number is
                // known.
                if (!mPermissonUtil.checkPhoneCallPermisson()) {
                    mPermissonUtil.requestPhoneCallPermission(mActivity);
                } else {
                    if(mTelString!=null){
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTelString));
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);


                        }
                    }
                }

                break;
            case R.id.text_view_cancel_your_date:
                // The confirmation dialog opens on every tap while a date id exists; isShowAlert
                // is set here but does not gate it.
                if(!mDateId.equals("")){
                    if(!isShowAlert){
                        isShowAlert= true;

                    }
                    canceldatePermissson();
                }

                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the phone call permission request is handled. A grant places the call straight
        // away when a number is known.
        switch (requestCode) {
            // phone call permission request
            case PermissionUtil.REQUEST_PHONE: {

                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(mTelString!=null){
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTelString));
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);


                        }
                    }
                }else{
                    Toast.makeText(this,"Phone call permissions has NOT been granted. Please allow in App Settings for additional functionality.",Toast.LENGTH_LONG).show();
                }
                break;
            }


        }
    }
}
