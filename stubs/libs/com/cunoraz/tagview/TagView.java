/*
 * Stand-in for TagView of the TagView library (com.cunoraz.tagview), which no registry serves in the
 * version with public Tag fields. It shows each tag as a rounded label and wraps them into rows.
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velverix.stub.widget.TagFlowLayout;

import java.util.List;

public class TagView extends TagFlowLayout {

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the tags after those already shown.
     */
    public void addTags(List<Tag> tags) {
        for (Tag tag : tags) {
            addView(createTagView(tag));
        }
    }

    private View createTagView(Tag tag) {
        TextView label = new TextView(getContext());
        label.setText(tag.isDeletable ? tag.text + "  \u00D7" : tag.text);
        label.setTextColor(tag.tagTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER);
        label.setPadding(dp(10), dp(5), dp(10), dp(5));
        if (tag.background != null) {
            label.setBackground(tag.background);
        } else {
            GradientDrawable box = new GradientDrawable();
            box.setColor(tag.layoutColor);
            box.setCornerRadius(dp(tag.radius));
            label.setBackground(box);
        }
        return label;
    }
}
