/*
 * Fetches the user's notification setting from the server and shows it as a one-row settings list.
 * onCreate prepares the list and, only when AppUtil reports a connection, calls getAppSetting with
 * the user id kept in SharedPref. Offline it shows the connection dialog, and the list stays
 * without an adapter. The POST runs on AppController's shared Volley queue. Its listener fires
 * after onCreate has returned and builds a NotificationAppSettingsAdapter around the single
 * "notify" value.
 */
package com.velverix.org.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.adapter.NotificationAppSettingsAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App settings: the notification switch, which starts from the setting the server keeps for the
 * user ("notify", "1" on); the adapter saves a change.
 */
public class AppSettingsActivity extends AppCompatActivity {
    private static final String TAG = AppSettingsActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.home_title_app_settings);
        setContentView(R.layout.activity_app_settings);
        // Applied after setContentView so the inflated views it restyles already exist.
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPref = SharedPref.getInstance(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_app_settings);
        // Without a layout manager the RecyclerView lays out no rows, even once an adapter is set.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (AppUtil.isConnectedToInternet(this)) {
            getAppSetting(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(this);
        }
    }

    /**
     * Posts the user id. Status 1 shows the switch with the saved "notify"; any other status shows
     * the message. Network errors are only logged.
     */
    private void getAppSetting(String id) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            // The request body is just {"id": <user id>}.
            jObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/showappsetting", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            // getInt throws JSONException when "status" is missing or not a
                            // number; the catch below only prints it, so the user sees nothing.
                            if (response.getInt("status") == 1) {
                                List<String> settings = new ArrayList<>();
                                // The list holds exactly one string, so the adapter gets one row;
                                // "1" means notifications are on.
                                settings.add(response.getJSONObject("response").getString("notify"));
                                // Volley delivers responses on the main thread, so the adapter can
                                // be set here directly; a later response would replace it.
                                mRecyclerView.setAdapter(new NotificationAppSettingsAdapter(AppSettingsActivity.this, settings));
                            } else {
                                AppUtil.showCustomDialog(AppSettingsActivity.this, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // Content-Type is the only header; the user is identified only by the id in the
                // body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Queued under the tag "app_setting" in the app-wide request queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "app_setting");
    }
}
