/*
 * Builds one duration notification for the device in GlobalData.editHost and sends it with
 * toDeviceSlaveDurationNotifySet. onCreate loads the fields from GlobalData.editNotificationInfo
 * when editing and registers for the set result broadcasts. onClick changes the fields through
 * item dialogs, a time picker and two child screens whose answers arrive in onActivityResult, and
 * refresh redraws every row after each change. send shows a loading HUD with a 5 second timeout
 * task, and onMyReceive cancels that task and either finishes or reports failure. The same send
 * path serves insert, update and delete.
 */
package com.sylarex.newthinker.slave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gl.ActionFullType;
import com.gl.DeviceMainType;
import com.gl.SlaveDurationNotify;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.slave.doorlock.authorizepassword.WeekDayChooseAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or (extra "isEdit", GlobalData.editNotificationInfo) edits a notification of
 * GlobalData.editHost: which state to report (a switch's roads through SwitchNotifyRoadSetActivity,
 * otherwise triggered or not; extra "isIR" words it as people / no people), after how long it must
 * last, between which times of day and on which days. Saved with toDeviceSlaveDurationNotifySet,
 * confirmed by SlaveDurationNotifySetOk.
 */
public class SlaveNotifyTimerActivity extends BaseActivity {
    /**
     * How long the state must last, in seconds, displayed as minutes: now, 1, 5, 10 and 30
     * minutes.
     */
    private static final int[] DURATIONS = {0, 60, 5 * 60, 10 * 60, 30 * 60};
    private boolean isEdit;
    private boolean isIR;
    private boolean isSwitch;
    /**
     * Stays 0 for a new notification; only an edited one carries its stored id.
     */
    private int notifyId;
    /**
     * Encoded state sent to the device; for a switch it stays null until the road screen returns a
     * value, and send refuses a null value.
     */
    private String value;
    /**
     * Only meaningful for non-switch devices, where it chooses between the two state names.
     */
    private boolean triggered = true;
    private int begin = 0;
    /**
     * Default window is 0 to 1439, 00:00 to 23:59, the whole day, repeated on all seven days
     * (0x7F).
     */
    private int end = 24 * 60 - 1;
    private int week = 0x7F;
    private int duration = 0;
    private TextView stateText, durationText, beginText, endText, weekText;
    /**
     * Posted by send and removed by onMyReceive and onDestroy, so it only fires when no answer
     * arrives within 5 seconds.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_request_time_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slave_notify_timer);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isIR = getIntent().getBooleanExtra("isIR", false);
        // A device counts as a switch when its main type is SYLAREX or its sub type is a feedback
        // switch; switches choose roads instead of a triggered state.
        isSwitch = GlobalData.editHost.mMainType == DeviceMainType.SYLAREX
                || GlobalData.slaveUtil.isFeedbackSwitch(GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType));
        // Loading needs both the extra and a stored notification; with isEdit but no stored info
        // the fields keep their defaults, while update and delete still follow isEdit alone.
        if (isEdit && GlobalData.editNotificationInfo != null) {
            SlaveDurationNotify info = GlobalData.editNotificationInfo;
            notifyId = info.mNotifyId;
            value = info.mValue;
            begin = info.mBegin;
            end = info.mEnd;
            week = info.mWeek;
            duration = info.mDuration;
            if (!isSwitch) {
                // For non-switch devices the shown state is decoded from the stored value.
                triggered = GlobalData.soLib.conditionUtil.getDoorMotionState(value);
            }
        } else if (!isSwitch) {
            // A new non-switch notification starts with the triggered value, so it can be saved
            // without opening the state dialog.
            value = GlobalData.soLib.conditionUtil.getDoorMotionValueString(true);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("SlaveDurationNotifySetOk");
        filter.addAction("SlaveDurationNotifySetFail");
        // These two actions are the answers onMyReceive handles.
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_timer));
        toolbar.setRightTextVisible(true);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Sends an update when editing and an insert otherwise.
                send(isEdit ? ActionFullType.UPDATE : ActionFullType.INSERT);
            }
        });
        stateText = (TextView) findViewById(R.id.state_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        beginText = (TextView) findViewById(R.id.begin_text);
        endText = (TextView) findViewById(R.id.end_text);
        weekText = (TextView) findViewById(R.id.week_text);
        // The begin and end rows listen on their text views, which is why onClick matches the text
        // ids.
        for (int id : new int[]{R.id.state_layout, R.id.duration_layout, R.id.begin_text, R.id.end_text, R.id.week_layout, R.id.del_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.del_btn).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        refresh();
    }

    /**
     * Picks the wording for a state: people or no people with the "isIR" extra, door open or
     * closed otherwise.
     */
    private String stateName(boolean on) {
        if (isIR) {
            return getString(on ? R.string.text_has_people : R.string.text_no_people);
        }
        return getString(on ? R.string.text_door_open : R.string.text_door_close);
    }

