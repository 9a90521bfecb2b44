/*
 * Keeps the app's settings and the latest device readings in one private SharedPreferences file,
 * with one key per value and no values held in memory beyond the key names. Each public getter and
 * setter pair reaches the file through getPrefs. Getters return a per-key default when the key is
 * absent, and setters write with commit(). The keys fall into groups: device selection and SIM
 * number, readings and limits held as text, a start schedule and a stop schedule (each with a
 * flag, an hour, a minute and seven day flags), operator phone numbers with verification flags,
 * and a few state flags. Every call reads or writes the shared file, so any component holding a
 * Context sees the last committed value.
 */
package com.solmelin.ambilin.globle;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so callers use the class without creating an instance. The Context
 * argument is used only to open the named preferences file.
 */
public class Prefs
{

    /**
     * Key names in the preferences file. Each key must always be written and read with the same
     * value type. For example, calling getString on a key stored with putBoolean makes
     * SharedPreferences throw ClassCastException. Changing one of these strings leaves the value
     * saved under the old string unreachable, and the getter then falls back to its default.
     */
    private static String selectedDeviceType = "selected_device_type";
    /**
     * Read and written as a string, with "" meaning no number saved yet.
     */
    private static String ambilinDeviceSimNumber="ambilin_device_sim_number";
    /**
     * Stored as a real boolean, unlike the "true"/"false" string flags further down, so it needs
     * getBoolean and putBoolean.
     */
    private static String isAmbilinDeviceON="is_ambilin_device_on";
    /**
     * Keys for reading and limit values. Each is kept as display text, and until something is
     * saved its getter supplies a zero-filled default such as "000" or "00.0".
     */
    private static String volt = "volt";
    private static String amp = "amp";
    private static String pump = "pump";
    private static String rt = "rt";
    private static String ov = "ov";
    private static String uv = "uv";
    private static String oc = "oc";
    private static String uc = "uc";
    private static String dt = "dt";
    private static String ot = "ot";
    /**
     * Holds free text; its getter defaults to "", so an unset mode is an empty string rather than
     * null.
     */
    private static String pump_mode = "pump_mode";
    /**
     * Five verification flags, one for the master slot and one for each of four slave slots, all
     * stored as booleans that default to false.
     */
    private static String isMasterOperatorVerified = "is_master_operator_verified";
    private static String isSlave1OperatorVerified = "is_slave1_operator_verified";
    private static String isSlave2OperatorVerified = "is_slave2_operator_verified";
    private static String isSlave3OperatorVerified = "is_slave3_operator_verified";
    private static String isSlave4OperatorVerified = "is_slave4_operator_verified";
    /**
     * Phone numbers for the master slot and the four numbered slave slots. The key text differs
     * from the field names, so code that reads the file must use these strings, not the field
     * names.
     */
    private static String masterOperatorMobileNumber = "master_mobile_number";
    private static String slaveOperatorMobileNumber1 = "slave_mobile_number1";
    private static String slaveOperatorMobileNumber2 = "slave_mobile_number2";
    private static String slaveOperatorMobileNumber3 = "slave_mobile_number3";
    private static String slaveOperatorMobileNumber4 = "slave_mobile_number4";
    private static String pumpUsingKey = "pump_using_key";
    private static String pumpUsingCall = "pump_using_call";
    /**
     * Status and timing text. Their getters default to "", so an empty result means nothing has
     * been recorded yet.
     */
    private static String statusLastUpdate = "status_last_update";
    private static String error_alarm = "error_alarm";
    private static String is_home_activity_running = "is_home_activity_running";
    private static String lastGotStatusTime = "last_got_status_time ";
    /**
     * Start-schedule keys: an on/off flag, an hour, a minute and one flag per weekday. All are
     * stored as strings, including the flags, which are compared as text rather than as booleans.
     */
    private static String isSchedule  = "is_schedule";
    private static String hour = "hour";
    private static String minutes  = "minutes";
    private static String isSun  = "is_sun";
    private static String isMon  = "is_mon";
    private static String isTues  = "is_tues";
    private static String isWed  = "is_wed";
    private static String isThurs  = "is_thurs";
    private static String isFri  = "is_fri";
    private static String isSat  = "is_sat";
    /**
     * Stop-schedule keys mirror the start set with a "_stop" suffix. Both schedules therefore sit
     * side by side in the same file, and clearing one leaves the other untouched.
     */
    private static String isStopSchedule = "is_stop_schedule";
    private static String hourStop = "hour_stop";
    private static String minutesStop = "minutes_stop";
    private static String isSunStop = "is_sun_stop";
    private static String isMonStop = "is_mon_stop";
    private static String isTuesStop = "is_tues_stop";
    private static String isWedStop = "is_wed_stop";
    private static String isThursStop = "is_thurs_stop";
    private static String isFriStop = "is_fri_stop";
    private static String isSatStop = "is_sat_stop";
    /**
     * The only key stored as a long, so it must go through getLong and putLong, never the string
     * methods.
     */
    private static String scheduleFinishTime = "schedule_finish_time";
    /**
     * Flag kept as a string whose getter default is the sentinel text "NoSet" rather than "false".
     */
    private static String isSetServiceLimit = "is_set_service_limit";
    /**
     * String flag whose getter defaults to "ON", unlike the other flags here, which default to
     * "false" or false.
     */
    private static String isErrorSetVolume= "is_error_set_volume";
    /**
     * Stored as a boolean, read back through getBoolean.
     */
    private static String isServiceStart= "is_service_start";


