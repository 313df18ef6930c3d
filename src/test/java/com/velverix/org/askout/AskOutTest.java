/*
 * Each test seeds users and dates in the replacement server's store, signs in a seeded user,
 * builds the home drawer activity and reaches the ask out fragment by its tag. It then taps views
 * and runs the main looper until both sides show the change: the store (swipes, reports, blocked
 * ids, dates, ratings) and the screen (cards, dialogs, toasts). Screens the app starts for a
 * result are built by hand from the captured intent, and their results are handed back with
 * receiveResult. The server is stopped after every test.
 */
package com.velverix.org.askout;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.AskOutDetailActvity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.ReportUserOtherSpeciFyActivity;
import com.velverix.org.fragment.DateFragment;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ask out tab as a user runs it from the home screen, against the replacement server: cards,
 * make or break, the match, the rewarded-ad cards, the profile detail, report and block, and
 * rating the last date.
 */
@RunWith(RobolectricTestRunner.class)
public class AskOutTest {
    private ApiServer server;
    private Store store;
    /**
     * The signed-in user; its swipes, reports and blocked collections are read straight from the
     * store to see what the app sent.
     */
    private Store.User me;
    private SharedPref pref;

    @Before
    public void setUp() {
        server = Screens.startServer();
        store = server.store();
        me = store.seedUser("fb-me", "Raj", "male", 26);
        Screens.signIn(me);
        pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // Only the rating test changes this to "1" before it waits for the rating dialog; the
        // other tests keep "0".
        pref.setDatesStatus("0");
        // Both ask out overlay states are set before any home screen is built, and the tests then
        // tap the card buttons at once.
        pref.setAskOutLeftOverlayState(true);
        pref.setAskOutRightOverlayState(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cards_makeAndBreak_matchOpensDateList_everyCardSeenBeforeEmptyView() {
        Store.User asha = store.seedUser("fb-asha", "Asha", "female", 24);
        asha.lastName = "Rao";
        Store.User bina = store.seedUser("fb-bina", "Bina", "female", 25);
        bina.lastName = "Das";
        // bina has already swiped "1" on me, so making her later completes a match; asha has no
        // swipe on me, so breaking her only records "0".
        bina.swipes.put(me.id, "1");
        NewFragmentDrawer home = Robolectric.buildActivity(NewFragmentDrawer.class).setup().get();
        View tab = askOutView(home);
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) tab.findViewById(R.id.frame);
        // Cards come only after the server replies, so the wait needs both the frame to be visible
        // and a card to be on top.
        Screens.waitUntil(() -> cards.getVisibility() == View.VISIBLE && cards.getSelectedView() != null);
        // A card label is first name, last name and age, for example "Asha Rao,24"; asha, seeded
        // first, is expected on top.
        assertEquals("Asha Rao,24", topCardName(cards));

        tab.findViewById(R.id.fab_button_break).performClick();
        // The break is confirmed in the store first, then on screen by bina's card moving to the
        // top.
        Screens.waitUntil(() -> "0".equals(me.swipes.get(asha.id)));
        Screens.waitUntil(() -> "Bina Das,25".equals(topCardName(cards)));
        assertEquals(View.VISIBLE, cards.getVisibility());

        tab.findViewById(R.id.fab_button_make).performClick();
        // Making bina leaves no cards, so the empty view takes the frame's place.
        Screens.waitUntil(() -> tab.findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.getVisibility());
        // The match dialog is the support library AlertDialog, which ShadowAlertDialog does not
        // track, so it is found through ShadowDialog.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog match = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) match.findViewById(android.R.id.message)).getText().toString().startsWith("It's a match!"));
        // One stored date shows the match reached the server and was not only shown.
        assertEquals(1, store.dates().size());

        match.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button switches home to the date list, which is checked by its fragment
        // tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("date_fragment") instanceof DateFragment);

        tab.findViewById(R.id.imageView_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the referrer part of the shared text is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("&referrer=utm_source"));
    }

    @Test
    public void underScreeningOrWithoutMatches_theMessageTakesThePlaceOfTheCards() {
        // With approval "2" the screening text is checked after one half-second idle, unlike the
        // next case, which waits for a reply.
        pref.setApproval("2");
        View tab = askOutView(Robolectric.buildActivity(NewFragmentDrawer.class).setup().get());
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_empty_view).getVisibility());
        assertEquals("Your profile is under screening, you will be able to see matches in 48 hours.",
                ((TextView) tab.findViewById(R.id.text_view_custom_message_from_server)).getText().toString());

