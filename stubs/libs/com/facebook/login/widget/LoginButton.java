/*
 * Stand-in for LoginButton of the Facebook Android SDK (com.facebook.login.widget), which cannot be
 * had here. A click first runs the listener the app set, then signs in through LoginManager with the
 * read permissions set on the button.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private List<String> mReadPermissions = new ArrayList<>();
    private OnClickListener mExternalOnClickListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Facebook");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExternalOnClickListener != null) {
                    mExternalOnClickListener.onClick(v);
                }
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), mReadPermissions);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        mReadPermissions = new ArrayList<>(permissions);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mExternalOnClickListener = l;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