    /**
     * Opens the file by its fixed name with MODE_PRIVATE, so only this app can read or write it.
     * Android caches SharedPreferences objects by name within a process, so after the first load,
     * calling this on every access returns the same instance instead of rereading the disk.
     */
    private static SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences("com.solmelin.ambilin", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when no device type has been saved, so callers can tell an unset type from a
     * chosen one by checking for an empty string.
     */
    public static String getSelctedDeviceType(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(selectedDeviceType, "");
    }

    /**
     * Every setter follows this pattern. edit() creates a new Editor, the put call stages one
     * value, and commit() writes it to disk before returning, which blocks the calling thread for
     * the write. Passing null to putString removes the key, so the next getter returns its default
     * instead of null.
     */
    public static void setSelctedDeviceType(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(selectedDeviceType, value).commit();
    }


    /**
     * Defaults to "ON", so until a value is saved this reads as switched on.
     */
    public static String getErrorVolumeStatus(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isErrorSetVolume, "ON");
    }

    /**
     * Stores whatever text it is given. A reader comparing against "ON" only matches that exact
     * spelling and case.
     */
    public static void setErrorVolumeStatus(Context context, String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isErrorSetVolume, value).commit();
    }


    /**
     * Returns the sentinel "NoSet" when the key is absent, so callers can detect an unset state by
     * comparing against that exact text.
     */
    public static String getIsSetServiceLimit(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isSetServiceLimit, "NoSet");
    }

    public static void setIsSetServiceLimit(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isSetServiceLimit, value).commit();
    }


    /**
     * Returns 0 when never set. Any caller comparing it with a current time will see 0 as earlier
     * than any positive value.
     */
    public static long getScheduleFinishTime(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(scheduleFinishTime, 0);
    }

    /**
     * Stores the raw long unchanged. This class applies no units or conversion, so readers must
     * use whatever unit the writer used.
     */
    public static void setScheduleFinishTime(Context context,long value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putLong(scheduleFinishTime, value).commit();
    }


    /**
     * Returns "false" until a value is saved. Because the flag is text, a caller must write
     * exactly the string the readers compare against, for example "true", for it to be recognised.
     */
    public static String getIsSchedule(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isSchedule, "false");
    }

    public static void setIsSchedule(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isSchedule, value).commit();
    }

    /**
     * An unset hour comes back as "". Integer.parseInt rejects "" with NumberFormatException, so a
     * caller parsing this value must handle the empty case.
     */
    public static String getHour(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(hour, "");
    }

    public static void setHour(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(hour, value).commit();
    }

    /**
     * Same empty default as the hour: a saved hour with no saved minute leaves this as "".
     */
    public static String getMinutes(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(minutes, "");
    }

    public static void setMinutes(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(minutes, value).commit();
    }

    /**
     * Each of the seven start-day getters defaults to "false", so until flags are saved, every day
     * reads as not selected.
     */
    public static String getisSun(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isSun, "false");
    }

    /**
     * Stores the day flag as text. The getter returns exactly this string, so "True" and "true"
     * are different values.
     */
    public static void setIsSun(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isSun, value).commit();
    }

    public static String getIsMon(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isMon, "false");
    }

    public static void setIsMon(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isMon, value).commit();
    }

    public static String getIsTues(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isTues, "false");
    }

    public static void setIsTues(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isTues, value).commit();
    }

    public static String getIsWed(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isWed, "false");
    }

    public static void setIsWed(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isWed, value).commit();
    }

    public static String getIsThurs(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isThurs, "false");
    }

    public static void setIsThurs(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isThurs, value).commit();
    }

    public static String getIsFri(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isFri, "false");
    }

    public static void setIsFri(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isFri, value).commit();
    }

    public static String getIsSat(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isSat, "false");
    }

    public static void setIsSat(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isSat, value).commit();
    }

    /**
     * Separate from the start flag. Each schedule has its own on/off value, and this one also
     * defaults to "false".
     */
    public static String getIsStopSchedule(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isStopSchedule, "false");
    }

    public static void setIsStopSchedule(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isStopSchedule, value).commit();
    }

    /**
     * Stop hour shares the same rules as the start hour: text, "" when unset, and it must be
     * checked before numeric parsing.
     */
    public static String getStopHour(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(hourStop, "");
    }

    public static void setStopHour(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(hourStop, value).commit();
    }

    /**
     * Returns "" until a stop minute is saved, independent of the start minute.
     */
    public static String getStopMinutes(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(minutesStop, "");
    }

    public static void setStopMinutes(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(minutesStop, value).commit();
    }

    /**
     * The stop-day getters repeat the start-day set under the "_stop" keys, each defaulting to
     * "false".
     */
    public static String getisStopSun(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isSunStop, "false");
    }

    public static void setIsStopSun(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isSunStop, value).commit();
    }

    public static String getIsStopMon(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isMonStop, "false");
    }

    public static void setIsStopMon(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isMonStop, value).commit();
    }

    public static String getIsStopTues(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isTuesStop, "false");
    }

    public static void setIsStopTues(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isTuesStop, value).commit();
    }

    public static String getIsStopWed(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isWedStop, "false");
    }

    public static void setIsStopWed(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isWedStop, value).commit();
    }

    public static String getIsStopThurs(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isThursStop, "false");
    }

    public static void setIsStopThurs(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isThursStop, value).commit();
    }

    public static String getIsStopFri(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isFriStop, "false");
    }

    public static void setIsStopFri(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isFriStop, value).commit();
    }

    public static String getIsStopSat(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(isSatStop, "false");
    }

    public static void setIsStopSat(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(isSatStop, value).commit();
    }

    /**
     * Kept as the strings "true"/"false" with default "false". The value lasts across process
     * restarts, so it reflects the last value written, not whether an activity is on screen now.
     */
    public static String getIsHomeActivityRunning(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(is_home_activity_running, "false");
    }

    public static void setIsHomeActivityRunning(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(is_home_activity_running, value).commit();
    }


    /**
     * Defaults to the fixed text "NO MESSAGE", which a caller can compare against to tell whether
     * an alarm message was stored.
     */
    public static String getErrorAlarmMessage(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(error_alarm, "NO MESSAGE");
    }

    public static void setErrorAlarmMessage(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(error_alarm, value).commit();
    }




    /**
     * Text timestamp or label, "" until first set. This class does no formatting, so the stored
     * form is whatever the caller wrote.
     */
    public static String getStatusLastUpdate(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(statusLastUpdate, "");
    }

    public static void setStatusLastUpdate(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(statusLastUpdate, value).commit();
    }

    /**
     * Read with a "" default. Writer and reader must use this same key, so the key's exact text,
     * including its spaces, matters.
     */
    public static String getLastGotStatusTime(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(lastGotStatusTime, "");
    }

    public static void setLastGotStatusTime(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(lastGotStatusTime, value).commit();
    }


    /**
     * Defaults to "000" like most reading values, so callers display a zero-filled placeholder
     * before any value is received.
     */
    public static String getPumpUsingCall(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(pumpUsingCall, "000");
    }

    public static void setPumpUsingCall(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(pumpUsingCall, value).commit();
    }

    /**
     * Same "000" default and string storage as the call-based counterpart above.
     */
    public static String getPumpUsingKey(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(pumpUsingKey, "000");
    }

    public static void setPumpUsingKey(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(pumpUsingKey, value).commit();
    }

    /**
     * Returns "000" until a reading is saved. The value is text, so numeric use needs parsing by
     * the caller.
     */
    public static String getVOLT(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(volt, "000");
    }

    public static void setVOLT(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(volt, value).commit();
    }

    /**
     * Defaults to "00.0", a decimal-shaped placeholder, unlike the "000" placeholders of the
     * whole-number fields.
     */
    public static String getAMP(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(amp, "00.0");
    }

    public static void setAMP(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(amp, value).commit();
    }

    /**
     * Defaults to "OFF", so an unset pump state reads as off rather than empty.
     */
    public static String getPUMP(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(pump, "OFF");
    }

    public static void setPUMP(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(pump, value).commit();
    }

    /**
     * Text value with a "000" default, like the other three-digit fields.
     */
    public static String getRT(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(rt, "000");
    }

    public static void setRT(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(rt, value).commit();
    }

    /**
     * Returns "000" when unset. The setter stores any text, so no range or format is enforced
     * here.
     */
    public static String getOV(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(ov, "000");
    }

    public static void setOV(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(ov, value).commit();
    }

    /**
     * Unlike the neighbouring fields, its default is "340" rather than a zero-filled placeholder,
     * so an unset value still reads as a non-zero number.
     */
    public static String getUV(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(uv, "340");
    }

    public static void setUV(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(uv, value).commit();
    }

    /**
     * Defaults to "00.0", matching the decimal format of the amp reading.
     */
    public static String getOC(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(oc, "00.0");
    }

    public static void setOC(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(oc, value).commit();
    }

    /**
     * Defaults to "00.0", and like every setter here it stores the given text without validation.
     */
    public static String getUC(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(uc, "00.0");
    }

    public static void setUC(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(uc, value).commit();
    }

    /**
     * The default "000s" ends in a letter. The setter stores whatever text it receives, so the
     * suffix appears only if callers include it.
     */
    public static String getDT(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(dt, "000s");
    }

    public static void setDT(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(dt, value).commit();
    }

    /**
     * The default "000m" likewise ends in a letter. A caller parsing this as a number must strip
     * any suffix first.
     */
    public static String getOT(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(ot, "000m");
    }

    public static void setOT(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(ot, value).commit();
    }

    /**
     * Returns "" when no mode has been saved. Callers must treat the empty string as "no mode
     * chosen".
     */
    public static String getPumpMode(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(pump_mode, "");
    }

    public static void setPumpMode(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(pump_mode, value).commit();
    }

    /**
     * "" until a number is stored, so an empty result means no device number has been configured.
     */
    public static String getAmbilinDeviceSimNumber(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(ambilinDeviceSimNumber, "");
    }

    public static void setAmbilinDeviceSimNumber(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(ambilinDeviceSimNumber, value).commit();
    }


    /**
     * Boolean flag read with getBoolean, defaulting to false. Writing this key with putString
     * elsewhere would make this getter throw ClassCastException.
     */
    public static boolean getIsMasterOperatorVerified(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isMasterOperatorVerified, false);
    }

    public static void setIsMasterOperatorVerified(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isMasterOperatorVerified, value).commit();
    }


    /**
     * The four slave verification getters follow the same boolean pattern, each defaulting to
     * false and stored under its own key.
     */
    public static boolean getIsSlave1OperatorVerified(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isSlave1OperatorVerified, false);
    }

    public static void setIsSlave1OperatorVerified(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isSlave1OperatorVerified, value).commit();
    }

    public static boolean getIsSlave2OperatorVerified(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isSlave2OperatorVerified, false);
    }

    public static void setIsSlave2OperatorVerified(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isSlave2OperatorVerified, value).commit();
    }

    public static boolean getIsSlave3OperatorVerified(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isSlave3OperatorVerified, false);
    }

    public static void setIsSlave3OperatorVerified(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isSlave3OperatorVerified, value).commit();
    }

    public static boolean getIsSlave4OperatorVerified(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isSlave4OperatorVerified, false);
    }

    public static void setIsSlave4OperatorVerified(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isSlave4OperatorVerified, value).commit();
    }


    /**
     * Master phone number as text, "" when unset. No format check is applied on read or write.
     */
    public static String getMasterOperatorMobileNumber(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(masterOperatorMobileNumber, "");
    }

    public static void setMasterOperatorMobileNumber(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(masterOperatorMobileNumber, value).commit();
    }


    /**
     * Each slave slot has its own getter and setter pair. Clearing one slot with an empty string
     * leaves the other three unchanged.
     */
    public static String getSlaveOperatorMobileNumber1(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(slaveOperatorMobileNumber1, "");
    }

    public static void setSlaveOperatorMobileNumber1(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(slaveOperatorMobileNumber1, value).commit();
    }

    public static String getSlaveOperatorMobileNumber2(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(slaveOperatorMobileNumber2, "");
    }

    public static void setSlaveOperatorMobileNumber2(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(slaveOperatorMobileNumber2, value).commit();
    }

    public static String getSlaveOperatorMobileNumber3(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(slaveOperatorMobileNumber3, "");
    }

    public static void setSlaveOperatorMobileNumber3(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(slaveOperatorMobileNumber3, value).commit();
    }

    public static String getSlaveOperatorMobileNumber4(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(slaveOperatorMobileNumber4, "");
    }

    public static void setSlaveOperatorMobileNumber4(Context context,String value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(slaveOperatorMobileNumber4, value).commit();
    }

    /**
     * Boolean that defaults to false, so the device reads as off until true has been committed.
     */
    public static boolean getIsAmbilinDeviceON(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isAmbilinDeviceON, false);
    }

    public static void setIsAmbilinDeviceON(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isAmbilinDeviceON, value).commit();
    }


    /**
     * The flag lasts across process restarts and changes only through setIsServiceStart. It
     * therefore reports the last value written, not whether a service is actually running now.
     */
    public static boolean getIsServiceStart(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(isServiceStart, false);
    }

    /**
     * Uses commit(), so the flag is on disk before this returns. A check made right after this
     * call will see the new value.
     */
    public static void setIsServiceStart(Context context,boolean value)
    {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putBoolean(isServiceStart, value).commit();
    }

}
