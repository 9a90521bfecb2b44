/*
 * Shows schedule entries in a list view, one card row per entry, built in getView with the entry's
 * start time, stop time and the days it repeats on. Tapping a card opens ScheduleActivity and
 * passes the row's position as an extra. Rows are recycled through the view tag, so a reused view
 * brings its row binding with it, and each call resets only the texts and the click listener. The
 * adapter keeps the list it is given by reference, so getCount reports whatever that list holds at
 * the moment the list view asks.
 */
package com.solmelin.ambilin.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.activities.ScheduleActivity;
import com.solmelin.ambilin.databinding.AdapterScheduleListRowBinding;
import com.solmelin.ambilin.modelclass.SetScheduleModel;

import java.util.ArrayList;

public class ScheduleList extends BaseAdapter {
    /**
     * Rows to display; getCount and getView index this list directly, so a list position is also
     * the row position.
     */
    ArrayList<SetScheduleModel> setScheduleModelArrayList;
    /**
     * Binding of the row being filled right now; every getView call reassigns it before using it,
     * so it holds no state from one call to the next.
     */
    AdapterScheduleListRowBinding adapterScheduleListRowBinding;
    Context context;

    public ScheduleList(Context context, ArrayList<SetScheduleModel> setScheduleModelArrayList) {
        this.context=context;
        this.setScheduleModelArrayList=setScheduleModelArrayList;
    }

    @Override
    public int getCount() {
        return setScheduleModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return setScheduleModelArrayList;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // binding is stored as the view tag for the next reuse.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adapterScheduleListRowBinding = DataBindingUtil.inflate(inflater, R.layout.adapter_schedule_list_row, null, false);

            convertView =  adapterScheduleListRowBinding.getRoot();
            convertView.setTag(adapterScheduleListRowBinding);
        } else
            adapterScheduleListRowBinding = (AdapterScheduleListRowBinding) convertView.getTag();

        adapterScheduleListRowBinding.tvStartTime.setText("Start Time : "+setScheduleModelArrayList.get(position).getScheduleStartTime());
        adapterScheduleListRowBinding.tvStopTime.setText("Stop Time : "+setScheduleModelArrayList.get(position).getScheduleStopTime());

        // Each repeat flag is a string compared with "true", so any other value, such as "TRUE",
        // leaves that day out, and a null flag throws a NullPointerException.
        String finalDaysSting="";
        if(setScheduleModelArrayList.get(position).getIsRepeatOnSun().equals("true")){
            finalDaysSting=finalDaysSting+"Sun, ";
        }if(setScheduleModelArrayList.get(position).getIsRepeatOnMon().equals("true")){
            finalDaysSting=finalDaysSting+"Mon, ";
        }if(setScheduleModelArrayList.get(position).getIsRepeatOnTue().equals("true")){
            finalDaysSting=finalDaysSting+"Tue, ";
        }if(setScheduleModelArrayList.get(position).getIsRepeatOnWed().equals("true")){
            finalDaysSting=finalDaysSting+"Wed, ";
        }if(setScheduleModelArrayList.get(position).getIsRepeatOnThurs().equals("true")){
            finalDaysSting=finalDaysSting+"Thurs, ";
        }if(setScheduleModelArrayList.get(position).getIsRepeatOnFri().equals("true")){
            finalDaysSting=finalDaysSting+"Fri, ";
        }if(setScheduleModelArrayList.get(position).getIsRepeatOnSat().equals("true")){
            finalDaysSting=finalDaysSting+"Sat, ";
        }
        // Removes the trailing separator. If Mon and Wed are set, the string is "Mon, Wed, ",
        // trimming gives "Mon, Wed," and cutting the last character gives "Mon, Wed". If no day is
        // set, the string stays empty and the label reads only "Repeat On : ".
        if(finalDaysSting.trim().endsWith(",")){
            finalDaysSting=finalDaysSting.trim();
            finalDaysSting=finalDaysSting.substring(0, finalDaysSting.length() - 1);
        }

        adapterScheduleListRowBinding.tvRepeatOnDay.setText("Repeat On : "+finalDaysSting);
        // A new listener is set on every call, so a recycled card opens the position it shows now
        // and not the one it was first built for.
        adapterScheduleListRowBinding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Click","call");
                Intent intentSchedule=new Intent(context,ScheduleActivity.class);
                // The position is sent as a string under "clickPosition", so the receiving
                // activity has to read it as a string extra and parse it.
                intentSchedule.putExtra("clickPosition",""+position);
                context.startActivity(intentSchedule);
            }
        });
        return convertView;
    }
}
