/*
 * Lists a device's timers and lets each one be opened or switched on or off. It works through
 * asynchronous calls to GlobalData.soLib.smartPiHandle, whose answers come back as broadcasts to
 * onMyReceive. A tap records in switching whether it hit the switch, then asks for that timer's
 * details. When smartPiTimerDetailGetOk arrives, the flag decides between flipping and sending the
 * timer or opening the editor. The timers list is shared with the adapter, so it is refilled in
 * place rather than replaced. Every request reads GlobalData.currentHome and GlobalData.editHost,
 * so both must be set before this screen starts.
 */
package com.sylarex.newthinker.ykbmini;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.GestureForwardListener;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.SingleTimerActionType;
import com.gl.SmartPiTimerSimple;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers of the YKB mini in GlobalData.editHost (GlobalData.piTimerList after
 * smartPiTimerListGet): each with its time, its days and its switch. "+" opens
 * YKBMiniTimerEditActivity to add one. A tap on a timer loads it with its keys
 * (GlobalData.smartPiTimerFull) and opens it to change or delete; a tap on its switch loads it and
 * sends it switched the other way. The list is loaded again after each set.
 */
public class YKBMiniTimerListActivity extends BaseActivity {
    /**
     * The adapter holds this same list, and onMyReceive refills it and notifies; assigning a new
     * list to the field would leave the adapter showing the old one.
     */
    private final List<SmartPiTimerSimple> timers = new ArrayList<>();
    private CommonAdapter<SmartPiTimerSimple> adapter;
    private RecyclerView timerList;
    /** The timer being loaded is to be switched, not opened. */
    private boolean switching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykbmini_timer_list_layout);
        // Only these three actions reach onMyReceive, so an answer to a request that is not listed
        // here would never be handled.
        IntentFilter filter = new IntentFilter();
        filter.addAction("smartPiTimerListGetOk");
        filter.addAction("smartPiTimerDetailGetOk");
        filter.addAction("smartPiTimerSetOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title_bar);
        initTitleBar(toolbar);
        timerList = (RecyclerView) findViewById(R.id.timer_list);
        adapter = new CommonAdapter<SmartPiTimerSimple>(context, R.layout.ykbmini_timer_list_item, timers) {
            @Override
            public void convert(ViewHolder holder, SmartPiTimerSimple timer, int position) {
                holder.setText(R.id.text_timer, TimeUtils.formatMinutesAsClock(timer.mTime));
                // The cast keeps only the low 8 bits of mWeek.
                holder.setText(R.id.text_repeat, TimeUtils.describeRepeatDays((byte) timer.mWeek, context));
                ((Switch) holder.getView(R.id.timer_switch)).setChecked(timer.mOnOff);
            }
        };
        timerList.setLayoutManager(new LinearLayoutManager(context));
        timerList.setAdapter(adapter);
        timerList.addOnItemTouchListener(new GestureForwardListener(new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                View child = timerList.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    // a tap on the switch switches the timer, elsewhere on its row opens it
                    switching = event.getX() >= child.findViewById(R.id.timer_switch).getX();
                    // The row index and the flag are fixed at tap time, but the action runs only
                    // when the details answer arrives, and a later tap before then overwrites
                    // switching. For example, with the switch drawn at x 900 in its row, a tap at
                    // x 950 makes switching true, so the timer is flipped instead of opened.
                    GlobalData.soLib.smartPiHandle.toDeviceSmartPiTimerDetail(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, timers.get(timerList.getChildAdapterPosition(child)).mTimerId);
                }
                return true;
            }
        })));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Opened without the isEdit extra that a row tap adds.
                startActivity(new Intent(context, YKBMiniTimerEditActivity.class));
            }
        });
        // This is the first load, and the rows stay empty until smartPiTimerListGetOk fills them.
        GlobalData.soLib.smartPiHandle.toDeviceSmartPiTimerList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "smartPiTimerListGetOk":
                // The list is cleared first, so each reload, including those after a set, replaces
                // the rows instead of appending duplicates.
                timers.clear();
                timers.addAll(GlobalData.piTimerList);
                adapter.notifyDataSetChanged();
                break;
            case "smartPiTimerDetailGetOk":
                if (switching) {
                    // Flips the full timer loaded into GlobalData and sends it back as a change.
                    // The rows are redrawn from the device's list once smartPiTimerSetOk triggers
                    // a reload.
                    GlobalData.smartPiTimerFull.mOnOff = !GlobalData.smartPiTimerFull.mOnOff;
                    GlobalData.soLib.smartPiHandle.toDeviceSmartPiTimerSet(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, SingleTimerActionType.SINGLE_TIMER_CHANGE, GlobalData.smartPiTimerFull);
                } else {
                    startActivity(new Intent(context, YKBMiniTimerEditActivity.class).putExtra("isEdit", true));
                }
                break;
            case "smartPiTimerSetOk":
                // The list is reloaded instead of the row being updated locally, so each shown
                // switch comes from the device's answer.
                GlobalData.soLib.smartPiHandle.toDeviceSmartPiTimerList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
        }
    }
}
