/*
 * Shows a single settings row whose switch turns notifications on or off. getItemCount is fixed at
 * 1, so only mList.get(0) is ever read. The switch starts checked when that string is "1". When
 * the switch is flipped while the device is online, the new value, "1" or "0", is POSTed together
 * with the user id, and the server's reply message is shown in a dialog. When offline, the
 * connection dialog opens instead and the switch stays in its new position.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAppSettingsAdapter extends RecyclerView.Adapter<NotificationAppSettingsAdapter.MyViewHolder> {
        private final Activity activity;

private SharedPref mPref ;

private final List<String> mList;

public NotificationAppSettingsAdapter(Activity activity, List<String> mList) {
        this.mList = mList;
        this.activity = activity;
        mPref = SharedPref.getInstance(activity);
        }

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyle_row_notication,parent,false);
        return new MyViewHolder(itemView);
        }

@Override
public void onBindViewHolder(MyViewHolder holder, int position) {
 // Only the exact string "1" counts as on; any other value, including "0", shows the switch off.
 if(mList.get(position).equals("1")){
         holder.mToggleButton.setChecked(true);
         }else {
         holder.mToggleButton.setChecked(false);
         }
 holder.mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
@Override
public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the switch's new checked state, sent to the server as "1" when on and "0" when off.
        if(b) {
        if(AppUtil.isConnectedToInternet(activity)) {

        changeAppSting(mPref.getUserId(), "1");

        }else {
        AppUtil.openInnernetConnectiondilog(activity);
        }
        }else {
        if(AppUtil.isConnectedToInternet(activity)) {

        changeAppSting(mPref.getUserId(), "0");

        }else {
        AppUtil.openInnernetConnectiondilog(activity);
        }
        }
        }
        });

        // The label is fixed text and is not taken from mList.
        holder.mNotificationText.setText("Notification");

        }
private void changeAppSting(String id, String notify) {
        // The request body carries the user id under "id" and the chosen value under "notify".
        JSONObject jObject = null;
        try {
        jObject = new JSONObject();
        jObject.put("id",id);
        jObject.put("notify", notify);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
        "https://api.app-backend.example/index.php/user_appsetting", jObject,
        new Response.Listener<JSONObject>() {

@Override
public void onResponse(JSONObject response) {
        AppUtil.showLogMessage("e","response",response.toString());
        try {
        // The server's message is shown whatever the outcome, and a reply without a "message" key
        // only has its stack trace printed.
        AppUtil.showCustomDialog(activity,response.getString("message"));

        } catch (JSONException e) {
        e.printStackTrace();
        }
        }
        }, new Response.ErrorListener() {

@Override
public void onErrorResponse(VolleyError error) {
        // Request failures are only logged, and the switch keeps the position the user set.
        AppUtil.showLogMessage("d", "Askout adapter", "Error: " + error.getMessage());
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
        AppController.getInstance().addToRequestQueue(jsonObjReq,"app_seeting");
        }

@Override
public int getItemCount() {
        // The row count is fixed at 1, whatever the size of mList.
        return 1;
        }

public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView mNotificationText;
        private SwitchCompat mToggleButton;
public MyViewHolder(View itemView) {
        super(itemView);
        mNotificationText = (TextView) itemView.findViewById(R.id.text_view_notification_name);

        // The switch is looked up once per holder and gets a fresh listener on every bind.
        mToggleButton = (SwitchCompat) itemView.findViewById(R.id.toggel_button_notification_on_of);


        }
        }
        }
