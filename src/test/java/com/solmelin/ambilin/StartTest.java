/*
 * Checks the first screen: the package's launch intent must name Home. After Home starts and its
 * queued tasks run, only the settings icon is fully opaque and clickable. Every other listed
 * control is dimmed to 0.35 alpha and not clickable, and ConnectionService has been started.
 */
package com.solmelin.ambilin;

import android.content.Intent;

import com.solmelin.ambilin.activities.Home;
import com.solmelin.ambilin.databinding.ActivityHomeBinding;
import com.solmelin.ambilin.receivesms.ConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.runTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithOnlySettingEnabledAndStartsTheService() {
        // The package manager builds this intent from the manifest's launcher activity.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());

        Home home = Robolectric.buildActivity(Home.class, launch).create().start().resume().get();
        // Runs thirty main-looper tasks so the controls' enabled state is set before it is
        // checked.
        runTasks(30);

        ActivityHomeBinding binding = ReflectionHelpers.getField(home, "activityHomeBinding");
        // A delta of 0 means the alpha values must match exactly.
        assertEquals(1.0f, binding.imgSetting.getAlpha(), 0f);
        assertTrue(binding.imgSetting.isClickable());
        for (android.view.View control : new android.view.View[]{binding.llStart, binding.llStop, binding.llStatus,
                binding.llRestart, binding.imgSet, binding.imgCall, binding.imgSchedule}) {
            assertEquals(0.35f, control.getAlpha(), 0f);
            assertFalse(control.isClickable());
        }
        // Reads the first recorded service start; it must be ConnectionService.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(ConnectionService.class.getName(), service.getComponent().getClassName());
    }
}
