/*
 * Fetches the signed-in user's casanova score and fills four text views with it. onCreateView
 * caches the hosting activity and SharedPref, then onViewCreated looks up the views. If online it
 * posts the user id to the casanovascore endpoint, and otherwise it only shows the connection
 * dialog. The reply handler dismisses the progress dialog first, then either passes the parsed
 * "response" object to showScore or shows the server's message.
 */
package com.velverix.org.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.model.CasanovaDataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's casanova score from the server and shows the title, the number of dates and
 * the next milestone.
 */
public class CasenovaFragment extends Fragment {

    private static final String TAG = CasenovaFragment.class.getSimpleName();
    private Context mContext;
    private SharedPref mPref;
    private TextView mTextViewHeading, mTextViewTitle, mTextViewDates, mTextViewNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context is the hosting activity; onViewCreated casts it to Activity for the typeface
        // helper.
        mContext = getActivity();
        mPref = SharedPref.getInstance(mContext);
        return inflater.inflate(R.layout.layout_fragment_casenova, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the regular font across the activity first, so the bold face set afterwards on
        // heading and title wins for those two views.
        TypefaceHelper.getInstance().setTypeface((Activity) mContext, "font/Regular.TTF");
        findIdsetListner(view);
        if (AppUtil.isConnectedToInternet(mContext)) {
            getCasanovaScore(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(getActivity());
        }
    }

    private void findIdsetListner(View view) {
        mTextViewHeading = (TextView) view.findViewById(R.id.text_view_casanova_heading);
        mTextViewTitle = (TextView) view.findViewById(R.id.text_view_casanova_title);
        mTextViewDates = (TextView) view.findViewById(R.id.text_view_casanova_dates);
        mTextViewNext = (TextView) view.findViewById(R.id.text_view_casanova_next);
        // Only the heading and title get the bold face; the dates and next-milestone views keep
        // the regular one.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/Bold.TTF");
        mTextViewHeading.setTypeface(face);
        mTextViewTitle.setTypeface(face);
    }

    /**
     * Posts {"id": userId}; on status 1 the "response" object is read as a CasanovaDataModel,
     * otherwise the server's message is shown.
     */
    private void getCasanovaScore(String userId) {
        // The dialog cannot be dismissed by the user; both listeners dismiss it, on a reply or on
        // a Volley error.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter<CasanovaDataModel> jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            // If put throws, the exception is only printed and the request still goes out with
            // whatever the object holds.
            jObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.dating-service.example/index.php/casanovascore", jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            // getInt throws when "status" is missing or not numeric; that is
                            // caught below after the dialog is already closed, so nothing is
                            // shown.
                            if (response.getInt("status") == 1) {
                                showScore(jsonConverter.jsonToObject(response.getJSONObject("response").toString(), CasanovaDataModel.class));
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // A 10 s timeout and one retry; with multiplier 1 Volley adds 10000 × 1 to the timeout, so
        // the retry waits 20 s.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        // Tagged "casanova", so cancelPendingRequests("casanova") can drop it.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "casanova");
    }

    /**
     * A null milestone means the user already holds the top title.
     */
    private void showScore(CasanovaDataModel casanovaDataModel) {
        mTextViewTitle.setText(casanovaDataModel.getCasanova_title());
        // The number of dates fills the format argument of the dates string.
        mTextViewDates.setText(getString(R.string.prefs_casanova_dates, casanovaDataModel.getNumber_of_dates()));
        if (casanovaDataModel.getNext_date_milestone() != null) {
            // The next title and the milestone number fill the two format arguments of the
            // next-milestone string.
            mTextViewNext.setText(getString(R.string.prefs_casanova_next, casanovaDataModel.getNext_title(), casanovaDataModel.getNext_date_milestone()));
        } else {
            mTextViewNext.setText(R.string.prefs_casanova_top);
        }
    }
}
