/*
 * Fills a list of ask-out rows from ProfileDataInnerObject entries: each row shows the profile
 * picture, name with age, height with gender, hometown and a circular meter that animates up to
 * the profile's auth meter value. Tapping the meter while online posts the profile id to the
 * profile-strength endpoint through the app's Volley queue. A reply with status 1 opens a bottom
 * dialog that lists the result horizontally. The list passed to the constructor is kept by
 * reference, so the caller and the add and remove methods work on the same entries, and those
 * methods call notifyDataSetChanged. Each ViewHolder keeps its running meter animation so that a
 * rebind can cancel it first.
 */
package com.velverix.org.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.DividerItemDecoration;
import com.velverix.org.model.ProfileDataInnerObject;
import com.velverix.org.model.ProfileStrenghtMainModel;
import com.velverix.org.model.ProfileStrengthDataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is AskoutDataAdapter class to set up the ask-out profile data in a list
 */
public class AskoutDataAdapter extends BaseAdapter {
    /**
     * Also cast to Activity for the offline dialog and for ProfileStrengthAdapter, so a Context
     * that is not an Activity fails with ClassCastException on those paths.
     */
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, so this becomes the caller's own
     * list: changes the caller makes show up here, but only the adapter's own mutators call
     * notifyDataSetChanged.
     */
    private List<ProfileDataInnerObject> mdatesArrayList = new ArrayList<ProfileDataInnerObject>();
    private final int text_view_other_profile_other_name;

    /**
     * Keeps objects by reference, without copying it; a null list makes getCount throw
     * NullPointerException.
     */
    public AskoutDataAdapter(Context mContext, int resource, int text_view_other_profile_other_name, List<ProfileDataInnerObject> objects) {
        this.mContext = mContext;
        this.text_view_other_profile_other_name = text_view_other_profile_other_name;
        this.mdatesArrayList = objects;
    }


    @Override
    public int getCount() {
        return mdatesArrayList.size();
    }

