/*
 * Shows another user's profile, received as the "profile_data" intent extra, and lets the viewer
 * pick one of three exits or report the user. onCreate fills the text views, hides any whose field
 * is empty, and starts the photo pager, the progress-ring animation and a background audio
 * download whose receiver later enables the speaker icon. The two floating buttons finish with
 * result 0 or RESULT_OK, and back finishes with 555, so the caller can tell the three exits apart.
 * The profile-strength lookup and user reports are JSON POSTs added to the app-wide request queue,
 * each behind a non-cancelable progress dialog that both of its listeners dismiss. Reports go from
 * the options sheet either to a confirm dialog or to a separate activity whose answer returns
 * through onActivityResult.
 */
package com.velverix.org.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.adapter.PhotoDetailViewPagerAapter;
import com.velverix.org.adapter.ProfileStrengthAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.model.ProfileDataInnerObject;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.model.TagClass;
import com.velverix.org.service.AudioDownLoadService;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;
import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks only for the options image, which findIdSetListner registers with this activity;
 * every other view uses its own anonymous listener.
 */
public class AskOutDetailActvity extends AppCompatActivity implements View.OnClickListener{

    private TextView mTextUserName,mTextUserHight,mTextUserHomeTown,mTextUserEducation,mTextViewUserDesCription;
    private TextView mTextViewUserLookingFor,mTextCourse;
    private FloatingActionButton mFloatingButtonBreak,mFloatingButtonMake;
    private TagCloudLinkView mtagViewGrop;
    private ProfileDataInnerObject mProfileDataInnerObject;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Index of the page the user last selected in the photo pager; the timer's Runnable resets it
     * to 0 once it reaches 3.
     */
    private int currentPage;
    /**
     * Created in init only when there are photos, so it stays null otherwise; onDestroy checks for
     * null before cancelling it.
     */
    private Timer swipeTimer;
    private ViewPager mPager;
    private String TAG = AskOutDetailActvity.class.getSimpleName();
    private ArrayList<TagClass> tagList;
    /**
     * Id of the shown profile, or empty when no profile extra arrived; every report path checks it
     * is non-empty before sending.
     */
    private String mUserid = "";
    private ImageView mImageViewOption,mImageViewSpeker;
    private SharedPref mPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.askout_detail_pro_layout);
        findIdSetListner();
        mPref = SharedPref.getInstance(this);
        if(getIntent().getParcelableExtra("profile_data")!=null) {
            mProfileDataInnerObject = getIntent().getParcelableExtra("profile_data");
            mUserid = mProfileDataInnerObject.getProfile().getId();
            if(mProfileDataInnerObject.getUser_photos()!=null && !mProfileDataInnerObject.getUser_photos().isEmpty()){
                // Keeps every photo page alive instead of only its neighbours, so swiping back
                // does not rebuild the pages.
                mPager.setOffscreenPageLimit(mProfileDataInnerObject.getUser_photos().size());
                init(mProfileDataInnerObject.getUser_photos());
            }
            if(mProfileDataInnerObject.getProfile().getFirstname()!=null && mProfileDataInnerObject.getProfile().getLastname()!=null ) {
                // An age is appended after a comma with no space, e.g. first "A", last "B", age
                // "24" gives "A B,24"; an empty or null age shows the name alone.
                if(mProfileDataInnerObject.getProfile().getAge()!=null && !mProfileDataInnerObject.getProfile().getAge().equals("")) {
                    mTextUserName.setText(mProfileDataInnerObject.getProfile().getFirstname() + " " + mProfileDataInnerObject.getProfile().getLastname() + "," + mProfileDataInnerObject.getProfile().getAge());
                }else{
                    mTextUserName.setText(mProfileDataInnerObject.getProfile().getFirstname() + " " + mProfileDataInnerObject.getProfile().getLastname());
                }
            }else{
                mTextUserName.setVisibility(View.GONE);
            }


            if(mProfileDataInnerObject.getProfile().getHeight()!=null && !mProfileDataInnerObject.getProfile().getHeight().equals("")){
                // The raw height must contain at least two '#' separators, because the text uses
                // the third piece. The label is the first character of the raw string, then the
                // quote resource, then that third piece. For example, "5#x#9" gives 5, the quote
                // text, then 9, followed by " , " and the gender when a gender is set.
                String[] height = mProfileDataInnerObject.getProfile().getHeight().trim().split("\\#");
                if(mProfileDataInnerObject.getProfile().getGender()!=null && !mProfileDataInnerObject.getProfile().getGender().equals("")) {
                    mTextUserHight.setText(mProfileDataInnerObject.getProfile().getHeight().charAt(0) + getResources().getString(R.string.quote) + height[2]+" , "+mProfileDataInnerObject.getProfile().getGender());
                }else{
                    mTextUserHight.setText(mProfileDataInnerObject.getProfile().getHeight().charAt(0) + getResources().getString(R.string.quote) + height[2]);
                }
            }else{
                mTextUserHight.setVisibility(View.GONE);
            }

            if(mProfileDataInnerObject.getProfile().getUser_hometown()!=null && !mProfileDataInnerObject.getProfile().getUser_hometown().equals("")) {
                mTextUserHomeTown.setText(", " + mProfileDataInnerObject.getProfile().getUser_hometown());
            }else{
                mTextUserHomeTown.setVisibility(View.GONE);
            }

            if(mProfileDataInnerObject.getProfile().getInstitute()!=null && !mProfileDataInnerObject.getProfile().getInstitute().equals("")) {
                mTextUserEducation.setText(mProfileDataInnerObject.getProfile().getInstitute());
            }else{
                mTextUserEducation.setVisibility(View.GONE);
            }

            if(mProfileDataInnerObject.getProfile().getCourses()!=null && !mProfileDataInnerObject.getProfile().getCourses().equals("")) {
                mTextCourse.setText(mProfileDataInnerObject.getProfile().getCourses());
            }else{
                mTextCourse.setVisibility(View.GONE);
            }

            if (mProfileDataInnerObject.getProfile().getUser_about_me()!=null && !mProfileDataInnerObject.getProfile().getUser_about_me().equals("")) {
                mTextViewUserDesCription.setText(mProfileDataInnerObject.getProfile().getUser_about_me());
            }else{
                findViewById(R.id.sepretor_des).setVisibility(View.GONE);
                mTextViewUserDesCription.setVisibility(View.GONE);
            }

            if(mProfileDataInnerObject.getProfile().getUser_auth_meter()!=null && !mProfileDataInnerObject.getProfile().getUser_auth_meter().equals("")) {
                // The auth meter must be an integer string, since Integer.parseInt throws on
                // anything else. The ring animates from 0 to that value and stays hidden from this
                // step when the field is empty.
                simulateProgress(Integer.parseInt(mProfileDataInnerObject.getProfile().getUser_auth_meter()));
            }

            if(mProfileDataInnerObject.getProfile().getLooking_partner_for()!=null && !mProfileDataInnerObject.getProfile().getLooking_partner_for().equals("")) {
                mTextViewUserLookingFor.setText(mProfileDataInnerObject.getProfile().getLooking_partner_for());
            }else{
                findViewById(R.id.text_view_lable_looking_for).setVisibility(View.GONE);
                mTextViewUserLookingFor.setVisibility(View.GONE);
            }

            if(mProfileDataInnerObject.getMutualLikes()!=null && !mProfileDataInnerObject.getMutualLikes().isEmpty()){
                prepareTags(mProfileDataInnerObject.getMutualLikes());
                AppUtil.showLogMessage("e" , "SIze of array list" , ""+mProfileDataInnerObject.getMutualLikes().size());
            }else{
                mtagViewGrop.setVisibility(View.GONE);
                findViewById(R.id.text_view_lable_common_intrest).setVisibility(View.GONE);
            }
            // A voice URL makes the speaker visible at once, but it only becomes clickable when
            // DownloadReceiver sees progress 100. Without a URL, the icon is made invisible and
            // disabled, yet it still takes up layout space.
            if(mProfileDataInnerObject.getProfile().getUser_voice()!=null && !mProfileDataInnerObject.getProfile().getUser_voice().equals("")){
                mImageViewSpeker.setVisibility(View.VISIBLE);

                Intent intent = new Intent(this, AudioDownLoadService.class);
                intent.putExtra("url",mProfileDataInnerObject.getProfile().getUser_voice());
                // The Handler is created here on the main thread, so the receiver's callbacks run
                // on the UI thread and may touch views.
                intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                startService(intent);
            }else{
                mImageViewSpeker.setVisibility(View.INVISIBLE);
                mImageViewSpeker.setEnabled(false);
            }

            mCircleProgressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtil.isConnectedToInternet(AskOutDetailActvity.this)){
                        // Uses the id taken from the profile itself rather than mUserid, although
                        // both come from the same getProfile().getId() call.
                        getProfileStrength(mProfileDataInnerObject.getProfile().getId());
                    }else{
                        AppUtil.openInnernetConnectiondilog(AskOutDetailActvity.this);
                    }
                }
            });
            mFloatingButtonBreak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    // 0 is the value of RESULT_CANCELED, so the caller treats this button like a
                    // cancel, while the other button returns RESULT_OK, which is -1.
                    setResult(0,returnIntent);
                    finish();
                }
            });

            mFloatingButtonMake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
            });
        }
    }

    /**
     * Posts {"id": id} and parses the reply with JSONConverter. Only status 1 opens the strength
     * popup, so any other status just closes the progress dialog without showing anything. Both
     * listeners dismiss the dialog, so it never outlives the request.
     */
    private void getProfileStrength(String id) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter<ProfileStrenghtMainModel> jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            // If put fails, the exception is only printed and the request goes out with an empty
            // or null body.
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app-backend.example/index.php/profilestrength",jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        ProfileStrenghtMainModel profileStrenghtMainModel = jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class);
                        if (profileStrenghtMainModel.getStatus()==1) {
                            initialisedView(profileStrenghtMainModel.getProfilestrength());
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
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,"prfile_streight");
    }

    /**
     * Builds a bottom sheet: the dialog is dimmed to 0.7 and sized to full width. The later
     * setLayout call overrides the MATCH_PARENT height with WRAP_CONTENT, so the sheet is only as
     * tall as its content. The list scrolls horizontally, and it gets an adapter only when the
     * strength data is non-null, so a null model shows an empty strip.
     */
    private void initialisedView(ProfileStrengthDataModel profilestrength) {
        Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this, R.layout.layout_profile_strenth_pop_up, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = (float) 0.7;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        // setLayout has to come after setAttributes; otherwise the copied attributes would reset
        // the height to MATCH_PARENT.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        //recylerView...
        RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.recycel_view_profile_stringth);
        if (mRecycleView != null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Turns off nested scrolling so the horizontal list does not compete with vertical
            // scrolling in the sheet.
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
            if(profilestrength!=null) {
                ProfileStrengthAdapter rcAdapter = new ProfileStrengthAdapter(this,profilestrength);
                mRecycleView.setAdapter(rcAdapter);
            }

        }
    }

    /**
     * Counts from 0 to the target once over 1000 ms and pushes each value into the ring. For
     * example, a target of 80 moves the ring through the values in between until it stops at 80. A
     * target of 0 makes the animator run with no visible change.
     */
    private void simulateProgress(int userprofile) {
        ValueAnimator animator = ValueAnimator.ofInt(0, userprofile);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                mCircleProgressBar.setProgress(progress);
            }
        });
        animator.setRepeatCount(0);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Adds each mutual like as a tag with id 1, then draws them all in one drawTags call after the
     * loop. Any exception is printed and swallowed, so a failure partway through leaves the tags
     * added up to that point.
     */
    private void prepareTags(List<String> mutualLikes) {
        tagList = new ArrayList<TagClass>();
        try{
            for (int i=0;i<mutualLikes.size();i++){
                mtagViewGrop.add(new Tag(1,mutualLikes.get(i)));
            }
            mtagViewGrop.drawTags();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout; only the
     * options image is wired here, and all other listeners are set in onCreate.
     */
    private void findIdSetListner() {
        mtagViewGrop = (TagCloudLinkView)findViewById(R.id.tag_group_likes);
        mCircleProgressBar = (CircleProgressBar)findViewById(R.id.progress_bar_other_profile);
        mPager = (ViewPager)findViewById(R.id.image_pager_user_image);
        mImageViewOption = (ImageView)findViewById(R.id.image_view_photo_detail_options);
        mImageViewSpeker = (ImageView)findViewById(R.id.image_view_audio_my_prefrance);
        mTextUserName = (TextView)findViewById(R.id.text_view_other_profile_other_name);
        mTextUserHight =(TextView)findViewById(R.id.text_view_other_profile_other_height);
        mTextCourse = (TextView)findViewById(R.id.text_view_other_profile_course);
        mTextUserHomeTown = (TextView)findViewById(R.id.text_view_other_profile_location);
        mTextUserEducation = (TextView)findViewById(R.id.text_view_other_profile_education);
        mTextViewUserDesCription = (TextView)findViewById(R.id.text_view_other_des);
        mTextViewUserLookingFor = (TextView)findViewById(R.id.text_view_looking_for);
        mFloatingButtonBreak = (FloatingActionButton)findViewById(R.id.fab_button_break);
        mFloatingButtonMake = (FloatingActionButton)findViewById(R.id.fab_button_make);
        mImageViewOption.setOnClickListener(this);
    }

    /**
     * Posts id, matchedid and accept as JSON with its own cancel tag. Any successful response
     * finishes the screen without setting a result, while an error is only logged and the screen
     * stays open.
     */
    private void makeBreak(String id , String matchedid, String accept) {
        // Tag used to cancel the request
        final String tag_string_req = "make_break";

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("matchedid", matchedid);
            jObject.put("accept", accept);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app-backend.example/index.php/makebreak",jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", "resonse", response.toString());
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,tag_string_req);
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // 555 differs from both button results (0 and RESULT_OK), so the caller can tell a back
        // press from either choice.
        setResult(555,returnIntent);
        finish();
    }

    /*
   view pager..
    */
    private void init(List<String> user_photos) {
        mPager.setAdapter(new PhotoDetailViewPagerAapter(this,user_photos));
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(4 * density);

        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 3) {
                    currentPage = 0;
                }
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with the page the user swipes to; the timer's Update
                // reads this value.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_view_photo_detail_options:
                //openDialog..
                openReportUser();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo timer ends with the screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Reuses the photo-options layout as a report sheet by relabelling its five text views; it is
     * sized and anchored like the strength popup. The first two options go through a Yes/No
     * confirmation first. Block and Other/Specify both open ReportUserOtherSpeciFyActivity, but
     * with request codes 2 and 1, and onActivityResult uses those codes to decide which flag to
     * send.
     */
    public void openReportUser() {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this, R.layout.layout_take_photo_options, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = (float) 0.7;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView_upload_image);
        mTextView.setText("Report User");
        TextView mtextCancel = (TextView) dialog.findViewById(R.id.text_view_photo_option_cancel);
        final TextView mtextInappripiatPhoto = (TextView) dialog.findViewById(R.id.text_view_photo_option_gallery);
        mtextInappripiatPhoto.setText("Inappropriate Photo");

        final TextView mtextFeelLikeSpam = (TextView) dialog.findViewById(R.id.text_view_photo_option_click_now);
        mtextFeelLikeSpam.setText("Feel Like Spam");

        final TextView mtextBlock = (TextView) dialog.findViewById(R.id.text_view_photo_option_facebook);
        mtextBlock.setText("Block");

        final TextView mtextOtherSpecfy = (TextView) dialog.findViewById(R.id.text_view_photo_option_moving_photo);
        mtextOtherSpecfy.setText("Other/Specify");

        mtextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mtextInappripiatPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The confirm dialog is built on the activity, not on this sheet, so
                    // dismissing the sheet right after does not close it.
                    askUserAndperformTask("Inappropriate Photo");
                    dialog.dismiss();
            }
        });
        mtextFeelLikeSpam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askUserAndperformTask("Feel Like Spam");
                dialog.dismiss();
            }
        });
        mtextBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AskOutDetailActvity.this , ReportUserOtherSpeciFyActivity.class);
                // Request code 2 is mapped back to the block flag in onActivityResult.
                startActivityForResult(i,2);
                dialog.dismiss();
            }
        });
        mtextOtherSpecfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(AskOutDetailActvity.this , ReportUserOtherSpeciFyActivity.class);
                // Request code 1 is mapped back to the other_specify flag in onActivityResult.
                startActivityForResult(i,1);
            }
        });


    }

    /**
     * Sends a report with exactly one of the four flags set to "1" and an empty reason, chosen by
     * comparing the type with the same label strings the sheet passes in, ignoring case. Only the
     * inappropriate-photo branch checks connectivity first. A type that matches neither label
     * sends nothing.
     */
    private void askUserAndperformTask(final String type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        String message = "Are you sure you want to Report ?";
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        if(type.equalsIgnoreCase("Inappropriate Photo")){
                            if(AppUtil.isConnectedToInternet(AskOutDetailActvity.this)){
                                if(!mUserid.equals(""))
                                    reportUser(mPref.getUserId(),mUserid,"1","0","0","0","");
                            }else{
                                AppUtil.openInnernetConnectiondilog(AskOutDetailActvity.this);
                            }

                        }else if(type.equalsIgnoreCase("Feel Like Spam")){
                            if(!mUserid.equals(""))
                                reportUser(mPref.getUserId(),mUserid,"0","1","0","0","");
                        }
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog and sends nothing.
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Every flag is a "0" or "1" string, and the callers set exactly one of them to "1". Status 1
     * shows the server message as a toast, and any other status shows it in the app's custom
     * dialog. If the status or message key is missing, the JSONException is printed and no message
     * is shown.
     */
    private void reportUser(String report_by, String user_id, String inappropriate_photo, String feel_like_spam, String block, String other_specify , String reason) {
        final String tag_string_report = "report";
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("report_by", report_by);
            jObject.put("user_id", user_id);
            jObject.put("inappropriate_photo", inappropriate_photo);
            jObject.put("feel_like_spam", feel_like_spam);
            jObject.put("block", block);
            jObject.put("other_specify", other_specify);
            jObject.put("reason",reason);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app-backend.example/index.php/user_report",jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "resonse", response.toString());
                        try {
                            if(response.getInt("status")==1){
                                Toast.makeText(AskOutDetailActvity.this,response.getString("message"),Toast.LENGTH_SHORT).show();
                            }else{
                                AppUtil.showCustomDialog(AskOutDetailActvity.this,response.getString("message"));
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
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,tag_string_report);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Both codes read the "reason" extra from the returned intent, so a RESULT_OK answer must
        // include that intent; a cancel from the other screen sends nothing. Code 1 sets the
        // other_specify flag, code 2 sets the block flag, and the reason text goes with either
        // one.
        if(requestCode==1){
            if(resultCode == RESULT_OK){
                String result=data.getStringExtra("reason");
                if(AppUtil.isConnectedToInternet(this)){
                    if(!mUserid.equals(""))
                        reportUser(mPref.getUserId(),mUserid,"0","0","0","1",result);
                }else{
                    AppUtil.openInnernetConnectiondilog(this);
                }
            }
        }else if(requestCode==2){
            if(resultCode == RESULT_OK){
                String result=data.getStringExtra("reason");
                if(AppUtil.isConnectedToInternet(this)){
                    if(!mUserid.equals(""))
                        reportUser(mPref.getUserId(),mUserid,"0","0","1","0",result);
                }else{
                    AppUtil.openInnernetConnectiondilog(this);
                }
            }
        }
    }

    /**
     * Receives progress updates from AudioDownLoadService; the callbacks are delivered through the
     * Handler passed in from onCreate.
     */
    public class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only UPDATE_PROGRESS with a progress of 100 wires the speaker's click listener;
            // until then the speaker is visible but tapping it does nothing.
            if (resultCode == AudioDownLoadService.UPDATE_PROGRESS) {
                // Other progress values, or any other result code, leave the speaker without a
                // click listener.
                int progress = resultData.getInt("progress");
                if (progress == 100) {

                    mImageViewSpeker.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            File file = new File(AudioDownLoadService.fileName);
                            viewIntent.setDataAndType(Uri.fromFile(file),"audio/*");
                            startActivity(Intent.createChooser(viewIntent, null));
                        }
                    });
                    // open the downloaded file from here
                }
            }
        }
    }

}
