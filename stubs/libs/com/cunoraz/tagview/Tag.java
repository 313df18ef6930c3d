/*
 * Stand-in for Tag of the TagView library (com.cunoraz.tagview), which no registry serves in the
 * version with public fields. One tag and how it is drawn by TagView.
 */
package com.cunoraz.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Tag {

    public String text;
    public int tagTextColor = Color.WHITE;
    public int layoutColor = Color.parseColor("#888888");
    /** Corner radius in dp. */
    public float radius = 5f;
    /** Drawn instead of the rounded layoutColor box when set. */
    public Drawable background;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
