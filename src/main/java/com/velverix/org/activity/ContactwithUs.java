/*
 * Sends a help message with the user id to the server's contact endpoint. The send button trims
 * the text and checks in order: empty text, then connectivity, and only then calls contactUs.
 * contactUs shows a non-cancelable progress dialog that both Volley callbacks dismiss. It maps the
 * reply onto ConatctUsResponseModel through JSONConverter instead of reading the JSON fields. The
 * typed text stays in the field on every outcome but success, so the user can send it again.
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
import com.velverix.org.model.ConatctUsResponseModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact us ("Need Help" in the drawer): the user's message is sent to the server; an empty one
 * is refused. On success the server's answer is shown and the screen closes.
 */
public class ContactwithUs extends AppCompatActivity {
    private static final String TAG = ContactwithUs.class.getSimpleName();
    private EditText mEditTextMessage;
    private Button mButtonSend;
    private SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.home_title_contact);
        setContentView(R.layout.activity_contact_with_us);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPref = SharedPref.getInstance(this);
        mEditTextMessage = (EditText) findViewById(R.id.edit_text_contact);
        mButtonSend = (Button) findViewById(R.id.button_send_contact);
        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a message of only spaces equal "", so it is refused like an empty
                // one.
                String message = mEditTextMessage.getText().toString().trim();
                if (message.equals("")) {
                    AppUtil.showCustomDialog(ContactwithUs.this, "Please enter your message");
                } else if (AppUtil.isConnectedToInternet(ContactwithUs.this)) {
                    contactUs(mPref.getUserId(), message);
                } else {
                    AppUtil.openInnernetConnectiondilog(ContactwithUs.this);
                }
            }
        });
    }

    /**
     * Posts the user id and the message, read back as ConatctUsResponseModel. Status 1 shows the
     * message and closes the screen; any other status shows the message. Network errors only close
     * the progress dialog.
     */
    private void contactUs(String id, String message) {
        // Raw JSONConverter, so jsonToObject returns Object and the result is cast to the model in
        // the listener.
        final JSONConverter jsonConverter = new JSONConverter<>();
        final SweetAlertDialog pDialog = new SweetAlertDialog(ContactwithUs.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Sending");
        pDialog.show();
        // Not cancelable, so back cannot hide the spinner while the request runs; only the two
        // Volley callbacks below dismiss it.
        pDialog.setCancelable(false);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            // Body: {"id": <user id>, "message": <trimmed text>}.
            jObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/contactus", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed first so the toast or dialog that follows is not covered by
                        // the spinner.
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        // The whole response string is converted, so status and message come from
                        // the model's getters.
                        ConatctUsResponseModel contactUsResponse = (ConatctUsResponseModel) jsonConverter.jsonToObject(response.toString(), ConatctUsResponseModel.class);
                        if (contactUsResponse.getStatus() == 1) {
                            Toast.makeText(ContactwithUs.this, contactUsResponse.getMessage(), Toast.LENGTH_LONG).show();
                            // A Toast stays on screen after finish, so the server's message is
                            // still seen as the screen closes.
                            finish();
                        } else {
                            // The screen stays open with the text intact, so the user can try
                            // again.
                            AppUtil.showCustomDialog(ContactwithUs.this, contactUsResponse.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                // No message is shown on a network error; the spinner just goes away.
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
        // Queued under the tag "contact_us".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "contact_us");
    }
}
