/*
 * Lets the user enter one master and four slave operator phone numbers, saves them through Prefs
 * and sends each as an SMS command ("ADD OP1 <number>" to "ADD OP5 <number>", or "DEL ALL") to the
 * device SIM number held in Prefs. A runnable on the main-thread handler reposts itself for as
 * long as the activity lives. On each pass it reads the verified flags from Prefs, so each
 * verified slot unlocks the next input field in a chain: master, then slave 1, up to slave 4. If
 * no device SIM number is stored, the loop stops and the user is sent to RegisterSim. On Android M
 * and later, the SMS and phone-state permissions are requested in onCreate and checked again
 * before every send.
 */
package com.solmelin.ambilin.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.databinding.ActivityManageOperatorBinding;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.globle.SimUtil;
import com.solmelin.ambilin.globle.TelephonyInfo;

import java.util.ArrayList;
import java.util.List;

public class ManageOperator extends AppCompatActivity {

    int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 101;
    int MY_PERMISSIONS_REQUEST_READ_SMS = 98;
    /**
     * Binding for activity_manage_operator; set in onCreate before the runnable first runs, and
     * used by every handler and validator below.
     */
    ActivityManageOperatorBinding activityManageOperatorBinding;
    static final String sSMSManagerIntentSENT = "package.DeliveryReport.SMS_SENT";
    /**
     * Created in onCreate on the main thread, so the runnable it posts runs on the UI thread and
     * may touch views.
     */
    Handler handler;
    Runnable  runnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps the binding; every view access below goes through it, so
        // it must come before the prefills and the first post.
        activityManageOperatorBinding = DataBindingUtil.setContentView(this,R.layout.activity_manage_operator);
        // Prefills the five fields with the numbers saved by the add handlers on an earlier visit.
        activityManageOperatorBinding.etMasterOperator.setText(Prefs.getMasterOperatorMobileNumber(this));
        activityManageOperatorBinding.etSlaveOperator1.setText(Prefs.getSlaveOperatorMobileNumber1(this));
        activityManageOperatorBinding.etSlaveOperator2.setText(Prefs.getSlaveOperatorMobileNumber2(this));
        activityManageOperatorBinding.etSlaveOperator3.setText(Prefs.getSlaveOperatorMobileNumber3(this));
        activityManageOperatorBinding.etSlaveOperator4.setText(Prefs.getSlaveOperatorMobileNumber4(this));
        activityManageOperatorBinding.toolbar.textTitle.setText("Manage Operators");
        handler = new Handler();
        // Polling loop that mirrors the Prefs verification flags into the icons and field states,
        // then re-queues itself.
        runnable = new Runnable() {
            @Override
            public void run() {
                // An empty stored device SIM number means no device is registered. The loop ends
                // here and RegisterSim replaces this screen.
                if(Prefs.getAmbilinDeviceSimNumber(ManageOperator.this).equals("")){
                    // Removes any pending copy first so nothing reposts after finish().
                    handler.removeCallbacks(runnable);
                    Intent intentMainActivity = new Intent(ManageOperator.this, RegisterSim.class);
                    startActivity(intentMainActivity);
                    finish();
                }else {
                    // The master flag gates the whole chain. Only when it is true can the slave
                    // flags below enable their fields.
                    if(Prefs.getIsMasterOperatorVerified(ManageOperator.this)){
                        activityManageOperatorBinding.imgMasterVerifyIcon.setImageResource(R.drawable.verified_user);
                        activityManageOperatorBinding.inputSlaveOperator1.setAlpha(1);
                        activityManageOperatorBinding.etSlaveOperator1.setFocusable(true);
                        activityManageOperatorBinding.etSlaveOperator1.setFocusableInTouchMode(true);
                        activityManageOperatorBinding.etSlaveOperator1.setClickable(true);

                        // Slave 1's flag controls slave 2's field: alpha 1 and focusable when
                        // verified, alpha 0.35 and not focusable, focusable in touch or clickable
                        // otherwise. For example, master and slave 1 verified but slave 2 not
                        // leaves fields 1 and 2 usable and fields 3 and 4 dimmed.
                        if(Prefs.getIsSlave1OperatorVerified(ManageOperator.this)){
                            activityManageOperatorBinding.imgSlaveVerifyIcon1.setImageResource(R.drawable.verified_user);
                            activityManageOperatorBinding.inputSlaveOperator2.setAlpha(1);
                            activityManageOperatorBinding.etSlaveOperator2.setFocusable(true);
                            activityManageOperatorBinding.etSlaveOperator2.setFocusableInTouchMode(true);
                            activityManageOperatorBinding.etSlaveOperator2.setClickable(true);
                        }else {
                            activityManageOperatorBinding.imgSlaveVerifyIcon1.setImageResource(R.drawable.not_verified_user);
                            activityManageOperatorBinding.inputSlaveOperator2.setAlpha(0.35f);
                            activityManageOperatorBinding.etSlaveOperator2.setFocusable(false);
                            activityManageOperatorBinding.etSlaveOperator2.setFocusableInTouchMode(false);
                            activityManageOperatorBinding.etSlaveOperator2.setClickable(false);
                        }

                        // Same rule one step on: slave 2's flag decides whether slave 3's field
                        // can be edited.
                        if(Prefs.getIsSlave2OperatorVerified(ManageOperator.this)){
                            activityManageOperatorBinding.imgSlaveVerifyIcon2.setImageResource(R.drawable.verified_user);
                            activityManageOperatorBinding.inputSlaveOperator3.setAlpha(1);
                            activityManageOperatorBinding.etSlaveOperator3.setFocusable(true);
                            activityManageOperatorBinding.etSlaveOperator3.setFocusableInTouchMode(true);
                            activityManageOperatorBinding.etSlaveOperator3.setClickable(true);
                        }else {
                            activityManageOperatorBinding.imgSlaveVerifyIcon2.setImageResource(R.drawable.not_verified_user);
                            activityManageOperatorBinding.inputSlaveOperator3.setAlpha(0.35f);
                            activityManageOperatorBinding.etSlaveOperator3.setFocusable(false);
                            activityManageOperatorBinding.etSlaveOperator3.setFocusableInTouchMode(false);
                            activityManageOperatorBinding.etSlaveOperator3.setClickable(false);
                        }

                        // Slave 3's flag decides whether slave 4's field can be edited.
                        if(Prefs.getIsSlave3OperatorVerified(ManageOperator.this)){
                            activityManageOperatorBinding.imgSlaveVerifyIcon3.setImageResource(R.drawable.verified_user);
                            activityManageOperatorBinding.inputSlaveOperator4.setAlpha(1);
                            activityManageOperatorBinding.etSlaveOperator4.setFocusable(true);
                            activityManageOperatorBinding.etSlaveOperator4.setFocusableInTouchMode(true);
                            activityManageOperatorBinding.etSlaveOperator4.setClickable(true);
                        }else {
                            activityManageOperatorBinding.imgSlaveVerifyIcon3.setImageResource(R.drawable.not_verified_user);
                            activityManageOperatorBinding.inputSlaveOperator4.setAlpha(0.35f);
                            activityManageOperatorBinding.etSlaveOperator4.setFocusable(false);
                            activityManageOperatorBinding.etSlaveOperator4.setFocusableInTouchMode(false);
                            activityManageOperatorBinding.etSlaveOperator4.setClickable(false);
                        }

                        // Slave 4 is last in the chain, so its flag only changes its own icon.
                        if(Prefs.getIsSlave4OperatorVerified(ManageOperator.this)){
                            activityManageOperatorBinding.imgSlaveVerifyIcon4.setImageResource(R.drawable.verified_user);
                        }else {
                            activityManageOperatorBinding.imgSlaveVerifyIcon4.setImageResource(R.drawable.not_verified_user);
                        }

                    }else {
                        // With the master unverified, all five icons show not verified and all
                        // four slave fields stop taking focus or clicks.
                        activityManageOperatorBinding.imgMasterVerifyIcon.setImageResource(R.drawable.not_verified_user);
                        activityManageOperatorBinding.imgSlaveVerifyIcon1.setImageResource(R.drawable.not_verified_user);
                        activityManageOperatorBinding.imgSlaveVerifyIcon2.setImageResource(R.drawable.not_verified_user);
                        activityManageOperatorBinding.imgSlaveVerifyIcon3.setImageResource(R.drawable.not_verified_user);
                        activityManageOperatorBinding.imgSlaveVerifyIcon4.setImageResource(R.drawable.not_verified_user);
                        activityManageOperatorBinding.etSlaveOperator1.setFocusable(false);
                        activityManageOperatorBinding.etSlaveOperator1.setFocusableInTouchMode(false);
                        activityManageOperatorBinding.etSlaveOperator1.setClickable(false);

                        activityManageOperatorBinding.etSlaveOperator2.setFocusable(false);
                        activityManageOperatorBinding.etSlaveOperator2.setFocusableInTouchMode(false);
                        activityManageOperatorBinding.etSlaveOperator2.setClickable(false);

                        activityManageOperatorBinding.etSlaveOperator3.setFocusable(false);
                        activityManageOperatorBinding.etSlaveOperator3.setFocusableInTouchMode(false);
                        activityManageOperatorBinding.etSlaveOperator3.setClickable(false);

                        activityManageOperatorBinding.etSlaveOperator4.setFocusable(false);
                        activityManageOperatorBinding.etSlaveOperator4.setFocusableInTouchMode(false);
                        activityManageOperatorBinding.etSlaveOperator4.setClickable(false);

                    }

                    // Removing before posting keeps a single pending copy. The repost makes the
                    // runnable run again after other queued messages, so a flag written by an add
                    // button shows up on the next pass.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }


            }
        };

        // Starts the loop. From here it keeps itself alive until the RegisterSim branch or
        // onDestroy removes it.
        handler.post(runnable);


        loadIMEI();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-posting loop. Otherwise it would keep running and touching the binding
        // after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void onDoneButtonPress(View v){
        // if user coming from register sim

        if(getIntent().getStringExtra("from_activity").equals("RegisterSim")){
            // Only when launched with extra "from_activity" equal to "RegisterSim" is Home opened
            // before this screen closes; from anywhere else the screen just finishes.
            Intent intentHome = new Intent(ManageOperator.this, Home.class);
            startActivity(intentHome);
        }
        finish();
    }

