/*
 * Shows the signed-in user's profile summary and edits whom they want to meet: gender interest,
 * age range, partner type, up to three meeting places, and weekly free dates with hour ranges. On
 * creation it loads the saved preferences and the location catalogue from the backend through
 * Volley. It then fills the header, checkboxes, age slider and location tags, and runs a tutorial
 * overlay that resumes from saved flags. Loaders and listeners write shared fields: the two
 * parallel location lists, the partner string and dateSeleted. validationBeforeSendingData later
 * reads them. Submit is refused until dateSeleted is true, which comes from the server's date-time
 * status or from a successful save in the date dialog; a successful submit marks the user logged
 * in and opens NewFragmentDrawer.
 */
package com.velverix.org.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.customview.RangeSeekbar;
import com.velverix.org.model.LocationResponse;
import com.velverix.org.model.LocationResponseMainModel;
import com.velverix.org.model.MyDates;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.model.SaveDateTimeDataModel;
import com.velverix.org.model.SaveDatesTimeDataMainModel;
import com.velverix.org.model.ShowPreferenceDataMainModel;
import com.velverix.org.model.TagClass;
import com.velverix.org.sendingmodel.MyPrefrancesSend;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.DateUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.apptik.widget.MultiSlider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and checked-change listener. onClick and onCheckedChanged switch
 * on view ids wired in findIdsetListner, so a new button or checkbox needs both a registration
 * there and a case in the matching switch.
 */
