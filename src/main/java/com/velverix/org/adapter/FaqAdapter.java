/*
 * Shows an FAQ as an expandable list. Each FaqQuestionAnswerModel is a group row showing its
 * question, and each string in its answer list is a child row beneath it. The model list is copied
 * at construction, so later changes to the caller's list do not reach this adapter. Both kinds of
 * row use a regular-weight font loaded from the app assets on each bind.
 */
package com.velverix.org.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.model.FaqQuestionAnswerModel;

import java.util.ArrayList;

public class FaqAdapter extends BaseExpandableListAdapter {
    private ArrayList<FaqQuestionAnswerModel> mArrayListDrawer;
    private Context context ;
    public FaqAdapter(Context context, ArrayList<FaqQuestionAnswerModel> mArrayListDrawer) {
        this.context = context;
        // Copying the list means the adapter keeps its own set of questions, independent of the
        // caller's list.
        this.mArrayListDrawer = new ArrayList<>();
        this.mArrayListDrawer.addAll(mArrayListDrawer);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions index directly into the group's answer list.
        ArrayList<String> sunMenuList = mArrayListDrawer.get(groupPosition).getmAnswerList();
        return sunMenuList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final String submenuName = (String) getChild(groupPosition, childPosition);
        // A recycled answer row is reused, and the layout is inflated only when none is passed in.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.layout_faq_answer_sub_menu, null);
        }

        TextView answer = (TextView) view.findViewById(R.id.text_view_faq_answer);
        Typeface face= Typeface.createFromAsset(context.getAssets(), "font/Regular.TTF");
        answer.setTypeface(face);
        answer.setText(submenuName);
            return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<String> submenusize = mArrayListDrawer.get(groupPosition).getmAnswerList();
        // A null answer list counts as zero children, so that question cannot be expanded.
        return submenusize != null ? submenusize.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mArrayListDrawer.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mArrayListDrawer.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, which hasStableIds declares stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View view, ViewGroup parent) {
        FaqQuestionAnswerModel categoryDataOfCompany = (FaqQuestionAnswerModel) getGroup(groupPosition);

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A question row is inflated only when the list view has no recycled row to offer.
            view = infalInflater.inflate(R.layout.layout_faq_question_title, null);
        }
        TextView question = (TextView) view.findViewById(R.id.text_view_question);
        Typeface face= Typeface.createFromAsset(context.getAssets(), "font/Regular.TTF");
        question.setTypeface(face);
        // The question text comes from the group model fetched by position above.
        question.setText(categoryDataOfCompany.getmQuestion());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
