/*
 * Shows the signed-in user's penalty cards, fetched from a server as up to three yellow or red
 * cards that show their reason when tapped. onCreateView stores the activity and the SharedPref
 * instance. onViewCreated binds the views and then either posts the user id in a Volley request
 * tagged with penality or, when offline, opens a connection dialog. A parsed reply with status 1
 * goes to handelcardType; any other status shows three grey cards and the server message. Both of
 * those paths then offer the one-time tutorial overlay, and onDestroy cancels requests still
 * queued under the tag.
 */
package com.velverix.org.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.model.PenalityMainModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PenaltyFragment extends Fragment {

    private static final String TAG = PenaltyFragment.class.getSimpleName();
    private Context mContext;
    private SharedPref mPref;
    private ImageView mImageViewFirstPenality, mImageViewSecondPenality, mImageViewThirdPenality;
    /**
     * Volley tag used by both the enqueue in getPenality and the cancel in onDestroy; the two must
     * match for the cancel to reach the request.
     */
    private String penality = "penality";
    //this is tutorial images linear layout
    private LinearLayout mLinearLayoutShowcase;
    private boolean isTextDismissClick;
    private TextView mTextViewHeading,mTextHedaingTitle;
    private static final String SHOWCASE_ID1 = "SHOWCASE_ID9";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Supplies the user id for the request and the flag recording whether the tutorial overlay
        // was already dismissed.
        mPref = SharedPref.getInstance(mContext);
        return inflater.inflate(R.layout.layout_frgament_panality, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.getInstance().setTypeface((Activity) mContext, "font/Regular.TTF");
        findiIDsetListnet(view);
        // With no connection no request is made, so the card slots keep whatever the layout gives
        // them.
        if ((AppUtil.isConnectedToInternet(mContext))) {
            getPenality(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(getActivity());

        }
    }

    /**
     * this method for tutorial view . overlay the image on screen
     * and dismiss the overlay when the image is tapped
     */
    private void overLayImagesMethod() {
        // A full-screen dialog with a transparent background, so only the tutorial image is seen;
        // setCancelable(false) stops outside taps and the back key from closing it, which leaves
        // the image tap as the way out.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.setContentView(R.layout.layout_tutorial_profile_image);
        dialog.setCancelable(false);
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f; // dimming
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.image_view_data);
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.overlay_penality_15));
        // The dialog is already showing at this point, so once the flag is set it is shown and
        // dismissed at once in the same call.
        if (mPref.isPenalityOverLayShowd()) {
            dialog.dismiss();
        }

        // Tapping the image closes the overlay and stores the flag, so every later call dismisses
        // it straight away.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPref.setPenalityOverlayState(true);
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                }
                return false;
            }
        });

    }

    /**
     * This method for fetch view android id's and set the heading typeface
     *
     * @param view
     */
    private void findiIDsetListnet(View view) {

        mTextViewHeading = (TextView) view.findViewById(R.id.text_view_panlity);
        mTextHedaingTitle = (TextView) view.findViewById(R.id.mtext_date_title);
        //showcaselayout
        mLinearLayoutShowcase = (LinearLayout) view.findViewById(R.id.ll_penlity_show_case);
        // Slots for the cards in the reply; handelcardType maps response index 0, 1 and 2 to the
        // first, second and third slot in that order.
        mImageViewFirstPenality = (ImageView) view.findViewById(R.id.image_view_user_first_penality);
        mImageViewSecondPenality = (ImageView) view.findViewById(R.id.image_view_user_second_penality);
        mImageViewThirdPenality = (ImageView) view.findViewById(R.id.image_view_user_third_penality);

        // Only the heading gets the bold face; the other text uses the regular face applied to the
        // activity in onViewCreated.
        final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "font/Bold.TTF");
        mTextViewHeading.setTypeface(tf);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply after the screen has gone would show its dialogs on a dead window.
        AppController.getInstance().cancelPendingRequests(penality);
    }

    /**
     * this method for fetch panality from server
     *
     * @param userId
     */
    private void getPenality(final String userId) {
        // Non-cancelable progress dialog; both the success and the error listener dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        final JSONConverter jsonConverter = new JSONConverter();
        JSONObject jObject = null;
        // The request body is a JSON object whose only key is id, holding the user id.
        try {
            jObject = new JSONObject();
            jObject.put("id", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers the reply to these listeners on the main thread, which is why they can
        // touch the views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.dating-service.example/index.php/penaltyscore", jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed first, so the progress dialog never stays up behind the
                        // dialogs this handler may open.
                        pDialog.dismiss();
                        AppUtil.showLogMessage("e", "response", response.toString());
                        // The whole reply is turned back into a string and mapped onto
                        // PenalityMainModel by JSONConverter.
                        PenalityMainModel penalityMainModel = (PenalityMainModel) jsonConverter.jsonToObject(response.toString(), PenalityMainModel.class);

                        // Only status 1 reaches handelcardType; any other value greys all three
                        // slots, makes them visible and shows the server's message.
                        if (penalityMainModel.getStatus() == 1) {
                            handelcardType(penalityMainModel);
                        } else {
                            mImageViewFirstPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_grey));
                            mImageViewSecondPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_grey));
                            mImageViewThirdPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_grey));
                            mImageViewFirstPenality.setVisibility(View.VISIBLE);
                            mImageViewSecondPenality.setVisibility(View.VISIBLE);
                            mImageViewThirdPenality.setVisibility(View.VISIBLE);
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getMessage());
                        }
                        //this method for paint ower lay images
                        overLayImagesMethod();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the log and the dismissal happen; the slots stay as they were
                // and no tutorial overlay is offered.
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Marks the body as JSON.
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // DefaultRetryPolicy(10000, 1, 1f) allows one retry and grows the timeout by itself times
        // the multiplier, so the first try waits 10 s and the retry waits 10 + 10 × 1 = 20 s.
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(jsonObjReq, penality);
    }

    /**
     * This method for handel card type according to text
     * and show image over image view
     *
     * @param penalityMainModel
     */
    private void handelcardType(final PenalityMainModel penalityMainModel) {
        // Indices past 2 match no branch, so at most three cards are shown; a shorter list leaves
        // the later slots as the layout sets them.
        for (int i = 0; i < penalityMainModel.getResponse().size(); i++) {
            // Copied into a final local because the click listeners outlive the loop and must
            // capture this entry's index, not the changing i.
            final int pos = i;
            if (i == 0) {
                // first penality card
                mImageViewFirstPenality.setVisibility(View.VISIBLE);

                // Card type "1" draws a yellow card and "2" a red one; any other value makes the
                // slot visible without changing its image or adding a tap handler.
                if ((penalityMainModel.getResponse().get(i).getCard_type()).equals("1")) {
                    mImageViewFirstPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_yellow));
                    mImageViewFirstPenality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap shows the reason text of this slot's own entry in the app's
                            // custom dialog.
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getResponse().get(pos).getReason_for_issue());
                        }
                    });

                } else if ((penalityMainModel.getResponse().get(i).getCard_type()).equals("2")) {
                    mImageViewFirstPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_red));
                    mImageViewFirstPenality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getResponse().get(pos).getReason_for_issue());
                        }
                    });

                }
            } else if (i == 1) {
                //second penality card

                mImageViewSecondPenality.setVisibility(View.VISIBLE);

                if ((penalityMainModel.getResponse().get(i).getCard_type()).equals("1")) {
                    mImageViewSecondPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_yellow));
                    mImageViewSecondPenality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getResponse().get(pos).getReason_for_issue());
                        }
                    });
                } else if ((penalityMainModel.getResponse().get(i).getCard_type()).equals("2")) {
                    mImageViewSecondPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_red));
                    mImageViewSecondPenality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getResponse().get(pos).getReason_for_issue());
                        }
                    });
                }

            } else if (i == 2) {
                mImageViewThirdPenality.setVisibility(View.VISIBLE);

                // Index 2 is read directly here, which is the same entry as i in this branch.
                if ((penalityMainModel.getResponse().get(2).getCard_type()).equals("1")) {
                    mImageViewThirdPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_yellow));
                    mImageViewThirdPenality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getResponse().get(pos).getReason_for_issue());
                        }
                    });
                } else if ((penalityMainModel.getResponse().get(2).getCard_type()).equals("2")) {
                    mImageViewThirdPenality.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_red));
                    mImageViewThirdPenality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showCustomDialog(mContext, penalityMainModel.getResponse().get(pos).getReason_for_issue());
                        }
                    });
                }
            }
        }
    }
}
