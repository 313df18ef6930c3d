/*
 * Sends the user's feedback with their user id to the server's feedback endpoint. The send button
 * trims the text and checks, in order, that it is not empty and that AppUtil reports a connection;
 * only then does it call sendFeedback. sendFeedback shows a non-cancelable progress dialog and
 * posts the JSON body on AppController's shared queue. It reads "status" and "message" straight
 * from the reply JSON. Both Volley callbacks dismiss the dialog; only status 1 closes the screen.
 */
package com.velverix.org.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback: the user's message is sent to the server; an empty one is refused. On success the
 * server's thanks is shown and the screen closes.
 */
public class FeedBackActivity extends AppCompatActivity {
    private static final String TAG = FeedBackActivity.class.getSimpleName();
    private EditText mEditTextFeedback;
    private Button mButtonSend;
    private SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.home_title_feedback);
        setContentView(R.layout.activity_feed_back);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPref = SharedPref.getInstance(this);
        mEditTextFeedback = (EditText) findViewById(R.id.edit_text_feedback);
        mButtonSend = (Button) findViewById(R.id.button_send_feedback);
        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text of only spaces or line breaks counts as empty.
                String feedback = mEditTextFeedback.getText().toString().trim();
                if (feedback.equals("")) {
                    AppUtil.showCustomDialog(FeedBackActivity.this, "Please enter your feedback");
                } else if (AppUtil.isConnectedToInternet(FeedBackActivity.this)) {
                    // Connectivity is checked per tap; offline the dialog opens and the typed text
                    // is kept.
                    sendFeedback(mPref.getUserId(), feedback);
                } else {
                    AppUtil.openInnernetConnectiondilog(FeedBackActivity.this);
                }
            }
        });
    }

    /**
     * Posts the user id and the feedback. Status 1 shows the message and closes the screen; any
     * other status shows the message. Network errors only close the progress dialog.
     */
    private void sendFeedback(String id, String feedback) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(FeedBackActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Sending");
        pDialog.show();
        // The user cannot dismiss the spinner; it goes away only from the success or error
        // callback.
        pDialog.setCancelable(false);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            // Body: {"id": <user id>, "feedback": <trimmed text>}.
            jObject.put("feedback", feedback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/feedback", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            // A missing or non-numeric "status" or a missing "message" throws
                            // JSONException, which is only printed. The spinner was already
                            // dismissed above, so the screen simply stays as it was.
                            if (response.getInt("status") == 1) {
                                Toast.makeText(FeedBackActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                                // The Toast outlives finish, so the thanks still shows after the
                                // screen closes.
                                finish();
                            } else {
                                // On failure the screen stays open with the feedback text, ready
                                // to resend.
                                AppUtil.showCustomDialog(FeedBackActivity.this, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                // A network error shows no message; only the spinner closes.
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
        // Queued under the tag "feedback".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "feedback");
    }
}
