/*
 * Shows the user's profile summary and lets them edit match preferences: interest gender, age
 * range, partner type, up to three meeting places and weekly free dates. On view creation it sends
 * three Volley requests, for the location catalogue, the saved preferences and the profile
 * strength. Their responses fill view fields and shared state that later listeners read. Location
 * names and ids are kept in two index-aligned lists. dateSeleted, mStringLookingPartnerFor and the
 * checkbox states all feed validationBeforeSendingData before anything is posted. The date dialog,
 * the strength popup and the audio download start from clicks or responses and report back through
 * the same fields.
 */
package com.velverix.org.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cunoraz.tagview.TagView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.activity.EditProfileImageActivity;
import com.velverix.org.adapter.ProfileStrengthAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.model.LocationResponse;
import com.velverix.org.model.LocationResponseMainModel;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.model.SaveDateTimeDataModel;
import com.velverix.org.model.SaveDatesTimeDataMainModel;
import com.velverix.org.model.ShowPreferenceDataMainModel;
import com.velverix.org.model.TagClass;
import com.velverix.org.sendingmodel.MyPrefrancesSend;
import com.velverix.org.service.AudioDownLoadService;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.apptik.widget.MultiSlider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Acts as its own click listener and checkbox listener. onClick and onCheckedChanged dispatch on
 * view id, so any new view wired with this needs its own case in the matching switch.
 */
