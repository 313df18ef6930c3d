/*
 * Stand-in for ParallaxScrollView of the ParallaxScroll library (com.nirhart.parallaxscroll.views),
 * which no registry serves. A ScrollView whose content's first view scrolls slower than the rest.
 */
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {

    private static final float PARALLAX_FACTOR = 1.9f;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                View parallaxView = content.getChildAt(0);
                // Moving it down by part of the scroll makes it travel up slower than the content.
                parallaxView.setTranslationY(t - t / PARALLAX_FACTOR);
            }
        }
    }
}
