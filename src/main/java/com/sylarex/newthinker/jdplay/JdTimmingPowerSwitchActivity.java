/*
 * Edits one timed power-on or power-off alarm of the device through JdAlarmPresenter; the
 * "isPowerOn" intent extra picks which, mapping to alarm type 2 or 3. onCreate starts loadAlarms,
 * and onLoadAlarmsSuccess splits the result by type and takes the first alarm of the wanted type
 * for editing, or leaves alarm null for a new one. setupView then fills the time picker and
 * weekday selection from that alarm. Weekdays are held both in weekInfo flags and in the
 * weekSelected array, each ordered Monday to Sunday, and are converted to and from the week
 * picker's array and the saved repeat string. Saving runs buildAlarm, then setAlarm or updateAlarm
 * as isNewAlarm decides.
 */
package com.sylarex.newthinker.jdplay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.WeekSelectedInfo;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.judian.support.jdplay.entity.AlarmEntity;
import com.judian.support.jdplay.sdk.JdAlarmContract;
import com.judian.support.jdplay.sdk.JdAlarmPresenter;
import com.npzhijialianhe.thksmart.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * JdPlay 定时开关机设置界面
 */
public class JdTimmingPowerSwitchActivity extends BaseActivity implements JdAlarmContract.View {

    private CommonToolbar toolbar;
    private TimePicker timePicker;
    private Button deleteButton;
    private TextView repeatText;
    private JdAlarmContract.Presenter alarmPresenter;
    private AlarmEntity alarm;

    private WeekSelectedInfo weekInfo;
    /**
     * Seven flags, index 0 Monday to index 6 Sunday. They go out to the week picker screen, are
     * replaced by its result, and are kept in step with weekInfo.
     */
    private boolean[] weekSelected;

    /**
     * Read from the intent in onCreate; a missing extra gives false, which makes this the
     * power-off screen.
     */
    private boolean isPowerOn;

    /**
     * Rebuilt from allAlarms on every load; only the first entry of the list that matches
     * isPowerOn is edited.
     */
    private List<AlarmEntity> powerOnAlarms = new ArrayList<>();
    private List<AlarmEntity> powerOffAlarms = new ArrayList<>();
    private List<AlarmEntity> allAlarms = new ArrayList<>();

    private boolean isNewAlarm = true;  //是否是新建闹钟

