package com.velverix.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.velverix.org.R;
import com.velverix.org.util.SharedPref;

/**
 * The launcher: a signed-in user goes to the screen that his saved flags call for, in the order
 * LoginActivity routes the sign-in reply; anyone else goes to the sign-in screen.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen(SplashActivity.this);
            }
        }, SPLASH_TIME);
    }

    /**
     * Starts the screen that the saved sign-in flags call for and finishes the given screen.
     * Also used by VerifyMobile once the mobile is verified.
     */
    static void openNextScreen(Activity activity) {
        SharedPref mPref = SharedPref.getInstance(activity);
        Class<?> next = LoginActivity.class;
        if (mPref.isLogin()) {
            if (mPref.getUserMobileVerfy().equals("1")
                    && mPref.getApproval().equals("1")
                    && mPref.getUserPrefarnceSet().equals("1")) {
                next = NewFragmentDrawer.class;
            } else if (mPref.getUserMobileVerfy().equals("0")) {
                next = VerifyMobile.class;
            } else if ((mPref.getUserMobileVerfy().equals("1") && mPref.getApproval().equals("0"))
                    || (mPref.getApproval().equals("2"))) {
                next = UserProfileActivity.class;
            } else if (mPref.getUserMobileVerfy().equals("1")
                    && mPref.getApproval().equals("1")
                    && mPref.getUserPrefarnceSet().equals("0")) {
                next = PrefrencesActivity.class;
            }
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
