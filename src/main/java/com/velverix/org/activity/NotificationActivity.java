/*
 * Loads the user's notifications from the server into one list that NotificationAdapter shares.
 * onCreate sets up the RecyclerView, the adapter and an ItemTouchHelper once. onResume fetches, so
 * the request runs on first show and again on each return from another screen. mList is handed to
 * the adapter by reference, and this activity only clears and refills it in place, so the adapter
 * sees new rows after notifyDataSetChanged without being rebuilt. sizeOfList toggles the
 * empty-state text; this activity calls it after a load, and the adapter calls it through its
 * callback interface.
 */
package com.velverix.org.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.adapter.NotificationAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.SimpleItemTouchHelperCallback;
import com.velverix.org.model.NotificationDataModel;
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
 * The user's notifications, newest first: read and unread, pinned and deletable rows. A tap opens
 * the detail, a swipe on a deletable row deletes it (with undo), a long press drags a row. The
 * list is loaded again each time the screen shows, so a notification read in the detail shows as
 * read here.
 */
public class NotificationActivity extends AppCompatActivity implements NotificationAdapter.DeletNotiFicatonCallBack {
    private static final String TAG = NotificationActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private TextView mTextViewNoNotification;
    private NotificationAdapter mAdapter;
    /**
     * Created at declaration so the adapter gets a non-null, empty list before the first fetch;
     * reassigning it would leave the adapter on the old list.
     */
    private List<NotificationDataModel> mList = new ArrayList<>();
    private SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.home_title_notifications);
        setContentView(R.layout.activity_notification);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPref = SharedPref.getInstance(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_notification);
        mTextViewNoNotification = (TextView) findViewById(R.id.text_view_no_notification);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // this serves as context and, since the activity implements DeletNotiFicatonCallBack, can
        // also receive the adapter's sizeOfList calls.
        mAdapter = new NotificationAdapter(this, mList, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Attached once here rather than in onResume, so returning to the screen does not stack
        // extra touch helpers.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter)).attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtil.isConnectedToInternet(this)) {
            // Runs on every resume; offline the old rows stay and the connection dialog opens.
            getNotifications(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(this);
        }
    }

    /**
     * Shows the "no notifications" line when the list is empty; the adapter calls it after a
     * delete.
     */
    @Override
    public void sizeOfList(int size) {
        // For example, size 0 shows the text and size 3 hides it.
        mTextViewNoNotification.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts the user id. Status 1 replaces the list with the "response" rows; any other status
     * shows the message. Network errors are only logged.
     */
    private void getNotifications(String id) {
        final JSONConverter jsonConverter = new JSONConverter<>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/notificationlist", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            if (response.getInt("status") == 1) {
                                // The array is fetched before clear, so a status-1 reply without a
                                // "response" array throws here and the old rows stay.
                                JSONArray rows = response.getJSONArray("response");
                                mList.clear();
                                for (int i = 0; i < rows.length(); i++) {
                                    // Each row is serialized back to a string and converted by
                                    // JSONConverter into a NotificationDataModel.
                                    mList.add((NotificationDataModel) jsonConverter.jsonToObject(rows.getJSONObject(i).toString(), NotificationDataModel.class));
                                }
                                // The whole list changed, so it takes a full refresh rather than
                                // per-item notifications.
                                mAdapter.notifyDataSetChanged();
                                // An empty array leaves size 0, which shows the "no notifications"
                                // text.
                                sizeOfList(mList.size());
                            } else {
                                AppUtil.showCustomDialog(NotificationActivity.this, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The list keeps whatever it showed before.
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "notification_list");
    }
}
