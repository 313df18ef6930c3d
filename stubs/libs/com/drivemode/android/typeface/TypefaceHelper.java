/*
 * Stand-in for TypefaceHelper of the android-typeface-helper library (com.drivemode.android.typeface),
 * which no registry serves. It loads a font from the app's assets once and applies it to every
 * TextView (and subclass) of an activity or a view tree.
 */
package com.drivemode.android.typeface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceHelper {

    private static TypefaceHelper sHelper;

    private final Application mApplication;
    private final Map<String, Typeface> mCache = new HashMap<>();

    private TypefaceHelper(Application application) {
        mApplication = application;
    }

    /**
     * Must run once (in the Application's onCreate) before getInstance.
     */
    public static synchronized void initialize(Application application) {
        if (sHelper == null || sHelper.mApplication != application) {
            sHelper = new TypefaceHelper(application);
        }
    }

    public static synchronized TypefaceHelper getInstance() {
        if (sHelper == null) {
            throw new IllegalStateException("TypefaceHelper.initialize(Application) must be called first");
        }
        return sHelper;
    }

    /**
     * Applies the asset font to every TextView of the activity's content.
     */
    public void setTypeface(Activity activity, String typefaceName) {
        setTypeface(activity.getWindow().getDecorView(), typefaceName);
    }

    /**
     * Inflates the layout and applies the asset font to every TextView in it.
     */
    public View setTypeface(Context context, @LayoutRes int layoutId, String typefaceName) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return setTypeface(view, typefaceName);
    }

    /**
     * Applies the asset font to the view and every TextView below it.
     */
    public <V extends View> V setTypeface(V view, String typefaceName) {
        Typeface typeface = getTypeface(typefaceName);
        apply(view, typeface);
        return view;
    }

    private synchronized Typeface getTypeface(String typefaceName) {
        Typeface typeface = mCache.get(typefaceName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mApplication.getAssets(), typefaceName);
            mCache.put(typefaceName, typeface);
        }
        return typeface;
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
