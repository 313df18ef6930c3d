/*
 * Feeds an ExpandableListView with drawer menu entries. Each DrawerMainMenu becomes a group row
 * with an icon, a title, an optional notification badge and an expand arrow, and its sub-menu
 * strings become child rows. The caller's list is copied at construction, and setNotificationCount
 * is the only way to swap an entry afterwards. Icons are picked by position from fixed arrays, so
 * the order of the menu entries must match the order of those arrays.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.model.DrawerMainMenu;

import java.util.ArrayList;

public class DrawerMenuAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    /**
     * Group icons are indexed directly by group position: entry 0 is used for group 0, entry 1 for
     * group 1, and so on. The drawer list must therefore hold no more than these eleven entries,
     * or getGroupView runs past the array.
     */
    private int[] mainIcon = {R.drawable.description,R.drawable.notification,
            R.drawable.invite_friends, R.drawable.we_promise,R.drawable.need_help,
            R.drawable.chat_with_us, R.drawable.app_settings,R.drawable.feedback,
            R.drawable.terms,R.drawable.home, R.drawable.home};

    /**
     * This is the adapter's own copy of the entries, and its indexes are the group positions the
     * list view asks for.
     */
    private ArrayList<DrawerMainMenu> mArrayListDrawer;

    public DrawerMenuAdapter(Activity mActivity, ArrayList<DrawerMainMenu> mArrayListDrawer) {
        this.mActivity = mActivity;
        // Copying into a new list means that later adds or removes on the caller's list do not
        // change these rows.
        this.mArrayListDrawer = new ArrayList<>();
        this.mArrayListDrawer.addAll(mArrayListDrawer);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions index straight into the group's sub-menu string list.
        ArrayList<String> sunMenuList = mArrayListDrawer.get(groupPosition).getmArrayListSubMenu();
        return sunMenuList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Child icons are indexed by child position, so any group that is shown expanded may have at
     * most three sub-menu strings.
     */
    private int[] submenuIcon = {R.drawable.faq,R.drawable.how_to_use,R.drawable.contact};
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final String submenuName = (String) getChild(groupPosition, childPosition);
        // A recycled row is reused, and a new one is inflated only when none is given.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.layout_sub_menu, null);
        }

        TextView companyName = (TextView) view.findViewById(R.id.text_view_sub_menu_item);
        Typeface face= Typeface.createFromAsset(mActivity.getAssets(), "font/Bold.TTF");
        companyName.setTypeface(face);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon_sub_menu_options);
        // If the sub-menu string is null, the recycled row keeps its previous icon and text.
        if(submenuName != null) {
            imageView.setImageResource(submenuIcon[childPosition]);
            companyName.setText(submenuName);

        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<String> submenusize = mArrayListDrawer.get(groupPosition).getmArrayListSubMenu();
        // A null sub-menu list counts as zero children, which also hides the group's arrow in
        // getGroupView.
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
        // Group ids are plain positions, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View view, ViewGroup parent) {
        DrawerMainMenu categoryDataOfCompany = (DrawerMainMenu) getGroup(groupPosition);

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.layout_main_menu, null);
        }

        TextView heading = (TextView) view.findViewById(R.id.text_view_menu_item);
        TextView notficationcount = (TextView) view.findViewById(R.id.text_notification_count);



        ImageView imageView = (ImageView) view.findViewById(R.id.icon_menu_options);
        ImageView imageViewarrow = (ImageView) view.findViewById(R.id.icon_child_click);

        imageView.setImageResource(mainIcon[groupPosition]);
        heading.setText(categoryDataOfCompany.getTitle());
        Typeface face= Typeface.createFromAsset(mActivity.getAssets(), "font/Bold.TTF");
        heading.setTypeface(face);

        // The badge shows only when the entry has notifications enabled and its count is positive.
        // For example, a count of 3 shows "3", and a count of 0 hides the badge. INVISIBLE keeps
        // the badge's space in the layout.
        if(mArrayListDrawer.get(groupPosition).isNotfication()) {
            if(mArrayListDrawer.get(groupPosition).getNotification() > 0){
                notficationcount.setText(mArrayListDrawer.get(groupPosition).getNotification().toString());
                notficationcount.setVisibility(View.VISIBLE);

            }else {

                notficationcount.setVisibility(View.INVISIBLE);
            }
        }else {
            notficationcount.setVisibility(View.INVISIBLE);
        }


      // The arrow appears only for groups that can expand, using the same child count the list
      // view uses.
      if (getChildrenCount(groupPosition) > 0) {
            imageViewarrow.setVisibility(View.VISIBLE);
        } else {
            imageViewarrow.setVisibility(View.INVISIBLE);
        }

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

    /**
     * The entry at postion is replaced by a remove followed by an add at the same index, so every
     * other entry keeps its position. No notify call is made here, so the caller must refresh the
     * list for the new badge to appear.
     */
    public void setNotificationCount(DrawerMainMenu drawerMainMenu, int postion) {

        mArrayListDrawer.remove(postion);
        mArrayListDrawer.add(postion,drawerMainMenu);

    }
}
