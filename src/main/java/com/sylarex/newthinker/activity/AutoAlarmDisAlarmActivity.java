/*
 * onCreate registers for macroSetOk, macroSetFail and macroSetFull before building the views, so
 * answers to save's requests reach onMyReceive. Each time row opens TimeUtils.pickMinutesOfDay and
 * stores a minutes-of-day value shown as HH:mm. The toolbar calls save, which checks the week mask
 * and sends one INSERT macroSetReq per checked side, counting them in pendingRequests. onMyReceive
 * closes the screen once every request has succeeded; a fail or full answer only dismisses the HUD
 * and shows a toast.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.ActionInfo;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.MacroFullInfo;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Timed arming and disarming of the current home: the user picks an arming time, a disarming
 * time and the week days, and each enabled one is saved as an automatic scene with a timer
 * trigger that sets the security mode (leave for arming, disarm for disarming).
 */
public class AutoAlarmDisAlarmActivity extends BaseActivity {

    /** Minutes since midnight. */
    private int alarmMinute = 8 * 60;
    /**
     * Defaults to 18:00, which is 1080 minutes, while arming defaults to 08:00, which is 480.
     */
    private int disAlarmMinute = 18 * 60;
    private TextView alarmTimeText, disAlarmTimeText;
    private CheckBox alarmCheck, disAlarmCheck;
    /**
     * One box per weekday with Monday at index 0; weekMask uses the index as the bit number.
     */
    private final CheckBox[] weekChecks = new CheckBox[7];
    /**
     * Number of macroSetReq calls from the latest save that have not yet been answered with
     * success.
     */
    private int pendingRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_alarm_dis_alarm);
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroSetOk");
        filter.addAction("macroSetFail");
        filter.addAction("macroSetFull");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        alarmTimeText = (TextView) findViewById(R.id.alarm_time_tv);
        disAlarmTimeText = (TextView) findViewById(R.id.disalarm_time_tv);
        alarmCheck = (CheckBox) findViewById(R.id.alarm_check);
        disAlarmCheck = (CheckBox) findViewById(R.id.disalarm_check);
        int[] weekIds = {R.id.week_mon, R.id.week_tue, R.id.week_wed, R.id.week_thu, R.id.week_fri,
                R.id.week_sat, R.id.week_sun};
        for (int i = 0; i < weekIds.length; i++) {
            weekChecks[i] = (CheckBox) findViewById(weekIds[i]);
            // Every day starts checked, and both arming and disarming start enabled.
            weekChecks[i].setChecked(true);
        }
        alarmCheck.setChecked(true);
        disAlarmCheck.setChecked(true);
        findViewById(R.id.rl_alarm_time).setOnClickListener(this);
        findViewById(R.id.rl_disalarm_time).setOnClickListener(this);
        showTimes();
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
    }

    private void showTimes() {
        // For example, 1080 shows as "18:00"; Locale.ENGLISH keeps plain ASCII digits.
        alarmTimeText.setText(String.format(Locale.ENGLISH, "%02d:%02d", alarmMinute / 60, alarmMinute % 60));
        disAlarmTimeText.setText(String.format(Locale.ENGLISH, "%02d:%02d", disAlarmMinute / 60, disAlarmMinute % 60));
    }

    @Override
    public void onClick(View v) {
        // One handler serves both time rows; any other view id returns without opening a picker.
        final boolean isAlarm = v.getId() == R.id.rl_alarm_time;
        if (!isAlarm && v.getId() != R.id.rl_disalarm_time) {
            return;
        }
        int minute = isAlarm ? alarmMinute : disAlarmMinute;
        // The picker starts at the row's current time; isAlarm is final so the callback writes the
        // picked minutes back to the row that was tapped.
        TimeUtils.pickMinutesOfDay(context, minute, new TimeUtils.MinutesListener() {
            @Override
            public void onMinutes(int picked) {
                if (isAlarm) {
                    alarmMinute = picked;
                } else {
                    disAlarmMinute = picked;
                }
                showTimes();
            }
        });
    }

    /** Bit 0 Monday ... bit 6 Sunday. */
    private int weekMask() {
        // For example, Monday, Wednesday and Sunday checked give 1 + 4 + 64 = 69.
        int week = 0;
        for (int i = 0; i < weekChecks.length; i++) {
            if (weekChecks[i].isChecked()) {
                week |= 1 << i;
            }
        }
        return week;
    }

    private MacroFullInfo timedSecurityMacro(String name, int minute, int week, SecurityModeType mode) {
        ArrayList<ConditionInfo> triggers = new ArrayList<>();
        // A single TIMER trigger carries the minute of day and the week mask; its own security
        // mode is NONE and the other fields are empty or zero.
        triggers.add(new ConditionInfo(ConditionType.TIMER, "", 0, "", minute, week, 0, 0, 0, 0, SecurityModeType.NONE));
        // The scene has no actions and no extra conditions; the security mode passed last is the
        // scene's effect.
        return new MacroFullInfo(0, name, 0, true, true, "", triggers, new ArrayList<ConditionInfo>(),
                new ArrayList<ActionInfo>(), 0, mode);
    }

    private void save() {
        int week = weekMask();
        // With no day checked, nothing is sent.
        if (week == 0) {
            ToastUtils.showToastResId(context, R.string.text_please_choose_week);
            return;
        }
        // With both sides unchecked there is nothing to create, so the screen just closes.
        if (!alarmCheck.isChecked() && !disAlarmCheck.isChecked()) {
            finish();
            return;
        }
        String homeId = GlobalData.currentHome.mHomeId;
        // Reset on each save so that counts from an earlier attempt do not carry over.
        pendingRequests = 0;
        if (alarmCheck.isChecked()) {
            pendingRequests++;
            GlobalData.soLib.macroHandle.macroSetReq(homeId, ActionFullType.INSERT,
                    timedSecurityMacro(getString(R.string.text_auto_alarm), alarmMinute, week, SecurityModeType.LEAVE));
        }
        if (disAlarmCheck.isChecked()) {
            pendingRequests++;
            GlobalData.soLib.macroHandle.macroSetReq(homeId, ActionFullType.INSERT,
                    timedSecurityMacro(getString(R.string.text_auto_disalarm), disAlarmMinute, week, SecurityModeType.DISARM));
        }
        // Shown after the requests are sent; onMyReceive dismisses it.
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "macroSetOk":
                // With both sides checked the count starts at 2: the first success leaves 1 and
                // keeps waiting, and the second reaches 0 and closes.
                if (--pendingRequests <= 0) {
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(context, R.string.text_operate_success);
                    finish();
                }
                break;
            case "macroSetFull":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_macro_full);
                break;
            // Reached by macroSetFail and any other action; the screen stays open for another try.
            default:
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
