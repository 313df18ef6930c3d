/*
 * Stand-in for Scope of the LinkedIn Mobile SDK (com.linkedin.platform.utils), which cannot be had
 * here. The member permissions a sign-in asks for.
 */
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Scope {

    public static final LIPermission R_BASICPROFILE = new LIPermission();
    public static final LIPermission R_EMAILADDRESS = new LIPermission();

    private final Set<LIPermission> mPermissions;

    private Scope(LIPermission... permissions) {
        mPermissions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(permissions)));
    }

    public static Scope build(LIPermission... permissions) {
        return new Scope(permissions);
    }

    public boolean contains(LIPermission permission) {
        return mPermissions.contains(permission);
    }

    public static class LIPermission {

        private LIPermission() {
        }
    }
}