public class PreferencesFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag used in the Volley error handlers.
     */
    private static final String TAG = PreferencesFragment.class.getSimpleName();
    /**
     * Start and end hour from the date dialog rows. Every row shares these two fields, so they
     * hold whichever slider was restored or moved last, and the dialog's save button checks only
     * this pair.
     */
    String minTime;
    String maxTime;
    /**
     * Bound by ButterKnife in onCreateView. It is the page-level spinner for the location and
     * preferences requests, separate from mPregressBar, which covers the profile image load.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private AutoCompleteTextView mAutoComplteTextLoc;
    private TagCloudLinkView mTagTextViewLoc;
    private TagView mTagViewSeletedLoc;
    private CheckBox mCheckBoxMale;
    private CheckBox mCheckBoxFeMale;
    /**
     * Location names restored from the server. After showPrefrenceData loads them, this becomes
     * the same list object as mPreferdLocationList.
     */
    private ArrayList<String> item;
    private Context mContext;
    private ProfileStrengthDataModel mProfileDataModel = null;
    private ProgressBar mPregressBar;
    private CheckBox mCheckBoxLove;
    private CheckBox mCheckBoxDayOut;
    private CheckBox mCheckBoxOneTimeExprinace;
    /**
     * Partner type from the radio-like checkbox group. It stays null until one of the three boxes
     * is checked, and validation refuses to save while it is null.
     */
    private String mStringLookingPartnerFor;
    private TextView mTextViewBeginYourGerney;
    private TextView mTextViewUserName;
    private TextView mTextViewUserHeight;
    private TextView mTextViewUserCity;
    private TextView mTextViewCoolgeName;
    private EditText mEdittextAboutMe;
    private RelativeLayout mRelativeLayOutEditYourDates;
    private TextView mButtonSavedateAndTime;
    /**
     * Chosen meeting-place names, kept at the same indexes as mPreferdLocationIdList so that a tag
     * deletion can remove the same position from both. The autocomplete adds at most three.
     */
    private ArrayList<String> mPreferdLocationList;
    private CircleImageView mUserImage;
    private CircleProgressBar mCustomProgressBar;
    private ImageView mBackGroundImage;
    private ImageView mImageViewEditProfile;
    /**
     * Full location catalogue from the server. The autocomplete maps a picked name back to its id
     * by scanning this list.
     */
    private List<LocationResponse> mLocationArrayList;
    private LinearLayout mLinealayoutHide;
    private ProgressBar mProgresBarAudio;
    private ImageView mImageViewUserVoice;
    /**
     * Id of the most recently picked location, as text.
     */
    private String mStringLoctionId;
    private ArrayList<String> mPreferdLocationIdList;
    private ArrayList<String> stringList;
    private ArrayList<Integer> stringIdList;
    /**
     * LinkedHashSet keeps first-seen order and drops repeats, so stringList and stringIdList get
     * each name or id once, in catalogue order.
     */
    private Set<String> stringSet;
    private Set<Integer> IdSet;
    private ArrayList<TagClass> tagList;
    private String locations;
    /**
     * Comma-terminated string of picked ids, created lazily on the first pick. Picks with ids 4
     * then 9 make it read "4,9,".
     */
    private StringBuilder sb;
    /**
     * Set before the reload that follows profile editing, so that showPrefrenceData does not add
     * the saved locations as tags a second time.
     */
    private boolean isTagset;
    /**
     * Text sent for the male and female boxes. Each is set when its box is checked and never
     * reset, and validation reads a value only while its box is checked.
     */
    private String mStringLookingFor;
    private String mStringLookingForFemail;
    private TextView max;
    private TextView min;
    private MultiSlider multiSlider;
    /**
     * Starts true. prepareTags sets it false when it is handed a null list.
     */
    private boolean isOneTime;
    private SharedPref mPref;
    /**
     * True when the server reports saved free dates or a date save succeeds. Validation blocks
     * saving preferences while it is false.
     */
    private boolean dateSeleted;

    /**
     * Creates the collections up front so that listeners and validation never see null lists, and
     * sets the Volley tag for the location request. The looking-for strings start empty, so an
     * unused value contributes an empty string.
     */
    public PreferencesFragment() {
        mPreferdLocationIdList = new ArrayList();
        mPreferdLocationList = new ArrayList();
        stringList = new ArrayList();
        stringIdList = new ArrayList();
        stringSet = new LinkedHashSet();
        IdSet = new LinkedHashSet();
        locations = "locations";
        sb = null;
        mStringLookingFor = "";
        mStringLookingForFemail = "";
        isOneTime = true;
    }

    /**
     * Inflates the layout and binds progressBar before any request can use it. FLAG_SECURE is set
     * on the host activity's window, which keeps that window's content out of screenshots and off
     * non-secure displays.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_preferences, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mPref = SharedPref.getInstance(mContext);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        return view;
    }

    /**
     * Wires the views before any request is sent, because the response handlers write straight
     * into those fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the regular font across the host activity's views.
        TypefaceHelper.getInstance().setTypeface((Activity) mContext, "font/Regular.TTF");
        // Must run before the requests below, because their callbacks and else branches use the
        // view fields it assigns.
        findIdSetListner(view);
        // Hides the soft keyboard for this view's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // The outer check gates all three requests, and each inner check repeats it for its own
        // request. With no connection, only the outer dialog is shown and nothing is sent.
        if (AppUtil.isConnectedToInternet(mContext)) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                showPrefrenceData(mPref.getUserId());
            } else {
                AppUtil.openInnernetConnectiondilog(getActivity());
                mPregressBar.setVisibility(View.GONE);
                mProgresBarAudio.setVisibility(View.GONE);
            }
            if (AppUtil.isConnectedToInternet(mContext)) {
                gettingLocationList();
            } else {
                AppUtil.openInnernetConnectiondilog(getActivity());
            }

            if (AppUtil.isConnectedToInternet(mContext)) {
                getProfileStrength(mPref.getUserId());
            } else {
                AppUtil.openInnernetConnectiondilog(getActivity());
            }

        } else {
            AppUtil.openInnernetConnectiondilog(getActivity());
        }
    }

    /**
     * Issues a GET for the location catalogue, fills the autocomplete adapter, and installs the
     * pick and tag-delete listeners. Picking locations therefore only works after this response
     * has arrived with status 1.
     */
    public void gettingLocationList() {
        String url = "https://api.appserver.example/index.php/locations";
        // A new converter for each request, captured by the response lambda.
        JSONConverter jsonConverter = new JSONConverter();
        progressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    // The JSON response is mapped onto the model. Status 1 means success, and any
                    // other status carries a message for the dialog.
                    LocationResponseMainModel locationResponseMainModel = ((LocationResponseMainModel) jsonConverter.jsonToObject(response.toString(), LocationResponseMainModel.class));
                    if (locationResponseMainModel.getStatus() == 1) {
                        mLocationArrayList = locationResponseMainModel.getResponse();
                        // Names and ids go into the insertion-ordered sets. location_id is parsed
                        // as an int, so a non-numeric id throws NumberFormatException here.
                        for (int i = 0; i < mLocationArrayList.size(); i++) {
                            AppUtil.showLogMessage("d", "Name " + mLocationArrayList.get(i).getLocation_name(), "Id " + mLocationArrayList.get(i).getLocation_id());
                            stringSet.add(mLocationArrayList.get(i).getLocation_name());
                            IdSet.add(Integer.parseInt(mLocationArrayList.get(i).getLocation_id()));
                        }
                        // Copies the deduplicated names into the adapter's backing list.
                        stringList.addAll(stringSet);

                        stringIdList.addAll(IdSet);
                        AppUtil.showLogMessage("e", TAG + "id", mLocationArrayList.get(0).getLocation_id());


                        // The adapter filters stringList. simple_list_item_1 and text1 are the
                        // framework's one-line row layout and its text view.
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>
                                (mContext, android.R.layout.simple_list_item_1, android.R.id.text1, stringList);
                        mAutoComplteTextLoc.setAdapter(adapter);

                        mAutoComplteTextLoc.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                // Each edit refilters with the trimmed text. With the threshold
                                // set to 1 in findIdSetListner, the dropdown can appear after one
                                // character.
                                String querString = charSequence.toString().trim();
                                adapter.getFilter().filter(querString);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {


                            }
                        });

                        // Handles a pick from the dropdown. position indexes the filtered adapter,
                        // so the name is read through adapter.getItem rather than from stringList.
                        mAutoComplteTextLoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view,
                                                    int position, long id) {
                                // Clears the field so the next search starts empty.
                                mAutoComplteTextLoc.setText("");
                                // Allows up to three picks. With 0, 1 or 2 already chosen the pick
                                // is added, and the third pick disables the field below.
                                if (mPreferdLocationList.size() < 3) {
                                    // Finds the picked name in the catalogue and takes the id at
                                    // the same index of stringIdList. Each matching entry appends
                                    // one id to the id list and to sb.
                                    for (int i = 0; i < mLocationArrayList.size(); i++) {
                                        if (adapter.getItem(position).equals(mLocationArrayList.get(i).getLocation_name())) {
                                            mStringLoctionId = stringIdList.get(i).toString();
                                            if (sb == null) {
                                                sb = new StringBuilder();
                                            }
                                            mPreferdLocationIdList.add(mStringLoctionId);
                                            sb.append(mStringLoctionId).append(",");

                                        }
                                    }
                                    // The name list and tag view are updated after the id, so the
                                    // two lists grow in step.
                                    mPreferdLocationList.add(adapter.getItem(position));
                                    mTagTextViewLoc.add(new Tag(1,
                                            adapter.getItem(position)));
                                    // After the third pick (size 3), the field stays disabled
                                    // until a tag is deleted.
                                    if (mPreferdLocationList.size() > 2) {
                                        mAutoComplteTextLoc.setEnabled(false);
                                    }
                                    mTagTextViewLoc.drawTags();
                                } else {
                                    // With three already chosen, the field is disabled again and
                                    // item is repointed at the chosen list.
                                    item.clear();
                                    item = mPreferdLocationList;
                                    mAutoComplteTextLoc.setEnabled(false);

                                }
                            }
                        });

                        // Deleting a tag removes the same index from the name and id lists, which
                        // relies on both lists being in pick order. It also re-enables the field
                        // so a replacement can be chosen.
                        mTagTextViewLoc.setOnTagDeleteListener(new TagCloudLinkView.OnTagDeleteListener() {
                            @Override
                            public void onTagDeleted(final Tag tag, final int position) {
                                mPreferdLocationList.remove(position);
                                mPreferdLocationIdList.remove(position);
                                mAutoComplteTextLoc.setEnabled(true);
                                mAutoComplteTextLoc.setOnClickListener(null);

                            }
                        });


                        // The spinner is hidden on success, on a non-1 status and in the error
                        // handler.
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        AppUtil.showCustomDialog(mContext, locationResponseMainModel.getMessage());
                    }

                }, error -> {
            // Network and parse errors are only logged here; the user sees no dialog.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Marks the body as JSON. Each request in this class overrides getHeaders with
                // this same one-entry map.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Timeout is 10 s, with Volley's default retry count and backoff. The "locations" tag is
        // set in the constructor.
        AppController.getInstance().addToRequestQueue(jsonObjReq, locations);


    }

    /**
     * Sends the user id in a POST and pushes the saved profile and preferences into the views. It
     * is also called after the profile editor returns, with isTagset true so the location tags are
     * not re-added. The age slider listener is installed only after a successful response.
     */
    private void showPrefrenceData(String id) {
        // Shows the page spinner unless the bar is in the activated state.
        if (!progressBar.isActivated()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        JSONConverter jsonConverter = new JSONConverter();

        // The body is just the user id. If put fails, the exception is printed and the request
        // goes out with the empty object.
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appserver.example/index.php/showpreferences", jObject,
                response -> {
                    // The page spinner is hidden first, so it is off whatever the status turns out
                    // to be.
                    progressBar.setVisibility(View.GONE);
                    AppUtil.showLogMessage("e", " prfrances resonse", response.toString());
                    ShowPreferenceDataMainModel showPreferenceDataMainModel = (ShowPreferenceDataMainModel) jsonConverter.jsonToObject(response.toString(), ShowPreferenceDataMainModel.class);

                    // A datetimestatus of 0 means no free dates are saved. This sets the date
                    // check used in validationBeforeSendingData, even when status is not 1.
                    if (showPreferenceDataMainModel.getDatetimestatus() == 0) {
                        dateSeleted = false;
                    } else {
                        dateSeleted = true;
                    }


                    if (showPreferenceDataMainModel.getStatus() == 1) {
                        // Age is appended only when it is neither empty nor "0". First name "A",
                        // last name "B" and age "27" give "A B,27"; age "0" gives "A B".
                        if (showPreferenceDataMainModel.getResponse().getAge().equals("") || showPreferenceDataMainModel.getResponse().getAge().equals("0")) {
                            mTextViewUserName.setText(showPreferenceDataMainModel.getResponse().getFirstname() + " " + showPreferenceDataMainModel.getResponse().getLastname());

                        } else {
                            mTextViewUserName.setText(showPreferenceDataMainModel.getResponse().getFirstname() + " " + showPreferenceDataMainModel.getResponse().getLastname() + "," + showPreferenceDataMainModel.getResponse().getAge());

                        }
                        // When there is a picture URL, both image views load it with the memory
                        // cache and disk cache skipped, so an edited picture shows on reload.
                        if (showPreferenceDataMainModel.getResponse().getProfile_picture() != null && !showPreferenceDataMainModel.getResponse().getProfile_picture().equals("")) {

                            // Sizes are read from the laid-out views. Before layout, getWidth
                            // returns 0, which makes every derived size 0.
                            int width = mBackGroundImage.getWidth();
                            int height = mBackGroundImage.getHeight();
                            int lImageWidth = mUserImage.getWidth();
                            int lImageHieght = mUserImage.getHeight();

                            // The background height is width / 1.8, and the avatar is a centred
                            // square of width / 3.5. A 720 px wide background gives 400 px of
                            // height and a 205 px avatar, since 205.7 is truncated.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width / 1.8));
                            mBackGroundImage.setLayoutParams(params);

                            RelativeLayout.LayoutParams paramslayout = new RelativeLayout.LayoutParams((int) (width / 3.5), (int) (width / 3.5));
                            paramslayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                            mUserImage.setLayoutParams(paramslayout);

                            // The avatar spinner is hidden whether the load succeeds or fails. On
                            // failure the avatar falls back to the default user icon.
                            mPregressBar.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(showPreferenceDataMainModel.getResponse().getProfile_picture())
                                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mUserImage, new TargetCallback(mUserImage) {
                                @Override
                                public void onSuccess(ImageView v) {
                                    mPregressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(ImageView v) {
                                    mPregressBar.setVisibility(View.GONE);
                                    mUserImage.setImageResource(R.drawable.ic_user);
                                }
                            });


                            // Loads the same picture into the background. Its success callback
                            // blurs it, and on failure the background is left as it was.
                            Picasso.with(mContext).load(showPreferenceDataMainModel.getResponse().getProfile_picture())
                                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mBackGroundImage, new TargetCallback(mBackGroundImage) {
                                @Override
                                public void onSuccess(ImageView v) {
                                    // The blur happens once, 200 ms after the image loads. The
                                    // delay gives the loaded bitmap time to be drawn, because the
                                    // blur captures what the view shows.
                                    mBackGroundImage.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The view is captured with radius 3 and sampling 8,
                                            // on the main thread, and the blurred result replaces
                                            // the background image.
                                            Blurry.with(mContext).radius(3).sampling(8).async().capture(mBackGroundImage).into(mBackGroundImage);
                                        }
                                    }, 200);

                                }

                                @Override
                                public void onError(ImageView v) {
                                }
                            });

                        } else {

                            // With no picture, the avatar shows the default icon and its spinner
                            // is hidden.
                            mUserImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user));
                            mPregressBar.setVisibility(View.GONE);
                        }
                        // user_auth_meter is parsed as an int and animated onto the circular bar,
                        // so a non-numeric value throws NumberFormatException.
                        if (showPreferenceDataMainModel.getResponse().getUser_auth_meter() != null && !showPreferenceDataMainModel.getResponse().getUser_auth_meter().equals("")) {
                            simulateProgress(Integer.parseInt(showPreferenceDataMainModel.getResponse().getUser_auth_meter()));

                        }
                        // The institute, height and course rows are each hidden when their value
                        // is null or empty.
                        if (showPreferenceDataMainModel.getResponse().getInstitute() != null && !showPreferenceDataMainModel.getResponse().getInstitute().equals("")) {
                            mTextViewCoolgeName.setText(showPreferenceDataMainModel.getResponse().getInstitute());
                        } else {
                            mTextViewCoolgeName.setVisibility(View.GONE);

                        }
                        if (showPreferenceDataMainModel.getResponse().getHeight() != null && !showPreferenceDataMainModel.getResponse().getHeight().equals("")) {
                            String lstHeightstring = showPreferenceDataMainModel.getResponse().getHeight();
                            // Height is split on '#'. The text is the first character of the raw
                            // string, then the quote string resource, then the third piece, with
                            // the hometown after " , " when present. For example, "5#a#7" shows 5,
                            // the quote, then 7. Fewer than three pieces makes lStringHeight[2]
                            // throw.
                            String[] lStringHeight = lstHeightstring.trim().split("\\#");
                            if (showPreferenceDataMainModel.getResponse().getUser_hometown() != null && !showPreferenceDataMainModel.getResponse().getUser_hometown().equals("")) {
                                mTextViewUserHeight.setText(showPreferenceDataMainModel.getResponse().getHeight().charAt(0) + mContext.getResources().getString(R.string.quote) + lStringHeight[2] + " , " + showPreferenceDataMainModel.getResponse().getUser_hometown());
                            } else {
                                mTextViewUserHeight.setText(showPreferenceDataMainModel.getResponse().getHeight().charAt(0) + mContext.getResources().getString(R.string.quote) + lStringHeight[2]);

                            }
                        } else {
                            mTextViewUserHeight.setVisibility(View.GONE);

                        }
                        if (showPreferenceDataMainModel.getResponse().getCourse_name() != null && !showPreferenceDataMainModel.getResponse().getCourse_name().equals("")) {
                            mTextViewUserCity.setText(showPreferenceDataMainModel.getResponse().getCourse_name());
                        } else {
                            mTextViewUserCity.setVisibility(View.GONE);

                        }
                        // looking_for is a comma list of one or two values matched
                        // case-insensitively, so "Male,Female" checks both boxes and "FeMale"
                        // matches "Female". Each setChecked(true) runs onCheckedChanged, which
                        // stores the text sent back on save. A list of three or more values checks
                        // nothing.
                        if (showPreferenceDataMainModel.getResponse().getLooking_for() != null && !showPreferenceDataMainModel.getResponse().getLooking_for().equals("")) {
                            String[] lStringLooingFor = showPreferenceDataMainModel.getResponse().getLooking_for().trim().split("\\,");
                            if (lStringLooingFor.length == 1) {
                                if (lStringLooingFor[0].equalsIgnoreCase("Male")) {
                                    mCheckBoxMale.setChecked(true);

                                }
                                if (lStringLooingFor[0].equalsIgnoreCase("FeMale")) {
                                    mCheckBoxFeMale.setChecked(true);

                                }
                            } else if (lStringLooingFor.length == 2) {
                                if (lStringLooingFor[0].equalsIgnoreCase("Male")) {
                                    mCheckBoxMale.setChecked(true);
                                } else if (lStringLooingFor[0].equalsIgnoreCase("FeMale")) {
                                    mCheckBoxFeMale.setChecked(true);

                                }
                                if (lStringLooingFor[1].equalsIgnoreCase("FeMale")) {
                                    mCheckBoxFeMale.setChecked(true);
                                } else if (lStringLooingFor[1].equalsIgnoreCase("Male")) {
                                    mCheckBoxMale.setChecked(true);
                                }
                            }


                        } else {
                            // An empty looking_for unchecks both boxes. Unchecking does not clear
                            // the stored text.
                            mCheckBoxMale.setChecked(false);
                            mCheckBoxFeMale.setChecked(false);
                        }
                        // The age range is 18 to 60, and the top thumb at 60 is labelled "60+".
                        multiSlider.setMin(18);
                        multiSlider.setMax(60);
                        if (showPreferenceDataMainModel.getResponse().getFrom_age() != null && !showPreferenceDataMainModel.getResponse().getFrom_age().equals("")) {
                            min.setText(showPreferenceDataMainModel.getResponse().getFrom_age());

                            // from_age must be an integer string. Without one, the label shows the
                            // thumb's current value.
                            multiSlider.getThumb(0).setValue(Integer.parseInt(showPreferenceDataMainModel.getResponse().getFrom_age()));
                        } else {
                            min.setText(String.valueOf(multiSlider.getThumb(0).getValue()));
                        }
                        if (showPreferenceDataMainModel.getResponse().getTo_age() != null && !showPreferenceDataMainModel.getResponse().getTo_age().equals("")) {
                            max.setText(showPreferenceDataMainModel.getResponse().getTo_age());

                            // to_age may carry a '+', so "60+" becomes 60 before parsing. Without
                            // a value, the label reads "60+" and the thumb stays where it is.
                            multiSlider.getThumb(1).setValue(Integer.parseInt(showPreferenceDataMainModel.getResponse().getTo_age().replace("+", "")));
                        } else {
                            max.setText("60+");
                        }
                        // Saved location names arrive as one comma list, and the regex also trims
                        // spaces around each comma, so "A , B,C" gives [A, B, C]. The list then
                        // replaces mPreferdLocationList. As with the picker, three or more names
                        // disable the autocomplete.
                        if (showPreferenceDataMainModel.getResponse().getLoc_name() != null && !showPreferenceDataMainModel.getResponse().getLoc_name().equals("")) {

                            item = new ArrayList<>();
                            item.addAll(Arrays.asList(showPreferenceDataMainModel.getResponse().getLoc_name().split("\\s*,\\s*")));
                            mPreferdLocationList = item;
                            if (mPreferdLocationList.size() > 2) {
                                mAutoComplteTextLoc.setEnabled(false);
                            }

                            // Skipped on the reload after profile editing, because the tags added
                            // by the first load are still shown.
                            if (!isTagset)
                                prepareTags(mPreferdLocationList, false);

                        }
                        // Ids are split the same way, so they line up with the names by index.
                        // They replace the id list that validation checks.
                        if (showPreferenceDataMainModel.getResponse().getLoc_id() != null && !showPreferenceDataMainModel.getResponse().getLoc_id().equals("")) {
                            ArrayList lstringLOcId = new ArrayList();
                            lstringLOcId.addAll(Arrays.asList(showPreferenceDataMainModel.getResponse().getLoc_id().split("\\s*,\\s*")));
                            mPreferdLocationIdList = lstringLOcId;

                        }
                        // Partner type is restored only when looking_partner_for is non-empty. The
                        // values Love, Day Out and Friends map to the three boxes. Each setChecked
                        // runs the radio logic in onCheckedChanged and sets mStringLookingPartnerFor.
                        if (showPreferenceDataMainModel.getResponse().getLooking_partner_for() != null && !showPreferenceDataMainModel.getResponse().getLooking_partner_for().equals("")) {
                            if (showPreferenceDataMainModel.getResponse().getLooking_partner_for().equalsIgnoreCase("Love")) {
                                mCheckBoxLove.setChecked(true);
                            } else if (showPreferenceDataMainModel.getResponse().getLooking_partner_for().equalsIgnoreCase("Day Out")) {
                                mCheckBoxDayOut.setChecked(true);
                            } else if (showPreferenceDataMainModel.getResponse().getLooking_partner_for().equalsIgnoreCase("Friends")) {
                                mCheckBoxOneTimeExprinace.setChecked(true);
                            }
                        } else {
                            mCheckBoxLove.setChecked(false);
                            mCheckBoxDayOut.setChecked(false);
                            mCheckBoxOneTimeExprinace.setChecked(false);
                        }


                        // A voice URL starts the download service with a DownloadReceiver. new
                        // Handler() binds to the thread running this callback, which for Volley is
                        // the main thread, so the receiver can update views. Without a URL, the
                        // audio bar and icon are hidden.
                        if (showPreferenceDataMainModel.getResponse().getVoice_url() != null && !showPreferenceDataMainModel.getResponse().getVoice_url().equals("")) {
                            Intent intent = new Intent(mContext, AudioDownLoadService.class);
                            intent.putExtra("url", showPreferenceDataMainModel.getResponse().getVoice_url());
                            intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                            mContext.startService(intent);
                        } else {
                            mProgresBarAudio.setVisibility(View.GONE);
                            mImageViewUserVoice.setVisibility(View.GONE);
                        }


                        // Thumb 0 drives the min label. Thumb 1 shows its number below 60 and
                        // "60+" at 60, so dragging it to 60 sets "60+" and saving then sends "60".
                        multiSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                            @Override
                            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                                if (thumbIndex == 0) {
                                    min.setText(String.valueOf(value));
                                } else {
                                    if (value >= 0 && value < 60) {
                                        max.setText(String.valueOf(value));
                                    } else {
                                        max.setText("60+");
                                    }

                                }
                            }
                        });


                    } else {
                        // On a non-success status, the avatar spinner is hidden and the server
                        // message is shown.
                        mPregressBar.setVisibility(View.GONE);
                        AppUtil.showCustomDialog(mContext, showPreferenceDataMainModel.getMessage());
                    }

                }, error -> {
            // On a network error only the page spinner is hidden, and the fields keep their layout
            // defaults.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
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
        AppController.getInstance().addToRequestQueue(jsonObjReq, "show_prifrance");


    }

    /**
     * For a drawable that is not a BitmapDrawable, the drawable's presence alone decides the
     * result.
     */
    private boolean hasImage(@NonNull ImageView view) {
        // This method will return true if ImageView contains either drawable or bitmap
        boolean hasImage = (view.getDrawable() != null);

        if (hasImage && (view.getDrawable() instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
        }
        return hasImage;
    }

    /**
     * Sends the user id in a POST to fetch the saved free dates, then opens the date dialog with
     * them. A non-cancelable progress dialog blocks input until the response or the error handler
     * dismisses it. A status other than 1 shows the server message instead of the dialog.
     */
    private void getSavedDatesAndTime(String id) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        JSONConverter jsonConverter = new JSONConverter();

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appserver.example/index.php/selectDateTime", jObject,
                response -> {
                    pDialog.dismiss();
                    AppUtil.showLogMessage("e", "response", response.toString());
                    SaveDatesTimeDataMainModel saveDatesTimeDataMainModel = (SaveDatesTimeDataMainModel) jsonConverter.jsonToObject(response.toString(), SaveDatesTimeDataMainModel.class);
                    if (saveDatesTimeDataMainModel.getStatus() == 1) {
                        // Passes the dates list and the repeat flag. opendialuge edits that same
                        // list in place before it is saved.
                        opendialuge(saveDatesTimeDataMainModel.getUserDates(), saveDatesTimeDataMainModel.getReplicate_next_week());
                    } else {
                        AppUtil.showCustomDialog(mContext, saveDatesTimeDataMainModel.getMessage());

                    }

                }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            pDialog.dismiss();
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
        AppController.getInstance().addToRequestQueue(jsonObjReq, "select_date_time");


    }

    /**
     * Fetches profile-strength data without showing any spinner. The result is only stored; the
     * strength popup opens when the circular bar is tapped and mProfileDataModel is non-null. A
     * failed status clears it, while a network error leaves any earlier value in place.
     */
    private void getProfileStrength(String id) {
        JSONConverter jsonConverter = new JSONConverter();

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appserver.example/index.php/profilestrength", jObject,
                response -> {

                    AppUtil.showLogMessage("e", "response", response.toString());
                    ProfileStrenghtMainModel profileStrenghtMainModel = ((ProfileStrenghtMainModel) jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class));
                    if (profileStrenghtMainModel.getStatus() == 1) {
                        mProfileDataModel = profileStrenghtMainModel.getProfilestrength();
                    } else {
                        mProfileDataModel = null;
                    }

                }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage());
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


        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");


    }

    /**
     * Animates the circular bar from 0 to value over one second, with no repeat. For value 70, the
     * updates climb from 0 and the bar ends at 70.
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
     * Adds one tag per name and draws the cloud once at the end. A null list adds nothing and sets
     * isOneTime false. Exceptions from the tag view are printed, not rethrown.
     */
    private void prepareTags(ArrayList<String> locList, boolean isdelete) {
        try {
            if (locList != null) {
                for (int i = 0; i < locList.size(); i++) {
                    mTagTextViewLoc.add(new Tag(1,
                            locList.get(i)));
                }
                mTagTextViewLoc.drawTags();
            } else {
                isOneTime = false;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Turns each TagClass name into a tag with radius 10, a fixed colour and the given deletable
     * flag. It then adds them all to mTagViewSeletedLoc in one call.
     */
    private void setTags(ArrayList<TagClass> tagList, boolean isdelete) {
        ArrayList<com.cunoraz.tagview.Tag> tags = new ArrayList<com.cunoraz.tagview.Tag>();
        for (int i = 0; i < tagList.size(); i++) {
            com.cunoraz.tagview.Tag tag = new com.cunoraz.tagview.Tag(tagList.get(i).getName());
            tag.radius = 10f;
            tag.layoutColor = Color.parseColor("#f50a8c");
            tag.isDeletable = isdelete;
            tags.add(tag);
        }
        mTagViewSeletedLoc.addTags(tags);

    }

    /**
     * Looks up every view field and wires this fragment as the click and check listener. It must
     * run before any setChecked call or request callback uses these fields. mLinealayoutHide
     * starts hidden.
     */
    private void findIdSetListner(View view) {
        mProgresBarAudio = (ProgressBar) view.findViewById(R.id.progressbar_audio);
        mTagTextViewLoc = (TagCloudLinkView) view.findViewById(R.id.tag_group_Loc_pref);
        mImageViewUserVoice = (ImageView) view.findViewById(R.id.image_view_audio_my_prefrance);
        min = (TextView) view.findViewById(R.id.minValue6);
        max = (TextView) view.findViewById(R.id.maxValue6);
        multiSlider = (MultiSlider) view.findViewById(R.id.range_slider6);
        mCustomProgressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar_verfy_mobile);
        mBackGroundImage = (ImageView) view.findViewById(R.id.background_image_my_prefrance);

        mImageViewEditProfile = (ImageView) view.findViewById(R.id.image_view_edit_profile_my_prefrance);
        mLinealayoutHide = (LinearLayout) view.findViewById(R.id.linar_layout_hideable_infragment);
        mLinealayoutHide.setVisibility(View.GONE);
        mImageViewEditProfile.setOnClickListener(this);
        mTextViewUserName = (TextView) view.findViewById(R.id.text_view_verify_mobile_user_name);

        mButtonSavedateAndTime = (TextView) view.findViewById(R.id.button_my_pref_save_date_and_time);
        mRelativeLayOutEditYourDates = (RelativeLayout) view.findViewById(R.id.relative_layout_find_your_date);
        mTextViewCoolgeName = (TextView) view.findViewById(R.id.text_view_verify_mobile_college_name);
        mTextViewUserHeight = (TextView) view.findViewById(R.id.text_view_verify_mobile_user_height);
        mTextViewUserCity = (TextView) view.findViewById(R.id.text_view_verify_mobile_user_Location);
        mEdittextAboutMe = (EditText) view.findViewById(R.id.edit_text_about_me);
        mTextViewUserName = (TextView) view.findViewById(R.id.text_view_verify_mobile_user_name);
        mTextViewBeginYourGerney = (TextView) view.findViewById(R.id.text_view_find_your_date);
        mCheckBoxMale = (CheckBox) view.findViewById(R.id.checkbox_my_prefrance_male);
        mCheckBoxFeMale = (CheckBox) view.findViewById(R.id.checkbox_my_prefrance_female);
        mPregressBar = (ProgressBar) view.findViewById(R.id.progress_bar_user_profile);
        mUserImage = (CircleImageView) view.findViewById(R.id.profile_image_user_profile);
        mCheckBoxLove = (CheckBox) view.findViewById(R.id.checkbox_my_prefrance_love);
        mCheckBoxDayOut = (CheckBox) view.findViewById(R.id.checkbox_my_prefrance_day_out);
        mCheckBoxOneTimeExprinace = (CheckBox) view.findViewById(R.id.checkbox_my_prefrance_one_time_exp);
        mAutoComplteTextLoc = (AutoCompleteTextView) view.findViewById(R.id.auto_complete_text_view_description_actvity_preferd_loc);
        mTagViewSeletedLoc = (TagView) view.findViewById(R.id.tag_group_description_actvity_preferd_loc);


        // The bold font is loaded from assets for the name, the headline and the date button text.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/Bold.TTF");
        mTextViewUserName.setTypeface(face);
        mTextViewBeginYourGerney.setTypeface(face);
        mButtonSavedateAndTime.setTypeface(face);
        mCustomProgressBar.setOnClickListener(this);
        mButtonSavedateAndTime.setOnClickListener(this);
        mRelativeLayOutEditYourDates.setOnClickListener(this);
        mCheckBoxMale.setOnCheckedChangeListener(this);
        mCheckBoxFeMale.setOnCheckedChangeListener(this);
        mCheckBoxLove.setOnCheckedChangeListener(this);
        mCheckBoxDayOut.setOnCheckedChangeListener(this);
        mCheckBoxOneTimeExprinace.setOnCheckedChangeListener(this);
        // A threshold of 1 shows suggestions after a single typed character.
        mAutoComplteTextLoc.setThreshold(1);


    }

    /**
     * 336 matches the request code used when opening EditProfileImageActivity. On RESULT_OK,
     * isTagset is set first so the location tags are not duplicated, and then the preferences are
     * reloaded to show the edited profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 336 && resultCode == Activity.RESULT_OK) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                isTagset = true;
                showPrefrenceData(mPref.getUserId());
            } else {
                AppUtil.openInnernetConnectiondilog(getActivity());
            }
        }
    }

    /**
     * Dispatches on view id. The circular bar opens the strength popup once strength data has
     * loaded, and the save-dates button loads the date dialog. The edit icon opens the profile
     * editor for a result, and the find-date layout validates and saves preferences. The network
     * cases show the connection dialog when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.progress_bar_verfy_mobile:

                if (mProfileDataModel != null) {
                    initialisedView();
                }

                break;

            case R.id.button_my_pref_save_date_and_time:
                if (AppUtil.isConnectedToInternet(mContext)) {
                    getSavedDatesAndTime(mPref.getUserId());
                } else {
                    AppUtil.openInnernetConnectiondilog(getActivity());
                }

                break;
            case R.id.image_view_edit_profile_my_prefrance:
                Intent intent = new Intent(mContext, EditProfileImageActivity.class);
                startActivityForResult(intent, 336);
                break;
            case R.id.relative_layout_find_your_date:
                if (AppUtil.isConnectedToInternet(mContext)) {
                    validationBeforeSendingData();
                } else {
                    AppUtil.openInnernetConnectiondilog(getActivity());
                }


        }

    }

    /**
     * Scans in order and stops at the first value already seen. ["4","7","4"] returns true at the
     * third element, while ["4","7"] and an empty list return false. Comparison uses
     * String.equals, so "4" and " 4" differ.
     */
    public boolean hasDuplicates(ArrayList<String> arrayLocId) {
        boolean result = false;
        ArrayList<String> usedNames = new ArrayList<String>();


        for (String NameToCheck : arrayLocId) {
            if (usedNames.contains(NameToCheck)) {
                result = true;
                break;
            } else {
                usedNames.add(NameToCheck);
            }
        }
        return result;
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown: an interest box, saved
     * dates, a partner type, at least one location id, at least two, then no repeated id. Nothing
     * is sent unless every check passes.
     */
    private void validationBeforeSendingData() {

        if (!mCheckBoxMale.isChecked() && !mCheckBoxFeMale.isChecked()) {
            AppUtil.showCustomDialog(mContext, "Please Select your interest");
        } else if (!dateSeleted) {
            AppUtil.showCustomDialog(mContext, "Please select at least one date and time");
        } else if (mStringLookingPartnerFor == null) {
            AppUtil.showCustomDialog(mContext, "Please Select your Looking partner For");
        } else if (mPreferdLocationIdList == null || mPreferdLocationIdList.isEmpty()) {
            AppUtil.showCustomDialog(mContext, "Please Select your Meeting Place");
        } else if (mPreferdLocationIdList.size() < 2) {
            AppUtil.showCustomDialog(mContext, "You have to Select At least 2 Locations ");
        } else if (hasDuplicates(mPreferdLocationIdList)) {
            AppUtil.showCustomDialog(mContext, "Please Check Your Location ,You have Select Same Location Twice");
        } else {
            // The interest text joins the stored values of the checked boxes. Both checked gives
            // "Male,Female"; one checked gives just its value.
            String lookigfor = "";
            if (mCheckBoxMale.isChecked() && mCheckBoxFeMale.isChecked()) {
                lookigfor = mStringLookingFor + "," + mStringLookingForFemail;
            } else if (mCheckBoxMale.isChecked()) {
                lookigfor = mStringLookingFor;

            } else if (mCheckBoxFeMale.isChecked()) {
                lookigfor = mStringLookingForFemail;
            }
            // Ages come from the labels. "60+" loses its '+', so the upper bound is sent as "60".
            saveUserPrefranceDataToserVer(mPref.getUserId(),
                    min.getText().toString().trim(), max.getText().toString().replace("+", "").trim(),
                    mStringLookingPartnerFor, lookigfor, mPreferdLocationIdList);

        }


    }

    /**
     * Serialises the preferences through MyPrefrancesSend and sends them in a POST. Success clears
     * the autocomplete text, and both outcomes show the server message. The progress dialog is
     * dismissed on both response and error; a JSON error while reading the response is printed
     * after that dismissal.
     */
    private void saveUserPrefranceDataToserVer(String id, String fromAge, String toAge,
                                               String lookingFor, String intrestedin,
                                               ArrayList<String> preferdLocationId) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        MyPrefrancesSend myPrefrancesSend = new MyPrefrancesSend();
        myPrefrancesSend.setId(id);
        myPrefrancesSend.setFromAge(fromAge);
        myPrefrancesSend.setToAge(toAge);
        myPrefrancesSend.setInterstedIn(intrestedin);
        myPrefrancesSend.setLookingFor(lookingFor);
        myPrefrancesSend.setPreferedLocID(preferdLocationId);
        JSONConverter jsonConverter = new JSONConverter();

        JSONObject jObject = null;
        try {
            // The sending model is turned into a JSON string and reparsed into the request body.
            jObject = new JSONObject(jsonConverter.objectToJson(myPrefrancesSend));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtil.showLogMessage("e", "parameter", jObject.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appserver.example/index.php/preferences", jObject,
                response -> {
                    try {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "save prefrances data", response.toString());
                        if (response.getInt("status") == 1) {
                            mAutoComplteTextLoc.setText("");
                            AppUtil.showCustomDialog(mContext, response.getString("message"));
                        } else {
                            AppUtil.showCustomDialog(mContext, response.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            pDialog.dismiss();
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
        // 10 s timeout with Volley's default retries and backoff, as in the location request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "my_prefrance");
    }

    /**
     * Builds the full-screen date dialog with one inflated row per free date, restores each row's
     * checkbox and hour range, and saves through savedateTime. The row listeners write straight
     * into the passed list, so the list that is sent holds the user's edits. innerDateTime has
     * seven slots, so userDates must hold at most seven entries.
     */
    private void opendialuge(final List<SaveDateTimeDataModel> userDates, Integer replicate_next_week) {
        // one flag per listed day, true when that day is selected
        final boolean innerDateTime[] = new boolean[7];
        final List<SaveDateTimeDataModel> datesList = userDates;

        // A transparent background, no title and a match-parent window make the dialog fill the
        // screen.
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(mContext,
                R.layout.layout_select_date_and_time_dilouge, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        TextView lTextSelectDateTime = ((TextView) dialog.findViewById(R.id.text_view_select_date_time));
        TextView lTextCancel = ((TextView) dialog.findViewById(R.id.textView_cancel));
        TextView lTextsave = ((TextView) dialog.findViewById(R.id.textView_save));
        Button lButtonSave = ((Button) dialog.findViewById(R.id.button_save_my_prefrance));
        final CheckBox mCheckReplicated = ((CheckBox) dialog.findViewById(R.id.check_riplicated_date_for_next_week));

        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "font/Bold.TTF");
        lTextSelectDateTime.setTypeface(face);
        lTextCancel.setTypeface(face);
        lButtonSave.setTypeface(face);
        lTextsave.setTypeface(face);
        dialog.show();

        // replicate_next_week 0 leaves the repeat box unchecked, and any other value checks it.
        if (replicate_next_week == 0) {
            mCheckReplicated.setChecked(false);
        } else {
            mCheckReplicated.setChecked(true);
        }
        lTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        final LinearLayout linearLayout = ((LinearLayout) dialog.findViewById(R.id.linear_layout_select_time_date));
        // Each row is inflated and added to the layout before its values are set, and its
        // ViewHolder is stored as the view's tag.
        for (int i = 0; i < userDates.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_view_row_select_date_time, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            linearLayout.addView(view);
            // free_dates gets a midnight time appended before AppUtil parses it. The row shows
            // month-day and the weekday name.
            final DateType dateType = AppUtil.getDateFormte(userDates.get(i).getFree_dates() + " 00:00:00");
            holder.ltextDate.setText(dateType.getMonth() + "-" + dateType.getDay());
            holder.ltextDay.setText(dateType.getDayOfDate());
            final int finalI = i;
            // Hours run from 9 to 22.
            holder.rangeSeekBar.setMax(22);
            holder.rangeSeekBar.setMin(9);

            // A selected value of "0" leaves the row unchecked with the slider defaults. Any other
            // non-empty value checks it and restores time_from and time_to. A null or empty value
            // leaves the row at its defaults and does not touch minTime or maxTime.
            if (userDates.get(i).getSelected() != null && !userDates.get(i).getSelected().equals("")) {
                if (userDates.get(i).getSelected().equals("0")) {
                    holder.mCheckBox.setChecked(false);
                    innerDateTime[finalI] = false;
                    holder.minselectTime.setText(String.valueOf(holder.rangeSeekBar.getThumb(0).getValue()));
                    holder.maxselectTime.setText(String.valueOf(holder.rangeSeekBar.getThumb(1).getValue()));
                    // minTime and maxTime are overwritten for each row, so after the loop they
                    // hold the last restored row's hours.
                    minTime = String.valueOf(holder.rangeSeekBar.getThumb(0).getValue());
                    maxTime = String.valueOf(holder.rangeSeekBar.getThumb(1).getValue());


                } else {
                    holder.mCheckBox.setChecked(true);
                    innerDateTime[finalI] = true;
                    if (userDates.get(i).getTime_from() != null && !userDates.get(i).getTime_from().equals("")) {
                        holder.rangeSeekBar.getThumb(0).setValue(Integer.parseInt(userDates.get(i).getTime_from()));
                    }
                    if (userDates.get(i).getTime_to() != null && !userDates.get(i).getTime_to().equals("")) {
                        holder.rangeSeekBar.getThumb(1).setValue(Integer.parseInt(userDates.get(i).getTime_to()));
                    }
                    holder.minselectTime.setText(userDates.get(i).getTime_from());
                    holder.maxselectTime.setText(userDates.get(i).getTime_to());
                    minTime = String.valueOf(holder.rangeSeekBar.getThumb(0).getValue());
                    maxTime = String.valueOf(holder.rangeSeekBar.getThumb(1).getValue());

                }
            }


            // Listeners are attached after restoring, so the restore does not write back into the
            // list. Ticking sets selected to "1", unticking sets it to "0", and both update the
            // row's flag.
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        datesList.get(finalI).setSelected("1");
                        innerDateTime[finalI] = true;
                    } else {
                        innerDateTime[finalI] = false;
                        datesList.get(finalI).setSelected("0");

                    }
                }
            });
            // Moving a thumb writes the hour into the row's model and into the shared minTime or
            // maxTime. Dragging thumb 0 to 11, for example, sets time_from "11" and minTime "11".
            holder.rangeSeekBar.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    if (thumbIndex == 0) {
                        holder.minselectTime.setText(String.valueOf(value));
                        datesList.get(finalI).setTime_from(String.valueOf(value));
                        minTime = holder.minselectTime.getText().toString().trim();
                    } else {

                        holder.maxselectTime.setText(String.valueOf(value));
                        datesList.get(finalI).setTime_to(String.valueOf(value));
                        maxTime = holder.maxselectTime.getText().toString().trim();
                    }
                }
            });
        }
        // Saving needs a connection, non-empty minTime and maxTime that differ as text, and at
        // least one ticked row. Only the shared pair is compared, so a last-touched range of 12 to
        // 12 blocks saving even when other rows hold valid ranges.
        lTextsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isConnectedToInternet(mContext)) {
                    if (!TextUtils.isEmpty(minTime) && !TextUtils.isEmpty(maxTime)) {
                        if (!minTime.equalsIgnoreCase(maxTime)) {
                            if (!innerDateTime[0] && !innerDateTime[1] && !innerDateTime[2]
                                    && !innerDateTime[3] && !innerDateTime[4] && !innerDateTime[5] && !innerDateTime[6]) {
                                AppUtil.showCustomDialog(mContext, "Please select at least one date and time");
                            } else {
                                savedateTime(mPref.getUserId(), datesList, mCheckReplicated.isChecked(), dialog);
                            }

                        } else {
                            Toast.makeText(getContext(), "Select valid Time Range", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "Select valid Time Range", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    AppUtil.openInnernetConnectiondilog(getActivity());
                }
            }


        });

    }


    /**
     * Male and Female only record their text when checked. The three partner boxes act as a radio
     * group: checking one stores its value, unchecks the other two and dims them to half opacity,
     * and disables itself so a tap cannot untick it. The other two stay enabled. The inner
     * setChecked(false) calls re-enter here with isChecked false and change nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_my_prefrance_male:
                if (isChecked) {
                    mStringLookingFor = "Male";
                }
                break;
            case R.id.checkbox_my_prefrance_female:
                if (isChecked) {
                    mStringLookingForFemail = "Female";
                }
                break;

            case R.id.checkbox_my_prefrance_love:
                if (isChecked) {
                    mStringLookingPartnerFor = "Love";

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
                if (isChecked) {
                    mStringLookingPartnerFor = "Day Out";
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
                if (isChecked) {
                    mStringLookingPartnerFor = "Friends";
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
     * Serialises the edited date list and sends it in a POST with the user id and a next_week of
     * "1" or "0" from the repeat box. Success shows a toast with the message, sets dateSeleted and
     * closes the date dialog. Failure shows the message, clears dateSeleted and leaves the dialog
     * open. A network error only dismisses the progress dialog.
     */
    private void savedateTime(String userId, List<SaveDateTimeDataModel> datesList, boolean checked, Dialog dialog) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        JSONConverter jsonConverter = new JSONConverter();
        JSONArray jArray = null;
        try {
            // The whole list is sent, unticked rows included, each carrying its own selected
            // value.
            jArray = new JSONArray(jsonConverter.objectToJson(datesList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", userId);
            jObject.put("userDates", jArray);
            if (checked) {
                jObject.put("next_week", "1");
            } else {
                jObject.put("next_week", "0");

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtil.showLogMessage("e", "parameter", jObject.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.appserver.example/index.php/saveDateTime", jObject,
                response -> {
                    pDialog.dismiss();
                    AppUtil.showLogMessage("e", "response", response.toString());
                    try {
                        if (response.getInt("status") == 1) {
                            Toast.makeText(mContext, response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                            // Setting dateSeleted lets validationBeforeSendingData pass its date
                            // check without reloading the preferences.
                            dateSeleted = true;
                            dialog.dismiss();
                        } else {

                            AppUtil.showCustomDialog(mContext, response.getString("message"));
                            dateSeleted = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {
            AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
            pDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "save_date_time");


    }

    /**
     * Opens the profile-strength popup at the bottom of the screen, full width and wrapping its
     * height, with a horizontal list backed by mProfileDataModel. The list is set up only if the
     * layout contains it, and the adapter is attached only when data has loaded.
     */
    private void initialisedView() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(mContext,
                R.layout.layout_profile_strenth_pop_up, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = (float) 0.7;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        dialog.show();
        RecyclerView mRecycleView = ((RecyclerView) dialog.findViewById(R.id.recycel_view_profile_stringth));
        if (mRecycleView != null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.divider));
            if (mProfileDataModel != null) {
                RecyclerView.Adapter rcAdapter = new ProfileStrengthAdapter(getActivity(), mProfileDataModel);
                mRecycleView.setAdapter(rcAdapter);
            }
        }
    }


    /**
     * Receives progress from AudioDownLoadService through the ResultReceiver passed in the intent,
     * and its callbacks run on the handler's thread. At 100, the audio bar is hidden and the voice
     * icon gets a click handler that opens AudioDownLoadService.fileName in an app the user picks.
     */
    public class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only UPDATE_PROGRESS results are handled. The bar takes the "progress" int from the
            // bundle, which getInt returns as 0 when the key is absent.
            if (resultCode == AudioDownLoadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
                mProgresBarAudio.setProgress(progress);
                if (progress == 100) {
                    mProgresBarAudio.setVisibility(View.GONE);
                    mImageViewUserVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            File file = new File(AudioDownLoadService.fileName);
                            viewIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                            startActivity(Intent.createChooser(viewIntent, null));
                        }
                    });


                }

            }
        }
    }

    /**
     * Holds one date row's views, found once when the row is inflated and then used by that row's
     * listeners. Because the class is static, it keeps no reference to the fragment.
     */
    static class ViewHolder {
        private CheckBox mCheckBox;
        private MultiSlider rangeSeekBar;
        private TextView ltextDate;
        private TextView ltextDay;
        private TextView maxselectTime;
        private TextView minselectTime;

        public ViewHolder(View view) {
            minselectTime = (TextView) view.findViewById(R.id.minValue_selcet_date_time);
            maxselectTime = (TextView) view.findViewById(R.id.maxValue_selcet_date_time);
            ltextDate = (TextView) view.findViewById(R.id.text_view_date);
            ltextDay = (TextView) view.findViewById(R.id.text_view_day);
            mCheckBox = (CheckBox) view.findViewById(R.id.check_box_date);
            rangeSeekBar = (MultiSlider) view.findViewById(R.id.ranged_seek_bar_time);


        }
    }
}
