/*
 * Shows one UV disinfection lamp and lets the user stop it or open its timing, records, settings
 * and reconfiguration screens. It reads the cached device state through
 * GlobalData.soLib.deviceHandle for GlobalData.editHost. initData then chooses one of three
 * layouts (idle, disinfecting or interrupted) and lays the offline notice over them. Broadcasts
 * registered in onCreate call initData again after control or state responses. onResume requests a
 * fresh state check. While the lamp reports ON, a Handler loop sends a state check request every
 * 10 seconds. The isUvOn flag makes initData start that loop only on entering ON and stop it on
 * leaving ON.
 */
package com.sylarex.newthinker.uv;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.SocketConfig;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.uv.bottomSheetDialogFragment.DisinFectionLampTimingBottomSheetDialogFragment;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.DonutProgress;
import com.sylarex.newthinker.view.SelectorImageView;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DevConnectState;
import com.gl.GlDevStateInfo;
import com.gl.PlugCtrlState;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;

import java.math.BigDecimal;
import java.util.Locale;

public class UVDisinfectionActivity extends BaseActivity {
    private CommonToolbar toolbar;
    private View initializationStateLayout;
    private View disinfectingStateLayout;
    private View disinfectingInterruptStateLayout;
    private ImageView disinfectionSwitchBtn;
    private DonutProgress progressBar;
    private TextView progressTv;
    private TextView timeLeftTv;
    private ImageView hasPeopleImgv;
    private Button cancelBtn;
    private Button earlyStopBtn;
    private TextView latestNoteTv;
    private TextView latestTimeTv;
    private TextView detailTv;
    private SelectorImageView timingBtn;
    private SelectorImageView recordBtn;
    private SelectorImageView moreSettingBtn;
    private Button reconfigBtn;

    /**
     * Last state snapshot read in initData; the progress and latest-disinfection helpers take it
     * as their argument.
     */
    private GlDevStateInfo stateInfo;

