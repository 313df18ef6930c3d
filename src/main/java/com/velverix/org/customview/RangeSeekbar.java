package com.velverix.org.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view the preferences layout names by this class. The screen only looks it up; the age range
 * itself is picked on its MultiSlider.
 */
public class RangeSeekbar extends View {

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
