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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ns.developer.tagview.entity.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagCloudLinkView extends ViewGroup {

    public interface OnTagDeleteListener {
        void onTagDeleted(Tag tag, int position);
    }

    private final List<Tag> mTags = new ArrayList<>();
    private final int mSpacing;
    private OnTagDeleteListener mDeleteListener;

    public TagCloudLinkView(Context context) {
        this(context, null);
    }

    public TagCloudLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = dp(6);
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

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            usedWidth = Math.max(usedWidth, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
