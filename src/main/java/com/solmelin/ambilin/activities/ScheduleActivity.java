/*
 * Edits one schedule in memory and writes the whole list back only on OK or Delete. onCreate loads
 * the stored list and takes the model to edit from the "clickPosition" extra, or makes a new one.
 * It then paints the seven day buttons from that model and wires the listeners. The two time
 * pickers and the day buttons all change the same setScheduleModel. Nothing is stored until OK
 * passes isValidate, or Delete removes an existing entry.
 */
package com.solmelin.ambilin.activities;

import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.databinding.ScheduleActivityBinding;
import com.solmelin.ambilin.globle.TinyDB;
import com.solmelin.ambilin.modelclass.SetScheduleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds a schedule, or edits the one at the "clickPosition" extra (a String, as ScheduleList puts
 * it): start and stop time and the days it runs on. OK stores it in the "scheduleList" that
 * ConnectionService's runner reads; Delete removes it.
 */
public class ScheduleActivity extends AppCompatActivity {
    ScheduleActivityBinding scheduleActivityBinding;
    TinyDB tinyDB;
    ArrayList<SetScheduleModel> setScheduleModelArrayList;
    /**
     * For an edit this is the object held in the list itself, so picker and day changes reach the
     * list at once, but they are only stored by OK.
     */
    SetScheduleModel setScheduleModel;
    // Position of the schedule being edited, -1 for a new one.
    int clickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleActivityBinding = DataBindingUtil.setContentView(this, R.layout.schedule_activity);
        tinyDB = new TinyDB(this);
        // This is the list that OK and Delete later write back whole, so clickPosition must still
        // point at the same schedule when they run.
        setScheduleModelArrayList = tinyDB.getScheduleList("scheduleList", SetScheduleModel.class);

        if (getIntent().getStringExtra("clickPosition") != null) {
            // The extra must parse as an int inside the list: "2" edits the third schedule, while
            // a non-number or out-of-range value throws before the screen shows.
            clickPosition = Integer.parseInt(getIntent().getStringExtra("clickPosition"));
            setScheduleModel = setScheduleModelArrayList.get(clickPosition);
            scheduleActivityBinding.tvTitle.setText("Edit Schedule");
            scheduleActivityBinding.tvSetPumpTime.setText(setScheduleModel.getScheduleStartTime());
            scheduleActivityBinding.tvSetStopPumpTime.setText(setScheduleModel.getScheduleStopTime());
        } else {
            // A new schedule waits for its start time (scheduleStatus "true") and runs on no day yet.
            setScheduleModel = new SetScheduleModel();
            scheduleActivityBinding.tvTitle.setText("Add Schedule");
        }

        // The days are painted before any listener exists, so an edited schedule opens with its
        // stored days marked.
        markDay(scheduleActivityBinding.llSun, setScheduleModel.getIsRepeatOnSun());
        markDay(scheduleActivityBinding.llMon, setScheduleModel.getIsRepeatOnMon());
        markDay(scheduleActivityBinding.llTues, setScheduleModel.getIsRepeatOnTue());
        markDay(scheduleActivityBinding.llWed, setScheduleModel.getIsRepeatOnWed());
        markDay(scheduleActivityBinding.llThurs, setScheduleModel.getIsRepeatOnThurs());
        markDay(scheduleActivityBinding.llFri, setScheduleModel.getIsRepeatOnFri());
        markDay(scheduleActivityBinding.llSat, setScheduleModel.getIsRepeatOnSat());

