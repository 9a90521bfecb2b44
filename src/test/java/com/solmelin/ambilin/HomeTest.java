/*
 * Robolectric tests of the Home screen: each test sets Prefs, builds the activity, then clicks
 * bound views and checks the SMS sent, the dialogs, the started activities and the view state. The
 * tests show that changing Prefs and then calling runTasks(30) is enough to change the views, so
 * Home keeps redrawing from Prefs on its own until it is destroyed. Which controls work depends on
 * whether a fresh STATUS is recorded, on SMS and call permissions, on SIM 1 and on the service
 * limit.
 */
package com.solmelin.ambilin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.solmelin.ambilin.activities.DisplayScheduleList;
import com.solmelin.ambilin.activities.Home;
import com.solmelin.ambilin.activities.ManageOperator;
import com.solmelin.ambilin.activities.RegisterSim;
import com.solmelin.ambilin.databinding.ActivityHomeBinding;
import com.solmelin.ambilin.globle.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static com.solmelin.ambilin.TestSupport.CONTROLLER;
import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.clickLatestDialog;
import static com.solmelin.ambilin.TestSupport.grantSms;
import static com.solmelin.ambilin.TestSupport.latestDialogTitle;
import static com.solmelin.ambilin.TestSupport.lastSms;
import static com.solmelin.ambilin.TestSupport.registered;
import static com.solmelin.ambilin.TestSupport.runTasks;
import static com.solmelin.ambilin.TestSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;
    private ActivityHomeBinding binding;

    /**
     * Clearing the last sent SMS before every test lets lastSms return null unless the test itself
     * sent one. Every test starts registered with a three-phase controller.
     */
    @Before
    public void registeredController() {
        sms().clearLastSentTextMessageParams();
        registered("Three-phase");
    }

    private void open() {
        // Create, start and resume bring the activity to the foreground. The binding is read from
        // the private field named activityHomeBinding, so renaming that field breaks every test
        // here. runTasks(30) lets the first redraw happen.
        home = Robolectric.buildActivity(Home.class).create().start().resume().get();
        binding = ReflectionHelpers.getField(home, "activityHomeBinding");
        runTasks(30);
    }

    private static int imageOf(android.widget.ImageView view) {
        // Returns the resource id the view's drawable was loaded from, for comparison with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void controlsSendTheirCommandsToTheController() {
        grantSms();
        // A recorded status is needed here; without it START, STOP and SET are refused.
        Prefs.setStatusLastUpdate(app(), "true");
        open();

        binding.llStatus.performClick();
        assertEquals("STATUS", lastSms());
        assertEquals("Request sent successFully", latestDialogTitle());
        binding.llStart.performClick();
        assertEquals("ON", lastSms());
        // Once the redraw has run, the pump text follows each command: "ON" after START, "OFF"
        // after STOP.
        runTasks(30);
        assertEquals("ON", binding.tvPumpONOFF.getText().toString());
        binding.llStop.performClick();
        assertEquals("OFF", lastSms());
        runTasks(30);
        assertEquals("OFF", binding.tvPumpONOFF.getText().toString());
        binding.llRestart.performClick();
        assertEquals("RESET", lastSms());
    }

    @Test
    public void startStopAndSetWaitForAStatusReply() {
        // No status flag is set, so Home shows the reminder, dims START to 0.35 and leaves only
        // STATUS clickable. START and SET answer with the same dialog, and nothing is sent.
        grantSms();
        open();
        assertEquals(app().getString(R.string.status_reminder), binding.tvStatusUpdate.getText().toString());
        assertEquals(0.35f, binding.llStart.getAlpha(), 0f);
        assertFalse(binding.imgSet.isClickable());
        assertTrue(binding.llStatus.isClickable());

        binding.llStart.performClick();
        assertEquals("Please get STATUS first", latestDialogTitle());
        binding.llStop.performClick();
        binding.imgSet.performClick();
        assertEquals("Please get STATUS first", latestDialogTitle());
        assertNull(lastSms());
    }

    @Test
    public void withoutSim1StartAndStopKeepThePumpState() {
        grantSms();
        Prefs.setStatusLastUpdate(app(), "true");
        // With SIM slot 0 absent, START and STOP are both refused: PUMP keeps "OFF" and then "ON",
        // and no SMS goes out.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        open();
        binding.llStart.performClick();
        assertEquals("SIM 1 is not ready", latestDialogTitle());
        assertEquals("OFF", Prefs.getPUMP(app()));
        Prefs.setPUMP(app(), "ON");
        binding.llStop.performClick();
        assertEquals("ON", Prefs.getPUMP(app()));
        assertNull(lastSms());
    }

    @Test
    public void withoutSmsPermissionsNothingIsSentAndTheyAreAskedFor() {
        open();
        binding.llStatus.performClick();
        assertNull(lastSms());
        // SEND_SMS is expected as the third entry of the permission request, so reordering that
        // request breaks this assert.
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(home).getLastRequestedPermission().requestedPermissions[2]);
    }

    @Test
    public void redrawShowsTheStoredReadingsForEachKindOfUser() {
        Prefs.setStatusLastUpdate(app(), "true");
        Prefs.setLastGotStatusTime(app(), "10:15 AM");
        Prefs.setVOLT(app(), "415");
        Prefs.setAMP(app(), "05.5");
        Prefs.setPUMP(app(), "ON");
        Prefs.setPumpMode(app(), "AUTO");
        Prefs.setOT(app(), "015");
        Prefs.setRT(app(), "012m");
        open();
        // Worked case: RT "012m" shows as "012", OT "015" leaves the stored mode "AUTO" on screen,
        // and PUMP "ON" gives the green light and full-alpha controls.
        assertEquals("Last STATUS got at 10:15 AM", binding.tvStatusUpdate.getText().toString());
        assertEquals("415", binding.tvVaultNumber.getText().toString());
        assertEquals("05.5", binding.tvDigitalNumber.getText().toString());
        assertEquals("AUTO", binding.tvPumpMode.getText().toString());
        assertEquals("012", binding.tvRTValue.getText().toString());
        assertEquals("ON", binding.tvPumpONOFF.getText().toString());
        assertEquals(R.drawable.green_light, imageOf(binding.imgCenterLight));
        assertEquals(1f, binding.llStart.getAlpha(), 0f);

        // An on time of zero runs continuously; a stop by key shows the pump off and no current.
        Prefs.setOT(app(), "000");
        Prefs.setPUMP(app(), "OFF");
        Prefs.setPumpUsingKey(app(), "Pump OFF using Stop key");
        runTasks(30);
        // Mode display rule traced here: OT "000" with mode "AUTO" shows "CONT", but mode "MAN"
        // shows "MAN" even while OT is "000".
        assertEquals("CONT", binding.tvPumpMode.getText().toString());
        assertEquals("OFF", binding.tvPumpONOFF.getText().toString());
        assertEquals("00.0", binding.tvDigitalNumber.getText().toString());
        assertEquals(R.drawable.red_light, imageOf(binding.imgCenterLight));

        Prefs.setPumpMode(app(), "MAN");
        runTasks(30);
        assertEquals("MAN", binding.tvPumpMode.getText().toString());

        // Operators 2 to 5 may only ask for STATUS and call.
        Prefs.setIsSetServiceLimit(app(), "true");
        runTasks(30);
        // Limit "true" is checked through START's alpha, the schedule icon, call, STATUS and the
        // hidden error sound icon.
        assertEquals(0.35f, binding.llStart.getAlpha(), 0f);
        assertFalse(binding.imgSchedule.isClickable());
        assertTrue(binding.imgCall.isClickable());
        assertTrue(binding.llStatus.isClickable());
        assertEquals(android.view.View.GONE, binding.imgErrorSound.getVisibility());

        // A master whose controller number is gone registers again.
        Prefs.setIsSetServiceLimit(app(), "false");
        Prefs.setAmbilinDeviceSimNumber(app(), "");
        runTasks(30);
        // The redraw itself starts RegisterSim and finishes Home, with no click needed.
        assertEquals(RegisterSim.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void redrawEndsWithTheActivity() {
        Prefs.setIsSetServiceLimit(app(), "NoSet");
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).create().start().resume();
        binding = ReflectionHelpers.getField(controller.get(), "activityHomeBinding");
        runTasks(30);
        // With "NoSet" the call icon is drawn at 0.35. After destroy the limit changes and tasks
        // run, and the assert expects that look to stay, so no redraw may touch the views of a
        // destroyed Home.
        controller.pause().stop().destroy();
        Prefs.setIsSetServiceLimit(app(), "true");
        runTasks(30);
        assertEquals(0.35f, binding.imgCall.getAlpha(), 0f);
    }

    @Test
    public void callIconDialsTheControllerOnlyWithCallPermission() {
        Prefs.setStatusLastUpdate(app(), "true");
        open();
        binding.imgCall.performClick();
        // Without CALL_PHONE the click starts nothing. Once granted, it dials tel: plus the
        // controller number with ACTION_CALL.
        assertNull(shadowOf(app()).getNextStartedActivity());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        binding.imgCall.performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + CONTROLLER), call.getData());
    }

    @Test
    public void faultMessageRaisesTheAlarmUntilOk() {
        int alarm = app().getResources().getIdentifier("ambilin_alarm", "raw", app().getPackageName());
        // ShadowMediaPlayer needs media info for a data source before a player can use it. The raw
        // resource ambilin_alarm is registered here with a 1000 ms length and no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + alarm),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Prefs.setStatusLastUpdate(app(), "true");
        Prefs.setErrorAlarmMessage(app(), "Pump OFF Due to OVF");
        open();

        // A pending fault message becomes the dialog title and starts the alarm sound as soon as
        // Home opens.
        assertEquals("Pump OFF Due to OVF", latestDialogTitle());
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(home, "mediaPlayer");
        assertTrue(mediaPlayer.isPlaying());
        // The sound starts again each time it ends, while the message is pending.
        shadowOf(mediaPlayer).setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        shadowOf(mediaPlayer).invokeCompletionListener();
        assertTrue(mediaPlayer.isPlaying());
        // While the message is pending, RESTART is dimmed and not clickable.
        assertEquals(0.35f, binding.llRestart.getAlpha(), 0f);
        assertFalse(binding.llRestart.isClickable());

        // The sound icon toggles ErrorVolumeStatus between "OFF", shown with the mute background,
        // and "ON".
        binding.imgErrorSound.performClick();
        assertEquals("OFF", Prefs.getErrorVolumeStatus(app()));
        assertEquals(R.drawable.volume_mute, shadowOf(binding.imgErrorSound.getBackground()).getCreatedFromResId());
        binding.imgErrorSound.performClick();
        assertEquals("ON", Prefs.getErrorVolumeStatus(app()));

        // Confirming the dialog resets the message to "NO MESSAGE" and stops the sound. The next
        // redraw restores RESTART to full alpha.
        clickLatestDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("NO MESSAGE", Prefs.getErrorAlarmMessage(app()));
        assertFalse(mediaPlayer.isPlaying());
        runTasks(30);
        assertEquals(1f, binding.llRestart.getAlpha(), 0f);
    }

    @Test
    public void iconsOpenScheduleListAndOperatorsAndLogoutRegistersAgain() {
        open();
        binding.imgSchedule.performClick();
        // The schedule and settings icons start DisplayScheduleList and ManageOperator.
        // ManageOperator is marked as opened from "Home", so its Done only closes it.
        assertEquals(DisplayScheduleList.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        binding.imgSetting.performClick();
        Intent operators = shadowOf(app()).getNextStartedActivity();
        assertEquals(ManageOperator.class.getName(), operators.getComponent().getClassName());
        assertEquals("Home", operators.getStringExtra("from_activity"));

        assertEquals(android.view.View.VISIBLE, binding.toolbar.imgSetting.getVisibility());
        // The toolbar's settings icon is the logout. After confirming, the controller number is
        // cleared, the limit goes back to "NoSet" and RegisterSim starts.
        binding.toolbar.imgSetting.performClick();
        clickLatestDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("", Prefs.getAmbilinDeviceSimNumber(app()));
        assertEquals("NoSet", Prefs.getIsSetServiceLimit(app()));
        assertEquals(RegisterSim.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
