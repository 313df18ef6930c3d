/*
 * Reserves a gap before every item except the first and paints the divider drawable inside it.
 * getItemOffsets sizes the gap and onDraw fills it, and both call isHorizontal. A layout manager
 * that is not a LinearLayoutManager is therefore treated as vertical.
 */
package com.velverix.org.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the items of a list: a line of the drawable's width between
 * the items of a horizontal list, of its height between those of a vertical one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Context context, @DrawableRes int divider) {
        mDivider = ContextCompat.getDrawable(context, divider);
    }

    private static boolean isHorizontal(RecyclerView parent) {
        return parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and neither does a view whose position is NO_POSITION (-1), such
        // as one being removed.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (isHorizontal(parent)) {
            outRect.left = mDivider.getIntrinsicWidth();
        } else {
            outRect.top = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the same items that getItemOffsets gave no gap, so a divider is drawn only
            // where space was reserved.
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The divider ends at the child's left edge less its margin; with left 120, margin
                // 8 and width 2 it spans x 110 to 112.
                int right = child.getLeft() - params.leftMargin;
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                // Likewise in a vertical list: with top 300, margin 0 and height 1, the divider
                // spans y 299 to 300 across the padded width.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            }
            mDivider.draw(c);
        }
    }
}
