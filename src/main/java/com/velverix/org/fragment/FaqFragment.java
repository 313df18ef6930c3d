/*
 * Shows a fixed set of frequently asked questions in an expandable list, where tapping a question
 * opens its answer. onCreateView inflates the layout and keeps the hosting activity as the
 * context. onViewCreated then finds the list and builds the answer list before the question list
 * that refers to it. It hands the questions to FaqAdapter and installs the listeners. The expand
 * listener remembers the last opened group so that opening a different one collapses it.
 */
package com.velverix.org.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.adapter.FaqAdapter;
import com.velverix.org.model.FaqQuestionAnswerModel;

import java.util.ArrayList;

public class FaqFragment extends Fragment {

    private Context mContext;
    private ExpandableListView mExpandableList;
    /**
     * Index of the group expanded most recently; -1 means none has been expanded since the view
     * was built, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;
    private ArrayList<FaqQuestionAnswerModel> mArryListFaq;
    private FaqAdapter mAdapter;
    private ArrayList<String> mArrlistAnser;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set only here, so it stays null until the view is created; later code casts it to
        // Activity and passes it to the adapter.
        mContext = getActivity();
        return inflater.inflate(R.layout.layout_fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.getInstance().setTypeface((Activity) mContext, "font/Regular.TTF");
        // Must run first, because every later step dereferences mExpandableList.
        findIdsetListner(view);
        // Answers are built before questions because papulateList passes mArrlistAnser into each
        // model; reversing the two calls would give every question a null answer list.
        papulateAnser();
        papulateList();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int width = displaymetrics.widthPixels;
        // The post defers the bounds change until the current main-thread message, including the
        // rest of this method, has finished. With a width of 1080 px and density 3, the indicator
        // spans 1080 - 150 = 930 to 1080 - 60 = 1020.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mExpandableList.setIndicatorBounds(width - GetPixelFromDips(50), width
                        - GetPixelFromDips(20));
            }

        });
        mAdapter = new FaqAdapter(mContext,mArryListFaq);
        mExpandableList.setAdapter(mAdapter);
        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false keeps the default handling, so a tap still expands or collapses
                // the group.
                return false;
            }
        });

        mExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        // Keep only one group expanded at a time
        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a different group collapses the previous one; the first expansion, or
                // re-expanding the same index, collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    mExpandableList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
    }
    /**
     * Converts a dp value to whole pixels with the screen density; adding 0.5 before the int cast
     * rounds to nearest, e.g. 25 dp at density 1.5 gives (int)(37.5 + 0.5) = 38.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }
    private void papulateAnser() {
        mArrlistAnser = new ArrayList<String>();
        mArrlistAnser.add("I have implemented Android Navigation drawer in my application. I am able to open/close the drawer when user touches the out side of navigation drawer. Can any one of you help me in detect the touch/click event when user touch/click out side the navigation drawer.");

    }

    /**
     * papulate the array list
     */
    private void papulateList() {
        // Four entries that all hold the same mArrlistAnser instance, so a change to that list
        // appears under every question.
        mArryListFaq = new ArrayList<FaqQuestionAnswerModel>();
        mArryListFaq.add(new FaqQuestionAnswerModel("Will i remain Anonymous when book date?",mArrlistAnser));
        mArryListFaq.add(new FaqQuestionAnswerModel("Will i remain Anonymous when book date?",mArrlistAnser));
        mArryListFaq.add(new FaqQuestionAnswerModel("Will i remain Anonymous when book date?",mArrlistAnser));
        mArryListFaq.add(new FaqQuestionAnswerModel("Will i remain Anonymous when book date?",mArrlistAnser));
    }

    /**
     * fetch view element Id's
     * @param view
     */
    private void findIdsetListner(View view) {
        mExpandableList = (ExpandableListView)view.findViewById(R.id.faqs_expandable_list);

    }
}
