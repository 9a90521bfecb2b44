/*
 * A plain bean that TinyDB turns to and from JSON with Gson, so each field name is also its key in
 * the stored text, and renaming one makes lists saved before the rename load that value at its
 * default. Gson builds each element through the implicit no-argument constructor, so a key missing
 * from the stored JSON keeps the initial value set below. The getters and setters only read and
 * replace the fields, with no checks.
 */
package com.solmelin.ambilin.modelclass;

/**
 * One pump schedule, kept in TinyDB's "scheduleList". Every value is a String: the hours and
 * minutes as String.valueOf of the 24-hour clock (no leading zero), so the runner in
 * ConnectionService can compare them with the current time; the day flags and scheduleStatus as
 * "true" or "false"; scheduleStartTime and scheduleStopTime as the texts the list shows.
 */
public class SetScheduleModel {
    /**
     * A new schedule starts with status "true"; only a setter call turns it to "false".
     */
    private String scheduleStatus = "true";
    /**
     * The four hour and minute fields start empty, and String.valueOf of an int is never empty, so
     * an unfilled schedule matches no clock time. For 7:05 PM they hold "19" and "5", not "7" or
     * "05".
     */
    private String startTimeHour = "";
    private String startTimeMinutes = "";
    private String stopTimeHour = "";
    private String stopTimeMinutes = "";
    /**
     * Both display texts start empty and are set apart from the hour and minute fields, so whoever
     * fills a schedule must keep each pair in step.
     */
    private String scheduleStartTime = "";
    private String scheduleStopTime = "";
    /**
     * All seven day flags start "false", so a schedule repeats on no day until one of their
     * setters stores "true".
     */
    private String isRepeatOnSun = "false";
    private String isRepeatOnMon = "false";
    private String isRepeatOnTue = "false";
    private String isRepeatOnWed = "false";
    private String isRepeatOnThurs = "false";
    private String isRepeatOnFri = "false";
    private String isRepeatOnSat = "false";

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(String startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public String getStartTimeMinutes() {
        return startTimeMinutes;
    }

    public void setStartTimeMinutes(String startTimeMinutes) {
        this.startTimeMinutes = startTimeMinutes;
    }

    public String getStopTimeHour() {
        return stopTimeHour;
    }

    public void setStopTimeHour(String stopTimeHour) {
        this.stopTimeHour = stopTimeHour;
    }

    public String getStopTimeMinutes() {
        return stopTimeMinutes;
    }

    public void setStopTimeMinutes(String stopTimeMinutes) {
        this.stopTimeMinutes = stopTimeMinutes;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public String getScheduleStopTime() {
        return scheduleStopTime;
    }

    public void setScheduleStopTime(String scheduleStopTime) {
        this.scheduleStopTime = scheduleStopTime;
    }

    public String getIsRepeatOnSun() {
        return isRepeatOnSun;
    }

    public void setIsRepeatOnSun(String isRepeatOnSun) {
        this.isRepeatOnSun = isRepeatOnSun;
    }

    public String getIsRepeatOnMon() {
        return isRepeatOnMon;
    }

    public void setIsRepeatOnMon(String isRepeatOnMon) {
        this.isRepeatOnMon = isRepeatOnMon;
    }

    public String getIsRepeatOnTue() {
        return isRepeatOnTue;
    }

    public void setIsRepeatOnTue(String isRepeatOnTue) {
        this.isRepeatOnTue = isRepeatOnTue;
    }

    public String getIsRepeatOnWed() {
        return isRepeatOnWed;
    }

    public void setIsRepeatOnWed(String isRepeatOnWed) {
        this.isRepeatOnWed = isRepeatOnWed;
    }

    public String getIsRepeatOnThurs() {
        return isRepeatOnThurs;
    }

    public void setIsRepeatOnThurs(String isRepeatOnThurs) {
        this.isRepeatOnThurs = isRepeatOnThurs;
    }

    public String getIsRepeatOnFri() {
        return isRepeatOnFri;
    }

    public void setIsRepeatOnFri(String isRepeatOnFri) {
        this.isRepeatOnFri = isRepeatOnFri;
    }

    public String getIsRepeatOnSat() {
        return isRepeatOnSat;
    }

    public void setIsRepeatOnSat(String isRepeatOnSat) {
        this.isRepeatOnSat = isRepeatOnSat;
    }
}
