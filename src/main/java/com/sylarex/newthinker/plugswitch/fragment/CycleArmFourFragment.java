/*
 * Shows the cyclic on/off timers of the device in GlobalData.editHost, one row per switch channel,
 * and lets the user edit or toggle each one. onCreateView builds the list and calls loadArmList,
 * which registers a local broadcast receiver and then asks plugHandle for the timer list. Replies
 * come back as broadcasts to handleReceivedIntent, which reads GlobalData.cycleArmInfoList and
 * GlobalData.cycleArmSetAck and refills armInfos, padding empty channels with placeholders. Taps
 * either open FuJinEditCycFourActivity, whose result comes back through onActivityResult, or send
 * a flipped on/off state through plugCycleArmSet; a successful set ack triggers a fresh list
 * request.
 */
package com.sylarex.newthinker.plugswitch.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.FirmwareUpdateInfo;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.GestureForwardListener;
import com.sylarex.newthinker.plugswitch.FuJinEditCycFourActivity;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.gl.PlugCycleArmInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CycleArmFourFragment extends Fragment {

    RecyclerView listView;
    /**
     * Row data for the adapter; the tap handler indexes it by adapter position. It is handed to
     * the adapter in initViews and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    public List<PlugCycleArmInfo> armInfos = new ArrayList<>();
    CycleArmAdapter adapter;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created when the fragment object is built and used only to post the delayed stop of the
     * refresh spinner.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.cyc_fragment, null);
        // initViews must run first because the broadcast handler uses refreshLayout and adapter,
        // which stay null until it has run.
        initViews(view);
        loadArmList();
        return view;
    }

    /**
     * Registers the receiver before sending the request, so the reply broadcast has a listener
     * when it arrives.
     */
    public void loadArmList() {
        // 注册需要的广播
        IntentFilter intentFilter = new IntentFilter();
        // The three actions handled in handleReceivedIntent: set ack, list reply, and a sub-device
        // set confirmation that triggers a reload.
        intentFilter.addAction("onPlugCycleArmSet");
        intentFilter.addAction("onPlugCycleArmListGet");
        intentFilter.addAction("thinkerSubSetOk");
        registerReceiver(intentFilter);
        // The list does not come back as a return value; handleReceivedIntent reads it from
        // GlobalData.cycleArmInfoList when the list reply broadcast arrives.
        GlobalData.soLib.plugHandle.plugCycleArmListGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshable_view);
        listView = view.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        listView.addItemDecoration(decor);
        // Binds the adapter to armInfos, so a refill plus notifyDataSetChanged redraws the rows.
        adapter = new CycleArmAdapter(getActivity(), armInfos);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh sends the same list request as loadArmList; the reply handler
                // stops the spinner when the list arrives.
                GlobalData.soLib.plugHandle.plugCycleArmListGet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId);

                //now,i will stop refresh in 3s
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        // Row taps are handled through a GestureDetector, and only the single-tap-up gesture acts;
        // the handler always returns true.
        listView.addOnItemTouchListener(new GestureForwardListener(new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Finds the row under the touch point; a tap on empty space below the last row
                // gives null and does nothing.
                View child = listView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The adapter position doubles as the index into armInfos.
                    int position = listView.getChildAdapterPosition(child);
                    // 点击事件的处理
                    View cdSwitch = child.findViewById(R.id.cb_switch);
                    // Splits the row by the switch view's x: a tap to its left opens the editor,
                    // and a tap at or beyond it toggles the timer. For example, with the switch at
                    // x = 600, a tap at x = 200 opens the editor.
                    if ((int) e.getX() < cdSwitch.getX()) {
                        Intent intent = new Intent(getActivity(), FuJinEditCycFourActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the row's current values to the editor so it opens prefilled;
                        // "roads" and "SwitchId" both carry the channel id.
                        bundle.putByte("DAY_OF_WEEK", armInfos.get(position).getWeek());
                        bundle.putInt("StartTime", armInfos.get(position).getStartTime());
                        bundle.putInt("EndTime", armInfos.get(position).getEndTime());
                        bundle.putInt("mTimeO", armInfos.get(position).getOnTimer());
                        bundle.putInt("mTimef", armInfos.get(position).getOffTimer());
                        bundle.putByte("finalState", armInfos.get(position).getFinalState());
                        bundle.putInt("roads", armInfos.get(position).mSwitchId);
                        bundle.putInt("SwitchId", armInfos.get(position).mSwitchId);
                        intent.putExtras(bundle);
                        // Request code 1 is the only one onActivityResult checks.
                        startActivityForResult(intent, 1);
                    } else {
                        PlugCycleArmInfo plugCycleArmInfo = armInfos.get(position);
                        int temp;
                        // Flips the on/off state: 0 becomes 1, and any other value becomes 0.
                        if (plugCycleArmInfo.getOnOff() == 0) {
                            temp = 1;
                        } else {
                            temp = 0;
                        }
                        // Builds a new info with every other field copied, so only the enabled
                        // state changes on the device. armInfos itself is not touched, and the row
                        // changes only after the set ack triggers a reload.
                        PlugCycleArmInfo plugCycleArmInfo1 = new PlugCycleArmInfo((byte) plugCycleArmInfo.getSwitchId(), (byte) temp, plugCycleArmInfo.getOnTimer(), plugCycleArmInfo.getOffTimer(), plugCycleArmInfo.getFinalState(), plugCycleArmInfo.getWeek(), plugCycleArmInfo.getStartTime(), plugCycleArmInfo.getEndTime(), plugCycleArmInfo.getName());
                        GlobalData.soLib.plugHandle.plugCycleArmSet(GlobalData.currentHome.mHomeId,
                                GlobalData.editHost.mDeviceId, plugCycleArmInfo1);
                        Log.e("CycleArmFourFragment", "onSingleTapUp: onMyReceive: onPlugCycleArmSet -----------------------》");
                    }
                }
                return true;
            }
        })));
    }

    public void handleReceivedIntent(Intent intent) {
        String action = intent.getAction();
        String str = "CycleArmFourFragment";
        Log.e(str, "onMyReceive: " + action);
        // Each broadcast carries one action, but the three checks are independent ifs, not an else
        // chain.
        if (action.equals("onPlugCycleArmListGet")) {
            refreshLayout.setRefreshing(false);
            List<PlugCycleArmInfo> list = GlobalData.cycleArmInfoList;
            // The list is rebuilt from scratch, and its shape depends on how many channels the
            // device subtype has.
            armInfos.clear();
            switch (DeviceUtils.indexToDevType(GlobalData.editHost.mSubType)) {
                case FEEDBACK_SWITCH_1:
                    // Single-channel device: an empty reply becomes one placeholder for switch 1,
                    // off, with zero times and the "not set" name; a one-entry reply is shown as
                    // is; a reply with more entries adds no row.
                    if (list.size() == 0) {
                        PlugCycleArmInfo plugCycleArmInfo = new PlugCycleArmInfo((byte) 1, (byte) 0, (short) 0, (short) 0, (byte) 0, (byte) 0, 0, 0, getString(R.string.text_no_set));
                        armInfos.add(0, plugCycleArmInfo);
                    } else if (list.size() == 1) {
                        armInfos.add(list.get(0));

                    }
                    break;
                case FEEDBACK_SWITCH_2:
                    // Multi-channel devices get exactly one row per channel, in channel order,
                    // from fillMissingSwitches.
                    fillMissingSwitches(2, list);
                    break;
                case FEEDBACK_SWITCH_3:
                    fillMissingSwitches(3, list);
                    break;
                case FEEDBACK_SWITCH_4:
                    fillMissingSwitches(4, list);
                    break;
                // Any other subtype leaves armInfos empty, so the list shows no rows.
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
        }
        if (action.equals("onPlugCycleArmSet")) {
            // The set result is read from GlobalData.cycleArmSetAck, not from the intent.
            switch (GlobalData.cycleArmSetAck) {
                case CYCLE_ARM_SET_SUCCEED://   :成功
                    // On success, re-requests the list so the rows show the device's new state.
                    GlobalData.soLib.plugHandle.plugCycleArmListGet(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId);
                    break;
                case CYCLE_ARM_SET_FAIL://       ：操作失败
                    Toast.makeText(getActivity(), R.string.text_operate_fail, Toast.LENGTH_SHORT).show();
                    break;
                case CYCLE_ARM_SET_FULL://       ：布防定时器已满
                    Toast.makeText(getActivity(), R.string.text_cycle_full, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        // A sub-device set confirmation also reloads the list.
        if (action.equals("thinkerSubSetOk")) {
            GlobalData.soLib.plugHandle.plugCycleArmListGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles result code 4 from the editor request; cancelled or other results change
        // nothing.
        if (requestCode == 1 && resultCode == 4) {
            Bundle bundle = data.getExtras();
            byte day = bundle.getByte("DAY_OF_WEEK");
            // Hours and minutes come back as separate bytes and are combined below into minutes
            // since midnight, e.g. 7 and 30 give 7 * 60 + 30 = 450.
            byte mHour = bundle.getByte("HOUR");
            byte mMinute = bundle.getByte("MINUTE");
            byte mHour1 = bundle.getByte("chooseHourE");
            byte mMinute1 = bundle.getByte("chooseMinuteE");
            int mTimeO = bundle.getInt("mTimeO");
            int mTimef = bundle.getInt("mTimef");
            byte mFinalState = bundle.getByte("finalState");
            int mSwitchId = bundle.getInt("SwitchId");
            // An edited timer is always sent as enabled, with an empty name. The on and off
            // durations are narrowed to short, and a failed set is reported through the set-ack
            // broadcast.
            PlugCycleArmInfo plugCycleArmInfo = new PlugCycleArmInfo((byte) mSwitchId, (byte) 1, (short) mTimeO, (short) mTimef, mFinalState, day, mHour * 60 + mMinute, mHour1 * 60 + mMinute1, "");
            GlobalData.soLib.plugHandle.plugCycleArmSet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId,
                    plugCycleArmInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // 注销广播接收器
        if (receiver != null) {
            Log.e("BaseFragment", "unregisterReceiver");
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    private void registerReceiver(IntentFilter filter) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleReceivedIntent(intent);
            }
        };
        // Uses the LocalBroadcastManager instance for the application context, so the broadcasts
        // stay inside the app process.
        broadcastManager = LocalBroadcastManager.getInstance(CrashApplication.getInstance());
        broadcastManager.registerReceiver(receiver, filter);
    }


    /**
     * Turns the weekday bitmask into a label. Bits 0 to 6 stand for Monday to Sunday, and bit 7 is
     * ignored. 0x7F gives "every day", 0x1F gives "work day" and 0x60 gives "weekend". Other sets
     * give the short day names joined by commas: 0x05 gives Monday and Wednesday. A mask of 0
     * gives "", which the adapter replaces with the today/tomorrow text.
     */
    private String formatRepeatDays(byte repeat) {
        String strData = "";
        boolean isMonday = false;
        // Each mask is below 0x80, so the byte cast keeps the comparison exact for every input
        // value.
        if ((byte) (repeat & 0x01) == 0x01) {
            strData += getString(R.string.text_dot_mon) + ",";
            isMonday = true;
        }
        boolean isTuesday = false;
        if ((byte) (repeat & 0x02) == 0x02) {
            strData += getString(R.string.text_dot_tues) + ",";
            isTuesday = true;
        }
        boolean isWednesday = false;
        if ((byte) (repeat & 0x04) == 0x04) {
            strData += getResources().getString(R.string.text_dot_wed) + ",";
            isWednesday = true;
        }
        boolean isThursday = false;
        if ((byte) (repeat & 0x08) == 0x08) {
            strData += getString(R.string.text_dot_thur) + ",";
            isThursday = true;
        }
        boolean isFriday = false;
        if ((byte) (repeat & 0x10) == 0x10) {
            strData += getString(R.string.text_dot_fri) + ",";
            isFriday = true;
        }
        boolean isSaturday = false;
        if ((byte) (repeat & 0x20) == 0x20) {
            strData += getString(R.string.text_dot_sat) + ",";
            isSaturday = true;
        }
        boolean isSunday = false;
        if ((byte) (repeat & 0x40) == 0x40) {
            strData += getString(R.string.text_dot_sun) + ",";
            isSunday = true;
        }
        // The three special labels are checked only after all seven bits are read, so a set such
        // as weekdays plus Saturday falls through to the comma list.
        if (isMonday && isTuesday && isWednesday && isThursday && isFriday && isSaturday && isSunday) {
            return getString(R.string.text_every_day);
        }
        if (isMonday && isTuesday && isWednesday && isThursday && isFriday && !isSaturday && !isSunday) {
            return getString(R.string.text_work_day);
        }
        if (!isMonday && !isTuesday && !isWednesday && !isThursday && !isFriday && isSaturday && isSunday) {
            return getString(R.string.text_weekend);
        }
        // Each day name adds a trailing comma, so the last one is trimmed here; on an empty string
        // the check fails and "" is returned.
        if (strData.endsWith(",")) {
            strData = strData.substring(0, strData.length() - 1);
        }
        return strData;
    }

    /**
     * Fills armInfos with one row per channel id 1..switchCount, so row position p always holds
     * channel p + 1. For each id it takes the first reply entry with that switch id, or a "not
     * set" placeholder. For example, with count 3 and reply ids {2, 5}, the rows are placeholder
     * 1, entry 2, placeholder 3; id 5 is dropped.
     */
    private void fillMissingSwitches(int switchCount, List<PlugCycleArmInfo> list) {
        // An empty reply gives all placeholders, the same rows the loop below would produce.
        if (list.size() == 0) {
            for (int i = 1; i <= switchCount; i++) {
                PlugCycleArmInfo plugCycleArmInfo = new PlugCycleArmInfo((byte) i, (byte) 0, (short) 0, (short) 0, (byte) 0, (byte) 0, 0, 0, getString(R.string.text_no_set));
                armInfos.add(plugCycleArmInfo);
            }
        } else {
            for (int i = 1; i <= switchCount; i++) {
                boolean flag = false;
                for (PlugCycleArmInfo plugCycleArmInfo : list) {
                    if (i == plugCycleArmInfo.getSwitchId()) {
                        Log.e("CycleArmFourFragment", "getSwitchId = " + plugCycleArmInfo.getSwitchId());
                        armInfos.add(plugCycleArmInfo);
                        flag = true;
                        break;
                    }
                }
                // No reply entry for this channel, so a disabled placeholder with zero times keeps
                // the row in place.
                if (!flag) {
                    PlugCycleArmInfo plugCycleArmInfo = new PlugCycleArmInfo((byte) i, (byte) 0, (short) 0, (short) 0, (byte) 0, (byte) 0, 0, 0, getString(R.string.text_no_set));
                    armInfos.add(plugCycleArmInfo);
                }
            }
        }
    }

    /**
     * Binds each PlugCycleArmInfo to a cycletime_list_item row.
     */
    class CycleArmAdapter extends CommonAdapter<PlugCycleArmInfo> {

        public CycleArmAdapter(Context context, List<PlugCycleArmInfo> mDatas) {
            super(context, R.layout.cycletime_list_item, mDatas);
        }

        @SuppressLint("NewApi")
        @Override
        public void convert(ViewHolder viewHolder, final PlugCycleArmInfo armInfo, int position) {
            byte week = armInfo.getWeek();
            String repeatTime = formatRepeatDays(week);
            if (!repeatTime.equals("")) {
                viewHolder.setText(R.id.tv_repeat_datetime, repeatTime);
            } else {
                viewHolder.setText(R.id.tv_repeat_datetime, getString(R.string.timer_today_tomorrow));
            }
            // Times are minutes since midnight; integer division already floors non-negative
            // values, e.g. 450 gives hour 7, minute 30 and "07 : 30". Locale.ENGLISH keeps the
            // digits ASCII.
            int startHour = (int) Math.floor(armInfo.getStartTime() / 60);
            int startMinute = armInfo.getStartTime() - startHour * 60;
            String startTime = String.format(Locale.ENGLISH, "%02d", startHour) + " : " + String.format(Locale.ENGLISH, "%02d", startMinute);
            int endHour = (int) Math.floor(armInfo.getEndTime() / 60);
            int endMinute = armInfo.getEndTime() - endHour * 60;
            String endTime = String.format(Locale.ENGLISH, "%02d", endHour) + " : " + String.format(Locale.ENGLISH, "%02d", endMinute);
            byte onOff = armInfo.getOnOff();
            FirmwareUpdateInfo updateInfo = new FirmwareUpdateInfo("", "", "", "");
            // Fetches the device's four channel note strings again on every row bind. Only a list
            // of exactly four entries is used, and the FirmwareUpdateInfo fields hold them in
            // order: version for channel 1, updateLog for 2, url for 3 and fileName for 4.
            List<String> info = GlobalData.soLib.deviceHandle.getSwitchNoteList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            if (info.size() == 4) {
                updateInfo.version = info.get(0);
                updateInfo.updateLog = info.get(1);
                updateInfo.url = info.get(2);
                updateInfo.fileName = info.get(3);
            }
            switch (DeviceUtils.indexToDevType(GlobalData.editHost.mSubType)) {
                case FEEDBACK_SWITCH_1:
                    // Single-channel devices always show entry 0 and label A, whatever the row's
                    // switch id.
                    if (updateInfo.getVersion().equals("")) {
                        viewHolder.setText(R.id.tv_repeattime_title, getString(R.string.text_no_set));
                    } else {
                        viewHolder.setText(R.id.tv_repeattime_title, updateInfo.getVersion());
                    }
                    viewHolder.setText(R.id.tv_socket_name, getString(R.string.text_slave_macro_panel_a));
                    break;
                case FEEDBACK_SWITCH_2:
                case FEEDBACK_SWITCH_3:
                case FEEDBACK_SWITCH_4:
                    // Switch ids 1 to 4 map to note entries 0 to 3 and labels A to D; an empty
                    // note shows the "not set" text, and any other id sets neither title nor name.
                    byte switchId = armInfo.getSwitchId();
                    switch (switchId) {
                        case 1:
                            if (updateInfo.getVersion().equals("")) {
                                viewHolder.setText(R.id.tv_repeattime_title, getString(R.string.text_no_set));
                            } else {
                                viewHolder.setText(R.id.tv_repeattime_title, updateInfo.getVersion());
                            }
                            viewHolder.setText(R.id.tv_socket_name, getString(R.string.text_slave_macro_panel_a));
                            break;
                        case 2:
                            if (updateInfo.getUpdateLog().equals("")) {
                                viewHolder.setText(R.id.tv_repeattime_title, getString(R.string.text_no_set));
                            } else {
                                viewHolder.setText(R.id.tv_repeattime_title, updateInfo.getUpdateLog());
                            }
                            viewHolder.setText(R.id.tv_socket_name, getString(R.string.text_slave_macro_panel_b));
                            break;
                        case 3:
                            if (updateInfo.getUrl().equals("")) {
                                viewHolder.setText(R.id.tv_repeattime_title, getString(R.string.text_no_set));
                            } else {
                                viewHolder.setText(R.id.tv_repeattime_title, updateInfo.getUrl());
                            }
                            viewHolder.setText(R.id.tv_socket_name, getString(R.string.text_slave_macro_panel_c));
                            break;
                        case 4:
                            if (updateInfo.getFileName().equals("")) {
                                viewHolder.setText(R.id.tv_repeattime_title, getString(R.string.text_no_set));
                            } else {
                                viewHolder.setText(R.id.tv_repeattime_title, updateInfo.getFileName());
                            }
                            viewHolder.setText(R.id.tv_socket_name, getString(R.string.text_slave_macro_panel_d));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            viewHolder.setText(R.id.start_time, startTime);
            viewHolder.setText(R.id.end_time, endTime);
            // 0 shows the off drawable and 1 the on drawable; any other value leaves the
            // background as it was.
            switch (onOff) {
                case 0:
                    viewHolder.getView(R.id.cb_switch).setBackgroundResource(R.drawable.ios7_switch_off);
                    break;
                case 1:
                    viewHolder.getView(R.id.cb_switch).setBackgroundResource(R.drawable.acount_setkey_ios7);
                    break;
                default:
                    break;
            }
            // Tapping the switch itself sends the same flipped-state set as the gesture path,
            // built from this row's armInfo.
            viewHolder.getView(R.id.cb_switch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int temp = GlobalData.editHost.mDeviceId;
                    byte onOffTemp;
                    if (armInfo.getOnOff() == 0) {
                        onOffTemp = 1;
                    } else {
                        onOffTemp = 0;
                    }
                    PlugCycleArmInfo plugCycleArmInfoNew = new PlugCycleArmInfo((byte) armInfo.getSwitchId(), onOffTemp, armInfo.getOnTimer(), armInfo.getOffTimer(), armInfo.getFinalState(), armInfo.getWeek(), armInfo.getStartTime(), armInfo.getEndTime(), armInfo.getName());
                    // plugCycleArmSet returns an int here; on a 0 return the row's time labels are
                    // reset to "00:00" until the next bind or reload redraws them.
                    int armRet = GlobalData.soLib.plugHandle.plugCycleArmSet(GlobalData.currentHome.mHomeId,
                            temp, plugCycleArmInfoNew);
                    if (armRet == 0) {
                        viewHolder.setText(R.id.start_time, "00:00");
                        viewHolder.setText(R.id.end_time, "00:00");
                    }
                }
            });

        }

    }
}
