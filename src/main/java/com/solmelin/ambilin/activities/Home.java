/*
 * Runs the home screen for a pump controller that is driven by text messages. A Runnable posted to
 * a main-thread Handler posts itself again on every pass. Each pass redraws the mode, voltage,
 * current, pump light and button states from values read from Prefs. A service-limit preference
 * picks one of three layouts, and an empty device number sends the user to RegisterSim instead.
 * Button handlers write the expected pump state into Prefs, then smsSend texts ON, OFF, STATUS or
 * RESET to the stored device number. While a stored error message other than NO MESSAGE is present
 * and the activity is resumed, one dialog opens and an alarm sound loops until the user confirms
 * it.
 */
package com.solmelin.ambilin.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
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
import android.view.View;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.databinding.ActivityHomeBinding;
import com.solmelin.ambilin.dialoges.SettingDialog;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.globle.SimUtil;
import com.solmelin.ambilin.globle.TelephonyInfo;
import com.solmelin.ambilin.receivesms.ConnectionService;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity
{
    /**
     * Binding for activity_home. Every view access in this class goes through it, so it must be
     * assigned before initialization and events run.
     */
    ActivityHomeBinding activityHomeBinding;
    /**
     * Created in onCreate on the main thread, so every redraw pass posted to it runs on the UI
     * thread and may touch views directly.
     */
    Handler handler;
    /**
     * The redraw pass. Each branch that keeps the loop alive calls removeCallbacks before post, so
     * at most one copy of it is ever queued.
     */
    Runnable runnable;
    /**
     * Gate for the error dialog. A pass clears it when it builds a dialog, and only that dialog's
     * OK button sets it back. A message that stays stored therefore does not open a new dialog on
     * every pass.
     */
    boolean isFirstTimeErrorMessage = true;
    /**
     * True between onResume and onPause. A new error dialog and alarm start only while it is true,
     * so an error stored while Home is paused waits until the next resume.
     */
    boolean isActivityRunning;
    /**
     * The alarm player. initialization creates it, the redraw loop replaces it whenever it is not
     * playing during an alarm, and onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Request code for the three SMS permissions; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView inflates activity_home and returns its binding. initialization and events
        // both read the binding, so this call must come first.
        activityHomeBinding = DataBindingUtil.setContentView(this,R.layout.activity_home);
        // Besides fonts and window flags, this creates the alarm player, so the redraw loop
        // normally finds mediaPlayer non-null.
        initialization();
        events();

        // The service receives the controller's replies; it is started whenever the app opens.
        startService(new Intent(this, ConnectionService.class));

        handler = new Handler();
        // Every pass reads each value fresh from Prefs, so a value written anywhere shows on
        // screen by the next pass without any listener or callback.
        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The service-limit flag selects the layout. 'false' is normal control, 'true'
                // leaves only Call and Status usable, and 'NoSet' leaves only Setting. Any other
                // value draws nothing, and since no branch re-posts the runnable, the loop stops.
                if(Prefs.getIsSetServiceLimit(getApplicationContext()).equals("false"))
                {
                    // With no device number stored there is nothing to message. The loop is taken
                    // off the queue and registration opens.
                    if (Prefs.getAmbilinDeviceSimNumber(Home.this).trim().length() == 0)
                    {
                        handler.removeCallbacks(runnable);
                        Intent intentMainActivity = new Intent(Home.this, RegisterSim.class);
                        startActivity(intentMainActivity);
                        // finish removes Home from the back stack, so Back from RegisterSim does
                        // not return to a screen that would only redirect again.
                        finish();
                    }

                    else
                    {
                        // In AUTO mode, OT with every 'm' removed must parse as an int. For
                        // example, '0m' gives 0 and shows CONT with an empty RT, while '15m' gives
                        // 15 and shows AUTO with RT stripped the same way, so '5m' shows as 5. A
                        // mode other than AUTO or MAN leaves both labels as they were.
                        if(Prefs.getPumpMode(Home.this).equals("AUTO"))
                        {
                            if(Integer.parseInt(Prefs.getOT(Home.this).replace("m","")) == 0)
                            {
                                activityHomeBinding.tvPumpMode.setText("CONT");
                                activityHomeBinding.tvRTValue.setText("");
                            }

                            else
                            {
                                activityHomeBinding.tvPumpMode.setText("AUTO");
                                activityHomeBinding.tvRTValue.setText(Prefs.getRT(Home.this).replace("m",""));
                            }
                        }
                        else if(Prefs.getPumpMode(Home.this).equals("MAN"))
                        {
                            activityHomeBinding.tvPumpMode.setText("MAN");
                            activityHomeBinding.tvRTValue.setText("");
                        }


                        /*MANAGE ERROR VOLUME START*/
                        activityHomeBinding.imgErrorSound.setVisibility(View.VISIBLE);
                        // Any stored value other than ON or OFF leaves the icon's background as it
                        // was.
                        if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                            activityHomeBinding.imgErrorSound.setBackgroundResource(R.drawable.volume);
                        else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                            activityHomeBinding.imgErrorSound.setBackgroundResource((R.drawable.volume_mute));
                        /*MANAGE ERROR VOLUME END*/

                        activityHomeBinding.tvVaultNumber.setText(Prefs.getVOLT(Home.this));

                        // Start, Stop, Set and Call are enabled only once a STATUS reply has been
                        // recorded. Status, Schedule and Setting stay usable either way, so the
                        // user can always ask for one.
                        if (Prefs.getStatusLastUpdate(Home.this).equals("true"))
                        {
                            activityHomeBinding.tvStatusUpdate.setText("Last STATUS got at " + Prefs.getLastGotStatusTime(Home.this));

                            // Restart is dimmed and made non-clickable while an error message is
                            // pending, in both status cases. It comes back on the first pass after
                            // OK writes NO MESSAGE.
                            if(! Prefs.getErrorAlarmMessage(getApplicationContext()).equals("NO MESSAGE"))
                            {
                                activityHomeBinding.llRestart.setAlpha(0.35f);
                                activityHomeBinding.llRestart.setFocusable(false);
                                activityHomeBinding.llRestart.setClickable(false);
                            }
                            else
                            {
                                activityHomeBinding.llRestart.setAlpha(1.0f);
                                activityHomeBinding.llRestart.setFocusable(true);
                                activityHomeBinding.llRestart.setClickable(true);
                            }

                            activityHomeBinding.llStart.setAlpha(1.0f);
                            activityHomeBinding.llStop.setAlpha(1.0f);
                            activityHomeBinding.imgSet.setAlpha(1.0f);
                            activityHomeBinding.imgCall.setAlpha(1.0f);

                            activityHomeBinding.llStatus.setAlpha(1.0f);
                            activityHomeBinding.imgSchedule.setAlpha(1.0f);
                            activityHomeBinding.imgSetting.setAlpha(1.0f);

                            activityHomeBinding.llStart.setFocusable(true);
                            activityHomeBinding.llStart.setClickable(true);
                            activityHomeBinding.llStop.setFocusable(true);
                            activityHomeBinding.llStop.setClickable(true);
                            activityHomeBinding.imgSet.setFocusable(true);
                            activityHomeBinding.imgSet.setClickable(true);
                            activityHomeBinding.imgCall.setFocusable(true);
                            activityHomeBinding.imgCall.setClickable(true);

                            activityHomeBinding.llStatus.setFocusable(true);
                            activityHomeBinding.llStatus.setClickable(true);
                            activityHomeBinding.imgSchedule.setFocusable(true);
                            activityHomeBinding.imgSchedule.setClickable(true);
                            activityHomeBinding.imgSetting.setFocusable(true);
                            activityHomeBinding.imgSetting.setClickable(true);

                        }
                        else
                        {
                            activityHomeBinding.tvStatusUpdate.setText(getString(R.string.status_reminder));

                            if(! Prefs.getErrorAlarmMessage(getApplicationContext()).equals("NO MESSAGE"))
                            {
                                activityHomeBinding.llRestart.setAlpha(0.35f);
                                activityHomeBinding.llRestart.setFocusable(false);
                                activityHomeBinding.llRestart.setClickable(false);
                            }
                            else
                            {
                                activityHomeBinding.llRestart.setAlpha(1.0f);
                                activityHomeBinding.llRestart.setFocusable(true);
                                activityHomeBinding.llRestart.setClickable(true);
                            }

                            // Dimmed controls are also made non-focusable and non-clickable, so
                            // taps on them are ignored rather than merely looking inactive.
                            activityHomeBinding.llStart.setAlpha(0.35f);
                            activityHomeBinding.llStop.setAlpha(0.35f);
                            activityHomeBinding.imgSet.setAlpha(0.35f);
                            activityHomeBinding.imgCall.setAlpha(0.35f);

                            activityHomeBinding.llStatus.setAlpha(1.0f);
                            activityHomeBinding.imgSchedule.setAlpha(1.0f);
                            activityHomeBinding.imgSetting.setAlpha(1.0f);

                            activityHomeBinding.llStart.setFocusable(false);
                            activityHomeBinding.llStart.setClickable(false);
                            activityHomeBinding.llStop.setFocusable(false);
                            activityHomeBinding.llStop.setClickable(false);
                            activityHomeBinding.imgSet.setFocusable(false);
                            activityHomeBinding.imgSet.setClickable(false);
                            activityHomeBinding.imgCall.setFocusable(false);
                            activityHomeBinding.imgCall.setClickable(false);

                            activityHomeBinding.llStatus.setFocusable(true);
                            activityHomeBinding.llStatus.setClickable(true);
                            activityHomeBinding.imgSchedule.setFocusable(true);
                            activityHomeBinding.imgSchedule.setClickable(true);
                            activityHomeBinding.imgSetting.setFocusable(true);
                            activityHomeBinding.imgSetting.setClickable(true);

                        }

                        // Three pump-state checks run in turn, and each match overwrites the
                        // light, label and current. The last match wins: PumpUsingCall over PUMP
                        // over PumpUsingKey. startMachine and stopMachine write all three so they
                        // agree.
                        if(Prefs.getPumpUsingKey(Home.this).equals(getString(R.string.pump_on_start_key)))
                        {
                            activityHomeBinding.imgCenterLight.setImageResource(R.drawable.green_light);
                            activityHomeBinding.tvPumpONOFF.setText("ON");
                            // Current is shown only while the pump reads ON; OFF always shows the
                            // fixed text 00.0.
                            activityHomeBinding.tvDigitalNumber.setText(Prefs.getAMP(Home.this));
                        }
                        else if(Prefs.getPumpUsingKey(Home.this).equals(getString(R.string.pump_off_start_key)))
                        {
                            activityHomeBinding.imgCenterLight.setImageResource(R.drawable.red_light);
                            activityHomeBinding.tvPumpONOFF.setText("OFF");
                            activityHomeBinding.tvDigitalNumber.setText("00.0");
                        }

                        if(Prefs.getPUMP(Home.this).equals("ON"))
                        {
                            // PUMP is checked after the key value, so when both are stored and
                            // disagree, this result replaces the one drawn just above.
                            activityHomeBinding.imgCenterLight.setImageResource(R.drawable.green_light);
                            activityHomeBinding.tvPumpONOFF.setText("ON");
                            activityHomeBinding.tvDigitalNumber.setText(Prefs.getAMP(Home.this));
                        }
                        else if(Prefs.getPUMP(Home.this).equals("OFF"))
                        {
                            activityHomeBinding.imgCenterLight.setImageResource(R.drawable.red_light);
                            activityHomeBinding.tvPumpONOFF.setText("OFF");
                            activityHomeBinding.tvDigitalNumber.setText("00.0");
                        }

                        // This check runs last, so its ON or OFF decides the final light, label
                        // and current whenever it holds either value.
                        if(Prefs.getPumpUsingCall(Home.this).equals("ON"))
                        {
                            activityHomeBinding.imgCenterLight.setImageResource(R.drawable.green_light);
                            activityHomeBinding.tvPumpONOFF.setText("ON");
                            activityHomeBinding.tvDigitalNumber.setText(Prefs.getAMP(Home.this));
                        }
                        else if(Prefs.getPumpUsingCall(Home.this).equals("OFF"))
                        {
                            activityHomeBinding.imgCenterLight.setImageResource(R.drawable.red_light);
                            activityHomeBinding.tvPumpONOFF.setText("OFF");
                            activityHomeBinding.tvDigitalNumber.setText("00.0");
                        }


                        // An alarm starts only for a stored message other than NO MESSAGE and only
                        // while Home is resumed. isFirstTimeErrorMessage then holds it to one
                        // dialog until OK is pressed.
                        if(! Prefs.getErrorAlarmMessage(getApplicationContext()).equals("NO MESSAGE") && isActivityRunning)
                        {
                            if(isFirstTimeErrorMessage)
                            {
                                isFirstTimeErrorMessage = false;
                                SweetAlertDialog pDialog = new SweetAlertDialog(Home.this, SweetAlertDialog.WARNING_TYPE);
                                if (!pDialog.isShowing())
                                {
                                    // initialization normally fills mediaPlayer, so this path runs
                                    // only when that create returned null. No completion listener
                                    // is attached here, so the sound plays through once.
                                    if(mediaPlayer == null)
                                    {
                                        // The raw resource is looked up by name on each creation;
                                        // getIdentifier returns 0 if no ambilin_alarm resource
                                        // exists.
                                        int resID = getResources().getIdentifier("ambilin_alarm", "raw", getPackageName());
                                        mediaPlayer = MediaPlayer.create(Home.this, resID);
                                        // Volume follows the stored setting: full on both channels
                                        // for ON, zero for OFF. With OFF the sound still plays,
                                        // only silently, so the completion loop keeps running.
                                        if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                                            mediaPlayer.setVolume(1.0f,1.0f);
                                        else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                                            mediaPlayer.setVolume(0.0f,0.0f);
                                        mediaPlayer.start();
                                    }
                                    else
                                    {
                                        // A player that has finished or was stopped is released
                                        // and replaced by a newly created one. MediaPlayer.create
                                        // returns a prepared player, while a stopped player would
                                        // need prepare again before start.
                                        if(!mediaPlayer.isPlaying())
                                        {
                                            int resID = getResources().getIdentifier("ambilin_alarm", "raw", getPackageName());
                                            mediaPlayer.release();
                                            mediaPlayer = MediaPlayer.create(Home.this, resID);
                                            if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                                                mediaPlayer.setVolume(1.0f,1.0f);
                                            else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                                                mediaPlayer.setVolume(0.0f,0.0f);
                                            mediaPlayer.start();
                                        }

                                        // On each completion the sound starts again and the volume
                                        // setting is reapplied, as long as an error message is
                                        // still stored. The alarm therefore loops until OK writes
                                        // NO MESSAGE. The listener calls start on the mediaPlayer
                                        // field, not on mps.
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mps)
                                            {
                                                if(!Prefs.getErrorAlarmMessage(Home.this).equals("NO MESSAGE"))
                                                {
                                                    if(!mediaPlayer.isPlaying())
                                                        mediaPlayer.start();

                                                    if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                                                        mediaPlayer.setVolume(1.0f,1.0f);
                                                    else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                                                        mediaPlayer.setVolume(0.0f,0.0f);
                                                }
                                            }
                                        });
                                    }
                                    // The title is the stored error text. The dialog cannot be
                                    // cancelled, so its OK button is the only way to clear the
                                    // message from here.
                                    pDialog.setTitleText(Prefs.getErrorAlarmMessage(Home.this));
                                    pDialog.setConfirmText("OK");
                                    pDialog.setCancelable(false);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                    {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog)
                                        {
                                            // Writing NO MESSAGE first means the next pass
                                            // re-enables Restart and starts no alarm. Resetting
                                            // the flag lets a later error open a new dialog, and
                                            // stop silences the current sound.
                                            Prefs.setErrorAlarmMessage(Home.this, "NO MESSAGE");
                                            Prefs.setIsHomeActivityRunning(Home.this,"true");
                                            isFirstTimeErrorMessage = true;
                                            mediaPlayer.stop();
                                            sweetAlertDialog.dismiss();
                                        }
                                    });
                                    pDialog.show();

                                }
                                else
                                {
                                    // Same sound handling and dialog setup as the branch above,
                                    // using the same stored message and volume setting.
                                    if(mediaPlayer == null)
                                    {
                                        int resID = getResources().getIdentifier("ambilin_alarm", "raw", getPackageName());
                                        mediaPlayer = MediaPlayer.create(Home.this, resID);
                                        if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                                            mediaPlayer.setVolume(1.0f,1.0f);
                                        else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                                            mediaPlayer.setVolume(0.0f,0.0f);
                                        mediaPlayer.start();
                                    }
                                    else if(! mediaPlayer.isPlaying())
                                    {
                                        if(!mediaPlayer.isPlaying())
                                        {
                                            int resID = getResources().getIdentifier("ambilin_alarm", "raw", getPackageName());
                                            mediaPlayer.release();
                                            mediaPlayer = MediaPlayer.create(Home.this, resID);
                                            if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                                                mediaPlayer.setVolume(1.0f,1.0f);
                                            else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                                                mediaPlayer.setVolume(0.0f,0.0f);
                                            mediaPlayer.start();
                                        }

                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mps)
                                            {
                                                if(!Prefs.getErrorAlarmMessage(Home.this).equals("NO MESSAGE"))
                                                {
                                                    if(!mediaPlayer.isPlaying())
                                                        mediaPlayer.start();

                                                    if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
                                                        mediaPlayer.setVolume(1.0f,1.0f);
                                                    else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
                                                        mediaPlayer.setVolume(0.0f,0.0f);
                                                }
                                            }
                                        });
                                    }
                                    pDialog.setTitleText(Prefs.getErrorAlarmMessage(Home.this));
                                    pDialog.setConfirmText("OK");
                                    pDialog.setCancelable(false);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                    {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog)
                                        {
                                            Prefs.setErrorAlarmMessage(Home.this, "NO MESSAGE");
                                            Prefs.setIsHomeActivityRunning(Home.this,"true");
                                            isFirstTimeErrorMessage = true;
                                            mediaPlayer.stop();
                                            sweetAlertDialog.dismiss();
                                        }
                                    });
                                    pDialog.show();
                                }
                            }
                        }
                        // Re-posted with no delay, so the next pass runs as soon as the main
                        // message queue reaches it, interleaved with input and drawing.
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }
                }
                else if(Prefs.getIsSetServiceLimit(getApplicationContext()).equals("true"))
                {
                        // Same mode labels as the normal layout, with the same rule that OT must
                        // parse as an int once 'm' is removed.
                        if(Prefs.getPumpMode(Home.this).equals("AUTO"))
                        {
                            if(Integer.parseInt(Prefs.getOT(Home.this).replace("m","")) == 0)
                            {
                                activityHomeBinding.tvPumpMode.setText("CONT");
                                activityHomeBinding.tvRTValue.setText("");
                            }

                            else
                            {
                                activityHomeBinding.tvPumpMode.setText("AUTO");
                                activityHomeBinding.tvRTValue.setText(Prefs.getRT(Home.this).replace("m",""));
                            }
                        }
                        else if(Prefs.getPumpMode(Home.this).equals("MAN"))
                        {
                            activityHomeBinding.tvPumpMode.setText("MAN");
                            activityHomeBinding.tvRTValue.setText("");
                        }

                        // In this layout voltage and current are both shown as stored, whatever
                        // the pump state is.
                        activityHomeBinding.tvVaultNumber.setText(Prefs.getVOLT(Home.this));
                        activityHomeBinding.tvDigitalNumber.setText(Prefs.getAMP(Home.this));
                        // The error icon is hidden and no alarm is handled in this layout, even if
                        // an error message is stored. The status line is cleared.
                        activityHomeBinding.imgErrorSound.setVisibility(View.GONE);
                        activityHomeBinding.tvStatusUpdate.setText("");
                        activityHomeBinding.llStart.setAlpha(0.35f);
                        activityHomeBinding.llStop.setAlpha(0.35f);
                        activityHomeBinding.imgSet.setAlpha(0.35f);
                        // Call is the only control besides Status that stays fully visible and
                        // clickable here; Restart, Schedule and Setting are dimmed with Start,
                        // Stop and Set.
                        activityHomeBinding.imgCall.setAlpha(1.0f);

                        activityHomeBinding.llStatus.setAlpha(1.0f);
                        activityHomeBinding.llRestart.setAlpha(0.35f);
                        activityHomeBinding.imgSchedule.setAlpha(0.35f);
                        activityHomeBinding.imgSetting.setAlpha(0.35f);

                        activityHomeBinding.llStart.setFocusable(false);
                        activityHomeBinding.llStart.setClickable(false);
                        activityHomeBinding.llStop.setFocusable(false);
                        activityHomeBinding.llStop.setClickable(false);
                        activityHomeBinding.imgSet.setFocusable(false);
                        activityHomeBinding.imgSet.setClickable(false);
                        activityHomeBinding.imgCall.setFocusable(true);
                        activityHomeBinding.imgCall.setClickable(true);

                        activityHomeBinding.llStatus.setFocusable(true);
                        activityHomeBinding.llStatus.setClickable(true);
                        activityHomeBinding.llRestart.setFocusable(false);
                        activityHomeBinding.llRestart.setClickable(false);
                        activityHomeBinding.imgSchedule.setFocusable(false);
                        activityHomeBinding.imgSchedule.setClickable(false);
                        activityHomeBinding.imgSetting.setFocusable(false);
                        activityHomeBinding.imgSetting.setClickable(false);

                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
                else if(Prefs.getIsSetServiceLimit(getApplicationContext()).equals("NoSet"))
                {
                        // Only Setting stays usable here. The mode, voltage, current and pump
                        // light are not touched, so they keep whatever the last other layout drew.
                        activityHomeBinding.imgErrorSound.setVisibility(View.GONE);
                        activityHomeBinding.tvStatusUpdate.setText("");
                        activityHomeBinding.llStart.setAlpha(0.35f);
                        activityHomeBinding.llStop.setAlpha(0.35f);
                        activityHomeBinding.imgSet.setAlpha(0.35f);
                        activityHomeBinding.imgCall.setAlpha(0.35f);

                        activityHomeBinding.llStatus.setAlpha(0.35f);
                        activityHomeBinding.llRestart.setAlpha(0.35f);
                        activityHomeBinding.imgSchedule.setAlpha(0.35f);
                        activityHomeBinding.imgSetting.setAlpha(1.0f);

                        activityHomeBinding.llStart.setFocusable(false);
                        activityHomeBinding.llStart.setClickable(false);
                        activityHomeBinding.llStop.setFocusable(false);
                        activityHomeBinding.llStop.setClickable(false);
                        activityHomeBinding.imgSet.setFocusable(false);
                        activityHomeBinding.imgSet.setClickable(false);
                        activityHomeBinding.imgCall.setFocusable(false);
                        activityHomeBinding.imgCall.setClickable(false);

                        activityHomeBinding.llStatus.setFocusable(false);
                        activityHomeBinding.llStatus.setClickable(false);
                        activityHomeBinding.llRestart.setFocusable(false);
                        activityHomeBinding.llRestart.setClickable(false);
                        activityHomeBinding.imgSchedule.setFocusable(false);
                        activityHomeBinding.imgSchedule.setClickable(false);
                        activityHomeBinding.imgSetting.setFocusable(true);
                        activityHomeBinding.imgSetting.setClickable(true);


                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
        };
        // First pass. Every later pass is queued by the runnable itself until a branch stops it or
        // onDestroy removes it.
        handler.post(runnable);
    }

    @Override
    protected void onResume()
    {
        // isActivityRunning gates new alarms. The preference is set to true here and also in
        // onPause; only onTrimMemory and onDestroy set it to false.
        isActivityRunning = true;
        Prefs.setIsHomeActivityRunning(Home.this,"true");
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Pausing stops new alarms from starting but leaves the home-running preference at true.
        // An alarm already looping keeps going through its completion listener.
        isActivityRunning = false;
        Prefs.setIsHomeActivityRunning(Home.this,"true");
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level)
    {
        // Any trim level, not only background ones, marks Home as not running in the preference.
        Prefs.setIsHomeActivityRunning(Home.this,"false");
        super.onTrimMemory(level);
    }

    @Override
    protected void onDestroy()
    {
        Prefs.setIsHomeActivityRunning(Home.this,"false");
        // The redraw loop posts itself again on every pass, so it ends here with the activity.
        handler.removeCallbacks(runnable);
        // Releases whichever player is current, whether created in initialization or by the alarm
        // loop; the field keeps the released object.
        if(mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    private void initialization()
    {
        // These flags let Home turn the screen on, show over the lock screen, dismiss a non-secure
        // keyguard and keep the screen on while it is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // createFromAsset throws if digitalseven.TTF is not in assets. The one typeface is shared
        // by the four readout labels below.
        Typeface digitalTypeface = Typeface.createFromAsset(getAssets(), "digitalseven.TTF");

        // Shows the settings icon inside the included toolbar. This is a separate view from the
        // imgSetting that events wires to ManageOperator.
        activityHomeBinding.toolbar.imgSetting.setVisibility(View.VISIBLE);
        activityHomeBinding.tvDigitalNumber.setTypeface(digitalTypeface);
        activityHomeBinding.tvVaultNumber.setTypeface(digitalTypeface);
        activityHomeBinding.tvPumpMode.setTypeface(digitalTypeface);
        activityHomeBinding.tvRTValue.setTypeface(digitalTypeface);

        // Created up front so the alarm loop finds a player; it is not started here.
        int resID = getResources().getIdentifier("ambilin_alarm", "raw", getPackageName());
        mediaPlayer = MediaPlayer.create(Home.this, resID);

    }

    /**
     * Flips the stored error volume between ON and OFF and swaps the icon. A sound already playing
     * takes the new volume when the completion listener next runs or a new player is created. Any
     * stored value other than ON or OFF is left unchanged.
     */
    public void manageErrorVolume(View view)
    {
        if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("ON"))
        {
            Prefs.setErrorVolumeStatus(Home.this,"OFF");
            activityHomeBinding.imgErrorSound.setBackgroundResource(R.drawable.volume_mute);
        }
        else if(Prefs.getErrorVolumeStatus(Home.this).trim().equals("OFF"))
        {
            Prefs.setErrorVolumeStatus(Home.this,"ON");
            activityHomeBinding.imgErrorSound.setBackgroundResource(R.drawable.volume);
        }
    }

    /**
     * Asks for confirmation. On Yes it empties the com.solmelin.ambilin preferences file, opens
     * RegisterSim and finishes Home; No only closes the dialog.
     */
    public void logout(View view)
    {
        new SweetAlertDialog(Home.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure you want to logout?")
                .setContentText("")
                .setCancelText("No")
                .setConfirmText("Yes, Logout")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        SharedPreferences preferences = getSharedPreferences("com.solmelin.ambilin", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // clear then commit removes every key in that file and writes
                        // synchronously, so the file is already empty when RegisterSim starts.
                        editor.clear();
                        editor.commit();

                        Intent intentRegisterSim = new Intent(Home.this, RegisterSim.class);
                        startActivity(intentRegisterSim);
                        finish();

                        sDialog.dismissWithAnimation();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Needs a recorded STATUS reply and a ready SIM 1. If either is missing, it only shows an
     * error dialog and stores nothing.
     */
    public void startMachine(View v)
    {
        if(Prefs.getStatusLastUpdate(this).equals("true"))
        {
            // Only SIM 1 sends, so without it the pump state is left as the device has it.
            if(!TelephonyInfo.getInstance(this).isSIM1Ready())
            {
                new SweetAlertDialog(Home.this, SweetAlertDialog.ERROR_TYPE).setTitleText("SIM 1 is not ready").show();
                return;
            }
            // All three pump-state values are written before smsSend, so the next redraw shows ON
            // at once. smsSend may still only request permissions instead of sending.
            Prefs.setPumpUsingKey(getApplicationContext(),"Pump ON using Start key");
            Prefs.setPUMP(getApplicationContext(),"ON");

            Prefs.setPumpUsingCall(getApplicationContext(),"ON");

            smsSend("ON");
        }
        else
        {
            // Shown when no STATUS reply is recorded; nothing is stored and no SMS is attempted.
            SweetAlertDialog pDialog = new SweetAlertDialog(Home.this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("Please get STATUS first");
            pDialog.show();
        }
    }

    /**
     * Mirror of startMachine with the same two checks. All three pump-state values are then set to
     * their OFF forms before OFF is sent.
     */
    public void stopMachine(View v)
    {
        if(Prefs.getStatusLastUpdate(this).equals("true"))
        {
            // Only SIM 1 sends, so without it the pump state is left as the device has it.
            if(!TelephonyInfo.getInstance(this).isSIM1Ready())
            {
                new SweetAlertDialog(Home.this, SweetAlertDialog.ERROR_TYPE).setTitleText("SIM 1 is not ready").show();
                return;
            }
            // As in startMachine, the stored state changes before smsSend, so the screen shows OFF
            // on the next pass.
            Prefs.setPumpUsingCall(getApplicationContext(),"OFF");
            Prefs.setPUMP(getApplicationContext(),"OFF");
            Prefs.setPumpUsingKey(getApplicationContext(),"Pump OFF using Stop key");

            smsSend("OFF");
        }

        else
        {
            SweetAlertDialog pDialog = new SweetAlertDialog(Home.this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("Please get STATUS first");
            pDialog.show();
        }
    }

    /**
     * Has no STATUS-first check, because this is the request that produces a STATUS reply. smsSend
     * still applies its own permission and SIM 1 checks.
     */
    public void statusMachine(View v)
    {
        smsSend("STATUS");
    }

    /**
     * Opens SettingDialog once a STATUS reply exists. On Marshmallow and later, the three SMS
     * permissions must be granted first; otherwise they are requested and the dialog does not open
     * in this call.
     */
    public void setMachine(View v)
    {
        if(Prefs.getStatusLastUpdate(this).equals("true"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                  if(checkPermission())
                  {
                      // Anonymous subclass with an empty onDialogShow, built and shown in one
                      // step.
                      SettingDialog settingDialog = new SettingDialog(Home.this) {
                          @Override
                          public void onDialogShow() {
                          }
                      };
                      settingDialog.show();
                  }
                else
                {
                    requestPermission();
                }
            }
            else
            {
                SettingDialog settingDialog = new SettingDialog(Home.this) {
                    @Override
                    public void onDialogShow() {
                    }
                };
                // Below Marshmallow, permissions are granted at install time, so the dialog opens
                // without a runtime check.
                settingDialog.show();
            }
        }

        else
        {
            SweetAlertDialog pDialog = new SweetAlertDialog(Home.this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("Please get STATUS first");
            pDialog.show();
        }
    }

    /**
     * Opens the schedule list with no extras and leaves Home in the back stack, so the redraw loop
     * keeps running underneath.
     */
    public void manageSchedule(View v)
    {
        Intent intentSchedule = new Intent(Home.this, DisplayScheduleList.class);
        startActivity(intentSchedule);
    }

    /**
     * RESET goes out with no STATUS check, like statusMachine, and is subject only to smsSend's
     * own checks.
     */
    public void setReset(View v)
    {
         smsSend("RESET");
    }

    /**
     * Texts message to the stored device number. If any SMS permission is missing, it requests
     * them and sends nothing. If permissions are granted but SIM 1 is not ready, it does nothing
     * and shows no dialog.
     */
    private void smsSend(String message)
    {
        if(checkPermission())

        {
            TelephonyInfo info = TelephonyInfo.getInstance(this);
            info.getImsiSIM1();
            info.getImsiSIM2();
            boolean isSIM1Ready = info.isSIM1Ready();
            info.isSIM2Ready();
            info.isDualSIM();

            if (isSIM1Ready)
            {
                // subscriptionId ends up holding the id taken from the active list, or 0 if none
                // is chosen.
                int subscriptionId = 0, i = 0;

                // From API 22 the text goes through the SmsManager for a chosen subscription id.
                // Older versions go through SimUtil with 0 as its second argument.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                {
                    SubscriptionManager subscriptionManager = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        subscriptionManager = SubscriptionManager.from(getApplicationContext());

                    List<SubscriptionInfo> mList = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    {
                        if (subscriptionManager != null) {
                            // getActiveSubscriptionInfoList returns the SIMs currently usable for
                            // service; the loop below reads only its first entry.
                            mList = subscriptionManager.getActiveSubscriptionInfoList();
                        }
                    }

                    // No active subscription may give null, read as an empty list; subscriptionId
                    // then stays 0.
                    if (mList == null)
                        mList = new ArrayList<>();

                    // Only the first active subscription is used
                    for (SubscriptionInfo subscriptionInfo : mList)
                    {
                        // i counts entries taken, so only the first passes. For example, with
                        // active ids 1 and 3 in that order, subscriptionId becomes 1 and the
                        // second entry is skipped.
                        if (i == 0)
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                            {
                                if (subscriptionInfo == null)
                                {
                                    subscriptionId = 2;
                                } else {
                                    subscriptionId = subscriptionInfo.getSubscriptionId();
                                }
                            }

                            i++;
                        }
                    }

                    // No sent or delivery intents are passed, so the success dialog below means
                    // only that sendTextMessage returned without throwing, not that the text was
                    // delivered.
                    SmsManager.getSmsManagerForSubscriptionId(subscriptionId).sendTextMessage(Prefs.getAmbilinDeviceSimNumber(Home.this), null, message, null, null);
                }
                else
                {
                    // SimUtil receives the same number and message. The three nulls sit where the
                    // other call takes the service centre and the two intents.
                    SimUtil.sendSMS(Home.this,0,Prefs.getAmbilinDeviceSimNumber(Home.this),null,message,null,null);
                }

                SweetAlertDialog pDialog = new SweetAlertDialog(Home.this, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText("Request sent successFully");
                pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(Home.this,R.color.colorPrimary));
                pDialog.show();

            }
        }
        else
        {
           requestPermission();
        }
    }

    private void events()
    {
        activityHomeBinding.imgSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The settings icon in the main layout opens ManageOperator and tags from_activity
                // as Home for that screen.
                Intent intentManageOperator = new Intent(Home.this,ManageOperator.class);
                intentManageOperator.putExtra("from_activity","Home");
                startActivity(intentManageOperator);
            }
        });

        activityHomeBinding.imgCall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Calls the device number directly rather than opening the dialer.
                // FLAG_ACTIVITY_NEW_TASK starts the call screen as its own task.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Prefs.getAmbilinDeviceSimNumber(Home.this)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // These extras and the slot keys below ask for the first slot. Only dialers that
                // read these keys act on them.
                intent.putExtra("com.android.phone.force.slot", true);
                intent.putExtra("Cdma_Supp", true);
                //Put the first slot under every known vendor slot key.
                for (String s : simSlotName)
                    intent.putExtra(s, 0);

                //works only for API >= 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", " here You have to get phone account handle list by using telecom manger for both sims:- using this method getCallCapablePhoneAccounts()");


                // Without CALL_PHONE the tap does nothing: no call starts and no permission
                // request is made.
                if (ActivityCompat.checkSelfPermission(Home.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                    startActivity(intent);
            }
        });
    }


    //CHECK SMS PERMISSIONS
    private boolean checkPermission()
    {
        // True only when READ_SMS, RECEIVE_SMS and SEND_SMS are all granted. One missing
        // permission makes callers request all three again.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SEND_SMS);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    //REQUEST SMS PERMISSIONS
    private void requestPermission()
    {
        // The order RECEIVE, READ, SEND fixes the grantResults indexes read in
        // onRequestPermissionsResult, so changing one means changing the other. The answer arrives
        // later, and the action that asked is not retried.
        ActivityCompat.requestPermissions(Home.this,
                new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS},
                PERMISSION_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        // Acts only on PERMISSION_REQUEST_CODE; any other request code passes through the switch
        // with no effect.
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is ignored. Otherwise the three entries are read in
                // request order, receive first.
                if (grantResults.length > 0)
                {
                    boolean ReceiveSMSPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadSMSPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean SendSMSPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // The explanation appears only when some permission was denied and the system
                    // still allows a rationale for RECEIVE_SMS. After the user picks don't ask
                    // again, nothing is shown and the permissions stay denied.
                    if (!(ReceiveSMSPermission && ReadSMSPermission && SendSMSPermission)
                            && shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS))
                    {
                        showMessageOKCancel("You need to allow access to all three the permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Requests the three permissions again with the same code,
                                        // so the answer comes back to this method and the same
                                        // check repeats.
                                        requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS},
                                                PERMISSION_REQUEST_CODE);
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Builds a plain two-button dialog. OK runs okListener, and Cancel has no listener, so it only
     * closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * The call intent puts slot 0 under every key in this list. Adding a key here adds it to every
     * call, and the order of keys has no effect.
     */
    private static final String[] simSlotName = {
            "extra_asus_dial_use_dualsim",
            "com.android.phone.extra.slot",
            "slot",
            "simslot",
            "sim_slot",
            "subscription",
            "Subscription",
            "phone",
            "com.android.phone.DialingMode",
            "simSlot",
            "slot_id",
            "simId",
            "simnum",
            "phone_type",
            "slotId",
            "slotIdx"
    };

}
