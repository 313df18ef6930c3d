/*
 * Supplies the pages of a six-page slide pager; each page is a SlidingFragment built from a
 * welcome layout chosen by position. FragmentStatePagerAdapter calls getItem whenever it needs a
 * page's fragment, and getCount limits positions to 0 through 5.
 */
package com.velverix.org.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velverix.org.R;
import com.velverix.org.fragment.SlidingFragment;

public class ScreenSlidePagerAdapterNew extends FragmentStatePagerAdapter {
    /**
     * The number of pages to show.
     */
    static final int NUM_PAGES = 6;

    public ScreenSlidePagerAdapterNew(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment tp = null;
        // Positions 2 and 3 use welcome_fragment04 and then welcome_fragment03, in that order.
        // Case 6 is reached only if NUM_PAGES is raised above 6, and a position with no case
        // returns null.
        switch (position) {
            case 0:
                tp = SlidingFragment.newInstance(R.layout.welcome_fragment01);
                break;
            case 1:
                tp = SlidingFragment.newInstance(R.layout.welcome_fragment02);
                break;
            case 2:
                tp = SlidingFragment.newInstance(R.layout.welcome_fragment04);
                break;

            case 3:
                tp = SlidingFragment.newInstance(R.layout.welcome_fragment03);
                break;
            case 4:
                tp = SlidingFragment.newInstance(R.layout.welcome_fragment05);
                break;
            case 5:
                tp = SlidingFragment.newInstance
                        (R.layout.welcome_fragment06);
                break;

            case 6:
                tp = SlidingFragment.newInstance
                        (R.layout.welcome_fragment5);
                break;
        }
        return tp;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
