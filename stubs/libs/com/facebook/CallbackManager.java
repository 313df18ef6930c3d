/*
 * Stand-in for CallbackManager of the Facebook Android SDK (com.facebook), which cannot be had here.
 * The stand-in sign-in hands its result straight to the callback registered on LoginManager, so no
 * activity result is ever waiting here and onActivityResult leaves every result to the activity.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * Returns true if the result belonged to the SDK; the stand-in has none pending.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
