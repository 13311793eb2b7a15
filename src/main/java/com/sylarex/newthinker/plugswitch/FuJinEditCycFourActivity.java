/*
 * Loads the timer from the launch extras, shows it through refresh, and lets the user change the
 * days, start, end and final state in place while typing the two durations. Every change to a
 * shown field calls refresh, which is the only method that writes those texts. Days come back from
 * the week picker through onActivityResult with request 101. save checks the two durations, splits
 * the start and end minutes into hour and minute bytes, sets the result and finishes.
 */
package com.sylarex.newthinker.plugswitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.slave.doorlock.authorizepassword.WeekDayChooseAty;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Edits one cycle timer of a switch road: between a start and an end time of day, on the chosen
 * days, the road is switched on for "on" minutes and off for "off" minutes in turn, and left in
 * the final state afterwards. Extras in: DAY_OF_WEEK (byte), StartTime/EndTime (minutes of day),
 * mTimeO/mTimef (minutes), finalState (byte), SwitchId. Saving returns result 4 with DAY_OF_WEEK,
 * HOUR/MINUTE, chooseHourE/chooseMinuteE (bytes), mTimeO, mTimef, finalState and SwitchId.
 */
public class FuJinEditCycFourActivity extends BaseActivity {
    /**
     * Repeat days as the caller's byte; sent to the picker as an int and narrowed back to a byte
     * on return.
     */
    private byte week;
    /**
     * Minutes since midnight, for example 510 for 08:30; set from extras and from the time picker.
     */
    private int start, end;
    /**
     * 0 means off, any other value on; a tap always leaves it at 0 or 1.
     */
    private byte finalState;
    private int switchId;
    private TextView weekText, startText, endText, finalText;
    private EditText onEdit, offEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cycle_timer);
        // A launch without extras falls back to an empty Bundle, so every field takes its zero
        // default and both duration edits show "0".
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        week = extras.getByte("DAY_OF_WEEK");
        start = extras.getInt("StartTime");
        end = extras.getInt("EndTime");
        finalState = extras.getByte("finalState");
        // SwitchId wins when present; otherwise the "roads" extra is used, and 0 if neither was
        // sent.
        switchId = extras.getInt("SwitchId", extras.getInt("roads"));
        initView();
        // Must follow initView, because the two EditText fields are looked up there and are null
        // before it runs.
        onEdit.setText(String.valueOf(extras.getInt("mTimeO")));
        offEdit.setText(String.valueOf(extras.getInt("mTimef")));
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_control_recyle));
        toolbar.setRightTextVisible(true);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
        weekText = (TextView) findViewById(R.id.week_text);
        startText = (TextView) findViewById(R.id.begin_text);
        endText = (TextView) findViewById(R.id.end_text);
        finalText = (TextView) findViewById(R.id.final_state_text);
        onEdit = (EditText) findViewById(R.id.on_minutes_edit);
        offEdit = (EditText) findViewById(R.id.off_minutes_edit);
        // The start, end and final-state text views are themselves the tap targets; the days use
        // their whole row.
        for (int id : new int[]{R.id.week_layout, R.id.begin_text, R.id.end_text, R.id.final_state_text}) {
            findViewById(id).setOnClickListener(this);
        }
        refresh();
    }

    private void refresh() {
        weekText.setText(TimeUtils.describeRepeatDays(week, context));
        startText.setText(TimeUtils.formatMinutesAsClock(start));
        endText.setText(TimeUtils.formatMinutesAsClock(end));
        finalText.setText(finalState == 0 ? R.string.text_off : R.string.text_on);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week_layout:
                Intent intent = new Intent(context, WeekDayChooseAty.class);
                intent.putExtra("Week", (int) week);
                startActivityForResult(intent, 101);
                break;
            case R.id.begin_text:
            case R.id.end_text:
                // One branch serves both times; isStart is final so the listener can capture it
                // and write the matching field.
                final boolean isStart = v.getId() == R.id.begin_text;
                int minutes = isStart ? start : end;
                TimeUtils.pickMinutesOfDay(context, minutes, new TimeUtils.MinutesListener() {
                    @Override
                    public void onMinutes(int picked) {
                        if (isStart) {
                            start = picked;
                        } else {
                            end = picked;
                        }
                        refresh();
                    }
                });
                break;
            case R.id.final_state_text:
                // Any nonzero value, for example 3, becomes 0, and 0 becomes 1.
                finalState = (byte) (finalState == 0 ? 1 : 0);
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // If the result lacks "Week", the current days are kept.
            week = (byte) data.getIntExtra("Week", week);
            refresh();
        }
    }

    /**
     * Empty or non-numeric text gives -1, which save rejects just like zero or a negative number.
     */
    private static int minutesOf(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void save() {
        int on = minutesOf(onEdit), off = minutesOf(offEdit);
        // Both durations must be 1 to 32767 minutes; "0", "abc" or "40000" shows the illegal-input
        // toast and leaves the screen open.
        if (on <= 0 || off <= 0 || on > Short.MAX_VALUE || off > Short.MAX_VALUE) {
            ToastUtils.showToastResId(context, R.string.text_illegal_input);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putByte("DAY_OF_WEEK", week);
        // Start 510 gives HOUR 8 and MINUTE 30; a minute of the day keeps the hour at 23 or less,
        // so it fits in a byte.
        bundle.putByte("HOUR", (byte) (start / 60));
        bundle.putByte("MINUTE", (byte) (start % 60));
        bundle.putByte("chooseHourE", (byte) (end / 60));
        bundle.putByte("chooseMinuteE", (byte) (end % 60));
        bundle.putInt("mTimeO", on);
        bundle.putInt("mTimef", off);
        bundle.putByte("finalState", finalState);
        bundle.putInt("SwitchId", switchId);
        Intent data = new Intent();
        data.putExtras(bundle);
        // The caller receives result code 4, not RESULT_OK.
        setResult(4, data);
        finish();
    }
}
