/*
 * Shows one notification from its intent extras and tells the server it has been read. onCreate
 * fills in the message and, when a date extra is present, a formatted date. It then calls
 * readNotification only if AppUtil reports a connection. The read request is fire-and-forget:
 * success changes nothing on screen, and the visible text never depends on the server reply.
 */
package com.velverix.org.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notification, from the extras "message", "date" (logged_on) and "notification_id" that the
 * list sends. Opening it marks it read on the server, so it leaves the unread count.
 */
public class NotificationDetailActivity extends AppCompatActivity {
    private static final String TAG = NotificationDetailActivity.class.getSimpleName();
    private TextView mTextViewDate, mTextViewMessage;
    private SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.home_title_notification);
        setContentView(R.layout.activity_notification_detail);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPref = SharedPref.getInstance(this);
        mTextViewDate = (TextView) findViewById(R.id.text_view_notification_date);
        mTextViewMessage = (TextView) findViewById(R.id.text_view_notification_message);
        // The message is shown as passed; a missing extra leaves the view empty.
        mTextViewMessage.setText(getIntent().getStringExtra("message"));
        // Without a date extra the date view keeps its layout text, and no parsing is tried.
        if (getIntent().getStringExtra("date") != null) {
            DateType dateType = AppUtil.getDateFormte(getIntent().getStringExtra("date"));
            // Reads as day, month and year separated by spaces, then " ," and the time, all from
            // the DateType that getDateFormte parsed out of the extra.
            mTextViewDate.setText(dateType.getDay() + " " + dateType.getMonth() + " " + dateType.getYear() + " ," + dateType.getTime());
        }
        if (AppUtil.isConnectedToInternet(this)) {
            // Sent on every open, even for a notification already read; offline the screen still
            // shows the message, but it is not marked read.
            readNotification(mPref.getUserId(), getIntent().getStringExtra("notification_id"));
        } else {
            AppUtil.openInnernetConnectiondilog(this);
        }
    }

    /**
     * Posts the user id and notificationId. Only a status other than 1 is shown, with its
     * message. Network errors are only logged.
     */
    private void readNotification(String id, String notificationId) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            // The server key is "notificationId", while the intent extra it comes from is
            // "notification_id".
            jObject.put("notificationId", notificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/readnotification", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            if (response.getInt("status") != 1) {
                                AppUtil.showCustomDialog(NotificationDetailActivity.this, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves the notification unread on the server, with nothing
                // shown.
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
        // Queued under the tag "notification_read".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "notification_read");
    }
}
