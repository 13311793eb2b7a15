/*
 * Edits one alarm, or builds a new one when none is passed in, then sends it to the alarm
 * presenter to be updated or deleted. onCreate binds the views and calls setupView, which fills
 * the form and decodes the stored repeat string into two matching weekday stores, weekSelected and
 * weekInfo. The repeat and song rows open picker activities. Their results come back through
 * onActivityResult, which rewrites those stores or the alarm's song. The toolbar's right button
 * runs collectAlarm to write the form back into the same alarm object, then saves it and closes.
 * The delete button removes the alarm by id.
 */
package com.sylarex.newthinker.jdplay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.WeekSelectedInfo;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.judian.support.jdplay.entity.AlarmEntity;
import com.judian.support.jdplay.sdk.JdAlarmContract;
import com.judian.support.jdplay.sdk.JdAlarmPresenter;
import com.npzhijialianhe.thksmart.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JdPlayEditAlarmActivity extends BaseActivity implements
        JdAlarmContract.View{


    private CommonToolbar toolbar;
    private TimePicker timePicker;
    private TextView repeatText, songText;
    private EditText nameEdit;
    private Button deleteButton;
    private JdAlarmContract.Presenter presenter;
    /**
     * The alarm being edited. It comes from the "Alarm" extra or is created in setupView, and
     * collectAlarm changes this same instance before it is sent.
     */
    private AlarmEntity alarm;
    /**
     * Seven day flags, Monday at index 0 through Sunday at index 6. This array goes to the week
     * picker and comes back from it.
     */
    private boolean[] weekSelected;
    /**
     * The same seven flags as weekSelected, as named fields. updateRepeatText and collectAlarm
     * read only this store, so the two must be kept in step.
     */
    private WeekSelectedInfo weekInfo;
    private CustomAlertDialog.Builder dialogBuilder;
    /**
     * Repeat mask built in collectAlarm, one bit per day, from Monday at 0x40 down to Sunday at
     * 0x1. It starts at 0, and setupView does not load the stored repeat into it.
     */
    private int repeatBits = 0;

    /**
     * Fills the form from alarm. With no alarm passed in, it first creates one for the current
     * moment: type "relative", date and time from the clock, and an id made from the epoch
     * milliseconds as text. An alarm passed in needs a non-null event and, when its time is set, a
     * time with at least hour and minute parts.
     */
    private void setupView() {
        if(this.alarm == null){
            Calendar calendar = Calendar.getInstance();
            this.alarm = new AlarmEntity();
            this.alarm.setAlarmType(1);
            this.alarm.setType("relative");
            this.alarm.setEffect(1);
            this.alarm.setTime(new SimpleDateFormat("HH:mm:ss").format(calendar.getTime()));
            this.alarm.setDate(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            this.alarm.setId(new Date().getTime() + "");
            this.alarm.setAlarmName("");
            this.alarm.setEvent("");
        }
        nameEdit.setText(this.alarm.getEvent());
        nameEdit.setSelection(this.alarm.getEvent().length());
        this.songText.setText(this.alarm.getAlarmName());
        if(!TextUtils.isEmpty(this.alarm.getTime())){
            // The time is split on colons, so "07:30:00" gives hour 7 and minute 30; the seconds
            // part is ignored.
            String[] times = this.alarm.getTime().split(":");
            timePicker.setCurrentHour(Integer.valueOf(times[0]));
            timePicker.setCurrentMinute(Integer.valueOf(times[1]));
        }
        if(!TextUtils.isEmpty(this.alarm.getRepeat())){
            // The repeat string is read in base 2, so "00001000100" is 68, which sets Monday
            // (0x40) and Friday (0x4).
            this.applyRepeatBits(Integer.valueOf(Integer.parseInt(this.alarm.getRepeat(),2)));
        }
        updateRepeatText();
    }

    /**
     * Copies the form into alarm and returns that same object. The edit text becomes the event.
     * The picker gives a zero-padded time with seconds fixed at 00, so hour 7 and minute 5 become
     * "07:05:00". The selected days are then gathered into repeatBits and stored as an 11-digit
     * binary string.
     */
    private AlarmEntity collectAlarm() {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String time = decimalFormat.format(timePicker.getCurrentHour()) + ":" + decimalFormat.format(timePicker.getCurrentMinute()) + ":00";
        this.alarm.setAlarmType(1);
        this.alarm.setEvent(nameEdit.getText().toString());
        this.alarm.setTime(time);
        String repetbits = Integer.toBinaryString(this.repeatBits);
        while (repetbits.length()<11){
            repetbits = "0" + repetbits;
        }
        // Each selected day XORs its bit into repeatBits. Starting from 0 this sets the bit, so
        // Monday and Friday give 0x40 ^ 0x4 = 68.
        if(this.weekInfo.isMondaySelected){
            this.repeatBits = this.repeatBits ^ 0x40;
        }
        if(this.weekInfo.isTuesdaySelected){
            this.repeatBits = this.repeatBits ^ 0x20;
        }
        if(this.weekInfo.isWednesdaySelected){
            this.repeatBits = this.repeatBits ^ 0x10;
        }
        if(this.weekInfo.isThursdaySelected){
            this.repeatBits = this.repeatBits ^ 0x8;
        }
        if(this.weekInfo.isFridaySelected){
            this.repeatBits = this.repeatBits ^ 0x4;
        }
        if(this.weekInfo.isSaturdaySelected){
            this.repeatBits = this.repeatBits ^ 0x2;
        }
        if(this.weekInfo.isSundaySelected){
            this.repeatBits = this.repeatBits ^ 0x1;
        }
        // type is "repeat" when some day is set; with no day it is "relative".
        if(this.repeatBits>0){
            this.alarm.setType("repeat");
        }else{
            this.alarm.setType("relative");
        }
        // Padded on the left with zeros to 11 digits, so 68, which is "1000100", is stored as
        // "00001000100".
        repetbits = Integer.toBinaryString(this.repeatBits);
        while (repetbits.length()<11){
            repetbits = "0" + repetbits;
        }
        this.alarm.setRepeat(repetbits);
        return this.alarm;
    }

    /**
     * Chooses the label for the repeat row from weekInfo. Named patterns are tested first: no day,
     * all seven days, Monday to Friday only, and Saturday and Sunday only. Any other set is listed
     * as short day names in week order, joined by commas.
     */
    private void updateRepeatText() {
        if(!weekInfo.isMondaySelected&&!weekInfo.isTuesdaySelected&&!weekInfo.isWednesdaySelected&&
                !weekInfo.isThursdaySelected&&!weekInfo.isFridaySelected&&!weekInfo.isSaturdaySelected&&
                !weekInfo.isSundaySelected){
            this.repeatText.setText(R.string.timer_today_tomorrow);
        }else if(weekInfo.isMondaySelected&&weekInfo.isTuesdaySelected&&weekInfo.isWednesdaySelected&&
                weekInfo.isThursdaySelected&&weekInfo.isFridaySelected&&weekInfo.isSaturdaySelected&&
                weekInfo.isSundaySelected){
            this.repeatText.setText(R.string.text_every_day);
        }else if(weekInfo.isMondaySelected&&weekInfo.isTuesdaySelected&&weekInfo.isWednesdaySelected&&
                weekInfo.isThursdaySelected&&weekInfo.isFridaySelected&&!weekInfo.isSaturdaySelected&&!weekInfo.isSundaySelected){
            this.repeatText.setText(R.string.text_work_day);
        }else if(!weekInfo.isMondaySelected&&!weekInfo.isTuesdaySelected&&!weekInfo.isWednesdaySelected&&
                !weekInfo.isThursdaySelected&&!weekInfo.isFridaySelected&&weekInfo.isSaturdaySelected&&
                weekInfo.isSundaySelected){
            this.repeatText.setText(R.string.text_weekend);
        }else if(!weekInfo.isMondaySelected&&!weekInfo.isTuesdaySelected&&!weekInfo.isWednesdaySelected&&
                !weekInfo.isThursdaySelected&&!weekInfo.isFridaySelected&&!weekInfo.isSaturdaySelected&&
                !weekInfo.isSundaySelected){
            this.repeatText.setText(R.string.text_one_time);
        }else{
            StringBuffer sb = new StringBuffer();
            if(weekInfo.isMondaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_mon));
                sb.append(",");
            }
            if(weekInfo.isTuesdaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_tues));
                sb.append(",");
            }
            if(weekInfo.isWednesdaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_wed));
                sb.append(",");
            }
            if(weekInfo.isThursdaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_thur));
                sb.append(",");
            }
            if(weekInfo.isFridaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_fri));
                sb.append(",");
            }
            if(weekInfo.isSaturdaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_sat));
                sb.append(",");
            }
            if(weekInfo.isSundaySelected){
                sb.append(this.context.getResources().getString(R.string.text_dot_sun));
            }
            // Every day except Sunday appends a comma after its name, so the last comma is cut
            // when Sunday is not chosen. For example, Tuesday and Thursday give the Tuesday name,
            // one comma, then the Thursday name.
            if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ','){
                sb.setLength(sb.length() - 1);
            }
            this.repeatText.setText(sb.toString());
        }
    }

    /**
     * Sets the weekInfo flag and the matching weekSelected slot for each bit in dayBits, from
     * Monday (0x40, index 0) down to Sunday (0x1, index 6). It only turns flags on, so it relies
     * on both stores starting all false, as they do when setupView runs from onCreate.
     */
    private void applyRepeatBits(Integer dayBits) {
        if((dayBits & 0x40) > 0){
            this.weekInfo.isMondaySelected = true;
            this.weekSelected[0] = true;
        }
        if((dayBits & 0x20) > 0){
            this.weekInfo.isTuesdaySelected = true;
            this.weekSelected[1] = true;
        }
        if((dayBits & 0x10) > 0){
            this.weekInfo.isWednesdaySelected = true;
            this.weekSelected[2] = true;
        }
        if((dayBits & 0x8) > 0){
            this.weekInfo.isThursdaySelected = true;
            this.weekSelected[3] = true;
        }
        if((dayBits & 0x4) > 0){
            this.weekInfo.isFridaySelected = true;
            this.weekSelected[4] = true;
        }
        if((dayBits & 0x2) > 0){
            this.weekInfo.isSaturdaySelected = true;
            this.weekSelected[5] = true;
        }
        if((dayBits & 0x1) > 0){
            this.weekInfo.isSundaySelected = true;
            this.weekSelected[6] = true;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views and both day stores are created before setupView runs at the end, because
        // setupView writes into all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_edit_alarm);
        // This is null when no alarm is passed in, and setupView then creates a new one.
        this.alarm = (AlarmEntity) getIntent().getSerializableExtra("Alarm");
        this.presenter = new JdAlarmPresenter(this, this);
        this.weekSelected = new boolean[7];
        toolbar = findViewById(com.wx.wheelview.R.id.title);
        this.deleteButton = (Button) findViewById(R.id.btn_del);
        this.deleteButton.setOnClickListener(this);
        findViewById(R.id.alarm_repeat).setOnClickListener(this);
        findViewById(R.id.alarm_song).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
        this.timePicker = findViewById(R.id.time_picker);
        timePicker.setIs24HourView(Boolean.TRUE);
        this.repeatText = findViewById(R.id.repeat_tv);
        this.songText = findViewById(R.id.song_tv);
        this.nameEdit = findViewById(R.id.name_tv);
        this.nameEdit.setOnClickListener(this);
        this.weekInfo = new WeekSelectedInfo();
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Save: the form is written into alarm before the update call. The screen then
                // returns RESULT_OK and closes at once, without waiting on the presenter's
                // callbacks, which are empty here.
                collectAlarm();
                presenter.updateAlarm(alarm);
                JdPlayEditAlarmActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        setupView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.name_tv:
                // The name row opens an input dialog seeded with the current name. An empty entry
                // shows a toast and keeps the old name.
                this.dialogBuilder = DialogUtils.createInputDialog(this.context, R.string.text_please_input_name,
                        nameEdit.getText().toString(), new OnDialogBtnClickListenerImp(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                String inputStr = dialogBuilder.getEditString();
                                if(TextUtils.isEmpty(inputStr)){
                                    ToastUtils.showToastResId(JdPlayEditAlarmActivity.this.context, R.string.text_name_no_empty);
                                }else{
                                    nameEdit.setText(inputStr);
                                    nameEdit.setSelection(inputStr.length());
                                }
                            }
                        }, null, true,
                        R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.btn_del:
                // Deletes by the alarm's id. For a new alarm this is the millisecond id made in
                // setupView.
                this.presenter.deleteAlarm(this.alarm.getId());
                this.setResult(RESULT_OK);
                finish();
                break;
            case R.id.alarm_repeat:
                Intent goIntent_week = new Intent(this.context, JdWeekCheckActivity.class);
                goIntent_week.putExtra("WeekSel", this.weekSelected);
                // Request 1101 sends the current day flags to the week picker; onActivityResult
                // handles the reply.
                startActivityForResult(goIntent_week, 1101);
                break;
            case R.id.alarm_song:
                Intent goIntent_song = new Intent(this.context, JdPlayAddAlarmSongActivity.class);
                startActivityForResult(goIntent_song, 1102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned array replaces weekSelected and is copied flag by flag into weekInfo,
        // Monday first, so both stores agree before the label is redrawn. repeatBits is not
        // touched until collectAlarm runs.
        if(requestCode == 1101 && resultCode == RESULT_OK){
            this.weekSelected = data.getBooleanArrayExtra("WeekSel");
            this.weekInfo.isMondaySelected = this.weekSelected[0];
            this.weekInfo.isTuesdaySelected = this.weekSelected[1];
            this.weekInfo.isWednesdaySelected = this.weekSelected[2];
            this.weekInfo.isThursdaySelected = this.weekSelected[3];
            this.weekInfo.isFridaySelected = this.weekSelected[4];
            this.weekInfo.isSaturdaySelected = this.weekSelected[5];
            this.weekInfo.isSundaySelected = this.weekSelected[6];
            updateRepeatText();
        }
        if(requestCode == 1102 && resultCode == RESULT_OK){
            String songUrl = data.getStringExtra("song_url");
            String songName = data.getStringExtra("song_name");
            // The song url and name go into the alarm now but reach the presenter only when the
            // alarm is saved.
            this.alarm.setUrl(songUrl);
            this.alarm.setAlarmName(songName);
            this.songText.setText(songName);
        }
    }

    @Override
    public void onLoadAlarmsSuccess(List<AlarmEntity> alarmEntities) {

    }

    @Override
    public void onSetAlarmSuccess(AlarmEntity alarmEntity) {

    }

    @Override
    public void onUpdateAlarmSuccess(AlarmEntity alarmEntity) {

    }

    @Override
    public void onDeleteAlarmSuccess(String s) {

    }

    @Override
    public void onOperationFail(int errorCode, String errMsg) {

    }

}
