/*
 * Shows a screen where the user enters the SIM number of an Ambilin device and taps a single- or
 * three-phase option. Submitting validates the input, starts ConnectionService and then polls
 * Prefs every two seconds until it reports the service as started. It then saves the number and
 * opens ManageOperator. onCreate empties the preferences file named after the package, so a phase
 * choice stored there must be made again on each launch. The other methods request the SMS
 * receive, read and send permissions and ask again through a dialog when the user denies them.
 */
package com.solmelin.ambilin.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.databinding.ActivityRegistersimBinding;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.receivesms.ConnectionService;

public class RegisterSim extends AppCompatActivity {
    static final int READ_SMS_PERMISSION = 98;
    static final int RECEIVE_SMS_PERMISSION = 99;
    /**
     * PERMISSION_REQUEST_CODE is the only request code that onRequestPermissionsResult acts on.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    ActivityRegistersimBinding activityRegistersimBinding;
    /**
     * Built once in onCreate and shown again on every poll that does not yet see the service flag.
     */
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRegistersimBinding
                = DataBindingUtil.setContentView(this, R.layout.activity_registersim);

        SharedPreferences settings = this.getSharedPreferences("com.solmelin.ambilin", Context.MODE_PRIVATE);
        // clear() drops every key in this file, and apply() writes it to disk in the background.
        settings.edit().clear().apply();

        //show loader this class
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
    }

    //call this method when switch sim and connect to ambilin device
    public void goToManageOperatorScreen(View v) {
        // isValidate has already shown a toast when it returns false, so nothing is started in
        // that case.
        if (isValidate()) {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Please wait...");
            pDialog.setCancelable(false);

            // onCreate cleared the service flag with the other preferences; starting the service
            // sets it again, which the poll below waits for.
            startService(new Intent(this, ConnectionService.class));

            // This Handler is created on the UI thread, so the runnable runs there and can touch
            // the dialog and views.
            final Handler handler = new Handler();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //once the service is started, save the ambilin sim no and go to manage operator activity
                    if (Prefs.getIsServiceStart(RegisterSim.this)) {
                        pDialog.dismiss();
                        handler.removeCallbacks(this);
                        // The number is read when the flag appears, not at click time.
                        Prefs.setAmbilinDeviceSimNumber(RegisterSim.this, activityRegistersimBinding.etAmbilinSimNo.getText().toString().trim());
                        Intent intentManageOreratorActivity = new Intent(RegisterSim.this, ManageOperator.class);
                        intentManageOreratorActivity.putExtra("from_activity", "RegisterSim");
                        startActivity(intentManageOreratorActivity);
                        // finish() removes this screen, so Back from ManageOperator does not
                        // return here.
                        finish();
                    } else {
                        pDialog.show();
                        // Removing this runnable before reposting it keeps at most one copy in the
                        // queue.
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, 2000);
                    }

                }
            };

            handler.post(runnable);

        }
    }

    /**
     * Highlights the tapped view, resets the single-phase view, and stores the string that
     * isValidate requires to be non-empty.
     */
    public void selectThreePhaseDevicePhase(View view) {
        view.setBackgroundResource(R.color.colorGreen);
        activityRegistersimBinding.tvSinglePhase.setBackgroundResource(R.color.colorPrimary);
        Prefs.setSelctedDeviceType(this, "Three-phase");
    }

    /**
     * This mirrors selectThreePhaseDevicePhase with the two roles swapped.
     */
    public void selectSinglePhaseDevicePhase(View view) {
        view.setBackgroundResource(R.color.colorGreen);
        activityRegistersimBinding.tvThreePhase.setBackgroundResource(R.color.colorPrimary);
        Prefs.setSelctedDeviceType(this, "Single-phase");
    }

    /**
     * On API 23 and later, all three SMS permissions are requested together if any one is missing.
     * Below API 23 nothing happens.
     */
    public void isSMSReceivePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!checkPermission()) {
                requestPermission();
            }
        }
    }

    /**
     * On API 23 and later, this returns false right after making a request. The user's answer
     * arrives later with code 98, which the switch in onRequestPermissionsResult passes over
     * without action.
     */
    public boolean isSMSReadPermissionGranted() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_SMS)
                    == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_SMS}, READ_SMS_PERMISSION);
                granted = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            granted = true;
        }
        return granted;
    }

    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECEIVE_SMS);
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_SMS);

        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.SEND_SMS);

        // All three permissions must be granted for this to be true.
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS, android.Manifest.permission.SEND_SMS}, PERMISSION_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the user cancelled the request, so nothing is
                // checked.
                if (grantResults.length > 0) {

                    // The indices follow the order of the request array: receive, read, send.
                    boolean receive_sms = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean read_sms = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    boolean send_sms = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (!(receive_sms && read_sms && send_sms)) {
                        // The rationale is checked only for RECEIVE_SMS. When it is false, no
                        // dialog appears and the method just breaks.
                        if (shouldShowRequestPermissionRationale(android.Manifest.permission.RECEIVE_SMS)) {
                            showMessageOKCancel("You need to allow access to all three the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Asking again with the same code sends the answer
                                            // back to this method, so the prompt can repeat until
                                            // the user grants the permissions or taps Cancel.
                                            requestPermissions(new String[]{android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS, android.Manifest.permission.SEND_SMS},
                                                    PERMISSION_REQUEST_CODE);
                                        }
                                    });
                            return;
                        }
                    }
                }
                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has a null listener, so it only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * The checks run in order and stop at the first failure. For example, "98765" trims to length
     * 5 and gets "Invalid Mobile Number". Any length of 10 or more passes, since there is no upper
     * bound.
     */
    private boolean isValidate() {
        boolean validate = false;
        if (activityRegistersimBinding.etAmbilinSimNo.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Ambilin Number", Toast.LENGTH_LONG).show();
        } else if (activityRegistersimBinding.etAmbilinSimNo.getText().toString().trim().length() < 10) {
            Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
        } else if (Prefs.getSelctedDeviceType(this).equals("") || Prefs.getSelctedDeviceType(this).length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Device Phase Type", Toast.LENGTH_LONG).show();
        } else {
            validate = true;
        }
        return validate;
    }
}
