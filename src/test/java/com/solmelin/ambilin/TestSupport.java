package com.solmelin.ambilin;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.solmelin.ambilin.globle.Prefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the controller's number, its replies as PDUs, the SMS sent to it. */
public final class TestSupport {
    /**
     * Ten digits, so the PDU address needs no F filler. Used as both sender and destination.
     */
    public static final String CONTROLLER = "9876500001";

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Prefs as registration and the controller's "You are Operator 1" leave them. */
    public static void registered(String deviceType) {
        Prefs.setAmbilinDeviceSimNumber(app(), CONTROLLER);
        Prefs.setSelctedDeviceType(app(), deviceType);
        Prefs.setIsMasterOperatorVerified(app(), true);
        // These four prefs are enough for Home and the settings dialogs to act as registered.
        Prefs.setIsSetServiceLimit(app(), "false");
    }

    public static void grantSms() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    /** The code sends through the first active subscription, id 0 when none is listed. */
    public static ShadowSmsManager sms() {
        // Subscription 0 is checked because that is where sends go when no subscription is listed.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(0));
    }

    /** The text last sent to the controller, or null when nothing was sent. */
    public static String lastSms() {
        ShadowSmsManager.TextSmsParams params = sms().getLastSentTextMessageParams();
        if (params == null) {
            return null;
        }
        // A send to any other number fails the test rather than counting as "nothing sent".
        if (!CONTROLLER.equals(params.getDestinationAddress())) {
            throw new AssertionError("sent to " + params.getDestinationAddress());
        }
        return params.getText();
    }

    public static void runTasks(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    public static void clickLatestDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    public static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    /** Delivers body from sender the way the radio does, as an SMS_RECEIVED broadcast. */
    public static void receive(String sender, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(sender, body)});
        app().sendBroadcast(intent);
        // Drains the main looper so the receivers have run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 3GPP SMS-DELIVER PDU: no SMSC, national sender address, GSM 7-bit packed text. */
    static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Zero-length SMSC field, the "no SMSC" of the PDU format.
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not octets.
        out.write(sender.length());
        out.write(0x81);
        // An odd digit count is padded with F to fill the last octet.
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            // Each digit pair goes in low nibble first: "98" becomes 0x89.
            out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x00);
        out.write(new byte[]{0x62, 0x21, 0x21, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The user-data length counts septets, one per character.
        out.write(body.length());
        int bits = 0;
        int septets = 0;
        for (char c : body.toCharArray()) {
            // Each character adds its low 7 bits after the bits already held. "AB" packs to 0x41
            // 0x21. Only characters whose GSM code equals their ASCII code, such as letters,
            // digits and space, arrive unchanged.
            septets |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(septets & 0xFF);
                septets >>>= 8;
                bits -= 8;
            }
        }
        // Writes the last partial octet, so a body whose bits do not fill whole octets is not cut
        // short.
        if (bits > 0) {
            out.write(septets & 0xFF);
        }
        return out.toByteArray();
    }
}
