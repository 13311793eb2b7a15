/*
 * Lists the timed notification rules of the host device being edited (GlobalData.editHost), lets
 * the home admin switch each rule on or off, and opens SlaveNotifyTimerActivity to add or edit a
 * rule. The list is refreshed from the device in three cases: onResume, pull-to-refresh and every
 * successful set each call toDeviceSlaveDurationNotifyGet. The "SlaveDurationNotifyGetOk"
 * broadcast then copies GlobalData.slaveNotificationList into notifyList and redraws. Toggling a
 * rule sends an UPDATE set request, shows a loading HUD and arms a 5-second timeout, which the
 * set-ok or set-fail broadcast cancels. The nested adapter turns each rule's week mask, value,
 * duration and time window into the text of its row.
 */
package com.sylarex.newthinker.slave;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.decoration.DividerItemDecoration;
import com.sylarex.newthinker.interfaceimp.GestureForwardListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.SlaveDurationNotify;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the current home, the edited host and the fetched list from GlobalData rather than from
 * intent extras, so onCreate dereferences GlobalData.currentHome and GlobalData.editHost directly.
 */
public class SlaveNotificationSetActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private CommonToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView timerListView;
    /**
     * Shared by reference with the adapter and only refilled in place (clear then addAll), so the
     * adapter keeps seeing the same list object.
     */
    private List<SlaveDurationNotify> notifyList = new ArrayList<>();
    private HeaderAndFooterWrapper wrapperAdapter;
    private NotificationAdapter adapter;
    private RequestTimeoutTask timeoutTask;
    /**
     * Set once in onCreate, before initView installs the tap handler that checks it; adding and
     * toggling a rule need it, but opening an existing rule for editing does not.
     */
    private boolean isAdmin = false;

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title_bar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        timerListView = (RecyclerView) findViewById(R.id.timer_list);

        toolbar.setRightImgVisible(false);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);

        adapter = new NotificationAdapter(context, notifyList);
        // Wraps the list adapter so a footer row can follow the items; no header is added, so the
        // adapter position of each item equals its index in notifyList.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        timerListView.setLayoutManager(new LinearLayoutManager(context));
        timerListView.addItemDecoration(new DividerItemDecoration(context, 1.0F, 0, context.getResources().getColor(R.color.theme_line_bg)));
        timerListView.setAdapter(wrapperAdapter);
        View footer = LayoutInflater.from(context).inflate(R.layout.slave_timer_add_footer, timerListView, false);
        // The footer works as the "add" row and its position equals notifyList.size(); for
        // example, with three rules the rows are 0 to 2 and the footer is 3.
        wrapperAdapter.addFootView(footer);

        refreshLayout.setOnRefreshListener(this);

        // A gesture detector resolves taps instead of per-view click listeners, so one handler
        // chooses between the footer, the body of a row and the row's switch.
        timerListView.addOnItemTouchListener(new GestureForwardListener(new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = timerListView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int position = timerListView.getChildAdapterPosition(view);
                    if (position == notifyList.size()) {
                        if (isAdmin) {
                            openNotifyEditor(position, false);
                        } else {
                            ToastUtils.showToastText(context, getString(R.string.text_no_authority));
                        }
                    } else {
                        View valueView = view.findViewById(R.id.timer_switch);
                        // A tap whose x lies left of the switch view's x coordinate opens the rule
                        // for editing; a tap at or beyond it toggles the rule.
                        if ((int) e.getX() < valueView.getX()) {
                            openNotifyEditor(position, true);
                        } else {
                            if (isAdmin) {
                                //发送命令
                                SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_requesting), true);
                                // Armed before the request is sent; the set-ok and set-fail
                                // branches of onMyReceive remove it.
                                handler.postDelayed(timeoutTask, 5000);
                                SlaveDurationNotify info = notifyList.get(position);
                                // Copies every field of the tapped rule and inverts only mOnOff,
                                // so the UPDATE changes just the enabled state; notifyList is not
                                // touched, and the row shows the new state only after the
                                // follow-up fetch.
                                SlaveDurationNotify setInfo = new SlaveDurationNotify(info.mNotifyId, !info.mOnOff, info.mBegin, info.mEnd, info.mWeek, info.mDuration, info.mValue);
                                GlobalData.soLib.deviceHandle.toDeviceSlaveDurationNotifySet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, setInfo);
                            } else {
                                ToastUtils.showToastResId(context, R.string.text_no_authority);
                            }
                        }
                    }
                }
                return true;
            }
        })));

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivy_slave_notify_list_layout);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SlaveDurationNotifyGetOk");
        intentFilter.addAction(("SlaveDurationNotifySetOk"));
        intentFilter.addAction("SlaveDurationNotifySetFail");
        setBroadcastRegister(intentFilter);

        timeoutTask = new RequestTimeoutTask(context);
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "SlaveDurationNotifyGetOk":
                // Ends the spinner when the reply arrives before the 3-second fallback that
                // onRefresh posts.
                refreshLayout.setRefreshing(false);
                notifyList.clear();
                notifyList.addAll(GlobalData.slaveNotificationList);
                wrapperAdapter.notifyDataSetChanged();
                break;
            case "SlaveDurationNotifySetOk":
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                // A successful set does not patch the list locally; it fetches again, and the
                // resulting get-ok broadcast reloads the rows.
                GlobalData.soLib.deviceHandle.toDeviceSlaveDurationNotifyGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case "SlaveDurationNotifySetFail":
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }

    /**
     * position is read only when isEdit is true; in add mode GlobalData.editNotificationInfo keeps
     * whatever it held before, and only the absent "isEdit" extra marks the mode.
     */
    private void openNotifyEditor(int position, boolean isEdit) {
        Intent intent = new Intent(context, SlaveNotifyTimerActivity.class);
        // Only motion sensors get the "isIR" extra; the editor starts without it for every other
        // slave type.
        if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.MOTION_SENSOR) {
            intent.putExtra("isIR", true);
        }
        if (isEdit) {
            intent.putExtra("isEdit", true);
            // The selected rule reaches the editor through this global rather than through the
            // intent.
            GlobalData.editNotificationInfo = notifyList.get(position);
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        GlobalData.soLib.deviceHandle.toDeviceSlaveDurationNotifyGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // Fallback that stops the spinner after 3 seconds even if no get-ok broadcast arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 3000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen becomes visible, which also picks up changes made in
        // the editor once the user returns from it.
        GlobalData.soLib.deviceHandle.toDeviceSlaveDurationNotifyGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    /**
     * Every row reads its device type from GlobalData.editHost, so all rows are interpreted as
     * rules of the same device.
     */
    class NotificationAdapter extends CommonAdapter<SlaveDurationNotify> {

        public NotificationAdapter(Context context, List<SlaveDurationNotify> datas) {
            super(context, R.layout.item_slave_notification, datas);
        }

        @Override
        public void convert(ViewHolder holder, SlaveDurationNotify item, int position) {
            String repeatStrs = TimeUtils.describeRepeatDays((byte) item.mWeek, context);
            // When describeRepeatDays yields an empty string, the row shows the today/tomorrow
            // text instead of a list of days.
            if (!repeatStrs.equals("")) {
                holder.setText(R.id.text_repeat, repeatStrs);
            } else {
                holder.setText(R.id.text_repeat, getString(R.string.timer_today_tomorrow));
            }
            StringBuilder statusStr = new StringBuilder();
            // Main types other than SYLAREX and SLAVE, and subtypes not listed below, leave
            // statusStr empty, so the name line is formatted with an empty status.
            switch (GlobalData.editHost.mMainType) {
                case SYLAREX:
                    switch (DeviceUtils.indexToDevType(GlobalData.editHost.mSubType)) {
                        case FEEDBACK_SWITCH_1:
                        case FEEDBACK_SWITCH_2:
                        case FEEDBACK_SWITCH_3:
                        case FEEDBACK_SWITCH_4:
                            statusStr.append(buildSwitchStatus(item.mValue));
                            break;
                        default:
                            break;
                    }
                    break;
                case SLAVE:
                    SlaveType type = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                    switch (type) {
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                        case DOOR_SENSOR:
                            // For each of these sensor types getDoorMotionState reduces mValue to
                            // one boolean; only the pair of strings differs from type to type.
                            statusStr.append(GlobalData.soLib.conditionUtil.getDoorMotionState(item.mValue) ? context.getString(R.string.text_door_open) : context.getString(R.string.text_door_close));
                            break;
                        case MOTION_SENSOR:
                            statusStr.append(GlobalData.soLib.conditionUtil.getDoorMotionState(item.mValue) ? context.getString(R.string.text_has_people) : context.getString(R.string.text_no_people));
                            break;
                        case SMOKE_SENSOR:
                            statusStr.append(GlobalData.soLib.conditionUtil.getDoorMotionState(item.mValue) ? context.getString(R.string.text_has_smoke) : context.getString(R.string.text_no_smoke));
                            break;
                        case WATER_LEAK_SENSOR:
                            statusStr.append(GlobalData.soLib.conditionUtil.getDoorMotionState(item.mValue) ? context.getString(R.string.text_has_waterleak) : context.getString(R.string.text_no_waterleak));
                            break;
                        case SHAKE_SENSOR:
                            statusStr.append(GlobalData.soLib.conditionUtil.getDoorMotionState(item.mValue) ? context.getString(R.string.text_has_shaked) : context.getString(R.string.text_none_shaked));
                            break;
                        default:
                            if (GlobalData.slaveUtil.isFeedbackSwitch(type)) {
                                statusStr.append(buildSwitchStatus(item.mValue));
                            }
                            break;
                    }
                    break;
            }
            // Integer division by 60 means any mDuration below 60 (for example 59) gives 0 and the
            // "notify immediately" text, while 150 gives 2.
            int tempDurationMin = item.mDuration / 60;
            if (tempDurationMin == 0) {
                holder.setText(R.id.text_notify_name, String.format(context.getString(R.string.text_notify_immediately), statusStr.toString().toLowerCase()));
            } else {
                holder.setText(R.id.text_notify_name, String.format(context.getString(R.string.text_notify_for_period_of_time), statusStr.toString().toLowerCase(), TimeUtils.formatDuration(context, tempDurationMin)));
            }
            StringBuilder validTimeStr = new StringBuilder();
            validTimeStr.append(TimeUtils.formatMinutesAsClock(item.mBegin) + " ~ " + TimeUtils.formatMinutesAsClock(item.mEnd));
            // A start that is not before the end marks a window that crosses into the next day:
            // begin 1320 with end 360 gets the next-day suffix, and equal begin and end get it
            // too.
            if (item.mBegin >= item.mEnd) {
                validTimeStr.append(context.getString(R.string.text_next_day));
            }
            holder.setText(R.id.text_valid_time, validTimeStr.toString());

            // The switch graphic shows the stored mOnOff; a tap on it does not change the value
            // locally.
            if (item.mOnOff) {
                holder.getView(R.id.timer_switch).setBackgroundResource(R.drawable.sence_kaiguan_on);
            } else {
                holder.getView(R.id.timer_switch).setBackgroundResource(R.drawable.sence_kaiguan_off);
            }
        }

        /**
         * For each channel A to D whose control flag is set, appends the channel letter and then
         * the on or off string, with no separator. For example, A controlled on and C controlled
         * off give "A" + on text + "C" + off text, and no controlled channel gives "".
         */
        private String buildSwitchStatus(String infoValue) {
            SwitchCtrlInfo info = GlobalData.soLib.conditionUtil.getFBSConditionInfo(infoValue);
            StringBuffer buffer = new StringBuffer();
            if (info.mACtrl) {
                buffer.append("A");
                if (info.mAOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            if (info.mBCtrl) {
                buffer.append("B");
                if (info.mBOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            if (info.mCCtrl) {
                buffer.append("C");
                if (info.mCOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            if (info.mDCtrl) {
                buffer.append("D");
                if (info.mDOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            return buffer.toString();
        }

    }

}
