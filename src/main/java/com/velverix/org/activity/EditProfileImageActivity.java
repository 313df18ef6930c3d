/*
 * Lets the user manage a main profile picture and four numbered photo slots. On start it posts the
 * user id to the server, draws each returned entry into the active view or into slot 1–4 by its
 * position, and keeps each slot's file name for later deletes. Tapping a slot stores its number in
 * imageType; a camera check, a storage check and an options sheet then lead to the camera, the
 * gallery or a make-profile call. Camera and gallery results go through the cropper, are
 * compressed and encoded on a worker thread, shown, and uploaded with imageType as the position.
 * Deletes need a confirmation and more than two known entries, and back is refused while fewer
 * than two entries are known.
 */
package com.velverix.org.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.model.ProfileImageMainModel;
import com.velverix.org.model.ProfileImagesDataModel;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.JSONConverter;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.Remember;
import com.velverix.org.util.SharedPref;
import com.velverix.org.util.TargetCallback;
import com.iceteck.silicompressorr.SiliCompressor;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the slot views and icons, so every tap lands in the
 * one onClick switch, which picks the action by view id.
 */
public class EditProfileImageActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * Image URI shared across steps: set to the FileProvider target just before the camera starts,
     * read back when the camera result arrives, and overwritten with the picked URI in the gallery
     * branch.
     */
    private Uri picUri;
    /**
     * First to Fourth show positions 1–4 and are bound to the layout ids named second to fifth,
     * while the active view uses the active ids. Each delete icon also works as a state flag that
     * onClick reads: ic_cancel means the slot holds an image, ic_add means it is empty.
     */
    private ImageView mImageViewActive, mImageViewFirst, mImageViewSecond, mImageViewThird, mImageViewFourth, mImageViewDeleteActive,
            mImageViewDeteteFirst, mImageViewDeleteSecond, mImageViewDeleteThird, mImageViewDeleteFourth;
    private RelativeLayout mRlActvie, mRlFourth, mRlThird, mRlSecond, mRlFirst;
    private PermissionUtil mPermissonUtil;
    private RelativeLayout.LayoutParams layoutParams;
    private SharedPref mPref;
    private ProgressBar mProgressbarActive, mProgressbarFirst, mProgressbarSecond, mProgressbarThird, mProgressbarFourth;
    private Bitmap bitmap;
    /**
     * Entries returned by the server. Being static and public, it outlives this activity and is
     * shared by every instance; it is set to null when a load fails or returns nothing, and
     * onClick, onBackPressed and deleteImageFromServer all read it.
     */
    public static List<ProfileImagesDataModel> listImageModel = new ArrayList<>();

    String msg = "edit image";

    /**
     * Slot chosen by the last tap, 1 to 4, or 0 when none. It has to survive the trip through
     * permissions, the picker and the cropper, is sent as the position of an upload or
     * make-profile call, and is cleared once the image is placed.
     */
    private int imageType = 0;
    private String TAG = EditProfileImageActivity.class.getSimpleName();
    /**
     * File names of the images in slots 1–4, filled by setUserImage and sent back by
     * deleteImageFromServer; a slot that never loaded keeps an empty name. IMAGE_URL is the base
     * to which each file name is appended to form the address Picasso loads.
     */
    private String FIRST_IMAGE_NAME = "", SECOND_IMAGE_NAME = "", THIRD_IMAGE_NAME = "", FOURTH_IMAGE_NAME = "", IMAGE_URL = "https://api.photoapp.example/userImages/";

    /**
     * Builds the screen and binds the views before anything else, because the load callbacks write
     * into those fields. The server load starts only when a connection is present; without one a
     * dialog is shown and the slots stay as the layout draws them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_edit_profile_image);
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        mPermissonUtil = PermissionUtil.getInstance(this);
        mPref = SharedPref.getInstance(this);
        findIdSetListner();

        if (AppUtil.isConnectedToInternet(this)) {
            getProFileImage(mPref.getUserId());
        } else {
            AppUtil.openInnernetConnectiondilog(this);
        }

    }

    /**
     * Binds every view and registers this activity as listener. The RelativeLayout containers get
     * listeners too, but their ids match no case in onClick, so tapping them does nothing; the
     * active delete icon gets no listener at all.
     */
    private void findIdSetListner() {

        mProgressbarActive = (ProgressBar) findViewById(R.id.progressBar_actvie);
        mProgressbarFirst = (ProgressBar) findViewById(R.id.progressBar1);
        mProgressbarSecond = (ProgressBar) findViewById(R.id.progressBar2);
        mProgressbarThird = (ProgressBar) findViewById(R.id.progressBar3);
        mProgressbarFourth = (ProgressBar) findViewById(R.id.progressBar4);
        mImageViewActive = (ImageView) findViewById(R.id.profile_image_active);
        mImageViewFirst = (ImageView) findViewById(R.id.profile_image_second);
        mImageViewSecond = (ImageView) findViewById(R.id.profile_image_third);
        mImageViewThird = (ImageView) findViewById(R.id.profile_image_fourth);
        mImageViewFourth = (ImageView) findViewById(R.id.profile_image_fifth);
        mImageViewDeleteActive = (ImageView) findViewById(R.id.image_view_delete_active);
        mImageViewDeteteFirst = (ImageView) findViewById(R.id.image_view_delete_first);
        mImageViewDeleteSecond = (ImageView) findViewById(R.id.image_view_delete_second);
        mImageViewDeleteThird = (ImageView) findViewById(R.id.image_view_delete_third);
        mImageViewDeleteFourth = (ImageView) findViewById(R.id.image_view_delete_fourth);
        mRlFirst = (RelativeLayout) findViewById(R.id.relative_layout_second);
        mRlSecond = (RelativeLayout) findViewById(R.id.relative_layout_third);
        mRlThird = (RelativeLayout) findViewById(R.id.relative_layout_fourth);
        mRlFourth = (RelativeLayout) findViewById(R.id.relative_layout_fifth);
        mRlActvie = (RelativeLayout) findViewById(R.id.relative_layout_actvie);
        mRlThird.setOnClickListener(this);
        mRlFourth.setOnClickListener(this);
        mRlSecond.setOnClickListener(this);
        mRlFirst.setOnClickListener(this);
        mRlActvie.setOnClickListener(this);
        mImageViewFirst.setOnClickListener(this);
        mImageViewSecond.setOnClickListener(this);
        mImageViewThird.setOnClickListener(this);
        mImageViewFourth.setOnClickListener(this);

        mImageViewDeteteFirst.setOnClickListener(this);
        mImageViewDeleteSecond.setOnClickListener(this);
        mImageViewDeleteThird.setOnClickListener(this);
        mImageViewDeleteFourth.setOnClickListener(this);

        mImageViewActive.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each slot has two targets: the image itself sets imageType and starts the permission
        // chain, while its icon deletes, refuses, or also starts the chain, depending on the
        // icon's drawable and the list size.
        switch (v.getId()) {
            case R.id.profile_image_active:

                // The full set opens only when entries are loaded. The cast needs the list to be
                // an ArrayList at run time, otherwise it throws ClassCastException.
                if (listImageModel != null && listImageModel.size() > 0) {

                    Intent intent = new Intent(this, ShowAllPicsActivity.class);
                    intent.putParcelableArrayListExtra("photos", (ArrayList<? extends Parcelable>) listImageModel);
                    startActivity(intent);
                }

                break;

            case R.id.profile_image_second:

                imageType = 1;
                checkCameraPermisson();
                break;

            case R.id.image_view_delete_first:
                // Deleting needs more than two known entries. With three entries and ic_cancel on
                // the icon, the confirmation opens; with three entries and ic_add, the tap does
                // nothing; with two entries, a filled slot only gets the message and an empty slot
                // opens the picker. Comparing ConstantState tells whether the icon was inflated
                // from ic_cancel.
                if (listImageModel != null && listImageModel.size() > 2) {
                    if (mImageViewDeteteFirst.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                        deleteImage(1);
                    }
                }
                else {
                    if (mImageViewDeteteFirst.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                        AppUtil.showCustomDialog(this, "Can not delete this image, but can replace it.");
                    }
                    else {
                        imageType = 1;
                        checkCameraPermisson();
                    }
                }
                break;

            case R.id.profile_image_third:
                imageType = 2;
                checkCameraPermisson();
            break;

            case R.id.image_view_delete_second:
                // Same rule as slot 1, applied to position 2 and its icon.
                if (listImageModel != null && listImageModel.size() > 2) {
                if (mImageViewDeleteSecond.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                    deleteImage(2);
                }
                }
                    else {
                if (mImageViewDeleteSecond.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                    AppUtil.showCustomDialog(this, "Can not delete this image, but can replace it.");
                }
                    else {
                    imageType = 2;
                    checkCameraPermisson();
                }
                }
                break;

            case R.id.profile_image_fourth:
                imageType = 3;
                checkCameraPermisson();

            break;

            case R.id.image_view_delete_third:
                // Same rule as slot 1, applied to position 3 and its icon.
                if (listImageModel != null && listImageModel.size() > 2) {
                if (mImageViewDeleteThird.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                    deleteImage(3);
                }
                }
                    else {
                if (mImageViewDeleteThird.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                    AppUtil.showCustomDialog(this, "Can not delete this image, but can replace it.");
                }
                    else {
                    imageType = 3;
                    checkCameraPermisson();
                }
                }
                break;

            case R.id.profile_image_fifth:
                imageType = 4;
                checkCameraPermisson();
            break;

            case R.id.image_view_delete_fourth:
                // Same rule as slot 1, applied to position 4 and its icon.
                if (listImageModel!=null && listImageModel.size()>2) {
                if (mImageViewDeleteFourth.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                    deleteImage(4);
                }
                }
                else {
                    if (mImageViewDeleteFourth.getDrawable().getConstantState() == ContextCompat.getDrawable(this, R.drawable.ic_cancel).getConstantState()) {
                        AppUtil.showCustomDialog(this, "Can not delete this image, but can replace it.");
                    }
                    else {
                        imageType = 4;
                        checkCameraPermisson();
                    }
                }
                break;

            default:
                break;

        }
    }



    /**
     * First link of the chain camera permission, then storage permission, then the options sheet.
     * When a request has to be made the chain pauses, and onRequestPermissionsResult resumes it at
     * the next link once the user answers.
     */
    private void checkCameraPermisson() {
        if (!mPermissonUtil.checkCameraPermisson()) {
            mPermissonUtil.requestCameraPermisson(this);
        } else {
            checkStoragePermisson();
        }
    }

    /**
     * Second link: with storage granted the options sheet opens straight away; otherwise the
     * request result decides whether it opens.
     */
    private void checkStoragePermisson() {
        if (!mPermissonUtil.checkStoragePermisson()) {
            mPermissonUtil.requestStoragePermisson(this);
        } else {
            openUploadImageOtions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The camera request, when granted, continues with the storage check.
            // The storage request, when granted, opens the picker.
            case PermissionUtil.REQUEST_CAMERA:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial. On denial the chain stops with a toast and imageType keeps the slot
                // number from the tap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermisson();
                } else {
                    Toast.makeText(this, "Camera permission allows us to take image from camera. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionUtil.REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openUploadImageOtions();
                } else {
                    Toast.makeText(this, "Storage permission allows us to store image in your device. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Folder name under the external storage root where camera pictures are written, and the fixed
     * file name in the cache directory that every crop writes to.
     */
    private static final String IMAGE_DIRECTORY_NAME = "gojive";
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are split by request code only after RESULT_OK; a crop failure arrives with
        // UCrop.RESULT_ERROR instead and is handled in the last branch whatever the request code.
        if (resultCode == RESULT_OK) {

            // The cropper is the last step for both sources, so this branch is where the image
            // reaches the slot and the server.
            if (requestCode == UCrop.REQUEST_CROP) {

                // This local shadows the picUri field, which keeps the camera target for
                // PICK_FROM_CAMERA.
                final Uri picUri = UCrop.getOutput(data);
                AppUtil.showLogMessage("d", "URI", "URI" + picUri);

                // Decode and compress the cropped image off the UI thread
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first decode is replaced right away by the compressed bitmap. If
                            // either step throws, nothing is shown or uploaded.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                            bitmap = SiliCompressor.with(EditProfileImageActivity.this).getCompressBitmap(picUri.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The encoded string is also built on the worker thread, so the main
                        // thread only has to place the bitmap and start the upload.
                        final String ImageString = AppUtil.convertImageToBaseCode(bitmap);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views may only be changed on the main thread, hence the hop
                                // through runOnUiThread before the slot is updated.
                                setImageInImageView(bitmap, ImageString);
                            }
                        });

                    }
                });
                thread.start();
            }
            else if (requestCode == C.PICK_FROM_CAMERA)
            {
                // picUri still holds the FileProvider URI the camera wrote into, so the crop
                // starts from that file; the capture intent returns no data of its own here.
                startCropActivity(picUri);
            }
            else if (requestCode == C.PICK_FROM_GALLERY)
            {
                // Gallery picks come back as content URIs. They are resolved to a file path
                // through the media DATA column and passed to the cropper as a file URI.
                // A provider without a file path, such as a cloud photo, is cropped from its
                // content URI.
                picUri = data.getData();
                String path = getRealPathFromURI(getApplicationContext(), picUri);
                Uri contentUri = path == null ? picUri : Uri.fromFile(new File(path));
                startCropActivity(contentUri);
            }
        }
        else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.getError reads the failure stored in the result intent, and its message is
            // shown as it is.
            AppUtil.showCustomDialog(this, UCrop.getError(data).getMessage());
        }
    }

    /**
     * Shows the new bitmap in the slot chosen by imageType and marks it filled with ic_cancel,
     * then uploads the encoded string with imageType as the position. Example: after a tap on the
     * third slot, imageType is 3, mImageViewThird gets the bitmap and the request carries position
     * "3".
     */
    private void setImageInImageView(Bitmap bitmap, String ImageString) {
        if (imageType == 1) {

            mImageViewFirst.setImageBitmap(bitmap);
            mImageViewDeteteFirst.setImageResource(R.drawable.ic_cancel);
        } else if (imageType == 2) {

            mImageViewSecond.setImageBitmap(bitmap);
            mImageViewDeleteSecond.setImageResource(R.drawable.ic_cancel);
        } else if (imageType == 3) {
            mImageViewThird.setImageBitmap(bitmap);
            mImageViewDeleteThird.setImageResource(R.drawable.ic_cancel);
        } else if (imageType == 4) {
            mImageViewFourth.setImageBitmap(bitmap);
            mImageViewDeleteFourth.setImageResource(R.drawable.ic_cancel);
        }

        if (AppUtil.isConnectedToInternet(EditProfileImageActivity.this)) {
            uploadImage(mPref.getUserId(), ImageString, String.valueOf(imageType));
        } else {
            AppUtil.openInnernetConnectiondilog(EditProfileImageActivity.this);
        }

        // Cleared only after uploadImage has read the value, so the next tap has to choose a slot
        // again.
        imageType = 0;
    }

    /**
     * The destination is one fixed file in the cache directory, so each crop overwrites the
     * previous result. UCrop reports back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));
        uCrop.start(EditProfileImageActivity.this);
    }

    /**
     * Posts the user id and rebuilds the slots from the answer. The dialog cannot be cancelled, so
     * the screen is blocked until either the response or the error listener dismisses it.
     */
    private void getProFileImage(String id) {

        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();


        // The raw generic converter is created once and reused inside the listener to map the
        // whole response onto ProfileImageMainModel.
        final JSONConverter jsonConverter = new JSONConverter<ProfileImageMainModel>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq =
                new JsonObjectRequest(Request.Method.POST, "https://api.photoapp.example/index.php/showuserimages", jObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                pDialog.dismiss();
                                AppUtil.showLogMessage("e", "profileImage resonse", response.toString());

                                ProfileImageMainModel profileImageMainModel = (ProfileImageMainModel) jsonConverter.jsonToObject(response.toString(), ProfileImageMainModel.class);
                                // Status 1 with a non-empty response list stores it and draws it;
                                // status 1 with an empty or missing list leaves the slots
                                // untouched and sets the list to null, which later counts as zero
                                // images.
                                if (profileImageMainModel.getStatus() == 1) {
                                    if (profileImageMainModel.getResponse() != null && !profileImageMainModel.getResponse().isEmpty()){
                                        listImageModel = profileImageMainModel.getResponse();
                                        setUserImage(listImageModel);
                                    }
                                    else {
                                        listImageModel = null;
                                    }
                                } else {

                                    AppUtil.showCustomDialog(EditProfileImageActivity.this, profileImageMainModel.getMessage());
                                    // Hides every spinner here because no image load will start,
                                    // so no load callback would hide them.
                                    mProgressbarActive.setVisibility(View.GONE);
                                    mProgressbarFirst.setVisibility(View.GONE);
                                    mProgressbarSecond.setVisibility(View.GONE);
                                    mProgressbarThird.setVisibility(View.GONE);
                                    mProgressbarFourth.setVisibility(View.GONE);
                                    listImageModel = null;
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                        // On a network error only the dialog closes; listImageModel keeps whatever
                        // it held before and the spinners stay as they were.
                        pDialog.dismiss();
                    }
                }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // Turns off Volley's response cache so every visit asks the server for the current images.
        jsonObjReq.setShouldCache(false);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "profile_image");
    }

    @Override
    public void onBackPressed() {
        // Back is allowed only with at least two known entries. Example: a null list counts as 0
        // and a list of one entry as 1, both show the toast and keep the screen open; two or more
        // entries close it.
        int Image_Count = listImageModel == null ? 0 : listImageModel.size();

        if (Image_Count < 2) {
            Toast.makeText(getApplicationContext(), "You need to upload atleast 2 Photographs", Toast.LENGTH_SHORT).show();
        } else {
            // Stores 2 under IMAGE_COUNT through Remember and hands back RESULT_OK with the intent
            // that started this activity.
            Remember.putInt("IMAGE_COUNT", 2);
            Intent returnIntent = getIntent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * The parameter has the same name as the static field, so inside this method listImageModel
     * means the list passed in. Each entry can touch the active view through its type and one slot
     * through its position.
     */
    private void setUserImage(List<ProfileImagesDataModel> listImageModel)
    {
        for (int i = 0; i < listImageModel.size(); i++) {

            // Type "1" marks the active image; an entry with no type puts the placeholder and add
            // icon on the active view; any other type value leaves the active view alone.
            if (listImageModel.get(i).getUser_image_type() != null && !listImageModel.get(i).getUser_image_type().equals("")) {
                if (listImageModel.get(i).getUser_image_type().equals("1")) {

                    // Both NO_CACHE policies skip Picasso's memory cache and the HTTP cache, so
                    // every load fetches the file again. On success the active icon shows
                    // ic_check; on failure the view falls back to ic_user and ic_add.
                    Picasso.with(EditProfileImageActivity.this).load(IMAGE_URL + listImageModel.get(i).getUser_image()).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE).into(mImageViewActive, new TargetCallback(mImageViewActive) {
                        @Override
                        public void onSuccess(ImageView target) {
                            mProgressbarActive.setVisibility(View.GONE);

                            mImageViewDeleteActive.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                    R.drawable.ic_check));
                        }

                        @Override
                        public void onError(ImageView target) {
                            mProgressbarActive.setVisibility(View.GONE);

                            mImageViewActive.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                    R.drawable.ic_user));

                            mImageViewDeleteActive.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                    R.drawable.ic_add));
                        }
                    });
                }
            }
            else
            {

                mProgressbarActive.setVisibility(View.GONE);
                mImageViewActive.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user));
                mImageViewDeleteActive.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
            }



            // Position "1" to "4" selects the slot; a missing, empty or other position leaves all
            // four slots untouched for this entry.
            if (listImageModel.get(i).getPosition() != null && !listImageModel.get(i).getPosition().equals("")) {


                if (listImageModel.get(i).getPosition().equals("1")) {


                    // The spinner is shown before the load and hidden in both Picasso callbacks,
                    // or at once when the entry has no file name.
                    mProgressbarFirst.setVisibility(View.VISIBLE);

                    if (listImageModel.get(i).getUser_image() != null && !listImageModel.get(i).getUser_image().equals("")) {

                        // Kept so deleteImageFromServer can name this file; it is stored before
                        // the load, so it is set even if the load fails.
                        FIRST_IMAGE_NAME = listImageModel.get(i).getUser_image();

                        Picasso.with(EditProfileImageActivity.this).load(IMAGE_URL + listImageModel.get(i).getUser_image()).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(mImageViewFirst, new TargetCallback(mImageViewFirst) {
                            @Override
                            public void onSuccess(ImageView target) {
                                mProgressbarFirst.setVisibility(View.GONE);

                                // A loaded slot gets ic_cancel, which onClick reads as filled and
                                // which allows deleting it.
                                mImageViewDeteteFirst.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_cancel));
                            }

                            @Override
                            public void onError(ImageView target) {
                                mProgressbarFirst.setVisibility(View.GONE);

                                mImageViewFirst.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_user));

                                mImageViewDeteteFirst.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_add));
                            }
                        });

                    } else {


                        // An entry with no file name counts as an empty slot: placeholder image
                        // and ic_add, so a tap on the icon offers a new picture.
                        mProgressbarFirst.setVisibility(View.GONE);
                        mImageViewFirst.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user));
                        mImageViewDeteteFirst.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));

                    }

                } else if (listImageModel.get(i).getPosition().equals("2")) {


                    // Same handling as position 1, for slot 2 and SECOND_IMAGE_NAME.
                    mProgressbarSecond.setVisibility(View.VISIBLE);
                    if (listImageModel.get(i).getUser_image() != null && !listImageModel.get(i).getUser_image().equals("")) {

                        SECOND_IMAGE_NAME = listImageModel.get(i).getUser_image();

                        Picasso.with(EditProfileImageActivity.this).load(IMAGE_URL + listImageModel.get(i).getUser_image()).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(mImageViewSecond, new TargetCallback(mImageViewSecond) {
                            @Override
                            public void onSuccess(ImageView target) {
                                mProgressbarSecond.setVisibility(View.GONE);
                                mImageViewDeleteSecond.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_cancel));
                            }

                            @Override
                            public void onError(ImageView target) {
                                mProgressbarSecond.setVisibility(View.GONE);

                                mImageViewSecond.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_user));

                                mImageViewDeleteSecond.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_add));
                            }
                        });
                    } else {

                        mProgressbarSecond.setVisibility(View.GONE);

                        mImageViewSecond.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user));
                        mImageViewDeleteSecond.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));

                    }

                } else if (listImageModel.get(i).getPosition().equals("3")) {

                    // Same handling as position 1, for slot 3 and THIRD_IMAGE_NAME.
                    mProgressbarThird.setVisibility(View.VISIBLE);

                    if (listImageModel.get(i).getUser_image() != null && !listImageModel.get(i).getUser_image().equals("")) {

                        THIRD_IMAGE_NAME = listImageModel.get(i).getUser_image();

                        Picasso.with(EditProfileImageActivity.this).load(IMAGE_URL + listImageModel.get(i).getUser_image()).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(mImageViewThird, new TargetCallback(mImageViewThird) {
                            @Override
                            public void onSuccess(ImageView target) {
                                mProgressbarThird.setVisibility(View.GONE);

                                mImageViewDeleteThird.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_cancel));
                            }

                            @Override
                            public void onError(ImageView target) {
                                mProgressbarThird.setVisibility(View.GONE);

                                mImageViewThird.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_user));

                                mImageViewDeleteThird.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_add));
                            }
                        });

                    } else {
                        mProgressbarThird.setVisibility(View.GONE);
                        mImageViewThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user));
                        mImageViewDeleteThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
                    }

                } else if (listImageModel.get(i).getPosition().equals("4")) {
                    // Same handling as position 1, for slot 4 and FOURTH_IMAGE_NAME.
                    mProgressbarFourth.setVisibility(View.VISIBLE);
                    if (listImageModel.get(i).getUser_image() != null && !listImageModel.get(i).getUser_image().equals("")) {

                        FOURTH_IMAGE_NAME = listImageModel.get(i).getUser_image();

                        Picasso.with(EditProfileImageActivity.this).load(IMAGE_URL + listImageModel.get(i).getUser_image()).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(mImageViewFourth, new TargetCallback(mImageViewFourth) {
                            @Override
                            public void onSuccess(ImageView target) {
                                mProgressbarFourth.setVisibility(View.GONE);

                                mImageViewDeleteFourth.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_cancel));
                            }

                            @Override
                            public void onError(ImageView target) {
                                mProgressbarFourth.setVisibility(View.GONE);

                                mImageViewFourth.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_user));

                                mImageViewDeleteFourth.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this,
                                        R.drawable.ic_add));
                            }
                        });
                    } else {
                        mProgressbarFourth.setVisibility(View.GONE);
                        mImageViewFourth.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user));
                        mImageViewDeleteFourth.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
                    }

                }

            }
        }

    }

    /**
     * Shown after a successful upload or delete. Unlike AppUtil.showCustomDialog, its OK button
     * closes this screen with RESULT_OK and the starting intent; setCancelable(false) keeps back
     * and outside taps from dismissing it, so OK is the only way out.
     */
    private void showCustomDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(msg).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent returnIntent = getIntent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        }
                        // Returning false leaves every key to the dialog's normal handling.
                        return false;
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Posts the user id, the encoded image and the slot position as one JSON body. On status 1 it
     * stores IMAGE_COUNT and shows the dialog whose OK closes the screen; any other status shows
     * the server message and keeps the screen open.
     */
    private void uploadImage(String id, String image, String position) {

        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("image", image);
            jObject.put("position", position);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq =
                new JsonObjectRequest(Request.Method.POST, "https://api.photoapp.example/index.php/saveuserimages", jObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                pDialog.dismiss();
                                AppUtil.showLogMessage("e", "response", response.toString());
                                try {
                                    // getInt and getString throw JSONException when a key is
                                    // missing; the catch only logs it, and the progress dialog has
                                    // already been dismissed above.
                                    if (response.getInt("status") == 1) {

                                        Remember.putInt("IMAGE_COUNT", 2);
                                        showCustomDialog(EditProfileImageActivity.this, response.getString("message"));
                                    } else {
                                        AppUtil.showCustomDialog(EditProfileImageActivity.this, response.getString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                        pDialog.dismiss();
                    }
                }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");
    }

    /**
     * Asks the server to make the image at the given position the profile picture. The position
     * comes from imageType when the sheet's make-profile row is tapped, so it is the slot tapped
     * before the sheet opened.
     */
    private void makeProfileImage(String id, final int position) {

        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("position", String.valueOf(position));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Logs the request body before sending it.
        AppUtil.showLogMessage("e", "parameter make profile", jObject.toString());
        JsonObjectRequest jsonObjReq =
                new JsonObjectRequest(Request.Method.POST, "https://api.photoapp.example/index.php/profilepicture", jObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                pDialog.dismiss();
                                AppUtil.showLogMessage("e", "resonse make profile", response.toString());
                                try {
                                    if (response.getInt("status") == 1) {
                                        AppUtil.showCustomDialog(EditProfileImageActivity.this, response.getString("message"));
                                        // On success the active view takes a copy of the chosen
                                        // slot's current bitmap through
                                        // AppUtil.getBitmapFromImageView, so no reload is needed.
                                        // Example: position 2 copies from mImageViewSecond. The
                                        // slot keeps its image and listImageModel is not changed.
                                        if (position == 1)
                                        {
                                            mImageViewActive.setImageDrawable(null);
                                            mImageViewActive.setImageBitmap(AppUtil.getBitmapFromImageView(mImageViewFirst));
                                            imageType = 0;
                                        }
                                        else if (position == 2)
                                        {
                                            mImageViewActive.setImageDrawable(null);
                                            mImageViewActive.setImageBitmap(AppUtil.getBitmapFromImageView(mImageViewSecond));
                                            imageType = 0;
                                        }
                                        else if (position == 3)
                                        {
                                            mImageViewActive.setImageDrawable(null);
                                            mImageViewActive.setImageBitmap(AppUtil.getBitmapFromImageView(mImageViewThird));
                                            imageType = 0;
                                        }
                                        else if (position == 4)
                                        {
                                            mImageViewActive.setImageDrawable(null);
                                            mImageViewActive.setImageBitmap(AppUtil.getBitmapFromImageView(mImageViewFourth));
                                            imageType = 0;
                                        }

                                    } else
                                        AppUtil.showCustomDialog(EditProfileImageActivity.this, response.getString("message"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                        pDialog.dismiss();
                    }
                }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "prfile_streight");
    }

    /**
     * Sends the user id, the position and the stored file name of that slot. On success it drops
     * the matching entry from the list, resets the slot to empty and shows the dialog whose OK
     * closes the screen.
     */
    private void deleteImageFromServer(String id, final int position) {

        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        String filename = "";

        // Maps the position to the name remembered by setUserImage; any other position sends an
        // empty file name.
        if (position == 1)
            filename = FIRST_IMAGE_NAME;
        else if (position == 2)
            filename = SECOND_IMAGE_NAME;
        else if (position == 3)
            filename = THIRD_IMAGE_NAME;
        else if (position == 4)
            filename = FOURTH_IMAGE_NAME;

        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("position", String.valueOf(position));
            jObject.put("filename", filename);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtil.showLogMessage("e", "del photo parameter", jObject.toString());
        JsonObjectRequest jsonObjReq =
                new JsonObjectRequest(Request.Method.POST, "https://api.photoapp.example/index.php/deletephoto", jObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                pDialog.dismiss();
                                AppUtil.showLogMessage("e", "response", response.toString());
                                try {


                                    if (response.getInt("status") == 1) {


                                        // The deleted slot's entry leaves the list, so the count
                                        // of known images stays true.
                                        for (int i = 0; i < listImageModel.size(); i++) {
                                            // Positions are stored as strings, so the int is
                                            // turned into text before comparing: position 3
                                            // matches an entry whose position is "3". Only the
                                            // first match is removed, and the break stops the loop
                                            // right after the removal.
                                            if (String.valueOf(position).equals(listImageModel.get(i).getPosition())) {
                                                listImageModel.remove(i);
                                                break;
                                            }
                                        }
                                        // Back to placeholder and ic_add, which onClick reads as
                                        // an empty slot that can be filled again.
                                        if (position == 1) {

                                            mImageViewFirst.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_user));
                                            mImageViewDeteteFirst.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_add));
                                        } else if (position == 2) {
                                            mImageViewSecond.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_user));
                                            mImageViewDeleteSecond.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_add));
                                        } else if (position == 3) {
                                            mImageViewThird.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_user));
                                            mImageViewDeleteThird.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_add));
                                        } else if (position == 4) {
                                            mImageViewFourth.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_user));
                                            mImageViewDeleteFourth.setImageDrawable(ContextCompat.getDrawable(EditProfileImageActivity.this, R.drawable.ic_add));
                                        }
                                        showCustomDialog(EditProfileImageActivity.this, response.getString("message"));
                                    } else
                                        AppUtil.showCustomDialog(EditProfileImageActivity.this, response.getString("message"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
                        pDialog.dismiss();
                    }
                }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "profile_strength");
    }

    /**
     * The parameter shadows the imageType field, so confirming a delete leaves the field
     * unchanged. The request is sent only on Yes and only with a connection; No just closes the
     * dialog.
     */
    private void deleteImage(final int imageType) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Delete");

        alertDialog.setMessage("Are you sure you want to Delete ?");

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (AppUtil.isConnectedToInternet(EditProfileImageActivity.this)) {
                    deleteImageFromServer(mPref.getUserId(), imageType);
                } else {
                    AppUtil.openInnernetConnectiondilog(EditProfileImageActivity.this);
                }
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the bottom sheet of picture sources. The make-profile row is shown, while the
     * moving-photo group, the Facebook row and the separator are hidden; every row closes the
     * sheet first.
     */
    private void openUploadImageOtions() {

        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(TypefaceHelper.getInstance().setTypeface(this, R.layout.layout_take_photo_options, "font/Regular.TTF"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;
        Window window = dialog.getWindow();
        // Full width, height of its content, anchored to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        dialog.show();
        TextView mtextCancel = (TextView) dialog.findViewById(R.id.text_view_photo_option_cancel);

        LinearLayout _llLayoutMakeProfile = (LinearLayout) dialog.findViewById(R.id.ll_layout_make_profile);
        _llLayoutMakeProfile.setVisibility(View.VISIBLE);

        LinearLayout _llMovingPhotoOptios = (LinearLayout) dialog.findViewById(R.id.ll_moving_photo_optios);
        _llMovingPhotoOptios.setVisibility(View.GONE);

        TextView mtextOpenGelery = (TextView) dialog.findViewById(R.id.text_view_photo_option_gallery);
        TextView mtextOpencamera = (TextView) dialog.findViewById(R.id.text_view_photo_option_click_now);
        TextView mtextFaceBook = (TextView) dialog.findViewById(R.id.text_view_photo_option_facebook);
        TextView mtextMoovingPhoto = (TextView) dialog.findViewById(R.id.text_view_photo_option_moving_photo);

        mtextFaceBook.setVisibility(View.GONE);
        dialog.findViewById(R.id.layout_sepretor).setVisibility(View.GONE);

        TextView mtextMakeProfilePic = (TextView) dialog.findViewById(R.id.text_view_photo_make_profile_pic);


        // Uses imageType as the position, so it acts on the slot whose tap opened this sheet.
        mtextMakeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (AppUtil.isConnectedToInternet(EditProfileImageActivity.this)) {
                    makeProfileImage(mPref.getUserId(), imageType);
                } else {
                    AppUtil.openInnernetConnectiondilog(EditProfileImageActivity.this);
                }

            }
        });

        mtextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mtextOpenGelery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGallery();
            }
        });

        mtextOpencamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                try {
                    // Cleared first, so a failed start never leaves an older URI for the camera
                    // branch to crop.
                    picUri = null;
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The authority must match the FileProvider declared for this package.
                    // getOutputMediaFile(C.MEDIA_TYPE_IMAGE) gives a timestamped file under the
                    // app's image directory on external storage.
                    File mediaFile = getOutputMediaFile(C.MEDIA_TYPE_IMAGE);
                    // A null file means the folder could not be created; the camera is not
                    // started.
                    if (mediaFile == null) {
                        Toast.makeText(EditProfileImageActivity.this, "Whoops - the picture can't be saved on this device!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // FileProvider turns the file into a content URI that the camera app is
                    // allowed to write into; it throws IllegalArgumentException if the file lies
                    // outside the paths the provider is configured for.
                    picUri = FileProvider.getUriForFile(EditProfileImageActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mediaFile);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    // PICK_FROM_CAMERA sends the result to the camera branch of onActivityResult,
                    // which crops from picUri.
                    startActivityForResult(captureIntent, C.PICK_FROM_CAMERA);
                } catch (ActivityNotFoundException anfe) {
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";

                    Toast toast = Toast.makeText(EditProfileImageActivity.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }



            }
        });

        // This row is hidden above; its listener only closes the sheet.
        mtextFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Only closes the sheet.
        mtextMoovingPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the system image picker over external media; the chosen URI comes back through
     * onActivityResult.
     */
    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // PICK_FROM_GALLERY sends the result to the gallery branch of onActivityResult.
        startActivityForResult(pickPhoto, C.PICK_FROM_GALLERY);
    }

    /**
     * Looks up the file path of a content URI through the media DATA column. Returns null when the
     * query yields no cursor or no row, and the finally block closes the cursor on every path,
     * including when getColumnIndexOrThrow throws because the column is missing.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {

            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The column can exist and still hold null, which the gallery branch treats the
                // same as no path.
                return cursor.getString(column_index);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
    }

    /**
     * Returns a file URI for the same path that getOutputMediaFile builds.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a new picture file under the image folder on external storage, creating the folder
     * when it is missing. It returns null if the folder cannot be created or the type is not
     * C.MEDIA_TYPE_IMAGE; only the path is built here, and the camera creates the file.
     */
    private File getOutputMediaFile(int type) {


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIRECTORY_NAME);


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                AppUtil.showLogMessage("d", IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = null;
        if (type == C.MEDIA_TYPE_IMAGE) {
            // The name is "IMG" plus the second-resolution timestamp, so a picture taken at
            // 14:05:09 gets a name ending in _140509.jpg; two captures within the same second map
            // to the same file.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }
}
