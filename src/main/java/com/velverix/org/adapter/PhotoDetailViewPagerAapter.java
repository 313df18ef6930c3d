/*
 * Supplies one full-size ImageView per URL to a ViewPager. instantiateItem builds the view, starts
 * its Picasso load, adds it to the container and returns it as the page's key. isViewFromObject
 * then matches pages by identity, and destroyItem removes that same view.
 */
package com.velverix.org.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velverix.org.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of the profile detail's photo pager: each photo URL shown full size, with the default user
 * icon while it loads and when it fails.
 */
public class PhotoDetailViewPagerAapter extends PagerAdapter {
    private Context mContext;
    private List<String> mPhotos;

    public PhotoDetailViewPagerAapter(Context context, List<String> photos) {
        mContext = context;
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, which the adapter holds by reference rather
        // than copying.
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(mContext).load(mPhotos.get(position)).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
