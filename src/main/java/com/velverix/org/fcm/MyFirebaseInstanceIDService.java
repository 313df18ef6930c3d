/*
 * Sends a refreshed messaging token to the backend. On refresh, the token is read and the shared
 * preferences are loaded. Then, unless the stored user id is "000", the id and token are posted as
 * a JSON body through the app-wide Volley queue. The response and any error are only logged.
 * sendRegistrationToServer just delegates to sendTokenToServer.
 */
package com.velverix.org.fcm;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.SharedPref;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Set in onTokenRefresh before sendTokenToServer reads the user id from it, so the send path
     * depends on that call order.
     */
    private SharedPref mPref;

    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        mPref = SharedPref.getInstance(MyFirebaseInstanceIDService.this);
        //Log the token
        AppUtil.showLogMessage("de", TAG, "Refreshed token: " + refreshedToken);
        // "000" is treated as "no logged-in user" and is compared case-insensitively. In that case
        // no request is made.
        if (!mPref.getUserId().equalsIgnoreCase("000")) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    private void sendRegistrationToServer(String refreshedToken) {
        sendTokenToServer(refreshedToken);
        }

    private void sendTokenToServer(String refreshedToken) {
        String url = "https://api.service.example/index.php/updatefcmid";
        AppUtil.showLogMessage("e", "url_fcm", url);
        JSONObject jObject = null;
        // If a put throws, the exception is only printed, and the request still goes out with
        // whatever fields were added before it.
        try {
            jObject = new JSONObject();
            jObject.put("id", mPref.getUserId());
            jObject.put("fcm_id", refreshedToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.POST, url, jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", "FCM_RESPONSE", response.toString());

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
            }
        }) {

            // Returns an empty map, so no extra headers are added to the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        // Hands the request to the queue held by AppController under the tag shown. The request is
        // sent asynchronously, and the callbacks above run later.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "fcm_udpate");
    }

}
