/*
 * Shows the signed-in user's profile description and lets them edit and resubmit it. The editable
 * parts are the about-me text, institute, course and an optional voice clip of up to ten seconds.
 * When the device is online, onCreate starts a chain of three requests: the institute list, then
 * the course list, then the description itself. The description comes last so that its institute
 * and course names can be matched against the loaded lists to recover their ids. Profile strength
 * is fetched separately and feeds a popup. Recording writes an m4a file, which is then played back
 * and Base64-encoded on a worker thread into aResponseBase64String, and that string is what the
 * save request sends as the voice. A successful save clears the login state and returns to the
 * login screen.
 */
package com.velverix.org.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cunoraz.tagview.TagView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drivemode.android.typeface.TypefaceHelper;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.velverix.org.R;
import com.velverix.org.adapter.ProfileStrengthAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.model.CourseList;
import com.velverix.org.model.CourseModel;
import com.velverix.org.model.Institute;
import com.velverix.org.model.InstituteList;
import com.velverix.org.model.MyDescriptionMainModel;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.model.ShowPreferenceDataMainModel;
import com.velverix.org.model.TagClass;
import com.velverix.org.sendingmodel.MyDescription;
import com.velverix.org.service.AudioDownLoadService;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.blurry.Blurry;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click listener registered in findIdSetListner is this activity, so onClick dispatches on
 * the clicked view's id. All network callbacks, handler ticks and the encoding result run on the
 * main thread and share the fields below.
 */
