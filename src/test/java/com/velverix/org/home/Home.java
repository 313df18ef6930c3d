package com.velverix.org.home;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.velverix.org.R;
import com.velverix.org.activity.NewFragmentDrawer;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area share: the home screen, its drawer rows, another user's requests. */
final class Home {

    private Home() {
    }

    /** The home screen as the app opens it after sign-in. */
    static NewFragmentDrawer open() {
        return Robolectric.buildActivity(NewFragmentDrawer.class).setup().get();
    }

    /** Taps a row of the drawer menu (flat position: groups, and the children of an expanded one) and lets its 300 ms delay pass. */
    static void tapMenu(NewFragmentDrawer home, int flatPosition) {
        ExpandableListView menu = home.findViewById(R.id.list_slidermenu);
        menu.performItemClick(null, flatPosition, flatPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A request of another user's app to the replacement server; returns its reply. */
    static String post(String serverUrl, String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/index.php/" + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