    /**
     * Weekday mask from Monday 0x40 down to Sunday 0x01, rebuilt from weekInfo each time
     * buildAlarm runs.
     */
    private int repeatBits = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_timming_onoff);
        weekSelected = new boolean[7];

        isPowerOn = getIntent().getBooleanExtra("isPowerOn", false);
        toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setMainTitle(isPowerOn ? R.string.timing_start : R.string.timing_shut_down);

        deleteButton = (Button) findViewById(R.id.btn_del);
        deleteButton.setOnClickListener(this);

        findViewById(R.id.alarm_repeat).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
        timePicker = (TimePicker) this.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);

        repeatText = (TextView) findViewById(R.id.repeat_tv);

        SimpleHUD.showLoadingMessage(context, this.getResources().getString(R.string.text_querying_alarm), true);
        alarmPresenter = new JdAlarmPresenter(this, this);
        alarmPresenter.loadAlarms();

        weekInfo = new WeekSelectedInfo();

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {

                // buildAlarm writes into the alarm field, and that field is what gets sent; its
                // return value is not needed here.
                buildAlarm();
                if (isNewAlarm) {
                    alarmPresenter.setAlarm(alarm);
                } else {
                    alarmPresenter.updateAlarm(alarm);
                }
                // The screen closes with RESULT_OK right after the request is sent, without
                // waiting for the success or failure callback.
                setResult(RESULT_OK);
                JdTimmingPowerSwitchActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {

    }

    // 构建闹钟信息
    private AlarmEntity buildAlarm() {
        Calendar calendar = Calendar.getInstance();
        DecimalFormat format = new DecimalFormat("00");
        // Hour and minute are zero-padded to two digits and seconds are fixed at zero, so 7:05 on
        // the picker becomes "07:05:00".
        String currentTime = format.format(timePicker.getCurrentHour()) + ":"
                + format.format(timePicker.getCurrentMinute())
                + ":00";
        String event = isPowerOn ? getString(R.string.timing_start) : getString(R.string.timing_shut_down);

        // Covers a save made before setupView has created the alarm; the new alarm's id is the
        // current time in milliseconds as a string.
        if (alarm == null) {
            alarm = new AlarmEntity();
            alarm.setAlarmType(isPowerOn ? 2 : 3);
            alarm.setType("absolute");
            alarm.setEffect(1);
            alarm.setTime((new SimpleDateFormat("HH:mm:ss")).format(calendar.getTime()));
            alarm.setDate((new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime()));
            alarm.setId( "" + (new Date().getTime()));
        }

        alarm.setAlarmType(isPowerOn ? 2 : 3);
        alarm.setTime(currentTime);
        String repeat = Integer.toBinaryString(repeatBits);
        if (repeat.length() < 11) {
            for (int i = 0, length = 11 - repeat.length(); i < length; i++) {
                repeat = "0" + repeat;
            }
        }

        // The mask is rebuilt from scratch out of weekInfo. Each day has its own bit, so XOR on a
        // zero start acts as a plain OR.
        repeatBits = 0;
        if (weekInfo.isMondaySelected) repeatBits ^= 0x40;
        if (weekInfo.isTuesdaySelected) repeatBits ^= 0x20;
        if (weekInfo.isWednesdaySelected) repeatBits ^= 0x10;
        if (weekInfo.isThursdaySelected) repeatBits ^= 0x08;
        if (weekInfo.isFridaySelected) repeatBits ^= 0x04;
        if (weekInfo.isSaturdaySelected) {
            repeatBits ^= 0x02;
        }
        if (weekInfo.isSundaySelected) repeatBits ^= 0x01;

        // With no day bits the alarm is one-time, type "absolute".
        if (repeatBits > 0) {
            alarm.setType("repeat");
        } else {
            alarm.setType("absolute");
        }
        if (!TextUtils.isEmpty(event)) {
            alarm.setEvent(event);
        }

        // Example: Monday, Wednesday and Sunday give 0x40 + 0x10 + 0x01 = 81, which is binary
        // "1010001", padded on the left to the 11 characters "00001010001".
        repeat = Integer.toBinaryString(repeatBits);
        if (repeat.length() < 11) {
            for (int i = 0, length = 11 - repeat.length(); i < length; i++) {
                repeat = "0" + repeat;
            }
        }

        alarm.setRepeat(repeat);
        return alarm;
    }

    private void setupView() {
        // With no alarm of this type loaded, a default one-time alarm at the current time is
        // created, so both the picker and a later save have an alarm to work on.
        if (null == alarm) {
            Calendar calendar = Calendar.getInstance();
            alarm = new AlarmEntity();
            alarm.setAlarmType(isPowerOn ? 2 : 3);
            alarm.setType("absolute");
            alarm.setEffect(1);

            alarm.setTime((new SimpleDateFormat("HH:mm:ss")).format(calendar.getTime()));
            alarm.setDate((new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime()));
            alarm.setId( "" + (new Date().getTime()));
        }

        if (!TextUtils.isEmpty(alarm.getTime())) {
            // Expects at least an hour and a minute separated by colons, as buildAlarm writes
            // them; seconds are ignored.
            String[] time = alarm.getTime().split(":");
            timePicker.setCurrentHour(Integer.valueOf(time[0]));
            timePicker.setCurrentMinute(Integer.valueOf(time[1]));
        }

        if (!TextUtils.isEmpty(alarm.getRepeat())) {
            // The repeat string is read as binary, so "00001010001" gives 81, which selects
            // Monday, Wednesday and Sunday.
            int bits = Integer.parseInt(alarm.getRepeat(), 2);
            applyRepeatBits(bits);
        }

        // Runs even when there is no repeat string, so a new alarm shows the no-repeat label.
        updateRepeatLabel();
    }

    private void splitAlarmsByType() {
        if(allAlarms == null){
            return;
        }
        // Both lists are cleared first so a reload replaces them; alarm types other than 2 and 3
        // go into neither list.
        powerOnAlarms.clear();
        powerOffAlarms.clear();
        for (AlarmEntity alarm : allAlarms) {
            int alarmType = alarm.getAlarmType();
            switch (alarmType) {
                case 2:
                    powerOnAlarms.add(alarm);
                    break;
                case 3:
                    powerOffAlarms.add(alarm);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1101 is the request code used when opening the week picker in onClick. The returned
        // array replaces weekSelected and is copied into weekInfo in Monday-to-Sunday order.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            weekSelected = data.getBooleanArrayExtra("WeekSel");
            weekInfo.isMondaySelected = weekSelected[0];
            weekInfo.isTuesdaySelected = weekSelected[1];
            weekInfo.isWednesdaySelected = weekSelected[2];
            weekInfo.isThursdaySelected = weekSelected[3];
            weekInfo.isFridaySelected = weekSelected[4];
            weekInfo.isSaturdaySelected = weekSelected[5];
            weekInfo.isSundaySelected = weekSelected[6];
            updateRepeatLabel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alarm_repeat:
                Intent intent = new Intent(context, JdWeekCheckActivity.class);
                // The current selection goes out under the same "WeekSel" key that
                // onActivityResult reads back.
                intent.putExtra("WeekSel", weekSelected);
                startActivityForResult(intent, 1101);
                break;
            case R.id.btn_del:
                // Uses the id of the alarm being edited. onLoadAlarmsSuccess makes this button
                // visible only when an alarm of this type was loaded.
                alarmPresenter.deleteAlarm(alarm.getId());
                break;
        }
    }

    private void updateRepeatLabel() {
        // The cases are checked in this order: no day, all seven days, Monday to Friday only,
        // Saturday and Sunday only, and otherwise a list of the chosen days.
        if (!weekInfo.isMondaySelected && !weekInfo.isTuesdaySelected && !weekInfo.isWednesdaySelected
                && !weekInfo.isThursdaySelected && !weekInfo.isFridaySelected
                && !weekInfo.isSaturdaySelected && !weekInfo.isSundaySelected) {
            repeatText.setText(R.string.timer_today_tomorrow);
        } else if (weekInfo.isMondaySelected && weekInfo.isTuesdaySelected
                && weekInfo.isWednesdaySelected && weekInfo.isThursdaySelected
                && weekInfo.isFridaySelected && weekInfo.isSaturdaySelected
                && weekInfo.isSundaySelected) {
            repeatText.setText(R.string.text_every_day);
        } else if (weekInfo.isMondaySelected && weekInfo.isTuesdaySelected
                && weekInfo.isWednesdaySelected && weekInfo.isThursdaySelected
                && weekInfo.isFridaySelected && !weekInfo.isSaturdaySelected
                && !weekInfo.isSundaySelected
                ) {
            repeatText.setText(R.string.text_work_day);
        } else if (!weekInfo.isMondaySelected && !weekInfo.isTuesdaySelected
                && !weekInfo.isWednesdaySelected && !weekInfo.isThursdaySelected
                && !weekInfo.isFridaySelected && weekInfo.isSaturdaySelected
                && weekInfo.isSundaySelected) {
            repeatText.setText(R.string.text_weekend);
        } else if (!weekInfo.isMondaySelected && !weekInfo.isTuesdaySelected && !weekInfo.isWednesdaySelected
                && !weekInfo.isThursdaySelected && !weekInfo.isFridaySelected && !weekInfo.isSaturdaySelected && !weekInfo.isSundaySelected) {
            repeatText.setText(R.string.text_one_time);
        } else {
            // Each chosen day's short name is followed by a comma, except Sunday's. For example,
            // Tuesday and Thursday give the Tuesday name, a comma, the Thursday name and a comma.
            StringBuffer buffer = new StringBuffer();
            if (weekInfo.isMondaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_mon));
                buffer.append(",");
            }
            if (weekInfo.isTuesdaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_tues));
                buffer.append(",");
            }
            if (weekInfo.isWednesdaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_wed));
                buffer.append(",");
            }
            if (weekInfo.isThursdaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_thur));
                buffer.append(",");
            }
            if (weekInfo.isFridaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_fri));
                buffer.append(",");
            }
            if (weekInfo.isSaturdaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_sat));
                buffer.append(",");
            }
            if (weekInfo.isSundaySelected) {
                buffer.append(context.getResources().getString(R.string.text_dot_sun));
            }
            repeatText.setText(buffer.toString());
        }
    }

    /**
     * Only turns days on. A clear bit leaves that day as it was, so earlier selections stay when
     * this runs again.
     */
    private void applyRepeatBits(int bits) {
        if ((bits & 0x40) > 0) {
            weekInfo.isMondaySelected = true;
            weekSelected[0] = true;
        }
        if ((bits & 0x20) > 0) {
            weekInfo.isTuesdaySelected = true;
            weekSelected[1] = true;
        }
        if ((bits & 0x10) > 0) {
            weekInfo.isWednesdaySelected = true;
            weekSelected[2] = true;
        }
        if ((bits & 0x08) > 0) {
            weekInfo.isThursdaySelected = true;
            weekSelected[3] = true;
        }

        if ((bits & 0x04) > 0) {
            weekInfo.isFridaySelected = true;
            weekSelected[4] = true;
        }
        if ((bits & 0x02) > 0) {
            weekInfo.isSaturdaySelected = true;
            weekSelected[5] = true;
        }

        if ((bits & 0x01) > 0) {
            weekInfo.isSundaySelected = true;
            weekSelected[6] = true;
        }
    }

    @Override
    public void onLoadAlarmsSuccess(List<AlarmEntity> entities) {
        SimpleHUD.dismiss();
        // Example: with isPowerOn true and loaded types 3, 2, 2, the first type-2 alarm is edited
        // and the second is left untouched.
        allAlarms.clear();
        allAlarms.addAll(entities);
        splitAlarmsByType();

        if (isPowerOn) {
            if (powerOnAlarms.size() > 0) {
                isNewAlarm = false;
                alarm = powerOnAlarms.get(0);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                isNewAlarm = true;
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            if (powerOffAlarms.size() > 0) {
                isNewAlarm = false;
                alarm = powerOffAlarms.get(0);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                isNewAlarm = true;
                deleteButton.setVisibility(View.GONE);
            }
        }
        // setupView runs in both cases and creates a default alarm when none was found.
        setupView();
    }

    @Override
    public void onSetAlarmSuccess(AlarmEntity alarm) {
        SimpleHUD.dismiss();
        // Reloading lets onLoadAlarmsSuccess pick the stored alarm again and recompute isNewAlarm.
        alarmPresenter.loadAlarms();

    }

    @Override
    public void onUpdateAlarmSuccess(AlarmEntity alarm) {
        SimpleHUD.dismiss();
        alarmPresenter.loadAlarms();
    }

    @Override
    public void onDeleteAlarmSuccess(String alarmId) {
        Log.d("JdTimmingPowerSwitchActivity", "alarmId:" + alarmId);
        SimpleHUD.dismiss();
        // Deleting ends the screen with RESULT_OK, the same result a save returns.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onOperationFail(int errCode, String erroMsg) {
        SimpleHUD.dismiss();
        Log.d("JdTimmingPowerSwitchActivity", "onOperationFail errCode:" + errCode + "     erroMsg:" + erroMsg);
        // Refills the form from the current alarm field. Because applyRepeatBits never clears a
        // day, days already selected stay selected.
        setupView();
    }
}
