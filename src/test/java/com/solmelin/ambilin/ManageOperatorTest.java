/*
 * Robolectric tests of the operator screen, where the master and four slave numbers are sent to
 * the controller as ADD commands. Before each test the controller number is stored and the last
 * SMS cleared. open passes from_activity, which decides what Done does, and reads the private
 * binding field by name. Slots unlock one after another as earlier ones are sent or verified, and
 * the screen will not work without a stored controller number.
 */
package com.solmelin.ambilin;

import android.Manifest;
import android.content.Intent;

import com.solmelin.ambilin.activities.Home;
import com.solmelin.ambilin.activities.ManageOperator;
import com.solmelin.ambilin.activities.RegisterSim;
import com.solmelin.ambilin.databinding.ActivityManageOperatorBinding;
import com.solmelin.ambilin.globle.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.solmelin.ambilin.TestSupport.CONTROLLER;
import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.clickLatestDialog;
import static com.solmelin.ambilin.TestSupport.grantSms;
import static com.solmelin.ambilin.TestSupport.lastSms;
import static com.solmelin.ambilin.TestSupport.runTasks;
import static com.solmelin.ambilin.TestSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageOperatorTest {
    private ManageOperator manageOperator;
    private ActivityManageOperatorBinding binding;

    @Before
    public void registeredController() {
        sms().clearLastSentTextMessageParams();
        Prefs.setAmbilinDeviceSimNumber(app(), CONTROLLER);
    }

    private void open(String fromActivity) {
        Intent intent = new Intent(app(), ManageOperator.class).putExtra("from_activity", fromActivity);
        manageOperator = Robolectric.buildActivity(ManageOperator.class, intent).create().start().resume().get();
        // The binding is read by field name, so renaming activityManageOperatorBinding in
        // ManageOperator breaks these tests.
        binding = ReflectionHelpers.getField(manageOperator, "activityManageOperatorBinding");
        runTasks(30);
    }

    @Test
    public void addsOperatorsInTurnAsTheyAreVerified() {
        grantSms();
        open("RegisterSim");
        // Slave 1 stays locked until the master is verified.
        assertFalse(binding.etSlaveOperator1.isFocusable());

        binding.etMasterOperator.setText("9000000001");
        binding.imgMasterVerifyIcon.performClick();
        assertEquals("ADD OP1 9000000001", lastSms());
        // The master number is stored when the command is sent, before any reply.
        assertEquals("9000000001", Prefs.getMasterOperatorMobileNumber(app()));

        // The controller's "You are Operator 1" reply verifies the master and unlocks slave 1.
        Prefs.setIsMasterOperatorVerified(app(), true);
        runTasks(30);
        assertTrue(binding.etSlaveOperator1.isFocusable());
        assertEquals(1f, binding.inputSlaveOperator1.getAlpha(), 0f);
        assertFalse(binding.etSlaveOperator2.isFocusable());

        binding.etSlaveOperator1.setText("9000000002");
        binding.imgSlaveVerifyIcon1.performClick();
        // Slot numbering: the master is OP1 and slave k is OP(k+1), so slave 1 sends "ADD OP2" and
        // slave 4 sends "ADD OP5". Slave 2 unlocks after the send and a redraw, with no reply
        // simulated.
        assertEquals("ADD OP2 9000000002", lastSms());
        runTasks(30);
        assertTrue(binding.etSlaveOperator2.isFocusable());

        binding.etSlaveOperator4.setText("9000000005");
        binding.imgSlaveVerifyIcon4.performClick();
        assertEquals("ADD OP5 9000000005", lastSms());

        binding.tvDellAll.performClick();
        // DEL ALL goes out only after the dialog's confirm button is pressed.
        clickLatestDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("DEL ALL", lastSms());

        binding.tvNext.performClick();
        // Opened from RegisterSim, Done moves on to Home and finishes this screen.
        assertEquals(Home.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manageOperator.isFinishing());
    }

    @Test
    public void badNumbersAreRefusedWithTheirToast() {
        grantSms();
        open("Home");
        binding.imgMasterVerifyIcon.performClick();
        assertEquals("Please Enter Master Mobile Number", ShadowToast.getTextOfLatestToast());
        // A five-digit number is refused as invalid, and an empty slave field has its own toast.
        // No command is sent and slave 3 stays unverified.
        binding.etMasterOperator.setText("90000");
        binding.imgMasterVerifyIcon.performClick();
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        binding.imgSlaveVerifyIcon3.performClick();
        assertEquals("Please Enter Slave Mobile Number", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getIsSlave3OperatorVerified(app()));
        assertNull(lastSms());

        // Opened from Home, Done only closes the screen.
        binding.tvNext.performClick();
        assertTrue(manageOperator.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void withoutSmsPermissionsNothingIsSentAndTheyAreAskedFor() {
        open("Home");
        binding.etMasterOperator.setText("9000000001");
        binding.imgMasterVerifyIcon.performClick();
        assertNull(lastSms());
        // As on Home, SEND_SMS is expected third in the permission request.
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(manageOperator).getLastRequestedPermission().requestedPermissions[2]);
    }

    @Test
    public void withoutAStoredControllerNumberGoesBackToRegisterSim() {
        Prefs.setAmbilinDeviceSimNumber(app(), "");
        open("Home");
        // An empty controller number sends the user to RegisterSim and finishes this screen as it
        // opens.
        assertEquals(RegisterSim.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manageOperator.isFinishing());
    }
}
