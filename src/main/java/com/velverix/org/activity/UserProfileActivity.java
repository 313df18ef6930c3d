/*
 * Runs the profile-completion screen, where a user sets a height, an about-me text, an institute
 * and a course, may attach a ten-second voice clip, and submits them. onCreate binds the views,
 * builds the height list and shows the tutorial overlay. It then starts a chain of requests under
 * one shared loading dialog held in pDialog: institutes, then courses, then the saved profile. A
 * separate request loads the profile-strength data shown behind the progress circle. Institute and
 * course picks become ids through parallel name and id lists that those requests fill, and
 * submitting checks the fields in order, posts them, and moves on according to the approval flag
 * in the reply.
 */
package com.velverix.org.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.velverix.org.R;
import com.velverix.org.adapter.ProfileStrengthAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.CustomSpinner;
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.model.CourseList;
import com.velverix.org.model.CourseModel;
import com.velverix.org.model.Institute;
import com.velverix.org.model.InstituteList;
import com.velverix.org.model.MyDescriptionMainModel;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.model.ShowPreferenceDataMainModel;
import com.velverix.org.model.SignupResponse;
import com.velverix.org.model.TagClass;
import com.velverix.org.sendingmodel.MyDescription;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.Remember;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.squareup.picasso.MemoryPolicy;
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
 * Registers itself as the click listener for the buttons, images and progress circle bound in
 * findIdSetListner, and as the item-selected listener for the height spinner, so onClick and
 * onItemSelected both switch on view ids.
 */
