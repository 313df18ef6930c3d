/*
 * Drives the photos screen, both as the description screen opens it for a result and as a screen
 * opened on its own, while a local ApiServer serves and stores the user's photos. The state of
 * each slot is read from the drawable of its corner icon and from the width of the shown bitmap,
 * since the stored photo and the added photo differ in width. The test fakes camera and crop
 * results: it writes files where the app's intents point and then feeds the results back through
 * receiveResult. Native graphics mode makes the JPEG written here decode at its real size. After
 * each change, the screen finishes with RESULT_OK, and returnAndReopen passes that result to the
 * description screen before opening the photos again.
 */
package com.velverix.org.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.EditProfileImageActivity;
import com.velverix.org.activity.MyDescriptionActivity;
import com.velverix.org.activity.ShowAllPicsActivity;
import com.velverix.org.util.SharedPref;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photos screen as the description screen opens it, against the replacement server: the
 * stored photos shown, a new photo taken into a slot, made the profile picture, a photo deleted,
 * all photos viewed, and the rules that keep at least two photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    private ApiServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = Screens.startServer();
        me = server.store().seedUser("fb-photos", "Raj", "male", 26);
        Screens.signIn(me);
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted up front, so the photo options lead straight
        // to their intents rather than to permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photos_addToSlot_makeProfilePicture_delete_showAll() throws Exception {
        // The description screen is not waited on; it only opens the photos screen and receives
        // its results.
        MyDescriptionActivity description = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();

        // The stored photos (slots 1 and 2) come from the server's userImages address.
        EditProfileImageActivity photos = openPhotos(description);
        // Each slot's image loads on its own, so the poll waits for both stored slots to show
        // ic_cancel and for the active slot to show ic_check.
        Screens.waitUntil(() -> shows(photos, R.id.image_view_delete_first, R.drawable.ic_cancel)
                && shows(photos, R.id.image_view_delete_second, R.drawable.ic_cancel)
                && shows(photos, R.id.image_view_delete_active, R.drawable.ic_check));
        // The stored photo is 240 px wide, which tells it apart from the 300 px photo added below.
        assertEquals(240, bitmapOf(photos, R.id.profile_image_second).getWidth());
        assertTrue(shows(photos, R.id.image_view_delete_third, R.drawable.ic_add));

        // A photo taken with the camera and cropped goes to slot 3.
        photos.findViewById(R.id.profile_image_fourth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_photo_option_click_now).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output file through the app's FileProvider; the test writes
        // a 300×400 JPEG to that file itself.
        File taken = shared(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (OutputStream out = new FileOutputStream(taken)) {
            picture(300, 400).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data is null because the camera result is carried by the output file, not by the
        // intent.
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera result leads straight to a crop request whose input is the same taken file.
        ShadowActivity.IntentForResult crop = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertEquals(taken, shared(crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)));
        // Copying the taken file to the crop output stands for the cropped result, so the uploaded
        // picture keeps its 300 px width.
        Files.copy(taken.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(photos).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        closeSuccessDialog(photos, "Your photo has been uploaded");
        // The uploaded file is fetched back under the name stored in slot 3, and its width of 300
        // shows that the server holds the test's picture.
        assertEquals(300, ImageIO.read(new URL(server.url() + "/userImages/" + me.photos[3])).getWidth());

        // Slot 3, shown again from the server, becomes the profile picture.
        // Each slot's image loads on its own; its delete icon turns into ic_cancel when it has come.
        EditProfileImageActivity again = returnAndReopen(description, photos);
        Screens.waitUntil(() -> shows(again, R.id.image_view_delete_first, R.drawable.ic_cancel)
                && shows(again, R.id.image_view_delete_third, R.drawable.ic_cancel));
        assertEquals(300, bitmapOf(again, R.id.profile_image_fourth).getWidth());
        again.findViewById(R.id.profile_image_fourth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_photo_make_profile_pic).performClick();
        // Both the store's active slot and the message are polled for, since they appear only
        // after the server's reply.
        Screens.waitUntil(() -> me.activePhoto == 3 && "Your profile picture has been changed".equals(Screens.dialogMessage()));
        assertEquals(300, bitmapOf(again, R.id.profile_image_active).getWidth());

        // With three photos, slot 1 can be deleted after a confirmation.
        again.findViewById(R.id.image_view_delete_first).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Delete ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        closeSuccessDialog(again, "Your photo has been deleted");
        assertNull(me.photos[1]);
        // listImageModel is static on the activity, so it still holds the list from the screen
        // that has just finished: the two photos left.
        assertEquals(2, EditProfileImageActivity.listImageModel.size());

        // All photos: the two left, one page each.
        EditProfileImageActivity last = returnAndReopen(description, again);
        // The reopened screen reloads the static list, and the test waits until that list holds
        // the two photos.
        Screens.waitUntil(() -> EditProfileImageActivity.listImageModel != null && EditProfileImageActivity.listImageModel.size() == 2);
        last.findViewById(R.id.profile_image_active).performClick();
        // Tapping the active photo opens the view of all photos, with one pager page per photo.
        ShowAllPicsActivity all = Screens.next(ShowAllPicsActivity.class);
        assertEquals(2, ((ViewPager) all.findViewById(R.id.view_pager_show_all_pics)).getAdapter().getCount());
        // With two photos, back closes the screen and returns RESULT_OK.
        last.onBackPressed();
        assertTrue(last.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
    }

    @Test
    public void fewerThanTwoPhotos_cannotLeave_filledSlotOnlyReplaced_emptySlotOpensPicker_cloudPhotoCroppedFromItsAddress() {
        // Clearing slot 2 leaves one photo, which is below the two that the screen requires.
        me.photos[2] = null;
        EditProfileImageActivity photos = Robolectric.buildActivity(EditProfileImageActivity.class).setup().get();
        Screens.waitUntil(() -> shows(photos, R.id.image_view_delete_first, R.drawable.ic_cancel));

        // Back is refused with a toast while fewer than two photos exist, and the screen stays
        // open.
        photos.onBackPressed();
        assertEquals("You need to upload atleast 2 Photographs", ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());

        // The only photo cannot be deleted; the message offers to replace it instead.
        photos.findViewById(R.id.image_view_delete_first).performClick();
        assertEquals("Can not delete this image, but can replace it.", Screens.dialogMessage());

        // The icon of the empty slot 2 opens the same options dialog, here followed by the
        // gallery.
        photos.findViewById(R.id.image_view_delete_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_photo_option_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        // A content uri from another app is handed to the crop request unchanged, as its input.
        Uri cloud = Uri.parse("content://cloud.photos.example/photo/7");
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(cloud));
        assertEquals(cloud, shadowOf(photos).getNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void serverRefusesTheList_messageShown_andTheScreenCannotBeLeft() {
        // An id unknown to the store makes the list request fail with "User not found".
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).setUserIdInPref("999");
        EditProfileImageActivity photos = Robolectric.buildActivity(EditProfileImageActivity.class).setup().get();
        Screens.waitUntil(() -> "User not found".equals(Screens.dialogMessage()));
        // After the list has failed, back is refused as well and the screen stays open.
        photos.onBackPressed();
        assertFalse(photos.isFinishing());
    }

    private static EditProfileImageActivity openPhotos(Activity from) {
        from.findViewById(R.id.image_view_edit_profile_my_prefrance).performClick();
        // peek leaves the intent in place for Screens.next to take; the request code 336 is the
        // one the photos result must come back with.
        ShadowActivity.IntentForResult opened = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(336, opened.requestCode);
        return Screens.next(EditProfileImageActivity.class);
    }

    /** The photos screen closes with RESULT_OK, the description screen reloads and opens it again. */
    private static EditProfileImageActivity returnAndReopen(MyDescriptionActivity description, EditProfileImageActivity closed) {
        assertTrue(closed.isFinishing());
        // Delivers the finished screen's result code and data to the description screen, which
        // then loads again before the photos screen is reopened.
        shadowOf(description).receiveResult(new Intent(description, EditProfileImageActivity.class),
                shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        return openPhotos(description);
    }

    private static void closeSuccessDialog(EditProfileImageActivity screen, String message) {
        Screens.waitUntil(() -> message.equals(Screens.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button on the success dialog closes the screen with RESULT_OK.
        Screens.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The file that the app shares as uri through its FileProvider (external storage, "external/..."). */
    private static File shared(Uri uri) {
        assertEquals("com.velverix.org.fileprovider", uri.getAuthority());
        // The FileProvider serves external storage under "/external/", so stripping that prefix
        // gives the path relative to the storage root: a uri path of "/external/a/b.jpg" maps to
        // <storage>/a/b.jpg.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external/", ""));
    }

    private static boolean shows(Activity screen, int viewId, int drawable) {
        ImageView view = screen.findViewById(viewId);
        // Matching constant states shows that the view holds that exact drawable resource without
        // comparing pixels; a view with no drawable, or one showing a loaded photo, gives false.
        return view.getDrawable() != null
                && view.getDrawable().getConstantState() == ContextCompat.getDrawable(screen, drawable).getConstantState();
    }

    private static Bitmap bitmapOf(Activity screen, int viewId) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(viewId)).getDrawable()).getBitmap();
    }

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single solid colour is enough, because only the width and height of the picture are
        // checked after the upload.
        bitmap.eraseColor(Color.rgb(200, 40, 90));
        return bitmap;
    }
}
