/*
 * Robolectric tests that feed controller SMS replies to a started ConnectionService, then read
 * back Prefs, the AlarmManager shadow and the notification shadow. Each test first calls
 * registered with a device type; the later asserts show that this leaves the controller number as
 * CONTROLLER, VOLT "000", an empty status flag and the service limit "false". receive then hands
 * one message from a given number to the service. The two status texts show how fields are parsed:
 * which keep their unit letter, which lose it and which are renamed.
 */
package com.solmelin.ambilin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.solmelin.ambilin.activities.Home;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.receivesms.ConnectionService;
import com.solmelin.ambilin.receivesms.NotificationPublisher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.solmelin.ambilin.TestSupport.CONTROLLER;
import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.receive;
import static com.solmelin.ambilin.TestSupport.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The controller's replies, delivered to the running service as the radio delivers them. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {
    /**
     * Expected parse of this reply: RT:012m and DT:010s keep their suffix as "012m" and "010s",
     * OT:015m is stored as "015", MO:A becomes "AUTO", and PUMP : OFF also sets the key text "Pump
     * OFF using Stop key".
     */
    private static final String THREE_PHASE_STATUS =
            "VOLT : 415 AMP  : 05.5 PUMP : OFF RT:012m OV:480 UV:350 OC:10.0 UC:02.0 DT:010s OT:015m MO:A";
    /**
     * Single-phase form with no RT or MO field; OT:000m is stored as "000".
     */
    private static final String SINGLE_PHASE_STATUS =
            "VOLT : 230 AMP  : 04.2 PUMP : OFF OV:260 UV:180 OC:08.0 UC:01.0 DT:005s OT:000m";

    @Before
    public void startService() {
        // The service is created and started before every test, so each receive reaches a live
        // instance. Flags 0 and start id 1 are a plain first start.
        Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
    }

    /**
     * Shadow of the system AlarmManager, used to read the stale-status alarm the service
     * schedules, or null when none is set.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void threePhaseStatusFillsPrefsAndSetsTheStaleAlarm() {
        registered("Three-phase");
        receive(CONTROLLER, THREE_PHASE_STATUS);

        assertEquals("true", Prefs.getStatusLastUpdate(app()));
        assertFalse(Prefs.getLastGotStatusTime(app()).isEmpty());
        assertEquals("415", Prefs.getVOLT(app()));
        assertEquals("05.5", Prefs.getAMP(app()));
        assertEquals("OFF", Prefs.getPUMP(app()));
        assertEquals("Pump OFF using Stop key", Prefs.getPumpUsingKey(app()));
        assertEquals("012m", Prefs.getRT(app()));
        assertEquals("480", Prefs.getOV(app()));
        assertEquals("350", Prefs.getUV(app()));
        assertEquals("10.0", Prefs.getOC(app()));
        assertEquals("02.0", Prefs.getUC(app()));
        assertEquals("010s", Prefs.getDT(app()));
        assertEquals("015", Prefs.getOT(app()));
        assertEquals("AUTO", Prefs.getPumpMode(app()));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The trigger is 30 minutes (1,800,000 ms) after the reply on the elapsed-realtime clock.
        // The exact equality holds because Robolectric's clock does not move between the receive
        // and this assert.
        assertEquals(SystemClock.elapsedRealtime() + 1800000L, alarm.getTriggerAtMs());
        assertEquals(NotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void singlePhaseStatusIsReadForTheMasterOnly() {
        registered("Single-phase");
        Prefs.setIsSetServiceLimit(app(), "true");
        // With the limit "true", the single-phase status is ignored and VOLT keeps the registered
        // "000". With "false" below, the same text is parsed.
        receive(CONTROLLER, SINGLE_PHASE_STATUS);
        assertEquals("000", Prefs.getVOLT(app()));

        Prefs.setIsSetServiceLimit(app(), "false");
        receive(CONTROLLER, SINGLE_PHASE_STATUS);
        assertEquals("230", Prefs.getVOLT(app()));
        assertEquals("04.2", Prefs.getAMP(app()));
        assertEquals("180", Prefs.getUV(app()));
        assertEquals("000", Prefs.getOT(app()));
        assertEquals("true", Prefs.getStatusLastUpdate(app()));
    }

    @Test
    public void operatorRepliesSetTheServiceLimit() {
        registered("Three-phase");
        Prefs.setIsMasterOperatorVerified(app(), false);
        Prefs.setIsSetServiceLimit(app(), "NoSet");
        // Operator 1 marks the master verified and sets the limit "false". Any other operator
        // number, here 3, sets it to "true". Removal clears the controller number and puts the
        // limit back to "NoSet".
        receive(CONTROLLER, "You are Operator 1");
        assertTrue(Prefs.getIsMasterOperatorVerified(app()));
        assertEquals("false", Prefs.getIsSetServiceLimit(app()));

        receive(CONTROLLER, "You are Operator 3");
        assertEquals("true", Prefs.getIsSetServiceLimit(app()));

        receive(CONTROLLER, "You are Removed from Operators");
        assertEquals("", Prefs.getAmbilinDeviceSimNumber(app()));
        assertEquals("NoSet", Prefs.getIsSetServiceLimit(app()));
    }

    @Test
    public void pumpReportsByKeyAndByCallSetThePumpState() {
        registered("Three-phase");
        // A call report sets both PUMP and PumpUsingCall to "ON". A stop-key report sets PUMP to
        // "OFF", stores the whole text and forces AMP to "00.0".
        receive(CONTROLLER, "Pump ON using Call by Operator 2");
        assertEquals("ON", Prefs.getPUMP(app()));
        assertEquals("ON", Prefs.getPumpUsingCall(app()));
        receive(CONTROLLER, "Pump OFF using Stop key");
        assertEquals("OFF", Prefs.getPUMP(app()));
        assertEquals("Pump OFF using Stop key", Prefs.getPumpUsingKey(app()));
        assertEquals("00.0", Prefs.getAMP(app()));
    }

    @Test
    public void faultReportsStoreTheMessageAndBringUpHome() {
        registered("Single-phase");
        Prefs.setPUMP(app(), "ON");
        // Fault texts are accepted with either the "Pump" or "PUMP" spelling, across both device
        // types. Each is stored whole as the error message and starts Home.
        receive(CONTROLLER, "Pump OFF Due to OVF");
        assertEquals("Pump OFF Due to OVF", Prefs.getErrorAlarmMessage(app()));
        assertEquals("OFF", Prefs.getPUMP(app()));
        assertEquals(Home.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        registered("Three-phase");
        receive(CONTROLLER, "PUMP OFF Due to Time Complete");
        assertEquals("PUMP OFF Due to Time Complete", Prefs.getErrorAlarmMessage(app()));
    }

    @Test
    public void repliesFromAnotherNumberChangeNothing() {
        // Both device types are checked, since replies are handled according to the registered
        // type.
        for (String deviceType : new String[]{"Three-phase", "Single-phase"}) {
            registered(deviceType);
            receive("9123400000", THREE_PHASE_STATUS);
            receive("9123400000", "You are Removed from Operators");
            // A number that only holds the controller's inside it is another number.
            receive(CONTROLLER + "7", "You are Operator 2");
            // Each value is still what registered left, so no foreign reply changed Prefs or set
            // an alarm.
            assertEquals("000", Prefs.getVOLT(app()));
            assertEquals("", Prefs.getStatusLastUpdate(app()));
            assertEquals(CONTROLLER, Prefs.getAmbilinDeviceSimNumber(app()));
            assertEquals("false", Prefs.getIsSetServiceLimit(app()));
            assertNull(alarms().getNextScheduledAlarm());

            // Once removed, no number is registered and no one is heard.
            receive(CONTROLLER, "You are Removed from Operators");
            receive("9123400000", "You are Operator 1");
            assertEquals("NoSet", Prefs.getIsSetServiceLimit(app()));
        }
    }

    @Test
    public void staleAlarmMarksTheStatusOldAndPostsTheReminder() throws Exception {
        registered("Three-phase");
        receive(CONTROLLER, THREE_PHASE_STATUS);
        PendingIntent operation = alarms().getNextScheduledAlarm().operation;
        // Firing the alarm's PendingIntent by hand stands in for the 30 minutes passing. Idling
        // the main looper delivers the broadcast to NotificationPublisher before the asserts.
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("false", Prefs.getStatusLastUpdate(app()));
        NotificationManager notificationManager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is expected as the first posted notification, with the status_reminder
        // string as its text.
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.status_reminder), notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
