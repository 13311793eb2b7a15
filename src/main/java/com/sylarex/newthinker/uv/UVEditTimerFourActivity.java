/*
 * Creates or edits one timer for the current plug device. When started with the isEdit extra, the
 * screen loads an existing timer from GlobalData.editPlugTimerInfo. An admin picks the start time,
 * delay minutes and repeat days, and saveTimer packs them into a PlugTimerInfo and sends an add or
 * change action through GlobalData.soLib.plugHandle; the delete button sends a delete action the
 * same way. Results come back as broadcasts handled in onMyReceive, which closes the screen on
 * success. The hour, minute, delay and week fields are shared by the pickers, the labels and
 * saveTimer, so whatever a picker last set is what gets sent.
 */
package com.sylarex.newthinker.uv;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.listener.OnDeviceCommandListener;
import com.sylarex.newthinker.slave.doorlock.authorizepassword.WeekDayChooseAty;
import com.sylarex.newthinker.utils.EmojiUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.UVDelayTimeChooseDialog;
import com.gl.PlugCtrlState;
import com.gl.PlugTimerAction;
import com.gl.PlugTimerActionInfo;
import com.gl.PlugTimerInfo;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class UVEditTimerFourActivity extends BaseActivity implements OnDeviceCommandListener {
    private boolean isAdmin = false;
    /**
     * True when the caller passed the isEdit extra; it decides between add and change in saveTimer
     * and whether initData loads the existing timer.
     */
    private boolean isEdit = false;
    private String timerName;
    /**
     * Stays 0 for a new timer; in edit mode initData copies the id from the shared timer so the
     * change action targets it.
     */
    private int timerId;
    /**
     * Delay in minutes; a new timer starts at 30, and saveTimer multiplies it by 60 before
     * sending.
     */
    private int delayMinutes = 30;
    /**
     * Start time in minutes after midnight; initView splits it into hour and minute, so 450
     * becomes 07 : 30, and a new timer shows 00 : 00.
     */
    private int timerTime = 0;
    private int hour = 0;
    private int minute = 0;
    /**
     * Repeat-day byte from the timer or from WeekDayChooseAty; 0 means the timer runs once.
     */
    private int week;

    private EditText nameInput;
    private ImageView cancelImage;
    private CardView timeLayout;
    private CardView durationLayout;
    private CardView repeatLayout;
    private TextView timeText;
    private TextView delayText;
    private TextView repeatText;
    private CommonToolbar toolbar;

    /**
     * Byte budget for the timer name, enforced while typing (UTF-8 bytes) and again in saveTimer.
     */
    private int maxNameBytes = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uv_edit_four_timing);
        // Read before initView, which branches on this flag to load existing data and set the
        // title.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Read before initView, because initView only attaches click listeners and shows the save
        // action when this is true.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        Log.e("EditTimerFourActivity", "onCreate: isAdmin = " + isAdmin);
        IntentFilter filter = new IntentFilter();
        filter.addAction("onPlugTimerActionResponseOk");
        filter.addAction("onPlugTimerActionResponseFail");
        filter.addAction("onPlugTimerActionResponseFull");
        // Registers the three timer-action results that onMyReceive handles, whether they answer a
        // save or a delete.
        setBroadcastRegister(filter);
        initView();
        initTitleBar(toolbar);
    }

    /**
     * Checks the admin flag, a non-empty name and the byte limit, then builds and sends the timer;
     * each failed check shows a toast and sends nothing.
     */
    private void saveTimer() {
        if (!isAdmin) {
            ToastUtils.showToastText(context, getString(R.string.text_no_authority));
            return;
        }
        timerName = this.nameInput.getText().toString();
        if (timerName.length() == 0) {
            ToastUtils.showToastResId(this.context, R.string.dialog_input_name_error);
            return;
        }
        // The byte count decides here, not the character count: eight three-byte characters make
        // 24 bytes and pass, and a ninth makes 27 and is rejected.
        if (timerName.getBytes().length > maxNameBytes) {
            ToastUtils.showToastResId(this.context, R.string.text_number_limit);
            return;
        }
        // The delay is sent in seconds, so 30 minutes become "1800"; the string is only "0" when
        // delayMinutes is 0.
        String time = String.valueOf(this.delayMinutes * 60);
        PlugTimerAction action;
        int hasDelay = 0;
        PlugTimerInfo plugTimerInfo = null;
        //延时时长
        int delayTime = 0;
        //如果延时时间不为0时
        if (time != null && !time.equals("") && !time.equals("0")) {
            //如果延时时长存在
            hasDelay = 1;
            //延时时长
            delayTime = Integer.parseInt(time);
        }
        //创建定时自定义状态
        final PlugCtrlState ctrlState = new PlugCtrlState(true, false, false, false, true, false, false, false);
        //如果是编辑定时状态
        if (isEdit) {
            //创建修改定时动作
            plugTimerInfo = new PlugTimerInfo((byte) this.timerId, GlobalData.editPlugTimerInfo.mTimerOrder, (byte) 1, ctrlState, (byte) this.week, (byte) hasDelay, timerName, this.hour * 60 + this.minute, delayTime);
            // Edit mode keeps the stored timer order; the third argument, the on/off byte in the
            // list screen's constructor call, is 1, so a saved timer is always switched on. The
            // start time is packed as hour * 60 + minute, so 7:30 gives 450.
            Log.e("EditTimerFourActivity", "saveTimingAction: plugTimerInfo = " + new Gson().toJson(plugTimerInfo));
            action = PlugTimerAction.PLUG_TIMER_ACTION_CHANGE;
        } else {
            //创建新增定时动作
            plugTimerInfo = new PlugTimerInfo((byte) this.timerId, (byte) 0, (byte) 1, ctrlState, (byte) this.week, (byte) hasDelay, timerName, this.hour * 60 + this.minute, delayTime);
            Log.e("EditTimerFourActivity", "saveTimingAction: plugTimerInfo = " + new Gson().toJson(plugTimerInfo));
            action = PlugTimerAction.PLUG_TIMER_ACTION_ADD;
        }
        //创建定时动作对象
        PlugTimerActionInfo plugTimerActionInfo = new PlugTimerActionInfo(action, plugTimerInfo);
        //发送定时动作
        if (GlobalData.soLib.plugHandle.plugTimerAction(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, plugTimerActionInfo) == 0) {
            finish();
        }
    }

    @Override
    public void onDeviceChosen(String h, String m, String s) {
        //定时小时
        this.hour = Integer.valueOf(h);
        //定时分钟
        this.minute = Integer.valueOf(m);
        //时间显示
        h = String.format(Locale.ENGLISH, "%02d", hour);
        m = String.format(Locale.ENGLISH, "%02d", minute);
        //定时时间显示
        this.timeText.setText(h + " : " + m);
    }

    @Override
    public void onDeviceDetailChosen(String h, String m, String s, String week) {
    }

    /**
     * 设置定时相关信息
     */
    public void initData() {
        //定时id
        this.timerId = GlobalData.editPlugTimerInfo.mTimerId;
        //定时名字
        this.timerName = GlobalData.editPlugTimerInfo.mTimerName;
        //定时延时时长
        int time = GlobalData.editPlugTimerInfo.mTimerDelayTime;
        // The stored delay is in seconds. Whole minutes come back exactly, so 1800 gives 30. A
        // leftover under a minute is dropped, so 90 gives 1.
        this.delayMinutes = time / 60;
        //定时生效日期
        this.week = GlobalData.editPlugTimerInfo.mTimerWeek;
        //时间定时时间
        this.timerTime = GlobalData.editPlugTimerInfo.mTimerTime;
        this.nameInput.setText(this.timerName);
        // Puts the cursor after the loaded name so further typing appends to it.
        this.nameInput.setSelection(this.timerName.length());
    }

    @Override
    public void initView() {
        this.toolbar = (CommonToolbar) findViewById(R.id.title_bar);
        this.nameInput = (EditText) findViewById(R.id.editTimerName);
        this.cancelImage = (ImageView) findViewById(R.id.img_cancel_input);
        this.timeLayout = (CardView) findViewById(R.id.action_time_layout);
        this.durationLayout = (CardView) findViewById(R.id.action_duration_layout);
        this.repeatLayout = (CardView) findViewById(R.id.repeat_layout);
        this.timeText = (TextView) findViewById(R.id.tv_time_detail);
        this.delayText = (TextView) findViewById(R.id.tv_delay_time_detail);
        this.repeatText = (TextView) findViewById(R.id.tv_repeatdays);
        if (!this.isAdmin) {
            this.toolbar.setRightTextVisible(false);
            this.nameInput.setEnabled(false);
            findViewById(R.id.del_btn).setVisibility(View.GONE);
        } else {
            this.toolbar.setRightTextVisible(true);
            this.cancelImage.setOnClickListener(this);
            this.timeLayout.setOnClickListener(this);
            this.durationLayout.setOnClickListener(this);
            this.repeatLayout.setOnClickListener(this);
            findViewById(R.id.del_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.del_btn).setOnClickListener(this);
        }
        this.toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                saveTimer();
            }
        });

        // The emoji filters from EmojiUtils are set on the field before the byte-limit watcher is
        // added.
        this.nameInput.setFilters(EmojiUtils.createEmojiFilters(context));
        this.nameInput.addTextChangedListener(new TextWatcher() {
            int currStart;
            int currEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int i;
                try {
                    int length = editable.getBytes("UTF-8").length;
                    i = maxNameBytes - length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If the encoding is unavailable, the remaining budget counts as 0, which
                    // never triggers trimming.
                    i = 0;
                }
                currStart = nameInput.getSelectionStart();
                currEnd = nameInput.getSelectionEnd();
                if (i < 0) {
                    if (currStart > 0) {
                        ToastUtils.showToastResId(context, R.string.text_outof_limit);
                        s.delete(currStart - 1, currEnd);
                        nameInput.setText(s);
                        // Moves the cursor to the end, so a repeated pass trims from the end of
                        // the name.
                        nameInput.setSelection(s.length());
                    }
                }
            }
        });
        //如果是编辑定时
        if (this.isEdit) {
            this.toolbar.setMainTitle(R.string.text_change_timing);
            // initData must run before the lines below, which turn timerTime, delayMinutes and
            // week into the labels.
            initData();
            findViewById(R.id.del_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.del_btn).setVisibility(View.GONE);
        }
        // Splits minutes after midnight into hour and minute; 450 gives 7 and 30.
        this.hour = this.timerTime / 60;
        this.minute = this.timerTime % 60;
        String h = String.format(Locale.ENGLISH, "%02d", this.hour);
        String m = String.format(Locale.ENGLISH, "%02d", this.minute);

        this.timeText.setText(h + " : " + m);
        this.delayText.setText(this.delayMinutes + getResources().getString(R.string.text_minute_unit));
        // A zero week byte is shown as one-time; any other value is described day by day.
        if (this.week == 0) {
            this.repeatText.setText(R.string.text_one_time);
        } else {
            repeatText.setText(TimeUtils.describeRepeatDaysSpaced((byte) this.week, this.context));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the repeat picker started in onClick; a cancelled picker leaves
        // week unchanged.
        if ((requestCode == 101) && (resultCode == Activity.RESULT_OK)) {
            week = ((byte) data.getIntExtra("Week", 0x0));
            if (week == 0x0) {
                //不重复
                repeatText.setText(R.string.text_one_time);
            } else {
                //重复
                repeatText.setText(TimeUtils.describeRepeatDaysSpaced((byte) week, context));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.img_cancel_input:
                this.nameInput.setText("");
                break;
            //时间选择框
            case R.id.action_time_layout:
                // The picker opens at the current hour and minute in 24-hour mode, and its
                // callback updates the same fields that saveTimer sends.
                new TimePickerDialog(UVEditTimerFourActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        //定时小时
                        UVEditTimerFourActivity.this.hour = hour;
                        //定时分钟
                        UVEditTimerFourActivity.this.minute = minute;
                        //时间显示
                        String h = String.format(Locale.ENGLISH, "%02d", hour);
                        String m = String.format(Locale.ENGLISH, "%02d", minute);
                        //定时时间显示
                        timeText.setText(h + " : " + m);
                    }
                }, hour, minute, true).show();
                break;
            case R.id.action_duration_layout:
                //持续时间选择框
                UVDelayTimeChooseDialog dialog = new UVDelayTimeChooseDialog(context, new UVDelayTimeChooseDialog.OnStartListener() {
                    @Override
                    public void onStart(int min) {
                        delayMinutes = min;
                        delayText.setText(min + context.getString(R.string.text_minute_unit));
                    }
                });
                dialog.showDialog();
                // Preselects the list entry from the current delay: 30 minutes gives item 5.
                dialog.setSelectItem(delayMinutes / 5 - 1);
                break;
            case R.id.repeat_layout:
                //定时生效日期选择
                Intent intent = new Intent(context, WeekDayChooseAty.class);
                intent.putExtra("Week", week);
                // The result comes back in onActivityResult under code 101 with the chosen week
                // byte.
                startActivityForResult(intent, 101);
                break;
            case R.id.del_btn:
                //创建删除定时动作对象
                PlugTimerActionInfo plugTimerActionInfo = new PlugTimerActionInfo(PlugTimerAction.PLUG_TIMER_ACTION_DEL, GlobalData.editPlugTimerInfo);
                //发送删除定时动作
                GlobalData.soLib.plugHandle.plugTimerAction(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, plugTimerActionInfo);
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        String action = intent.getAction();
        switch (action) {
            case "onPlugTimerActionResponseOk":
                //创建显示提示对话框
                ToastUtils.showToastResId(context, R.string.text_operate_success);
                finish();
                break;
            case "onPlugTimerActionResponseFail":
                //创建显示提示对话框
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
            case "onPlugTimerActionResponseFull":
                //定时个数已达到上限
                ToastUtils.showToastResId(context, R.string.text_timing_full);
                break;
        }
    }
}
