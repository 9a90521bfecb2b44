/*
 * Runs as a started background service that keeps the app in step with a pump controller over SMS.
 * Once started, it registers a receiver for incoming texts and starts a two-second schedule loop
 * on the main thread. The receiver hears only the registered controller number and writes what it
 * parses into Prefs: readings, pump state, limits, mode and fault alarms. It picks the
 * single-phase or three-phase parser from the saved device type. The loop reads the schedule list
 * from TinyDB, texts ON or OFF to the controller when a start or stop minute arrives, consumes the
 * day flags it acted on and saves the list. onStartCommand must run first, because it sets the
 * static context, handler, TinyDB and AlarmManager that the other methods use.
 */
package com.solmelin.ambilin.receivesms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;

import com.solmelin.ambilin.activities.Home;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.globle.SimUtil;
import com.solmelin.ambilin.globle.TelephonyInfo;
import com.solmelin.ambilin.globle.TinyDB;
import com.solmelin.ambilin.modelclass.SetScheduleModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * All working objects live in fields that onStartCommand fills; onDestroy unregisters the receiver
 * and stops the polling callback.
 */
public class ConnectionService extends Service {
    String TAG = "ConnectionService";
    /**
     * Registered in onStartCommand and unregistered in onDestroy; both calls must use the same
     * instance.
     */
    SmsReceiver smsReceiver;
    private IntentFilter mIntentFilter;
    /**
     * Created in onStartCommand on the main thread, so the schedule loop and the sends it triggers
     * run there too.
     */
    private Handler handler;
    /**
     * The self-reposting schedule check; it is kept in a field so onDestroy can remove it from the
     * handler.
     */
    private Runnable runnable;
    /**
     * Stores the schedule list under the key "scheduleList", which the loop reads on each tick and
     * writes after each action.
     */
    TinyDB tinyDB;
    /**
     * Working copy of the schedules, replaced by a fresh read on every tick. Any change not
     * written back through TinyDB is lost at the next tick.
     */
    ArrayList<SetScheduleModel> setScheduleModelArrayList = new ArrayList<>();
    /**
     * Application context set by onStartCommand; smsSend hands it to TelephonyInfo, so sending
     * relies on the service having been started.
     */
    public static Context context = null;
    String DELIVERED = "SMS_DELIVERED";
    /**
     * Set in onStartCommand and used by scheduleNotification to plan the follow-up alarm after
     * each status report.
     */
    AlarmManager alarmManager;
    Calendar afterHalfHours = Calendar.getInstance();

    public ConnectionService() {
    }


