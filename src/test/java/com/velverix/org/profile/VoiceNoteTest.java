/*
 * Tests the voice note on the My description screen against a local stub server. Each test gets a
 * freshly started server, a seeded and signed-in user, and the Robolectric application; tearDown
 * stops the server. The first test follows one clip from recording, through upload, download and
 * playback. The other two check what the screen does when the microphone permission is refused and
 * when the clip can't be played.
 */
package com.velverix.org.profile;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.MyDescriptionActivity;
import com.velverix.org.service.AudioDownLoadService;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice note: recorded on My description (10 seconds), sent as base64 with the description,
 * served back by the server as voice_url, downloaded by AudioDownLoadService with its progress on
 * the screen, and opened by the play button.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {
    /**
     * Started anew in setUp and stopped in tearDown, so no test sees another test's store.
     */
    private ApiServer server;
    private Store.User me;
    private Application app;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // The seeded user's voiceFile is read later to build the URL at which the server serves
        // the uploaded note.
        me = server.store().seedUser("fb-voice", "Raj", "male", 26);
        Screens.signIn(me);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordedNote_sentAsBase64_servedBack_downloadedWithProgress_andPlayed() throws Exception {
        // With RECORD_AUDIO already granted, the microphone click records straight away; the
        // refused-microphone test grants nothing and delivers the permission result itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MyDescriptionActivity screen = MyDescriptionTest.openFromDrawer();

        // The microphone records into the screen's file; after ten seconds the clip plays back.
        screen.findViewById(R.id.image_view_microphone).performClick();
        // Saving is off while recording; the steps below check that it comes back on.
        assertFalse(screen.findViewById(R.id.relative_layout_find_your_date).isEnabled());
        // fileName is private to the screen, so it is read by reflection; the clip is written
        // there so the upload and the player have real bytes.
        String file = ReflectionHelpers.getField(screen, "fileName");
        byte[] clip = clip();
        Files.write(new File(file).toPath(), clip);
        // MediaInfo(10000, 0) gives this data source a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Runs every task posted to the main looper within the next ten seconds of looper time,
        // including the delayed end of recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(screen.findViewById(R.id.image_view_cancel).isEnabled());
        Screens.waitUntil(() -> screen.findViewById(R.id.relative_layout_find_your_date).isEnabled());

        screen.findViewById(R.id.relative_layout_find_your_date).performClick();
        // Confirming the dialog sends the description with the note; the screen finishes once that
        // is done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(screen::isFinishing);
        // Byte-for-byte equality with the served file shows that the base64 upload lost nothing.
        try (InputStream served = new URL(server.url() + "/userVoice/" + me.voiceFile).openStream()) {
            assertArrayEquals(clip, served.readAllBytes());
        }

        // Signed in again, the screen downloads the note from voice_url and the play button opens it.
        Screens.signIn(me);
        MyDescriptionActivity again = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedService below still returns it.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        // The service's url extra must be the address the note is served at, the voice_url from
        // the server.
        assertEquals(server.url() + "/userVoice/" + me.voiceFile, download.getStringExtra("url"));
        ProgressBar progress = again.findViewById(R.id.progressbar_audio);
        // The bar stays visible until the download reports that it is finished.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The service's own work, here on the main thread: Robolectric's ResultReceiver calls the
        // screen's receiver on the sender's thread instead of posting to the receiver's Handler.
        AudioDownLoadService service = Robolectric.buildService(AudioDownLoadService.class, download).create().get();
        // create() alone does not deliver the intent, so onHandleIntent is called directly to do
        // the download on this thread.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, download));
        assertEquals(View.GONE, progress.getVisibility());
        // A finished download leaves the bar hidden at 100.
        assertEquals(100, progress.getProgress());

        again.findViewById(R.id.image_view_audio_my_prefrance).performClick();
        // The play click starts a chooser, and the ACTION_VIEW intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(again).getNextStartedActivity();
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        // The file behind the play URI must hold the same bytes as the clip, so the download wrote
        // it whole.
        assertArrayEquals(clip, Files.readAllBytes(new File(play.getData().getPath()).toPath()));
    }

    @Test
    public void microphoneRefused_messageShown_andSavingStillPossible() {
        // Nothing is granted here, so the microphone click asks for permission instead of
        // recording.
        MyDescriptionActivity screen = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        MyDescriptionTest.waitLoaded(screen);
        screen.findViewById(R.id.image_view_microphone).performClick();
        // Answers the screen's permission request as denied, without any system dialog.
        screen.onRequestPermissionsResult(6, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // The toast text is matched word for word, so any change to the screen's string breaks
        // this test.
        assertEquals("Storage permissions has NOT been granted. Please allow in App Settings for additional functionality.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.relative_layout_find_your_date).isEnabled());
    }

    @Test
    public void clipThatWontPlay_savingPossibleAgain_andPauseOff() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MyDescriptionActivity screen = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        MyDescriptionTest.waitLoaded(screen);
        screen.findViewById(R.id.image_view_microphone).performClick();
        String file = ReflectionHelpers.getField(screen, "fileName");
        // Makes the player throw this IOException for the recording's data source, so the screen
        // takes its error path; no clip is written, so the file's contents don't matter.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file), new IOException("unreadable clip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(screen.findViewById(R.id.relative_layout_find_your_date).isEnabled());
        // After the failure, stop stays off, so nothing can be stopped.
        assertFalse(screen.findViewById(R.id.image_view_stop).isEnabled());
    }

    /** What the recorder writes: an MPEG-4 audio file, some tens of kilobytes for ten seconds. */
    private static byte[] clip() {
        // 48 KiB, in the size range the Javadoc gives for ten seconds of audio.
        byte[] clip = new byte[48 * 1024];
        // ISO_8859_1 maps each char to one byte, so the escapes become exactly those header bytes.
        byte[] head = "\0\0\0\u0018ftypM4A \0\0\0\0M4A isom".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, clip, 0, head.length);
        for (int i = head.length; i < clip.length; i++) {
            // The filler varies from byte to byte, so a shifted or cut copy fails
            // assertArrayEquals; for example, i = 24 gives 744, which the cast turns into -24.
            clip[i] = (byte) (i * 31);
        }
        return clip;
    }
}
