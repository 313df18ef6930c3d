/*
 * Robolectric tests of the penalty cards and the casanova score, with dates seeded straight into
 * the server's Store. setUp seeds a user and a partner and signs in as the user; date() adds a
 * dated row between them and returns it so a test can mark it cancelled. Card colours are read
 * from the drawable bitmaps (NATIVE graphics mode), and the screens are reached from
 * MyDescriptionActivity, from the home screen's "pos" values or tab chooser, or by starting
 * PenaltyCaseNovaActivity directly.
 */
package com.velverix.org.prefs;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.MyDescriptionActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.PenaltyCaseNovaActivity;
import com.velverix.org.app.AppController;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Penalty cards and the casanova score against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenaltyAndCasanovaTest {
    /**
     * ARGB colours compared with the pixel that card() samples.
     */
    private static final int YELLOW = 0xFFFFD600;
    private static final int RED = 0xFFD50000;
    private static final int GREY = 0xFF9E9E9E;
    /**
     * The text format in which date() stores each date's time.
     */
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private ApiServer server;
    private Store.User user, partner;

    @Before
    public void setUp() {
        server = Screens.startServer();
        user = server.store().seedUser("fb-kabir", "Kabir", "male", 28);
        partner = server.store().seedUser("fb-meera", "Meera", "female", 26);
        Screens.signIn(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Store.DateRow date(int daysFromNow) {
        // withNano(0) drops fractions so the text holds whole seconds; for daysFromNow -1 the date
        // is this time yesterday. The status is always "1".
        return server.store().addDate(user.id, partner.id, LocalDateTime.now().plusDays(daysFromNow).withNano(0).format(SENT), "1");
    }

    private static int card(View screen, int id) {
        ImageView card = (ImageView) screen.findViewById(id);
        // Visibility is checked before sampling, so a hidden card fails clearly instead of
        // yielding a misleading colour.
        assertEquals(View.VISIBLE, card.getVisibility());
        return ((BitmapDrawable) card.getDrawable()).getBitmap().getPixel(2, 2);
    }

    @Test
    public void penaltyCardsFromMyDescriptionShowTheirReasons() {
        // Four dates 1 to 4 days ahead, all cancelled by the user; cancellation times differ by i
        // minutes, so the order is strict.
        for (int i = 1; i <= 4; i++) {
            Store.DateRow cancelled = date(i);
            cancelled.cancelledBy = user.id;
            cancelled.cancelledAt = LocalDateTime.now().plusMinutes(i);
        }
        MyDescriptionActivity description = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        // The penalty screen is reached through the description screen's tap, building the intent
        // it started.
        description.findViewById(R.id.panality_fragment_ll).performClick();
        Intent open = shadowOf(description).getNextStartedActivity();
        PenaltyCaseNovaActivity host = Robolectric.buildActivity(PenaltyCaseNovaActivity.class, open).setup().get();
        View screen = host.getSupportFragmentManager().findFragmentById(R.id.frame_layout_penalty_casenova).getView();
        Ui.awaitOverlay();

        // The three latest of four cancellations: the fourth (yellow), the third (red), the second.
        assertEquals(YELLOW, card(screen, R.id.image_view_user_first_penality));
        assertEquals(RED, card(screen, R.id.image_view_user_second_penality));
        assertEquals(YELLOW, card(screen, R.id.image_view_user_third_penality));
        screen.findViewById(R.id.image_view_user_second_penality).performClick();
        // Index 2 is the third row added (i = 3), the one the red second card stands for; the
        // English locale keeps the month name and AM/PM text fixed.
        String third = server.store().dates().get(2).time.format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH));
        assertEquals("You cancelled your date with Meera of " + third, Screens.dialogMessage());
    }

    @Test
    public void noPenaltyShowsGreyCardsAndTheServerMessage() {
        // "pos" 6 opens the penalty fragment directly.
        NewFragmentDrawer home = Ui.openHome(6);
        View screen = Ui.fragment(home, "penality_fragment").getView();
        Ui.awaitOverlay();
        assertEquals("You have no penalty cards. Keep it up!", Screens.dialogMessage());
        // With no cancellations, the first and third cards are grey.
        assertEquals(GREY, card(screen, R.id.image_view_user_first_penality));
        assertEquals(GREY, card(screen, R.id.image_view_user_third_penality));
    }

    @Test
    public void casanovaFromTheTabChooserShowsTitleDatesAndNextMilestone() {
        // Three dates 1 to 3 days in the past and one 2 days ahead; the test expects only the past
        // three to be counted.
        for (int i = 1; i <= 3; i++) {
            date(-i);
        }
        date(2);
        NewFragmentDrawer home = Ui.openHome(1);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_view_casanova).performClick();
        // The fragment is added after the chooser tap and its title fills in later, so each is
        // awaited in turn.
        Screens.waitUntil(() -> Ui.fragment(home, "casenova_fragment") != null);
        View screen = Ui.fragment(home, "casenova_fragment").getView();
        TextView title = (TextView) screen.findViewById(R.id.text_view_casanova_title);
        Screens.waitUntil(() -> title.length() > 0);

        assertEquals("Charmer", title.getText().toString());
        assertEquals("Dates: 3", ((TextView) screen.findViewById(R.id.text_view_casanova_dates)).getText().toString());
        // Three dates gives "Charmer", and the next milestone shown is five dates.
        assertEquals("Next: Heartthrob at 5 dates", ((TextView) screen.findViewById(R.id.text_view_casanova_next)).getText().toString());
    }

    @Test
    public void refusedCasanovaScoreShowsTheServerMessage() {
        Ui.signInUnknownUser();
        // Opens the casanova fragment directly through the "open_fragment" extra, with a user the
        // server does not know.
        Intent open = new Intent(AppController.getInstance(), PenaltyCaseNovaActivity.class).putExtra("open_fragment", "casenova");
        Robolectric.buildActivity(PenaltyCaseNovaActivity.class, open).setup();
        Ui.awaitDialog("User not found");
    }
}
