/*
 * Tests the SET dialogs on Home for each device type. Before each test, Prefs hold a set of
 * received settings and SMS permissions are granted. openEditor opens SettingDialog from Home and
 * taps one value to bring up its editor, and enter types a value and presses OK. Each test checks
 * what Prefs keep and which command SMS reaches the controller: formatting, refused values, no
 * resend of an unchanged value, refusal when SIM 1 is not ready, and the pump mode switch.
 */
package com.solmelin.ambilin;

import android.app.Dialog;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solmelin.ambilin.activities.Home;
import com.solmelin.ambilin.databinding.ActivityHomeBinding;
import com.solmelin.ambilin.dialoges.PutSettingDialog;
import com.solmelin.ambilin.dialoges.SettingDialog;
import com.solmelin.ambilin.globle.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.clickLatestDialog;
import static com.solmelin.ambilin.TestSupport.grantSms;
import static com.solmelin.ambilin.TestSupport.latestDialogTitle;
import static com.solmelin.ambilin.TestSupport.lastSms;
import static com.solmelin.ambilin.TestSupport.registered;
import static com.solmelin.ambilin.TestSupport.runTasks;
import static com.solmelin.ambilin.TestSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SET on Home, as a user reaches it after a STATUS reply. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void statusReceived() {
        // Cleared so lastSms returns null until this test sends something.
        sms().clearLastSentTextMessageParams();
        grantSms();
        Prefs.setStatusLastUpdate(app(), "true");
        Prefs.setOC(app(), "10.0");
        Prefs.setOV(app(), "480");
        Prefs.setUV(app(), "340");
        Prefs.setDT(app(), "010s");
        Prefs.setOT(app(), "000m");
        Prefs.setPumpMode(app(), "MAN");
    }

    /** Opens SettingDialog from Home's SET and taps the value with the given id. */
    private Dialog openEditor(int valueId) {
        Home home = Robolectric.buildActivity(Home.class).create().start().resume().get();
        // Runs thirty main-looper tasks one by one, so Home's posted start-up work is done before
        // SET is tapped.
        runTasks(30);
        ActivityHomeBinding binding = ReflectionHelpers.getField(home, "activityHomeBinding");
        binding.imgSet.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingDialog);
        // The value's click shows its editor, or for pump mode a SweetAlert dialog, which becomes
        // the newest dialog returned below.
        settings.findViewById(valueId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog editor, String value) {
        assertTrue(editor instanceof PutSettingDialog);
        ((EditText) editor.findViewById(R.id.etSetting)).setText(value);
        editor.findViewById(R.id.tvOk).performClick();
    }

    @Test
    public void threePhaseValuesAreCheckedFormattedStoredAndSent() {
        registered("Three-phase");
        Dialog editor = openEditor(R.id.tvOCValue);
        assertEquals("10.0", ((EditText) editor.findViewById(R.id.etSetting)).getText().toString());
        // "5.75" is stored as "05.7": two digits before the point and one after. The extra digit
        // is dropped, not rounded, and the command carries the same text.
        enter(editor, "5.75");
        assertEquals("05.7", Prefs.getOC(app()));
        assertEquals("AMB OC05.7", lastSms());

        enter(openEditor(R.id.tvUVValue), "350");
        assertEquals("AMB UV350", lastSms());

        // This value is refused for three-phase with the range toast. The stored OV and the last
        // SMS stay as they were.
        enter(openEditor(R.id.tvOVValue), "495");
        assertEquals("SET OV FROM 250 To 500", ShadowToast.getTextOfLatestToast());
        assertEquals("480", Prefs.getOV(app()));
        assertEquals("AMB UV350", lastSms());

        // The same value again is not sent.
        sms().clearLastSentTextMessageParams();
        enter(openEditor(R.id.tvUVValue), "350");
        assertNull(lastSms());
    }

    @Test
    public void anEmptyValueIsRefusedWithTheRange() {
        registered("Three-phase");
        // An empty field is refused with that value's range toast, for both OC and OV. Nothing is
        // stored and nothing is sent.
        enter(openEditor(R.id.tvOCValue), "");
        assertEquals("SET OC FROM 00.5 To 50.0", ShadowToast.getTextOfLatestToast());
        enter(openEditor(R.id.tvOVValue), "");
        assertEquals("SET OV FROM 250 To 500", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0", Prefs.getOC(app()));
        assertNull(lastSms());
    }

    @Test
    public void aTypedCurrentGetsItsPointOnce() {
        registered("Three-phase");
        EditText field = openEditor(R.id.tvOCValue).findViewById(R.id.etSetting);
        field.setText("");
        // Keys go in at the cursor, as the keyboard puts them.
        for (char key : "125".toCharArray()) {
            // Typing 1, 2, 5 at the cursor gives "12.5". Two deletions then leave "12", so the
            // point is not inserted again as the text shrinks.
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
        assertEquals("12.5", field.getText().toString());
        for (int i = 0; i < 2; i++) {
            field.getText().delete(field.getSelectionStart() - 1, field.getSelectionStart());
        }
        assertEquals("12", field.getText().toString());
    }

    @Test
    public void withoutSim1NothingIsStoredOrSent() {
        registered("Three-phase");
        Prefs.setPumpMode(app(), "AUTO");
        // Marks slot 0 as having no SIM.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        openEditor(R.id.llPumpMode);
        clickLatestDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("SIM 1 is not ready", latestDialogTitle());
        assertEquals("AUTO", Prefs.getPumpMode(app()));

        Dialog editor = openEditor(R.id.tvUVValue);
        enter(editor, "350");
        assertEquals("SIM 1 is not ready", latestDialogTitle());
        assertEquals("340", Prefs.getUV(app()));
        // The editor stays open after the refusal, UV keeps 340, and nothing is sent.
        assertTrue(editor.isShowing());
        assertNull(lastSms());
    }

    @Test
    public void withNoActiveSubscriptionListedTheCommandStillGoes() {
        registered("Three-phase");
        Prefs.setPumpMode(app(), "AUTO");
        // With no active subscription listed, commands still go out; sms() reads the manager for
        // subscription id 0.
        shadowOf((SubscriptionManager) app().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(null);
        openEditor(R.id.llPumpMode);
        clickLatestDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("AMB MOD MAN", lastSms());
        enter(openEditor(R.id.tvUVValue), "350");
        assertEquals("AMB UV350", lastSms());
    }

    @Test
    public void singlePhaseRangesApply() {
        registered("Single-phase");
        // For single-phase a delay of 10 is refused with nothing sent. A delay of 5 is accepted
        // and padded to three digits as "005".
        enter(openEditor(R.id.tvDLYValue), "10");
        assertNull(lastSms());
        enter(openEditor(R.id.tvDLYValue), "5");
        assertEquals("005", Prefs.getDT(app()));
        assertEquals("AMB DLY005", lastSms());

        // For single-phase an OV of 300 is refused and 480 stays stored, while 250 is accepted and
        // sent.
        enter(openEditor(R.id.tvOVValue), "300");
        assertEquals("SET OV FROM 250 To 500", ShadowToast.getTextOfLatestToast());
        assertEquals("480", Prefs.getOV(app()));
        enter(openEditor(R.id.tvOVValue), "250");
        assertEquals("AMB OV250", lastSms());
    }

    @Test
    public void pumpModeSwitchesToManualOrOpensTheOnTimeForAuto() {
        registered("Three-phase");
        Prefs.setPumpMode(app(), "AUTO");
        Prefs.setPUMP(app(), "ON");
        openEditor(R.id.llPumpMode);
        // Cancel switches AUTO to manual, stores PUMP as OFF, and sends "AMB MOD MAN".
        clickLatestDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("MAN", Prefs.getPumpMode(app()));
        assertEquals("OFF", Prefs.getPUMP(app()));
        assertEquals("AMB MOD MAN", lastSms());

        openEditor(R.id.llPumpMode);
        // With the mode now MAN, confirm opens the ON TIME editor. Entering 15 stores "015", sets
        // AUTO and sends "AMB MOD AUT015".
        clickLatestDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        Dialog onTime = ShadowDialog.getLatestDialog();
        assertEquals("SET ON TIME", ((TextView) onTime.findViewById(R.id.tvTitle)).getText().toString());
        enter(onTime, "15");
        assertEquals("AUTO", Prefs.getPumpMode(app()));
        assertEquals("015", Prefs.getOT(app()));
        assertEquals("AMB MOD AUT015", lastSms());
    }
}