public class MyDescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = MyDescriptionActivity.class.getSimpleName();
    private TextView mTextViewUserName, mTextViewPenality, mTextViewCasanova, mTextViewCoolgeName, mTextViewBeginYourGerney, mTextViewUserCity, mTextViewUserHeight;
    private LinearLayout mLinearLayOutCasenovaFragment, mLinearLayOutShowCaseCasenovaFragment, mLinealayoutHide, mLinearLayOutShowCasePenalityFragment, mLinearLayOutPenalityFragment;
    private ImageView mImageViewPouse, mImageCancelRecard, mImageViewEditProfilePic, mImageViewUserVoice;
    private ImageView mImageViewRecard, mBackGroundImage;
    private EditText mEdittextAboutMe;
    private AutoCompleteTextView mAutoCompleteTextInstituteList, mAutoCompleteTextCourseList;
    private Context mContext;
    private SharedPref mPref;
    private PermissionUtil mPermissonUtil;
    private RelativeLayout mRelativeLayOutEditYourDates;
    private SweetAlertDialog pDialog;
    private InstituteList instituteList;
    /**
     * These two strings serve only as Volley request tags for the institute and course requests.
     */
    private String institutions = "institutions", course = "course";
    /**
     * Institute data from gettingInstituteList. The linked sets drop repeated names and ids but
     * keep their first-seen order, and the lists are then appended from them. Id lookups take
     * index i of instituteArrayList into stringIdList, so the two line up as long as every name
     * and id is distinct.
     */
    private List<Institute> instituteArrayList = new ArrayList<Institute>();
    private Set<String> stringSet = new LinkedHashSet<>();
    private Set<Integer> IdSet = new LinkedHashSet<>();
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Integer> stringIdList = new ArrayList<>();
    //Course
    private CourseList courseList;
    /**
     * Course data from gettingCourse. It is built the same way as the institute data, and index i
     * of coursseArrayList is read against index i of stringCourseIdList.
     */
    private List<CourseModel> coursseArrayList = new ArrayList<CourseModel>();
    private Set<String> stringCourseSet = new LinkedHashSet<>();
    private Set<Integer> IdCourseSet = new LinkedHashSet<>();
    private ArrayList<String> stringCourseList = new ArrayList<>();
    private ArrayList<Integer> stringCourseIdList = new ArrayList<>();
    private TagCloudLinkView mtagViewGrop;
    /**
     * These hold the id of the chosen course and institute as a string. Each is set by a dropdown
     * pick or by matching the loaded description. An empty string or null means nothing is chosen,
     * and save validation rejects both.
     */
    private String mStringCourseId, mStringInstituteId;
    private ProgressBar mPregressBar, mProgresBarAudio;
    private CircleImageView mUserImage;

    /**
     * Filled by getProfileStrength when the server answers with status 1, and reset to null for
     * any other status. While it is null, tapping the strength meter does nothing.
     */
    private ProfileStrengthDataModel mProfileDataModel = null;

    /**
     * Null until a description has been loaded, then either the raw height string from the server
     * or "" when there is none. It is sent back unchanged on save, and
     * sendUserPrefranceDataToserVer refuses to save while it is still null.
     */
    private String heightdatatosend = null;


    private TagView tagGroup;
    private ArrayList<TagClass> tagList;
    /**
     * Set to true before the description is reloaded after a picture edit, so the interest tags
     * already in the cloud are not added a second time.
     */
    private boolean isTagset;
    private CircleProgressBar mCustomProgressBar;
    private ArrayList<String> mIntrestArraylist;

    //Record views
    private String aResponseBase64String = "";
    /**
     * Becomes true when the tenth tick stops the recording, and from then on the tick no longer
     * rewrites the counter text. Deleting the clip sets it back to false.
     */
    private boolean isTenSec;

    private SeekBar seekBar;
    private TextView tv;
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    /**
     * isRecording is a boxed Boolean that is set in onCreate before any tick can read it. The
     * handler runs both second-by-second timers on the main thread.
     */
    private Boolean isRecording;
    private Handler handler;
    /**
     * One file path per activity instance. The recorder, the player, the delete button and the
     * encoder all use it, so a new recording overwrites the previous one.
     */
    private String fileName;
    /**
     * These are whole-second counters for recording and playback. recordTime also becomes the seek
     * bar's maximum in playIt.
     */
    private int recordTime, playTime;


    // Update the recording time
    Runnable UpdateRecordTime = new Runnable() {
        public void run() {
            if (isRecording) {
                recordTime += 1;
                if (!isTenSec) {
                    tv.setText(String.valueOf(recordTime) + " sec");

                }
                if (recordTime == 10) {
                    mImageViewPouse.setAlpha(1f);
                    mImageCancelRecard.setAlpha(1f);
                    mImageViewPouse.setEnabled(true);
                    mImageCancelRecard.setEnabled(true);
                    isTenSec = true;
                    stopRecording();
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    // Update the playing time
    Runnable UpdatePlayTime = new Runnable() {
        public void run() {
            if (mPlayer.isPlaying()) {
                playTime += 1;
                if (playTime < 11) {
                    tv.setText(String.valueOf(playTime) + " sec");
                    seekBar.setProgress(playTime);
                }

                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Resizes the header on each focus change. The backdrop keeps its width and gets a height of
     * width / 1.8, and the avatar becomes a centred square of width / 3.5. For example, a 1080 px
     * wide backdrop becomes 600 px high, and the avatar becomes 308 px (308.57 truncated). New
     * params objects replace the old ones, so the only layout rule the avatar keeps is
     * CENTER_IN_PARENT.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int backgroundImageWidth = mBackGroundImage.getWidth();
        int backgroundImageHeight = mBackGroundImage.getHeight();
        int imageWidth = mUserImage.getWidth();
        int imageHeight = mUserImage.getHeight();


        RelativeLayout.LayoutParams back_image_params = new RelativeLayout.LayoutParams(backgroundImageWidth, (int) (backgroundImageWidth / (1.80)));
        mBackGroundImage.setLayoutParams(back_image_params);
        RelativeLayout.LayoutParams image_view_params = new RelativeLayout.LayoutParams(((int) (backgroundImageWidth / 3.5)), (int) (backgroundImageWidth / (3.5)));
        image_view_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mUserImage.setLayoutParams(image_view_params);


    }

    /**
     * findIdSetListner must run right after setContentView, because everything that follows,
     * including the network callbacks, writes to the views it binds. FLAG_SECURE keeps the window
     * out of screenshots and the recent-apps preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        FacebookSdk.sdkInitialize(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_description);

        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");

        findIdSetListner();
        // Consuming every touch makes the seek bar display-only. Its progress is driven only by
        // the playback timer.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mContext = this;
        mPref = SharedPref.getInstance(this);
        mPermissonUtil = PermissionUtil.getInstance(this);
        // The institute request starts the institutes, then courses, then description chain and
        // opens the loading dialog. When offline, the spinners are hidden because no request will
        // ever hide them.
        if (AppUtil.isConnectedToInternet(this)) {
            gettingInstituteList();
        } else {
            AppUtil.showCustomDialog(this, "Please check your internet connection or try again later");
            mPregressBar.setVisibility(View.GONE);
            mProgresBarAudio.setVisibility(View.GONE);

        }
        // The profile strength request does not depend on the chain and runs alongside it.
        if (AppUtil.isConnectedToInternet(mContext)) {
            getProfileStrength(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(this);
        }

        // Recorder initialized
        handler = new Handler();

        // The name is built from the external storage root plus the current time in milliseconds,
        // for example <root>/audio1700000000000.m4a.
        fileName = Environment.getExternalStorageDirectory() + "/audio"
                + System.currentTimeMillis() + ".m4a";
        isRecording = false;
    }

    /**
     * Posts {"id": id} and fills the whole screen from the reply. It is called at the end of
     * gettingCourse once both lists are loaded, and again after a successful picture edit. The
     * institute and course names in the reply are turned back into ids here, which is why the
     * lists must be loaded first.
     */
    private void showDescriptionData(String id) {
        final JSONConverter jsonConverter = new JSONConverter<ShowPreferenceDataMainModel>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appservice.example/index.php/showdescription", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // pDialog is null when the screen opened offline and this reload follows
                        // a picture edit.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }


                        AppUtil.showLogMessage("e", "des resonse", response.toString());
                        // JSONConverter maps the raw JSON onto the model class. The status field
                        // decides whether the response body is used or its message is shown.
                        final ShowPreferenceDataMainModel showPreferenceDataMainModel = (ShowPreferenceDataMainModel) jsonConverter.jsonToObject(response.toString(), ShowPreferenceDataMainModel.class);
                        if (showPreferenceDataMainModel.getStatus() == 1) {
                            // The age is appended to the name only when it is neither "" nor "0".
                            // For example, a user named A B aged 24 shows as "A B 24".
                            if (showPreferenceDataMainModel.getResponse().getAge().equals("") || showPreferenceDataMainModel.getResponse().getAge().equals("0"))
                                mTextViewUserName.setText("" + showPreferenceDataMainModel.getResponse().getFirstname() + " " + showPreferenceDataMainModel.getResponse().getLastname());
                            else {
                                mTextViewUserName.setText("" + showPreferenceDataMainModel.getResponse().getFirstname() + " " + showPreferenceDataMainModel.getResponse().getLastname() + " " + showPreferenceDataMainModel.getResponse().getAge());
                            }

                            // The picture URL is loaded twice, into the round avatar and into the
                            // backdrop. Both memory and network caches are bypassed, so a picture
                            // that was just edited is fetched again instead of being served from
                            // cache.
                            if (showPreferenceDataMainModel.getResponse().getProfile_picture() != null && !showPreferenceDataMainModel.getResponse().getProfile_picture().equals("")) {
                                mPregressBar.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(showPreferenceDataMainModel.getResponse().getProfile_picture()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mUserImage, new TargetCallback(mUserImage) {
                                    @Override
                                    public void onSuccess(ImageView target) {
                                        mPregressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(ImageView target) {
                                        mPregressBar.setVisibility(View.GONE);
                                        mUserImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user));
                                    }
                                });
                                Picasso.with(mContext).load(showPreferenceDataMainModel.getResponse().getProfile_picture()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mBackGroundImage, new TargetCallback(mBackGroundImage) {
                                    @Override
                                    public void onSuccess(ImageView target) {
                                        // The 200 ms delay gives Picasso time to draw the bitmap
                                        // before it is captured for blurring, on the main thread.
                                        mBackGroundImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Blurry captures the backdrop as currently drawn
                                                // and writes the blurred bitmap back into the same
                                                // view, with a radius of 3 and a sampling factor of
                                                // 8.
                                                Blurry.with(MyDescriptionActivity.this).radius(3).sampling(8).async().capture(findViewById(R.id.background_image_my_prefrance)).into((ImageView) findViewById(R.id.background_image_my_prefrance));
                                            }
                                        }, 200);

                                    }

                                    @Override
                                    public void onError(ImageView target) {
                                    }
                                });
                            } else {
                                mUserImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user));
                                mPregressBar.setVisibility(View.GONE);
                            }
                            // The auth meter value is parsed as an int and animated from 0 up to
                            // it. A value that is not numeric throws NumberFormatException here.
                            if (showPreferenceDataMainModel.getResponse().getUser_auth_meter() != null && !showPreferenceDataMainModel.getResponse().getUser_auth_meter().equals("")) {
                                simulateProgress(Integer.parseInt(showPreferenceDataMainModel.getResponse().getUser_auth_meter()));
                            }
                            if (showPreferenceDataMainModel.getResponse().getUser_education_history() != null && !showPreferenceDataMainModel.getResponse().getUser_education_history().equals("")) {
                                mTextViewCoolgeName.setText("" + showPreferenceDataMainModel.getResponse().getUser_education_history());
                            } else {
                                mTextViewCoolgeName.setVisibility(View.GONE);
                            }
                            // The raw value is kept for the save request. The label is made of the
                            // first character of the raw string, the quote string resource, and
                            // the third '#'-separated part. A value with fewer than three parts
                            // throws ArrayIndexOutOfBoundsException at height[2].
                            if (showPreferenceDataMainModel.getResponse().getHeight() != null && !showPreferenceDataMainModel.getResponse().getHeight().equals("")) {
                                // height set in textview like 5`2"
                                heightdatatosend = showPreferenceDataMainModel.getResponse().getHeight();
                                String height[] = showPreferenceDataMainModel.getResponse().getHeight().trim().split("\\#");
                                mTextViewUserHeight.setText("" + showPreferenceDataMainModel.getResponse().getHeight().charAt(0) + getResources().getString(R.string.quote) + height[2]);
                            } else {
                                mTextViewUserHeight.setVisibility(View.GONE);
                                heightdatatosend = "";
                            }
                            // An empty hometown hides the city label rather than showing blank
                            // text.
                            if (showPreferenceDataMainModel.getResponse().getUser_hometown() != null && !showPreferenceDataMainModel.getResponse().getUser_hometown().equals("")) {
                                mTextViewUserCity.setText("" + showPreferenceDataMainModel.getResponse().getUser_hometown());
                            } else {
                                mTextViewUserCity.setVisibility(View.GONE);
                            }
                            if (showPreferenceDataMainModel.getResponse().getUser_hometown() != null && !showPreferenceDataMainModel.getResponse().getUser_hometown().equals("")) {
                                mTextViewUserCity.setText("" + showPreferenceDataMainModel.getResponse().getUser_hometown());
                            } else {
                                mTextViewUserCity.setVisibility(View.GONE);
                            }
                            if (showPreferenceDataMainModel.getResponse().getUser_about_me() != null && !showPreferenceDataMainModel.getResponse().getUser_about_me().equals("")) {
                                mEdittextAboutMe.setText(showPreferenceDataMainModel.getResponse().getUser_about_me());
                            } else {
                                mEdittextAboutMe.setText("");

                            }

                            // The voice clip is downloaded by AudioDownLoadService, which reports
                            // progress to a DownloadReceiver bound to a main-thread Handler. The
                            // audio spinner stays visible until the receiver sees progress 100.
                            if (showPreferenceDataMainModel.getResponse().getVoice_url() != null && !showPreferenceDataMainModel.getResponse().getVoice_url().equals("")) {
                                mImageViewUserVoice.setVisibility(View.VISIBLE);
                                mProgresBarAudio.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(mContext, AudioDownLoadService.class);
                                intent.putExtra("url", showPreferenceDataMainModel.getResponse().getVoice_url());
                                intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                                mContext.startService(intent);

                            } else {
                                mImageViewUserVoice.setVisibility(View.GONE);
                                mProgresBarAudio.setVisibility(View.GONE);
                            }


                            // Splits on commas and trims the whitespace around each one, so "music
                            // , travel,art" becomes music, travel and art. On a reload after a
                            // picture edit, isTagset is true and the existing tags are left alone.
                            if (showPreferenceDataMainModel.getResponse().getUser_likes() != null && !showPreferenceDataMainModel.getResponse().getUser_likes().equals("")) {
                                ArrayList<String> item = new ArrayList<>();
                                item.addAll(Arrays.asList(showPreferenceDataMainModel.getResponse().getUser_likes().split("\\s*,\\s*")));
                                if (!isTagset)
                                    prepareTags(item);


                            }
                            // An empty or missing Casanova score or penalty score is shown as "0".
                            if (showPreferenceDataMainModel.getResponse().getCasanova_score() != null && !showPreferenceDataMainModel.getResponse().getCasanova_score().equals("")) {
                                mTextViewCasanova.setText(showPreferenceDataMainModel.getResponse().getCasanova_score());
                            } else {
                                mTextViewCasanova.setText("0");
                            }
                            if (showPreferenceDataMainModel.getResponse().getPenalty_score() != null && !showPreferenceDataMainModel.getResponse().getPenalty_score().equals("")) {
                                mTextViewPenality.setText(showPreferenceDataMainModel.getResponse().getPenalty_score());
                            } else {
                                mTextViewPenality.setText("0");
                            }
                            // Recovers the course id by finding the course whose name equals the
                            // stored name and taking the id at the same index. If the course list
                            // is empty, both the text and the id are cleared. If the name is not
                            // found in a non-empty list, both keep their previous values.
                            if (showPreferenceDataMainModel.getResponse().getCourse_name() != null && !showPreferenceDataMainModel.getResponse().getCourse_name().equals("")) {
                                if (!coursseArrayList.isEmpty()) {
                                    for (int i = 0; i < coursseArrayList.size(); i++) {
                                        if (showPreferenceDataMainModel.getResponse().getCourse_name().equals(coursseArrayList.get(i).getCourse_name())) {
                                            mStringCourseId = stringCourseIdList.get(i).toString();
                                            mAutoCompleteTextCourseList.setText(coursseArrayList.get(i).getCourse_name());

                                        }
                                    }
                                } else {
                                    mStringCourseId = "";
                                    mAutoCompleteTextCourseList.setText("");
                                }
                            } else {
                                mStringCourseId = "";
                                mAutoCompleteTextCourseList.setText("");
                            }
                            // The institute id is recovered by the same name-and-index lookup
                            // against the institute list, with the same empty and not-found
                            // behaviour.
                            if (showPreferenceDataMainModel.getResponse().getInstitute_name() != null && !showPreferenceDataMainModel.getResponse().getInstitute_name().equals("")) {
                                if (!instituteArrayList.isEmpty()) {
                                    for (int i = 0; i < instituteArrayList.size(); i++) {
                                        if (showPreferenceDataMainModel.getResponse().getInstitute_name().equals(instituteArrayList.get(i).getInstitution_name())) {
                                            mStringInstituteId = stringIdList.get(i).toString();
                                            mAutoCompleteTextInstituteList.setText(instituteArrayList.get(i).getInstitution_name());
                                        }
                                    }
                                } else {
                                    mAutoCompleteTextInstituteList.setText("");
                                    mStringInstituteId = "";
                                }
                            } else {
                                mStringInstituteId = "";
                                mAutoCompleteTextInstituteList.setText("");
                            }
                        } else {
                            mPregressBar.setVisibility(View.GONE);
                            AppUtil.showCustomDialog(MyDescriptionActivity.this, showPreferenceDataMainModel.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            // A failed description request only closes the loading dialog. The screen keeps
            // whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // The timeout is 10 s with one retry. A backoff multiplier of 1 makes Volley add the full
        // timeout again, so the retry waits 20 s.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "show_prifrance");

    }

    /**
     * Recording starts right away when storage permission is already granted. Otherwise the system
     * prompt is shown, and onRequestPermissionsResult starts the recording if the user grants it.
     */
    private void startRecordingByMenifest() {
        // check the run time permission before recording
        if (!mPermissonUtil.checkStoragePermisson()) {
            mPermissonUtil.requestStoragePermisson(MyDescriptionActivity.this);
        } else {
            startRecording();
        }

    }

    /**
     * Handles two kinds of return. C.REQUEST_SETTINGS is the way back from the app settings page.
     * 336 is the request code used when EditProfileImageActivity is opened from onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings page, the storage permission is checked again and recording
        // starts only when it is now granted.
        if (requestCode == C.REQUEST_SETTINGS) {
            if (mPermissonUtil.checkStoragePermisson() == false) {
                Toast.makeText(this, "Storage permissions has NOT been granted. Please allow in App Settings for additional functionality.", Toast.LENGTH_SHORT).show();
            } else {
                startRecording();
            }
        }
        // After a successful picture edit, the description is reloaded to show the new image.
        // isTagset is set first so the interest tags are not added twice.
        if (requestCode == 336) {
            if (resultCode == RESULT_OK) {
                if (AppUtil.isConnectedToInternet(mContext)) {
                    isTagset = true;
                    showDescriptionData(mPref.getUserId());
                } else {
                    AppUtil.openInnernetConnectiondilog(this);
                }
            }

        }

    }

    /**
     * Only the storage request code is handled. An empty grantResults array means the prompt was
     * dismissed, and it is treated the same as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PermissionUtil.REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startRecording();

                } else {
                    // Permission Denied
                    Toast.makeText(this, "Storage permissions has NOT been granted. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Posts {"id": id} and keeps the profilestrength part of a status 1 reply for the strength
     * popup. No loading dialog is shown, no retry policy is set, and an error is only logged,
     * leaving mProfileDataModel unchanged.
     */
    private void getProfileStrength(String id) {
        final JSONConverter jsonConverter = new JSONConverter<ProfileStrenghtMainModel>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appservice.example/index.php/profilestrength", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        AppUtil.showLogMessage("e", "response", response.toString());

                        final ProfileStrenghtMainModel profileStrenghtMainModel = (ProfileStrenghtMainModel) jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class);
                        if (profileStrenghtMainModel.getStatus() == 1) {
                            mProfileDataModel = profileStrenghtMainModel.getProfilestrength();
                        } else {
                            mProfileDataModel = null;
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };


        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");

    }

    /**
     * The second step of the chain. It fills the course lists, attaches an autocomplete adapter,
     * and then loads the description whether or not the course status was 1. A request error stops
     * the chain there.
     */
    public void gettingCourse() {

        String url = "https://api.appservice.example/index.php/courses";
        final JSONConverter jsonConverter = new JSONConverter<CourseList>();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        courseList = (CourseList) jsonConverter.jsonToObject(response.toString(), CourseList.class);
                        if (courseList.getStatus() == 1) {
                            coursseArrayList = courseList.getResponse();
                            for (int i = 0; i < coursseArrayList.size(); i++) {

                                AppUtil.showLogMessage("d", "CourseName " + coursseArrayList.get(i).getCourse_name(), "CourseId " + coursseArrayList.get(i).getId());
                                // Course ids arrive as strings and are parsed to int for the id
                                // set. An id that is not numeric throws NumberFormatException.
                                stringCourseSet.add(coursseArrayList.get(i).getCourse_name());
                                IdCourseSet.add(Integer.parseInt(coursseArrayList.get(i).getId()));
                            }
                            stringCourseList.addAll(stringCourseSet);
                            stringCourseIdList.addAll(IdCourseSet);
                            final ArrayAdapter adapter = new ArrayAdapter<>(MyDescriptionActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, stringCourseList);
                            mAutoCompleteTextCourseList.setAdapter(adapter);
                            mAutoCompleteTextCourseList.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    // Refilters the adapter on every text change, on top of the
                                    // view's own filtering, which the threshold of 1 starts from
                                    // the first character.
                                    adapter.getFilter().filter(s.toString());
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            // position indexes the filtered adapter, so getItem(position) returns
                            // the name actually shown. That name is matched against the full
                            // course list to find the id at the same index.
                            mAutoCompleteTextCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    for (int i = 0; i < coursseArrayList.size(); i++) {
                                        if (((String) adapter.getItem(position)).equals(coursseArrayList.get(i).getCourse_name())) {
                                            mAutoCompleteTextCourseList.setText(coursseArrayList.get(i).getCourse_name());
                                            mStringCourseId = stringCourseIdList.get(i).toString();

                                        }
                                    }
                                }
                            });

                        } else {
                            AppUtil.showCustomDialog(MyDescriptionActivity.this, courseList.getMessage());
                        }
                        // When the connection drops mid-chain, the loading dialog opened by
                        // gettingInstituteList is closed here because no later step will close it.
                        if (AppUtil.isConnectedToInternet(mContext)) {
                            showDescriptionData(mPref.getUserId());
                        } else {
                            pDialog.dismiss();
                            AppUtil.openInnernetConnectiondilog(MyDescriptionActivity.this);
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1));

        AppController.getInstance().addToRequestQueue(jsonObjReq, course);


    }

    /**
     * The first step of the chain. It opens a non-cancelable loading dialog that stays up until
     * the description reply or an error or offline branch dismisses it, so the user cannot
     * interact while the lists load.
     */
    public void gettingInstituteList() {
        String url = "https://api.appservice.example/index.php/institutes";
        final JSONConverter jsonConverter = new JSONConverter<InstituteList>();
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        instituteList = (InstituteList) jsonConverter.jsonToObject(response.toString(), InstituteList.class);
                        if (instituteList.getStatus() == 1) {
                            instituteArrayList = instituteList.getResponse();
                            for (int i = 0; i < instituteArrayList.size(); i++) {

                                AppUtil.showLogMessage("d", "Name " + instituteArrayList.get(i).getInstitution_name(), "Id " + instituteArrayList.get(i).getId());
                                stringSet.add(instituteArrayList.get(i).getInstitution_name());
                                // Institute ids are parsed to int the same way as course ids, and
                                // a non-numeric id throws here.
                                IdSet.add(Integer.parseInt(instituteArrayList.get(i).getId()));
                            }
                            stringList.addAll(stringSet);
                            stringIdList.addAll(IdSet);
                            AppUtil.showLogMessage("e", TAG + "id", instituteArrayList.get(0).getId());
                            final ArrayAdapter adapter = new ArrayAdapter<>(MyDescriptionActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, stringList);
                            mAutoCompleteTextInstituteList.setAdapter(adapter);
                            mAutoCompleteTextInstituteList.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    adapter.getFilter().filter(s.toString());
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            mAutoCompleteTextInstituteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    for (int i = 0; i < instituteArrayList.size(); i++) {
                                        if (((String) adapter.getItem(position)).equals(instituteArrayList.get(i).getInstitution_name())) {
                                            mStringInstituteId = stringIdList.get(i).toString();
                                            mAutoCompleteTextInstituteList.setText(instituteArrayList.get(i).getInstitution_name());

                                        }
                                    }
                                }
                            });

                        } else {
                            AppUtil.showCustomDialog(MyDescriptionActivity.this, instituteList.getMessage());
                        }
                        // The course request runs only after the institutes have been handled,
                        // whatever their status.
                        if (AppUtil.isConnectedToInternet(MyDescriptionActivity.this)) {
                            gettingCourse();
                        } else {
                            pDialog.dismiss();
                            AppUtil.openInnernetConnectiondilog(MyDescriptionActivity.this);
                        }


                    }
                }, new Response.ErrorListener() {

            // An error here ends the chain: courses and the description are not loaded, and the
            // dialog is closed.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1));

        AppController.getInstance().addToRequestQueue(jsonObjReq, institutions);


    }

    /**
     * Animates the strength meter from 0 to value over one second, once. For a value of 70,
     * intermediate whole numbers are written to the bar until it reads 70 at 1000 ms.
     */
    private void simulateProgress(int value) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                mCustomProgressBar.setProgress(progress);
            }
        });
        animator.setRepeatCount(0);
        animator.setDuration(1000);
        animator.start();
    }


    /**
     * Adds at most ten interests to the tag cloud and then draws them. The loop stops when it
     * reaches index 10 of a longer list, so a list of 14 shows its first 10. Any exception from
     * the tag view is printed and swallowed, leaving whatever was added so far. tagList is reset
     * here but is not filled.
     */
    private void prepareTags(ArrayList<String> item) {
        tagList = new ArrayList<>();
        try {
            for (int i = 0; i < item.size(); i++) {
                if (item.size() > 10 && i == 10) {
                    break;
                }

                mtagViewGrop.add(new Tag(1, item.get(i)));
            }
            mtagViewGrop.drawTags();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Turns each TagClass name into a non-deletable tag with a 10 px corner radius, the primary
     * colour for layout and text, and the bordered background, then adds them all to tagGroup in
     * one call.
     */
    private void setTags(ArrayList<TagClass> tagList) {
        ArrayList<com.cunoraz.tagview.Tag> tags = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            com.cunoraz.tagview.Tag tag = new com.cunoraz.tagview.Tag(tagList.get(i).getName());
            tag.radius = 10f;
            tag.layoutColor = getResources().getColor(R.color.colorPrimary);
            tag.background = getResources().getDrawable(R.drawable.edit_text_border_background);
            tag.tagTextColor = getResources().getColor(R.color.colorPrimary);
            tag.isDeletable = false;

            tags.add(tag);
        }
        tagGroup.addTags(tags);
    }

    /**
     * Binds every view and must run after setContentView. The recording panel, voice icon and
     * audio spinner start hidden, and showDescriptionData reveals the voice views only when a clip
     * URL exists.
     */
    private void findIdSetListner() {

        mtagViewGrop = (TagCloudLinkView) findViewById(R.id.tag_group_likes);
        mLinearLayOutPenalityFragment = (LinearLayout) findViewById(R.id.panality_fragment_ll);
        mLinearLayOutCasenovaFragment = (LinearLayout) findViewById(R.id.casonava_fragment_ll);
        mLinearLayOutShowCasePenalityFragment = (LinearLayout) findViewById(R.id.ll_show_case_penality_score);
        mLinearLayOutShowCaseCasenovaFragment = (LinearLayout) findViewById(R.id.ll_show_case_casonova_score);
        mProgresBarAudio = (ProgressBar) findViewById(R.id.progressbar_audio);
        mImageViewUserVoice = (ImageView) findViewById(R.id.image_view_audio_my_prefrance);
        mAutoCompleteTextInstituteList = (AutoCompleteTextView) findViewById(R.id.attext_my_institute);
        mAutoCompleteTextCourseList = (AutoCompleteTextView) findViewById(R.id.attext_my_course);
        mAutoCompleteTextInstituteList.setThreshold(1);//will start working from first character
        mAutoCompleteTextCourseList.setThreshold(1);//will start working from first character
        mCustomProgressBar = (CircleProgressBar) findViewById(R.id.progress_bar_verfy_mobile);
        mBackGroundImage = (ImageView) findViewById(R.id.background_image_my_prefrance);

        tagGroup = (TagView) findViewById(R.id.tag_group);
        // Record views
        tv = (TextView) findViewById(R.id.txttime);
        seekBar = (SeekBar) findViewById(R.id.seek_bar_media);
        mImageViewRecard = (ImageView) findViewById(R.id.image_view_microphone);
        mImageCancelRecard = (ImageView) findViewById(R.id.image_view_cancel);
        mImageViewEditProfilePic = (ImageView) findViewById(R.id.image_view_edit_profile_my_prefrance);
        mImageViewPouse = (ImageView) findViewById(R.id.image_view_stop);
        mLinealayoutHide = (LinearLayout) findViewById(R.id.linar_layout_hideable);
        mLinealayoutHide.setVisibility(View.GONE);

        mTextViewUserName = (TextView) findViewById(R.id.text_view_verify_mobile_user_name);
        mRelativeLayOutEditYourDates = (RelativeLayout) findViewById(R.id.relative_layout_find_your_date);
        mTextViewCoolgeName = (TextView) findViewById(R.id.text_view_verify_mobile_college_name);
        mTextViewUserHeight = (TextView) findViewById(R.id.text_view_verify_mobile_user_height);
        mTextViewUserCity = (TextView) findViewById(R.id.text_view_verify_mobile_user_Location);
        mEdittextAboutMe = (EditText) findViewById(R.id.edit_text_about_me);

        mTextViewBeginYourGerney = (TextView) findViewById(R.id.text_view_find_your_date);
        mTextViewPenality = (TextView) findViewById(R.id.text_view_penalty);
        mTextViewCasanova = (TextView) findViewById(R.id.text_view_casanova);
        mPregressBar = (ProgressBar) findViewById(R.id.progress_bar_user_profile);
        mUserImage = (CircleImageView) findViewById(R.id.profile_image_user_profile);

        // The shared call-to-action view is relabelled for this screen. Tapping it triggers the
        // save flow in onClick.
        mTextViewBeginYourGerney.setText("Save Your Description");

        Typeface face = Typeface.createFromAsset(getAssets(), "font/Bold.TTF");
        mTextViewUserName.setTypeface(face);


        mCustomProgressBar.setOnClickListener(this);
        mImageViewEditProfilePic.setOnClickListener(this);
        mRelativeLayOutEditYourDates.setOnClickListener(this);

        mImageViewRecard.setOnClickListener(this);
        mImageViewPouse.setOnClickListener(this);
        mImageCancelRecard.setOnClickListener(this);
        mLinearLayOutPenalityFragment.setOnClickListener(this);
        mLinearLayOutCasenovaFragment.setOnClickListener(this);
        mImageViewUserVoice.setVisibility(View.GONE);
        mProgresBarAudio.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The popup opens only after getProfileStrength has stored data.
            case R.id.progress_bar_verfy_mobile:
                if (mProfileDataModel != null) {
                    initialisedView();
                }
                break;
            // Opens the picture editor for a result. onActivityResult reloads the description when
            // it returns RESULT_OK under request code 336.
            case R.id.image_view_edit_profile_my_prefrance:
                Intent intent = new Intent(this, EditProfileImageActivity.class);
                startActivityForResult(intent, 336);
                break;

            // An approval state of "0" or "2" means the profile is still being screened, so saving
            // is blocked with a message. Any other state goes on to validation and the
            // confirmation dialog, provided the device is online.
            case R.id.relative_layout_find_your_date:
                if (mPref.getApproval().equalsIgnoreCase("0") || mPref.getApproval().equalsIgnoreCase("2")) {
                    String msg = "Your profile is under screening,you will be able to use this option in 48 hours";
                    openDialogue(msg);
                } else {
                    if (AppUtil.isConnectedToInternet(this)) {
                        sendUserPrefranceDataToserVer();
                    } else {
                        AppUtil.openInnernetConnectiondilog(this);
                    }
                }
                break;
            case R.id.image_view_microphone:
                startRecordingByMenifest();
                break;
            // Toggles pause and resume on the player of the last recording. Before the first
            // playback, mPlayer is null and the tap does nothing. Pausing leaves playTime where it
            // was, so the counter carries on from there when playback resumes.
            case R.id.image_view_stop:

                File f = new File(fileName);

                if (mPlayer != null) {

                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        seekBar.setProgress(playTime);
                        Toast.makeText(this, "Pause Audio", Toast.LENGTH_SHORT).show();
                    } else {
                        mPlayer.seekTo(mPlayer.getCurrentPosition());
                        mPlayer.start();
                        // A tick still pending from before the pause would run a second counter.
                        handler.removeCallbacks(UpdatePlayTime);
                        handler.post(UpdatePlayTime);
                    }
                }
                break;
            // Deletes the recorded file. Only a successful delete clears the encoded clip, resets
            // the counter and seek bar, and greys out and disables the stop and cancel buttons. If
            // the file does not exist, delete returns false and nothing changes.
            case R.id.image_view_cancel:
                File file = new File(fileName);
                if (file != null) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        aResponseBase64String = "";
                        seekBar.setProgress(0);
                        mImageViewPouse.setAlpha(.5f);
                        mImageCancelRecard.setAlpha(.5f);
                        mImageViewPouse.setEnabled(false);
                        mImageCancelRecard.setEnabled(false);
                        tv.setText("");
                        isTenSec = false;
                        Toast.makeText(this, "Audio deleted successfully", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Both score panels open the same activity, and the open_fragment extra chooses which
            // tab it shows.
            case R.id.casonava_fragment_ll:
                Intent casenovaFragmetn = new Intent(this, PenaltyCaseNovaActivity.class);
                casenovaFragmetn.putExtra("open_fragment", "casenova");
                startActivity(casenovaFragmetn);
                break;
            case R.id.panality_fragment_ll:
                Intent intentPanality = new Intent(this, PenaltyCaseNovaActivity.class);
                intentPanality.putExtra("open_fragment", "penality");
                startActivity(intentPanality);
                break;

        }
    }

    /**
     * Asks the user to confirm resubmitting for screening. The values are captured when the dialog
     * is built, so edits made while it is open are not sent. Yes sends them to
     * saveUserDescriptionDataToserVer, and No cancels the dialog.
     */
    private void logout(final String userId, final String heightdatatosend, final String userAboutme, final String mStringInstituteId, final String mStringCourseId, final String aResponseBase64String) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm");
        alertDialog.setMessage("Are you sure you want to resubmit your profile for screening?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveUserDescriptionDataToserVer(userId, heightdatatosend, userAboutme, mStringInstituteId, mStringCourseId, aResponseBase64String);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Signs out of the Facebook login and stores a logged-out state. It is called after a
     * successful save.
     */
    private void clearPref() {
        LoginManager.getInstance().logOut();
        SharedPref.getInstance(this).setLoginState(false);


    }

    /**
     * Sends a broadcast with a fixed action and no data. Any receiver registered for that action
     * gets it.
     */
    private void sendMessage() {
        // We send the intent the name of the action for action+data filter.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.gojive.in.in.ACTION_LOGOUT");
        this.sendBroadcast(broadcastIntent);
    }

    /**
     * Normalises and checks the form before confirmation. An emptied dropdown field clears its id.
     * An id changes only through a dropdown pick or a description load, so typed text that was not
     * picked from the list keeps the previous id. The checks run in order (height loaded, about-me
     * text, institute, course) and only the first failure is shown. The voice clip may be empty.
     */
    private void sendUserPrefranceDataToserVer() {

        String userAboutme = mEdittextAboutMe.getText().toString().trim();
        if (mAutoCompleteTextInstituteList.getText().toString().equals("")) {
            mStringInstituteId = "";
        }
        if (mAutoCompleteTextCourseList.getText().toString().equals("")) {
            mStringCourseId = "";
        }
        if (heightdatatosend == null) {
            AppUtil.showCustomDialog(this, "please fill all data");
        } else if (userAboutme.equals("") || userAboutme.length() < 0) {
            AppUtil.showCustomDialog(this, "Please enter about me");
        } else if (mStringInstituteId == null || mStringInstituteId.equals("") || mStringInstituteId.length() < 0) {
            AppUtil.showCustomDialog(this, "Please enter Institute");
        } else if (mStringCourseId == null || mStringCourseId.equals("") || mStringCourseId.length() < 0) {
            AppUtil.showCustomDialog(this, "Please enter Course");

        } else {
            logout(mPref.getUserId(), heightdatatosend, userAboutme, mStringInstituteId, mStringCourseId, aResponseBase64String);
        }
    }


    /**
     * Builds the MyDescription payload, converts it to JSON through JSONConverter, and posts it.
     * If that conversion throws, jObject stays null and the log line below throws
     * NullPointerException.
     */
    private void saveUserDescriptionDataToserVer(String id, String height, String aboutme, String institueid, String courseid, String voice) {
        final JSONConverter jsonConverter = new JSONConverter<MyDescriptionMainModel>();

        MyDescription myDescription = new MyDescription();
        myDescription.setId(id);
        myDescription.setHeight(height);
        myDescription.setUser_about_me(aboutme);
        myDescription.setInstitute(institueid);
        myDescription.setCourse(courseid);
        myDescription.setVoice(voice);


        JSONObject jObject = null;
        try {
            jObject = new JSONObject(jsonConverter.objectToJson(myDescription));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtil.showLogMessage("e", "parameter my descri", jObject.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appservice.example/index.php/description", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();

                        AppUtil.showLogMessage("e", "resonse my description", response.toString());


                        final MyDescriptionMainModel myDescriptionResponse = (MyDescriptionMainModel) jsonConverter.jsonToObject(response.toString(),
                                MyDescriptionMainModel.class);
                        // On success, the login screen is started in a fresh task that clears this
                        // one, a logout broadcast is sent, the login state is cleared, and this
                        // activity finishes. The toast still shows because it uses the
                        // application's token rather than this window.
                        if (myDescriptionResponse.getStatus() == 1) {
                            startActivity(new Intent(MyDescriptionActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            sendMessage();
                            clearPref();
                            finish();
                            Toast.makeText(MyDescriptionActivity.this, myDescriptionResponse.getMessage(), Toast.LENGTH_LONG).show();

                        } else {
                            AppUtil.showCustomDialog(MyDescriptionActivity.this, myDescriptionResponse.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // The timeout is 10 s with one retry, and the retry waits 20 s because the multiplier adds
        // the full timeout again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1));

        AppController.getInstance().addToRequestQueue(jsonObjReq, "my_description");


    }

    /**
     * Shows the profile strength as a bottom-anchored dialog, full width and as tall as its
     * content, holding a horizontal RecyclerView. ProfileStrengthAdapter gets the stored strength
     * data directly. Without that data, the list stays empty.
     */
    private void initialisedView() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(mContext, R.layout.layout_profile_strenth_pop_up, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        final RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.recycel_view_profile_stringth);


        if (mRecycleView != null) {

            final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.divider));
            if (mProfileDataModel != null) {
                ProfileStrengthAdapter rcAdapter = new ProfileStrengthAdapter(this, mProfileDataModel);
                mRecycleView.setAdapter(rcAdapter);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder holds the microphone and the player the audio output; their timers stop
        // with them.
        handler.removeCallbacks(UpdateRecordTime);
        handler.removeCallbacks(UpdatePlayTime);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /*RECORD AUDIO CODE HERE*/
    public void startRecording() {
        if (!isRecording) {
            mRelativeLayOutEditYourDates.setEnabled(false);
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(fileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            seekBar.setProgress(0);
            recordTime = 0;

            tv.setVisibility(View.VISIBLE);

            try {
                mRecorder.prepare();
            } catch (IOException e) {
                // An unprepared recorder cannot start: nothing is recorded and saving is possible
                // again.
                mRecorder.release();
                mRecorder = null;
                tv.setVisibility(View.GONE);
                mRelativeLayOutEditYourDates.setEnabled(true);
                return;
            }

            // isRecording is set only after start succeeds, and the timer is posted last so that
            // its first run sees a live recording.
            mRecorder.start();
            isRecording = true;

            handler.post(UpdateRecordTime);

        }
    }

    /**
     * Called by the tenth timer tick. The recorder is stopped and released before playIt opens the
     * same file for playback. When no recording is running, only the seek bar is reset.
     */
    public void stopRecording() {
        if (isRecording) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

            isRecording = false;

            tv.setVisibility(View.GONE);
            playIt();
        } else {
            seekBar.setProgress(0);
        }

    }

    /**
     * Plays the clip just recorded and starts encoding it at the same time. The seek bar's maximum
     * is the recorded length in seconds: 10 after the automatic stop, so each playback tick moves
     * it by one tenth.
     */
    public void playIt() {
        // The player of an earlier recording is released before the next one plays.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();

        playTime = 0;

        seekBar.setMax(recordTime);
        seekBar.setProgress(0);

        tv.setVisibility(View.VISIBLE);

        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            mPlayer.start();

            handler.post(UpdatePlayTime);
            // Call the method to convert audio to base64 string
            changeAudioTobas64String(fileName);

        } catch (IOException e) {
            // The clip can't be played or encoded: pause has no player to act on, and saving is
            // possible again without it.
            mImageViewPouse.setAlpha(.5f);
            mImageViewPouse.setEnabled(false);
            mRelativeLayOutEditYourDates.setEnabled(true);
        }
    }

    // Method to change audio into base64 string if called
    private void changeAudioTobas64String(final String filename) {

        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    File mFile = new File(filename);
                    // The file is read into a byte array that is not used again. The string sent
                    // back comes from AppUtil.convertFileToString.
                    byte[] b = FileUtils.readFileToByteArray(mFile);
                    String s = AppUtil.convertFileToString(filename);
                    threadMsg(s);


                } catch (Throwable t) {
                    // A message without the clip enables saving again and says so.
                    handler.sendMessage(handler.obtainMessage());
                }
            }

            private void threadMsg(String msg) {

                // Only a non-empty string is posted. An empty result sends no message, so neither
                // the clip nor the save button's state is updated by this path.
                if (!msg.equals(null) && !msg.equals("")) {
                    Message msgObj = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("message", msg);
                    msgObj.setData(b);
                    handler.sendMessage(msgObj);
                }
            }

            // Define the Handler that receives the encoded string from the thread
            private final Handler handler = new Handler() {
                public void handleMessage(Message msg) {

                    String aResponse = msg.getData().getString("message");
                    // An empty string here means no clip is attached. The save button, disabled
                    // when recording began, is enabled again when this message arrives. If
                    // encoding throws, the message has no clip and a toast says so.
                    aResponseBase64String = msg.getData().getString("message");
                    mRelativeLayOutEditYourDates.setEnabled(true);
                    if ((null != aResponse)) {

                        AppUtil.showLogMessage("d", "Url base 64 string", aResponseBase64String);
                    } else {
                        Toast.makeText(getBaseContext(),
                                "Not Got Response ",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            };
        });
        background.start();

    }

    /**
     * Shows a centred, non-cancelable dialog with the given message, closed by the Okay text or a
     * tap on the card. The key listener consumes nothing, and because the dialog is not
     * cancelable, the back key does not close it either.
     */
    private void openDialogue(String mesage) {
        final Dialog dialog = new Dialog(MyDescriptionActivity.this
                , R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_alert_begin_your_jurney);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();

        final CardView cardView = (CardView) dialog.findViewById(R.id.linear_layout_main);

        final TextView mTextMessage = (TextView) dialog.findViewById(R.id.text_view_under_screening_mesge);
        final TextView tvOkay = (TextView) dialog.findViewById(R.id.tv_okay);

        mTextMessage.setText(mesage);


        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                }
                return false;
            }
        });

    }

    /**
     * Receives progress from AudioDownLoadService on the Handler it was built with, which is on
     * the main thread, so views can be updated directly. Only progress 100 makes the voice icon
     * clickable. The click then opens the downloaded file, whose path is read from
     * AudioDownLoadService.fileName, in any app that handles audio through a chooser.
     */
    public class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only UPDATE_PROGRESS carries download progress. Other codes are ignored.
            if (resultCode == AudioDownLoadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
                mProgresBarAudio.setProgress(progress);
                if (progress == 100) {
                    mProgresBarAudio.setVisibility(View.GONE);
                    mImageViewUserVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            File songFile = new File(AudioDownLoadService.fileName);

                            viewIntent.setDataAndType(Uri.fromFile(songFile), "audio/*");
                            startActivity(Intent.createChooser(viewIntent, null));

                        }
                    });


                }
            }
        }
    }
}
