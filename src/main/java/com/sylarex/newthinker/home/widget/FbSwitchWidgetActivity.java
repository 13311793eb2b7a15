/*
 * Shows the quick keys of the device in GlobalData.editHost as a one-row grid whose icons follow
 * each key's status, and sends the matching command when a key is tapped. While the screen is
 * open, a Timer asks for the device's state every 3 seconds. Each "thinkerSubStateOk" broadcast
 * rebuilds GlobalData.homeQuickKeyInfos and hands it to the adapter, which redraws the icons.
 * SYLAREX hosts and non-curtain sub-devices go through DeviceUtils.ctrlQuickKey, while curtains
 * send fixed positions chosen by tile. The timer is stopped from both finish and onDestroy.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.HomeQuickKeyInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DevConnectState;
import com.gl.DeviceMainType;
import com.gl.DeviceQuickInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FbSwitchWidgetActivity extends BaseActivity {

    /**
     * The timer and its task live as a pair: startRefresh creates both only when no timer exists,
     * and stopRefresh cancels and clears both so that a new pair can be built later.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private CommonAdapter<HomeQuickKeyInfo> keyAdapter;
    private ImageView itemIcon;
    private TextView itemName;

    // 刷新设备信息
    private void refreshHeader() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
    }

    /**
     * The task runs on the Timer's own background thread, first at once and then every 3000 ms,
     * and only requests a state check when editHost is a slave device. Calling this while a timer
     * exists does nothing, so the task is never scheduled twice.
     */
    private void startRefresh() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            if (refreshTask == null) {
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (GlobalData.editHost != null && GlobalData.editHost.getMainType() == DeviceMainType.SLAVE) {
                            GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.getHomeId(),
                                    GlobalData.editHost.getDeviceId());
                        }
                    }
                };
            }
            if (refreshTimer != null) {
                refreshTimer.schedule(refreshTask, 0, 3000);
            }
        }
    }

    /**
     * Clearing both fields matters because a cancelled Timer or TimerTask cannot be scheduled
     * again; the null checks make repeated calls harmless, as when finish is followed by
     * onDestroy.
     */
    private void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        stopRefresh();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    protected void onDestroy() {
        // Also stops polling when the activity is destroyed without passing through finish, such
        // as on a configuration change.
        stopRefresh();
        super.onDestroy();
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        Button detailButton = findViewById(R.id.btn_detail);
        itemIcon = findViewById(R.id.item_icon);
        itemName = findViewById(R.id.item_name);
        detailButton.setOnClickListener(this);

        // 初始化适配器
        keyAdapter = new CommonAdapter<HomeQuickKeyInfo>(this, R.layout.home_quick_list_item, GlobalData.homeQuickKeyInfos) {
            @Override
            public void convert(ViewHolder holder, HomeQuickKeyInfo info, int position) {
                holder.setText(R.id.item_name, info.mName);
                // The icon comes from the key itself: icon when status is 0 and iconHL for any
                // other status, so a refreshed status changes which image is drawn.
                if(info.status==0){
                    holder.setBackgroundRes(R.id.item_icon, info.icon);
                } else {
                    holder.setBackgroundRes(R.id.item_icon, info.iconHL);
                }
            }
        };
        // One column per key keeps all keys in one row; an empty list still gets 1 column since
        // GridLayoutManager needs a span count of at least 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, (GlobalData.homeQuickKeyInfos.size()==0)? 1 : GlobalData.homeQuickKeyInfos.size()));
        recyclerView.setAdapter(keyAdapter);
        // RecycleView的点击监听
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, final int position) {
                super.onItemClick(view, position);
                ArrayList<DeviceQuickInfo> deviceQuickList;
                // SYLAREX hosts report their online state through deviceHandle and sub-devices
                // through slaveHandle. In both branches the command is still sent after the
                // offline toast.
                if (GlobalData.editHost.mMainType == DeviceMainType.SYLAREX) {
                    DevConnectState devConnectState = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId).mState;
                    if (devConnectState == DevConnectState.OFFLINE) {
                        ToastUtils.showToastResId(FbSwitchWidgetActivity.this, R.string.text_dev_offline);
                    }
                    deviceQuickList = GlobalData.soLib.deviceHandle.getDeviceQuickList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                    // Quick keys are passed as 1-based numbers, so the first tile (position 0)
                    // sends key 1.
                    DeviceUtils.ctrlQuickKey(context, deviceQuickList, null, position + 1);
                }
                //网关子设备
                else {
                    SlaveStateInfo stateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                    if (stateInfo.mOnline == DevConnectState.OFFLINE) {
                        ToastUtils.showToastResId(FbSwitchWidgetActivity.this, R.string.text_dev_offline);
                    }
                    // Curtain tiles map by position, not by key data: 0 sends 0, 1 sends 100, 2
                    // sends -16, and any later tile sends nothing.
                    if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.CURTAIN) {
                        switch (position) {
                            //打开
                            case 0:
                                GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(
                                        GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId,
                                        (byte) 0);
                                break;
                            //关闭
                            case 1:
                                GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(
                                        GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId,
                                        (byte) 100);
                                break;
                            //停止
                            case 2:
                                GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(
                                        GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId,
                                        (byte) -16);
                                break;
                            default:
                                break;
                        }
                    } else {
                        deviceQuickList = GlobalData.soLib.deviceHandle.getDeviceQuickList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        // Other sub-devices use the same 1-based quick key call as SYLAREX hosts.
                        DeviceUtils.ctrlQuickKey(context, deviceQuickList, null, position + 1);
                    }
                }
            }
        }));

        //初始化用户界面
        refreshHeader();
        //开启定时刷新设备状态
        startRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_detail:
                //跳转到设备详情
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面
        setContentView(R.layout.activity_widget_fbswitch);
        // 注册更新列表广播
        IntentFilter filter = new IntentFilter();
        // Registration is set up before initView, which starts the polling.
        filter.addAction("thinkerSubStateOk");
        setBroadcastRegister(filter);
        // 初始化界面
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // The rebuilt list is stored back into GlobalData.homeQuickKeyInfos as well as handed to
        // the adapter, so the global field and the grid are both updated from the same new list on
        // every state broadcast.
        super.onMyReceive(intent);
        //设备状态改变
        if ("thinkerSubStateOk".equals(intent.getAction())) {
            // 获取设备状态数据
            List<HomeQuickKeyInfo> quickKeyInfos = GlobalData.homeQuickKeyInfos = DeviceUtils.getHomeQuickKeyInfos(this);
            // 更新数据
            keyAdapter.refreshData(quickKeyInfos);
        }
    }

}
