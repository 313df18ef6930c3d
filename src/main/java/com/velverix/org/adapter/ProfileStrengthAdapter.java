/*
 * Shows a fixed list of five verification rows. Each row has an icon, a name, and a check or
 * uncheck mark taken from a single ProfileStrengthDataModel. The icon and name arrays are
 * parallel: index n of each describes row n, and getItemCount uses the icon array's length, so the
 * two arrays must keep the same length and order. onBindViewHolder chooses which flag to read by
 * comparing the row's icon with each known drawable.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.model.ProfileStrengthDataModel;

public class ProfileStrengthAdapter extends RecyclerView.Adapter<ProfileStrengthAdapter.MyViewHolder> {
    private final ProfileStrengthDataModel mData;
    private final Activity activity;
    /**
     * Row order is set by these two arrays. Reordering one without the other pairs icons with the
     * wrong names and with the wrong verification flags.
     */
    private int[] socilaIcon = new int[]{R.drawable.ic_facebook, R.drawable.ic_mobile,
            R.drawable.ic_book, R.drawable.ic_linkedin, R.drawable.ic_profile};
    private String[] socalmediaName = new String[]{"Facebook", "Mobile", "Education", "LinkedIn",
            "Adhaar Card"};

    public ProfileStrengthAdapter(Activity activity, ProfileStrengthDataModel mData) {
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_strienght_row_lay_out, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.mImageViewSocial.setImageResource(socilaIcon[position]);
        holder.mTextViewSocailMediaName.setText(socalmediaName[position]);

        // Only one of the five if-blocks matches any row, because the five icons differ. The
        // matching block sets the check mark when its flag is "1" and the uncheck mark for any
        // other value. Example: position 2 is ic_book, so getEdu_docs() decides, and "1" shows the
        // check. Each row's flag getter must return non-null.
        if (socilaIcon[position] == R.drawable.ic_facebook &&
                mData.getFacebook().equals("1")) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_check_icon));
        } else if (socilaIcon[position] == R.drawable.ic_facebook) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_uncheck_icon));
        }

        if (socilaIcon[position] == R.drawable.ic_mobile &&
                mData.getMobile().equals("1")) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_check_icon));
        } else if (socilaIcon[position] == R.drawable.ic_mobile) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_uncheck_icon));
        }

        if (socilaIcon[position] == R.drawable.ic_book &&
                mData.getEdu_docs().equals("1")) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_check_icon));
        } else if (socilaIcon[position] == R.drawable.ic_book) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_uncheck_icon));
        }

        if (socilaIcon[position] == R.drawable.ic_linkedin &&
                mData.getLinkedin().equals("1")) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_check_icon));
        } else if (socilaIcon[position] == R.drawable.ic_linkedin) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_uncheck_icon));
        }

        if (socilaIcon[position] == R.drawable.ic_profile &&
                mData.getAdahar_card().equals("1")) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_check_icon));
        } else if (socilaIcon[position] == R.drawable.ic_profile) {
            holder.mImageViewVeriFy.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_uncheck_icon));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the icon array rather than from the model, so the list always has
        // five rows, however the model is filled.
        return socilaIcon.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageViewSocial, mImageViewVeriFy;
        private TextView mTextViewSocailMediaName;

        public MyViewHolder(View itemView) {
            super(itemView);

            mImageViewSocial = (ImageView) itemView.findViewById(R.id.socila_icon);
            mImageViewVeriFy = (ImageView) itemView.findViewById(R.id.verifr_icon);

            mTextViewSocailMediaName = (TextView) itemView
                    .findViewById(R.id.textview_social_media_name);
        }
    }
}
