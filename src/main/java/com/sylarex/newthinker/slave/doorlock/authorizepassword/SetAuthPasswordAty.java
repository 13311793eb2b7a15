/*
 * Builds one temporary lock password for GlobalData.editHost and sends it with
 * toDeviceDoorLockTempPwdSet. onCreate reads the password kind and registers for the set result.
 * initView adapts the form to that kind, showing an amount field for COUNT_TIME, LIMITED and TIME
 * and the week and time-of-day rows for any other kind. save validates the input and turns the
 * amount or the cycle into count, days, begin and end, then sends them under a 10 second timeout.
 * onMyReceive returns RESULT_OK on success or keeps the form open on failure.
 */
package com.sylarex.newthinker.slave.doorlock.authorizepassword;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.ActionFullType;
import com.gl.DoorLockTempPassword;
import com.gl.DoorLockTempPasswordType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

/**
 * Creates a temporary password on the door lock (GlobalData.editHost) of the kind in extra
 * "passWordType" (DoorLockTempPasswordType ordinal): usable a number of times (COUNT_TIME), for a
 * number of hours from now (LIMITED), on chosen week days between two times of day (CYCLE), or for
 * a number of days from now (TIME). The lock answers fromDeviceDoorLockTempPwdSetOk/Fail.
 */
public class SetAuthPasswordAty extends BaseActivity {
    /**
     * Fixed for the screen's life; it decides both the visible fields and how save fills the
     * password.
     */
    private DoorLockTempPasswordType type;
    private EditText passwordEdit;
    private EditText amountEdit;
    private TextView weekText, beginText, endText;
    /**
     * All seven days by default; the times are minutes since midnight, 480 = 08:00 and 1200 =
     * 20:00.
     */
    private int week = 0x7F;
    private int beginMinutes = 8 * 60;
    private int endMinutes = 20 * 60;
    /**
     * Posted by save and removed when an answer arrives or the screen is destroyed.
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
        setContentView(R.layout.activity_set_auth_password);
        // The extra is an ordinal: a missing extra gives the first constant, and a number outside
        // the enum's range makes values()[...] throw ArrayIndexOutOfBoundsException.
        type = DoorLockTempPasswordType.values()[getIntent().getIntExtra("passWordType", 0)];
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromDeviceDoorLockTempPwdSetOk");
        filter.addAction("fromDeviceDoorLockTempPwdSetFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_temp_open_door));
        toolbar.setRightTextVisible(true);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        amountEdit = (EditText) findViewById(R.id.amount_edit);
        TextView amountLabel = (TextView) findViewById(R.id.amount_label);
        weekText = (TextView) findViewById(R.id.week_text);
        beginText = (TextView) findViewById(R.id.begin_text);
        endText = (TextView) findViewById(R.id.end_text);
        View cycleLayout = findViewById(R.id.cycle_layout);
        // The amount label names the unit for each counted kind; any other kind hides the amount
        // row and keeps the cycle rows.
        switch (type) {
            case COUNT_TIME:
                amountLabel.setText(R.string.text_effective_count);
                cycleLayout.setVisibility(View.GONE);
                break;
            case LIMITED:
                amountLabel.setText(R.string.text_hour_unit);
                cycleLayout.setVisibility(View.GONE);
                break;
            case TIME:
                amountLabel.setText(R.string.text_day);
                cycleLayout.setVisibility(View.GONE);
                break;
            default:
                findViewById(R.id.amount_layout).setVisibility(View.GONE);
                break;
        }
        // Cycle listeners are set for every kind but can only be tapped when the cycle layout is
        // visible.
        findViewById(R.id.week_layout).setOnClickListener(this);
        beginText.setOnClickListener(this);
        endText.setOnClickListener(this);
        showCycle();
    }

    private void showCycle() {
        // The week mask fits in seven bits, so the cast to byte keeps it whole.
        weekText.setText(TimeUtils.describeRepeatDays((byte) week, context));
        beginText.setText(TimeUtils.formatMinutesAsClock(beginMinutes));
        endText.setText(TimeUtils.formatMinutesAsClock(endMinutes));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week_layout:
                Intent intent = new Intent(context, WeekDayChooseAty.class);
                intent.putExtra("Week", week);
                startActivityForResult(intent, 101);
                break;
            case R.id.begin_text:
            case R.id.end_text:
                // One handler serves both rows; the flag decides which field the picked minutes
                // replace.
                final boolean begin = v.getId() == R.id.begin_text;
                int minutes = begin ? beginMinutes : endMinutes;
                TimeUtils.pickMinutesOfDay(context, minutes, new TimeUtils.MinutesListener() {
                    @Override
                    public void onMinutes(int picked) {
                        if (begin) {
                            beginMinutes = picked;
                        } else {
                            endMinutes = picked;
                        }
                        showCycle();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed week choice with data replaces the mask; the extra falls back to the
        // current one.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            week = data.getIntExtra("Week", week);
            showCycle();
        }
    }

    private void save() {
        String password = passwordEdit.getText().toString().trim();
        // Exactly six digits are required, so "12345" and "12a456" are both refused.
        if (password.length() != 6 || !TextUtils.isDigitsOnly(password)) {
            ToastUtils.showToastResId(context, R.string.text_password_six_digits);
            return;
        }
        int amount = 0;
        // A cycle needs no amount; the other kinds need a positive one, and unparsable text
        // becomes 0 and is refused.
        if (type != DoorLockTempPasswordType.CYCLE) {
            try {
                amount = Integer.parseInt(amountEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                ToastUtils.showToastResId(context, R.string.text_illegal_input);
                return;
            }
        }
        // Seconds since the epoch, used as the start of the counted kinds.
        long now = System.currentTimeMillis() / 1000;
        long begin = now, end = now;
        int count = 0;
        int days = 0;
        switch (type) {
            case COUNT_TIME:
                // A counted password keeps begin and end at now and carries only its count.
                count = amount;
                break;
            case LIMITED:
                // Hours become seconds from now, so 2 gives now + 7200; the long literal keeps the
                // product from overflowing int.
                end = now + amount * 3600L;
                break;
            case TIME:
                // Days become seconds from now, so 3 gives now + 259200.
                end = now + amount * 86400L;
                break;
            default:
                // A cycle carries the week mask in days and switches begin and end from epoch
                // seconds to minutes of the day, for example 480 and 1200.
                days = week;
                begin = beginMinutes;
                end = endMinutes;
                break;
        }
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_saving), true);
        handler.postDelayed(timeoutTask, 10 * 1000);
        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockTempPwdSet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId,
                ActionFullType.INSERT, new DoorLockTempPassword(0, type, password, count, days, begin, end));
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any answer stops the timeout and the HUD, success or failure.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        if ("fromDeviceDoorLockTempPwdSetOk".equals(intent.getAction())) {
            ToastUtils.showToastResId(context, R.string.text_setting_success);
            // RESULT_OK tells the caller a password was added.
            setResult(RESULT_OK);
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
