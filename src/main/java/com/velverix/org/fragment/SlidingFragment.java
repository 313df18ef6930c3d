/*
 * Shows one welcome-tour page: newInstance puts a layout resource id into the fragment's arguments
 * and onCreateView inflates that layout.
 */
package com.velverix.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the welcome tour: shows the layout it was made with.
 */
public class SlidingFragment extends Fragment {
    private static final String ARG_LAYOUT = "layout_res_id";

    /**
     * Pages must be made here, because onCreateView reads the id from the arguments Bundle, which
     * the system restores when it recreates the fragment, so the page keeps its layout.
     */
    public static SlidingFragment newInstance(int layoutResId) {
        SlidingFragment fragment = new SlidingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
    }
}
