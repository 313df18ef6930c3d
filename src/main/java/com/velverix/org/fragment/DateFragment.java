/*
 * Shows upcoming dates in a ListView through DatesAdapter and past dates in a RecyclerView through
 * OldDatesAdapter. Both adapters wrap the fragment's own two lists, so getDates refills those
 * lists in place and notifies the adapters instead of building new ones. loadDates runs once from
 * onViewCreated, and again when the detail screen opened for DATE_DETAIL returns RESULT_OK.
 * Offline, only the connection dialog is shown and the lists keep their content.
 */
package com.velverix.org.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velverix.org.R;
import com.velverix.org.activity.DateDetailActivity;
import com.velverix.org.adapter.DatesAdapter;
import com.velverix.org.adapter.OldDatesAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.model.DateDataModel;
import com.velverix.org.model.OldDatesdataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dates tab: the user's upcoming dates (cancelled ones with their message) and past ones with
 * rating, feedback and penalty card, from the datelist endpoint. Tapping an upcoming date opens
 * its detail, and the list reloads when the detail returns RESULT_OK.
 */
public class DateFragment extends Fragment {

    private static final String TAG = DateFragment.class.getSimpleName();
    /**
     * Request code for the detail screen, checked again in onActivityResult so that only its
     * result triggers a reload.
     */
    private static final int DATE_DETAIL = 101;
    private Context mContext;
    private SharedPref mPref;
    private TextView mTextViewMessage;
    /**
     * Created once with the fragment and handed to the adapters; getDates must clear and refill
     * them, not assign new lists, or the adapters would keep showing the old ones.
     */
    private List<DateDataModel> mDatesList = new ArrayList<>();
    private List<OldDatesdataModel> mOldDatesList = new ArrayList<>();
    private DatesAdapter mDatesAdapter;
    private OldDatesAdapter mOldDatesAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mPref = SharedPref.getInstance(mContext);
        return inflater.inflate(R.layout.layout_date_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextViewMessage = (TextView) view.findViewById(R.id.text_view_dates_message);
        ListView listViewDates = (ListView) view.findViewById(R.id.list_view_dates);
        mDatesAdapter = new DatesAdapter(getActivity(), mDatesList);
        listViewDates.setAdapter(mDatesAdapter);
        listViewDates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked position indexes mDatesList directly, the same list the adapter
                // displays.
                DateDataModel date = mDatesList.get(position);
                Intent intent = new Intent(mContext, DateDetailActivity.class);
                intent.putExtra("date_id", date.getDate_id());
                intent.putExtra("user_id", date.getUser_id());
                intent.putExtra("cafe_id", date.getCafe_id());
                // The cancel flag and the date time travel with the ids, so the detail screen gets
                // them as extras.
                intent.putExtra("cancel_date", date.getCancel_date());
                intent.putExtra("date", date.getDate_time());
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, DATE_DETAIL);
            }
        });
        RecyclerView recyclerViewOldDates = (RecyclerView) view.findViewById(R.id.recycler_view_old_dates);
        recyclerViewOldDates.setLayoutManager(new LinearLayoutManager(mContext));
        mOldDatesAdapter = new OldDatesAdapter(getActivity(), mOldDatesList);
        recyclerViewOldDates.setAdapter(mOldDatesAdapter);
        loadDates();
    }

    private void loadDates() {
        if (AppUtil.isConnectedToInternet(mContext)) {
            getDates(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(getActivity());
        }
    }

    /**
     * Posts {"id"}; status 1 fills both lists from "dates" and "olddates" and shows the message
     * (empty when there are dates), any other status shows the message in a dialog.
     */
    private void getDates(String id) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Created inside the try so a failed put is only printed, and the request is still sent.
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/datelist", jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e", "response", response.toString());
                try {
                    // Any status other than 1 shows the server's message in a dialog and leaves
                    // both lists as they were.
                    if (response.getInt("status") == 1) {
                        JSONConverter<DateDataModel> datesConverter = new JSONConverter<>();
                        JSONConverter<OldDatesdataModel> oldDatesConverter = new JSONConverter<>();
                        // Both arrays are read before anything is cleared, so a reply without
                        // "dates" or "olddates" throws here and the previous lists stay intact.
                        JSONArray dates = response.getJSONArray("dates");
                        JSONArray oldDates = response.getJSONArray("olddates");
                        // Cleared and refilled in place; rows are appended in server order and
                        // duplicates are not filtered.
                        mDatesList.clear();
                        for (int i = 0; i < dates.length(); i++) {
                            mDatesList.add(datesConverter.jsonToObject(dates.getJSONObject(i).toString(), DateDataModel.class));
                        }
                        mOldDatesList.clear();
                        for (int i = 0; i < oldDates.length(); i++) {
                            mOldDatesList.add(oldDatesConverter.jsonToObject(oldDates.getJSONObject(i).toString(), OldDatesdataModel.class));
                        }
                        // Notified only after both lists are refilled, so each list view redraws
                        // once with the new content.
                        mDatesAdapter.notifyDataSetChanged();
                        mOldDatesAdapter.notifyDataSetChanged();
                        mTextViewMessage.setText(response.optString("message"));
                        // optString gives "" for a missing message, so the view is hidden then; a
                        // non-empty message such as "No upcoming dates" is shown.
                        mTextViewMessage.setVisibility(response.optString("message").equals("") ? View.GONE : View.VISIBLE);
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
                // On a network error only the dialog closes; the lists keep their previous
                // content.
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
        // Tagged "dates", so cancelPendingRequests("dates") can drop it.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "dates");
    }

    /**
     * DateDetailActivity returns RESULT_OK on back and after a cancel, so the lists are reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as RESULT_CANCELED, leaves the lists unchanged.
        if (requestCode == DATE_DETAIL && resultCode == Activity.RESULT_OK) {
            loadDates();
        }
    }
}
