package com.velverix.org.util;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * A Picasso callback that hands the ImageView it was made for to onSuccess and onError.
 */
public abstract class TargetCallback implements Callback {
    private final ImageView target;

    public TargetCallback(ImageView target) {
        this.target = target;
    }

    public abstract void onSuccess(ImageView target);

    public abstract void onError(ImageView target);

    @Override
    public void onSuccess() {
        onSuccess(target);
    }

    @Override
    public void onError() {
        onError(target);
    }
}
