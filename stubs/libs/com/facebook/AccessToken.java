/*
 * Stand-in for AccessToken of the Facebook Android SDK (com.facebook), which cannot be had here.
 * A token of the stand-in sign-in: it names the signed-in account and the permissions granted.
 */
package com.facebook;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final JSONObject mAccount;
    private final Set<String> mPermissions;

    public AccessToken(String token, JSONObject account, Collection<String> permissions) {
        mAccount = account;
        mPermissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    JSONObject getAccount() {
        return mAccount;
    }

    boolean hasPermission(String permission) {
        return mPermissions.contains(permission);
    }
}