        // With approval "1" and no other users seeded, the tab fetches, finds no cards and shows
        // the seen-all text.
        pref.setApproval("1");
        View again = askOutView(Robolectric.buildActivity(NewFragmentDrawer.class).setup().get());
        TextView message = (TextView) again.findViewById(R.id.text_view_custom_message_from_server);
        Screens.waitUntil(() -> message.getText().toString().startsWith("You have seen all your matches"));
        assertEquals(View.GONE, again.findViewById(R.id.frame).getVisibility());
    }

    @Test
    public void afterTenCards_theRewardedAdGivesThreeMore() {
        // Thirteen candidates aged 21 to 33: ten are broken before the offer and three are left
        // for it.
        for (int i = 1; i <= 13; i++) {
            store.seedUser("fb-" + i, "Girl" + i, "female", 20 + i).lastName = "Rao";
        }
        View tab = askOutView(Robolectric.buildActivity(NewFragmentDrawer.class).setup().get());
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) tab.findViewById(R.id.frame);
        Screens.waitUntil(() -> cards.getSelectedView() != null);
        // Each card is awaited by its label before breaking it; card i reads "Girl<i> Rao,<20+i>",
        // for example "Girl3 Rao,23".
        for (int i = 1; i <= 10; i++) {
            // A swiped card leaves at once; the next one shows after the layout that follows.
            String card = "Girl" + i + " Rao," + (20 + i);
            Screens.waitUntil(() -> card.equals(topCardName(cards)));
            tab.findViewById(R.id.fab_button_break).performClick();
        }
        // Ten stored swipes and the offer dialog are awaited in one condition.
        Screens.waitUntil(() -> me.swipes.size() == 10 && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("View an ad for 30 seconds to get 3 more cards",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer should bring back Girl11 to Girl13 only; an adapter count of 3 shows
        // none of the ten broken cards came back.
        Screens.waitUntil(() -> cards.getVisibility() == View.VISIBLE && "Girl11 Rao,31".equals(topCardName(cards)));
        assertEquals(3, cards.getAdapter().getCount());
    }

    @Test
    public void profileDetail_showsTheProfile_andMakeThereSwipesTheCard() {
        // The two likes lists share only "music", with different case, and one tag is expected in
        // the cloud.
        me.likes = "Music, Travel";
        Store.User asha = store.seedUser("fb-asha", "Asha", "female", 24);
        asha.likes = "Books, music";
        asha.lastName = "Rao";
        NewFragmentDrawer home = Robolectric.buildActivity(NewFragmentDrawer.class).setup().get();
        AskOutDetailActvity detail = openDetail(home);

        assertEquals("Asha Rao,24", text(detail, R.id.text_view_other_profile_other_name));
        // The test sets neither the height nor the photos, so the expected "5'8" and the two pages
        // come from the store's seeded profile.
        assertEquals("5'8 , female", text(detail, R.id.text_view_other_profile_other_height));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.image_pager_user_image)).getAdapter().getCount());
        assertEquals(1, ((TagCloudLinkView) detail.findViewById(R.id.tag_group_likes)).getChildCount());

        // Tapping the strength meter opens a dialog, recognised by its profile strength list.
        detail.findViewById(R.id.progress_bar_other_profile).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycel_view_profile_stringth) != null);

        // Make on the detail only finishes it with RESULT_OK; the swipe reaches the store after
        // home receives that result.
        detail.findViewById(R.id.fab_button_make).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        // The result is delivered by hand with the intent home started, which is the pairing
        // receiveResult needs.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Screens.waitUntil(() -> "1".equals(me.swipes.get(asha.id)));
    }

    @Test
    public void reportAndBlock_reachTheServer_andABlockedUserStopsComing() {
        Store.User asha = store.seedUser("fb-asha", "Asha", "female", 24);
        // bina is seeded so that, after asha is blocked, the tab still loads and shows only bina.
        store.seedUser("fb-bina", "Bina", "female", 25).lastName = "Das";
        NewFragmentDrawer home = Robolectric.buildActivity(NewFragmentDrawer.class).setup().get();
        AskOutDetailActvity detail = openDetail(home);

        // The gallery option reports an inappropriate photo through a confirm dialog, with no
        // reason screen.
        reportOption(detail, R.id.text_view_photo_option_gallery);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> "Thank you, we have received your report".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.reports.get(0).inappropriatePhoto);

        reportOption(detail, R.id.text_view_photo_option_moving_photo);
        // An empty reason is refused with a dialog; answerReason also checks that the detail asked
        // with request code 1.
        answerReason(detail, 1, "");
        Screens.waitUntil(() -> "Please specify the reason".equals(Screens.dialogMessage()));

        reportOption(detail, R.id.text_view_photo_option_facebook);
        // The third option asks with request code 2; submitting a reason both reports and blocks,
        // and the last report carries the typed text.
        answerReason(detail, 2, "Rude messages");
        Screens.waitUntil(() -> me.blocked.contains(asha.id));
        assertEquals("Rude messages", me.reports.get(me.reports.size() - 1).reason);

        View again = askOutView(Robolectric.buildActivity(NewFragmentDrawer.class).setup().get());
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) again.findViewById(R.id.frame);
        Screens.waitUntil(() -> cards.getSelectedView() != null);
        assertEquals("Bina Das,25", topCardName(cards));
        // An adapter count of 1 means the blocked user is left out of the cards.
        assertEquals(1, cards.getAdapter().getCount());
    }

    @Test
    public void rateTheLastDate_afterTheThreeValidations() {
        Store.User asha = store.seedUser("fb-asha", "Asha", "female", 24);
        // The date is a day in the past, at asha's first location id.
        Store.DateRow date = store.addDate(me.id, asha.id, LocalDateTime.now().minusDays(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), asha.locIds.get(0));
        // Dates status "1" is set before home is built; the test then waits for the rating dialog
        // to appear.
        pref.setDatesStatus("1");
        Robolectric.buildActivity(NewFragmentDrawer.class).setup();
        Screens.waitUntil(() -> ratingDialog() != null);
        Dialog rating = ratingDialog();
        View submit = rating.findViewById(R.id.rl_review_find_your_date);

        // Each submit tap fills in one more field, so the messages come in order: reason, then
        // rating, then feedback.
        submit.performClick();
        assertEquals("Please Select Reasons For FeedBack.", latestMessage());
        ((Spinner) rating.findViewById(R.id.spinner_dropdown_resons)).setSelection(2);
        submit.performClick();
        assertEquals("Please Rating Dates.", latestMessage());
        SimpleRatingBar stars = (SimpleRatingBar) rating.findViewById(R.id.ratingbar_Indicator);
        // A down and up pair at 70% of the bar's width, y 5, is sent as a touch, and the bar is
        // expected to read 4 stars.
        float x = stars.getWidth() * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(4f, stars.getRating(), 0f);
        submit.performClick();
        assertEquals("Please Enter Your FeedBack", latestMessage());
        ((EditText) rating.findViewById(R.id.edit_text_feed_back)).setText("Lovely evening");
        submit.performClick();

        Screens.waitUntil(() -> "Thank you for rating your date".equals(latestMessage()));
        Store.Rating given = date.ratings.get(me.id);
        assertEquals(4f, given.rating, 0f);
        assertEquals("Lovely evening", given.feedback);
        // Spinner position 2 is expected to be stored as reason id "2".
        assertEquals("2", given.reasonId);
    }

    /**
     * The half-second idle lets the fragment be attached and given its view before the tag lookup.
     */
    private static View askOutView(NewFragmentDrawer home) {
        idle();
        return home.getSupportFragmentManager().findFragmentByTag("ask_out_fragment").getView();
    }

    /** Taps the top card and opens the profile detail the home screen asked for. */
    private static AskOutDetailActvity openDetail(NewFragmentDrawer home) {
        // The card answers a raw down and up touch at (50, 50), which is what the swipe view reads
        // as a tap.
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) askOutView(home).findViewById(R.id.frame);
        Screens.waitUntil(() -> cards.getSelectedView() != null);
        View card = cards.getSelectedView();
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // peek leaves the started intent queued so that a test can take it later and hand back the
        // detail's result.
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(AskOutDetailActvity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AskOutDetailActvity.class, intent).setup().get();
    }

    private static void reportOption(AskOutDetailActvity detail, int option) {
        detail.findViewById(R.id.image_view_photo_detail_options).performClick();
        // The option is clicked in the dialog the menu tap just opened, so the latest dialog is
        // that menu.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    /** Types the reason in the screen the detail started and hands its answer back. */
    private static void answerReason(AskOutDetailActvity detail, int requestCode, String reason) {
        // Taking the started intent checks both the request code and that the reason screen is the
        // one asked for.
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(requestCode, forResult.requestCode);
        Intent asked = forResult.intent;
        assertEquals(ReportUserOtherSpeciFyActivity.class.getName(), asked.getComponent().getClassName());
        ReportUserOtherSpeciFyActivity screen = Robolectric.buildActivity(ReportUserOtherSpeciFyActivity.class, asked).setup().get();
        ((EditText) screen.findViewById(R.id.edit_text_report_reason)).setText(reason);
        screen.findViewById(R.id.button_report_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The reason screen's result intent goes back to the detail as RESULT_OK for the intent it
        // started.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static Dialog ratingDialog() {
        // Every shown dialog is searched for the rating bar, because a later message dialog can be
        // the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ratingbar_Indicator) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Idles first so a message dialog posted by the last tap is showing before it is read.
     */
    private static String latestMessage() {
        idle();
        return Screens.dialogMessage();
    }

    private static String topCardName(SwipeFlingAdapterView cards) {
        View top = cards.getSelectedView();
        // Returns null when no card is on top, so waits compare against a constant label with
        // equals.
        return top == null ? null : ((TextView) top.findViewById(R.id.text_view_other_profile_other_name)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Half a second of looper time runs posted work; waits on server replies use Screens.waitUntil
     * instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
