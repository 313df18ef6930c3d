/*
 * Shows a list of past dates as RecyclerView rows, one per OldDatesdataModel in the list given to
 * the constructor, which the adapter keeps by reference. onCreateViewHolder inflates a row, and
 * MyViewHolder looks up that row's views once. onBindViewHolder then fills each view from the
 * model at that position, hides parts whose values are empty, and resets state that a recycled row
 * may still carry. Each row loads its profile picture through Picasso, and tapping the picture
 * opens the same URL full screen in a dialog through openImageInView. A More/Hide button toggles
 * an extra panel whose open or closed state lives only in that row's views.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.model.OldDatesdataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.TargetCallback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OldDatesAdapter extends RecyclerView.Adapter<OldDatesAdapter.MyViewHolder> {
    private final Activity activity;
    /**
     * The list is read when a row is bound and again each time a picture is tapped, so any change
     * to it must be followed by a RecyclerView notify call before the rows match it.
     */
    private final List<OldDatesdataModel> mList;

    public OldDatesAdapter(Activity activity, List<OldDatesdataModel> list) {
        this.mList = list;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false leaves the RecyclerView to add the row itself,
        // while the row still takes its layout params from the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_old_dates_history_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //set regular font
        Typeface lTypefaceRegular = Typeface.createFromAsset(activity.getAssets(),
                "font/Regular.TTF");
        //set Bold font
        Typeface lTypefaceBold = Typeface.createFromAsset(activity.getAssets(), "font/Bold.TTF");

        // Both typefaces are loaded from the app's assets on every bind and set on each text view
        // of the row; only the name uses the bold one.
        holder.mTextViewUserName.setTypeface(lTypefaceBold);
        holder.mTextViewDates.setTypeface(lTypefaceRegular);
        holder.mTextViewHeight.setTypeface(lTypefaceRegular);
        holder.mTextViewTime.setTypeface(lTypefaceRegular);
        holder.mTextViewProfile.setTypeface(lTypefaceRegular);
        holder.mTextViewLocation.setTypeface(lTypefaceRegular);
        holder.mTextViewRating.setTypeface(lTypefaceRegular);

        holder.mTextViewFeesdBack.setTypeface(lTypefaceRegular);
        holder.mTextViewReson.setTypeface(lTypefaceRegular);

        // getAge() must be non-null. First and last name are joined with a space: "Ann",
        // "Lee" and "30" give "Ann Lee,30". An empty age drops the comma.
        if (!mList.get(position).getAge().equals("")) {
            holder.mTextViewUserName.setText(mList.get(position).getFirstname() + " " +
                    mList.get(position).getLastname() + "," +
                    mList.get(position).getAge());
        } else {
            holder.mTextViewUserName.setText(mList.get(position).getFirstname() + " " +
                    mList.get(position).getLastname());
        }

        // AppUtil.getDateFormte splits the raw date_time into day, month, year and time parts. The
        // date view joins the first three with spaces, and the time goes to its own view.
        DateType dateType = AppUtil.getDateFormte(mList.get(position).getDate_time());

        holder.mTextViewDates.setText(dateType.getDay() + " " + dateType.getMonth() +
                " " + dateType.getYear());

        holder.mTextViewTime.setText(dateType.getTime());

        // getHeight() must be non-null. A non-empty height must split on '#' into at least three
        // parts. The view shows the first character, then the quote string resource, then the
        // third part: "5#x#7" gives '5', the quote, then "7".
        if(!mList.get(position).getHeight().equals("")) {
            String[] height = mList.get(position).getHeight().trim().split("\\#");
            holder.mTextViewHeight.setText(mList.get(position).getHeight().charAt(0)
                    + activity.getResources().getString(R.string.quote) + height[2]);
        } else{
            holder.mTextViewHeight.setText("");
        }

        holder.mTextViewLocation.setText(mList.get(position).getCafe_name());

        holder.mTextViewProfile.setText(mList.get(position).getUser_about_me());

        // Rating, feedback and reason each treat null or "" as absent; a recycled row shows again
        // what an earlier row hid.
        if (mList.get(position).getRating() != null && !mList.get(position).getRating().equals("")) {
            holder.mTextViewRating.setVisibility(View.VISIBLE);
            holder.mTextViewRating.setText(mList.get(position).getRating());
        } else {
            holder.mTextViewRating.setVisibility(View.GONE);
        }

        if (mList.get(position).getFeedback() != null && !mList.get(position).getFeedback().equals("")) {
            holder.mTextViewFeesdBack.setText(mList.get(position).getFeedback());
            holder.mTextViewFeesdBack.setVisibility(View.VISIBLE);
            holder.mTextViewLabelFeesdBack.setVisibility(View.VISIBLE);

        } else {
            holder.mTextViewFeesdBack.setVisibility(View.GONE);
            holder.mTextViewLabelFeesdBack.setVisibility(View.GONE);
        }

        if (mList.get(position).getReason() != null && !mList.get(position).getReason().equals("")) {
            holder.mTextViewReson.setText(mList.get(position).getReason());
            holder.mTextViewReson.setVisibility(View.VISIBLE);
            holder.mTextViewLableReson.setVisibility(View.VISIBLE);
        } else {
            holder.mTextViewReson.setVisibility(View.GONE);
            holder.mTextViewLableReson.setVisibility(View.GONE);
        }

        // This runs after the rating check above, so a rating_status of "0" hides the rating even
        // when a rating value is present. getRating_status() must be non-null.
        if (mList.get(position).getRating_status().equals("0")){
            holder.mTextViewRating.setVisibility(View.GONE);
        }

        //show pentility and reson
        if("0".equals(mList.get(position).getRating()) && mList.get(position).getCard_type().equals("")){
            // getCard_type() is read here without a null check, so it must be non-null. The
            // button is hidden only when the rating is "0" and the card type is empty.
            holder.mButtonMore.setVisibility(View.GONE);

        }else{
            // When the button is shown, the penalty reason and the card image are filled in. The
            // penalty text and its label are hidden together when reason_for_issue trims to empty.
            holder.mButtonMore.setVisibility(View.VISIBLE);
            if (mList.get(position).getReason_for_issue().toString().trim() != null &&
                    !mList.get(position).getReason_for_issue().toString().trim().equals("")) {
                holder.mTextViewPanlity.setText(mList.get(position).getReason_for_issue().toString()
                        .trim());
                holder.mTextViewPanlity.setVisibility(View.VISIBLE);
                holder.mTextViewLablePanlity.setVisibility(View.VISIBLE);
            } else {
                holder.mTextViewPanlity.setVisibility(View.GONE);
                holder.mTextViewLablePanlity.setVisibility(View.GONE);
            }

            // Card type "0" shows the yellow card and "1" shows the red one; any other value sets
            // no drawable here.
            if (mList.get(position).getCard_type().equals("0")){
                holder.mImageViewCardType.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.card_yellow));
            } else if (mList.get(position).getCard_type().equals("1")){
                holder.mImageViewCardType.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.card_red));
            }

        }
