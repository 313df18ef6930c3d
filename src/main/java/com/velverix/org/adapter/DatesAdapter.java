/*
 * Fills a list of date rows from DateDataModel entries. Each row shows the name with age, the date
 * and time split out by AppUtil.getDateFormte, height, cafe name, message, about-me text and a
 * round profile picture that opens full screen when tapped. The first getView call of each adapter
 * instance opens a tutorial overlay dialog whose progress is kept in SharedPref: the full overlay
 * image first, then the small one, then nothing on later lists. The list passed in is kept by
 * reference, so rows reflect the caller's current entries.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.model.DateDataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is DatesAdapter class to set up data in dates list
 */
public class DatesAdapter extends BaseAdapter {
    /**
     * Needs to be an Activity because the dialogs created from it need a window; it also supplies
     * assets and resources.
     */
    private Activity mContext;
    private List<DateDataModel> mdatesArrayList;
    /**
     * Holds the two persisted tutorial flags that overLayImagesMethod reads and writes.
     */
    private SharedPref mPref;

    /**
     * The list is kept by reference and is not copied.
     */
    public DatesAdapter(Activity c, List<DateDataModel> itemName) {
        mContext = c;
        mdatesArrayList = new ArrayList<>();
        mdatesArrayList = itemName;
        mPref = SharedPref.getInstance(mContext);
    }

    @Override
    public int getCount() {
        return mdatesArrayList.size();
    }

