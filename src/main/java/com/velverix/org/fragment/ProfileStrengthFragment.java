/*
 * Shows how far a user's profile is verified, and lets the user send two identity documents and a
 * public profile URL for checking. When the view is created it posts the user id to a
 * profile-strength endpoint and turns the reply into an animated meter, row backgrounds and
 * per-document states; it then may post a profile URL that came in the fragment arguments. A
 * document upload runs as a chain. A browse tap records the document type in mDoctYpe, then camera
 * and storage permissions are checked and a chooser dialog starts the camera or gallery. The
 * picture is cropped with UCrop, decoded and compressed on a worker thread, Base64-encoded, and
 * posted back on the UI thread. The three Volley JSON POSTs each show a non-cancelable progress
 * dialog until their reply or error arrives, and the fields picUri, mDoctYpe, bitmap and
 * alertDialog carry state from one step to the next, so the steps depend on running in this order.
 */
package com.velverix.org.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.activity.LinkDenActvity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.app.AppController;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.iceteck.silicompressorr.SiliCompressor;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps itself as the View.OnClickListener for both previews, both browse rows and both
 * linked-profile views, routing them in onClick by view id.
 */
public class ProfileStrengthFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = ProfileStrengthFragment.class.getSimpleName();
    private Context mContext;
    private PermissionUtil mPermissonUtil;
    /**
     * Fixed file name in the app cache directory that UCrop writes each crop to, so every new crop
     * replaces the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private Uri mImageCaptureUri;
    private AlertDialog alertDialog;
    private AlertDialog.Builder customBuilder;
    private Button mButtonCamera, mButtonGalery;
    /**
     * Volley request tag shared by the profile-strength request and the document upload request.
     */
    private String prfile_streight = "prfile_streight";
    private CircleProgressBar mCustomProgressBar;
    private LinearLayout mLinearLayoutLinkDen;
    private SharedPref mPref;
    private TextView mTextViewHeading;
    private LinearLayout mLinearLayoutFaceBook, mLinearMobile;
    /**
     * Folder under the external storage root where camera pictures are written before cropping.
     */
    private static final String IMAGE_DIRECTORY_NAME = "matchapp";
    /**
     * Holds the host activity from onAttach until onDetach.
     */
    LinkDenCallBack mListener;
    private LinearLayout mLinearLayoutEducationBrowse, mLinearLayoutAdharBrowse, mLinearLayoutLinkDenLable;
    private ImageView mImagePriviewAdhar, mImagePriviewEducation;
    private TextView mTextViewAdharNotVerify, mTextViewEduCationNotVerify;
    /**
     * Document image URLs from the last profile-strength reply; priviewImage clears the matching
     * one after showing a URL preview.
     */
    private String mImageUrlAdhar, mImageUrlEducation;
    /**
     * Type of the document being picked: "0" for the education certificate, "1" for the ADHAR
     * card; set by the browse taps and read again when the upload is sent.
     */
    private String mDoctYpe = "0";
    /**
     * Last cropped and compressed picture; one field serves both documents.
     */
    private Bitmap bitmap;
    // The document type ("0" education, "1" Aadhaar) that bitmap shows.
    private String mBitmapDocType;
    /**
     * Picture URI carried across activity results: the camera output file URI set before capture,
     * or the URI the gallery returned; the camera branch of onActivityResult crops from it.
     */
    private Uri picUri;
    /**
     * Public profile URL to verify, taken from the fragment arguments or from LinkDenActvity's
     * result; an empty value means nothing is sent.
     */
    private String mStrPubLicProfileUrl = "";
    /**
     * True when the fragment was created with arguments; cleared once the verify request gets a
     * reply or an error.
     */
    private boolean isLinkDenDataCome;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any non-null arguments are taken as a request to verify a profile and must carry
        // public_profile_url; the URL is trimmed before it is stored.
        mContext = getActivity();
        if (getArguments() != null) {
            isLinkDenDataCome = true;
            AppUtil.showLogMessage("e", "data again", getArguments().getString("public_profile_url").toString());
            mStrPubLicProfileUrl = getArguments().getString("public_profile_url").toString().trim();
        }
        return inflater.inflate(R.layout.layout_profile_strength, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.getInstance().setTypeface((Activity) mContext, "font/Regular.TTF");
        // Views are bound before either request below, because both response listeners write to
        // them.
        findIdsetListner(view);
        mPermissonUtil = PermissionUtil.getInstance(getActivity());
        mPref = SharedPref.getInstance(mContext);
        // When online, both requests go out at once, and their replies can arrive in either order.
        if (AppUtil.isConnectedToInternet(mContext)) {
            getProfileStrength(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(getActivity());
        }
        if (isLinkDenDataCome) { // data come from linkden
            if (AppUtil.isConnectedToInternet(mContext)) {
                // An empty URL sends nothing and leaves isLinkDenDataCome true.
                if (!mStrPubLicProfileUrl.equals(""))
                    linkdenVerfy(mPref.getUserId(), mStrPubLicProfileUrl);
            } else {
                AppUtil.openInnernetConnectiondilog(getActivity());
            }
        }
    }


    /**
     * First link of the permission chain: camera, then storage, then the chooser dialog. A missing
     * permission is requested, and the chain resumes in onRequestPermissionsResult.
     */
    private void checkCameraPermisson() {
        if (!mPermissonUtil.checkCameraPermisson()) {
            mPermissonUtil.requestCameraPermisson(getActivity());
        } else {
            checkStoragePermisson();
        }
    }

    /**
     * Second link: with storage granted the chooser opens; otherwise the request is made and
     * onRequestPermissionsResult picks up from there.
     */
    private void checkStoragePermisson() {
        if (!mPermissonUtil.checkStoragePermisson()) {
            mPermissonUtil.requestStoragePermisson(getActivity());

        } else {

            OpenCamerOrGalory();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The chain continues only when the first result is granted. An empty result array, which
        // Android returns when the request is interrupted, counts as denied and shows the toast.
        switch (requestCode) {
            case PermissionUtil.REQUEST_CAMERA:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    checkStoragePermisson();
                } else {
                    Toast.makeText(getActivity(), "Camera permission allows us to take image from camera. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();

                }
                break;
            case PermissionUtil.REQUEST_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    OpenCamerOrGalory();
                } else {
                    Toast.makeText(getActivity(), "Storage permission allows us to store image in your device. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Shows a full-screen, non-cancelable tutorial image. If the preference already marks it as
     * seen, the dialog is dismissed right after showing. Otherwise a tap on the image closes it
     * and records it as seen, so later calls close it at once.
     */
    private void overLayImagesMethod() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        ImageView imageView = (ImageView) dialog.findViewById(R.id.image_view_data);
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_authenticity_12));
        if (mPref.isAunthicityOverLayShowd()) {
            dialog.dismiss();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mPref.setAunthiticityOverlayState(true);
            }
        });
        // Returning false leaves key handling to the dialog; since the dialog is not cancelable,
        // the back key does not close it.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                }
                return false;
            }
        });
    }

    /**
     * Looks up every view the listeners and responses touch, and sets this fragment as the click
     * handler for six of them.
     */
    private void findIdsetListner(View view) {
        mLinearLayoutLinkDenLable = (LinearLayout) view.findViewById(R.id.ll_linkden_layout_lable);
        mCustomProgressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar_prfile_strength);
        mTextViewHeading = (TextView) view.findViewById(R.id.text_view_profile_strength);
        mLinearLayoutFaceBook = (LinearLayout) view.findViewById(R.id.ll_facebook);
        mLinearMobile = (LinearLayout) view.findViewById(R.id.ll_mobile);
        mLinearLayoutLinkDen = (LinearLayout) view.findViewById(R.id.ll_link_den);
        mLinearLayoutEducationBrowse = (LinearLayout) view.findViewById(R.id.ll_education_cirtificate);
        mLinearLayoutAdharBrowse = (LinearLayout) view.findViewById(R.id.ll_adhar_card);
        mImagePriviewEducation = (ImageView) view.findViewById(R.id.image_view_priview_education_cirtificate);
        mImagePriviewAdhar = (ImageView) view.findViewById(R.id.image_view_priview_adhar_card);
        mTextViewAdharNotVerify = (TextView) view.findViewById(R.id.text_view_adhar_verfied);
        mTextViewEduCationNotVerify = (TextView) view.findViewById(R.id.text_view_education_verfied);
        // Bold font loaded from assets, used for the heading only.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/Bold.TTF");
        mTextViewHeading.setTypeface(face);
        mImagePriviewAdhar.setOnClickListener(this);
        mImagePriviewEducation.setOnClickListener(this);
        mLinearLayoutEducationBrowse.setOnClickListener(this);
        mLinearLayoutAdharBrowse.setOnClickListener(this);
        mLinearLayoutLinkDen.setOnClickListener(this);
        mLinearLayoutLinkDenLable.setOnClickListener(this);
    }

    /**
     * Posts the user id and profile URL for verification. Status 1 shows the message as a toast,
     * gives the row the verified background and disables the label, so LinkDenActvity can't be
     * started again from it. Any other status shows the message in a dialog.
     */
    private void linkdenVerfy(String mID, String mUrl) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest jsonObjReq;
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", mID);
            jObject.put("url", mUrl);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtil.showLogMessage("e", "parameter", jObject.toString());

        jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.matchapp.example/index.php/linkwithlinkedin", jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            if (response.getInt("status") == 1) {
                                Toast.makeText(mContext, response.getString("message"), Toast.LENGTH_LONG).show();
                                mLinearLayoutLinkDen.setBackground(mContext.getResources().getDrawable(R.drawable.pink_backoround_rounded_shape));
                                mLinearLayoutLinkDenLable.setEnabled(false);
                            } else {
                                AppUtil.showCustomDialog(mContext, response.getString("message"));
                            }
                            // The flag clears after either status, but not when reading the status
                            // or message throws.
                            isLinkDenDataCome=false;
                        } catch (JSONException jsn) {
                            jsn.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                isLinkDenDataCome=false;
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // 10000 ms initial timeout and one retry; with a multiplier of 1.0 Volley grows the
        // timeout for the retry to 10000 + 10000 × 1.0 = 20000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "linkwithlinkedin");
    }


    /**
     * Loads the user's verification state and paints the screen from it. The reply is mapped onto
     * ProfileStrenghtMainModel. Status 1 drives the meter, three row backgrounds and two document
     * states, and any other status shows the message. The tutorial overlay follows either status,
     * while a network error only closes the progress dialog.
     */
    private void getProfileStrength(String id) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq;
        jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.matchapp.example/index.php/profilestrength", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());

                        ProfileStrenghtMainModel profileStrenghtMainModel = (ProfileStrenghtMainModel) jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class);

                        if (profileStrenghtMainModel.getStatus() == 1) {
                            // The meter value arrives as a string and must parse as an integer;
                            // for example "60" animates the ring from 0 to 60.
                            simulateProgress(Integer.parseInt(profileStrenghtMainModel.getProfilestrength().getUser_auth_meter()));

                            // Each of the three rows is made visible whatever its value; "1" picks
                            // the verified background and any other value the unverified one.
                            if (profileStrenghtMainModel.getProfilestrength().getFacebook().equals("1")) {
                                mLinearLayoutFaceBook.setVisibility(View.VISIBLE);
                                mLinearLayoutFaceBook.setBackground(mContext.getResources().getDrawable(R.drawable.pink_backoround_rounded_shape));

                            } else {
                                mLinearLayoutFaceBook.setVisibility(View.VISIBLE);
                                mLinearLayoutFaceBook.setBackground(mContext.getResources().getDrawable(R.drawable.un_verified));
                            }
                            if (profileStrenghtMainModel.getProfilestrength().getMobile().equals("1")) {
                                mLinearMobile.setVisibility(View.VISIBLE);
                                mLinearMobile.setBackground(mContext.getResources().getDrawable(R.drawable.pink_backoround_rounded_shape));

                            } else {
                                mLinearMobile.setVisibility(View.VISIBLE);
                                mLinearMobile.setBackground(mContext.getResources().getDrawable(R.drawable.un_verified));

                            }
                            if (profileStrenghtMainModel.getProfilestrength().getLinkedin().equals("1")) {
                                mLinearLayoutLinkDen.setVisibility(View.VISIBLE);
                                mLinearLayoutLinkDen.setBackground(mContext.getResources().getDrawable(R.drawable.pink_backoround_rounded_shape));
                                // A verified linked profile also disables the label, matching what
                                // a successful verify does.
                                mLinearLayoutLinkDenLable.setEnabled(false);

                            } else {
                                mLinearLayoutLinkDen.setVisibility(View.VISIBLE);
                                mLinearLayoutLinkDen.setBackground(mContext.getResources().getDrawable(R.drawable.un_verified));

                            }
                            // Document status codes: "0" means not yet sent and shows the browse
                            // row; "1" verified and "2" pending hide the row and show a text. Any
                            // other value leaves the views as they are.
                            if (profileStrenghtMainModel.getProfilestrength().getEdu_docs_status().equals("0")) { //not apply yet
                                mTextViewEduCationNotVerify.setVisibility(View.GONE);
                                mLinearLayoutEducationBrowse.setVisibility(View.VISIBLE);

                            } else if (profileStrenghtMainModel.getProfilestrength().getEdu_docs_status().equals("1")) { // verified
                                mTextViewEduCationNotVerify.setVisibility(View.VISIBLE);
                                mLinearLayoutEducationBrowse.setVisibility(View.GONE);
                                mTextViewEduCationNotVerify.setText("Educational doc  is Verified");
                            } else if (profileStrenghtMainModel.getProfilestrength().getEdu_docs_status().equals("2")) {//pending
                                // Only the pending state sets the red text color.
                                mTextViewEduCationNotVerify.setTextColor(mContext.getResources().getColor(R.color.red_dark));
                                mTextViewEduCationNotVerify.setVisibility(View.VISIBLE);
                                mLinearLayoutEducationBrowse.setVisibility(View.GONE);
                                mTextViewEduCationNotVerify.setText("Educational doc Pending");
                            }
                            if (profileStrenghtMainModel.getProfilestrength().getAdhar_card_status().equals("0")) { //not upload
                                mTextViewAdharNotVerify.setVisibility(View.GONE);
                                mLinearLayoutAdharBrowse.setVisibility(View.VISIBLE);

                            } else if (profileStrenghtMainModel.getProfilestrength().getAdhar_card_status().equals("1")) { // verified
                                mTextViewAdharNotVerify.setVisibility(View.VISIBLE);
                                mLinearLayoutAdharBrowse.setVisibility(View.GONE);
                                mTextViewAdharNotVerify.setText("Adhar Card  is Verified");
                            } else if (profileStrenghtMainModel.getProfilestrength().getAdhar_card_status().equals("2")) {//pending
                                mTextViewAdharNotVerify.setTextColor(mContext.getResources().getColor(R.color.red_dark));
                                mTextViewAdharNotVerify.setVisibility(View.VISIBLE);
                                mLinearLayoutAdharBrowse.setVisibility(View.GONE);
                                mTextViewAdharNotVerify.setText("Adhar Card doc Pending");
                            }
                            // A null URL keeps whatever value was already held.
                            if (profileStrenghtMainModel.getProfilestrength().getAdahar_card_url() != null)
                                mImageUrlAdhar = profileStrenghtMainModel.getProfilestrength().getAdahar_card_url();
                            if (profileStrenghtMainModel.getProfilestrength().getEdu_docs_url() != null)
                                mImageUrlEducation = profileStrenghtMainModel.getProfilestrength().getEdu_docs_url();
                        } else {
                            AppUtil.showCustomDialog(mContext, profileStrenghtMainModel.getMessage());
                        }
                        overLayImagesMethod();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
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

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, prfile_streight);
    }

     /*
     *
     * Get Activity Parent instances
     * */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host to be a NewFragmentDrawer, which must be a LinkDenCallBack
        // for this assignment to compile. Any other host fails at attach time with a
        // ClassCastException whose message starts with the activity's text.
        try {
            mListener = (NewFragmentDrawer) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnItemClickedListener");
        }
    }

    /*
     * Remove the listener instance
     * */
    @Override
    public void onDetach() {
        // Dropping the reference stops the fragment from holding the activity after it is
        // detached.
        mListener = null;
        super.onDetach();
    }

    /**
     * Callback type the host activity is stored as; onAttach requires the host to provide it.
     */
    public interface LinkDenCallBack {
        void linkDenTask();
    }

    /**
     * Animates the ring from 0 to the given percentage over 2000 ms, once. Each frame writes the
     * animator's current int to the progress bar, so the bar ends exactly on the given value.
     */
    private void simulateProgress(Integer mSimulateProgress) {
        ValueAnimator animator = ValueAnimator.ofInt(0, mSimulateProgress);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // LinkDenActvity is started with request code 333; its reply is recognised in
            // onActivityResult by result code 333.
            case R.id.ll_linkden_layout_lable:
                Intent i = new Intent(mContext, LinkDenActvity.class);
                startActivityForResult(i, 333);
                break;
            case R.id.image_view_priview_education_cirtificate:
                // The single bitmap field serves both previews, so a preview opens only when the
                // last crop belongs to this document.
                if (bitmap != null && "0".equals(mBitmapDocType))
                    priviewImage(bitmap, "EDUCATION");
                break;
            case R.id.ll_education_cirtificate:
                // The type is stored before the permission chain, because the chain may pause on
                // permission dialogs and the upload reads the type much later.
                mDoctYpe = "0";
                checkCameraPermisson();
                break;

            case R.id.image_view_priview_adhar_card:
                if (bitmap != null && "1".equals(mBitmapDocType))
                    priviewImage(bitmap, "ADHAR");
                break;

            case R.id.ll_adhar_card:
                mDoctYpe = "1";
                checkCameraPermisson();
                break;
        }
    }

    /**
     * Builds a fresh chooser dialog on each call, so alertDialog always refers to the newest one.
     * The camera button closes it itself; the gallery button leaves it open, and onActivityResult
     * closes it when the picked image returns.
     */
    private void OpenCamerOrGalory() {
        customBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity().getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.layout_alert_camera_gallery_option_dialog, null);
        customBuilder.setView(view);
        customBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customBuilder.setCancelable(false);
        alertDialog = customBuilder.create();

        mButtonCamera = (Button) view.findViewById(R.id.Camera_btn);

        mButtonGalery = (Button) view.findViewById(R.id.gallery_btn);

        // Capture button click event
        mButtonCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // capture picture
                try {
                    alertDialog.dismiss();
                    /*CODE WILL BE CALLED IF CAMERA IS OPERATED*/
                    // start the image capture Intent
                    picUri = null;
                    // The camera writes the full picture to the file given in EXTRA_OUTPUT and
                    // returns no image in its result, so picUri is how the next step finds the
                    // picture.
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File mediaFile = getOutputMediaFile(C.MEDIA_TYPE_IMAGE);
                    // A null file means the folder couldn't be created; picUri stays null and no
                    // camera starts.
                    if (mediaFile == null) {
                        Toast.makeText(getActivity(), "Whoops - the picture can't be saved on this device!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The authority is the package name plus ".fileprovider", which has to match a
                    // FileProvider declared by the app or this call throws.
                    picUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", mediaFile);
                    // set the output file
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,picUri);

                    startActivityForResult(captureIntent, C.PICK_FROM_CAMERA);
                } catch (ActivityNotFoundException anfe) {
                    // display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(mContext, errorMessage,
                            Toast.LENGTH_SHORT);
                    toast.show();

                }
            }
        });

        // Gallery button click event
        mButtonGalery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*CALL IF GALLERY IS OPERATED*/
                openGallery();

            }
        });


        // A dialog created a moment ago is not showing, so this branch shows it.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            alertDialog.show();
        }

    }


    /*
    * returning the uri of the media file
    */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Creating file to store image
     */
    private File getOutputMediaFile(int type) {


        // External sdcard location
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory(),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder under the external storage root is missing and can't be
            // created.
            if (!mediaStorageDir.mkdirs()) {
                AppUtil.showLogMessage("d", IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG, then the local time as yyyyMMdd_HHmmss, then .jpg, so two captures
        // within the same second get the same path.
        File mediaFile;

        if (type == C.MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG" + timeStamp + ".jpg");
        } else {
            // Only C.MEDIA_TYPE_IMAGE produces a file; any other type returns null.
            return null;
        }

        return mediaFile;
    }


    /**
     * Asks the system crop activity for a square crop of picUri, scaled to 128 × 128 and returned
     * inside the result Intent, under request code C.CROP_INTENT. Devices without such an activity
     * get a toast instead.
     */
    private void performCrop() {
        try {
            // call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 5);
            cropIntent.putExtra("aspectY", 5);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, C.CROP_INTENT);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Posts the Base64 image with the user id and doctype. On status 1 the matching document
     * switches to the red pending text and its browse row hides, the same state a profile-strength
     * reply shows for status "2". A doctype other than "0" or "1" changes no views. The listener
     * reads doctype, so the parameter must stay effectively final.
     */
    private void uploadImage(String id, String image, String doctype) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest jsonObjReq;
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("image", image);
            jObject.put("doctype", doctype);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.matchapp.example/index.php/fileupload", jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            if (response.getInt("status") == 1) {
                                if (doctype.equals("0")) { //id for edu
                                    mTextViewEduCationNotVerify.setTextColor(mContext.getResources().getColor(R.color.red_dark));
                                    mTextViewEduCationNotVerify.setVisibility(View.VISIBLE);
                                    mLinearLayoutEducationBrowse.setVisibility(View.GONE);
                                    mTextViewEduCationNotVerify.setText("Educational doc Pending");
                                } else if (doctype.equals("1")) { // id for Adhar
                                    mTextViewAdharNotVerify.setTextColor(mContext.getResources().getColor(R.color.red_dark));
                                    mTextViewAdharNotVerify.setVisibility(View.VISIBLE);
                                    mLinearLayoutAdharBrowse.setVisibility(View.GONE);
                                    mTextViewAdharNotVerify.setText("Adhar Card doc Pending");
                                }
                                Toast.makeText(mContext, response.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                AppUtil.showCustomDialog(mContext, response.getString("message"));
                            }

                        } catch (JSONException jsn) {
                            jsn.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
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

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, prfile_streight);
    }

    /**
     * Lets the user pick an image from external media; the chosen item's content URI comes back as
     * the result Intent's data.
     */
    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, C.PICK_FROM_GALLERY);
    }

    /**
     * Shows a full-screen preview that slides in from the bottom, for either a URL string or a
     * Bitmap; any other object leaves an empty dialog with its spinner. Either button closes the
     * dialog.
     */
    private void priviewImage(final Object obj, final String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(mContext, R.layout.layout_preview_image, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        final ImageView imagviewDoc = (ImageView) dialog.findViewById(R.id.image_view_priview_image);
        Button btncancel = (Button) dialog.findViewById(R.id.button_cancel_priview);
        Button upload = (Button) dialog.findViewById(R.id.button_upload_Image);
        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ProgressBar mProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar_priview_image);
        // A non-empty URL loads through Picasso, with the user icon as placeholder and error
        // image; an empty one just hides the spinner. In both cases the stored URL for that type
        // is then cleared: "ADHAR" in any letter case selects the card, and any other type the
        // certificate.
        if (obj instanceof String) {
            if (!obj.equals("")) {
                Picasso.with(getActivity()).load(obj.toString())
                        .placeholder(getActivity().getResources().getDrawable(R.drawable.ic_user))
                        .into(imagviewDoc, new TargetCallback(imagviewDoc) {
                            @Override
                            public void onSuccess(ImageView mTarget) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(ImageView mTarget) {
                                mProgressBar.setVisibility(View.GONE);
                                imagviewDoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_user));
                            }
                        });

            } else {
                mProgressBar.setVisibility(View.GONE);
            }
            if (type.equalsIgnoreCase("ADHAR")) {
                mImageUrlAdhar = null;
            } else {
                mImageUrlEducation = null;
            }
        } else if (obj instanceof Bitmap) {
            imagviewDoc.setImageBitmap((Bitmap) obj);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three kinds of result: RESULT_OK for the crop, camera and gallery steps; UCrop's
     * error code; and result code 333 from LinkDenActvity. The crop and gallery branches use
     * alertDialog, so they rely on the chooser having been built first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
                // This local picUri names the cropped file in the cache and hides the field of the
                // same name.
                final Uri picUri = UCrop.getOutput(data);
                AppUtil.showLogMessage("d", "URI", "URI" + picUri);
                // The thread keeps the activity it started with, and hands the picture to the
                // fields on the UI thread. A picture that can't be read is neither kept nor
                // uploaded.
                final Activity activity = getActivity();
                // Captured now so the bitmap is tagged with the type chosen for this crop, even if
                // a later browse tap changes mDoctYpe while the thread runs.
                final String docType = mDoctYpe;
                Thread thread = new Thread(new
                        Runnable() {
                            @Override
                            public void run() {

                                Bitmap decoded;
                                try {
                                    // Decoding through the content resolver first means an
                                    // unreadable URI fails before compression is tried.
                                    decoded = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), picUri);
                                    decoded = SiliCompressor.with(activity).getCompressBitmap(picUri.toString());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                final Bitmap cropped = decoded;

                                // Encoding also runs here, off the UI thread, before the hand-off.
                                final String ImageString = AppUtil.convertImageToBaseCode(cropped);

                                // upload on the UI thread
                                activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The fields are written only on the UI thread, which is
                                        // where onClick reads them.
                                        bitmap = cropped;
                                        mBitmapDocType = docType;
                                        setImageInImageView(bitmap, ImageString);
                                    }
                                });
                            }
                        });
                thread.start();
            }

            else if (requestCode == C.PICK_FROM_CAMERA) {
                // successfully captured the image, crop it
                startCropActivity(picUri);
            } else if (requestCode == C.PICK_FROM_GALLERY) {
                // image picked from the gallery, crop it
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
                 // The gallery returns the chosen image's URI as the Intent's data, and it
                 // replaces any camera file URI held in picUri.
                 picUri = data.getData();
                // A picture without a file path, such as a cloud photo, is cropped from its content
                // URI.
                String ActualImagePath = getRealPathFromURI(getActivity().getApplicationContext(), picUri);
                Uri contentUri = ActualImagePath == null ? picUri : Uri.fromFile(new File(ActualImagePath));
                startCropActivity(contentUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop places its error in the result Intent; getError reads it back as a Throwable
            // for the dialog text.
            AppUtil.showCustomDialog(mContext, UCrop.getError(data).getMessage());
        } else if (resultCode == 333) {
            // The verify runs only for a non-empty "result" extra; this path does not set
            // isLinkDenDataCome.
            mStrPubLicProfileUrl = data.getStringExtra("result");
            if (AppUtil.isConnectedToInternet(mContext)) {
                if (!mStrPubLicProfileUrl.equals(""))
                    linkdenVerfy(mPref.getUserId(), mStrPubLicProfileUrl);
            } else {
                AppUtil.openInnernetConnectiondilog(getActivity());
            }
        }
    }

    private void startCropActivity(@NonNull Uri uri) {
        // Crops into the fixed cache file. Passing this fragment to start routes the result to
        // this fragment's onActivityResult with UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));
        uCrop.start(mContext, this);
    }

    private void setImageInImageView(Bitmap bitmap, String imageString) {
        // Sends the encoded image when online; otherwise it opens the connection dialog and the
        // image is not sent. The document type is read from mDoctYpe at this moment.
        if (AppUtil.isConnectedToInternet(mContext)) {

            uploadImage(mPref.getUserId(), imageString, mDoctYpe);
        } else {
            AppUtil.openInnernetConnectiondilog(getActivity());
        }
    }
    /**
     * Looks up the file path column for a content URI. Returns null when the provider gives no
     * cursor or no rows; the column value itself may also be null. A provider without that column
     * makes getColumnIndexOrThrow throw. The finally block closes the cursor on every path.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {

        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return  cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

}
