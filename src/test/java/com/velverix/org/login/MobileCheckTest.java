/*
 * Tests the mobile verification screen against the stub server: a number is submitted, the server
 * issues a one-time code kept as lastOtp, and the code is typed in or filled from an incoming SMS.
 * deliverSms builds that SMS as a system broadcast, with pdu and septets encoding the sender and
 * text. The click helper idles the main looper after every tap, which the screen needs between
 * taps.
 */
package com.velverix.org.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.UploadAdharCardActivity;
import com.velverix.org.activity.VerifyMobile;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The mobile check by one-time code, reached when a new user signs in. */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckTest {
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
    public void newUserSignsInAndVerifiesHisMobileWithTheCodeThatArrivesBySms() {
        LoginActivity login = Tour.openLogin();
        Tour.signInWithFacebook(login);
        Screens.waitUntil(login::isFinishing);
        // The Facebook sign-in created this record, with its likes filled in.
        Store.User user = server.store().userByFacebookId("100000000000001");
        assertEquals("Music, Travel", user.likes);
        VerifyMobile screen = Screens.next(VerifyMobile.class);
        // The verify screen is handed the new user's promo code as an extra.
        assertEquals(user.promoCode, screen.getIntent().getStringExtra("promo_code"));

        ((EditText) screen.findViewById(R.id.edit_text_mobile_no_varify_mobile)).setText("9876543210");
        click(screen.findViewById(R.id.button_submit_verfy_mobile));
        EditText code = screen.findViewById(R.id.ed_otp_number);
        // The code field appears once the server has accepted the number and issued a code.
        Screens.waitUntil(() -> code.getVisibility() == View.VISIBLE);
        // An SMS from a different sender comes first; the field must end up with the server's
        // code, not this one.
        deliverSms("AD-OTHERS", "111111 is your code");
        deliverSms("AD-GOJIVE", server.store().lastOtp() + " is your verification code");
        Screens.waitUntil(() -> code.getText().toString().equals(server.store().lastOtp()));
        click(screen.findViewById(R.id.button_submit_verfy_mobile));
        // Submitting the filled code finishes the screen once the server confirms it; the number
        // and flag are then saved both on the server and in SharedPref.
        Screens.waitUntil(screen::isFinishing);

        assertEquals("9876543210", user.mobile);
        assertEquals("1", user.mobVerify);
        assertEquals("1", SharedPref.getInstance(screen).getUserMobileVerfy());
        Screens.next(UploadAdharCardActivity.class);
    }

    @Test
    public void emptyNumberAndWrongCodeAreRefusedAndResendSendsANewCode() {
        // Seeded with mobVerify "0" and signed in directly, so the screen is opened without the
        // sign-in flow.
        Store.User user = server.store().seedUser("fb-new", "Asha", "female", 22);
        user.mobVerify = "0";
        Screens.signIn(user);
        VerifyMobile screen = Robolectric.buildActivity(VerifyMobile.class).setup().get();
        View submit = screen.findViewById(R.id.button_submit_verfy_mobile);
        click(submit);
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edit_text_mobile_no_varify_mobile)).setText("9876543210");
        click(submit);
        EditText code = screen.findViewById(R.id.ed_otp_number);
        Screens.waitUntil(() -> code.getVisibility() == View.VISIBLE);
        String first = server.store().lastOtp();
        // Picks a code sure to differ from the issued one: "000000", or "111111" when "000000"
        // happens to be the issued code.
        code.setText(first.equals("000000") ? "111111" : "000000");
        click(submit);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid OTP, please try again", shadowOf(wrong).getMessage().toString());
        // A wrong code leaves the server's flag at "0".
        assertEquals("0", user.mobVerify);
        wrong.dismiss();

        click(screen.findViewById(R.id.text_view_resend_otp));
        // Resend makes the server issue a new code, and the field is cleared for it.
        Screens.waitUntil(() -> !server.store().lastOtp().equals(first));
        assertEquals("", code.getText().toString());
        // The first code is refused after a resend; the refusal comes as a new dialog with the
        // same message.
        code.setText(first);
        click(submit);
        // Waiting for a dialog other than the dismissed one tells the new refusal apart from the
        // old one.
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong);
        assertEquals("Invalid OTP, please try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());
    }

    /** A tap, then the frame after it (the screen's buttons ignore a second tap within the same frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers an SMS as the system does: an SMS_RECEIVED broadcast with the message's PDU. */
    private static void deliverSms(String sender, String body) {
        // The "format" extra selects 3GPP (GSM) decoding for each entry in "pdus".
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(sender, body)}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, in the default 7-bit alphabet. */
    private static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The address length counts semi-octets of the packed sender: a 9-character sender is 63
        // bits, (63 + 3) / 4 = 16 semi-octets, which are the 8 bytes septets writes.
        out.write((sender.length() * 7 + 3) / 4);
        out.write(0xD0);
        out.writeBytes(septets(sender));
        out.write(0x00);
        out.write(0x00);
        out.writeBytes(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        // The body length counts characters (septets), not bytes: "111111 is your code" is 19
        // septets packed into 17 bytes.
        out.write(body.length());
        out.writeBytes(septets(body));
        return out.toByteArray();
    }

    /**
     * Packs each character's low 7 bits end to end, least significant bit first; ASCII letters,
     * digits and space have the same codes in the default alphabet. For "AB" (0x41, 0x42) the
     * buffer is 0x2141 after the second character, 0x41 is written, and the remaining 6 bits,
     * 0x21, go out at the end, giving {0x41, 0x21}.
     */
    private static byte[] septets(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int buffer = 0;
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            // Writes each full byte as soon as 8 bits are buffered, and keeps the rest for the
            // next character.
            while (bits >= 8) {
                out.write(buffer & 0xFF);
                buffer >>= 8;
                bits -= 8;
            }
        }
        // The leftover bits, fewer than 8, fill a last byte whose upper bits are zero.
        if (bits > 0) {
            out.write(buffer & 0xFF);
        }
        return out.toByteArray();
    }
}
