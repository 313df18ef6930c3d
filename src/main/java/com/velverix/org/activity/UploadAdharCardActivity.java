/*
 * Lets the user agree to the terms, then capture or pick an image, crop it, compress it and post
 * it as text with the user id and a document type to the upload endpoint. The upload button starts
 * a chain: camera permission, then storage permission, then a camera/gallery choice dialog. A
 * permission that must be requested re-enters the chain through onRequestPermissionsResult. Camera
 * and gallery results come back to onActivityResult and go to UCrop. The crop result is decoded
 * off the UI thread and then uploaded on the UI thread. picUri, mDoctYpe, alertDialog and bitmap
 * are shared across these callbacks.
 */
package com.velverix.org.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velverix.org.R;
import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;
import com.iceteck.silicompressorr.SiliCompressor;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAdharCardActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = UploadAdharCardActivity.class.getSimpleName();
    private PermissionUtil mPermissonUtil;
    private Button mButtonUpload;
    private AlertDialog.Builder customBuilder;
    private AlertDialog alertDialog;
    private Button mButtonCamera;
    private Button mButtonGalery;
    /**
     * Camera flow: set just before capture and read back in onActivityResult. Gallery flow:
     * overwritten with the picked URI. The crop branch declares its own local picUri, which
     * shadows this field.
     */
    private Uri picUri;
    private static final String IMAGE_DIRECTORY_NAME = "gojive";
    private Bitmap bitmap;
    /**
     * Set to "1" on each accepted upload click, before the permission chain, and sent as "doctype"
     * once the crop finishes.
     */
    private String mDoctYpe;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private TextView tvPrivacy;
    private CheckBox chPrivacy;
    /**
     * Starts false, so upload is refused until the checkbox has been ticked at least once; the
     * listener below keeps it equal to the checkbox state.
     */
    boolean isPrivacyChecked;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_adhar_card);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        mPermissonUtil = PermissionUtil.getInstance(this);

        tvPrivacy = (TextView) findViewById(R.id.text_view_terms_and_condition);
        chPrivacy = (CheckBox) findViewById(R.id.check_box_terms_and_condition);
        mButtonUpload = findViewById(R.id.button_upload);
        mButtonUpload.setOnClickListener(this);

        chPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPrivacyChecked = isChecked;
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTerms = new Intent(UploadAdharCardActivity.this, PrivacyPolicyActivity.class);
                intentTerms.putExtra("url", "https://dating-app.example/homes/termsconditions");
                startActivity(intentTerms);
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_upload:
                // The terms gate comes first, so no permission is requested until the user has
                // agreed.
                if (isPrivacyChecked) {
                    mDoctYpe = "1";
                    checkCameraPermisson();
                } else {
                    Toast.makeText(getApplicationContext(), "You must agree to terms and condition", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_view_terms_and_condition:
                Intent intentTerms = new Intent(UploadAdharCardActivity.this, PrivacyPolicyActivity.class);
                intentTerms.putExtra("url", "https://dating-app.example/homes/termsconditions");
                startActivity(intentTerms);
                break;

        }
    }

    /**
     * Permissions are checked in a fixed order, camera then storage, and the dialog opens only
     * when both are held; a denied request stops the chain at that step.
     */
    private void checkCameraPermisson() {
        if (!mPermissonUtil.checkCameraPermisson()) {
            mPermissonUtil.requestCameraPermisson(this);
        } else {
            checkStoragePermisson();
        }
    }

    private void checkStoragePermisson() {
        if (!mPermissonUtil.checkStoragePermisson()) {
            mPermissonUtil.requestStoragePermisson(this);
        } else {
            OpenCamerOrGalory();
        }

    }

    /**
     * Only grantResults[0] is examined. An empty array, which Android delivers when the request is
     * interrupted, falls into the denial branch and shows the explanatory toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // camera permission request
            case PermissionUtil.REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermisson();
                } else {
                    Toast.makeText(UploadAdharCardActivity.this, "Camera permission allows us to take image from camera. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }
                break;
            // storage permission request
            case PermissionUtil.REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    OpenCamerOrGalory();
                } else {
                    Toast.makeText(UploadAdharCardActivity.this, "Storage permission allows us to store image in your device. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A new builder and dialog are made on every call and stored in alertDialog, so
     * onActivityResult later dismisses the latest dialog. setCancelable(false) leaves Close,
     * Camera and Gallery as the ways out.
     */
    private void OpenCamerOrGalory() {
        customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.layout_alert_camera_gallery_option_dialog, null);
        customBuilder.setView(view);
        customBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customBuilder.setCancelable(false);
        alertDialog = customBuilder.create();
        mButtonCamera = (Button) view.findViewById(R.id.Camera_btn);
        mButtonGalery = (Button) view.findViewById(R.id.gallery_btn);

        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alertDialog.dismiss();
                    // Kept in a field because the camera app writes to EXTRA_OUTPUT and returns no
                    // URI; onActivityResult for PICK_FROM_CAMERA crops this stored value.
                    picUri = null;

                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority must equal the FileProvider authority declared for this
                    // package, packageName + ".fileprovider". MEDIA_TYPE_IMAGE is the only file
                    // type getOutputMediaFile builds.
                    File mediaFile = getOutputMediaFile(C.MEDIA_TYPE_IMAGE);
                    if (mediaFile == null) {
                        Toast.makeText(UploadAdharCardActivity.this, "Whoops - the picture can't be saved on this device!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A content URI from FileProvider is handed to the camera app rather than a
                    // raw file URI, so the other app can write to the file.
                    picUri = FileProvider.getUriForFile(UploadAdharCardActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mediaFile);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    // PICK_FROM_CAMERA is matched in onActivityResult to start cropping.
                    startActivityForResult(captureIntent, C.PICK_FROM_CAMERA);

                } catch (ActivityNotFoundException anfe) {
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(UploadAdharCardActivity.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }

            }

        });
        // The gallery button leaves the dialog open; the PICK_FROM_GALLERY branch of
        // onActivityResult dismisses it.
        mButtonGalery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();

            }
        });
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();

        } else {
            alertDialog.show();
        }
    }

    // get output media file according to media type
    private File getOutputMediaFile(int type) {
        // Returns null when the folder can neither be found nor created, or when type is not
        // MEDIA_TYPE_IMAGE. Names use second precision, so two captures in the same second map to
        // the same path.
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory(), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        File mediaFile = null;
        // Short-circuit order means mkdirs runs only when the folder is missing; an existing
        // folder goes straight to naming.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            AppUtil.showLogMessage("d", IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                    + IMAGE_DIRECTORY_NAME + " directory");

        } else {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            if (type == C.MEDIA_TYPE_IMAGE) {

                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG" + timeStamp + ".jpg");

            }
        }
        return mediaFile;
    }

    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // PICK_FROM_GALLERY is matched in onActivityResult, which reads the picked URI from the
        // returned intent.
        startActivityForResult(pickPhoto, C.PICK_FROM_GALLERY);
    }

    /**
     * Crops always write to the same file in the app cache directory, so each crop replaces the
     * previous one; UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {


        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));
        uCrop.start(UploadAdharCardActivity.this);

    }

    /**
     * With a connection, sends the encoded image for the current user and mDoctYpe. Without one,
     * shows the connection dialog and drops this image, so the user must crop again to retry.
     */
    private void setImageInImageView(Bitmap bitmap, String imageString) {

        if (AppUtil.isConnectedToInternet(UploadAdharCardActivity.this)) {
            uploadImage(SharedPref.getInstance(UploadAdharCardActivity.this).getUserId(), imageString, mDoctYpe);
        } else {

            AppUtil.openInnernetConnectiondilog(UploadAdharCardActivity.this);
        }

    }

    /**
     * Asks the resolver for the MediaStore DATA column. Returns null when the query yields no
     * cursor or no rows; the finally block closes the cursor on every path, including the early
     * return and a missing column.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void uploadImage(String id, String image, String doctype) {
        // The progress bar is hidden again in both the success and error callbacks.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("image", image);
            jObject.put("doctype", doctype);

        } catch (JSONException e2) {

            e2.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.dating-app.example/index.php/fileupload", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);

                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            // Status 1 opens the profile screen and finishes this one; any other
                            // status shows the server message in a dialog. A missing "status" or
                            // "message" key lands in the catch, leaving the screen as is.
                            if (response.getInt("status") == 1) {
                                Intent intent = new Intent(UploadAdharCardActivity.this, UserProfileActivity.class);
                                startActivity(intent);
                                finish();
                                Toast.makeText(UploadAdharCardActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                AppUtil.showCustomDialog(UploadAdharCardActivity.this, response.getString("message"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error is only logged; the user sees just the progress bar
                // disappear.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);

            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body for the server; Volley's JsonObjectRequest already
                // serialises jObject as the body.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }


        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "adhar_upload");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are handled and a crop error is shown. Cancelled capture, pick or crop
        // leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The choice dialog may still be open if the crop started from the gallery flow, so it
            // is closed here before processing.
            if (requestCode == UCrop.REQUEST_CROP) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // UCrop.getOutput reads the cropped file URI from the result intent; the final
                // local is what the worker thread captures.
                final Uri picUri = UCrop.getOutput(data);
                AppUtil.showLogMessage("d", "URI", "URI" + picUri);
                // Decoding, compressing and encoding run on a plain thread to keep them off the UI
                // thread. The result is posted back with runOnUiThread, because the upload touches
                // the progress bar.
                Thread runnable = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If either call throws IOException, nothing is shown or uploaded.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                            // The bitmap that gets encoded is the one SiliCompressor returns for
                            // the cropped URI's string form, which replaces the one just read.
                            bitmap = SiliCompressor.with(UploadAdharCardActivity.this).getCompressBitmap(picUri.toString());

                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The encoding is computed on the worker thread so that only the string
                        // and bitmap cross to the UI thread.
                        final String ImageString = AppUtil.convertImageToBaseCode(bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setImageInImageView(bitmap, ImageString);
                            }
                        });
                    }
                });
                runnable.start();


            } else if (requestCode == C.PICK_FROM_CAMERA) {
                // The camera returns no URI, so the crop input is the FileProvider URI stored in
                // picUri before capture.
                startCropActivity(picUri);
            } else if (requestCode == C.PICK_FROM_GALLERY) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // The gallery app returns the chosen image's content URI in the result intent.
                picUri = data.getData();


                // The content URI is resolved to a file path and turned into a file URI before
                // being handed to UCrop; one without a file path, such as a cloud photo, is
                // cropped from the content URI.
                String path = getRealPathFromURI(getApplicationContext(),picUri);
                Uri contentUri = path == null ? picUri : Uri.fromFile(new File(path));
                startCropActivity(contentUri);

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.getError pulls the Throwable out of the result intent and its message is shown
            // in a dialog.
            AppUtil.showCustomDialog(this, UCrop.getError(data).getMessage());
        }
    }

}
