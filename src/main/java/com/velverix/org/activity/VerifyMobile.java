/*
 * Checks the user's mobile number in two round trips that both go through sendToServer: first
 * "sendotp" with the number, then "verifyotp" with the code. The code field's visibility is the
 * step marker shared by the click handler and the reply handler. It stays hidden until a sendotp
 * reply succeeds, and after that every submit sends a verification instead. A successful
 * verification writes the mobile number, verify flag and approval into SharedPref before routing,
 * because SplashActivity.openNextScreen reads those saved flags to pick the next screen. The OTP
 * receiver is registered in onCreate and released in onDestroy.
 */
package com.velverix.org.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.model.VerifyOtp;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobile check: the user enters his number and submits, the server sends a one-time code by SMS,
 * IncomingSms fills it in, the user submits it, and once verified he goes on by his saved flags.
 * Its views are bound by VerifyMobile_ViewBinding, so it carries no ButterKnife annotations.
 */
public class VerifyMobile extends AppCompatActivity {
    /**
     * Broadcasts reach the receiver only when their action equals this exact string, character for
     * character.
     */
    public static final String OTP_RESPONSE_ACTION = " com.gojive.in.activity.RESPONSE";
    private static final String TAG = VerifyMobile.class.getSimpleName();
    Button btnSubmit;
    EditText edMobileNumber;
    EditText edOtpNumber;
    Toolbar toolbar;
    TextView tvResendOTP;
    LinearLayout llResendLayout;
    TextView tvCountryName;
    private ProgressBar progressBar;
    private SharedPref mPref;
    private Unbinder unbinder;

    /**
     * It only copies the "otp" extra into the code field, so the user still has to press submit to
     * verify.
     */
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            edOtpNumber.setText(intent.getStringExtra("otp"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        // The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login_verify_mobile);
        TypefaceHelper.getInstance().setTypeface(VerifyMobile.this, "font/Regular.TTF");
        // Shown when a request is sent and hidden again by both the reply listener and the error
        // listener.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_verify_mobile);
        mPref = SharedPref.getInstance(VerifyMobile.this);
        IntentFilter intentFilter = new IntentFilter(OTP_RESPONSE_ACTION);
        // The broadcast's categories must all be present in this filter, so a broadcast carrying
        // only the default category, or none, is matched.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(otpReceiver, intentFilter);
        PermissionUtil mPermissonUtil = PermissionUtil.getInstance(this);
        // Asks only when the check reports the permission as missing; the screen goes on either
        // way.
        if (!mPermissonUtil.checkSmsPermisson()) {
            mPermissonUtil.requestSmsPermisson(VerifyMobile.this);
        }
    }

    /**
     * Submit sends the number for a code, or, once the code field shows, the code; resend asks
     * for a new code to the same number.
     */
    void onSubmitButtonClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit_verfy_mobile:
                // A hidden code field means no code has been sent yet, so submit asks for one; a
                // visible field means submit verifies.
                if (edOtpNumber.getVisibility() != View.VISIBLE) {
                    if (edMobileNumber.getText().toString().trim().isEmpty()) {
                        Toast.makeText(this, "Please enter your mobile number", Toast.LENGTH_SHORT).show();
                    } else {
                        // A null otp leaves the "otp" key out of the body, which then carries only
                        // id and mobile.
                        sendToServer("sendotp", null);
                    }
                } else if (edOtpNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter the OTP", Toast.LENGTH_SHORT).show();
                } else {
                    sendToServer("verifyotp", edOtpNumber.getText().toString().trim());
                }
                break;
            case R.id.text_view_resend_otp:
                // Clears the old code before asking for a new one; the field stays visible, so the
                // next submit still verifies.
                edOtpNumber.setText("");
                sendToServer("sendotp", null);
                break;
        }
    }

    private void sendToServer(final String endpoint, String otp) {
        // When offline, a dialog is shown and the method returns before the progress bar appears,
        // so nothing is sent.
        if (!AppUtil.isConnectedToInternet(VerifyMobile.this)) {
            AppUtil.openInnernetConnectiondilog(VerifyMobile.this);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Read now and captured for the reply; after sendotp the field is disabled, so it still
        // holds the number the code went to.
        final String mobile = edMobileNumber.getText().toString().trim();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", mPref.getUserId());
            jObject.put("mobile", mobile);
            if (otp != null) {
                jObject.put("otp", otp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint name is appended to the base path, so "sendotp" posts to
        // ".../index.php/sendotp".
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.datingapp.example/index.php/" + endpoint, jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", TAG, endpoint + " Response " + response);
                        progressBar.setVisibility(View.GONE);
                        VerifyOtp verifyOtp = new JSONConverter<VerifyOtp>().jsonToObject(response.toString(), VerifyOtp.class);
                        // Comparing with "1".equals also copes with a null status; any other
                        // status shows the server's message and leaves the screen at its current
                        // step.
                        if (!"1".equals(verifyOtp.getStatus())) {
                            AppUtil.showCustomDialog(VerifyMobile.this, response.optString("message"));
                        } else if (endpoint.equals("sendotp")) {
                            // Locking the number and revealing the code field and the resend row
                            // moves the screen to its verification step.
                            edMobileNumber.setEnabled(false);
                            edOtpNumber.setVisibility(View.VISIBLE);
                            llResendLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(VerifyMobile.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            // The flags are saved before routing because both branches below read
                            // them back from SharedPref.
                            mPref.setUserMobile(mobile);
                            mPref.setUserMobileVerfy(verifyOtp.getMob_verify());
                            mPref.setApproval(verifyOtp.getApproval());
                            // In LoginActivity's order: short of home, a user without his identity
                            // card uploads it next.
                            if ("0".equals(response.optString("is_adhar_uploaded"))
                                    && !(mPref.getApproval().equals("1") && mPref.getUserPrefarnceSet().equals("1"))) {
                                // For example, is_adhar_uploaded "0" with approval "0" opens the
                                // upload screen, while approval "1" with preferences set "1" skips
                                // it and goes on to openNextScreen.
                                startActivity(new Intent(VerifyMobile.this, UploadAdharCardActivity.class));
                                finish();
                            } else {
                                // Starts the screen chosen from the saved flags and finishes this
                                // one.
                                SplashActivity.openNextScreen(VerifyMobile.this);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the screen only logs and hides the progress bar, staying at
                // its step so the user can submit again.
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Tagged with the endpoint name, so cancelPendingRequests("sendotp") or ("verifyotp") can
        // cancel requests of that kind.
        AppController.getInstance().addToRequestQueue(jsonObjReq, endpoint);
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the empty catch lets destruction go on.
            unregisterReceiver(otpReceiver);
        } catch (Exception e) {
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