    /**
     * Posted 5 seconds after a stop command in onClick and removed in onMyReceive when a success
     * or failure broadcast arrives, so it only runs if no answer comes in time.
     */
    private RequestTimeoutTask operateTimeoutTask;
    /**
     * True while the last seen state was ON, which is also when the refresh loop is posted; it
     * keeps repeated ON states from posting a second loop.
     */
    private boolean isUvOn = false;
    private LinearLayout offlineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.fragment_single_disinfectionlamp);

        IntentFilter filter = new IntentFilter();
        filter.addAction("onPlugDelayResponse");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceStateCtrlOk");
        filter.addAction("deviceStateCtrlFail");
        filter.addAction("deviceInfoChange");
        setBroadcastRegister(filter);
        // initView must run before initData, because initData writes to the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh post so the self-reposting runnable stops requesting state
        // once the screen is gone.
        stopStateRefresh();
        isUvOn = false;
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Log.e("UVDisinfectionActivity", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "onPlugDelayResponse":
            case "thinkerSubStateOk":
            case "deviceStateCtrlOk":
                // All three success actions share this path: close the loading HUD, cancel the
                // pending timeout and re-read the device state to redraw.
                SimpleHUD.dismiss();
                handler.removeCallbacks(operateTimeoutTask);
                initData();
                break;
            case "deviceStateCtrlFail":
                // On failure the state is not re-read; only the HUD is closed, the timeout
                // cancelled and a toast shown.
                SimpleHUD.dismiss();
                handler.removeCallbacks(operateTimeoutTask);
                ToastUtils.showToastResId(context,R.string.text_operate_fail);
                break;
            case "deviceInfoChange":
                // The extra defaults to false, so a change broadcast without it counts as an
                // update and only refreshes the title.
                boolean isDelDev = intent.getBooleanExtra("isDevDel", false);
                if (isDelDev) {
                    // 设备删除了
                    finish();
                } else {
                    // 设备更新了
                    toolbar.setMainTitle(GlobalData.editHost.mName);
                }
                break;
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        // Created here so that it exists before any click can post it to the handler.
        operateTimeoutTask = new RequestTimeoutTask(context);
        initializationStateLayout = findViewById(R.id.InitializationStateLayout);
        disinfectingStateLayout = findViewById(R.id.DisinfectingStateLayout);
        disinfectingInterruptStateLayout = findViewById(R.id.DisinfectingInterupetStateLayout);
        offlineLayout = findViewById(R.id.offlineLayout);
        reconfigBtn = findViewById(R.id.reconfigBtn);
        detailTv = findViewById(R.id.detailTv);
        disinfectionSwitchBtn = findViewById(R.id.disinfectionSwitchBtn);
        disinfectionSwitchBtn.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        progressTv = findViewById(R.id.progressTv);
        hasPeopleImgv = findViewById(R.id.hasPeopleImgv);
        timeLeftTv = findViewById(R.id.diSinfectionTimeLeftTv);
        cancelBtn = findViewById(R.id.cancelBtn);
        earlyStopBtn = findViewById(R.id.earlyStopBtn);
        latestNoteTv = findViewById(R.id.lastestDiSinfectionNoteTv);
        latestTimeTv = findViewById(R.id.lastestDiSinfectionTimeTv);
        timingBtn = findViewById(R.id.timingBtn);
        recordBtn = findViewById(R.id.recordBtn);
        moreSettingBtn = findViewById(R.id.moreSettingBtn);
        timingBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        moreSettingBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        reconfigBtn.setOnClickListener(this);

        detailTv.setOnClickListener(this);
        earlyStopBtn.setOnClickListener(this);
        timingBtn.setImageResource(R.drawable.single_timing);
        recordBtn.setImageResource(R.drawable.single_message);
        moreSettingBtn.setImageResource(R.drawable.single_setting);
        disinfectionSwitchBtn.setImageResource(R.drawable.single_switch_btn);
        hasPeopleImgv.setImageResource(R.drawable.single_has_people);
    }

    public void initData() {
        // With no device selected nothing is drawn and the refresh loop is neither started nor
        // stopped.
        if (GlobalData.editHost == null) return;

        toolbar.setMainTitle(GlobalData.editHost.mName);

        stateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        // The offline layout is toggled on its own; the switch below still runs, so the UV layouts
        // underneath are set from the same snapshot.
        if (stateInfo.mState == DevConnectState.OFFLINE || stateInfo.mState == DevConnectState.NEED_BIND_AGAIN) {
            offlineLayout.setVisibility(View.VISIBLE);
            // 管理员可以重新配置设备
            if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
                reconfigBtn.setVisibility(View.VISIBLE);
            } else {
                reconfigBtn.setVisibility(View.GONE);
            }
        } else {
            offlineLayout.setVisibility(View.GONE);
        }

        Log.e("UVDisinfectionActivity", "setUVDisinfectionOffViews: stateInfo = " + new Gson().toJson(stateInfo));

        // ON shows progress and latest-time views, PAUSE shows only the interrupted layout, and
        // every other UV state falls back to the idle layout with the latest-time views.
        switch (stateInfo.mUvState) {
            case ON: {
                // The loop is started only on the transition into ON; later ON snapshots leave the
                // running loop alone.
                if (!isUvOn) {
                    // 开始循环获取灯状态
                    startStateRefresh();
                }
                isUvOn = true;

                disinfectingStateLayout.setVisibility(View.VISIBLE);
                initializationStateLayout.setVisibility(View.GONE);
                disinfectingInterruptStateLayout.setVisibility(View.GONE);
                updateDisinfectionProgress(stateInfo);
                updateLatestDisinfectionViews(stateInfo);
                break;
            }
            case PAUSE: {
                // Stopping only when isUvOn was set avoids removing a loop that was never posted.
                if (isUvOn) {
                    stopStateRefresh();
                }
                isUvOn = false;
                disinfectingStateLayout.setVisibility(View.GONE);
                initializationStateLayout.setVisibility(View.GONE);
                disinfectingInterruptStateLayout.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                if (isUvOn) {
                    stopStateRefresh();
                }
                isUvOn = false;
                disinfectingStateLayout.setVisibility(View.GONE);
                initializationStateLayout.setVisibility(View.VISIBLE);
                disinfectingInterruptStateLayout.setVisibility(View.GONE);
                updateLatestDisinfectionViews(stateInfo);
                break;
            }
        }
    }

    /**
     * 刷新最新的消毒时间
     */
    private void updateLatestDisinfectionViews(GlDevStateInfo info) {
        // mUvLastTime of 0 or 1 is handled here, but the check below then hides the time line and
        // overwrites the note for both values.
        if (info.mUvLastTime == 0) {
            latestTimeTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time), context.getString(R.string.text_undisinfect)));
            latestNoteTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time_note), context.getString(R.string.text_one_day)));
        }
        if (info.mUvLastTime == 1) {
            latestTimeTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time), context.getString(R.string.text_undisinfect)));
            latestNoteTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time_note), context.getString(R.string.text_one_day)));
        }

        // Values 0 and 1 both mean no disinfection has been recorded: the time line is hidden and
        // the note shows the not-disinfected text.
        if (info.mUvLastTime <= 1) {
            latestTimeTv.setVisibility(View.GONE);
            latestNoteTv.setText(R.string.text_undisinfect);
            return;
        }

        latestTimeTv.setVisibility(View.VISIBLE);
        // mUvLastTime is passed as a string; the interval below treats it as seconds since the
        // epoch, since it is subtracted from currentTimeMillis divided by 1000.
        String timeStr = TimeUtils.formatTimestamp(String.valueOf(info.mUvLastTime));
        latestTimeTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time), timeStr));
        // 显示最近消毒时间==> 几小时之前或几天之前....
        int intervalSecond = (int) (System.currentTimeMillis() / 1000 - info.mUvLastTime);
        int intervalMinute = intervalSecond / 60;

        StringBuffer showString = new StringBuffer();
        // Under 60 minutes the note shows only the just-now text, without the note format.
        if (intervalMinute < 60) {
            // 不到一小时
            showString.append(context.getString(com.npzhijialianhe.thksmart.R.string.text_just_now));
            latestNoteTv.setText(showString.toString());
        } else if (intervalMinute >= 60 && intervalMinute < 60 * 24) {
            // 小于一天
            showString.append(intervalMinute / 60);
            // Hours are truncated, with a half added only when more than 30 minutes remain: 150
            // minutes gives "2", 155 minutes gives "2.5".
            if (intervalMinute % 60 > 30) {
                showString.append(".5");
            }
            showString.append(context.getString(R.string.text_hour_unit));
            latestNoteTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time_note), showString.toString()));
        } else {
            // 一天以外
            showString.append(context.getString(R.string.text_one_day));
            latestNoteTv.setText(String.format(context.getString(R.string.text_latest_disinfection_time_note), showString.toString()));
        }
    }

    /**
     * 刷新设备反馈过来的消毒进度
     */
    private void updateDisinfectionProgress(GlDevStateInfo info) {
        float progress;
        // A total duration of 0 is shown as finished, at 100% with 0 minutes left, which also
        // avoids dividing by zero below.
        if (info.mUvAllDur == 0) {
            progress = 100;
            this.progressBar.setProgress(progress);
            progressTv.setText(String.valueOf(progress));
            int timeLeft = 0;
            timeLeftTv.setText(String.format(Locale.ENGLISH, context.getString(R.string.text_disinfecting_time_left), timeLeft));
        } else {
            // mUvAllDur is in minutes and mUvCurDur in seconds, hence the factor 60; for example
            // 600 s of a 30-minute run gives 600 / 1800 × 100 = 33.333…
            progress = ((float) info.mUvCurDur / (float) (info.mUvAllDur * 60)) * 100;
            // 保留一位小数
            BigDecimal b = new BigDecimal(progress);
            // Rounded half-up to one decimal, so 33.333… is shown as 33.3 both on the ring and in
            // the text.
            progress = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            this.progressBar.setProgress(progress);
            progressTv.setText(String.valueOf(progress));
            // 显示的分钟
            int timeLeft = ((info.mUvAllDur * 60) - info.mUvCurDur) / 60;

            // When less than a full minute remains (for example 1750 s of 1800), timeLeft is 0 and
            // the alternate text without a number is shown.
            if (timeLeft < 1) {
                timeLeftTv.setText(R.string.text_disinfecting_time_left2);
            } else {
                timeLeftTv.setText(String.format(Locale.ENGLISH, context.getString(R.string.text_disinfecting_time_left), timeLeft));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.earlyStopBtn:
            case R.id.cancelBtn: {
                // Both stop buttons send the same control state, with only the first flag set, to
                // the current device.
                PlugCtrlState ctrlState = new PlugCtrlState(true, false, false, false, false, false, false, false);
                GlobalData.soLib.plugHandle.plugCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ctrlState);
                SimpleHUD.showLoadingMessage(this.context, context.getString(R.string.text_operating), true);
                // If no control broadcast arrives within 5 seconds, the timeout task runs; a
                // response cancels it in onMyReceive.
                handler.postDelayed(operateTimeoutTask, 5 * 1000);
                break;
            }
            case R.id.timingBtn: {
                // 进入预约列表页面
                startActivity(new Intent(this.context, UVTimingListActivity.class));
                break;
            }
            case R.id.recordBtn: {
                // 进入工作记录表
                startActivity(new Intent(this.context, UVDeviceRecordsActivity.class));
                break;
            }
            case R.id.disinfectionSwitchBtn: {
                // 弹出定时开启设置，使用BottomSheetDialogFragment
                new DisinFectionLampTimingBottomSheetDialogFragment().show(this.context);
                break;
            }
            case R.id.moreSettingBtn:
            case R.id.detailTv: {
                // 进入更多设置界面
                Intent intent = new Intent(this.context, UVDisinfectionlampDetailActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.reconfigBtn: {
                Intent LightInfraredintent = new Intent();
                LightInfraredintent.setClass(this.context, SocketConfig.class);
                // The device type is passed as the enum ordinal, so the receiving screen must read
                // it as an int in the same enum order.
                LightInfraredintent.putExtra("devType", AddDevType.UVDisinfection.ordinal());
                this.context.startActivity(LightInfraredintent);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Shared by the refresh loop and the operation timeout; each removeCallbacks call targets only
     * its own runnable.
     */
    private Handler handler = new Handler();
    /**
     * Each run sends one state check request and then reposts itself 10 seconds later, so the loop
     * continues until stopStateRefresh removes the pending post.
     */
    private Runnable stateRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            startStateRefresh();
        }
    };

    /**
     * 开启灯光状态刷新
     */
    private void startStateRefresh() {
        // Called from initData on entering ON and from the runnable itself; the first request
        // therefore goes out 10 seconds after ON is seen, not immediately.
        handler.postDelayed(stateRefreshRunnable, 10 * 1000);
    }

    /**
     * 关闭灯光状态刷新
     */
    private void stopStateRefresh() {
        // Removes only a pending post; a request already sent is not cancelled.
        handler.removeCallbacks(stateRefreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh loop is not stopped on pause, so polling continues while the screen is in
        // the background.
        Log.e("UVDisinfectionActivity", "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("UVDisinfectionActivity", "onResume: ");

        // 每次返回页面都要重新获取设备状态，然后进行展示、
        if (GlobalData.editHost != null) {
            // The request goes out on every resume, including the first one after onCreate, so a
            // state check is requested even though initData has already drawn the cached state.
            GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
    }
}
