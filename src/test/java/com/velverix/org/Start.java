/*
 * Walks the app screen by screen under Robolectric against the replacement server, following the
 * intents each screen starts, and stops the server in the finally block whether the walk passes or
 * throws. Each step runs the main looper, saves a PNG of the current screen, takes the intent that
 * screen started and builds that activity from it. The sign-in screen starts nothing by itself, so
 * the test drives it and waits for a server reply to start the next one. Native graphics mode
 * makes draw produce real pixels rather than blank bitmaps.
 */
package com.velverix.org;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.SplashActivity;
import com.velverix.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (`mvn -B test -Dtest=Start`): the replacement server, then the launcher under
 * Robolectric. Each screen that the app opens is followed and pictured in target/screens; on the
 * sign-in screen the user allows location and signs in with Facebook on the last welcome page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen exists, so every location permission check along the chain
        // finds both permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        File dir = new File("target/screens");
        // Pictures are named by step and screen class, for example "1-SplashActivity.png", so a
        // new run overwrites the old files.
        dir.mkdirs();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Eight is a hard cap in case screens keep starting one another; the loop ends earlier
            // once a screen starts nothing.
            for (int i = 1; screen != null && i <= 8; i++) {
                // Three seconds of looper time lets delayed posts and delivered replies run before
                // the screen is pictured and its started intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                picture(screen, new File(dir, i + "-" + screen.getClass().getSimpleName() + ".png"));
                // getNextStartedActivity removes the intent it returns, so each screen's intent is
                // taken once.
                Intent next = shadowOf(app).getNextStartedActivity();
                // Only a sign-in screen that has not moved on by itself gets the paging and the
                // button tap.
                if (next == null && screen instanceof LoginActivity) {
                    ((ViewPager) screen.findViewById(R.id.image_pager)).setCurrentItem(5);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    picture(screen, new File(dir, i + "-" + screen.getClass().getSimpleName() + "-last-page.png"));
                    screen.findViewById(R.id.fbButton).performClick();
                    // peek leaves the intent queued so the next line can take it; the wait fails
                    // after ten seconds if the sign-in reply never starts a screen.
                    Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
                    next = shadowOf(app).getNextStartedActivity();
                }
                // An intent with no component, such as an implicit one, ends the walk because
                // start needs a class name.
                screen = next == null || next.getComponent() == null ? null : start(next);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name in the intent's component; the cast is unchecked, hence
        // the suppression on this method.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void picture(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // With the class qualifiers the screen is 360x640 dp at xhdpi, twice the density, so the
        // bitmap is about 720x1280 pixels; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
