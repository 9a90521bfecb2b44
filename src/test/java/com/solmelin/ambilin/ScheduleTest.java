/*
 * Tests the schedule list, the schedule editor, and the on/off run of stored schedules by
 * ConnectionService. openList opens DisplayScheduleList before each test. A tap that asks for
 * ScheduleActivity is finished by openStarted, which takes the queued intent and builds the
 * activity from it, so the editor receives the list's extras. Results are read back from TinyDB
 * under "scheduleList", the key the last test writes directly for the service to find. The list is
 * refreshed with pause().resume() before its rows are read again.
 */
package com.solmelin.ambilin;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solmelin.ambilin.activities.DisplayScheduleList;
import com.solmelin.ambilin.activities.ScheduleActivity;
import com.solmelin.ambilin.databinding.ActivityDisplayScheduleListBinding;
import com.solmelin.ambilin.databinding.ScheduleActivityBinding;
import com.solmelin.ambilin.globle.TinyDB;
import com.solmelin.ambilin.modelclass.SetScheduleModel;
import com.solmelin.ambilin.receivesms.ConnectionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.lastSms;
import static com.solmelin.ambilin.TestSupport.registered;
import static com.solmelin.ambilin.TestSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Kept as a controller so the tests can call pause().resume() on the list after the editor
     * closes.
     */
    private ActivityController<DisplayScheduleList> list;
    /**
     * Set by each openStarted call, so it always refers to the editor opened last.
     */
    private ActivityController<ScheduleActivity> schedule;

    @Before
    public void openList() {
        list = Robolectric.buildActivity(DisplayScheduleList.class).setup();
    }

    /**
     * Reads the stored list again on each call, so it shows what the activities last saved.
     */
    private static List<SetScheduleModel> stored() {
        return new TinyDB(app()).getScheduleList("scheduleList", SetScheduleModel.class);
    }

    /**
     * Fetches the adapter from the binding on each call, so counts read after a resume come from
     * whatever adapter the list holds at that point.
     */
    private ListAdapter rows() {
        ActivityDisplayScheduleListBinding binding = ReflectionHelpers.getField(list.get(), "activityDisplayScheduleListBinding");
        return binding.lvScheduleList.getAdapter();
    }

    /** Opens ScheduleActivity the way the list just asked Android to. */
    private ScheduleActivityBinding openStarted() {
        // Removes the intent from the shadow's queue. If the tap started some other screen, the
        // class check fails here.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), started.getComponent().getClassName());
        schedule = Robolectric.buildActivity(ScheduleActivity.class, started).setup();
        return ReflectionHelpers.getField(schedule.get(), "scheduleActivityBinding");
    }

    /**
     * Expects the field's click to show a TimePickerDialog as the newest dialog. updateTime sets
     * the picker, and the positive button hands the time to the activity's listener.
     */
    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Passing a null convertView and null parent inflates a fresh row on each call. A click on
     * that row reaches the listener the adapter sets in getView.
     */
    private View row(int position) {
        return rows().getView(position, null, null);
    }

    @Test
    public void addEditAndDeleteASchedule() {
        ReflectionHelpers.<ActivityDisplayScheduleListBinding>getField(list.get(), "activityDisplayScheduleListBinding").fab.performClick();
        ScheduleActivityBinding binding = openStarted();
        // 6:30 and 18:05 are stored unpadded as "6", "30", "18", "5". The list shows "06:30" and
        // the editor shows "18:05".
        pickTime(binding.tvSetPumpTime, 6, 30);
        pickTime(binding.tvSetStopPumpTime, 18, 5);
        binding.llMon.performClick();
        binding.llWed.performClick();
        binding.tvStartOk.performClick();
        // OK saves the schedule and finishes the editor.
        assertTrue(schedule.get().isFinishing());

        // Index 0 works because the list was empty before this add.
        SetScheduleModel added = stored().get(0);
        assertEquals("true", added.getScheduleStatus());
        assertEquals("6", added.getStartTimeHour());
        assertEquals("30", added.getStartTimeMinutes());
        assertEquals("18", added.getStopTimeHour());
        assertEquals("5", added.getStopTimeMinutes());
        assertEquals("true", added.getIsRepeatOnMon());
        assertEquals("false", added.getIsRepeatOnTue());

        // The list shows the new row only after a pause and resume.
        list.pause().resume();
        assertEquals(1, rows().getCount());
        assertEquals("Start Time : 06:30", ((TextView) row(0).findViewById(R.id.tvStartTime)).getText().toString());
        // Days are listed in week order and joined with ", ".
        assertEquals("Repeat On : Mon, Wed", ((TextView) row(0).findViewById(R.id.tvRepeatOnDay)).getText().toString());

        row(0).findViewById(R.id.cardView).performClick();
        // Tapping the card reopens the editor with that schedule: the stored stop time is shown
        // again.
        binding = openStarted();
        assertEquals("18:05", binding.tvSetStopPumpTime.getText().toString());
        // Tapping Mon again turns it off and Fri turns on, so Mon+Wed becomes Wed, Fri. The edit
        // replaces row 0 instead of adding a row.
        binding.llMon.performClick();
        binding.llFri.performClick();
        binding.tvStartOk.performClick();
        list.pause().resume();
        assertEquals("Repeat On : Wed, Fri", ((TextView) row(0).findViewById(R.id.tvRepeatOnDay)).getText().toString());

        row(0).findViewById(R.id.cardView).performClick();
        openStarted().tvStartDelete.performClick();
        list.pause().resume();
        assertEquals(0, stored().size());
        assertEquals(0, rows().getCount());
    }

    @Test
    public void okWithATimeOrTheDaysMissingStoresNothing() {
        ReflectionHelpers.<ActivityDisplayScheduleListBinding>getField(list.get(), "activityDisplayScheduleListBinding").fab.performClick();
        ScheduleActivityBinding binding = openStarted();
        binding.llSun.performClick();
        binding.tvStartOk.performClick();
        assertEquals("Please Set Start Time", ShadowToast.getTextOfLatestToast());
        pickTime(binding.tvSetPumpTime, 6, 30);
        binding.tvStartOk.performClick();
        assertEquals("Please Set Stop Time", ShadowToast.getTextOfLatestToast());
        pickTime(binding.tvSetStopPumpTime, 7, 0);
        // A second tap on Sunday clears it, leaving no days for the last check.
        binding.llSun.performClick();
        binding.tvStartOk.performClick();
        assertEquals("Please Select Repeat Days", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());
    }

    @Test
    public void runnerSendsOnAtTheStartAndOffAtTheStopThenRemovesTheSchedule() throws Exception {
        // If more than 50 seconds of the minute have passed, the test sleeps into the next minute,
        // so the hour and minute read here stay current for the rest of the test. Example: at
        // second 55 it sleeps (61-55)=6 s and lands about one second into the next minute.
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.SECOND) > 50) {
            Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
            now = Calendar.getInstance();
        }
        // Clearing the sent SMS means lastSms reports only what the service sends below.
        registered("Three-phase");
        sms().clearLastSentTextMessageParams();
        SetScheduleModel atThisMinute = new SetScheduleModel();
        // Start and stop are both set to the current minute, so both fall due on the service's
        // first passes.
        atThisMinute.setStartTimeHour(String.valueOf(now.get(Calendar.HOUR_OF_DAY)));
        atThisMinute.setStartTimeMinutes(String.valueOf(now.get(Calendar.MINUTE)));
        atThisMinute.setStopTimeHour(String.valueOf(now.get(Calendar.HOUR_OF_DAY)));
        atThisMinute.setStopTimeMinutes(String.valueOf(now.get(Calendar.MINUTE)));
        // DAY_OF_WEEK runs from Sunday=1, hence the -1. The name builds the setter to call.
        // Example: Tuesday is 3, so index 2 is "Tue" and the call is setIsRepeatOnTue. A name that
        // matches no setter fails at run time.
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thurs", "Fri", "Sat"};
        ReflectionHelpers.callInstanceMethod(atThisMinute, "setIsRepeatOn" + days[now.get(Calendar.DAY_OF_WEEK) - 1],
                ReflectionHelpers.ClassParameter.from(String.class, "true"));
        ArrayList<SetScheduleModel> schedules = new ArrayList<>();
        schedules.add(atThisMinute);
        new TinyDB(app()).SetScheduleList("scheduleList", schedules);

        // Started with no intent, as the scheduled run needs no extras.
        Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds ON has been sent and the entry's status is "false". After two more
        // seconds OFF has gone out and the entry has been removed.
        assertEquals("ON", lastSms());
        assertEquals("false", stored().get(0).getScheduleStatus());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("OFF", lastSms());
        assertEquals(0, stored().size());
    }
}
