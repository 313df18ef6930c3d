/*
 * Stand-in for SimpleRatingBar of the SimpleRatingBar library (com.iarcuschin.simpleratingbar), which
 * no registry serves. Five stars; touching or dragging over them sets a whole-star rating, which is
 * reported to the listener when the finger lifts.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only the touch-set rating, a change listener and getRating are offered; unlike the library,
 * there is no setRating, and the star count, colors and star size cannot be changed.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int NUMBER_OF_STARS = 5;

    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;
    private OnRatingBarChangeListener mListener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes to View only, so layout attributes such as srb_numberOfStars or the
     * srb_ colors have no effect here; the fill and border colors and the 1.5 dp border are fixed.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFilledPaint.setStyle(Paint.Style.FILL);
        mFilledPaint.setColor(Color.parseColor("#FFC107"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(1.5f));
        mBorderPaint.setColor(Color.parseColor("#B27F00"));
        setClickable(true);
    }

    public float getRating() {
        return mRating;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) dp(36);
        setMeasuredDimension(
                resolveSize(star * NUMBER_OF_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mRating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mRating = ratingAt(event.getX());
                invalidate();
                performClick();
                if (mListener != null) {
                    mListener.onRatingChanged(this, mRating, true);
                }
                return true;
            default:
                return true;
        }
    }

    private float ratingAt(float x) {
        float starWidth = starSize();
        if (starWidth <= 0) {
            return mRating;
        }
        float stars = (float) Math.ceil((x - getPaddingLeft()) / starWidth);
        return Math.max(0, Math.min(NUMBER_OF_STARS, stars));
    }

    private float starSize() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUMBER_OF_STARS;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            buildStar(getPaddingLeft() + size * i + size / 2, getPaddingTop() + size / 2, size * 0.45f);
            if (i < mRating) {
                canvas.drawPath(mStar, mFilledPaint);
            }
            canvas.drawPath(mStar, mBorderPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        mStar.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