        scheduleActivityBinding.tvSetPumpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the model's stored start time, and the model only changes
                // when the user confirms the dialog.
                showTimePicker(setScheduleModel.getStartTimeHour(), setScheduleModel.getStartTimeMinutes(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Kept as String.valueOf, the form the runner compares with the clock.
                        setScheduleModel.setStartTimeHour(String.valueOf(hourOfDay));
                        setScheduleModel.setStartTimeMinutes(String.valueOf(minute));
                        // The label is zero-padded: hourOfDay 7 and minute 5 give "07:05", while
                        // the hour and minute fields keep "7" and "5".
                        setScheduleModel.setScheduleStartTime(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                        scheduleActivityBinding.tvSetPumpTime.setText(setScheduleModel.getScheduleStartTime());
                    }
                });
            }
        });

        scheduleActivityBinding.tvSetStopPumpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the start picker, but reads and writes the stop hour, stop minutes and
                // the stop label.
                showTimePicker(setScheduleModel.getStopTimeHour(), setScheduleModel.getStopTimeMinutes(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setScheduleModel.setStopTimeHour(String.valueOf(hourOfDay));
                        setScheduleModel.setStopTimeMinutes(String.valueOf(minute));
                        setScheduleModel.setScheduleStopTime(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                        scheduleActivityBinding.tvSetStopPumpTime.setText(setScheduleModel.getScheduleStopTime());
                    }
                });
            }
        });

        // One listener serves all seven days. It finds the day by comparing the clicked view by
        // identity with each binding field, and toggleDay both repaints that view and returns the
        // value to store.
        View.OnClickListener dayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == scheduleActivityBinding.llSun) {
                    setScheduleModel.setIsRepeatOnSun(toggleDay(v, setScheduleModel.getIsRepeatOnSun()));
                } else if (v == scheduleActivityBinding.llMon) {
                    setScheduleModel.setIsRepeatOnMon(toggleDay(v, setScheduleModel.getIsRepeatOnMon()));
                } else if (v == scheduleActivityBinding.llTues) {
                    setScheduleModel.setIsRepeatOnTue(toggleDay(v, setScheduleModel.getIsRepeatOnTue()));
                } else if (v == scheduleActivityBinding.llWed) {
                    setScheduleModel.setIsRepeatOnWed(toggleDay(v, setScheduleModel.getIsRepeatOnWed()));
                } else if (v == scheduleActivityBinding.llThurs) {
                    setScheduleModel.setIsRepeatOnThurs(toggleDay(v, setScheduleModel.getIsRepeatOnThurs()));
                } else if (v == scheduleActivityBinding.llFri) {
                    setScheduleModel.setIsRepeatOnFri(toggleDay(v, setScheduleModel.getIsRepeatOnFri()));
                } else if (v == scheduleActivityBinding.llSat) {
                    setScheduleModel.setIsRepeatOnSat(toggleDay(v, setScheduleModel.getIsRepeatOnSat()));
                }
            }
        };
        scheduleActivityBinding.llSun.setOnClickListener(dayClickListener);
        scheduleActivityBinding.llMon.setOnClickListener(dayClickListener);
        scheduleActivityBinding.llTues.setOnClickListener(dayClickListener);
        scheduleActivityBinding.llWed.setOnClickListener(dayClickListener);
        scheduleActivityBinding.llThurs.setOnClickListener(dayClickListener);
        scheduleActivityBinding.llFri.setOnClickListener(dayClickListener);
        scheduleActivityBinding.llSat.setOnClickListener(dayClickListener);

        scheduleActivityBinding.tvStartOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    // -1 means the model came from new SetScheduleModel, so it is appended;
                    // otherwise it replaces the entry at the same position.
                    if (clickPosition == -1) {
                        setScheduleModelArrayList.add(setScheduleModel);
                    } else {
                        setScheduleModelArrayList.set(clickPosition, setScheduleModel);
                    }
                    // The list is stored under "scheduleList" before finish, so
                    // DisplayScheduleList shows the change when its onResume reloads.
                    tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                    finish();
                }
            }
        });

        scheduleActivityBinding.tvStartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new schedule was never stored, so deleting it only closes the screen.
                if (clickPosition != -1) {
                    // clickPosition is an int, so this calls List.remove(int) and drops the entry
                    // by position rather than by equality; later schedules each move down one
                    // place.
                    setScheduleModelArrayList.remove(clickPosition);
                    tinyDB.SetScheduleList("scheduleList", setScheduleModelArrayList);
                }
                finish();
            }
        });
    }

    /**
     * Opens the picker at the stored time, or at the current time when none is stored yet.
     */
    private void showTimePicker(String hour, String minutes, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        Calendar calendar = Calendar.getInstance();
        // An empty stored value means none was picked yet, so the current time is offered. With
        // hour "" at 14:30 the picker opens at 14:30; with hour "9" it opens at 9. The false
        // argument gives a 12-hour picker, but onTimeSet still reports hours 0 to 23.
        int hourOfDay = hour.length() == 0 ? calendar.get(Calendar.HOUR_OF_DAY) : Integer.parseInt(hour);
        int minute = minutes.length() == 0 ? calendar.get(Calendar.MINUTE) : Integer.parseInt(minutes);
        new TimePickerDialog(this, onTimeSetListener, hourOfDay, minute, false).show();
    }

    private String toggleDay(View day, String isRepeat) {
        // Only "true" becomes "false"; anything else, "false" or "" included, becomes "true". The
        // argument must not be null.
        String value = isRepeat.equals("true") ? "false" : "true";
        markDay(day, value);
        return value;
    }

    /**
     * A chosen day shows in colorGreen, any other in colorPrimary, as RegisterSim marks its phase
     * choice.
     */
    private void markDay(View day, String isRepeat) {
        day.setBackgroundResource(isRepeat.equals("true") ? R.color.colorGreen : R.color.colorPrimary);
    }

    /**
     * Checks run in order and only the first failure shows a toast: a start time, a stop time and
     * at least one day.
     */
    private boolean isValidate() {
        boolean validate = false;
        // Only the hour is tested, because each picker sets the hour and the minutes in the same
        // onTimeSet.
        if (setScheduleModel.getStartTimeHour().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Set Start Time", Toast.LENGTH_LONG).show();
        } else if (setScheduleModel.getStopTimeHour().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Set Stop Time", Toast.LENGTH_LONG).show();
        } else if (!setScheduleModel.getIsRepeatOnSun().equals("true") && !setScheduleModel.getIsRepeatOnMon().equals("true")
                && !setScheduleModel.getIsRepeatOnTue().equals("true") && !setScheduleModel.getIsRepeatOnWed().equals("true")
                && !setScheduleModel.getIsRepeatOnThurs().equals("true") && !setScheduleModel.getIsRepeatOnFri().equals("true")
                && !setScheduleModel.getIsRepeatOnSat().equals("true")) {
            Toast.makeText(getApplicationContext(), "Please Select Repeat Days", Toast.LENGTH_LONG).show();
        } else {
            validate = true;
        }
        return validate;
    }
}
