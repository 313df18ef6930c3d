package com.velverix.org.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A static key-value store over one preferences file. AppController.onCreate calls init before
 * any screen reads or writes it.
 */
public class Remember {
    private static SharedPreferences mPreferences;

    public static void init(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
