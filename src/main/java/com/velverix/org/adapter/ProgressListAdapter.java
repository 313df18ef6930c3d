/*
 * Supplies a list widget with one row per ProgressListModel; each row holds a social icon and a
 * verify tick. getView reuses a recycled row when one is passed in, keeps the row's ViewHolder in
 * the view's tag, and picks the icon from imageres by position. Positions 0 and 6 show neither
 * image.
 */
package com.velverix.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velverix.org.R;
import com.velverix.org.model.ProgressListModel;

import java.util.ArrayList;

public class ProgressListAdapter extends BaseAdapter {

    int selectedIndex = -1; // selected position
    private Context mContext;
    private ArrayList<ProgressListModel> mAddressDataList;

    /**
     * This array is indexed by list position, so the list may hold at most seven items. Entries 0
     * and 6 are never drawn, because getView hides the images in those rows.
     */
    private int[] imageres = new int[]{R.drawable.facebook_white_progress,
            R.drawable.facebook_white_progress, R.drawable.mobile_white,
            R.drawable.education_white, R.drawable.linkedin,
            R.drawable.adhar, R.drawable.adhar};

    public ProgressListAdapter(Context c, ArrayList<ProgressListModel> itemName) {
        mContext = c;
        mAddressDataList = new ArrayList<>();
        this.mAddressDataList = itemName;
    }

    public int getCount() {
        return mAddressDataList.size();
    }

    public ProgressListModel getItem(int position) {
        return mAddressDataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The row is then inflated and its
        // holder stored in the tag, so later calls get the holder back with getTag() instead of
        // looking up the views again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_row_progress_list_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE keeps the images' space in the layout. Both branches set visibility, so a
        // recycled row never keeps the state of the row it last showed.
        if (position != 0 && position != 6) {
            holder.mImgViewSocial.setImageResource(imageres[position]);
            holder.mImgViewVerify.setVisibility(View.VISIBLE);
            holder.mImgViewSocial.setVisibility(View.VISIBLE);
        } else {
            holder.mImgViewVerify.setVisibility(View.INVISIBLE);
            holder.mImgViewSocial.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    static class ViewHolder {
        private ImageView mImgViewSocial, mImgViewVerify;

        public ViewHolder(View view) {
            mImgViewSocial = (ImageView) view.findViewById(R.id.facebook_profile);
            mImgViewVerify = (ImageView) view.findViewById(R.id.facbook_tick);
        }
    }
}
