/*
 * Builds the user's invite link once in onCreate, shows it, and passes the same string to the
 * system share sheet when the invite button is tapped.
 */
package com.velverix.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.util.SharedPref;

/**
 * Invite friends: shows the user's invite link (the store page with the user's referral id as the
 * campaign, as the ask-out screen shares it) and shares it as text.
 */
public class InviteFriendsActivity extends AppCompatActivity {
    private TextView mTextViewInviteLink;
    private Button mButtonInvite;
    private SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.home_title_invite);
        setContentView(R.layout.activity_invite_friends);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPref = SharedPref.getInstance(this);
        mTextViewInviteLink = (TextView) findViewById(R.id.text_view_invite_link);
        mButtonInvite = (Button) findViewById(R.id.button_invite);
        // %3D and %26 are the URL-encoded "=" and "&", so the store's referrer parameter carries
        // several utm pairs; the referral id is read from SharedPref when the screen is created.
        final String link = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dgoogle%26utm_medium%3Dcpc%26utm_campaign=" + mPref.getRefferId();
        mTextViewInviteLink.setText(link);
        mButtonInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteYourFriend(link);
            }
        });
    }

    /**
     * ACTION_SEND with type text/plain lets the user pick any app that accepts shared text; the
     * link is the whole message.
     */
    private void inviteYourFriend(String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
