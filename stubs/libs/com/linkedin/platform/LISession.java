/*
 * Stand-in for LISession of the LinkedIn Mobile SDK (com.linkedin.platform), which cannot be had
 * here. The signed-in member's account and the scope granted to it.
 */
package com.linkedin.platform;

import com.linkedin.platform.utils.Scope;

import org.json.JSONObject;

public class LISession {

    private JSONObject mAccount;
    private Scope mScope;

    LISession() {
    }

    synchronized void signIn(JSONObject account, Scope scope) {
        mAccount = account;
        mScope = scope;
    }

    synchronized JSONObject getAccount() {
        return mAccount;
    }

    synchronized Scope getScope() {
        return mScope;
    }

    public synchronized boolean isValid() {
        return mAccount != null;
    }
}
