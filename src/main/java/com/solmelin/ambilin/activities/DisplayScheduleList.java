/*
 * Shows the stored schedules in a list under the included app bar. onCreate binds the layout once
 * and wires the add button. onResume loads "scheduleList" through TinyDB and hands it to a new
 * ScheduleList adapter each time the screen comes back into view.
 */
package com.solmelin.ambilin.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.adapter.ScheduleList;
import com.solmelin.ambilin.databinding.ActivityDisplayScheduleListBinding;
import com.solmelin.ambilin.globle.TinyDB;
import com.solmelin.ambilin.modelclass.SetScheduleModel;

import java.util.ArrayList;

/**
 * Lists the stored schedules; the floating button adds one and a row opens it in
 * ScheduleActivity.
 */
public class DisplayScheduleList extends AppCompatActivity {
    ActivityDisplayScheduleListBinding activityDisplayScheduleListBinding;
    TinyDB tinyDB;
    ArrayList<SetScheduleModel> setScheduleModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDisplayScheduleListBinding = DataBindingUtil.setContentView(this, R.layout.activity_display_schedule_list);
        // The title is set through the included app bar's binding, which this binding exposes as
        // toolbar.
        activityDisplayScheduleListBinding.toolbar.textTitle.setText("Schedules");
        tinyDB = new TinyDB(this);

        activityDisplayScheduleListBinding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "clickPosition" extra is put, so ScheduleActivity opens in add mode.
                startActivity(new Intent(DisplayScheduleList.this, ScheduleActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a schedule added, changed or deleted in ScheduleActivity
        // shows at once.
        setScheduleModelArrayList = tinyDB.getScheduleList("scheduleList", SetScheduleModel.class);
        // A new adapter is made each time, because the list field now refers to the list just
        // read.
        activityDisplayScheduleListBinding.lvScheduleList.setAdapter(new ScheduleList(this, setScheduleModelArrayList));
    }
}
