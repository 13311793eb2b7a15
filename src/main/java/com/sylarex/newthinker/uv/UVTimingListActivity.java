/*
 * Lists the timers of the current plug device in a pull-to-refresh list. An admin can add a timer,
 * edit one, or switch one on or off from it. The screen asks plugHandle for the list, and when the
 * list-response broadcast arrives it copies GlobalData.timerList into its own items. Action
 * acknowledgements, read from GlobalData.timerActionAckInfo, either remove a deleted timer locally
 * or fetch the list again. Editing hands the chosen timer to UVEditTimerFourActivity through
 * GlobalData.editPlugTimerInfo, and finish clears the two shared GlobalData values.
 */
package com.sylarex.newthinker.uv;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.GestureForwardListener;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.PlugTimerAction;
import com.gl.PlugTimerActionInfo;
import com.gl.PlugTimerActionStateAck;
import com.gl.PlugTimerInfo;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UVTimingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter's own copy of the timers; it is refilled from GlobalData.timerList on each list
     * response, and tap positions index into it.
     */
    private List<PlugTimerInfo> timerItems = new ArrayList<>();
    private TimerListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView timerList;
    private boolean isAdmin = false;
    private CommonToolbar toolbar;

    @Override
    public void finish() {
        GlobalData.timerList.clear();
        GlobalData.timerActionAckInfo = null;
        super.finish();
    }

    @Override
    public void initView() {
        this.toolbar = (CommonToolbar) findViewById(R.id.title_bar);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        this.timerList = (RecyclerView) findViewById(R.id.timer_list);
        this.refreshLayout.setColorSchemeResources(R.color.tab_sel_color);
        this.adapter = new TimerListAdapter(this.context, this.timerItems);
        this.timerList.setLayoutManager(new LinearLayoutManager(this.context));
        this.timerList.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(this);
        this.timerList.addOnItemTouchListener(new GestureForwardListener(new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                View child = UVTimingListActivity.this.timerList.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    int position = UVTimingListActivity.this.timerList.getChildAdapterPosition(child);
                    if (position == UVTimingListActivity.this.timerItems.size()) {
                        if (UVTimingListActivity.this.isAdmin) {
                            UVTimingListActivity.this.openTimerEditor(position, false);
                        } else {
                            ToastUtils.showToastText(UVTimingListActivity.this.context, UVTimingListActivity.this.getString(R.string.text_no_authority));
                        }
                    } else {
                        View switchView = child.findViewById(R.id.timer_switch);
                        // Enabled only for admins, so the switch reacts to touch only for them.
                        switchView.setEnabled(UVTimingListActivity.this.isAdmin);
                        if ((int) event.getX() < switchView.getX()) {
                            if (UVTimingListActivity.this.isAdmin) {
                                UVTimingListActivity.this.openTimerEditor(position, true);
                            }
                        } else if (UVTimingListActivity.this.isAdmin) {
                            PlugTimerInfo timerInfo = (PlugTimerInfo) UVTimingListActivity.this.timerItems.get(position);
                            //将时间定时项的开关取反
                            timerInfo = new PlugTimerInfo(timerInfo.getTimerId(), timerInfo.getTimerOrder(), (byte) (timerInfo.getTimerOnoff() != 1 ? 1 : 0), timerInfo.getTimerState(), timerInfo.getTimerWeek(), timerInfo.getTimerDelayOnoff(), timerInfo.getTimerName(), timerInfo.getTimerTime(), timerInfo.getTimerDelayTime());
                            //创建修改定时动作对象
                            PlugTimerActionInfo actionInfo = new PlugTimerActionInfo(PlugTimerAction.PLUG_TIMER_ACTION_CHANGE, timerInfo);
                            //发送修改定时动作
                            GlobalData.soLib.plugHandle.plugTimerAction(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, actionInfo);
                        } else {
                            ToastUtils.showToastResId(UVTimingListActivity.this.context, R.string.text_no_authority);
                        }
                    }
                }
                return true;
            }
        })));
        this.toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                if (UVTimingListActivity.this.isAdmin) {
                    // Position 0 is ignored in add mode, since openTimerEditor reads the position
                    // only when editing.
                    UVTimingListActivity.this.openTimerEditor(0, false);
                } else {
                    ToastUtils.showToastText(UVTimingListActivity.this.context, UVTimingListActivity.this.getString(R.string.text_no_authority));
                }
            }
        });
        // The same request is sent again on pull-to-refresh and after a successful add or change.
        GlobalData.soLib.plugHandle.getPlugTimerList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uv_timer_list_layout);
        IntentFilter filter = new IntentFilter();
        filter.addAction("onGetPlugTimerListResponse");
        filter.addAction("onPlugTimerActionResponseOk");
        // Registered before initView, which sends the first list request, so that reply is caught.
        setBroadcastRegister(filter);
        this.isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        initView();
        initTitleBar(this.toolbar);
    }

    @Override
    public void onMyReceive(Intent intent) {
        Log.e("UVTimingListActivity", "onMyReceive: " + intent.getAction());
        String action = intent.getAction();
        byte actionIndex = -1;
        switch (action.hashCode()) {
            case 1043013183:
                if (action.equals("onGetPlugTimerListResponse")) {
                    actionIndex = 0;
                }
                break;
            case 1335002155:
                if (action.equals("onPlugTimerActionResponseOk")) {
                    actionIndex = 1;
                }
                break;
        }
        switch (actionIndex) {
            case 0:
                //获取时间定时列表应答
                //关闭下拉刷新控件
                refreshLayout.setRefreshing(false);
                //清除时间定时项
                timerItems.clear();
                //重新添加定时时间项
                timerItems.addAll(GlobalData.timerList);
                //刷新绑定数据
                adapter.notifyDataSetChanged();
                // Shows the empty-state view only when the refreshed list has no timers.
                if (timerItems.size() != 0) {
                    findViewById(R.id.emptyView).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                //定时动作应答
                //定时动作应答详情
                PlugTimerActionStateAck stateAck = GlobalData.timerActionAckInfo.getStateAck();
                byte timerId = GlobalData.timerActionAckInfo.getTimerId();
                switch (stateAck) {
                    default:
                        break;
                    case TIMER_STATE_FULL:
                        //显示提示对话框
                        ToastUtils.showToastResId(this.context, R.string.text_timer_full);
                        break;
                    case TIMER_STATE_OK:
                        //获取定时动作类型
                        PlugTimerAction timerAction = GlobalData.timerActionAckInfo.getAction();
                        switch (timerAction) {
                            case PLUG_TIMER_ACTION_DEL:
                                //删除定时项成功
                                //清除指定定时项
                                for (int i = 0; i < this.timerItems.size(); i++) {
                                    if (this.timerItems.get(i).getTimerId() == timerId) {
                                        timerItems.remove(i);
                                        break;
                                    }
                                }
                                //刷新绑定数据
                                adapter.notifyDataSetChanged();
                                if (timerItems.size() == 0) {
                                    findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                                }
                                break;
                            case PLUG_TIMER_ACTION_ADD:
                            case PLUG_TIMER_ACTION_CHANGE:
                                //增加或修改项成功
                                GlobalData.soLib.plugHandle.getPlugTimerList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                                break;
                        }
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the editor; in edit mode it first stores the chosen timer in
     * GlobalData.editPlugTimerInfo, which the editor's initData reads.
     */
    private void openTimerEditor(int position, boolean isEdit) {
        Intent intent = new Intent(this.context, UVEditTimerFourActivity.class);
        if (isEdit) {
            intent.putExtra("isEdit", true);
            GlobalData.editPlugTimerInfo = this.timerItems.get(position);
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        GlobalData.soLib.plugHandle.getPlugTimerList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UVTimingListActivity.this.refreshLayout.setRefreshing(false);
            }
        }, 3000L);
    }


    class TimerListAdapter extends CommonAdapter<PlugTimerInfo> {
        public TimerListAdapter(Context context, List<PlugTimerInfo> list) {
            super(context, R.layout.uv_timer_list_item, list);
        }

        @Override
        public void convert(ViewHolder holder, PlugTimerInfo info, int position) {
            Log.e("UVTimingListActivity", "convert: " + new Gson().toJson(info));
            //获取时间生效日期
            String repeatDays = TimeUtils.describeRepeatDays(info.getTimerWeek(), UVTimingListActivity.this.context);
            //如果是近24小时内执行，显示今天、明天生效
            if (!repeatDays.equals("")) {
                holder.setText(R.id.text_repeat, repeatDays);
            } else {
                holder.setText(R.id.text_repeat, UVTimingListActivity.this.getString(R.string.timer_today_tomorrow));
            }
            //消毒提示文字
            String timingOn = UVTimingListActivity.this.context.getString(R.string.text_disinfection);
            //获取定时时间
            int timeMinute = (int) Math.floor(info.getTimerTime() / 60);
            int timeSeconds = info.getTimerTime() - timeMinute * 60;
            //格式化定时时间
            String time = String.format(Locale.ENGLISH, "%02d", timeMinute);
            String second = String.format(Locale.ENGLISH, "%02d", timeSeconds);
            int i = info.getTimerDelayTime();
            holder.setText(R.id.text_timer_name, info.getTimerName());
            holder.setText(R.id.text_timer, time + ":" + second);
            //设置文本
            if (i == 0) {
                holder.setText(R.id.text_keep_state_time, "");
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append(timingOn);
                int j = i % 60;
                buffer.append(i / 60 + j);
                buffer.append(UVTimingListActivity.this.getResources().getString(R.string.text_minute_unit));
                ((TextView) holder.getView(R.id.text_keep_state_time)).setText(buffer.toString());
            }
            // The switch shows checked for any nonzero on/off byte.
            if (info.mTimerOnoff == 0) {
                ((Switch) holder.getView(R.id.timer_switch)).setChecked(false);
            } else {
                ((Switch) holder.getView(R.id.timer_switch)).setChecked(true);
            }
        }
    }
}