    /**
     * Binding is not offered. Returning null means clients can only start the service, and all
     * work begins in onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return null;
    }

    /**
     * Builds the runtime state in a fixed order. The context comes first, because TinyDB and later
     * sends use it; then the handler, storage and SMS receiver; then the alarm service; and only
     * then the polling loop. START_STICKY asks the system to recreate the service and call this
     * method again if the process is killed, which rebuilds all of this state.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();
        Log.i(TAG, "onStartCommand");
        // The handler binds to the calling thread's looper, here the main thread, so schedule
        // ticks run one after another and never overlap with SMS handling, which is delivered on
        // the same thread.
        handler = new Handler();
        tinyDB = new TinyDB(context);
        // A new receiver is created on each start; onDestroy unregisters the one held in the
        // field.
        smsReceiver = new SmsReceiver();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        mIntentFilter.setPriority(1);
        // Registered with a fresh filter for the SMS-received action; incoming texts reach
        // SmsReceiver.onReceive on the main thread.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Starts the schedule loop. The first check runs two seconds after this call, so nothing
        // fires during the first two seconds.
        checkSchedules();

        // The started flag is raised only after the receiver and loop are in place, and onDestroy
        // clears it first.
        Prefs.setIsServiceStart(getApplicationContext(), true);

        return START_STICKY;
    }

    /**
     * Only logs; all setup lives in onStartCommand, so the setup runs for each start request.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Undoes what onStartCommand set up. It clears the started flag, unregisters the SMS receiver
     * so no more texts are parsed, and removes the queued schedule tick so the loop stops posting
     * itself.
     */
    @Override
    public void onDestroy() {
        Prefs.setIsServiceStart(getApplicationContext(), false);
        Log.i(TAG, "onDestroy");
        // Must be the receiver instance that was registered; unregisterReceiver throws
        // IllegalArgumentException for one that is not registered.
        unregisterReceiver(smsReceiver);
        // Removing the queued runnable ends the loop, because each tick continues only by posting
        // itself again.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Only logs, then falls back to the default behaviour.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Inner receiver, so its handlers share the service's fields. It routes each SMS broadcast to
     * a parser chosen by the saved device type.
     */
    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The device type is matched case-sensitively. Any value other than "Three-phase" or
            // "Single-phase" leaves the SMS unhandled.
            if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
                forThreePhase(context, intent);
            } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
                forSinglePhase(context, intent);
            }
        }

    }


    /**
     * Builds the runnable that checks schedules every two seconds and posts its first run. Each
     * tick reloads the list and compares each entry's start or stop hour and minute with the
     * current time. It sends at most one ON or OFF per entry, updates that entry's day flags, and
     * saves the list so the next tick sees what was done.
     */
    public void checkSchedules() {
        runnable = new Runnable() {
            public void run() {
                // The list is cleared and then replaced by a fresh read, so each tick works from
                // the stored list, not from the copy in memory.
                setScheduleModelArrayList.clear();
                setScheduleModelArrayList = tinyDB.getScheduleList("scheduleList", SetScheduleModel.class);
                for (int i = 0; i < setScheduleModelArrayList.size(); i++) {
                    Log.d("schedule", setScheduleModelArrayList.get(i).getScheduleStatus() + " " + i);
                    // Status "true" means the entry is waiting for its start time; any other value
                    // means it is waiting for its stop time.
                    if (setScheduleModelArrayList.get(i).getScheduleStatus().equalsIgnoreCase("true")) {

                        Calendar calendar = Calendar.getInstance();
                        // Times are compared as strings against unpadded numbers. At 7:05 the
                        // current values are "7" and "5", so a stored start of "07" and "05" never
                        // matches, while "7" and "5" does. Hours use the 24-hour clock, so 7 PM is
                        // "19". Because the loop ticks every two seconds, a match repeats for the
                        // whole minute; the flags changed below are what stop a second ON.
                        if (setScheduleModelArrayList.get(i).getStartTimeHour().trim().equals(String.valueOf(new GregorianCalendar().getTime().getHours())) &&
                                setScheduleModelArrayList.get(i).getStartTimeMinutes().trim().equals(String.valueOf(new GregorianCalendar().getTime().getMinutes()).trim())) {
                            // Flipped in memory before the day check, but it reaches storage only
                            // when a day branch below saves the list. If today's flag is not set,
                            // the next tick reloads the old status and the entry stays armed.
                            setScheduleModelArrayList.get(i).setScheduleStatus("false");

                            // DAY_OF_WEEK comes from the device's default calendar, so the weekday
                            // follows the device time zone.
                            int day = calendar.get(Calendar.DAY_OF_WEEK);
                            switch (day) {
                                case Calendar.SUNDAY:
                                    // Today's repeat flag is consumed and the list saved before ON
                                    // is sent. The next tick therefore reads status "false" and
                                    // takes the stop branch, and does not send ON again in the
                                    // same minute.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnSun("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        // ON goes to the registered controller number through
                                        // smsSend, which chooses the SIM subscription.
                                        smsSend("ON");
                                    }
                                    break;
                                case Calendar.MONDAY:
                                    // Same steps as Sunday, using the Monday flag.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnMon("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("ON");
                                    }
                                    break;
                                case Calendar.TUESDAY:
                                    // Same steps as Sunday, using the Tuesday flag.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnTue("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("ON");
                                    }
                                    break;
                                case Calendar.WEDNESDAY:
                                    // Same steps as Sunday, using the Wednesday flag.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnWed("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("ON");
                                    }
                                    break;
                                case Calendar.THURSDAY:
                                    // Same steps as Sunday, using the Thursday flag.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnThurs("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("ON");
                                    }
                                    break;
                                case Calendar.FRIDAY:
                                    // Same steps as Sunday, using the Friday flag.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnFri("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("ON");
                                    }
                                    break;
                                case Calendar.SATURDAY:
                                    // Same steps as Sunday, using the Saturday flag.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                        setScheduleModelArrayList.get(i).setIsRepeatOnSat("false");
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("ON");
                                    }
                                    break;

                            }
                        }
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // The stop time is matched the same way as the start time, against
                        // unpadded hour and minute strings.
                        if (setScheduleModelArrayList.get(i).getStopTimeHour().trim().equals(String.valueOf(new GregorianCalendar().getTime().getHours())) &&
                                setScheduleModelArrayList.get(i).getStopTimeMinutes().trim().equals(String.valueOf(new GregorianCalendar().getTime().getMinutes()).trim())) {
                            int day = calendar.get(Calendar.DAY_OF_WEEK);
                            switch (day) {
                                case Calendar.SUNDAY:
                                    // Only an entry whose Sunday flag was consumed at today's
                                    // start is stopped here. If no other day flag is still "true",
                                    // the entry has no runs left and is removed; otherwise its
                                    // status goes back to "true" so it waits for the next start.
                                    // Example: an entry for Monday and Wednesday sends ON on
                                    // Monday and clears Mon. At Monday's stop it re-arms, since
                                    // Wed is still "true". On Wednesday it clears Wed, and at that
                                    // stop no flag remains, so it is deleted.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        // Saving before sending means that a later tick in the
                                        // same minute finds the entry either gone or back at
                                        // "true", so OFF is sent once.
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        // OFF goes to the same controller number as ON.
                                        smsSend("OFF");

                                    }
                                    break;
                                case Calendar.MONDAY:
                                    // Same as Sunday, with Monday as today's flag and the other
                                    // six days checked for remaining runs.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("OFF");

                                    }
                                    break;
                                case Calendar.TUESDAY:
                                    // Same as Sunday, with Tuesday as today's flag and the other
                                    // six days checked for remaining runs.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("OFF");

                                    }
                                    break;
                                case Calendar.WEDNESDAY:
                                    // Same as Sunday, with Wednesday as today's flag and the other
                                    // six days checked for remaining runs.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("OFF");

                                    }
                                    break;
                                case Calendar.THURSDAY:
                                    // Same as Sunday, with Thursday as today's flag and the other
                                    // six days checked for remaining runs.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("OFF");

                                    }
                                    break;
                                case Calendar.FRIDAY:
                                    // Same as Sunday, with Friday as today's flag and the other
                                    // six days checked for remaining runs.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("OFF");
                                    }
                                    break;
                                case Calendar.SATURDAY:
                                    // Same as Sunday, with Saturday as today's flag and the other
                                    // six days checked for remaining runs.
                                    if (setScheduleModelArrayList.get(i).getIsRepeatOnSat().equalsIgnoreCase("false")) {
                                        if (!setScheduleModelArrayList.get(i).getIsRepeatOnMon().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnTue().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnWed().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnThurs().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnFri().equalsIgnoreCase("true") &&
                                                !setScheduleModelArrayList.get(i).getIsRepeatOnSun().equalsIgnoreCase("true")) {
                                            setScheduleModelArrayList.remove(i);
                                        } else {
                                            setScheduleModelArrayList.get(i).setScheduleStatus("true");
                                        }
                                        tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                                        smsSend("OFF");
                                    }
                                    break;
                            }
                        }
                    }
                }

                // While a fault or time-complete message is stored, meaning anything other than
                // "NO MESSAGE", every tick reopens Home if it is not running. The screen keeps
                // coming back every two seconds until the stored value returns to "NO MESSAGE".
                if (!Prefs.getErrorAlarmMessage(getApplicationContext()).equals("NO MESSAGE")) {
                    if (Prefs.getIsHomeActivityRunning(getApplicationContext()).equals("false")) {
                        Intent scheduledIntent = new Intent(ConnectionService.this, Home.class);
                        // A service has no activity task of its own, so starting an activity from
                        // it needs FLAG_ACTIVITY_NEW_TASK.
                        scheduledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(scheduledIntent);
                    }
                }

                // Removing first leaves exactly one copy of this tick queued, then the next tick
                // is posted two seconds out. Removing the runnable in onDestroy is what ends this
                // chain.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 2000);
            }
        };
        // First tick; each later tick is posted by the runnable itself.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Parses texts for a single-phase controller. Each PDU becomes its own SmsMessage, so a
     * multi-part text is handled part by part. Operator-assignment texts are handled whenever the
     * sender matches. Status, pump and fault texts are acted on only while the service limit is
     * "false", the value set when this phone is told it is operator 1. Any exception while
     * decoding or slicing is logged and ends the handling of that broadcast.
     */
    public void forSinglePhase(final Context context, final Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored.
        if (bundle != null) {
            //---retrieve the SMS message received---
            try {
                // The "pdus" extra holds the raw PDUs. If it is missing, the loop fails on the
                // null array and the catch below logs it.
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int j = 0; j < pdus.length; j++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[j]);
                    String senderNum = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    Log.i("Verification code", "Tester " + senderNum + message + Prefs.getAmbilinDeviceSimNumber(getApplicationContext()));

                    // Only the registered controller is heard: the sender must end with its number,
                    // which may lack the country code, and none is registered after a removal.
                    if (Prefs.getAmbilinDeviceSimNumber(getApplicationContext()).length() > 0
                            && senderNum.endsWith(Prefs.getAmbilinDeviceSimNumber(getApplicationContext()))) {
                        // Operator 1 marks this phone as the master and sets the limit to "false",
                        // which opens the status and pump handling below.
                        if (message.trim().equalsIgnoreCase("You are Operator 1")) {
                            Prefs.setIsMasterOperatorVerified(getApplicationContext(), true);
                            Prefs.setIsSetServiceLimit(getApplicationContext(), "false");

                        } else if (message.trim().equalsIgnoreCase("You are Operator 2")
                                || message.trim().equalsIgnoreCase("You are Operator 3")
                                || message.trim().equalsIgnoreCase("You are Operator 4")
                                || message.trim().equalsIgnoreCase("You are Operator 5")) {
                            // Operators 2 to 5 set the limit to "true". In single-phase mode that
                            // blocks every later status, pump and fault text; three-phase mode
                            // still accepts them.
                            Prefs.setIsSetServiceLimit(getApplicationContext(), "true");

                        } else if (Prefs.getIsSetServiceLimit(getApplicationContext()).equals("false")) {
                            // A status report is recognised when all nine labels appear anywhere
                            // in the text, matched case-sensitively. The slices below then assume
                            // the exact label spellings, with their colons and spacing.
                            if (message.contains("VOLT") &&
                                    message.contains("AMP") &&
                                    message.contains("PUMP") &&
                                    message.contains("OV") &&
                                    message.contains("UV") &&
                                    message.contains("OC") &&
                                    message.contains("UC") &&
                                    message.contains("DT") &&
                                    message.contains("OT")) {
                                // Re-arms the half-hour alarm on every status report, so it fires
                                // 30 minutes after the latest report.
                                scheduleNotification();
                                // The receipt time is formatted in the fixed GMT+5:30 offset, not
                                // the device zone, as 12-hour time with AM/PM. A report at 14:05
                                // in that offset is stored as "02:05 PM".
                                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                                Date currentLocalTime = cal.getTime();
                                DateFormat date = new SimpleDateFormat("hh:mm a");
                                // you can get seconds by adding  "...:ss" to it
                                date.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                                String localTime = date.format(currentLocalTime);
                                Log.d("scheduleTime", "Call");
                                Prefs.setLastGotStatusTime(getApplicationContext(), localTime);
                                // Marks that a fresh status has arrived.
                                Prefs.setStatusLastUpdate(getApplicationContext(), "true");

                                //volts
                                String voltage = message.substring(message.lastIndexOf("VOLT :") + 7, message.lastIndexOf("VOLT :") + 10);
                                // The slice just above takes 3 characters starting 7 past "VOLT
                                // :", which skips the 6-character label and one separator. In
                                // "VOLT : 230" the slice is "230".
                                Prefs.setVOLT(getApplicationContext(), voltage);

                                //amps
                                String amps = message.substring(message.lastIndexOf("AMP  :") + 7, message.lastIndexOf("AMP  :") + 11);
                                // The AMP label has two spaces and is also 6 characters; 4
                                // characters are taken, so "AMP  : 05.2" yields "05.2".
                                Prefs.setAMP(getApplicationContext(), amps);


                                //pumpStatus
                                String pump_status = message.substring(message.lastIndexOf("PUMP :") + 7, message.lastIndexOf("PUMP :") + 10);

                                // The pump state is the 3 characters after "PUMP : ". "ON"
                                // therefore arrives with the one character that follows it, and it
                                // is trimmed before the comparison below. Anything that does not
                                // trim to ON is treated as OFF.
                                Prefs.setPUMP(getApplicationContext(), pump_status);
                                if (pump_status.trim().equalsIgnoreCase("ON")) {
                                    Prefs.setPumpUsingCall(getApplicationContext(), "ON");
                                    Prefs.setPumpUsingKey(getApplicationContext(), "Pump ON using Start key");
                                } else {
                                    Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                    Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");
                                }


                                //rt 4 digit
                                if (message.trim().contains("RT")) {
                                    // RT is optional in the report. When present, the 4 characters
                                    // after "RT:" are stored; otherwise the previous RT value is
                                    // kept.
                                    String rt = message.substring(message.lastIndexOf("RT:") + 3, message.lastIndexOf("RT:") + 7);
                                    Prefs.setRT(getApplicationContext(), rt);
                                }

                                //ov 3 digit
                                String ov = message.substring(message.lastIndexOf("OV:") + 3, message.lastIndexOf("OV:") + 6);
                                // OV and UV take 3 characters after their 3-character labels, so
                                // "OV:270" gives "270".
                                Prefs.setOV(getApplicationContext(), ov);


                                //uv 3 digit
                                String uv = message.substring(message.lastIndexOf("UV:") + 3, message.lastIndexOf("UV:") + 6);
                                Prefs.setUV(getApplicationContext(), uv);

                                //oc 4 digit
                                String oc = message.substring(message.lastIndexOf("OC:") + 3, message.lastIndexOf("OC:") + 7);
                                // OC, UC, DT and OT take 4 characters after their labels, so
                                // "OC:12.5" gives "12.5".
                                Prefs.setOC(getApplicationContext(), oc);

                                //uc 4 digit
                                String uc = message.substring(message.lastIndexOf("UC:") + 3, message.lastIndexOf("UC:") + 7);
                                Prefs.setUC(getApplicationContext(), uc);

                                //dt 4 digit
                                String dt = message.substring(message.lastIndexOf("DT:") + 3, message.lastIndexOf("DT:") + 7);
                                Prefs.setDT(getApplicationContext(), dt);

                                //ot 4 digit
                                String ot = message.substring(message.lastIndexOf("OT:") + 3, message.lastIndexOf("OT:") + 7);
                                // OT is cleaned before it is stored: "OT:030m" slices "030m" and
                                // stores "030".
                                Prefs.setOT(getApplicationContext(), ot.replace("m", "").trim());


                                // Mode
                                String mode = message.substring(message.lastIndexOf("MO:") + 3, message.lastIndexOf("MO:") + 4);
                                // The mode is the single character after "MO:". "M" is stored as
                                // MAN and "A" as AUTO; any other character leaves the saved mode
                                // unchanged.
                                if (mode.trim().equals("M")) {
                                    Prefs.setPumpMode(context, "MAN");
                                } else if (mode.trim().equals("A")) {
                                    Prefs.setPumpMode(context, "AUTO");
                                }
                            } else if (message.trim().equalsIgnoreCase("Pump ON using Start key")) {
                                // A start-key notice is stored as the key text and mirrored into
                                // PUMP and the call state, so all three pump prefs agree.
                                Prefs.setPumpUsingKey(getApplicationContext(), message.trim());
                                Prefs.setPUMP(getApplicationContext(), "ON");
                                Prefs.setPumpUsingCall(getApplicationContext(), "ON");
                            } else if (message.trim().equalsIgnoreCase("Pump OFF using Stop key")) {
                                Prefs.setPumpUsingKey(getApplicationContext(), message.trim());
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");

                                // When the pump goes off, the readings are reset to "00.0" instead
                                // of keeping the last report.
                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");
                            } else if (message.trim().equalsIgnoreCase("Pump ON using Call by Operator 1")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 2")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 3")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 4")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 5")) {


                                // A start by call from any of operators 1 to 5 sets the same three
                                // prefs as the start key, with the key text set to the start-key
                                // wording.
                                Prefs.setPumpUsingCall(getApplicationContext(), "ON");
                                Prefs.setPUMP(getApplicationContext(), "ON");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump ON using Start key");
                            } else if (message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 1")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 2")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 3")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 4")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 5")) {

                                // A stop by call mirrors the stop key and also zeroes the
                                // readings.
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");

                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");
                            } else if (message.trim().equalsIgnoreCase("PUMP OFF Due to OCF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to UCF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to OVF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to UVF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to SPF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to TIC")) {
                                // The raw, untrimmed text is stored as the alarm message. While it
                                // differs from "NO MESSAGE", the schedule loop keeps reopening
                                // Home.
                                Prefs.setErrorAlarmMessage(context, message);
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");

                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");

                                // Home is opened at once here as well, instead of waiting for the
                                // next loop tick.
                                if (Prefs.getIsHomeActivityRunning(getApplicationContext()).equals("false")) {
                                    Intent scheduledIntent = new Intent(context, Home.class);
                                    scheduledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Started from the receiver's context with
                                    // FLAG_ACTIVITY_NEW_TASK, since that context has no activity
                                    // task.
                                    context.startActivity(scheduledIntent);
                                }

                            } else if (message.trim().equalsIgnoreCase("You are Removed from Operators")) {
                                // Clearing the stored number makes the sender check fail for every
                                // later text. "NoSet" is neither "false" nor "true", so the limit
                                // gates in both parsers also stay closed until both values are set
                                // again.
                                Prefs.setAmbilinDeviceSimNumber(getApplicationContext(), "");
                                Prefs.setIsSetServiceLimit(getApplicationContext(), "NoSet");
                            } else if (message.trim().equalsIgnoreCase("PUMP OFF Due to Time Complete")) {
                                // Stored as a fixed text instead of the received one, then handled
                                // like the fault texts above.
                                Prefs.setErrorAlarmMessage(context, "PUMP OFF Due to Time Complete");
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");
                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");

                                if (Prefs.getIsHomeActivityRunning(getApplicationContext()).equals("false")) {
                                    Intent scheduledIntent = new Intent(context, Home.class);
                                    scheduledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(scheduledIntent);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a slice running past the end of a shorter text, is logged,
                // and the remaining PDUs of this broadcast are skipped.
                Log.e("SmsReceiver", "Exception smsReceiver" + e);
            }
        }
    }

    /**
     * Parses texts for a three-phase controller, following the same flow as forSinglePhase with
     * some differences. Status, pump and fault texts are accepted while the limit is "false" or
     * "true", so operators 2 to 5 receive them too. The status gate also requires "MO". A status
     * report containing lowercase "spf" is treated as a fault that stops the pump. A limit of
     * "NoSet" or any other value blocks everything except the operator texts.
     */
    public void forThreePhase(final Context context, final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //---retrieve the SMS message received---
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int j = 0; j < pdus.length; j++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[j]);
                    String senderNum = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    Log.i("Verification code", Prefs.getIsSetServiceLimit(getApplicationContext()) + " " + senderNum + message + Prefs.getAmbilinDeviceSimNumber(getApplicationContext()));

                    // Only the registered controller is heard: the sender must end with its number,
                    // which may lack the country code, and none is registered after a removal.
                    if (Prefs.getAmbilinDeviceSimNumber(getApplicationContext()).length() > 0
                            && senderNum.endsWith(Prefs.getAmbilinDeviceSimNumber(getApplicationContext()))) {
                        // Same operator-1 handling as in single-phase mode.
                        if (message.trim().equalsIgnoreCase("You are Operator 1")) {
                            Prefs.setIsMasterOperatorVerified(getApplicationContext(), true);
                            Prefs.setIsSetServiceLimit(getApplicationContext(), "false");

                        } else if (message.trim().equalsIgnoreCase("You are Operator 2")
                                || message.trim().equalsIgnoreCase("You are Operator 3")
                                || message.trim().equalsIgnoreCase("You are Operator 4")
                                || message.trim().equalsIgnoreCase("You are Operator 5")) {
                            Prefs.setIsSetServiceLimit(getApplicationContext(), "true");

                        } else if (Prefs.getIsSetServiceLimit(getApplicationContext()).equals("false") ||
                                Prefs.getIsSetServiceLimit(getApplicationContext()).equals("true")) {
                            // Ten labels are required here, "MO" among them; the rest of the
                            // matching is the same as in single-phase mode.
                            if (message.contains("VOLT") &&
                                    message.contains("AMP") &&
                                    message.contains("PUMP") &&
                                    message.contains("OV") &&
                                    message.contains("UV") &&
                                    message.contains("OC") &&
                                    message.contains("UC") &&
                                    message.contains("DT") &&
                                    message.contains("OT") &&
                                    message.contains("MO")) {
                                // Same half-hour alarm reset as in single-phase handling.
                                scheduleNotification();
                                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                                Date currentLocalTime = cal.getTime();
                                DateFormat date = new SimpleDateFormat("hh:mm a");
                                // you can get seconds by adding  "...:ss" to it
                                date.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                                String localTime = date.format(currentLocalTime);
                                Log.d("scheduleTime", "Call");
                                Prefs.setLastGotStatusTime(getApplicationContext(), localTime);
                                Prefs.setStatusLastUpdate(getApplicationContext(), "true");

                                //volts
                                String voltage = message.substring(message.lastIndexOf("VOLT :") + 7, message.lastIndexOf("VOLT :") + 10);
                                // The readings are sliced with the same offsets as in the
                                // single-phase parser.
                                Prefs.setVOLT(getApplicationContext(), voltage);

                                //amps
                                String amps = message.substring(message.lastIndexOf("AMP  :") + 7, message.lastIndexOf("AMP  :") + 11);
                                Prefs.setAMP(getApplicationContext(), amps);


                                //pumpStatus
                                String pump_status = message.substring(message.lastIndexOf("PUMP :") + 7, message.lastIndexOf("PUMP :") + 10);

                                // The pump state is taken and mapped as in single-phase mode: only
                                // a trimmed "ON" counts as on.
                                Prefs.setPUMP(getApplicationContext(), pump_status);
                                if (pump_status.trim().equalsIgnoreCase("ON")) {
                                    Prefs.setPumpUsingCall(getApplicationContext(), "ON");
                                    Prefs.setPumpUsingKey(getApplicationContext(), "Pump ON using Start key");
                                } else {
                                    Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                    Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");
                                }


                                //rt 4 digit
                                if (message.trim().contains("RT")) {
                                    // RT stays optional here, as in single-phase handling.
                                    String rt = message.substring(message.lastIndexOf("RT:") + 3, message.lastIndexOf("RT:") + 7);
                                    Prefs.setRT(getApplicationContext(), rt);
                                }

                                //ov 3 digit
                                String ov = message.substring(message.lastIndexOf("OV:") + 3, message.lastIndexOf("OV:") + 6);
                                Prefs.setOV(getApplicationContext(), ov);


                                //uv 3 digit
                                String uv = message.substring(message.lastIndexOf("UV:") + 3, message.lastIndexOf("UV:") + 6);
                                Prefs.setUV(getApplicationContext(), uv);

                                //oc 4 digit
                                String oc = message.substring(message.lastIndexOf("OC:") + 3, message.lastIndexOf("OC:") + 7);
                                Prefs.setOC(getApplicationContext(), oc);

                                //uc 4 digit
                                String uc = message.substring(message.lastIndexOf("UC:") + 3, message.lastIndexOf("UC:") + 7);
                                Prefs.setUC(getApplicationContext(), uc);

                                //dt 4 digit
                                String dt = message.substring(message.lastIndexOf("DT:") + 3, message.lastIndexOf("DT:") + 7);
                                Prefs.setDT(getApplicationContext(), dt);

                                //ot 4 digit
                                String ot = message.substring(message.lastIndexOf("OT:") + 3, message.lastIndexOf("OT:") + 7);
                                // OT loses its "m", as in the single-phase parser.
                                Prefs.setOT(getApplicationContext(), ot.replace("m", "").trim());


                                // Mode
                                String mode = message.substring(message.lastIndexOf("MO:") + 3, message.lastIndexOf("MO:") + 4);
                                // Logs the raw mode character before it is trimmed and mapped.
                                Log.d("mode", mode + " ");
                                if (mode.trim().equals("M")) {
                                    Prefs.setPumpMode(context, "MAN");
                                } else if (mode.trim().equals("A")) {
                                    Prefs.setPumpMode(context, "AUTO");
                                }

                                // contains is case-sensitive, so only a lowercase "spf" inside a
                                // status report triggers this. The readings just stored are then
                                // overwritten with "00.0", and the pump is marked off as for the
                                // SPF fault text.
                                if (message.contains("spf")) {
                                    Prefs.setErrorAlarmMessage(context, "Pump OFF Due to SPF");
                                    Prefs.setPUMP(getApplicationContext(), "OFF");
                                    Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                    Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");

                                    Prefs.setVOLT(getApplicationContext(), "00.0");
                                    Prefs.setAMP(getApplicationContext(), "00.0");

                                    // Opens Home at once when it is not running; after that, the
                                    // polling loop keeps reopening it while the alarm message
                                    // stays set.
                                    if (Prefs.getIsHomeActivityRunning(getApplicationContext()).equals("false")) {
                                        Intent scheduledIntent = new Intent(context, Home.class);
                                        scheduledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(scheduledIntent);
                                    }
                                }
                            } else if (message.trim().equalsIgnoreCase("Pump ON using Start key")) {
                                Prefs.setPumpUsingKey(getApplicationContext(), message.trim());
                                Prefs.setPUMP(getApplicationContext(), "ON");
                                Prefs.setPumpUsingCall(getApplicationContext(), "ON");
                            } else if (message.trim().equalsIgnoreCase("Pump OFF using Stop key")) {
                                Prefs.setPumpUsingKey(getApplicationContext(), message.trim());
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");

                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");
                            } else if (message.trim().equalsIgnoreCase("Pump ON using Call by Operator 1")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 2")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 3")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 4")
                                    || message.trim().equalsIgnoreCase("Pump ON using Call by Operator 5")) {


                                Prefs.setPumpUsingCall(getApplicationContext(), "ON");
                                Prefs.setPUMP(getApplicationContext(), "ON");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump ON using Start key");
                            } else if (message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 1")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 2")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 3")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 4")
                                    || message.trim().equalsIgnoreCase("Pump OFF using Call by Operator 5")) {

                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");

                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");
                            } else if (message.trim().equalsIgnoreCase("PUMP OFF Due to OCF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to UCF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to OVF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to UVF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to SPF")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to TIC")
                                    || message.trim().equalsIgnoreCase("Pump OFF Due to SPF")) {
                                // The raw text becomes the alarm message, which keeps the loop
                                // reopening Home until it is reset.
                                Prefs.setErrorAlarmMessage(context, message);
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");

                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");

                                if (Prefs.getIsHomeActivityRunning(getApplicationContext()).equals("false")) {
                                    Intent scheduledIntent = new Intent(context, Home.class);
                                    scheduledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(scheduledIntent);
                                }
                            } else if (message.trim().equalsIgnoreCase("You are Removed from Operators")) {
                                // Same removal handling as in single-phase mode: the number is
                                // cleared and the limit is set to "NoSet".
                                Prefs.setAmbilinDeviceSimNumber(getApplicationContext(), "");
                                Prefs.setIsSetServiceLimit(getApplicationContext(), "NoSet");
                            } else if (message.trim().equalsIgnoreCase("PUMP OFF Due to Time Complete")) {
                                // Time completion stores a fixed message and then takes the same
                                // stop-and-alert steps as a fault.
                                Prefs.setErrorAlarmMessage(context, "PUMP OFF Due to Time Complete");
                                Prefs.setPUMP(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingCall(getApplicationContext(), "OFF");
                                Prefs.setPumpUsingKey(getApplicationContext(), "Pump OFF using Stop key");
                                Prefs.setVOLT(getApplicationContext(), "00.0");
                                Prefs.setAMP(getApplicationContext(), "00.0");

                                if (Prefs.getIsHomeActivityRunning(getApplicationContext()).equals("false")) {
                                    Intent scheduledIntent = new Intent(context, Home.class);
                                    scheduledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(scheduledIntent);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are logged, and the remaining PDUs of the broadcast are skipped.
                Log.e("SmsReceiver", "Exception smsReceiver" + e);
            }
        }
    }


    /**
     * Schedules a broadcast to NotificationPublisher 30 minutes from now on the elapsed-realtime
     * clock, waking the device if needed. The PendingIntent uses request code 0 and the same
     * intent on every call, so it matches the previous one and set replaces any pending alarm
     * instead of adding another. Each status report therefore pushes the alarm back. The elapsed
     * clock counts through sleep and ignores wall-clock changes.
     */
    private void scheduleNotification() {
        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // fire half an hour from now
        long futureInMillis = SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR;
        // ELAPSED_REALTIME_WAKEUP matches the elapsedRealtime base used above; a wall-clock base
        // would misplace the alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }


    private void getSmsDuringServiceStopOrRestarted() {

        StringBuilder smsBuilder = new StringBuilder();
        try {
            final String SMS_URI_INBOX = "content://sms/inbox";

            Uri uri = Uri.parse(SMS_URI_INBOX);
            String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
            Cursor cur = getContentResolver().query(uri, projection, "address='5550100123'", null, "date desc");
            if (cur.moveToFirst()) {

                long id = cur.getLong(0);
                int index_Address = cur.getColumnIndex("address");
                int index_Person = cur.getColumnIndex("person");
                int index_Body = cur.getColumnIndex("body");
                int index_Date = cur.getColumnIndex("date");
                int index_Type = cur.getColumnIndex("type");
                do {
                    String strAddress = cur.getString(index_Address);
                    int intPerson = cur.getInt(index_Person);
                    String strbody = cur.getString(index_Body);
                    long longDate = cur.getLong(index_Date);
                    int int_Type = cur.getInt(index_Type);

                    smsBuilder.append("[ ");
                    smsBuilder.append(strAddress + ", ");
                    smsBuilder.append(intPerson + ", ");
                    smsBuilder.append(strbody + ", ");
                    smsBuilder.append(longDate + ", ");
                    smsBuilder.append(int_Type);
                    smsBuilder.append(" ]\n\n");

                    Log.d("msg", strbody + " " + smsBuilder.toString());

                    context.getContentResolver().delete(Uri.parse("content://sms/" + id), null, null);

                } while (cur.moveToNext());

                if (!cur.isClosed()) {
                    cur.close();
                }

            } else {
                smsBuilder.append("no result!");
            }
        }

        catch (SQLiteException ex) {
            Log.d("SQLiteException", ex.getMessage());
        }
    }


    /**
     * Texts the given command to the registered controller number. It sends only when
     * TelephonyInfo reports SIM 1 ready; otherwise nothing is sent and nothing is reported. On API
     * 22 and later it sends through the SmsManager of the first active subscription; below that it
     * passes the send to SimUtil with slot 0. No sent or delivery intents are attached, so the
     * outcome of the send is not observed.
     */
    private void smsSend(String smsMessage) {
        // Uses the static context set in onStartCommand.
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

        // The return values of these calls are discarded; only the SIM 1 readiness read below
        // decides whether to send.
        telephonyInfo.getImsiSIM1();
        telephonyInfo.getImsiSIM2();

        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();

        telephonyInfo.isDualSIM();
        if (isSIM1Ready) {
            // Subscription APIs exist from API 22 (LOLLIPOP_MR1); the inner version checks repeat
            // this outer one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    subscriptionManager = SubscriptionManager.from(getApplicationContext());
                }
                List<SubscriptionInfo> subscriptionInfoList = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (subscriptionManager != null)
                        subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                }
                int subscriptionId = 0;
                int i = 0;
                // No active subscription may give null, read as an empty list; the id then stays 0.
                if (subscriptionInfoList == null)
                    subscriptionInfoList = new ArrayList<>();
                // only the first active subscription is used
                for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                    // i becomes 1 after the first entry, so later iterations fall through without
                    // changing subscriptionId.
                    if (i == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (subscriptionInfo == null) {
                                // A null entry in the list selects id 2.
                                subscriptionId = 2;
                            } else
                                subscriptionId = subscriptionInfo.getSubscriptionId();
                        }
                        i++;
                    }
                }

                // The destination is read from Prefs at send time, so a changed controller number
                // applies to the next scheduled send.
                SmsManager.getSmsManagerForSubscriptionId(subscriptionId).sendTextMessage(Prefs.getAmbilinDeviceSimNumber(getApplicationContext()), null, smsMessage, null, null);
            } else {
                // Older devices go through SimUtil with slot 0 and the same destination and text.
                SimUtil.sendSMS(this, 0, Prefs.getAmbilinDeviceSimNumber(getApplicationContext()), null, smsMessage, null, null);
            }
        }

    }

}
