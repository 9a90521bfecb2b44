package com.solmelin.ambilin;

import android.app.Dialog;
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
import static com.solmelin.ambilin.TestSupport.lastSms;
import static com.solmelin.ambilin.TestSupport.registered;
import static com.solmelin.ambilin.TestSupport.runTasks;
import static com.solmelin.ambilin.TestSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SET on Home, as a user reaches it after a STATUS reply. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void statusReceived() {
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
        runTasks(30);
        ActivityHomeBinding binding = ReflectionHelpers.getField(home, "activityHomeBinding");
        binding.imgSet.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingDialog);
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
        enter(editor, "5.75");
        assertEquals("05.7", Prefs.getOC(app()));
        assertEquals("AMB OC05.7", lastSms());

        enter(openEditor(R.id.tvUVValue), "350");
        assertEquals("AMB UV350", lastSms());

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
    public void singlePhaseRangesApply() {
        registered("Single-phase");
        enter(openEditor(R.id.tvDLYValue), "10");
        assertNull(lastSms());
        enter(openEditor(R.id.tvDLYValue), "5");
        assertEquals("005", Prefs.getDT(app()));
        assertEquals("AMB DLY005", lastSms());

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
        clickLatestDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("MAN", Prefs.getPumpMode(app()));
        assertEquals("OFF", Prefs.getPUMP(app()));
        assertEquals("AMB MOD MAN", lastSms());

        openEditor(R.id.llPumpMode);
        clickLatestDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        Dialog onTime = ShadowDialog.getLatestDialog();
        assertEquals("SET ON TIME", ((TextView) onTime.findViewById(R.id.tvTitle)).getText().toString());
        enter(onTime, "15");
        assertEquals("AUTO", Prefs.getPumpMode(app()));
        assertEquals("015", Prefs.getOT(app()));
        assertEquals("AMB MOD AUT015", lastSms());
    }
}
