/*
 * Exercises the SIM registration screen under Robolectric. open() takes RegisterSim through its
 * full lifecycle and reads its private view binding by reflection, so each test types into and
 * clicks the real views. The first test checks that Next starts ConnectionService and that nothing
 * is saved and no screen opens until that service has run. The second test checks which toast each
 * bad input gets, and that no service starts.
 */
package com.solmelin.ambilin;

import android.content.Intent;
import android.os.Looper;

import com.solmelin.ambilin.activities.ManageOperator;
import com.solmelin.ambilin.activities.RegisterSim;
import com.solmelin.ambilin.databinding.ActivityRegistersimBinding;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.receivesms.ConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.solmelin.ambilin.TestSupport.CONTROLLER;
import static com.solmelin.ambilin.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterSimTest {

    /**
     * setup() runs create, start, resume and makes the activity visible. The field name must match
     * the activity's private binding field, or getField fails at run time.
     */
    private ActivityRegistersimBinding open() {
        RegisterSim registerSim = Robolectric.buildActivity(RegisterSim.class).setup().get();
        return ReflectionHelpers.getField(registerSim, "activityRegistersimBinding");
    }

    @Test
    public void nextWaitsForTheServiceThenStoresTheNumberAndOpensManageOperator() {
        ActivityRegistersimBinding binding = open();
        binding.etAmbilinSimNo.setText(CONTROLLER);
        binding.tvThreePhase.performClick();
        binding.tvNext.performClick();

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(ConnectionService.class.getName(), service.getComponent().getClassName());
        // Running every queued main-looper task still opens no activity and leaves the number
        // empty, so saving depends on the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("", Prefs.getAmbilinDeviceSimNumber(app()));

        // Builds the service from the very intent the activity sent, then calls onCreate and
        // onStartCommand with flags 0 and startId 1. The two seconds of idle time let delayed
        // posts within that window run.
        Robolectric.buildService(ConnectionService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(CONTROLLER, Prefs.getAmbilinDeviceSimNumber(app()));
        assertEquals("Three-phase", Prefs.getSelctedDeviceType(app()));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ManageOperator.class.getName(), next.getComponent().getClassName());
        assertEquals("RegisterSim", next.getStringExtra("from_activity"));
    }

    @Test
    public void badInputIsRefusedWithItsToast() {
        ActivityRegistersimBinding binding = open();
        // The checks run in order: empty field, then a five-digit number that is refused as
        // invalid, then a valid number with no phase picked.
        binding.tvNext.performClick();
        assertEquals("Please Enter Ambilin Number", ShadowToast.getTextOfLatestToast());

        binding.etAmbilinSimNo.setText("98765");
        binding.tvNext.performClick();
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());

        binding.etAmbilinSimNo.setText(CONTROLLER);
        binding.tvNext.performClick();
        assertEquals("Please Select Device Phase Type", ShadowToast.getTextOfLatestToast());

        // None of the three refused taps starts the service.
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