    @Override
    public ProfileDataInnerObject getItem(int position) {
        return mdatesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so after removeData or addDataInposition the same entry can
        // report a different id.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params and leaves it to the ListView to attach the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_ask_out_adpter_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Writes the current index into the profile model. After an insert or a removal, the
        // stored index is updated only once that row is bound again.
        mdatesArrayList.get(position).getProfile().setPosition(position);
        // The auth meter is a numeric string: "75" animates the meter from 0 to 75, and null or
        // empty animates it to 0. Text such as "7.5" makes Integer.parseInt throw
        // NumberFormatException.
        if (mdatesArrayList.get(position).getProfile().getUser_auth_meter() != null && !mdatesArrayList.get(position).getProfile().getUser_auth_meter().equals("")) {
            simulateProgress(Integer.parseInt(mdatesArrayList.get(position).getProfile().getUser_auth_meter()), holder);
        } else {
            simulateProgress(0, holder);
        }
        // The spinner is hidden before the picture branch, so it is gone whether or not a picture
        // URL exists.
        holder.progressBar.setVisibility(View.GONE);
        if (mdatesArrayList.get(position).getProfile().getProfile_picture() != null && !mdatesArrayList.get(position).getProfile().getProfile_picture().equals("")) {
            // A failed load falls back to ic_avatar.
            Picasso.with(mContext).load(mdatesArrayList.get(position).getProfile().getProfile_picture()).error(R.drawable.ic_avatar).into(holder.mImageViewUser);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.mImageViewUser.setBackgroundColor(Color.WHITE);
            holder.mImageViewUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_profile_picture));
        }

        // First and last name are joined with a space, and the age follows a comma. For example
        // "Ann", "Lee" and "29" give "Ann Lee,29". A recycled row shows what an earlier row hid.
        if (mdatesArrayList.get(position).getProfile().getFirstname() != null && mdatesArrayList.get(position).getProfile().getLastname() != null) {
            holder.mTextUserName.setVisibility(View.VISIBLE);
            if (mdatesArrayList.get(position).getProfile().getAge() != null && !mdatesArrayList.get(position).getProfile().getAge().equals(""))
                holder.mTextUserName.setText(mdatesArrayList.get(position).getProfile().getFirstname() + " " + mdatesArrayList.get(position).getProfile().getLastname() + "," + mdatesArrayList.get(position).getProfile().getAge());
            else
                holder.mTextUserName.setText(mdatesArrayList.get(position).getProfile().getFirstname() + " " + mdatesArrayList.get(position).getProfile().getLastname());
        } else {
            holder.mTextUserName.setVisibility(View.GONE);
        }
        if (mdatesArrayList.get(position).getProfile().getHeight() != null && !mdatesArrayList.get(position).getProfile().getHeight().equals("")) {
            // Height is split on '#', and the text is built from the first character of the stored
            // value, the R.string.quote text and the third piece. For "5#a#7" that gives 5, the
            // quote text and 7, followed by " , Male" when the gender is "Male". A value with
            // fewer than three pieces makes height[2] throw ArrayIndexOutOfBoundsException.
            String[] height = mdatesArrayList.get(position).getProfile().getHeight().trim().split("\\#");
            holder.mTextUserHight.setVisibility(View.VISIBLE);
            if (mdatesArrayList.get(position).getProfile().getGender() != null && !mdatesArrayList.get(position).getProfile().getGender().equals(""))
                holder.mTextUserHight.setText(mdatesArrayList.get(position).getProfile().getHeight().charAt(0) + mContext.getResources().getString(R.string.quote) + height[2] + " , " + mdatesArrayList.get(position).getProfile().getGender());
            else
                holder.mTextUserHight.setText(mdatesArrayList.get(position).getProfile().getHeight().charAt(0) + mContext.getResources().getString(R.string.quote) + height[2]);

        } else {
            holder.mTextUserHight.setVisibility(View.GONE);
        }

        // The hometown is shown in the view held as mTextUserEducation and hidden when empty.
        if (mdatesArrayList.get(position).getProfile().getUser_hometown() != null && !mdatesArrayList.get(position).getProfile().getUser_hometown().equals("")) {
            holder.mTextUserEducation.setVisibility(View.VISIBLE);
            holder.mTextUserEducation.setText(mdatesArrayList.get(position).getProfile().getUser_hometown());
        } else
            holder.mTextUserEducation.setVisibility(View.GONE);

        // A new listener replaces the old one on each bind. The position is captured, and the
        // profile id is read from the list only when the meter is tapped.
        holder.mCircleProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isConnectedToInternet(mContext)) {
                    getProfileStrength(mdatesArrayList.get(position).getProfile().getId());
                } else
                    AppUtil.openInnernetConnectiondilog((Activity) mContext);
            }
        });


        return convertView;
    }

    /**
     * Shows a non-cancelable progress dialog and posts a JSON body holding the profile id. Both
     * the success and error listeners dismiss the dialog, so it closes whichever one Volley calls.
     */
    private void getProfileStrength(String id) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);

        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter = new JSONConverter();
        JSONObject jObject = null;

        try {

            jObject = new JSONObject();
            // For id "42" the body is {"id":"42"}.
            jObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.dating-service.example/index.php/profilestrength", jObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppUtil.showLogMessage("e", "response", response.toString());
                ProfileStrenghtMainModel profileStrenghtMainModel;
                // The reply is turned back into a string and mapped onto ProfileStrenghtMainModel
                // by JSONConverter.
                profileStrenghtMainModel = (ProfileStrenghtMainModel) jsonConverter.jsonToObject(response.toString(), ProfileStrenghtMainModel.class);
                // Only status 1 opens the popup; any other status ends once the progress dialog is
                // dismissed, with nothing else shown.
                if (profileStrenghtMainModel.getStatus() == 1) {
                    initialisedView(profileStrenghtMainModel.getProfilestrength());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the user sees the progress dialog close with no
                // message.
                AppUtil.showLogMessage("d", "Askout data Adapter", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");

                return headers;
            }

        };

        // The request goes to the app's shared queue under the tag "prfile_streight".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");
    }

    /**
     * Builds the popup as a dialog with the DialogSlideAnim style and a transparent window
     * background. Its layout is inflated through TypefaceHelper so its text uses font/Regular.TTF,
     * and its RecyclerView is then filled with ProfileStrengthAdapter.
     */
    private void initialisedView(ProfileStrengthDataModel profilestrength) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(mContext, R.layout.layout_profile_strenth_pop_up, "font/Regular.TTF"));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;
        Window window = dialog.getWindow();
        // The window spans the screen width, takes its content's height and sits at the bottom, so
        // the popup appears as a sheet along the lower edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The lookup runs after show and still works because setContentView has already attached
        // the layout; a missing view leaves the popup without a list.
        RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.recycel_view_profile_stringth);
        if (mRecycleView != null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            // Horizontal orientation makes the strength items scroll sideways.
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.divider));
            // A null profilestrength leaves the list without an adapter, so the popup shows no
            // items.
            if (profilestrength != null) {
                ProfileStrengthAdapter rcAdapter = new ProfileStrengthAdapter((Activity) mContext, profilestrength);
                mRecycleView.setAdapter(rcAdapter);
            }
        }


    }


    /**
     * Animates the meter from 0 to userprofile over one second, setting the bar's progress on each
     * frame from the animator's integer value. The animator is stored on the holder so that the
     * next bind of the same row can cancel it.
     */
    private void simulateProgress(int userprofile, final ViewHolder holder) {
        // The row's earlier animation stops, so it can't draw another profile's value.
        if (holder.mAnimator != null) {
            holder.mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, userprofile);
        holder.mAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                holder.mCircleProgressBar.setProgress(progress);
            }
        });
        // A repeat count of 0 runs the animation once and leaves the meter at the final value.
        animator.setRepeatCount(0);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Caches the row's view lookups so findViewById runs only when a row is first inflated.
     * mAnimator is the row's current meter animation and stays null until the first bind.
     */
    static class ViewHolder {
        private ImageView mImageViewUser;
        private TextView mTextUserName;
        private TextView mTextUserHight;
        private TextView mTextUserEducation;
        private CircleProgressBar mCircleProgressBar;
        private ProgressBar progressBar;
        private ValueAnimator mAnimator;

        public ViewHolder(View view) {
            mImageViewUser = (ImageView) view.findViewById(R.id.image_users_askout);
            mTextUserName = (TextView) view.findViewById(R.id.text_view_other_profile_other_name);
            mTextUserHight = (TextView) view.findViewById(R.id.text_view_other_profile_other_height);
            mTextUserEducation = (TextView) view.findViewById(R.id.text_view_other_profile_education);
            mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar_other_profile);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        }

    }


    /**
     * Appends to the shared list, so the caller's list grows too, then refreshes the rows.
     */
    public void addAllData(List<ProfileDataInnerObject> al) {
        this.mdatesArrayList.addAll(al);
        notifyDataSetChanged();
    }

    public void removeData(int i) {
        // Only an empty list is guarded; an index outside 0 to size-1 still makes remove throw
        // IndexOutOfBoundsException.
        if (mdatesArrayList.size() > 0) {
            mdatesArrayList.remove(i);
            notifyDataSetChanged();
        }
    }

    public void addDataInposition(ProfileDataInnerObject profileDataInnerObject, int i) {
        // Valid indexes run from 0 to size inclusive, and inserting at size appends.
        mdatesArrayList.add(i, profileDataInnerObject);
        notifyDataSetChanged();

    }

}
