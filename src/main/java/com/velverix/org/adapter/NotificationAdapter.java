/*
 * Lists notifications in a RecyclerView and implements ItemTouchHelperAdapter, so swipes and drags
 * change the backing list directly; the list is used as passed in, not copied. Tapping a row opens
 * NotificationDetailActivity with that row's message, date and id. A swipe removes the row at once
 * and shows a Snackbar with UNDO. The delete is POSTed only if the model's counter is still 0 when
 * the Snackbar closes, because undo sets the counter to 1. After a successful delete, the hosting
 * activity is told the remaining list size through DeletNotiFicatonCallBack.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velverix.org.R;
import com.velverix.org.activity.NotificationDetailActivity;
import com.velverix.org.app.AppController;
import com.velverix.org.customview.ItemTouchHelperAdapter;
import com.velverix.org.model.NotificationDataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.DateType;
import com.velverix.org.util.SharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements  ItemTouchHelperAdapter {
    private final Activity activity;
    private String TAG = NotificationAdapter.class.getSimpleName();
    /**
     * The host is cast to this callback type in the constructor and is told the list size after
     * each successful server delete.
     */
    private DeletNotiFicatonCallBack callback;
    private SharedPref mPref ;
    private final List<NotificationDataModel> mList;
    /**
     * Holds notifications that were swiped away; pressing undo takes the item back out of this
     * list.
     */
    private final List<NotificationDataModel> expertiseListToDelete = new ArrayList<NotificationDataModel>();
    private RecyclerView mRecyclerView;

    public NotificationAdapter(Activity activity, List<NotificationDataModel> mList, RecyclerView mRecyclerView) {
        this.mList = mList;
        this.activity = activity;
        // This cast throws ClassCastException unless the activity passed in implements
        // DeletNotiFicatonCallBack.
        this.callback = (DeletNotiFicatonCallBack) activity;
        mPref = SharedPref.getInstance(activity);
        this.mRecyclerView = mRecyclerView;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyler_item_notification_row,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click reads holder.getAdapterPosition() when the tap happens, not the bound
        // position. A row shifted by a swipe or a drag therefore opens the item that now sits in
        // its slot.
        holder.mRelatviveLayOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NotificationDetailActivity.class);
                intent.putExtra("message", mList.get(holder.getAdapterPosition()).getMessage());
                intent.putExtra("date", mList.get(holder.getAdapterPosition()).getLogged_on());
                intent.putExtra("notification_id", mList.get(holder.getAdapterPosition()).getId());
                activity.startActivity(intent);
            }
        });

       // When can_delete is "0", the pin icon is shown, grey if msg_read is "1" and the plain pin
       // otherwise. When can_delete is "1", the pin is hidden. Read rows color the line and the
       // time with colorPrimary, and unread rows use primary_text. Any other can_delete value
       // leaves the recycled row's pin and colors as they were.
       if(mList.get(position).getCan_delete().equals("0")){


           holder.mImagecanDelete.setVisibility(View.VISIBLE);

           if(mList.get(position).getMsg_read().equals("1")) {

               holder.mImagecanDelete.setImageDrawable( ContextCompat.getDrawable(activity, R.drawable.ic_pin_grey));
               holder.mBackgroundLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
               holder.mTextNotificationTime.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));


           }else {
               holder.mImagecanDelete.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pin));
               holder.mBackgroundLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.primary_text));
               holder.mTextNotificationTime.setBackgroundColor(ContextCompat.getColor(activity,R.color.primary_text));

           }
       }else if(mList.get(position).getCan_delete().equals("1")){
           holder.mImagecanDelete.setVisibility(View.INVISIBLE);

           if (mList.get(position).getMsg_read().equals("1")) {
               holder.mBackgroundLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
               holder.mTextNotificationTime.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));

           } else {
               holder.mBackgroundLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.primary_text));
               holder.mTextNotificationTime.setBackgroundColor(ContextCompat.getColor(activity,R.color.primary_text));

           }
       }
        // A null message, heading or date leaves that view with whatever text the recycled holder
        // last had.
        if(mList.get(position).getMessage() != null){
            holder.mTextMessage.setText(mList.get(position).getMessage());
        }

        if(mList.get(position).getLogged_on() != null) {

            // AppUtil splits the logged_on string into parts, which are joined as "day month year
            // ,time".
            DateType dateType = AppUtil.getDateFormte(mList.get(position).getLogged_on());
            holder.mTextNotificationTime.setText(dateType.getDay() + " " + dateType.getMonth() + " " + dateType.getYear() + " ," + dateType.getTime());
        }

        if(mList.get(position).getHeading() != null){
            holder.mTextMessageHeading.setText(mList.get(position).getHeading());
        }
    }

    @Override
    public int getItemViewType(int position) {
       // Rows with can_delete "1" get type 1, and all others get type 0. Both types inflate the
       // same layout in onCreateViewHolder, so the type only decides which recycled holders get
       // reused for a row.
       return mList.get(position).getCan_delete().equals("1") ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onItemDismiss(final int position) {
        // The model is captured before it is removed, so the undo action and the dismiss callback
        // can still reach it after it leaves the list.
        final NotificationDataModel mNotification = mList.get(position);
        Snackbar snackbar = Snackbar
                .make(mRecyclerView, "Notification Deleted", Snackbar.LENGTH_LONG)
                .setActionTextColor(Color.YELLOW)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the counter to 1 tells the dismiss callback that the user
                        // pressed undo. The item is then put back at the index it was swiped from.
                        mNotification.setCounter(1);
                        mList.add(position, mNotification);
                        // notify item added by position
                        notifyItemInserted(position);
                        mRecyclerView.scrollToPosition(position);
                        expertiseListToDelete.remove(mNotification);
                    }
                });

        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
              // The Snackbar is dismissed by timeout, by a swipe or by the undo click. A counter
              // of 0 means undo was not pressed, so the server delete runs if the device is
              // online. Offline, only the connection dialog opens, and the row stays removed from
              // the local list.
              if(mNotification.getCounter() == 0) {
                  if(AppUtil.isConnectedToInternet(activity)) {

                      deleteNotification(mPref.getUserId(), mNotification.getId());
                  }else {
                      AppUtil.openInnernetConnectiondilog(activity);
                  }
              }
                // The counter is reset so that a later swipe of the same restored item starts
                // again from 0.
                mNotification.setCounter(0);
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
            }
        });

        // Changing message text color
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // show() returns at once. The list removal below happens straight away, while the undo and
        // dismiss callbacks run later.
        snackbar.show();
        // notify item remove by position
        mList.remove(position);


        expertiseListToDelete.add(mNotification);
        // notifyItemRemoved lets the RecyclerView animate just this row instead of redrawing the
        // whole list.
        notifyItemRemoved(position);


    }

    private void deleteNotification(String id, String notificationId) {
        // The request body carries the user id under "id" and the notification id under
        // "notificationId".
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id",id);
            jObject.put("notificationId", notificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.app-backend.example/index.php/delnotification", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e","response",response.toString());
                        try {
                            // A status of 1 means the delete succeeded: the server's message is
                            // shown as a toast, and the host receives the current list size, which
                            // already excludes the swiped row. Any other status shows the server's
                            // message in a dialog.
                            if(response.getInt("status") == 1){
                                Toast.makeText(activity,response.getString("message"),Toast.LENGTH_SHORT).show();
                                if (callback != null) {
                                    callback.sizeOfList(mList.size());
                                }
                            }else {
                                AppUtil.showCustomDialog(activity,response.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the row stays removed from the local list.
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,"dates_detail");
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move is done as repeated swaps of neighbours, so the items in between each shift by
        // one. For example, moving index 1 to index 3 in A B C D swaps (1,2) and then (2,3), which
        // gives A C D B.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the touch helper that the move was accepted.
        return true;
    }

    public interface DeletNotiFicatonCallBack {
        void sizeOfList(int size);
    }
    public void addItem(NotificationDataModel country) {
        mList.add(country);
        // An appended item is reported at its new last index, which is size minus one after the
        // add.
        notifyItemInserted(mList.size() - 1);
    }
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows from position onward are rebound so that their stored positions match the shorter
        // list.
        notifyItemRangeChanged(position, mList.size());
    }

    public void remove(int position) {
        mList.remove(position);
        // This removal redraws the whole list without a removal animation.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextMessageHeading,mTextNotificationTime,mTextMessage;
        private ImageView mImagecanDelete;
        private View mBackgroundLine;
        private RelativeLayout mRelatviveLayOut;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTextMessageHeading = (TextView) itemView.findViewById(R.id.textview_notifaction_text);
            mTextNotificationTime = (TextView) itemView.findViewById(R.id.notification_time);
            mTextMessage = (TextView) itemView.findViewById(R.id.textview_notifaction_message);
            mImagecanDelete = (ImageView) itemView.findViewById(R.id.imageView_pin);
            mRelatviveLayOut = (RelativeLayout) itemView.findViewById(R.id.rl_notfication);
            mBackgroundLine = itemView.findViewById(R.id.view_background_line);
            // The font is loaded once for each holder, and the same typeface is applied to the
            // time view and the heading view.
            Typeface typeface = Typeface.createFromAsset(activity.getResources().getAssets(), "font/Regular.TTF");
            mTextNotificationTime.setTypeface(typeface);
            mTextMessageHeading.setTypeface(typeface);
        }
    }
}
