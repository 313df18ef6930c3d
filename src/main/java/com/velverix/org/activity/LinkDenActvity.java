/*
 * Runs a LinkedIn SDK sign-in and then a single profile read, finishing the activity on every
 * path. The steps chain through callbacks: the AuthListener given to LISessionManager.init calls
 * getPublicProfileUrl only on success. The ApiListener then sets the result and finishes. A caller
 * must check for result code 333, not RESULT_OK, to find the URL.
 */
package com.velverix.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

/**
 * Signs the member in to LinkedIn, reads the public profile URL and finishes with result code 333
 * and the URL in the "result" extra. A failed sign-in or profile read finishes with no result.
 */
public class LinkDenActvity extends AppCompatActivity {
    private static final String host = "api.linkedin.com";
    /**
     * The v1 field selector asks only for the member's id and public profile URL.
     */
    private static final String profileUrl = "https://" + host + "/v1/people/~:(id,public-profile-url)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the basic-profile scope is requested; the final true lets the SDK offer the store
        // page when the LinkedIn app is not installed.
        LISessionManager.getInstance(getApplicationContext()).init(LinkDenActvity.this, Scope.build(Scope.R_BASICPROFILE), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                getPublicProfileUrl();
            }

            @Override
            public void onAuthError(LIAuthError error) {
                // The application context keeps the Toast valid after finish.
                Toast.makeText(getApplicationContext(), "failed " + error.toString(), Toast.LENGTH_LONG).show();
                finish();
            }
        }, true);
    }

    private void getPublicProfileUrl() {
        APIHelper.getInstance(getApplicationContext()).getRequest(LinkDenActvity.this, profileUrl, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                Intent returnIntent = new Intent();
                // optString gives "" when the field is absent, so the extra may be empty but is
                // not null.
                returnIntent.putExtra("result", apiResponse.getResponseDataAsJson().optString("publicProfileUrl"));
                setResult(333, returnIntent);
                finish();
            }

            @Override
            public void onApiError(LIApiError error) {
                Toast.makeText(getApplicationContext(), "failed " + error.toString(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The LinkedIn app answers the sign-in here.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
    }
}
