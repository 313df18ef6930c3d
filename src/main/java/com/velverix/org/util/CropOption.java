/*
 * Groups a title, an icon and a launch intent as public mutable fields.
 */
package com.velverix.org.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