    /**
     * Asks for confirmation in a warning dialog. The "DEL ALL" command is sent only if the user
     * confirms.
     */
    public void onDeleteAllUser(View v){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("Are you sure?");
        sweetAlertDialog.setContentText("Won't be able to recover this Operator!");
        sweetAlertDialog.setConfirmText("Yes,delete Operator!");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Goes through smsSend, so it is subject to the same permission and SIM 1
                // readiness checks; the dialog is dismissed either way.
                smsSend("DEL ALL");
                sDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.show();


    }

    /**
     * Saves the trimmed master number and sends it as "ADD OP1 <number>". Unlike the slave
     * handlers, it does not change a verified flag.
     */
    public void onMasterSimAddButtonPress(View v){
        if(isValidate()){
            Prefs.setMasterOperatorMobileNumber(this,activityManageOperatorBinding.etMasterOperator.getText().toString().trim());
            smsSend("ADD OP1 "+activityManageOperatorBinding.etMasterOperator.getText().toString().trim());
        }

    }
    /**
     * Marks slave 1 as verified in Prefs before sending. The polling runnable then unlocks slave
     * 2's field on its next pass, whether or not the SMS goes out.
     */
    public void onSlaveSim1AddButtonPress(View v){
        if(isS1Validate()){
            Prefs.setIsSlave1OperatorVerified(this,true);
            Prefs.setSlaveOperatorMobileNumber1(this,activityManageOperatorBinding.etSlaveOperator1.getText().toString().trim());
            // Slave slots map to command numbers one higher than the slot: slave 1 sends OP2,
            // slave 4 sends OP5.
            smsSend("ADD OP2 "+activityManageOperatorBinding.etSlaveOperator1.getText().toString().trim());
        }

    }
    public void onSlaveSim2AddButtonPress(View v){
        if(isS2Validate()){
            Prefs.setIsSlave2OperatorVerified(this,true);
            Prefs.setSlaveOperatorMobileNumber2(this,activityManageOperatorBinding.etSlaveOperator2.getText().toString().trim());
            smsSend("ADD OP3 "+activityManageOperatorBinding.etSlaveOperator2.getText().toString().trim());
        }

    }
    public void onSlaveSim3AddButtonPress(View v){
        if(isS3Validate()){
            Prefs.setIsSlave3OperatorVerified(this,true);
            Prefs.setSlaveOperatorMobileNumber3(this,activityManageOperatorBinding.etSlaveOperator3.getText().toString().trim());
            smsSend("ADD OP4 "+activityManageOperatorBinding.etSlaveOperator3.getText().toString().trim());
        }

    }