    @Override
    public DateDataModel getItem(int position) {
        return mdatesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int selectedIndex = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout's own root layout params are dropped and the ListView
            // supplies default ones.
            convertView = inflater.inflate(R.layout.layout_list_view_dates_custom_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fonts are read from the app assets on each bind. The name uses the bold face and
        // every other text view uses the regular one.
        Typeface tfNameRegular = Typeface.createFromAsset(mContext.getAssets(), "font/Regular.TTF");
        Typeface tfDateBold = Typeface.createFromAsset(mContext.getAssets(), "font/Bold.TTF");
        holder.mTextViewUserName.setTypeface(tfDateBold);
        holder.mTextViewDates.setTypeface(tfNameRegular);
        holder.mTextViewHeight.setTypeface(tfNameRegular);
        holder.mTextViewTime.setTypeface(tfNameRegular);
        holder.mTextViewProfile.setTypeface(tfNameRegular);
        holder.mTextViewLocation.setTypeface(tfNameRegular);
        // Age, height, cafe name and profile picture must not be null, because equals is called on
        // them directly. Only the message is checked for null. Name and age are joined the same
        // way as elsewhere, for example "Ann Lee,29".
        if (!(mdatesArrayList.get(position).getAge().equals("")))
            holder.mTextViewUserName.setText(mdatesArrayList.get(position).getFirstname() + " " + mdatesArrayList.get(position).getLastname() + "," + mdatesArrayList.get(position).getAge());

        else
            holder.mTextViewUserName.setText(mdatesArrayList.get(position).getFirstname() + " " + mdatesArrayList.get(position).getLastname());

        // The date text is the day, month and year pieces joined by single spaces, and the time
        // piece goes to its own view.
        DateType dateType = AppUtil.getDateFormte(mdatesArrayList.get(position).getDate_time());
        holder.mTextViewDates.setText(dateType.getDay() + " " + dateType.getMonth() + " " + dateType.getYear());
        holder.mTextViewTime.setText(dateType.getTime());

        // Uses the same height format as the ask-out list: the first character, the R.string.quote
        // text, then the third '#' piece. Fewer than three pieces throws
        // ArrayIndexOutOfBoundsException. An empty value sets empty text, so a reused row does not
        // keep an old height.
        if (!(mdatesArrayList.get(position).getHeight().equals(""))) {
            String[] height = mdatesArrayList.get(position).getHeight().trim().split("\\#");
            holder.mTextViewHeight.setText(mdatesArrayList.get(position).getHeight().charAt(0) + mContext.getResources().getString(R.string.quote) + height[2]);

        } else
            holder.mTextViewHeight.setText("");

        if (!(mdatesArrayList.get(position).getCafe_name().equals(""))) {
            holder.mTextViewLocation.setText(mdatesArrayList.get(position).getCafe_name());
        } else
            holder.mTextViewLocation.setText("");

        // A null or empty message clears the text, so a reused row shows no earlier message.
        if (mdatesArrayList.get(position).getMessage() == null || mdatesArrayList.get(position).getMessage().equals(""))
            holder.mTextViewDateCancel.setText("");
        else
            holder.mTextViewDateCancel.setText(mdatesArrayList.get(position).getMessage());

        holder.mTextViewProfile.setText(mdatesArrayList.get(position).getUser_about_me());
        // With a URL, ic_user shows while the picture loads, both callbacks hide the spinner, and
        // a failed load puts ic_user back.
        if (!(mdatesArrayList.get(position).getProfile_picture().equals(""))) {

            Picasso.with(mContext).load(mdatesArrayList.get(position).getProfile_picture())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_user))
                    .into(holder.mImageViewUser, new TargetCallback(holder.mImageViewUser) {
                        @Override
                        public void onSuccess(ImageView target) {
                            holder.mPregressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ImageView target) {
                            holder.mPregressBar.setVisibility(View.GONE);
                            holder.mImageViewUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user));
                        }
                    });
            // The URL is read from the list again when tapped, using the position captured at bind
            // time.
            holder.mImageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageInView(mdatesArrayList.get(position).getProfile_picture());

                }
            });
        } else {
            // A recycled row drops the earlier row's picture and tap handler.
            Picasso.with(mContext).cancelRequest(holder.mImageViewUser);
            holder.mImageViewUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user));
            holder.mImageViewUser.setOnClickListener(null);
            holder.mPregressBar.setVisibility(View.GONE);

        }

        // The flag belongs to the adapter instance, so each new DatesAdapter tries the overlay
        // once, on its first bound row; SharedPref decides whether anything stays on screen.
        if (!isShaowcaseShown) {
            isShaowcaseShown = true;
            overLayImagesMethod();
        }
        return convertView;
    }

    private boolean isShaowcaseShown = false;

    /**
     * Shows the given picture in a full-screen dialog with a transparent background, using ic_user
     * as the placeholder and again if the load fails. The dialog is left cancelable, so back
     * closes it.
     */
    private void openImageInView(String Url) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_partner_image);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        final ImageView lImageViewUser = (ImageView) dialog.findViewById(R.id.image_view_user);

        Picasso.with(mContext).load(Url)
                .placeholder(mContext.getResources().getDrawable(R.drawable.ic_user))
                .into(lImageViewUser, new TargetCallback(lImageViewUser) {
                    @Override
                    public void onSuccess(ImageView target) {


                    }

                    @Override
                    public void onError(ImageView target) {

                        lImageViewUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user));
                    }
                });

        if (!dialog.isShowing())
            dialog.show();


    }

    /**
     * Walks a two-step tutorial. With no flags set it shows the full overlay; the first tap swaps
     * to the small overlay and sets the first flag, and the second tap sets the second flag and
     * closes the dialog. If only the first flag is set, the small overlay shows straight away.
     */
    private void overLayImagesMethod() {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        // Not cancelable, so back does not close it; only the second-step tap dismisses it.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        window.setGravity(Gravity.CENTER);
        dialog.show();

        final ImageView imageView = (ImageView) dialog.findViewById(R.id.image_view_data);
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_dates_full));
        // The dialog is shown before these checks run, so with both flags set it opens and then
        // closes at once.
        if (mPref.isDateAdapterSmallOverLayShowd()) {
            dialog.dismiss();
        } else {
            if (mPref.isDateAdapterOverLayShowd()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_dates_small));
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPref.isDateAdapterOverLayShowd()) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_dates_small));
                    mPref.setDatesAdapterOverlayState(true);
                } else {
                    if (!mPref.isDateAdapterSmallOverLayShowd()) {
                        mPref.setDatesAdapterSmallOverlayState(true);
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                }
                // Returning false hands every key to the dialog's normal handling, which for a
                // non-cancelable dialog ignores back.
                return false;
            }
        });
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Caches the row's views once for each inflated row, so rebinding skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        private TextView mTextViewUserName, mTextViewDates, mTextViewDateCancel, mTextViewHeight, mTextViewTime, mTextViewProfile, mTextViewLocation;
        private CircleImageView mImageViewUser;
        private ProgressBar mPregressBar;
        private RelativeLayout mRelativeLayout;

        public ViewHolder(View view) {
            mTextViewUserName = (TextView) view.findViewById(R.id.text_view_date_age);
            mTextViewDates = (TextView) view.findViewById(R.id.text_view_date_date);
            mTextViewDateCancel = (TextView) view.findViewById(R.id.textView_cancel_date);
            mTextViewHeight = (TextView) view.findViewById(R.id.text_view_date_height);
            mTextViewTime = (TextView) view.findViewById(R.id.text_view_date_time);
            mTextViewProfile = (TextView) view.findViewById(R.id.text_view_date_profile);
            mTextViewLocation = (TextView) view.findViewById(R.id.text_view_date_location);
            mImageViewUser = (CircleImageView) view.findViewById(R.id.image_view_dates);
            mPregressBar = (ProgressBar) view.findViewById(R.id.progressbar_dates);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_dates_item);
        }
    }
}