/// Card Type Image Click
        holder.mImageViewCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


           /* Set Image Picture Picasso Here*/

        if (!mList.get(position).getProfile_picture().equals("")) {
            // getProfile_picture() must be non-null. The placeholder shows while the picture
            // loads. Both callbacks hide the row's progress bar, and on failure the default user
            // icon replaces the placeholder.
            Picasso.with(activity).load(mList.get(position).getProfile_picture())
                    .placeholder(activity.getResources().getDrawable(R.drawable.ic_user))
                    .into(holder.mImageViewUser, new TargetCallback(holder.mImageViewUser) {
                        @Override
                        public void onSuccess(ImageView target) {
                            holder.mPregressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ImageView target) {
                            holder.mPregressBar.setVisibility(View.GONE);
                            holder.mImageViewUser.setImageDrawable
                                    (activity.getResources().getDrawable(R.drawable.ic_user));
                        }
                    });

         /*Open image in full screen if click on my profile picture*/

            holder.mImageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reads the URL from the list at the position captured when the row
                    // was bound, using the list as it is at the moment of the tap.
                    openImageInView(mList.get(position).getProfile_picture());
                }
            });

        } else {
            // With an empty picture URL nothing is loaded: a recycled row drops the earlier
            // row's picture and tap handler, and the progress bar is hidden.
            Picasso.with(activity).cancelRequest(holder.mImageViewUser);
            holder.mImageViewUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_user));
            holder.mImageViewUser.setOnClickListener(null);
            holder.mPregressBar.setVisibility(View.GONE);
        }
        // set cancle reson


        if (mList.get(position).getMessage() == null || mList.get(position).getMessage().equals("")) {
            // A null or empty cancel message clears the text, so a recycled row doesn't keep the
            // previous row's message.
            holder.mTextViewDateCancel.setText("");

        } else {
            holder.mTextViewDateCancel.setText(mList.get(position).getMessage());
        }

        // A recycled row starts with its panel closed, so the button offers "More".
        holder.mLinearLayoutShowHide.setVisibility(View.GONE);
        holder.mButtonMore.setText("More");

        holder.mButtonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown() is true only when the panel and all of its ancestors are visible. Each
                // tap therefore switches the button text and the panel's visibility together.
                if (holder.mLinearLayoutShowHide.isShown()) {
                    holder.mButtonMore.setText("More");
                    holder.mLinearLayoutShowHide.setVisibility(View.GONE);
                } else {
                    holder.mButtonMore.setText("Hide");
                    holder.mLinearLayoutShowHide.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Looks up each view of a row by id once, when the row is created, so every later bind reuses
     * those references. A field is null if the row layout lacks its id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewUserName, mTextViewDates, mTextViewHeight, mTextViewTime,
                mTextViewProfile, mTextViewLocation, mTextViewReson, mTextViewFeesdBack,
                mTextViewPanlity, mTextViewLableReson, mTextViewLabelFeesdBack,
                mTextViewLablePanlity, mTextViewDateCancel, mTextViewRating;
        private CircleImageView mImageViewUser;
        private ProgressBar mPregressBar;
        private Button mButtonMore;
        private LinearLayout mLinearLayoutShowHide;
        private ImageView mImageViewCardType;

        public MyViewHolder(View view) {
            super(view);

            mTextViewUserName = (TextView) view.findViewById(R.id.text_view_date_age);
            mTextViewDates = (TextView) view.findViewById(R.id.text_view_date_date);
            mTextViewHeight = (TextView) view.findViewById(R.id.text_view_date_height);
            mTextViewTime = (TextView) view.findViewById(R.id.text_view_date_time);
            mTextViewProfile = (TextView) view.findViewById(R.id.text_view_date_profile);
            mTextViewLocation = (TextView) view.findViewById(R.id.text_view_date_location);
            mTextViewReson = (TextView) view.findViewById(R.id.text_view_reason);
            mTextViewFeesdBack = (TextView) view.findViewById(R.id.text_view_feedback);
            mTextViewPanlity = (TextView) view.findViewById(R.id.text_view_panlity);
            mTextViewLableReson = (TextView) view.findViewById(R.id.text_lable_feed_reson);
            mTextViewLabelFeesdBack = (TextView) view.findViewById(R.id.text_lable_feed_back);
            mTextViewLablePanlity = (TextView) view.findViewById(R.id.text_lable_feed_penality);
            mTextViewDateCancel = (TextView) view.findViewById(R.id.textView_cancel_date);

            mTextViewRating = (TextView) view.findViewById(R.id.text_view_dates_star);

            mImageViewUser = (CircleImageView) view.findViewById(R.id.image_view_dates);
            mPregressBar = (ProgressBar) view.findViewById(R.id.progressbar_dates);

            mButtonMore = (Button) view.findViewById(R.id.button_more_old_dates);

            mLinearLayoutShowHide = (LinearLayout) view.findViewById(R.id.linearLayout_show_hide);

            mImageViewCardType = (ImageView) view.findViewById(R.id.image_view_user_card_type);

        }
    }
    ///////// open partner picture in dialog ////////////
    private void openImageInView(String Url) {
        // Builds a dialog with no title and a transparent background (color 0) that fills the
        // screen and is centred. It loads Url into the dialog's image view, with the user icon as
        // both placeholder and fallback. requestWindowFeature must run before setContentView, or
        // Android throws.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.layout_partner_image);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        final ImageView lImageViewUser = (ImageView) dialog.findViewById(R.id.image_view_user);

        Picasso.with(activity).load(Url).placeholder(activity.getResources()
                .getDrawable(R.drawable.ic_user)).into(lImageViewUser,
                new TargetCallback(lImageViewUser){
            @Override
            public void onSuccess(ImageView target) {

            }

            @Override
            public void onError(ImageView target) {
                lImageViewUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_user));
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list and the rows stay in step
        // only if changes are reported to the adapter.
        return mList.size();
    }
}