    private void refresh() {
        // A switch row only says whether roads are chosen; other devices show the state name.
        stateText.setText(isSwitch ? (value == null ? getString(R.string.text_please_choose) : getString(R.string.text_set)) : stateName(triggered));
        // Duration is in seconds and is divided by 60 for display, so 300 shows as 5 minutes.
        durationText.setText(duration == 0 ? getString(R.string.text_now) : TimeUtils.formatDuration(context, duration / 60));
        beginText.setText(TimeUtils.formatMinutesAsClock(begin));
        endText.setText(TimeUtils.formatMinutesAsClock(end));
        // The mask uses seven bits, so the cast to byte keeps it whole.
        weekText.setText(TimeUtils.describeRepeatDays((byte) week, context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.state_layout:
                if (isSwitch) {
                    // The road screen answers with request code 11 and result code 11, carrying
                    // "CONDITION_VALUE".
                    startActivityForResult(new Intent(context, SwitchNotifyRoadSetActivity.class), 11);
                } else {
                    List<String> states = new ArrayList<>();
                    states.add(stateName(true));
                    states.add(stateName(false));
                    DialogUtils.showItemListDialog(this, states, new OnItemClickListenerImp() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The first list item is the triggered state, so position 0 means
                            // true.
                            triggered = position == 0;
                            // Value is recomputed so the value sent matches the state shown.
                            value = GlobalData.soLib.conditionUtil.getDoorMotionValueString(triggered);
                            refresh();
                        }
                    });
                }
                break;
            case R.id.duration_layout:
                List<String> durations = new ArrayList<>();
                for (int seconds : DURATIONS) {
                    durations.add(seconds == 0 ? getString(R.string.text_now) : TimeUtils.formatDuration(context, seconds / 60));
                }
                DialogUtils.showItemListDialog(this, durations, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position indexes DURATIONS in the same order the list was built.
                        duration = DURATIONS[position];
                        refresh();
                    }
                });
                break;
            case R.id.begin_text:
            case R.id.end_text:
                // One handler serves both rows; isBegin decides which field the picked minutes
                // replace, and nothing checks that begin comes before end.
                final boolean isBegin = v.getId() == R.id.begin_text;
                int minutes = isBegin ? begin : end;
                TimeUtils.pickMinutesOfDay(context, minutes, new TimeUtils.MinutesListener() {
                    @Override
                    public void onMinutes(int picked) {
                        if (isBegin) {
                            begin = picked;
                        } else {
                            end = picked;
                        }
                        refresh();
                    }
                });
                break;
            case R.id.week_layout:
                Intent intent = new Intent(context, WeekDayChooseAty.class);
                intent.putExtra("Week", week);
                // The week screen answers with request code 101, RESULT_OK and the "Week" extra.
                startActivityForResult(intent, 101);
                break;
            case R.id.del_btn:
                DialogUtils.showTypedDialog(context, R.string.text_is_del, DialogType.WarningDialog, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Delete goes through the same send, so it also needs a non-null value.
                        send(ActionFullType.DELETE);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens closed without data leave every field unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 11 && resultCode == 11) {
            value = data.getStringExtra("CONDITION_VALUE");
            refresh();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Keeps the current mask if the extra is missing.
            week = data.getIntExtra("Week", week);
            refresh();
        }
    }

    private void send(ActionFullType action) {
        // Guards the switch case where no road has been chosen yet.
        if (value == null) {
            ToastUtils.showToastResId(context, R.string.text_please_choose);
            return;
        }
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
        // The timeout is posted before the request so that even a quick answer finds it to remove.
        handler.postDelayed(timeoutTask, 5000);
        GlobalData.soLib.deviceHandle.toDeviceSlaveDurationNotifySet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId,
                action, new SlaveDurationNotify(notifyId, true, begin, end, week, duration, value));
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any registered answer stops the timeout and the HUD, whether it reports success or
        // failure.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        if ("SlaveDurationNotifySetOk".equals(intent.getAction())) {
            finish();
        } else {
            ToastUtils.showToastResId(context, R.string.text_operate_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so it cannot toast after the screen has closed.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