    /**
     * Same steps as the other slave handlers. Setting slave 4 verified only changes its icon,
     * since no field follows it.
     */
    public void onSlaveSim4AddButtonPress(View v){
        if(isS4Validate()){
            Prefs.setIsSlave4OperatorVerified(this,true);
            Prefs.setSlaveOperatorMobileNumber4(this,activityManageOperatorBinding.etSlaveOperator4.getText().toString().trim());
            smsSend("ADD OP5 "+activityManageOperatorBinding.etSlaveOperator4.getText().toString().trim());
        }
    }

    /**
     * Sends the message to the stored device SIM number from SIM 1 and shows a success dialog. If
     * SIM 1 is not ready, nothing is sent and nothing is shown.
     */
    @SuppressLint("HardwareIds")
    private void smsSend(String message)
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // All four permissions must be granted. If any is missing, the message is dropped and
            // a permission request is made instead; the user must press the button again after
            // granting.
            if(checkPermission()){
                TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(ManageOperator.this);

                telephonyInfo.getImsiSIM1();
                telephonyInfo.getImsiSIM2();

                // Only SIM 1's readiness decides whether to send. The other TelephonyInfo calls
                // have their results discarded.
                boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                telephonyInfo.isSIM2Ready();

                telephonyInfo.isDualSIM();


                if(isSIM1Ready){
                    // On API 22 and later the sender is chosen by subscription id; below that,
                    // SimUtil is asked to use slot 0.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SubscriptionManager subscriptionManager = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            subscriptionManager = SubscriptionManager.from(getApplicationContext());
                            Log.d("SubList", "Call3");
                        }

                        List<SubscriptionInfo> subscriptionInfoList = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (subscriptionManager != null) {
                                Log.d("SubList", "Cal4");
                                subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                            }
                        }
                        // No active subscription may give null, read as an empty list; the id
                        // then stays 0.
                        if (subscriptionInfoList == null)
                            subscriptionInfoList = new ArrayList<>();
                        // Use the subscription id of the first active subscription
                        int loopCont = 0;
                        // Stays 0 when the list is empty. A null entry yields 2.
                        int subscriptionId = 0;
                        // Only the first element sets the id, because loopCont becomes 1 after it.
                        // For example, active subscriptions with ids 3 and 5 give subscriptionId
                        // 3.
                        for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                            if (loopCont == 0) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    subscriptionId = subscriptionInfo == null ? 2 : subscriptionInfo.getSubscriptionId();
                                }
                                Log.d("SubID", subscriptionId + "");
                                loopCont++;
                            }
                        }

                        // No sent or delivery PendingIntent is passed, so the success dialog below
                        // only means the call returned without throwing, not that the SMS arrived.
                        SmsManager.getSmsManagerForSubscriptionId(subscriptionId).sendTextMessage(Prefs.getAmbilinDeviceSimNumber(this), null, message, null, null);
                    }else {
                        // Before API 22, sends through SimUtil with slot index 0 and the same
                        // recipient and body.
                        SimUtil.sendSMS(this, 0,Prefs.getAmbilinDeviceSimNumber(this), null, message, null, null);
                    }


                    // Shown right after the send call, on either API path.
                    SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Request sent successFully");
                    pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    pDialog.show();

                }
            }else {
                // Triggers the system dialog; the result comes back in onRequestPermissionsResult
                // with PERMISSION_REQUEST_CODE.
                requestPermission();
            }
        }else {

            // Below Android M, permissions are granted at install time, so this branch repeats the
            // send steps without a runtime check.
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(ManageOperator.this);

            telephonyInfo.getImsiSIM1();
            telephonyInfo.getImsiSIM2();

            boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
            telephonyInfo.isSIM2Ready();

            telephonyInfo.isDualSIM();


            if(isSIM1Ready){

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1) {
                    SubscriptionManager subscriptionManager = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        subscriptionManager = SubscriptionManager.from(getApplicationContext());
                        Log.d("SubList", "Call3");
                    }

                    List<SubscriptionInfo> subscriptionInfoList = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (subscriptionManager != null) {
                            Log.d("SubList", "Cal4");
                            subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                        }
                    }
                    // No active subscription may give null, read as an empty list; the id
                    // then stays 0.
                    if (subscriptionInfoList == null)
                        subscriptionInfoList = new ArrayList<>();
                    // Use the subscription id of the first active subscription
                    int loopCont = 0;
                    // As above: 0 for an empty list, 2 for a null first entry, otherwise the first
                    // subscription's id.
                    int subscriptionId = 0;
                    for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                        if (loopCont == 0) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                subscriptionId = subscriptionInfo == null ? 2 : subscriptionInfo.getSubscriptionId();
                            }
                            Log.d("SubID", subscriptionId + "");
                            loopCont++;
                        }
                    }


                    // Same send as the M-and-later branch: the stored device SIM number receives
                    // the message from the chosen subscription.
                    SmsManager.getSmsManagerForSubscriptionId(subscriptionId).sendTextMessage(Prefs.getAmbilinDeviceSimNumber(this), null, message, null, null);
                }else {
                    SimUtil.sendSMS(this, 0,Prefs.getAmbilinDeviceSimNumber(this), null, message, null, null);
                }



                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText("Request sent successFully");
                pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                pDialog.show();

            }
        }
    }

    /**
     * Returns true only for a trimmed master number of at least 10 characters, and toasts the
     * reason otherwise. Only length is checked: "  98765  " trims to 5 characters and fails, while
     * any 10 characters pass.
     */
    private boolean isValidate() {
        boolean flag = false;

        if (activityManageOperatorBinding.etMasterOperator.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Master Mobile Number", Toast.LENGTH_LONG).show();
        } else {
            // Reached only for non-empty input, so the toasts never overlap: empty gives "Please
            // Enter…", 1 to 9 characters give "Invalid Mobile Number".
            if (activityManageOperatorBinding.etMasterOperator.getText().toString().trim().length() < 10) {
                Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }


        }
        return flag;
    }

    /**
     * Same length rule as isValidate, applied to slave 1's field with the slave wording in the
     * empty-field toast.
     */
    private boolean isS1Validate() {
        boolean flag = false;

        if (activityManageOperatorBinding.etSlaveOperator1.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Slave Mobile Number", Toast.LENGTH_LONG).show();
        } else {
            if (activityManageOperatorBinding.etSlaveOperator1.getText().toString().trim().length() < 10) {
                Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }


        }
        return flag;
    }

    /**
     * Length rule for slave 2's field; empty and short inputs each toast and return false.
     */
    private boolean isS2Validate() {
        boolean flag = false;

        if (activityManageOperatorBinding.etSlaveOperator2.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Slave Mobile Number", Toast.LENGTH_LONG).show();
        } else {
            if (activityManageOperatorBinding.etSlaveOperator2.getText().toString().trim().length() < 10) {
                Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }


        }
        return flag;
    }
    /**
     * Length rule for slave 3's field.
     */
    private boolean isS3Validate() {
        boolean flag = false;

        if (activityManageOperatorBinding.etSlaveOperator3.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Slave Mobile Number", Toast.LENGTH_LONG).show();
        } else {
            if (activityManageOperatorBinding.etSlaveOperator3.getText().toString().trim().length() < 10) {
                Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }


        }
        return flag;
    }
    /**
     * Length rule for slave 4's field. All five validators differ only in the field read and the
     * empty-field message.
     */
    private boolean isS4Validate() {
        boolean flag = false;

        if (activityManageOperatorBinding.etSlaveOperator4.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Slave Mobile Number", Toast.LENGTH_LONG).show();
        } else {
            if (activityManageOperatorBinding.etSlaveOperator4.getText().toString().trim().length() < 10) {
                Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }


        }
        return flag;
    }


    /**
     * Called once from onCreate after the polling loop has started, so the permission dialog can
     * appear over a screen that is already updating.
     */
    public void loadIMEI() {
        // Request the SMS and phone state permissions if they are not granted yet.
        isSMSReceivePermissionGranted();
    }

    /**
     * Does nothing below Android M. On M and later it requests the permission set only if
     * checkPermission reports at least one missing.
     */
    public void isSMSReceivePermissionGranted() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();

            }
        }
    }


    /**
     * Shared by requestPermission, the rationale retry and onRequestPermissionsResult, so all
     * three requests are answered by the same case.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Checks the same four permissions that requestPermission asks for.
     */
    private boolean checkPermission() {
        int ReceiveSMSResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECEIVE_SMS);
        int ReadSMSResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_SMS);
        int SendSMSResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.SEND_SMS);
        int PhoneStateResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        // True only when all four are granted; a single denial makes smsSend fall back to
        // requesting.
        return ReadSMSResult == PackageManager.PERMISSION_GRANTED && ReceiveSMSResult == PackageManager.PERMISSION_GRANTED &&
                SendSMSResult == PackageManager.PERMISSION_GRANTED && PhoneStateResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the four permissions in a fixed order; onRequestPermissionsResult reads
     * grantResults by that order.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // An empty result array (for example, a cancelled request) skips all handling.
                if (grantResults.length > 0) {

                    // Indices 0 to 3 follow the request order: receive, read, send, phone state.
                    // This needs all four results to be present.
                    boolean ReceiveSMSPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadSMSPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean SendSMSPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean PhonePermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;


                    if (ReceiveSMSPermission && ReadSMSPermission && SendSMSPermission && PhonePermission) {

                        // All permissions granted, nothing more to do

                    } else {
                        // The rationale is shown only when the system reports it should be for
                        // RECEIVE_SMS. If the system does not ask for it, a denial is left as is
                        // with no further prompt.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
                            showMessageOKCancel("You need to allow access for sms receive, send, read and phone state permission to read phone current state",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Re-requests the same set with the same code, so the
                                            // answer comes back through this method again.
                                            requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE},
                                                    PERMISSION_REQUEST_CODE);
                                        }
                                    });
                            // Returns right after showing the dialog. The re-request happens only
                            // if the user presses OK.
                            return;
                        }

                    }
                }

                break;
        }
    }

    /**
     * The Cancel button has no listener, so it just closes the dialog and no permission request
     * follows.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ManageOperator.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
