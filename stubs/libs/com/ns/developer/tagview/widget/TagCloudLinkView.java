/*
 * Stand-in for TagCloudLinkView of the TagCloudLinkView library (com.ns.developer.tagview), which no
 * registry serves. Tags are collected with add() and shown, wrapped into rows, by drawTags(). Once a
 * delete listener is set, each tag shows a delete mark whose tap removes that tag and reports it.
 */
package com.ns.developer.tagview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ns.developer.tagview.entity.Tag;
import com.velverix.stub.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TagCloudLinkView extends TagFlowLayout {

    public interface OnTagDeleteListener {
        void onTagDeleted(Tag tag, int position);
    }

    private final List<Tag> mTags = new ArrayList<>();
    private OnTagDeleteListener mDeleteListener;

    public TagCloudLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void add(Tag tag) {
        mTags.add(tag);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
        if (getChildCount() > 0) {
            drawTags();
        }
    }

    /**
     * Shows the tags added so far, replacing what was shown before.
     */
    public void drawTags() {
        removeAllViews();
        for (Tag tag : mTags) {
            addView(createTagView(tag));
        }
    }

    private View createTagView(final Tag tag) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(10), dp(5), dp(10), dp(5));
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.parseColor("#EEEEEE"));
        box.setStroke(dp(1), Color.parseColor("#AAAAAA"));
        box.setCornerRadius(dp(12));
        item.setBackground(box);

        TextView label = new TextView(getContext());
        label.setText(tag.getText());
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.addView(label);

        if (mDeleteListener != null) {
            TextView delete = new TextView(getContext());
            delete.setText("\u00D7");
            delete.setTextColor(Color.parseColor("#CC0000"));
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            delete.setPadding(dp(8), 0, 0, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mTags.indexOf(tag);
                    if (position < 0) {
                        return;
                    }
                    mTags.remove(position);
                    drawTags();
                    if (mDeleteListener != null) {
                        mDeleteListener.onTagDeleted(tag, position);
                    }
                }
            });
            item.addView(delete);
        }
        return item;
    }
}
