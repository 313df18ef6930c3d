/*
 * Reads one GPS position and posts it as JSON, with the stored user id, to updatelocation through
 * the app's Volley queue. The service stops itself when the reply or the error arrives.
 */
package com.velverix.org.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.GPSTracker;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by the "DateTrack" push: sends this device's position to updatelocation, so the partner
 * can track the user on the way to the date, then stops. Without a fix nothing is sent.
 */
public class SendLocationService extends Service {

    private static final String TAG = SendLocationService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        GPSTracker gps = new GPSTracker(this);
        // Without location access or a network, this start ends at once, and START_NOT_STICKY
        // keeps the system from restarting the service later.
        if (!gps.canGetLocation() || !AppUtil.isConnectedToInternet(this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", SharedPref.getInstance(this).getUserId());
            // Coordinates are sent as strings, so 12.5 becomes "12.5".
            jObject.put("lati", "" + gps.getLatitude());
            jObject.put("longi", "" + gps.getLongitude());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The JSONObject built above is sent as the POST body, and the reply is parsed as a
        // JSONObject.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/index.php/updatelocation", jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtil.showLogMessage("e", "response", response.toString());
                // stopSelf(startId) stops the service only if no newer start has arrived, so a
                // later push still gets its own request through.
                stopSelf(startId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                stopSelf(startId);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "send_location");
        // Returns before the request finishes; the listeners above end the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
