/*
 * Edits one time condition of the scene held in GlobalData, either a timer (one time of day) or a
 * valid time (a begin to end period). onCreate picks the mode, initView fills the pickers and the
 * seven week checkboxes from defaults or from GlobalData.editConInfo, and the toolbar's right
 * button runs save. save packs the checked days into a bit mask and validates it. It then either
 * appends a new ConditionInfo to the macro's triggers (timer) or additions (valid time), or writes
 * the fields back into the edited condition. The caller learns the outcome from the result code:
 * 11 after saving, 12 after a confirmed delete, which this screen does not carry out itself.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ConditionDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;

/**
 * Sets a time condition of the scene being edited: a timer (a time of day, a trigger) or a valid
 * time (a period of the day, a limit), each on chosen week days. Extras: "isAddNew" and, when
 * adding, "conDev" (its type says timer or valid time); when editing GlobalData.editConInfo is
 * changed in place. Result 11 = saved, 12 = delete the edited condition.
 */
public class TimeConditionSetActivity extends BaseActivity {

    /**
     * True when the extra is absent, so a plain launch creates a new condition.
     */
    private boolean isAddNew;
    private boolean isTimer;
    private TimePicker beginPicker, endPicker;
    private final CheckBox[] weekChecks = new CheckBox[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_condition_set);
        isAddNew = getIntent().getBooleanExtra("isAddNew", true);
        if (isAddNew) {
            ConditionDevInfo conDev = getIntent().getParcelableExtra("conDev");
            // A missing conDev, or any type other than VALID_TIME, is treated as a timer.
            isTimer = conDev == null || conDev.type != ConditionDevType.VALID_TIME;
        } else {
            // Editing depends on GlobalData.editConInfo being set before launch; its own type
            // decides the mode.
            isTimer = GlobalData.editConInfo.mType == ConditionType.TIMER;
        }
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        toolbar.setMainTitle(isTimer ? R.string.text_timing : R.string.text_valid_time);
        beginPicker = (TimePicker) findViewById(R.id.begin_time_picker);
        endPicker = (TimePicker) findViewById(R.id.end_time_picker);
        TextView endTitle = (TextView) findViewById(R.id.end_time_title);
        beginPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        // A timer holds only one time, so the end picker and its title are hidden for it.
        endPicker.setVisibility(isTimer ? View.GONE : View.VISIBLE);
        endTitle.setVisibility(isTimer ? View.GONE : View.VISIBLE);
        int[] weekIds = {R.id.week_mon, R.id.week_tue, R.id.week_wed, R.id.week_thu, R.id.week_fri,
                R.id.week_sat, R.id.week_sun};
        // Bit i of the mask belongs to weekIds[i], Monday at bit 0 through Sunday at bit 6; a new
        // condition starts at 0x7f, all seven days checked, and an mWeek of 0x1f checks Monday to
        // Friday.
        int week = isAddNew ? 0x7f : GlobalData.editConInfo.mWeek;
        for (int i = 0; i < weekIds.length; i++) {
            weekChecks[i] = (CheckBox) findViewById(weekIds[i]);
            weekChecks[i].setChecked((week & (1 << i)) != 0);
        }
        // Times are minutes since midnight: a new condition defaults to 480 (08:00) and 1080
        // (18:00); an edited timer reads mTime, a valid time mBegin.
        int begin = isAddNew ? 8 * 60 : (isTimer ? GlobalData.editConInfo.mTime : GlobalData.editConInfo.mBegin);
        // The end picker is filled even for a timer, where it stays hidden and its value is never
        // stored.
        int end = isAddNew ? 18 * 60 : GlobalData.editConInfo.mEnd;
        setPicker(beginPicker, begin);
        setPicker(endPicker, end);
        Button delButton = (Button) findViewById(R.id.bnt_del);
        delButton.setVisibility(isAddNew ? View.GONE : View.VISIBLE);
        // The delete button is hidden for a new condition, so onClick's delete path is only
        // reachable when editing.
        delButton.setOnClickListener(this);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static void setPicker(TimePicker picker, int minute) {
        picker.setCurrentHour(minute / 60 % 24);
        picker.setCurrentMinute(minute % 60);
    }

    @SuppressWarnings("deprecation")
    private static int pickerMinute(TimePicker picker) {
        // Inverse of setPicker, giving 0 to 1439 minutes since midnight.
        return picker.getCurrentHour() * 60 + picker.getCurrentMinute();
    }

    private void save() {
        // Rebuilds the week mask in the same bit order initView used to check the boxes.
        int week = 0;
        for (int i = 0; i < weekChecks.length; i++) {
            if (weekChecks[i].isChecked()) {
                week |= 1 << i;
            }
        }
        // At least one day must be chosen; an empty mask is refused before anything is stored.
        if (week == 0) {
            ToastUtils.showToastResId(context, R.string.text_please_choose_week);
            return;
        }
        int begin = pickerMinute(beginPicker);
        // The end picker is read in both modes but only a valid time uses it.
        int end = pickerMinute(endPicker);
        // A valid time with equal begin and end is refused; a begin later than the end passes this
        // check.
        if (!isTimer && begin == end) {
            ToastUtils.showToastResId(context, R.string.text_time_set_error);
            return;
        }
        if (isAddNew) {
            if (isTimer) {
                // A new timer stores its time in the fifth argument, while a new valid time stores
                // begin and end in the seventh and eighth, leaving the others zero.
                GlobalData.macroFullInfo.mTriggers.add(new ConditionInfo(ConditionType.TIMER, "", 0, "", begin,
                        week, 0, 0, 0, 0, SecurityModeType.NONE));
            } else {
                GlobalData.macroFullInfo.mAdditions.add(new ConditionInfo(ConditionType.VALID_TIME, "", 0, "", 0,
                        week, begin, end, 0, 0, SecurityModeType.NONE));
            }
        } else {
            // Editing changes the shared object in place, so the caller sees the new values
            // without any extra data.
            GlobalData.editConInfo.mWeek = week;
            if (isTimer) {
                GlobalData.editConInfo.mTime = begin;
            } else {
                GlobalData.editConInfo.mBegin = begin;
                GlobalData.editConInfo.mEnd = end;
            }
        }
        // Result 11 tells the caller the condition was added or changed.
        setResult(11);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bnt_del) {
            DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            // Result 12 only asks the caller to remove the edited condition.
                            setResult(12);
                            finish();
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
        }
    }
}