public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = UserProfileActivity.class.getSimpleName();
    private SharedPref mPref;
    private Button mButtonBeginMyJurney;
    private ProgressBar mPregressBar;
    private TextView mTextViewUserName, mTextViewTermCond, mTextViewUserHeight, mTextViewBeginYourGerney, mTextViewUserCity, mTextViewCoolgeName;
    private ScrollView mParallaxScrollView;
    private RelativeLayout mRelativeLayout, mRelativeBeginMyJurney, mRelativeLayoutUserPrfile;
    private CircleImageView mUserImage;
    private EditText mEdittextAboutMe;
    private ImageView mBackGroundImage, mImageViewEditProfilePic, mImageViewRecard, mImageCancelRecard,mImageViewPouse;
    private CheckBox mCheckBoxTermsAndCondition;
    private ArrayList<String> mIntrestArraylist = new ArrayList<String>();
    private ArrayList<TagClass> tagList;
    private TagView tagGroup;
    private AutoCompleteTextView mAutoCompleteTextInstituteList, mAutoCompleteTextCourseList;
    /**
     * Tags under which the institute and course requests are added to AppController's queue.
     */
    private String institutions = "institutions", course = "course";
    private InstituteList instituteList;
    private CourseList courseList;
    /**
     * Parsed institutes from the last successful institutes response; item clicks and
     * showPrefrenceData walk it by index and read the id at the same index of stringIdList.
     */
    private List<Institute> instituteArrayList = new ArrayList<Institute>();
    /**
     * The LinkedHashSets drop repeated names and ids while keeping first-seen order; their
     * contents are then copied into stringList, which backs the autocomplete adapter, and into
     * stringIdList, which holds the ids as Integers.
     */
    private Set<String> stringSet = new LinkedHashSet<String>();
    private Set<Integer> IdSet = new LinkedHashSet<Integer>();
    private ArrayList<String> stringList = new ArrayList<String>();
    private ArrayList<Integer> stringIdList = new ArrayList<Integer>();

    /**
     * Course counterparts of the institute collections above, filled by gettingCourse and matched
     * by index in the same way.
     */
    private List<CourseModel> coursseArrayList = new ArrayList<CourseModel>();
    private Set<String> stringCourseSet = new LinkedHashSet<String>();
    private Set<Integer> IdCourseSet = new LinkedHashSet<Integer>();
    private ArrayList<String> stringCourseList = new ArrayList<String>();
    private ArrayList<Integer> stringCourseIdList = new ArrayList<Integer>();
    /**
     * heightdatatosend holds the height in the server form, such as 5#F#7#in, or null or empty
     * when none is chosen. The two ids are strings that are null until set and empty when cleared.
     * aResponseBase64String holds the encoded voice clip and stays empty until an encoding
     * arrives. All four go into the description request.
     */
    private String heightdatatosend = null, mStringCourseId=null, mStringInstituteId= null, aResponseBase64String = "";
    private static final String SHOWCASE_ID1 = "SHOWCASE_ID1";
    private LinearLayout mLinearLayOutTagView;
    private CustomSpinner mSelectHeightSpinner;
    private CircleProgressBar mCustomProgressBar;
    private List<String> mListUserHeight;
    /**
     * Static, so the values outlive this activity instance. onClick fills them before the profile
     * image screen opens; showPrefrenceData falls back to myAboutMe when the server has no
     * about-me text, and a null myHeight lets it reset the spinner when the server has no height.
     */
    public static String myHeight = null, myAboutMe = null;
    private String my_description = "my_description";
    private Activity mActivity = this;
    /**
     * isTagset becomes true before the reload that follows a picture edit. showPrefrenceData then
     * skips prepareTags, so the tag cloud, which is only ever appended to, does not receive the
     * interests a second time.
     */
    private boolean isImageIconClicked, isTagset;
    private TagCloudLinkView mtagViewGrop;
    /**
     * Loading dialog created by gettingInstituteList and shared by the institutes, courses and
     * saved-profile requests; whichever step ends the chain dismisses it.
     */
    private SweetAlertDialog pDialog;
    /**
     * Stays null until a profile-strength reply with status 1 arrives. A later reply with another
     * status sets it back to null, and a failed request leaves it as it was. The strength popup
     * opens only while it is non-null.
     */
    private ProfileStrengthDataModel mProfileDataModel = null;
    private int profilemeterValue;
    private String mAge;
    private SignupResponse veriFyOtp;

    //set backgound again
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int width = mBackGroundImage.getWidth();
        mBackGroundImage.getHeight();

        mUserImage.getWidth();
        mUserImage.getHeight();

        ///for background image
        RelativeLayout.LayoutParams layoutParamsBackground = new RelativeLayout.LayoutParams(width,
                (int) (width / 1.8));

        // The banner height follows the measured width at a ratio of 1.8 to 1, so a width of 1080
        // px gives a background of 1080 by 600 px.
        mBackGroundImage.setLayoutParams(layoutParamsBackground);

        ///for profile image, centered
        RelativeLayout.LayoutParams layoutParamsUserImage = new RelativeLayout.LayoutParams((int) (width / 3.5),
                (int) (width / 3.5));
        // The avatar is a square of width / 3.5, truncated to an int, so 1080 px gives 308 by 308,
        // centered in its parent. The same sizes are applied again on every focus change.
        layoutParamsUserImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        mUserImage.setLayoutParams(layoutParamsUserImage);
    }

    /**
     * Non-null only between startRecording and either stopRecording or onDestroy, which both
     * release it.
     */
    private MediaRecorder mRecorder;
    /**
     * Created by playIt for each finished recording; the pause/play button and onDestroy use it
     * afterwards.
     */
    private MediaPlayer mPlayer;
    private SeekBar seekBar;
    private Handler handler;
    private TextView tv;
    /**
     * Path fixed once in onCreate with a timestamp. Every recording made while this screen lives
     * overwrites the same file, which the player and the encoder read and which cancel deletes.
     */
    private String fileName;
    private Boolean isRecording;
    /**
     * Seconds counted by UpdateRecordTime; playIt uses this count as the seek bar maximum.
     */
    private int recordTime;
    /**
     * Seconds counted by UpdatePlayTime during playback and shown on the seek bar.
     */
    private int playTime;

    /**
     * Set once the recording reaches its ten-second cap; while it is true the recording tick no
     * longer writes the counter text. Cancel resets it.
     */
    private boolean isTenSec;
    /**
     * Recording timer on the main handler. startRecording posts it, so the first run comes at once
     * and shows 1 sec, and it reposts itself every 1000 ms. The tick that reaches 10 enables pause
     * and cancel and calls stopRecording, which clears isRecording, so the next posted run does
     * nothing and the chain ends. Nothing else in this class calls stopRecording, so every
     * recording runs to this cap.
     */
    Runnable UpdateRecordTime = new Runnable() {
        public void run() {
            if (isRecording) {
                recordTime++;
                if (!isTenSec)
                    tv.setText(String.valueOf(recordTime) + " sec");

                // Pause and cancel are enabled before stopRecording so that they are already
                // active once playIt starts playback.
                if (recordTime == 10) {
                    mImageViewPouse.setAlpha(1.0f);
                    mImageCancelRecard.setAlpha(1.0f);
                    mImageViewPouse.setEnabled(true);
                    mImageCancelRecard.setEnabled(true);
                    stopRecording();
                    isTenSec = true;
                }
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Playback timer. While the player is playing, it counts seconds, shows them up to 10, moves
     * the seek bar and reposts every 1000 ms. Once the player pauses or finishes, the run finds it
     * not playing and stops reposting, so resuming playback has to post the timer again.
     */
    Runnable UpdatePlayTime = new Runnable() {
        public void run() {
            if (mPlayer.isPlaying()) {
                playTime++;
                // The seek bar maximum comes from recordTime, which is 10 after the capped
                // recording, so the text and progress stop at 10 even if playback runs slightly
                // longer.
                if (playTime < 11) {
                    tv.setText(String.valueOf(playTime) + " sec");
                    seekBar.setProgress(playTime);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };
    private PermissionUtil mPermissonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user_profile);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");


        // Views must be bound first, because setSpinnerData and the touch listener below use the
        // spinner and seek bar that findIdSetListner looks up.
        findIdSetListner();

        setSpinnerData();

        // Consuming every touch makes the seek bar display-only; its progress moves only through
        // the playback timer and the pause handler.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_user_profile_main);
        mParallaxScrollView = (ScrollView) mRelativeLayout.findViewById(R.id.layout_user_profile_data);


        // overLayImagesMethod reads mPref, so it is assigned just before the overlay is built.
        mPref = SharedPref.getInstance(this);
        overLayImagesMethod();
        // Starts the chain of institutes, then courses, then the saved profile. When offline, no
        // loading dialog is created and pDialog stays null.
        if (AppUtil.isConnectedToInternet(this)) {
            gettingInstituteList();
        } else {
            AppUtil.showCustomDialog(this, "Please check your internet connection or try again later");
        }


        //CAll Profile Strenth Api
        if (AppUtil.isConnectedToInternet(this)) {
            // Runs alongside the chain; its result matters only when the progress circle is
            // tapped.
            getProfileStrength(mPref.getUserId());

        } else {
            AppUtil.openInnernetConnectiondilog(UserProfileActivity.this);
        }



        mPermissonUtil = PermissionUtil.getInstance(this);
        int pos = -1;
        // Restores a height kept in Remember under USER_HEIGHT by finding the list entry equal to
        // it, ignoring case. The list holds 38 entries: the prompt at index 0, then 4 to 6 feet by
        // 0 to 11 inches from index 1, then 7'0 at index 37. So 5 feet 7 inches sits at 1 + 12 + 7
        // = 20. When nothing matches, the spinner falls back to index 0.
        String savedHeight = Remember.getString("USER_HEIGHT", "");
        if (!savedHeight.isEmpty()) {
            for (int i = 0; i < mListUserHeight.size(); i++) {
                if (mListUserHeight.get(i).equalsIgnoreCase(savedHeight)) {
                    pos = i;
                    break;
                }
            }

            if (pos == -1) {
                mSelectHeightSpinner.setSelection(0);
            } else {
                mSelectHeightSpinner.setSelection(pos);
            }
            // The stored string is kept as the height to send; the spinner's selection callback
            // can later replace it with the converted form of the selected entry.
            heightdatatosend = savedHeight;
        }


        // Created on the main thread, so both timers and their UI updates run there.
        handler = new Handler();
        fileName = Environment.getExternalStorageDirectory() + "/audio"
                + System.currentTimeMillis() + ".m4a";

        isRecording = false;


    }




    /**
     * Shows the full-screen tutorial overlay, a non-cancelable dialog whose image steps through
     * the about-me, education, voice and begin-journey pictures. The first image comes from the
     * latest flag already set, checked from begin-journey back to the add step; when begin-journey
     * is already set, the dialog is dismissed right after being shown. Each tap shows the picture
     * for the first unset flag, in the order about me, education, voice, begin-journey, and sets
     * that flag. The tap after all four are set dismisses the dialog, so starting with none set
     * takes five taps.
     */
    private void overLayImagesMethod() {
        final Dialog dialog = new Dialog(UserProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        window.setGravity(Gravity.CENTER);
        dialog.show();
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.image_view_data);
        if (mPref.isBeginYourJurneyOverLayShowd()) {
            dialog.dismiss();
        } else if (mPref.isVoiceOverLayShowd()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(UserProfileActivity.this,R.drawable.overlay_beginjourney_5));
        } else if (mPref.isEducationOverLayShowd()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(UserProfileActivity.this,R.drawable.overlay_voice_recorder_4));
        } else if (mPref.isAboutMeOverLayShowd()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(UserProfileActivity.this,R.drawable.overlay_selecteducation_3));
        } else if (mPref.isAddOverLayShowd()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(UserProfileActivity.this,R.drawable.overlay_aboutme_2));
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap stores the step it shows through mPref, so the tutorial resumes from
                // the first unseen step the next time the screen opens.
                if (!mPref.isAboutMeOverLayShowd()) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.overlay_aboutme_2));
                    mPref.setAboutMeOverlayState(true);
                } else if (!mPref.isEducationOverLayShowd()) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.overlay_selecteducation_3));
                    mPref.setEducationOverlayState(true);
                } else if (!mPref.isVoiceOverLayShowd()) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.overlay_voice_recorder_4));
                    mPref.setVoiceOverlayState(true);
                } else if(!mPref.isBeginYourJurneyOverLayShowd()){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.overlay_beginjourney_5));
                    mPref.setBeginYourJurneyOverlayState(true);
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {

                }
                return false;
            }
        });
    }

  /**
   * Posts {"id": id} to the profilestrength endpoint. It keeps the strength data of the parsed
   * ProfileStrenghtMainModel in mProfileDataModel when the status is 1, and null otherwise; errors
   * are only logged. initialisedView reads the data later, when the progress circle is tapped.
   */
  private void getProfileStrength(String id) {
      final JSONConverter jsonConverter = new JSONConverter<>();
      JSONObject jObject = null;
      try {
          jObject = new JSONObject();
          jObject.put("id", id);
      } catch (JSONException e) {
          e.printStackTrace();
      }

      JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
              "https://api.app.example/index.php/profilestrength", jObject,
              new Response.Listener<JSONObject>() {

                  @Override
                  public void onResponse(JSONObject response) {

                      AppUtil.showLogMessage("e", "response", response.toString());
                      ProfileStrenghtMainModel profileStrenghtMainModel = (ProfileStrenghtMainModel) jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class);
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
              // Each request in this class sends the JSON content type header in this same way.
              HashMap<String, String> headers = new HashMap<>();
              headers.put("Content-Type", "application/json");
              return headers;
          }
      };
      AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");
  }

    /**
     * Builds the profile-strength popup: a dialog anchored to the bottom, full width and as tall
     * as its content, holding a horizontal RecyclerView whose ProfileStrengthAdapter renders
     * mProfileDataModel. onClick calls it only when that model is set, and the inner checks skip
     * the list setup when the view or the data is missing.
     */
    private void initialisedView() {
        Dialog dialog = new Dialog(UserProfileActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The popup layout is inflated through TypefaceHelper with the regular font before it
        // becomes the dialog content.
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this, R.layout.layout_profile_strenth_pop_up, "font/Regular.TTF"));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;
        Window window = dialog.getWindow();
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        window.setGravity(Gravity.BOTTOM);
        dialog.show();


        RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.recycel_view_profile_stringth);
        if(mRecycleView!=null)
        {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(UserProfileActivity.this);
        // The horizontal orientation lays the strength items out side by side, and nested
        // scrolling is turned off so the list scrolls by itself inside the dialog.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setVisibility(View.VISIBLE);
        mRecycleView.addItemDecoration(new DividerItemDecoration(UserProfileActivity.this,R.drawable.divider));

        if(mProfileDataModel!=null)
        {
            ProfileStrengthAdapter rcAdapter = new ProfileStrengthAdapter(this, mProfileDataModel);
            mRecycleView.setAdapter(rcAdapter);

        }
        }


    }

    /**
     * Fills the height spinner with 38 entries. Index 0 is a prompt, followed by 36 entries for 4
     * to 6 feet by 0 to 11 inches, each pair of numbers joined by the quote string resource and
     * ending in a space, with 7'0 last. onItemSelected reads mListUserHeight by spinner position,
     * so the list and the adapter must always be replaced together, as done here.
     */
    private void setSpinnerData() {
        mListUserHeight = new ArrayList<String>();
        mListUserHeight.add(0, "Select Heightt");
        for (int i = 4; i < 7; i++) {
            for (int j = 0; j < 12; j++) {
                mListUserHeight.add(String.valueOf(i) + getResources().getString(R.string.quote) + String.valueOf(j) + " ");
            }
        }
        mListUserHeight.add("7'0");
        final ArrayAdapter<String> dataAdapterHeightList = new ArrayAdapter<String>(UserProfileActivity.this, R.layout.spinner_item, mListUserHeight);
        dataAdapterHeightList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSelectHeightSpinner.setPrompt("Select Height");
        mSelectHeightSpinner.setAdapter(dataAdapterHeightList);
    }

    /**
     * Shows a message in a centered, non-cancelable dialog. Tapping OK, tapping the card, or
     * releasing the back key each starts NewFragmentDrawer and finishes this activity. The back
     * key acts only on ACTION_UP, so one press opens one screen.
     */
    private void opendialuge(String mesage) {
        final Dialog dialog = new Dialog(UserProfileActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_alert_begin_your_jurney);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);
        dialog.show();
        CardView cardView = (CardView) dialog.findViewById(R.id.linear_layout_main);
        TextView mTextMessage = (TextView) dialog.findViewById(R.id.text_view_under_screening_mesge);
        TextView tvOkay = (TextView) dialog.findViewById(R.id.tv_okay);
        mTextMessage.setText(mesage);
        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(UserProfileActivity.this, NewFragmentDrawer.class));
                finish();
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(UserProfileActivity.this, NewFragmentDrawer.class));
                finish();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    startActivity(new Intent(UserProfileActivity.this, NewFragmentDrawer.class));
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Adds at most the first ten interests to the tag cloud and then draws it, so 14 interests
     * give ten tags and 6 give six. Tags are appended to whatever the view already holds, which is
     * why showPrefrenceData guards this call with isTagset. An exception while adding or drawing
     * is printed, and the remaining tags are skipped.
     */
    private void prepareTags(ArrayList<String> mIntrestArraylist) {

        tagList = new ArrayList<TagClass>();
        try {
            for (int i = 0; i < mIntrestArraylist.size(); i++) {
                if (mIntrestArraylist.size() > 10) {
                    if (i == 10) {
                        break;
                    }
                }

                // Every tag gets the id 1.
                mtagViewGrop.add(new Tag(1,mIntrestArraylist.get(i)));
            }
            mtagViewGrop.drawTags();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and attaches the listeners. The height and city texts start hidden.
     */
    private void findIdSetListner() {
        mLinearLayOutTagView = (LinearLayout) findViewById(R.id.ll_add_dag_view);
        mtagViewGrop = (TagCloudLinkView) findViewById(R.id.tag_group_detail);
        mSelectHeightSpinner = (CustomSpinner) findViewById(R.id.spinner_my_height);
        mCustomProgressBar = (CircleProgressBar) findViewById(R.id.progress_bar_verfy_mobile);
        mAutoCompleteTextInstituteList = (AutoCompleteTextView) findViewById(R.id.attext_my_institute);
        mAutoCompleteTextCourseList = (AutoCompleteTextView) findViewById(R.id.attext_my_course);
        // A threshold of 1 shows suggestions from the first typed character.
        mAutoCompleteTextInstituteList.setThreshold(1);
        mAutoCompleteTextCourseList.setThreshold(1);
        mBackGroundImage = (ImageView) findViewById(R.id.background_image);
        tagGroup = (TagView) findViewById(R.id.tag_group);
        mButtonBeginMyJurney = (Button) findViewById(R.id.button_submit_begining_your_journey);
        tv = (TextView) findViewById(R.id.txttime);
        seekBar = (SeekBar) findViewById(R.id.seek_bar_media);
        mImageViewRecard = (ImageView) findViewById(R.id.image_view_microphone);
        mImageCancelRecard = (ImageView) findViewById(R.id.image_view_cancel);
        mImageViewEditProfilePic = (ImageView) findViewById(R.id.image_view_edit_profile);
        mImageViewPouse = (ImageView) findViewById(R.id.image_view_stop);
        mRelativeBeginMyJurney = (RelativeLayout) findViewById(R.id.relative_layout_biguin_your_jurney);
        mRelativeLayoutUserPrfile = (RelativeLayout) findViewById(R.id.rl_profile_strength);
        mRelativeBeginMyJurney.setOnClickListener(this);
        mButtonBeginMyJurney.setOnClickListener(this);
        mImageViewRecard.setOnClickListener(this);
        mImageCancelRecard.setOnClickListener(this);
        mImageViewPouse.setOnClickListener(this);
        // Pause and cancel start disabled; the recording timer enables them at its ten-second
        // tick, and cancel disables them again.
        mImageViewPouse.setEnabled(false);
        mImageCancelRecard.setEnabled(false);


        mImageViewEditProfilePic.setOnClickListener(this);
        mCustomProgressBar.setOnClickListener(this);
        mTextViewCoolgeName = (TextView) findViewById(R.id.text_view_verify_mobile_college_name);
        mTextViewUserHeight = (TextView) findViewById(R.id.text_view_verify_mobile_user_height);
        mTextViewTermCond = (TextView) findViewById(R.id.text_view_terms_and_condition);
        mTextViewUserHeight.setVisibility(View.GONE);
        mTextViewTermCond.setOnClickListener(this);
        mTextViewUserCity = (TextView) findViewById(R.id.text_view_verify_mobile_user_Location);
        mTextViewUserCity.setVisibility(View.GONE);
        mEdittextAboutMe = (EditText) findViewById(R.id.edit_text_about_me);
        mTextViewUserName = (TextView) findViewById(R.id.text_view_verify_mobile_user_name);

        mTextViewBeginYourGerney = (TextView) findViewById(R.id.text_view_begin_jurney);
        mCheckBoxTermsAndCondition = (CheckBox) findViewById(R.id.check_box_terms_and_condition);
        mPregressBar = (ProgressBar) findViewById(R.id.progress_bar_user_profile);
        mUserImage = (CircleImageView) findViewById(R.id.profile_image_user_profile);
        mSelectHeightSpinner.setOnItemSelectedListener(this);
        // The bold font is loaded from assets for the user name and the begin-journey text.
        final Typeface face = Typeface.createFromAsset(getAssets(), "font/Bold.TTF");
        mTextViewUserName.setTypeface(face);
        mTextViewBeginYourGerney.setTypeface(face);

    }

    /**
     * Animates the circular progress from 0 to the given value over 1000 ms, with no repeat; with
     * 75, it steps through integers up to 75.
     */
    private void simulateProgress(int profilemeterValue) {
        ValueAnimator animator = ValueAnimator.ofInt(0, profilemeterValue);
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




    /*
     * Requests the storage permission, or starts recording when it is already granted.
     */
    private void startRecordingByMenifest() {
        boolean hasEnoughPermission = mPermissonUtil.checkStoragePermisson();

        // When the permission has to be requested, recording starts later from
        // onRequestPermissionsResult if the permission is granted.
        if (!hasEnoughPermission) {
            mPermissonUtil.requestStoragePermisson(mActivity);
        } else {
            startRecording();
        }
    }


    //method of Permission
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the storage request is handled, and recording starts only when both of the first
            // two results are granted.
            case PermissionUtil.REQUEST_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    startRecording();
                } else {

                    // Permission Denied
                    Toast.makeText(UserProfileActivity.this, "Storage permissions has NOT been granted. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG)
                            .show();
                }
            }

            break;
            default:
                break;
        }
    }


    /**
     * Dispatches clicks by view id for the listeners set in findIdSetListner; ids without a case
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_edit_profile: {
                // The about-me text and the spinner height go into the static fields before the
                // screen is left, because the reload after the image screen refills the form and
                // uses them as fallbacks. 336 is the request code that onActivityResult checks.
                myAboutMe = mEdittextAboutMe.getText().toString().trim();
                if (mSelectHeightSpinner != null && mSelectHeightSpinner.getSelectedItem() != null) {
                    myHeight = mSelectHeightSpinner.getSelectedItem().toString().trim();
                }
                Intent intent = new Intent(UserProfileActivity.this, EditProfileImageActivity.class);
                startActivityForResult(intent, 336);
                break;
            }
            case R.id.progress_bar_verfy_mobile:
            {
                // The popup needs the profile-strength data; before that data arrives, the tap
                // does nothing.
                if(mProfileDataModel!=null)
                {
                    initialisedView();

                }
                break;
            }
            case R.id.text_view_terms_and_condition: {
                Intent intentTerms = new Intent(UserProfileActivity.this, PrivacyPolicyActivity.class);
                intentTerms.putExtra("url", "https://www.app.example/homes/termsconditions");
                startActivity(intentTerms);
                break;
            }
            case R.id.image_view_microphone: {
                startRecordingByMenifest();
                break;
            }
            case R.id.image_view_stop: {
                // mPlayer exists here because this button is enabled at the ten-second tick, just
                // before playIt creates the player. A pause keeps playTime, so resuming continues
                // the count from the same second.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    seekBar.setProgress(playTime);
                    Toast.makeText(UserProfileActivity.this, "Pause Audio", Toast.LENGTH_SHORT).show();

                } else {
                    // Seeking to the current position holds the pause point, and start resumes
                    // from it.
                    mPlayer.seekTo(mPlayer.getCurrentPosition());
                    mPlayer.start();
                    // A tick still pending from before the pause would run a second counter.
                    handler.removeCallbacks(UpdatePlayTime);
                    handler.post(UpdatePlayTime);
                }
                break;
            }
            case R.id.image_view_cancel: {
                // Deleting the recording file resets the clip: the encoded string, seek bar,
                // counter text and buttons return to their start state, and isTenSec is cleared so
                // the next recording shows its counter. If the delete fails, nothing changes.
                File f = new File(fileName);
                if (f != null) {
                    boolean deleted = f.delete();
                    if (deleted) {
                        aResponseBase64String = "";
                        seekBar.setProgress(0);
                        mImageViewPouse.setAlpha(0.5f);
                        mImageCancelRecard.setAlpha(0.5f);
                        mImageViewPouse.setEnabled(false);
                        mImageCancelRecard.setEnabled(false);
                        tv.setText("");
                        Toast.makeText(UserProfileActivity.this, "Audio deleted successfully", Toast.LENGTH_SHORT).show();
                        isTenSec = false;
                    }

                }


                break;
            }
            case R.id.button_submit_begining_your_journey:
            case R.id.relative_layout_biguin_your_jurney:
            {

                // With the default of -1, a missing image count counts as fewer than two, so
                // IMAGE_COUNT must be at least 2 before the form is submitted. A count of 1 only
                // shows the toast.
                if(Remember.getInt("IMAGE_COUNT",-1)<2)
                {
                    Toast.makeText(getApplicationContext(),"You need to upload atleast 2 photos",Toast.LENGTH_SHORT).show();
                }
                else {
                    if (AppUtil.isConnectedToInternet(UserProfileActivity.this)) {
                        sendUserPrefranceDataToserVer();
                    } else {
                        AppUtil.openInnernetConnectiondilog(UserProfileActivity.this);
                    }

                }
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the profile image screen, started with 336, reloads the
        // profile; isTagset keeps that reload from adding the interests again.
        if (requestCode == 336 && resultCode == RESULT_OK) {
            if (AppUtil.isConnectedToInternet(this)) {
                isTagset = true;
                isImageIconClicked = true;
                showPrefrenceData(mPref.getUserId());
            } else {
                AppUtil.openInnernetConnectiondilog(UserProfileActivity.this);
            }

        }
    }



    /**
     * Posts the user id to the showdescription endpoint and fills the form from the reply: name
     * and age, profile picture and blurred background, auth meter, education, height, hometown,
     * about-me, interests, and the chosen course and institute. Matching the course and institute
     * needs the lists from gettingCourse and gettingInstituteList; this call follows them in the
     * chain, and with empty lists those fields are cleared. A status other than 1 shows the server
     * message.
     */
    private void showPrefrenceData(String id) {


        final JSONConverter jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/showdescription", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // pDialog is the loading dialog that gettingInstituteList creates. It
                        // stays on screen through the institutes, courses and this request, and it
                        // is closed here or in an error handler. It is null when the screen opened
                        // offline and this reload follows a picture edit.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        AppUtil.showLogMessage("e", "prfrances resonse", response.toString());
                        ShowPreferenceDataMainModel showPreferenceDataMainModel = (ShowPreferenceDataMainModel) jsonConverter.jsonToObject(response.toString(), ShowPreferenceDataMainModel.class);
                        if (showPreferenceDataMainModel.getStatus() == 1) {

                            // The age follows the two names, separated by a space, unless it is
                            // empty or 0.
                            if (showPreferenceDataMainModel.getResponse().getAge().equals("") || showPreferenceDataMainModel.getResponse().getAge().equals("0")) {
                                mTextViewUserName.setText(showPreferenceDataMainModel.getResponse().getFirstname() + " " + showPreferenceDataMainModel.getResponse().getLastname());
                            } else {
                                mTextViewUserName.setText(showPreferenceDataMainModel.getResponse().getFirstname() + " " + showPreferenceDataMainModel.getResponse().getLastname() + " " + showPreferenceDataMainModel.getResponse().getAge());
                            }

                            // The picture is loaded twice with Picasso, bypassing the memory
                            // cache. The first load goes into the avatar, where the spinner hides
                            // on either result and a failure falls back to the default icon. The
                            // second goes into the background image, which is then blurred.
                            if (showPreferenceDataMainModel.getResponse().getProfile_picture() != null && !showPreferenceDataMainModel.getResponse().getProfile_picture().equals("")) {
                                Picasso.with(UserProfileActivity.this)
                                        .load(showPreferenceDataMainModel.getResponse().getProfile_picture())
                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                        .into(mUserImage, new TargetCallback(mUserImage) {
                                    @Override
                                    public void onSuccess(ImageView target) {
                                        mPregressBar.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onError(ImageView target) {
                                        mPregressBar.setVisibility(View.GONE);
                                        mUserImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
                                    }
                                });
                                Picasso.with(UserProfileActivity.this).load(showPreferenceDataMainModel.getResponse().getProfile_picture()).memoryPolicy(MemoryPolicy.NO_CACHE).into(mBackGroundImage, new TargetCallback(mBackGroundImage) {
                                    @Override
                                    public void onSuccess(ImageView target) {
                                        // The 200 ms delay runs the blur once after the image has
                                        // loaded, on the main thread.
                                        mBackGroundImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Blurry captures the loaded image downscaled by 8,
                                                // blurs it with radius 3 off the main thread, and
                                                // writes the result back into the same view.
                                                Blurry.with(UserProfileActivity.this)
                                                        .radius(3)
                                                        .sampling(8)
                                                        .async()
                                                        .capture(mBackGroundImage)
                                                        .into(mBackGroundImage);
                                            }
                                        }, 200);


                                    }

                                    @Override
                                    public void onError(ImageView target) {
                                    }
                                });
                            } else {
                                // Without a picture URL, the default icon is shown and the loading
                                // spinner is hidden.
                                mUserImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
                                mPregressBar.setVisibility(View.GONE);

                            }
                            if (showPreferenceDataMainModel.getResponse().getUser_auth_meter() != null && !showPreferenceDataMainModel.getResponse().getUser_auth_meter().equals("")) {
                                // The meter string is parsed as an int for the progress animation,
                                // so 75 animates the circle to 75.
                                simulateProgress(Integer.parseInt(showPreferenceDataMainModel.getResponse().getUser_auth_meter()));
                            }

                            if (showPreferenceDataMainModel.getResponse().getUser_education_history() != null && !showPreferenceDataMainModel.getResponse().getUser_education_history().equals("")) {
                                mTextViewCoolgeName.setText(showPreferenceDataMainModel.getResponse().getUser_education_history());
                            } else {
                                mTextViewCoolgeName.setVisibility(View.GONE);
                            }

                            // A server height such as 5#F#7#in splits on # into [5, F, 7, in]. The
                            // prompt becomes its first character, then the quote string, then the
                            // third part: 5, quote, 7. This rebuilt list has no prompt entry, so
                            // position 0 is the 4 feet 0 entry rather than the prompt that
                            // setSpinnerData puts there.
                            if (showPreferenceDataMainModel.getResponse().getHeight() != null && !showPreferenceDataMainModel.getResponse().getHeight().equals("")) {
                                heightdatatosend = showPreferenceDataMainModel.getResponse().getHeight();

                                String[] height = showPreferenceDataMainModel.getResponse().getHeight().trim().split("\\#");
                                mListUserHeight = new ArrayList<String>();

                                for (int i = 4; i < 7; i++) {
                                    for (int j = 0; j < 12; j++) {
                                        mListUserHeight.add(String.valueOf(i) + getResources().getString(R.string.quote) + String.valueOf(j) + " ");
                                    }
                                }
                                mListUserHeight.add("7'0");
                                final ArrayAdapter<String> dataAdapterHeightList = new ArrayAdapter<String>(UserProfileActivity.this, R.layout.spinner_item, mListUserHeight);
                                dataAdapterHeightList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                mSelectHeightSpinner.setPrompt(showPreferenceDataMainModel.getResponse().getHeight().charAt(0) + getResources().getString(R.string.quote) + height[2]);
                                mSelectHeightSpinner.setAdapter(dataAdapterHeightList);

                            } else if (showPreferenceDataMainModel.getResponse().getHeight() != null && !showPreferenceDataMainModel.getResponse().getHeight().equals("")) {
                                heightdatatosend = showPreferenceDataMainModel.getResponse().getHeight();

                                showPreferenceDataMainModel.getResponse().getHeight().trim().split("\\#");
                                mListUserHeight = new ArrayList<String>();

                                for (int i = 4; i < 7; i++) {
                                    for (int j = 0; j < 12; j++) {
                                        mListUserHeight.add(String.valueOf(i) + getResources().getString(R.string.quote) + String.valueOf(j) + " ");
                                    }
                                }
                                mListUserHeight.add("7'0");
                                final ArrayAdapter<String> dataAdapterHeightList = new ArrayAdapter<String>(UserProfileActivity.this, R.layout.spinner_item, mListUserHeight);
                                dataAdapterHeightList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                mSelectHeightSpinner.setAdapter(dataAdapterHeightList);

                            } else if (myHeight == null) {
                                mTextViewUserHeight.setVisibility(View.GONE);
                                heightdatatosend = "";
                                setSpinnerData();
                            }
                            // The hometown fills the city text, or the text is hidden when the
                            // hometown is missing.
                            if (showPreferenceDataMainModel.getResponse().getUser_hometown() != null && !showPreferenceDataMainModel.getResponse().getUser_hometown().equals("")) {
                                mTextViewUserCity.setText(showPreferenceDataMainModel.getResponse().getUser_hometown());
                            } else {
                                mTextViewUserCity.setVisibility(View.GONE);
                            }

                            if (showPreferenceDataMainModel.getResponse().getUser_hometown() != null && !showPreferenceDataMainModel.getResponse().getUser_hometown().equals("")) {
                                mTextViewUserCity.setText(showPreferenceDataMainModel.getResponse().getUser_hometown());
                            } else {
                                mTextViewUserCity.setVisibility(View.GONE);

                            }
                            // The about-me text comes from the server first, then from the text
                            // saved before the image screen; otherwise the field is cleared.
                            if (showPreferenceDataMainModel.getResponse().getUser_about_me() != null && !showPreferenceDataMainModel.getResponse().getUser_about_me().equals("")) {
                                mEdittextAboutMe.setText(showPreferenceDataMainModel.getResponse().getUser_about_me());
                            } else if(myAboutMe!=null){
                                mEdittextAboutMe.setText(myAboutMe);
                            }
                            else {
                                mEdittextAboutMe.setText("");
                            }

                            if (showPreferenceDataMainModel.getResponse().getUser_likes() != null && !showPreferenceDataMainModel.getResponse().getUser_likes().equals("")) {
                                ArrayList<String> item = new ArrayList<String>();
                                // Likes are split on commas with any whitespace around them, so
                                // "music , travel,books" becomes music, travel and books.
                                item.addAll(Arrays.asList(showPreferenceDataMainModel.getResponse().getUser_likes().split("\\s*,\\s*")));
                                if (!isTagset) {
                                    prepareTags(item);
                                }
                            }

                            // The saved course name is matched against the loaded courses. On a
                            // match, the id comes from stringCourseIdList at the same index, and a
                            // name longer than 40 characters shows its first 40 plus two dots, so
                            // a 50-character name shows 42 characters. The loop does not stop at a
                            // match, so the last matching entry wins; with no match, the previous
                            // id and text stay.
                            if (showPreferenceDataMainModel.getResponse().getCourse_name() != null && !showPreferenceDataMainModel.getResponse().getCourse_name().equals("")) {
                                if (!coursseArrayList.isEmpty()) {

                                    for (int i = 0; i < coursseArrayList.size(); i++) {
                                        if (showPreferenceDataMainModel.getResponse().getCourse_name().equals(coursseArrayList.get(i).getCourse_name())) {
                                            mStringCourseId = stringCourseIdList.get(i).toString();
                                            if (coursseArrayList.get(i).getCourse_name().length() > 40) {
                                                mAutoCompleteTextCourseList.setText(coursseArrayList.get(i).getCourse_name().substring(0, 40) + "..");
                                            } else {
                                                mAutoCompleteTextCourseList.setText(coursseArrayList.get(i).getCourse_name());
                                            }
                                        }
                                    }


                                } else {
                                    // With no course list loaded, the course id and field are
                                    // cleared.
                                    mStringCourseId = "";
                                    mAutoCompleteTextCourseList.setText("");
                                }

                            } else {
                                mStringCourseId = "";
                                mAutoCompleteTextCourseList.setText("");
                            }
                            // The institute is matched in the same way, with its id read from
                            // stringIdList.
                            if (showPreferenceDataMainModel.getResponse().getInstitute_name() != null && !showPreferenceDataMainModel.getResponse().getInstitute_name().equals("")) {
                                if (!instituteArrayList.isEmpty()) {
                                    for (int i = 0; i < instituteArrayList.size(); i++) {
                                        if (showPreferenceDataMainModel.getResponse().getInstitute_name().equals(instituteArrayList.get(i).getInstitution_name())) {
                                            mStringInstituteId = stringIdList.get(i).toString();
                                            if (instituteArrayList.get(i).getInstitution_name().length() > 40) {
                                                mAutoCompleteTextInstituteList.setText(instituteArrayList.get(i).getInstitution_name().substring(0, 40) + "..");
                                            } else {
                                                mAutoCompleteTextInstituteList.setText(instituteArrayList.get(i).getInstitution_name());
                                            }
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
                            AppUtil.showCustomDialog(UserProfileActivity.this, showPreferenceDataMainModel.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                // A failed request still closes the chain's loading dialog if it is showing.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "show_prefrance");

    }

    /**
     * Validates the form in a fixed order and stops at the first gap with a dialog: height,
     * about-me, institute, course, then the terms checkbox. The voice clip is not checked, so
     * whatever aResponseBase64String holds is sent, which is empty when no clip was made. When
     * every check passes, it sends the description and marks it shown in mPref at once, before any
     * reply arrives.
     */
    private void sendUserPrefranceDataToserVer() {

        String userAboutme = mEdittextAboutMe.getText().toString().trim();


        // The height counts as missing when nothing is selected, or when onItemSelected left null
        // for the prompt row.
        if (mSelectHeightSpinner.getSelectedItem() == null || heightdatatosend == null || heightdatatosend.equals("")) {
            AppUtil.showCustomDialog(UserProfileActivity.this, "please select height");
            return;
        } else if (userAboutme.equals("") && userAboutme.length() >= 0) {
            AppUtil.showCustomDialog(UserProfileActivity.this, "Please enter about me");
            return;
        } else if (mStringInstituteId == null || mStringInstituteId.equals("") && mStringInstituteId.length() >= 0) {
            AppUtil.showCustomDialog(UserProfileActivity.this, "Please Select Institute");
            return;
        } else if (mStringCourseId == null || mStringCourseId.equals("") && mStringCourseId.length() >= 0) {
            AppUtil.showCustomDialog(UserProfileActivity.this, "Please Select Course");
            return;
        } else if (!mCheckBoxTermsAndCondition.isChecked()) {

            AppUtil.showCustomDialog(UserProfileActivity.this, "Please Check terms and conditions");

        } else {
            saveUserDescriptionDataToserVer(mPref.getUserId(), heightdatatosend, userAboutme, mStringInstituteId, mStringCourseId, aResponseBase64String);
            mPref.setIsDescriptionShown(true);

        }
    }

    /**
     * Shows its own non-cancelable progress dialog, which shadows the pDialog field, and posts a
     * MyDescription built from the arguments to the description endpoint. Status 1 with approval 1
     * shows the message and opens PrefrencesActivity, leaving this activity in the stack. Status 1
     * with any other approval goes to opendialuge, which ends in the drawer screen. Any other
     * status shows the message, and either result closes the dialog.
     */
    private void saveUserDescriptionDataToserVer(String id, String height, String aboutme, String institueid, String courseid, String voice) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(UserProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Saving Profile Data");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

        MyDescription myDescription = new MyDescription();
        myDescription.setId(id);
        myDescription.setHeight(height);
        myDescription.setUser_about_me(aboutme);
        myDescription.setInstitute(institueid);
        myDescription.setCourse(courseid);
        myDescription.setVoice(voice);

        final JSONConverter jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            // JSONConverter turns the model into a JSON string, which is parsed back into a
            // JSONObject for Volley; if parsing fails, jObject stays null.
            jObject = new JSONObject(jsonConverter.objectToJson(myDescription));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/description", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();


                        AppUtil.showLogMessage("e", "response", response.toString());
                        MyDescriptionMainModel myDescriptionResponse = (MyDescriptionMainModel) jsonConverter.jsonToObject(response.toString(), MyDescriptionMainModel.class);

                        if (myDescriptionResponse.getStatus() == 1) {
                            if (myDescriptionResponse.getResponse().getApproval().equals("1")) {
                                Toast.makeText(UserProfileActivity.this, myDescriptionResponse.getMessage(), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(UserProfileActivity.this, PrefrencesActivity.class);
                                // The height sent to the server is also passed to the next screen
                                // as the extra height.
                                intent.putExtra("height", height);
                                startActivity(intent);

                            } else {
                                opendialuge(myDescriptionResponse.getMessage());
                            }
                        } else {
                            AppUtil.showCustomDialog(UserProfileActivity.this, myDescriptionResponse.getMessage());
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, my_description);
    }

    /**
     * GETs the course list. On status 1, it fills the course collections, wires the course
     * autocomplete and moves the chain on to showPrefrenceData. On another status or an error, the
     * shared loading dialog is closed, and a status other than 1 also shows the server message.
     */
    public void gettingCourse() {
        String url = "https://api.app.example/index.php/courses";

        final JSONConverter jsonConverter = new JSONConverter<>();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        courseList = (CourseList) jsonConverter.jsonToObject(response.toString(), CourseList.class);
                        if (courseList.getStatus() == 1) {
                            coursseArrayList = courseList.getResponse();
                            for (int i = 0; i < coursseArrayList.size(); i++) {
                                AppUtil.showLogMessage("d", "CourseName " + coursseArrayList.get(i).getCourse_name(), "CourseId " + coursseArrayList.get(i).getId());
                                // A non-numeric id makes Integer.parseInt throw a
                                // NumberFormatException here.
                                stringCourseSet.add(coursseArrayList.get(i).getCourse_name());
                                IdCourseSet.add(Integer.parseInt(coursseArrayList.get(i).getId()));
                            }
                            // The lists are appended to and never cleared, so they grow with each
                            // successful response.
                            stringCourseList.addAll(stringCourseSet);
                            stringCourseIdList.addAll(IdCourseSet);
                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(UserProfileActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, stringCourseList);
                            mAutoCompleteTextCourseList.setAdapter(adapter);
                            mAutoCompleteTextCourseList.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Each text change refilters the suggestions against the typed
                                    // text.
                                    adapter.getFilter().filter(s.toString());
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            mAutoCompleteTextCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // position indexes the filtered adapter, so the picked name is
                                    // looked up in the full course list to find the index whose id
                                    // is used. Long names are cut to 40 characters plus two dots,
                                    // and the keyboard is hidden.
                                    for (int i = 0; i < coursseArrayList.size(); i++) {
                                        if (adapter.getItem(position).equals(coursseArrayList.get(i).getCourse_name())) {
                                            mStringCourseId = stringCourseIdList.get(i).toString();
                                            if (coursseArrayList.get(i).getCourse_name().length() > 40) {
                                                mAutoCompleteTextCourseList.setText(coursseArrayList.get(i).getCourse_name().substring(0, 40) + "..");
                                            } else {
                                                mAutoCompleteTextCourseList.setText(coursseArrayList.get(i).getCourse_name());
                                            }
                                            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(mAutoCompleteTextCourseList.getWindowToken(), 0);


                                        }
                                    }
                                }
                            });
                            // The chain moves on to the saved profile, which fills the form once
                            // both lists exist.
                            if (AppUtil.isConnectedToInternet(UserProfileActivity.this)) {
                                showPrefrenceData(mPref.getUserId());
                            } else {
                                // When offline at this point, the shared loading dialog is closed
                                // before the connection dialog opens.
                                pDialog.dismiss();
                                AppUtil.openInnernetConnectiondilog(UserProfileActivity.this);
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            AppUtil.showCustomDialog(UserProfileActivity.this, courseList.getMessage());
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Uses a 10-second timeout with one retry and a multiplier of 1.0. Volley's
        // DefaultRetryPolicy adds the timeout times the multiplier for the retry, so the second
        // attempt waits 20 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, course);


    }

    /**
     * First request of the chain. It creates and shows the shared loading dialog and GETs the
     * institutes. On status 1, it fills the institute collections, wires the institute
     * autocomplete and calls gettingCourse. The dialog stays up until a later step ends the chain,
     * and a status other than 1 or an error closes it here.
     */
    public void gettingInstituteList() {
        String url = "https://api.app.example/index.php/institutes";

        final JSONConverter jsonConverter = new JSONConverter<>();
        pDialog = new SweetAlertDialog(UserProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Loading");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        instituteList = (InstituteList) jsonConverter.jsonToObject(response.toString(), InstituteList.class);
                        if (instituteList.getStatus() == 1) {
                            instituteArrayList = instituteList.getResponse();
                            for (int i = 0; i < instituteArrayList.size(); i++) {
                                AppUtil.showLogMessage("d", "Name " + instituteArrayList.get(i).getInstitution_name(), "Id " + instituteArrayList.get(i).getId());
                                stringSet.add(instituteArrayList.get(i).getInstitution_name());
                                IdSet.add(Integer.parseInt(instituteArrayList.get(i).getId()));
                            }
                            stringList.addAll(stringSet);
                            stringIdList.addAll(IdSet);
                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(UserProfileActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, stringList);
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
                                    // Uses the same lookup as for courses: the name of the
                                    // filtered item is found in the full institute list, and the
                                    // id at that index is picked.
                                    for (int i = 0; i < instituteArrayList.size(); i++) {
                                        if (adapter.getItem(position).equals(instituteArrayList.get(i).getInstitution_name())) {

                                            mStringInstituteId = stringIdList.get(i).toString();
                                            if (instituteArrayList.get(i).getInstitution_name().length() > 40) {
                                                mAutoCompleteTextInstituteList.setText(instituteArrayList.get(i).getInstitution_name().substring(0, 40) + "..");
                                            } else {
                                                mAutoCompleteTextInstituteList.setText(instituteArrayList.get(i).getInstitution_name());
                                            }
                                            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(mAutoCompleteTextInstituteList.getWindowToken(), 0);

                                        }
                                    }
                                }
                            });
                            if (AppUtil.isConnectedToInternet(UserProfileActivity.this)) {
                                gettingCourse();
                            } else {
                                pDialog.dismiss();
                                AppUtil.openInnernetConnectiondilog(UserProfileActivity.this);
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            AppUtil.showCustomDialog(UserProfileActivity.this, instituteList.getMessage());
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, institutions);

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

    /**
     * Records from the microphone to fileName as AAC in an MPEG-4 container. The source, format,
     * output file and encoder are set before prepare, as MediaRecorder requires. Begin is disabled
     * here and enabled again when the encoded clip reaches the main thread, or when recording or
     * playback setup fails. A call while already recording does nothing.
     */
    public void startRecording() {
        if (!isRecording) {
            mButtonBeginMyJurney.setEnabled(false);
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(fileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The seek bar and the record counter restart for the new clip.
            seekBar.setProgress(0);
            recordTime = 0;
            tv.setVisibility(View.VISIBLE);

            try {
                mRecorder.prepare();
            } catch (java.io.IOException ioe) {
                // An unprepared recorder cannot start: nothing is recorded and Begin works again.
                mRecorder.release();
                mRecorder = null;
                tv.setVisibility(View.GONE);
                mButtonBeginMyJurney.setEnabled(true);
                return;
            }

            // isRecording is set after start, so the timer posted next sees a running recording.
            mRecorder.start();
            isRecording = true;
            handler.post(UpdateRecordTime);
        }
    }

    /**
     * Stops and releases the recorder, hides the counter, and plays the clip straight back through
     * playIt, which also starts its encoding. When called while not recording, it only resets the
     * seek bar.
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
     * Plays the recorded file from the start and begins encoding it in the background. The seek
     * bar maximum is the number of recorded seconds, 10 after the capped stop, so each playback
     * tick moves the bar one step.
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
            // Encoding runs while playback continues, and Begin stays disabled until the encoded
            // result arrives.
            changeAudioTobas64String(fileName);
        } catch (IOException ioe) {
            // The clip can't be played or encoded: pause has no player to act on, and Begin works
            // again without it.
            mImageViewPouse.setAlpha(0.5f);
            mImageViewPouse.setEnabled(false);
            mButtonBeginMyJurney.setEnabled(true);
        }
    }


    /**
     * Encodes the recorded file into a string on a new thread through AppUtil.convertFileToString.
     * It hands the result to the main thread through the Runnable's own Handler, which sets
     * aResponseBase64String and enables Begin. Any Throwable sends an empty message instead, which
     * stores null and shows a toast.
     */
    private void changeAudioTobas64String(final String filename) {
        Thread background = new Thread(new Runnable() {
            // After call for background.start this run method call
            public void run() {
                try {

                    File file = new File(filename);
                    // Reading the file throws when it is missing or unreadable, and that error
                    // takes the empty-message path below.
                    FileUtils.readFileToByteArray(file);

                    String encoded = AppUtil.convertFileToString(filename);
                    threadMsg(encoded);
                } catch (Throwable t) {
                    // A message without the clip enables Begin again and says so.
                    handler.sendMessage(handler.obtainMessage());
                }
            }

            private void threadMsg(String msg) {

                // An empty result sends no message, so aResponseBase64String keeps its value and
                // Begin stays disabled. A null result throws at this check and takes the catch
                // path.
                if (!msg.equals(null) && !msg.equals("")) {
                    Message msgObj = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("message", msg);
                    msgObj.setData(b);
                    handler.sendMessage(msgObj);
                }
            }

            // Receives the encoded audio from the background thread on the UI thread
            private final Handler handler = new Handler() {

                // This Handler is created together with the Runnable on the main thread inside
                // playIt, so it uses the main looper and handleMessage runs there. Inside the
                // Runnable, it hides the activity's handler field of the same name.
                public void handleMessage(Message msg) {

                    // A message without data yields null here, and Begin is enabled either way.
                    aResponseBase64String = msg.getData().getString("message");
                    mButtonBeginMyJurney.setEnabled(true);
                    if (aResponseBase64String != null) {
                        AppUtil.showLogMessage("d", "Url base 64 string", aResponseBase64String);
                    } else {
                        Toast.makeText(getBaseContext(), "Not Got Response ", Toast.LENGTH_SHORT).show();
                    }

                }
            };
        });

        // Start Thread
        background.start();  //After call start method thread called run Method
    }

    /**
     * findIdSetListner registers this listener on the height spinner, which is the one id handled
     * here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_my_height: {


                String lHeightdata = mListUserHeight.get(position).toString();
                String[] height = lHeightdata.trim().split("\\'");
                myHeight = mListUserHeight.get(position).toString().trim();
                // Converts a list entry into the server height format by splitting on the
                // apostrophe. For "7'0" the parts are [7, 0] and the value sent is "7#F#0#in".
                // The prompt row, which the spinner reports when the screen opens, has no
                // apostrophe and leaves no height. myHeight keeps the trimmed display text so it
                // can be restored after the profile image screen.
                heightdatatosend = height.length > 1 ? height[0] + "#F#" + height[1] + "#in" : null;
                break;
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Holds the name TextView of an interest item, looked up once when the holder is built from
     * the item view.
     */
    static class ViewHolder {
        private TextView ltextIntrest;

        public ViewHolder(View view) {
            ltextIntrest = (TextView) view.findViewById(R.id.text_view_item_name);
        }
    }
}
