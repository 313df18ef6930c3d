/*
 * Robolectric tests of the profile strength fragment reached from the home screen with "pos" 5,
 * covering its meter, document states, uploads and LinkedIn link. setUp seeds and signs in one
 * user; openAuthenticity fills the home and screen fields that the background and text helpers
 * read, so it must run before them. Outside activities (camera, gallery pick, crop, LinkedIn) are
 * played by taking each intent from shadowOf(home) and sending a result back with receiveResult.
 * The Gallery provider answers media queries, and NATIVE graphics mode lets state colours be
 * checked by reading real bitmap pixels.
 */
package com.velverix.org.prefs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.LinkDenActvity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.app.AppController;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Authenticity (tab 2, "pos" 5): the meter and states, documents and LinkedIn, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthenticityTest {
    /**
     * ARGB colours compared with the pixel that background() samples from a row's background.
     */
    private static final int VERIFIED = 0xFFF8BBD0;
    private static final int MISSING = 0xFFE0E0E0;
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Three permissions, which is why the storage answer in the permission test passes three grant
     * results.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private ApiServer server;
    private Store.User user;
    /**
     * Null until openAuthenticity runs; helpers that read screen throw NullPointerException if
     * called before it.
     */
    private NewFragmentDrawer home;
    private View screen;

    /** The device's gallery: one picture, whose file path MediaStore's DATA column gives. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; it must be set before
         * setupContentProvider so the query returns a real file.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, projection and selection are ignored, so any media query gets this single
            // DATA row, and the screen reads the picture's file path from it.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is ever stored, so the write methods do nothing and report null or zero.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        server = Screens.startServer();
        // Seeding before signIn lets Screens.signIn sign in as this exact store record, which the
        // tests then change and read directly.
        user = server.store().seedUser("fb-ravi", "Ravi", "male", 27);
        Screens.signIn(user);
    }

    @After
    public void tearDown() {
        // Undoes the override that failedLinkedInSignInReturnsNothing sets, because system
        // properties persist across tests.
        System.clearProperty("linkedin.account");
        server.stop();
    }

    private void openAuthenticity() {
        // Both fields are kept for the helpers; the view is read only after Ui.awaitOverlay
        // returns.
        home = Ui.openHome(5);
        screen = Ui.fragment(home, "profile_strength").getView();
        Ui.awaitOverlay();
    }

    private int background(int id) {
        // Samples the pixel at (2, 2) of the background bitmap; the cast fails if the row's
        // background is not a BitmapDrawable.
        return ((BitmapDrawable) screen.findViewById(id).getBackground()).getBitmap().getPixel(2, 2);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void writeJpeg(OutputStream out) throws Exception {
        // A 64 by 48 solid blue JPEG at quality 90; the stream is closed here, so every call needs
        // a fresh stream.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** The file behind a FileProvider URI of the "external" root (xml/file_paths). */
    private static File providerFile(Uri uri) {
        // Strips the ten-character "/external/" prefix: a path of "/external/Pictures/a.jpg" maps
        // to Pictures/a.jpg under external storage. Any other root would be cut in the wrong
        // place.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
    }

    /** Plays the crop screen: the picture it was given comes back as the crop. */
    private void cropAndUpload() throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The next activity started for a result must be the crop screen, or every later step
        // would read the wrong intent.
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        Uri in = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Gallery picks arrive as file paths and camera shots as FileProvider URIs, so both kinds
        // of input are resolved to a file.
        File source = "file".equals(in.getScheme()) ? new File(in.getPath()) : providerFile(in);
        // The crop output is simply the input copied over; REPLACE_EXISTING keeps the copy from
        // failing if the output file already exists.
        Files.copy(source.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    @Test
    public void meterAndVerifiedPendingAndMissingStates() {
        // A status of "1" is expected to show as Verified below.
        user.eduDocStatus = "1";
        openAuthenticity();
        // Three seconds of looper time lets delayed work run before the tab and dialogs are
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // "pos" 5 selects the scores tab without its options dialog.
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
        // No shown dialog may contain the casanova image, which means the tab chooser dialog was
        // never opened.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.image_view_casanova));
        }

        assertEquals(60, ((CircleProgressBar) screen.findViewById(R.id.progress_bar_prfile_strength)).getProgress());
        assertEquals(VERIFIED, background(R.id.ll_facebook));
        assertEquals(VERIFIED, background(R.id.ll_mobile));
        assertEquals(MISSING, background(R.id.ll_link_den));
        assertEquals("Educational doc  is Verified", text(R.id.text_view_education_verfied));
        // Upload rows hide once a document is verified or pending.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_education_cirtificate).getVisibility());
        assertEquals("Adhar Card doc Pending", text(R.id.text_view_adhar_verfied));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_adhar_card).getVisibility());
    }

    @Test
    public void documentsByCameraAndGalleryAreUploadedAndTurnPending() throws Exception {
        // A status of "0" leaves the identity card row shown, so it can be clicked later in this
        // test.
        user.idDocStatus = "0";
        // Granting camera and storage in advance means the row click opens the chooser at once;
        // without them it would request permission, as the next test shows.
        shadowOf(AppController.getInstance()).grantPermissions(CAMERA);
        shadowOf(AppController.getInstance()).grantPermissions(STORAGE);
        openAuthenticity();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_education_cirtificate).getVisibility());

        // Education certificate by camera.
        screen.findViewById(R.id.ll_education_cirtificate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Camera_btn).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Plays the camera app by writing the JPEG into the file behind EXTRA_OUTPUT before the
        // result arrives; the result carries no data because the picture is in that file.
        writeJpeg(new FileOutputStream(providerFile(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))));
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropAndUpload();
        Screens.waitUntil(() -> "Educational doc Pending".equals(text(R.id.text_view_education_verfied)));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_education_cirtificate).getVisibility());
        // After upload the store status becomes "2", which the screen shows as Pending.
        assertEquals("2", user.eduDocStatus);

        // Identity card from the gallery.
        File picture = new File(Environment.getExternalStorageDirectory(), "card.jpg");
        writeJpeg(new FileOutputStream(picture));
        // Set before the provider is registered under the media authority, so queries on media
        // URIs reach Gallery.
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        screen.findViewById(R.id.ll_adhar_card).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // Picking from the gallery must also close the chooser dialog.
        assertFalse(chooser.isShowing());
        cropAndUpload();
        Screens.waitUntil(() -> "Adhar Card doc Pending".equals(text(R.id.text_view_adhar_verfied)));
        assertEquals("Your document has been uploaded and will be verified soon", ShadowToast.getTextOfLatestToast());
        assertEquals("2", user.idDocStatus);
        assertTrue(server.store().user(user.id).idDocFile.length() > 0);

        // The picture just taken previews under its own document only.
        Dialog shown = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.image_view_priview_education_cirtificate).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.image_view_priview_adhar_card).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image_view_priview_image).isShown());
    }

    @Test
    public void cameraAndStoragePermissionAnswersReachTheScreen() {
        openAuthenticity();
        screen.findViewById(R.id.ll_education_cirtificate).performClick();
        // Without the camera permission, the click requests it with code 5; answering denied gives
        // the settings toast.
        assertEquals(5, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(5, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission allows us to take image from camera. Please allow in App Settings for additional functionality.",
                ShadowToast.getTextOfLatestToast());

        shadowOf(AppController.getInstance()).grantPermissions(CAMERA);
        // A granted camera answer moves on to the storage request with code 6.
        home.onRequestPermissionsResult(5, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(6, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(AppController.getInstance()).grantPermissions(STORAGE);
        // Zero is PERMISSION_GRANTED, one value for each of the three STORAGE permissions, after
        // which the camera and gallery chooser appears.
        home.onRequestPermissionsResult(6, STORAGE, new int[]{0, 0, 0});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Camera_btn).isShown());
    }

    @Test
    public void linkedInSignInLinksTheProfileAndTurnsTheRowVerified() {
        openAuthenticity();
        screen.findViewById(R.id.ll_linkden_layout_lable).performClick();
        ShadowActivity.IntentForResult linkedIn = shadowOf(home).getNextStartedActivityForResult();
        // The intent the home screen sent is used to build the LinkedIn activity, so it runs just
        // as it would when started for a result.
        ActivityController<LinkDenActvity> signIn = Robolectric.buildActivity(LinkDenActvity.class, linkedIn.intent).setup();
        Screens.waitUntil(() -> signIn.get().isFinishing());
        // The sign-in reports success with the code 333, and the test forwards that code and
        // intent unchanged to home.
        assertEquals(333, shadowOf(signIn.get()).getResultCode());
        Intent result = shadowOf(signIn.get()).getResultIntent();

        shadowOf(home).receiveResult(linkedIn.intent, 333, result);
        // Both the stored URL and the toast are awaited, since they come from separate steps.
        Screens.waitUntil(() -> "https://www.linkedin.com/in/test-user-123".equals(user.linkedinUrl)
                && "Your LinkedIn profile has been linked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VERIFIED, background(R.id.ll_link_den));
        // Once the profile is linked the row is disabled, so it cannot be linked a second time.
        assertFalse(screen.findViewById(R.id.ll_linkden_layout_lable).isEnabled());
    }

    @Test
    public void failedLinkedInSignInReturnsNothing() {
        // A value that is not an account makes the LinkedIn sign-in fail; the activity is built
        // without any intent.
        System.setProperty("linkedin.account", "not an account");
        ActivityController<LinkDenActvity> signIn = Robolectric.buildActivity(LinkDenActvity.class).setup();
        Screens.waitUntil(() -> signIn.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn.get()).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed"));
    }

    @Test
    public void refusedProfileStrengthShowsTheServerMessage() {
        // An unknown user makes the server refuse the request, and its "User not found" message is
        // expected in a dialog.
        Ui.signInUnknownUser();
        Ui.openHome(5);
        Ui.awaitDialog("User not found");
        Ui.awaitOverlay();
    }
}
