/*
 * Edits the timer object in GlobalData.smartPiTimerFull in place. The time picker, the
 * WeekDayChooseAty result and the key screens all write into it, and refresh rebuilds the
 * displayed rows from it after each change. Each row pairs a timer action with the device of
 * GlobalData.editHost whose sub id matches. The toolbar's right button sends the whole object as
 * an add or a change and the delete button sends a delete. Only the smartPiTimerSetOk broadcast
 * closes the screen; smartPiTimerSetFail shows a failure toast and leaves it open.
 */
package com.sylarex.newthinker.ykbmini;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.action.AddRemotekeyActionAty;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.MarcoActionInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.slave.doorlock.authorizepassword.WeekDayChooseAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.gl.SingleTimerActionType;
import com.gl.SmartPiTimerAction;
import com.gl.SmartPiTimerFull;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a timer to the YKB mini in GlobalData.editHost or, with "isEdit", changes or deletes the one
 * loaded into GlobalData.smartPiTimerFull: its time, its days and the keys it sends. A key is added
 * through YKBChooseActionDevListAty (into GlobalData.smartPiTimerFull.mActionList, result 12); a tap
 * on a key changes it, a long press removes it. Closes once the YKB took the timer.
 */
public class YKBMiniTimerEditActivity extends BaseActivity {
    /**
     * Display rows rebuilt by refresh; a row's position can differ from its action's index in
     * mActionList, because actions with no matching device are skipped.
     */
    private final List<MarcoActionInfo> actions = new ArrayList<>();
    private CommonAdapter<MarcoActionInfo> adapter;
    private TextView timeText;
    private TextView repeatText;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykbmini_timer_edit_layout);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (!isEdit) {
            // a new timer: at 00:00, once, on, with no keys yet
            GlobalData.smartPiTimerFull = new SmartPiTimerFull(0, 0, 0, true, new ArrayList<SmartPiTimerAction>());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("smartPiTimerSetOk");
        filter.addAction("smartPiTimerSetFail");
        // Listens for the two results of a send; onMyReceive handles them.
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title_bar);
        initTitleBar(toolbar);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // The same button adds a new timer or changes the loaded one, depending on isEdit.
                send(isEdit ? SingleTimerActionType.SINGLE_TIMER_CHANGE : SingleTimerActionType.SINGLE_TIMER_ADD);
            }
        });
        timeText = (TextView) findViewById(R.id.tv_time_detail);
        repeatText = (TextView) findViewById(R.id.tv_repeatdays);
        RecyclerView actionList = (RecyclerView) findViewById(R.id.action_list);
        // The adapter is backed by actions, so refresh's clear-and-fill followed by
        // notifyDataSetChanged updates the list.
        adapter = new CommonAdapter<MarcoActionInfo>(context, R.layout.item_scene_action, actions) {
            @Override
            public void convert(ViewHolder holder, MarcoActionInfo info, int position) {
                holder.setText(R.id.action_name, SceneUtils.describeActionTarget(context, info));
                holder.setText(R.id.action_detail, SceneUtils.describeMacroAction(context, info));
            }
        };
        actionList.setLayoutManager(new LinearLayoutManager(context));
        actionList.setAdapter(adapter);
        actionList.addOnItemTouchListener(new RecyclerItemTouchListener(context, actionList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                GlobalData.addActionDev = actions.get(position).deviceInfo;
                Intent intent = new Intent(context, AddRemotekeyActionAty.class);
                intent.putExtra("fromType", (byte) 2);
                intent.putExtra("isEdit", true);
                // The index in mActionList, not the row position: with actions [A without a
                // matching device, B], row 0 shows B and edPosition is 1.
                intent.putExtra("edPosition", GlobalData.smartPiTimerFull.mActionList.indexOf(actions.get(position).timerAction));
                startActivityForResult(intent, 10);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                DialogUtils.showTypedDialog(context, R.string.delete_confirm, DialogType.Common,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                // Removal is by object, so skipped, undisplayed actions do not
                                // shift which one goes.
                                GlobalData.smartPiTimerFull.mActionList.remove(actions.get(position).timerAction);
                                refresh();
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
            }
        }));
        findViewById(R.id.action_time_layout).setOnClickListener(this);
        findViewById(R.id.repeat_layout).setOnClickListener(this);
        findViewById(R.id.add_action_btn).setOnClickListener(this);
        findViewById(R.id.del_btn).setOnClickListener(this);
        findViewById(R.id.del_btn).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        refresh();
    }

    /** Shows the timer's time, days and the keys of the remotes on this YKB. */
    private void refresh() {
        SmartPiTimerFull timer = GlobalData.smartPiTimerFull;
        // mTime counts minutes after midnight, as the picker below splits it: 450 is hour 7,
        // minute 30.
        timeText.setText(TimeUtils.formatMinutesAsClock(timer.mTime));
        repeatText.setText(TimeUtils.describeRepeatDays((byte) timer.mWeek, context));
        actions.clear();
        // The device list is fetched once per refresh and searched for each action.
        List<DeviceInfo> devices = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (SmartPiTimerAction action : timer.mActionList) {
            for (DeviceInfo device : devices) {
                // Only devices with editHost's md5 match; an action with no match is not shown but
                // stays in mActionList and is still sent.
                if (device.mMd5.equals(GlobalData.editHost.mMd5) && device.mSubId == action.mSubId) {
                    MarcoActionInfo info = new MarcoActionInfo();
                    info.timerAction = action;
                    info.deviceInfo = device;
                    actions.add(info);
                    // The first matching device is used.
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void send(SingleTimerActionType action) {
        // The whole timer object is sent; the result comes back as one of the registered
        // broadcasts.
        GlobalData.soLib.smartPiHandle.toDeviceSmartPiTimerSet(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, action, GlobalData.smartPiTimerFull);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_time_layout:
                new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // E.g. 7:30 is stored as 7 * 60 + 30 = 450.
                        GlobalData.smartPiTimerFull.mTime = hour * 60 + minute;
                        refresh();
                    }
                }, GlobalData.smartPiTimerFull.mTime / 60, GlobalData.smartPiTimerFull.mTime % 60, true).show();
                break;
            case R.id.repeat_layout:
                // The current day mask is passed in; the chosen one comes back under request 101.
                startActivityForResult(new Intent(context, WeekDayChooseAty.class).putExtra("Week", GlobalData.smartPiTimerFull.mWeek), 101);
                break;
            case R.id.add_action_btn:
                startActivityForResult(new Intent(context, YKBChooseActionDevListAty.class), 10);
                break;
            case R.id.del_btn:
                // Sends the loaded timer with the delete action; the success broadcast then closes
                // the screen.
                send(SingleTimerActionType.SINGLE_TIMER_DEL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the day chooser writes mWeek; other results leave it unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            GlobalData.smartPiTimerFull.mWeek = data.getIntExtra("Week", 0);
        }
        // Refreshes after every result, canceled ones included, because the key screens change
        // mActionList directly.
        refresh();
    }

    @Override
    public void onMyReceive(Intent intent) {
        if ("smartPiTimerSetOk".equals(intent.getAction())) {
            ToastUtils.showToastResId(context, R.string.text_operate_success);
            finish();
        } else {
            // Any other received action, here only the failure one, keeps the screen open so the
            // user can retry.
            ToastUtils.showToastResId(context, R.string.text_operate_fail);
        }
    }
}
