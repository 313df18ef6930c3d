/*
 * Tests the identity card upload screen: the terms must be ticked, then a camera or gallery photo
 * goes through a UCrop crop before it is uploaded to the stub server. The test plays the camera
 * and the cropper itself: it reads each started intent-for-result, writes the file that intent
 * names and sends back the result the screen waits for. The first test reaches the screen through
 * a full Facebook sign-in of a user whose document status is "0"; the others build the screen
 * directly. setUp gives each test a fresh server.
 */
package com.velverix.org.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.PrivacyPolicyActivity;
import com.velverix.org.activity.UploadAdharCardActivity;
import com.velverix.org.activity.UserProfileActivity;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The identity card upload, reached when a signed-up user without one signs in, and its terms page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityCardTest {
    /**
     * The page that the terms link must load in the policy screen's WebView.
     */
    private static final String TERMS = "https://dating-app.example/homes/termsconditions";
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userWithoutIdentityCardUploadsAPhotoOfItAndGoesOnToHisProfile() throws Exception {
        // A user with document status "0" and approval "0"; signing him in must lead to the upload
        // screen.
        Store.User user = server.store().seedUser("100000000000001", "Test", "male", 30);
        user.idDocStatus = "0";
        user.approval = "0";
        LoginActivity login = Tour.openLogin();
        Tour.signInWithFacebook(login);
        Screens.waitUntil(login::isFinishing);
        UploadAdharCardActivity screen = Screens.next(UploadAdharCardActivity.class);

        screen.findViewById(R.id.button_upload).performClick();
        // Before the terms are ticked, the upload tap only shows this toast.
        assertEquals("You must agree to terms and condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.check_box_terms_and_condition)).setChecked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.button_upload).performClick();
        // With the terms ticked and permissions granted, the upload tap opens a chooser dialog
        // whose camera button starts image capture.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Camera_btn).performClick();

        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The screen names the file the camera must write through EXTRA_OUTPUT; only its last path
        // segment is used, placed in the app's folder under external storage.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(new File(Environment.getExternalStorageDirectory(), "gojive"), output.getLastPathSegment());
        // Writes a small green JPEG there, as a camera would, so the screen has a real image to
        // crop; NATIVE graphics mode lets compress write real bytes.
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap card = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            card.eraseColor(Color.GREEN);
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data, so the screen must work from the file it named.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // UCrop does not run here: the test copies the photo to the output path the screen gave
        // and returns RESULT_OK with that path, as the cropper does.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        // The upload is asynchronous; the screen finishes only after it, and by then the server
        // holds document status "2".
        Screens.waitUntil(screen::isFinishing);
        assertEquals("Your document has been uploaded and will be verified soon", ShadowToast.getTextOfLatestToast());
        assertEquals("2", user.idDocStatus);
        Screens.next(UserProfileActivity.class);
    }

    @Test
    public void noFolderForThePhoto_aGalleryPhotoWithoutAPath_andAFailedCrop() throws Exception {
        UploadAdharCardActivity screen = Robolectric.buildActivity(UploadAdharCardActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.check_box_terms_and_condition)).setChecked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // Storage where no folder can be made: a file stands in its path.
        File blocked = File.createTempFile("storage", null);
        blocked.deleteOnExit();
        // Creating the photo folder under this path fails, because its parent is a regular file.
        ShadowEnvironment.setExternalStorageDirectory(new File(blocked, "sdcard").toPath());
        screen.findViewById(R.id.button_upload).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Camera_btn).performClick();
        assertEquals("Whoops - the picture can't be saved on this device!", ShadowToast.getTextOfLatestToast());
        // When the folder cannot be made, no capture activity is started at all.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // A photo the gallery holds in the cloud has no file path; it is cropped from its address.
        screen.findViewById(R.id.button_upload).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Uri cloud = Uri.parse("content://cloud.photos.example/photo/7");
        // The gallery pick returns only a content address with no file path, and the crop must
        // take that address itself as its input.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(cloud));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(cloud, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // A crop error carries a Throwable under EXTRA_ERROR; its message is what the screen shows
        // in a dialog.
        shadowOf(screen).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("The picture can't be read")));
        assertEquals("The picture can't be read", Screens.dialogMessage());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        UploadAdharCardActivity screen = Robolectric.buildActivity(UploadAdharCardActivity.class).setup().get();
        // The terms text is clickable and opens the policy screen showing the terms page.
        screen.findViewById(R.id.text_view_terms_and_condition).performClick();
        PrivacyPolicyActivity page = Screens.next(PrivacyPolicyActivity.class);
        assertEquals(TERMS, shadowOf((WebView) page.findViewById(R.id.web_view_privacy_policy)).getLastLoadedUrl());
    }
}