public class PrefrencesActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mButtonSelecttYourDateAndTime;
    private Button mButtonFindYourDate;
    private Calendar calendar=Calendar.getInstance();
    private static final String TAG = PrefrencesActivity.class.getSimpleName();
    private ArrayList<MyDates> mdatesArrayList=new ArrayList<>();
    /**
     * Tag passed with the preference submit when it is added to the app's request queue.
     */
    private String my_prefrance="my_prefrance";
    /**
     * Circular meter filled by simulateProgress from the user_auth_meter value; tapping it loads
     * the profile-strength sheet.
     */
    private CircleProgressBar mCustomProgressBar;
    /**
     * Gate for submit. It is set from datetimestatus on every preference load and from the status
     * of each date save; validation stops with a message while it is false.
     */
    private boolean dateSeleted;

    /**
     * Runs on every focus gain or loss, after layout, so the view widths are already measured; it
     * resizes the background and the round avatar from the background's current width.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int width = mBackGroundImage.getWidth();
        int bitmapHeight = mBackGroundImage.getHeight();
        int midleImageWidth = mUserImage.getWidth();
        int midImageheight = mUserImage.getHeight();
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(width, (int) (width / 1.8));
        mBackGroundImage.setLayoutParams(layoutParams);
        // The background height is width / 1.8 and the avatar is a square of width / 3.5, centred;
        // for a 1080 px wide image that gives 600 px and 308 px, the int casts dropping the
        // fraction.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (width / 3.5), (int) (width / 3.5));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mUserImage.setLayoutParams(lp);
    }

    private RelativeLayout mRelativeLayout;
    private ParallaxScrollView mParallaxScrollView;
    private TextView mTextViewFindYourDate, mTextViewUserName, mTextViewCoolgeName, mTextViewUserHeight, mTextViewUserCity;
    private ImageView mImageViewEditProfilePic;
    private AutoCompleteTextView mAutoComplteTextLoc;
    private ArrayAdapter<String> adapter;
    private CheckBox mCheckBoxMale, mCheckBoxFeMale, mCheckBoxLove, mCheckBoxDayOut, mCheckBoxOneTimeExprinace;
    private TagCloudLinkView mTagGroupLinkLoc;
    private TagView mTagViewSeletedLoc;
    private RangeSeekbar mRangedSeekbar; // custom seek bar
    private TextView max, min;
    private MultiSlider multiSlider;
    private ArrayList<TagClass> tagList;
    private CircleImageView mUserImage;
    private ImageView mBackGroundImage;
    private String mStringLookingFor="";
    private String mStringLookingPartnerFor;
    private ProgressBar mPregressBar;
    private String mStringLookingForFemail="";
    /**
     * Parallel lists where entry n of the names and entry n of the ids describe the same place.
     * Both are replaced by server values on load, appended together in onItemClick and trimmed at
     * the same index on tag delete.
     */
    private  ArrayList<String> mPreferdLocationList=new ArrayList<>();
    private  ArrayList<String> mPreferdLocationIdList=new ArrayList<>();
    /**
     * Names split from the server's loc_name on each preference load.
     */
    private ArrayList<String> item;
    /**
     * Set before the reload that follows a profile-image edit, so that reload keeps the user's
     * current location lists and does not draw the tags a second time.
     */
    private boolean isTagset;
    private static final String SHOWCASE_ID1 = "SHOWCASE_ID2";
    private SharedPref mPref;
    private RelativeLayout mRealativelayoutFindYourDate;
    /**
     * Id of the most recently picked location, written in onItemClick and then appended to the id
     * list.
     */
    private String mStringLoctionId;
    /**
     * Location catalogue from the server; onItemClick walks it by index and reads stringIdList at
     * the same index.
     */
    private List<LocationResponse> mLocationArrayList;
    /**
     * Names and ids are first gathered in insertion-ordered sets, which drop repeats, then copied
     * into these lists; the name list backs the autocomplete adapter.
     */
    private ArrayList<String> stringList=new ArrayList<>();
    private ArrayList<Integer> stringIdList=new ArrayList<>();
    private Set<String> stringSet=new LinkedHashSet<>();
    private Set<Integer> IdSet=new LinkedHashSet<>();
    private String locations="locations";
    /**
     * Ids of picked locations, each followed by a comma, e.g. picking ids 4 then 9 gives "4,9,";
     * created on the first pick.
     */
    private StringBuilder sb=null;
    /**
     * Last profile-strength data from the server, or null after a non-1 status.
     */
    private ProfileStrengthDataModel mProfileDataModel=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_prefrences);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        // Views must be bound before the network calls start, because their callbacks and the
        // offline branch below touch them.
        findIdsetListner();
        mPref = SharedPref.getInstance(this);
        // Offline, the spinner over the avatar is hidden, since no image load will run to clear
        // it.
        if (AppUtil.isConnectedToInternet(this)) {
            showPrefrenceData(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(this);
            mPregressBar.setVisibility(View.GONE);
        }
        if(AppUtil.isConnectedToInternet(this)){
            gettingLocationList();
        }else {
            AppUtil.openInnernetConnectiondilog(this);
        }
        // show overlayes one time
        overLayImagesMethod();
        // Deleting a tag removes the same index from both lists, keeping names and ids paired, and
        // re-enables the picker since the count has dropped.
        mTagGroupLinkLoc.setOnTagDeleteListener(new TagCloudLinkView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag tag, int position) {
                mPreferdLocationList.remove(position);
                mPreferdLocationIdList.remove(position);
                mAutoComplteTextLoc.setEnabled(true);
            }

        });
    }

    /**
     * Walks a three-image tutorial and resumes where the saved flags stop. The first tap sets the
     * select-date-time flag and shows the select-location image. The next tap sets the
     * preferred-location flag and shows the find-date image, and the third sets the last flag and
     * dismisses. With the last flag already set, the dialog is shown and closed at once.
     */
    private void overLayImagesMethod() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        // Not cancelable, so back presses and outside taps leave it open; only the tap sequence
        // closes it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount=0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        final ImageView  imageView= (ImageView) dialog.findViewById(R.id.image_view_data);
        imageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.overlay_selectdatetime_6));
        // Chooses the starting image from the furthest flag already set, matching the step the tap
        // handler would reach next.
        if(mPref.isFindYourDateOverLayShowd()){
            dialog.dismiss();
        }else if(mPref.isPreffredLocationOverLayShowd()){
            imageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.overlay_finddate_8));
        }else if(mPref.isSelectDateTimeOverLayShowd()){
            imageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.overlay_selectlocation_7));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mPref.isSelectDateTimeOverLayShowd()){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.overlay_selectlocation_7));
                    mPref.setSelectDateTimeOverlayState(true);
                }else if(!mPref.isPreffredLocationOverLayShowd()){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.overlay_finddate_8));
                    mPref.setPreffredLocationOverlayState(true);
                }else if(!mPref.isFindYourDateOverLayShowd()){
                    dialog.dismiss();
                    mPref.setFindYourDateOverlayState(true);
                }
            }
        });
        // The key listener consumes nothing; returning false leaves back-key handling to the
        // dialog, which is not cancelable.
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
     * Posts a JSON body with the user id. On status 1 it keeps the returned model and opens the
     * bottom sheet through initialisedView; otherwise it clears the model. Network errors are only
     * logged and show nothing.
     */
    private void getProfileStrength(String id) {

        final JSONConverter jsonConverter=new JSONConverter();
        JSONObject jObject= null;
        try {
            jObject = new JSONObject();
            jObject.put("id",id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"https://api.backend.example/index.php/profilestrength",jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e","response",response.toString());
                        ProfileStrenghtMainModel profileStrenghtMainModel= (ProfileStrenghtMainModel) jsonConverter.jsonToObject(response.toString(),ProfileStrenghtMainModel.class);
                        if(profileStrenghtMainModel.getStatus()==1){
                            mProfileDataModel =profileStrenghtMainModel.getProfilestrength();
                            initialisedView(mProfileDataModel);
                        }else{
                            mProfileDataModel =null;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());

            }
        }) {
            // Each request here sends a JSON content-type header along with its JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");
    }

    /**
     * Loads the saved preferences and pushes them into the views, with a non-cancelable progress
     * dialog until a response or error arrives. It runs on create and again after a successful
     * profile-image edit. isTagset decides whether the second run may overwrite the location lists
     * and draw tags.
     */
    private void showPrefrenceData(String id) {
        final ProgressDialog pDialog = new ProgressDialog(this);;
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter=new JSONConverter();
        JSONObject jObject= null;
        try {
            jObject = new JSONObject();
            jObject.put("id",id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"https://api.backend.example/index.php/showpreferences",jObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e","prfrances resonse",response.toString());
                ShowPreferenceDataMainModel showPreferenceDataMainModel=(ShowPreferenceDataMainModel)jsonConverter.jsonToObject(response.toString(),ShowPreferenceDataMainModel.class);
                // A datetimestatus of 0 means no dates are saved yet, which blocks submit until
                // dates are saved in the date dialog.
                if(showPreferenceDataMainModel.getDatetimestatus()==0){
                    dateSeleted=false;
                }else{
                    dateSeleted=true;
                }
                if(showPreferenceDataMainModel.getStatus()==1){
                    // Age is appended to the name only when it is neither empty nor "0"; for
                    // example, a first name, a last name and an age of 27 show with single spaces
                    // between them.
                    if(showPreferenceDataMainModel.getResponse().getAge().equals("")
                            ||showPreferenceDataMainModel.getResponse().getAge().equals("0")){
                        mTextViewUserName.setText(showPreferenceDataMainModel.getResponse()
                                .getFirstname() +" " +showPreferenceDataMainModel.getResponse().getLastname());
                    }else{
                        mTextViewUserName.setText(showPreferenceDataMainModel.getResponse()
                                .getFirstname() +" " +showPreferenceDataMainModel.getResponse().getLastname()
                                +" "+showPreferenceDataMainModel.getResponse().getAge());
                    }
                    // The avatar and the background load the same picture with memory caching off,
                    // so a picture just changed in the editor is fetched again instead of reused.
                    // The avatar spinner is hidden on success and on failure.
                    if(showPreferenceDataMainModel.getResponse().getProfile_picture()!=null&&
                            !showPreferenceDataMainModel.getResponse().getProfile_picture().equals("")){
                        Picasso.with(PrefrencesActivity.this).load(showPreferenceDataMainModel.getResponse()
                                .getProfile_picture()).memoryPolicy(MemoryPolicy.NO_CACHE).into(mUserImage,new TargetCallback(mUserImage) {
                            @Override
                            public void onSuccess(ImageView target) {
                                mPregressBar.setVisibility(View.GONE);
                            }
                            @Override
                            public void onError(ImageView target) {
                                mPregressBar.setVisibility(View.GONE);
                                mUserImage.setImageResource(R.drawable.ic_user);
                            }
                        });
                        Picasso.with(PrefrencesActivity.this).load(showPreferenceDataMainModel.getResponse()
                                .getProfile_picture()).memoryPolicy(MemoryPolicy.NO_CACHE).into(mBackGroundImage,new TargetCallback(mBackGroundImage) {
                            @Override
                            public void onSuccess(ImageView target) {
                                // The blur captures what the view currently draws, so it starts
                                // 200 ms after the load succeeds, once, on the main thread.
                                mBackGroundImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Blurry.with(PrefrencesActivity.this)
                                                .radius(3)
                                                .sampling(8)
                                                .async()
                                                .capture(mBackGroundImage)
                                                .into(mBackGroundImage);
                                    }
                                }, 200);
                            }
                            // A failed background load leaves its current drawable in place and
                            // starts no blur.
                            @Override
                            public void onError(ImageView target) {
                            }
                        });
                    }else {
                        mUserImage.setImageResource(R.drawable.ic_user);
                        mPregressBar.setVisibility(View.GONE);
                    }
                    // The auth meter text must parse as an int; it becomes the end value of the
                    // meter animation.
                    if (showPreferenceDataMainModel.getResponse().getUser_auth_meter()!=null
                            &&!showPreferenceDataMainModel.getResponse().getUser_auth_meter().equals("")) {
                        simulateProgress((Integer.parseInt(showPreferenceDataMainModel.getResponse()
                                .getUser_auth_meter())));
                    }
                    if(showPreferenceDataMainModel.getResponse().getInstitute()!=null
                            &&!showPreferenceDataMainModel.getResponse()
                            .getInstitute().equals("")){
                        mTextViewCoolgeName.setText(showPreferenceDataMainModel.getResponse()
                                .getInstitute());
                    }else{
                        mTextViewCoolgeName.setVisibility(View.GONE);
                    }
                    if(showPreferenceDataMainModel.getResponse().getHeight()!=null
                            &&!showPreferenceDataMainModel.getResponse().getHeight()
                            .equals("")) {
                        // The height text is split on '#'. The label uses its first character, the
                        // quote string, and field 2, so it needs at least three fields; for
                        // example "5#x#8" shows 5, the quote, then 8, followed by ", " and the
                        // hometown when one is present.
                        String[] height = showPreferenceDataMainModel.getResponse().getHeight().trim().split("\\#");
                        if(showPreferenceDataMainModel.getResponse().getUser_hometown()!=null&&
                                !showPreferenceDataMainModel.getResponse().getUser_hometown().equals("")){
                            mTextViewUserHeight.setText(showPreferenceDataMainModel.getResponse().getHeight()
                                    .charAt(0) + getResources().getString(R.string.quote)+height[2]+" , "+showPreferenceDataMainModel.getResponse().getUser_hometown());
                        }else{
                            mTextViewUserHeight.setText(showPreferenceDataMainModel.getResponse().getHeight()
                                    .charAt(0) + getResources().getString(R.string.quote)+height[2]);

                        }
                    }else{
                        mTextViewUserHeight.setVisibility(View.GONE);
                    }
                    if(showPreferenceDataMainModel.getResponse().getCourse_name()!=null
                            &&!showPreferenceDataMainModel.getResponse().getCourse_name()
                            .equals("")){
                        mTextViewUserCity.setText(showPreferenceDataMainModel.getResponse()
                                .getCourse_name());
                    }else{
                        mTextViewUserCity.setVisibility(View.GONE);
                    }
                    if(showPreferenceDataMainModel.getResponse().getLooking_for()!=null
                            &&!showPreferenceDataMainModel.getResponse().getLooking_for()
                            .equals("")){
                        // looking_for is split on commas. One value checks its matching box. Two
                        // values check each named box in either order, so "Male,Female" and
                        // "Female,Male" both check both. Each check fires onCheckedChanged, which
                        // fills the words sent on submit.
                        String[] genderArray=showPreferenceDataMainModel.getResponse().getLooking_for().trim().split("\\,");
                        if(genderArray.length==1){
                            if(genderArray[0].equalsIgnoreCase("Male")){
                                mCheckBoxMale.setChecked(true);
                            }
                            if(genderArray[0].equalsIgnoreCase("FeMale")){
                                mCheckBoxFeMale.setChecked(true);
                            }
                        }else if(genderArray.length==2){
                            if(genderArray[0].equalsIgnoreCase("Male")){
                                mCheckBoxMale.setChecked(true);
                            }else if(genderArray[0].equalsIgnoreCase("FeMale")){
                                mCheckBoxFeMale.setChecked(true);
                            }

                            if(genderArray[1].equalsIgnoreCase("FeMale")){
                                mCheckBoxFeMale.setChecked(true);
                            }else if((genderArray[1].equalsIgnoreCase("Male"))){
                                mCheckBoxMale.setChecked(true);
                            }
                        }
                    }else{
                        // An empty looking_for clears both gender boxes, so validation will ask
                        // for an interest.
                        mCheckBoxMale.setChecked(false);
                        mCheckBoxFeMale.setChecked(false);
                    }
                    // The age slider spans 18 to 60. A missing from_age shows the thumb's current
                    // value, and a missing to_age shows "60+".
                    multiSlider.setMin(18);
                    multiSlider.setMax(60);
                    if(showPreferenceDataMainModel.getResponse().getFrom_age()!=null
                            &&!showPreferenceDataMainModel.getResponse().getFrom_age()
                            .equals("")){
                        min.setText(showPreferenceDataMainModel.getResponse()
                                .getFrom_age());
                        multiSlider.getThumb(0).setValue(Integer.parseInt(showPreferenceDataMainModel.getResponse().getFrom_age()));
                    }else{
                        min.setText(String.valueOf(multiSlider.getThumb(0).getValue()));
                    }
                    if(showPreferenceDataMainModel.getResponse().getTo_age()!=null
                            &&!showPreferenceDataMainModel.getResponse()
                            .getTo_age().equals("")){
                        max.setText(showPreferenceDataMainModel.getResponse()
                                .getTo_age());
                        // A plus sign is removed before parsing, so "60+" puts the upper thumb at
                        // 60 while the label keeps the server text.
                        multiSlider.getThumb(1).setValue(Integer.parseInt(showPreferenceDataMainModel.getResponse().getTo_age().replace("+", "")));
                    }else{
                        max.setText("60+");
                    }
                    if(showPreferenceDataMainModel.getResponse().getLoc_name()!=null
                            &&!showPreferenceDataMainModel.getResponse()
                            .getLoc_name().equals("")){
                        // loc_name is split on commas with any surrounding spaces, so "A , B,C"
                        // gives A, B and C; three or more names disable the picker.
                        item = new ArrayList<>();
                        item.addAll(Arrays.asList(showPreferenceDataMainModel.getResponse().getLoc_name().split("\\s*,\\s*")));
                        // After a profile-image edit the lists stay as the user left them, beside
                        // the tags already drawn.
                        if(!isTagset){
                            mPreferdLocationList=item;
                        }
                        if(mPreferdLocationList.size()>2){
                            mAutoComplteTextLoc.setEnabled(false);
                        }
                        if(!isTagset){
                            prepareTags(mPreferdLocationList);
                        }
                    }
                    if(showPreferenceDataMainModel.getResponse().getLoc_id()!=null
                            &&!showPreferenceDataMainModel.getResponse()
                            .getLoc_id().equals("")){
                        // Ids are split the same way; their order must match the names for the two
                        // lists to stay paired.
                        ArrayList item=new ArrayList<>();
                        item.addAll(Arrays.asList(showPreferenceDataMainModel.getResponse().getLoc_id().split("\\s*,\\s*")));
                        if(!isTagset){
                            mPreferdLocationIdList=item;
                        }
                    }
                    // When looking_partner_for is empty, all three partner boxes are cleared and
                    // mStringLookingPartnerFor keeps its value.
                    if(showPreferenceDataMainModel.getResponse().getLooking_partner_for()!=null
                            &&!showPreferenceDataMainModel.getResponse()
                            .getLooking_partner_for().equals("")){
                        // The three partner options map "Love", "Day Out" and "Friends" to their
                        // checkboxes, the last to the one-time-experience box. They are only
                        // restored when looking_partner_for is non-empty.
                        if(showPreferenceDataMainModel.getResponse().getLooking_partner_for()
                                .equalsIgnoreCase("Love")){
                            mCheckBoxLove.setChecked(true);

                        }else if(showPreferenceDataMainModel.getResponse().getLooking_partner_for()
                                .equalsIgnoreCase("Day Out")){
                            mCheckBoxDayOut.setChecked(true);
                        }else if(showPreferenceDataMainModel.getResponse().getLooking_partner_for()
                                .equalsIgnoreCase("Friends"))
                        {
                            mCheckBoxOneTimeExprinace.setChecked(true);
                        }
                    }else{
                        mCheckBoxLove.setChecked(false);
                        mCheckBoxDayOut.setChecked(false);
                        mCheckBoxOneTimeExprinace.setChecked(false);
                    }
                    // Registered on every load. Thumb 0 writes the lower label. Thumb 1 writes its
                    // value when below 60 and "60+" otherwise, so 45 shows "45" and 60 shows
                    // "60+". These labels are what submit sends as the age range.
                    multiSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                        @Override
                        public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                            if (thumbIndex ==0)  {
                                min.setText(String.valueOf(value));
                            } else if(value>=0&&value<60) {
                                max.setText(String.valueOf(value));
                            }else{
                                max.setText("60+");
                            }
                        }
                    });
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the progress dialog closes; the views keep the defaults set in
                // findIdsetListner.
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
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
        AppController.getInstance().addToRequestQueue(jsonObjReq,"show_prifrance");
    }

    /**
     * Opens a bottom-anchored sheet listing profile-strength items in a horizontal RecyclerView.
     * The adapter is set only when a model is given, so a null model leaves the list empty.
     */
    private void initialisedView(ProfileStrengthDataModel mProfileDataModel) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this,R.layout.layout_profile_strenth_pop_up,"font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;
        Window window = dialog.getWindow();
        // The window fills the screen width and wraps its height, and bottom gravity pins it to
        // the lower edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.recycel_view_profile_stringth);
        if (mRecycleView != null) {
            final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleView.addItemDecoration(new DividerItemDecoration(this,R.drawable.divider));
            if (mProfileDataModel != null) {
                ProfileStrengthAdapter rcAdapter = new ProfileStrengthAdapter(this,mProfileDataModel);
                mRecycleView.setAdapter(rcAdapter);
            }
        }
    }

    /**
     * Fetches the location catalogue, fills the autocomplete and installs the pick handler. The
     * pick handler and adapter exist only after a status-1 response, so without a catalogue no
     * place can be added through the field. A non-1 status shows the server message, and network
     * errors only close the progress dialog.
     */
    public void gettingLocationList(){
        String url = "https://api.backend.example/index.php/locations";
        final JSONConverter jsonConverter=new JSONConverter();
        final ProgressDialog  pDialog = new ProgressDialog(this);;
        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LocationResponseMainModel locationResponseMainModel=(LocationResponseMainModel) jsonConverter.jsonToObject(response.toString(),LocationResponseMainModel.class);
                if (locationResponseMainModel.getStatus()==1){
                    mLocationArrayList=locationResponseMainModel.getResponse();
                    for(int i=0;i<mLocationArrayList.size();i++){
                        AppUtil.showLogMessage("d","Name "+mLocationArrayList.get(i).getLocation_name(),"Id "+mLocationArrayList.get(i).getLocation_id());
                        // Sets skip a name or id already seen and keep first-seen order; each id
                        // must parse as an int.
                        stringSet.add(mLocationArrayList.get(i).getLocation_name());
                        IdSet.add(Integer.parseInt(mLocationArrayList.get(i).getLocation_id()));
                    }
                    stringList.addAll(stringSet);
                    stringIdList.addAll(IdSet);
                    // The adapter is built over stringList, and every text change refilters it on
                    // the trimmed text, together with the one-character threshold set in
                    // findIdsetListner.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(PrefrencesActivity.this, android.R.layout.simple_list_item_1,android.R.id.text1, stringList);
                    mAutoComplteTextLoc.setAdapter(adapter);
                    mAutoComplteTextLoc.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            adapter.getFilter().filter(s.toString().trim());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    mAutoComplteTextLoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @SuppressWarnings("SuspiciousMethodCalls")
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The field is cleared so the chosen name does not stay typed in it.
                            mAutoComplteTextLoc.setText("");
                            // At most three places: below three the pick is added, and the third
                            // pick disables the field.
                            if(mPreferdLocationList.size()<3){
                                // The chosen name is matched against the catalogue by index, and
                                // that index is read from stringIdList, so both must share order.
                                // Each match sets mStringLoctionId and appends it and a comma to
                                // sb.
                                for(int i=0;i<mLocationArrayList.size();i++){
                                    if(adapter.getItem(position).equals(mLocationArrayList.get(i).getLocation_name())){
                                        mStringLoctionId=stringIdList.get(i).toString();
                                        if(sb==null){
                                            sb=new StringBuilder();
                                        }
                                        sb.append(mStringLoctionId).append(",");
                                    }
                                }
                                // Name and id go to the end of their lists together, and a tag is
                                // added and the tags redrawn.
                                mPreferdLocationList.add(adapter.getItem(position));
                                mPreferdLocationIdList.add(mStringLoctionId);
                                mTagGroupLinkLoc.add(new Tag(1,adapter.getItem(position)));
                                mTagGroupLinkLoc.drawTags();
                                if(mPreferdLocationList.size()>2){
                                    mAutoComplteTextLoc.setEnabled(false);
                                    }
                            }else{
                                // Reached only with three or more places held; the field is
                                // switched off.
                                item.clear();
                                item=mPreferdLocationList;
                                mAutoComplteTextLoc.setEnabled(false);
                            }
                        }
                    });
                    pDialog.dismiss();
                }else {
                    pDialog.dismiss();
                    AppUtil.showCustomDialog(PrefrencesActivity.this,locationResponseMainModel.getMessage());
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, locations);
    }


    /**
     * Adds one tag per name and redraws once at the end; an exception from the tag view is printed
     * and the remaining names get no tag.
     */
    private void prepareTags(ArrayList<String> mPreferdLocationList) {
        tagList = new ArrayList<>();
        try {
        for (int i = 0; i < mPreferdLocationList.size(); i++) {
            mTagGroupLinkLoc.add(new Tag(1, mPreferdLocationList.get(i)));
        }
        mTagGroupLinkLoc.drawTags();
    }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: a gender, saved dates, any
     * place, at least two places, no repeated id, then a partner type. For example, ids 4 and 4
     * pass the count check but fail the repeat check.
     */
    private void validationBeforeSendingData() {
        if(!mCheckBoxMale.isChecked()&&!mCheckBoxFeMale.isChecked()){
            AppUtil.showCustomDialog(this,"Please Select your interest");
        }else if(dateSeleted==false){
            AppUtil.showCustomDialog(this,"Please select at least one date and time");
        }else if(mPreferdLocationIdList==null||mPreferdLocationIdList.isEmpty()){
            AppUtil.showCustomDialog(this,"Please Select your Meeting Place");
        }
        else if(mPreferdLocationIdList.size()<2)
        {
            AppUtil.showCustomDialog(this,"You have to Select At least 2 Locations ");
        }else if(hasDuplicates( mPreferdLocationIdList)){
            AppUtil.showCustomDialog(this,"Please Check Your Location ,You have Select Same Location Twice");
        }
        else if(mStringLookingPartnerFor==null){
            AppUtil.showCustomDialog(this,"Please Select your Looking partner For");
        }else {
            // Builds the interest text from the boxes: both checked gives "Male,Female", and one
            // checked gives its own word.
            String intrstedin="";
            if(mCheckBoxMale.isChecked()&&mCheckBoxFeMale.isChecked()){
                intrstedin=mStringLookingFor+","+mStringLookingForFemail;
            }else if(mCheckBoxMale.isChecked()){
                intrstedin=mStringLookingFor;
            }else if(mCheckBoxFeMale.isChecked()){
                intrstedin=mStringLookingForFemail;
            }
            AppUtil.showLogMessage("e","intrstedin",intrstedin);
        // The age bounds are taken from the label texts, so the upper bound may be sent as "60+".
        saveUserPrefranceDataToserVer(mPref.getUserId(),min.getText().toString().trim(),max.getText().toString().trim(),mStringLookingPartnerFor,intrstedin,mPreferdLocationIdList);
        }
    }

    /**
     * Binds every view and registers this activity as the listener for clicks and checks. The
     * listeners are attached before the five boxes are reset to unchecked. That reset fires
     * onCheckedChanged, which changes nothing because every case acts only on checks.
     */
    private void findIdsetListner() {
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_user_prefrance_main);
        mParallaxScrollView = (ParallaxScrollView) mRelativeLayout.findViewById(R.id.layout_user_prefrance_data);
        mTagGroupLinkLoc = (TagCloudLinkView) findViewById(R.id.tag_group_Loc);
        min = (TextView) findViewById(R.id.minValue6);
        max = (TextView) findViewById(R.id.maxValue6);
        multiSlider = (MultiSlider) findViewById(R.id.range_slider6);
        mBackGroundImage = (ImageView) findViewById(R.id.background_image_my_prefrance);
        mPregressBar = (ProgressBar) findViewById(R.id.progress_bar_user_profile);
        mUserImage = (CircleImageView) findViewById(R.id.profile_image_user_profile);
        mCustomProgressBar = (CircleProgressBar) findViewById(R.id.progress_bar_verfy_mobile);
        mButtonSelecttYourDateAndTime = (TextView) findViewById(R.id.button_my_pref_save_date_and_time);
        mButtonFindYourDate = (Button) findViewById(R.id.button_submit_my_prefrance_find_your_date);
        mImageViewEditProfilePic = (ImageView) findViewById(R.id.image_view_edit_profile_my_prefrance);
        mRealativelayoutFindYourDate = (RelativeLayout) findViewById(R.id.relative_layout_find_your_date);
        mRangedSeekbar = (RangeSeekbar) findViewById(R.id.seekbar);
        mButtonSelecttYourDateAndTime.setOnClickListener(this);
        mButtonFindYourDate.setOnClickListener(this);
        mImageViewEditProfilePic.setOnClickListener(this);
        mRealativelayoutFindYourDate.setOnClickListener(this);
        mTextViewCoolgeName = (TextView) findViewById(R.id.text_view_verify_mobile_college_name);
        mTextViewUserHeight = (TextView) findViewById(R.id.text_view_verify_mobile_user_height);
        mTextViewUserCity = (TextView) findViewById(R.id.text_view_verify_mobile_user_Location);
        mCheckBoxMale = (CheckBox) findViewById(R.id.checkbox_my_prefrance_male);
        mCheckBoxFeMale = (CheckBox) findViewById(R.id.checkbox_my_prefrance_female);
        mCheckBoxLove= (CheckBox) findViewById(R.id.checkbox_my_prefrance_love);
        mCheckBoxDayOut= (CheckBox) findViewById(R.id.checkbox_my_prefrance_day_out);
        mCheckBoxOneTimeExprinace= (CheckBox) findViewById(R.id.checkbox_my_prefrance_one_time_exp);
        mCheckBoxMale.setOnCheckedChangeListener(this);
        mCheckBoxFeMale.setOnCheckedChangeListener(this);
        mCheckBoxLove.setOnCheckedChangeListener(this);
        mCheckBoxDayOut.setOnCheckedChangeListener(this);
        mCheckBoxOneTimeExprinace.setOnCheckedChangeListener(this);
        mCheckBoxMale.setChecked(false);
        mCheckBoxFeMale.setChecked(false);
        mCheckBoxLove.setChecked(false);
        mCheckBoxDayOut.setChecked(false);
        mCheckBoxOneTimeExprinace.setChecked(false);

        mCheckBoxMale.setButtonDrawable(R.drawable.checkbox_selector);
        mCheckBoxFeMale.setButtonDrawable(R.drawable.checkbox_selector);
        mCheckBoxLove.setButtonDrawable(R.drawable.checkbox_selector);
        mCheckBoxDayOut.setButtonDrawable(R.drawable.checkbox_selector);
        mCheckBoxOneTimeExprinace.setButtonDrawable(R.drawable.checkbox_selector);

        mCheckBoxMale.setText("     Male");
        mCheckBoxFeMale.setText("      Female");
        mCheckBoxLove.setText("   Love");
        mCheckBoxDayOut.setText("   Day out");
        mCheckBoxOneTimeExprinace.setText("   Friends.");
        mTextViewUserName = (TextView) findViewById(R.id.text_view_verify_mobile_user_name);
        mTextViewFindYourDate = (TextView) findViewById(R.id.text_view_find_your_date);
        mAutoComplteTextLoc = (AutoCompleteTextView) findViewById(R.id.auto_complete_text_view_prefrance_actvity_preferd_loc);
        mTagViewSeletedLoc = (TagView) findViewById(R.id.tag_group_prefrance_actvity_preferd_loc2);
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "font/Bold.TTF");
        mTextViewUserName.setTypeface(mTypeface);
        mButtonFindYourDate.setTypeface(mTypeface);
        mTextViewFindYourDate.setTypeface(mTypeface);
        mButtonSelecttYourDateAndTime.setTypeface(mTypeface);
        mCustomProgressBar.setOnClickListener(this);
        // Suggestions appear from the first typed character.
        mAutoComplteTextLoc.setThreshold(1);
    }


    /**
     * Animates the meter from 0 to i over 2000 ms, once. For example, i = 70 steps the bar through
     * rising ints until it reaches 70.
     */
    private void simulateProgress(int i) {
        ValueAnimator animator = ValueAnimator.ofInt(0, i);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                mCustomProgressBar.setProgress(progress);
            }
        });
        animator.setRepeatCount(0);
        animator.setDuration(2000);
        animator.start();
    }

    /**
     * Gender boxes only record their word when checked, and unchecking leaves it. Validation reads
     * the boxes themselves to decide which words to send. The three partner boxes behave like
     * radio buttons.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){
            case R.id.checkbox_my_prefrance_male:
                if(isChecked){
                    mStringLookingFor="Male";
                }
                break;

            case R.id.checkbox_my_prefrance_female:
                if(isChecked){
                    mStringLookingForFemail="Female";
                }
                break;

            case R.id.checkbox_my_prefrance_love:
                // Choosing a partner type unchecks, dims and enables the other two, and disables
                // the chosen box so it cannot be unchecked. For example, tapping Day Out after
                // Love leaves Love at half alpha and enabled, and Day Out at full alpha and
                // locked.
                if(isChecked){
                    mStringLookingPartnerFor="Love";
                    mCheckBoxDayOut.setChecked(false);
                    mCheckBoxOneTimeExprinace.setChecked(false);
                    mCheckBoxDayOut.setAlpha(0.5f);
                    mCheckBoxOneTimeExprinace.setAlpha(0.5f);
                    mCheckBoxLove.setAlpha(1f);
                    mCheckBoxLove.setEnabled(false);
                    mCheckBoxDayOut.setEnabled(true);
                    mCheckBoxOneTimeExprinace.setEnabled(true);
                }
                break;
            case R.id.checkbox_my_prefrance_day_out:
                if(isChecked){
                    mStringLookingPartnerFor="Day Out";
                    mCheckBoxLove.setChecked(false);
                    mCheckBoxOneTimeExprinace.setChecked(false);
                    mCheckBoxLove.setAlpha(0.5f);
                    mCheckBoxOneTimeExprinace.setAlpha(0.5f);
                    mCheckBoxDayOut.setAlpha(1f);
                    mCheckBoxDayOut.setEnabled(false);
                    mCheckBoxLove.setEnabled(true);
                    mCheckBoxOneTimeExprinace.setEnabled(true);
                }
                break;
            case R.id.checkbox_my_prefrance_one_time_exp:
                if(isChecked){
                    // The one-time-experience box records "Friends", the same word that loading
                    // maps back to this box.
                    mStringLookingPartnerFor="Friends";
                    mCheckBoxLove.setChecked(false);
                    mCheckBoxDayOut.setChecked(false);
                    mCheckBoxLove.setAlpha(0.5f);
                    mCheckBoxDayOut.setAlpha(0.5f);
                    mCheckBoxOneTimeExprinace.setAlpha(1f);
                    mCheckBoxOneTimeExprinace.setEnabled(false);
                    mCheckBoxLove.setEnabled(true);
                    mCheckBoxDayOut.setEnabled(true);
                }
                break;
        }
    }
    /**
     * Returns true at the first id seen twice, by a linear search of a growing list, so the work
     * grows with the square of the size. An empty list gives false, and ids compare with equals,
     * so " 4" and "4" count as different.
     */
    public boolean hasDuplicates(ArrayList<String> arrayLocId) {

        ArrayList<String>usedNames = new ArrayList<>();

        for (String Name : arrayLocId) {

            if(usedNames.contains(Name)) {
                return true;
            }

            usedNames.add(Name);
        }
        return false;
    }

    /**
     * Serializes the preferences through MyPrefrancesSend and JSONConverter and posts them. Status
     * 1 marks the user logged in, shows the server message and opens NewFragmentDrawer; another
     * status shows the server message in a dialog. Network errors only close the progress dialog.
     */
    private void saveUserPrefranceDataToserVer(String id, String fromAge, String toAge, String lookingFor,String intrestedin,ArrayList<String> preferdLocationId) {
        final ProgressDialog pDialog = new ProgressDialog(this);;
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        MyPrefrancesSend  myPrefrancesSend=new MyPrefrancesSend();
        myPrefrancesSend.setId(id);
        myPrefrancesSend.setFromAge(fromAge);
        myPrefrancesSend.setToAge(toAge);
        myPrefrancesSend.setInterstedIn(intrestedin);
        myPrefrancesSend.setLookingFor(lookingFor);
        myPrefrancesSend.setPreferedLocID(preferdLocationId);
        final JSONConverter jsonConverter=new JSONConverter();
        JSONObject  jObject = null;
        try {
            jObject = new JSONObject(jsonConverter.objectToJson(myPrefrancesSend));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtil.showLogMessage("e","parameter",jObject.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"https://api.backend.example/index.php/preferences",jObject
                ,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    pDialog.dismiss();
                    AppUtil.showLogMessage("e","response",response.toString());
                    if(response.getInt("status")==1){
                        mPref.setLoginState(true);
                        Toast.makeText(PrefrencesActivity.this,response.getString("message"),Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(PrefrencesActivity.this,NewFragmentDrawer.class);
                        startActivity(intent);
                    }else {
                        AppUtil.showCustomDialog(PrefrencesActivity.this,response.getString("message"));
                    }
                }catch (JSONException e) {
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, my_prefrance);
    }


    /**
     * Dispatches by view id. The meter, the date button and submit each need a connection. The
     * edit-image icon starts EditProfileImageActivity with request code 336, which
     * onActivityResult matches. The submit button and the find-your-date row share one case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.progress_bar_verfy_mobile:
                if(AppUtil.isConnectedToInternet(this)){
                    getProfileStrength(mPref.getUserId());
                }else {
                    AppUtil.openInnernetConnectiondilog(this);
                }
                break;
            case R.id.button_my_pref_save_date_and_time:
                if (AppUtil.isConnectedToInternet(this)) {
                    getSavedDatesAndTime(mPref.getUserId());
                } else {
                    AppUtil.openInnernetConnectiondilog(this);
                }
                break;
            case R.id.image_view_edit_profile_my_prefrance:
                Intent  intent=new Intent(this,EditProfileImageActivity.class);
                startActivityForResult(intent,336);
                break;
            case R.id.button_submit_my_prefrance_find_your_date: case R.id.relative_layout_find_your_date:
              if(AppUtil.isConnectedToInternet(this)){
                validationBeforeSendingData();
              }else {
                  AppUtil.openInnernetConnectiondilog(this);
              }
                break;
        }
    }

    /**
     * Loads the user's free dates and the repeat flag. On status 1 it opens the editor dialog with
     * them; otherwise it shows the server message, and network errors only close the progress
     * dialog.
     */
    private void getSavedDatesAndTime(String id) {
        final ProgressDialog pDialog = new ProgressDialog(this);;
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter=new JSONConverter();
        JSONObject jObject= null;
        try {
            jObject = new JSONObject();
            jObject.put("id",id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"https://api.backend.example/index.php/selectDateTime",jObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
            AppUtil.showLogMessage("e","response",response.toString());
            SaveDatesTimeDataMainModel  saveDatesTimeDataMainModel=(SaveDatesTimeDataMainModel)jsonConverter.jsonToObject(response.toString(),SaveDatesTimeDataMainModel.class);
            if(saveDatesTimeDataMainModel.getStatus()==1){
                opendialuge(saveDatesTimeDataMainModel.getUserDates(),saveDatesTimeDataMainModel.getReplicate_next_week());
            }else{
                AppUtil.showCustomDialog(PrefrencesActivity.this,saveDatesTimeDataMainModel.getMessage());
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "select_date_time");
    }

    /**
     * Only RESULT_OK for request 336 triggers a reload. isTagset is set first, so the reload
     * refreshes the header and picture without replacing the location lists or drawing tags again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 336) {
            if (resultCode == RESULT_OK) {
                if(AppUtil.isConnectedToInternet(this)){
                    isTagset=true;
                    showPrefrenceData(mPref.getUserId());
                }else {
                    AppUtil.openInnernetConnectiondilog(this);
                }
            }
        }
    }


    /**
     * Builds one row per free date, each with a checkbox and an hour slider from 9 to 22. The rows
     * edit the SaveDateTimeDataModel objects of the given list directly, so savedateTime sends the
     * user's changes. innerDateTime has seven slots, one per row, so the list must hold at most
     * seven dates.
     */
    private  void opendialuge(final List<SaveDateTimeDataModel> userDates, Integer replicateNextWeek){
        final boolean[] innerDateTime = new boolean[7];

        final List<SaveDateTimeDataModel> datesList= userDates;
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this,R.layout.layout_select_date_and_time_dilouge,"font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount=0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        TextView lTextSelectDateTime= (TextView) dialog.findViewById(R.id.text_view_select_date_time);
        TextView lTextCancel= (TextView) dialog.findViewById(R.id.textView_cancel);
        TextView lTextsave= (TextView) dialog.findViewById(R.id.textView_save);
        Button lButtonSave= (Button) dialog.findViewById(R.id.button_save_my_prefrance);
        final CheckBox mCheckReplicated= (CheckBox) dialog.findViewById(R.id.check_riplicated_date_for_next_week);

        Typeface face=Typeface.createFromAsset(getAssets(),"font/Bold.TTF");

        lTextSelectDateTime.setTypeface(face);
        lTextCancel.setTypeface(face);
        lButtonSave.setTypeface(face);
        lTextsave.setTypeface(face);
        dialog.show();
        // replicateNextWeek must not be null here; 0 unchecks the repeat box and any other value
        // checks it.
        if(replicateNextWeek==0)
        {
            mCheckReplicated.setChecked(false);
        }else {
            mCheckReplicated.setChecked(true);
        }
        lTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  dialog.dismiss();
            }
        });


        LinearLayout linearLayout= (LinearLayout) dialog.findViewById(R.id.linear_layout_select_time_date);
        for(int i=0;i<userDates.size();i++){
            final View  view= LayoutInflater.from(this).inflate(R.layout.custom_view_row_select_date_time,null);
            final ViewHolder  holder=new ViewHolder(view);
            view.setTag(holder);
            linearLayout.addView(view);
            // Each free date is passed with " 00:00:00" appended; the row shows the returned day
            // and month and, separately, its day-of-week text.
            DateType dateType = AppUtil.getDateFormte(userDates.get(i).getFree_dates() + " 00:00:00");
            holder.ltextDate.setText(dateType.getDay()+" "+dateType.getMonth());
            holder.ltextDay.setText(dateType.getDayOfDate());
            // finalI captures the row index for the listeners, tying each row to its slot in
            // innerDateTime and its model in datesList.
            final int finalI = i;
            holder.rangeSeekBar.setMax(22);
            holder.rangeSeekBar.setMin(9);
             // An empty selected leaves the row at its defaults with its flag false. "0" shows the
             // slider's default bounds. Any other value checks the row and sets both thumbs from
             // time_from and time_to, which must parse as ints, e.g. "10" and "18".
             if(!userDates.get(i).getSelected().equals("")){
                 if(userDates.get(i).getSelected().equals("0")) {
                     holder.mCheckBox.setChecked(false);
                     innerDateTime[finalI] = false;
                     holder.minselectTime.setText(String.valueOf(holder.rangeSeekBar.getThumb(0).getValue()));
                     holder.maxselectTime.setText(String.valueOf(holder.rangeSeekBar.getThumb(1).getValue()));
                 }else{
                     innerDateTime[finalI] = true;
                     holder.mCheckBox.setChecked(true);
                     holder.minselectTime.setText(userDates.get(i).getTime_from());
                     holder.maxselectTime.setText(userDates.get(i).getTime_to());
                     holder.rangeSeekBar.getThumb(0).setValue(Integer.parseInt(userDates.get(i).getTime_from()));
                     holder.rangeSeekBar.getThumb(1).setValue(Integer.parseInt(userDates.get(i).getTime_to()));
                 }
             }
            // Toggling writes "1" or "0" into the row's model and sets its flag to match, so the
            // save check and the sent data agree.
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        innerDateTime[finalI] =true;
                        datesList.get(finalI).setSelected("1");
                    }else {
                        innerDateTime[finalI] =false;
                        datesList.get(finalI).setSelected("0");
                    }
                }
            });

            // Thumb 0 stores time_from and thumb 1 stores time_to, both as strings; dragging the
            // upper thumb to 20 stores "20" in the row's model.
            holder.rangeSeekBar.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    if (thumbIndex ==0)  {
                        holder.minselectTime.setText(String.valueOf(value));
                        datesList.get(finalI).setTime_from(String.valueOf(value));
                    } else {
                        holder.maxselectTime.setText(String.valueOf(value));
                        datesList.get(finalI).setTime_to(String.valueOf(value));
                    }
                    AppUtil.showLogMessage("e","ranged "+finalI,"min value=>"+holder.minselectTime.getText()+",max value=>"+holder.maxselectTime.getText());
                }
            });
        }

        // Save needs a connection and at least one checked row. With all seven flags false it
        // shows a message and keeps the dialog open.
        lTextsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtil.isConnectedToInternet(PrefrencesActivity.this)){
                    if((!innerDateTime[0])&&(!innerDateTime[1])&&(!innerDateTime[2])&&(!innerDateTime[3])
                            &&(!innerDateTime[4])&&(!innerDateTime[5])&&(!innerDateTime[6])){
                        AppUtil.showCustomDialog(PrefrencesActivity.this,"Please select at least one date and time");
                    }else{
                        savedateTime(mPref.getUserId(),datesList,mCheckReplicated.isChecked(),dialog);
                    }
                }else {
                    AppUtil.openInnernetConnectiondilog(PrefrencesActivity.this);
                }

            }
        });
    }

    /**
     * Posts the user id, the whole dates list as a JSON array, and next_week as "1" or "0". Status
     * 1 sets dateSeleted so submit can pass; any other status clears it. The date dialog closes on
     * either status but stays open on a network error.
     */
    private void savedateTime(String userId, List<SaveDateTimeDataModel> datesList, boolean checked, final Dialog dialog) {
        final ProgressDialog pDialog = new ProgressDialog(this);;
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter=new JSONConverter();
        JSONArray jArray= null;
        try {
            jArray = new JSONArray(jsonConverter.objectToJson(datesList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jObject= null;
        try {
            jObject = new JSONObject();
            jObject.put("id",userId);
            jObject.put("userDates",jArray);
            if(checked){
                jObject.put("next_week","1");
            }else{
                jObject.put("next_week","0");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtil.showLogMessage("e","parameter",jObject.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"https://api.backend.example/index.php/saveDateTime",jObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e","response",response.toString());
                try {
                if(response.getInt("status")==1){
                    dateSeleted=true;
                    Toast.makeText(PrefrencesActivity.this,response.getString("message"),Toast.LENGTH_LONG).show();
                }else {
                    dateSeleted=false;
                    AppUtil.showCustomDialog(PrefrencesActivity.this,response.getString("message"));
                }
                dialog.dismiss();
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "save_date_time");
    }

    /**
     * Builds a day-month-year string and parses it as dd-MM-yyyy, so the month goes in as given
     * and MM reads it as 1 to 12. It adds days through DateUtil and returns the resulting Date's
     * toString text, or null if parsing fails.
     */
    private String futuredate(int year, int month, int day,int days) {
        String date_string=day+"-"+month+"-"+year;
        SimpleDateFormat format=new SimpleDateFormat("dd-MM-yyyy");
        Date myDate = null;
        String newDate=null;
        try {
            myDate = format.parse(date_string);
            newDate=DateUtil.addDays(myDate, days).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Weekday field kept from the last convertdateFormat call.
     */
    private String lfday;
    /**
     * Splits Date.toString-style text on single whitespace characters: field 0 is the weekday, 1
     * the month, 2 the day of month and 5 the year, so the text needs at least six fields. It
     * returns the day of month, a space, then the month.
     */
    private String convertdateFormat(String lStrDate) {
        String lfmonth;
        String lfdateOfday,lfyear;
        String[]   dateArr=lStrDate.split("\\s");
        lfday=dateArr[0].toString().trim();
        lfmonth=dateArr[1].toString().trim();
        lfdateOfday=dateArr[2].toString().trim();
        lfyear=dateArr[5].toString().trim();
        return newDateformat(lfmonth, lfdateOfday,lfyear);
    }
    /**
     * Joins day of month and month with one space; the year argument is accepted but not part of
     * the result.
     */
    private String newDateformat(String lfmonth, String lfdateOfday,String lfyear) {
        String neFDate=lfdateOfday+" "+lfmonth;
        return neFDate;
    }


    /**
     * Caches one date row's views; opendialuge stores it as the row's tag, and that row's
     * listeners read and write these fields.
     */
    static class ViewHolder{
        private CheckBox mCheckBox;
        private TextView ltextDay,ltextDate,maxselectTime,minselectTime;
       private MultiSlider rangeSeekBar;
        public ViewHolder(View view) {
            minselectTime= (TextView) view.findViewById(R.id.minValue_selcet_date_time);
            maxselectTime= (TextView) view.findViewById(R.id.maxValue_selcet_date_time);
            ltextDate= (TextView) view.findViewById(R.id.text_view_date);
            ltextDay= (TextView) view.findViewById(R.id.text_view_day);
            mCheckBox= (CheckBox) view.findViewById(R.id.check_box_date);
            rangeSeekBar= (MultiSlider) view.findViewById(R.id.ranged_seek_bar_time);
        }
    }
 }
