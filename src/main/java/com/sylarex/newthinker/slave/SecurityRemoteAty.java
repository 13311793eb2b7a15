/*
 * Shows and edits one security remote sub-device of the host held in GlobalData.editHost: its
 * name, room, owning host, and whether its panel runs in safe mode (remote icon shown) or
 * macro-panel mode (list of four keys shown). User actions send requests through the
 * GlobalData.soLib handles and usually update the screen at once. The replies arrive as broadcasts
 * in onMyReceive, which confirm the change, undo it, or trigger a fresh state or panel query. The
 * mode switch, safeModeTimeout and the SafeRcSet replies all flip the same cached slaveState flag,
 * so they must stay in step.
 */
package com.sylarex.newthinker.slave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.PanelInfoAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityRemoteAty extends BaseActivity {

    /**
     * Cached slave state, replaced whenever refreshSafeModeState runs; setSafeMode, the timeout
     * and the failure reply flip its mMacroPanelSafeMode in place.
     */
    private SlaveStateInfo slaveState;
    private ImageView devImageView;
    private TextView roomNameView;
    private TextView hostNameView;
    private TextView devNameView;
    private LinearLayout remoteIconLayout;
    private Switch panelSwitch;
    private RecyclerView panelInfoRecycler;
    /**
     * Four key slots shown in macro-panel mode, filled with placeholders in initView and
     * overwritten by position when a panel check result arrives.
     */
    private List<MacroPanelInfo> panelInfos;
    private PanelInfoAdapter panelAdapter;

    private List<RoomInfo> roomList;
    private RoomInfo currentRoom;

    private boolean isAdmin;
    /**
     * Set when the name or room is changed here; finish sends the deviceInfoChange broadcast only
     * when this is true.
     */
    private boolean infoChanged;

    /**
     * Posted by setSafeMode with a 3500 ms delay and removed when a SafeRcSet reply arrives, so it
     * runs only if no reply came in time. It undoes the change made before the request: turning
     * safe mode on set the flag to true, and this sets it back to false, restores the key list and
     * unchecks the switch.
     */
    private Runnable safeModeTimeout = new Runnable() {
        @Override
        public void run() {
            slaveState.mMacroPanelSafeMode = !slaveState.mMacroPanelSafeMode;
            updatePanelVisibility(slaveState.mMacroPanelSafeMode);
            panelSwitch.setChecked(slaveState.mMacroPanelSafeMode);
            SimpleHUD.showErrorMessage(context, context.getResources().getString(R.string.text_net_out_time), false);
        }
    };
    /**
     * Kept as a field so the confirm callback can read the typed text from the same builder.
     */
    private CustomAlertDialog.Builder editNameDialog;

    // 编辑主机名
    private void showEditNameDialog(final String name) {
        // The input starts with the name currently shown on screen.
        editNameDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name, devNameView.getText().toString(), new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = editNameDialog.getEditString();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToastResId(SecurityRemoteAty.this.context, R.string.text_name_no_empty);
                    return;
                }
                // The limit counts encoded bytes, not characters: with Android's default UTF-8,
                // eight Chinese characters take 24 bytes and pass, while nine take 27 and are
                // rejected.
                if (newName.getBytes().length > 24) {
                    ToastUtils.showToastResId(SecurityRemoteAty.this.context, R.string.text_number_limit);
                    return;
                }
                // The local model and label change before the request is sent, and nothing here
                // waits for a reply.
                infoChanged = true;
                // 修改主机名字
                GlobalData.editHost.mName = newName;
                devNameView.setText(newName);
                // Built from editHost's ids, types and md5 with the new name, and sent as an
                // UPDATE for this sub-device.
                SubDevInfo mSubDevInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType,
                        GlobalData.editHost.mSubType, 0,
                        0,
                        CarrierType.CARRIER_20, GlobalData.editHost.mName, new ArrayList<>(),
                        GlobalData.editHost.mMd5, 0);
                GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, mSubDevInfo);
                // The early returns above skip this call, so it runs only for a name that passed
                // both checks.
                super.onClick(dialog, which);
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * 设置安防面板模式
     */
    private void setSafeMode(boolean isSafe) {
        // The flag and layout change before any reply; the SafeRcSet broadcast or safeModeTimeout
        // later confirms or reverts them.
        slaveState.mMacroPanelSafeMode = isSafe;
        updatePanelVisibility(isSafe);
        GlobalData.soLib.thinkerHandle.thinkerSafeRcSetReq(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, slaveState.mMacroPanelSafeMode);
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_requesting), false);
        // Opens a 3500 ms window for the reply, closed by removeCallbacks in onMyReceive.
        handler.postDelayed(safeModeTimeout, 3500);
    }

    // 根据安防面板进入不同的模式时做不同的布局显示
    private void updatePanelVisibility(boolean isSafe) {
        // Exactly one of the two views is shown: the remote icon in safe mode, the key list
        // otherwise.
        if (isSafe) {
            remoteIconLayout.setVisibility(View.VISIBLE);
            panelInfoRecycler.setVisibility(View.GONE);
        } else {
            remoteIconLayout.setVisibility(View.GONE);
            panelInfoRecycler.setVisibility(View.VISIBLE);
        }
    }

    // 设置安防面板主机名
    private void refreshHostName() {
        // Reads the owning host id from the slave state and scans every device in the home for it;
        // if none matches, the label keeps its previous text.
        SlaveStateInfo slaveInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        List<DeviceInfo> hostList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo info : hostList) {
            if (info.mDeviceId == slaveInfo.mHostDeviceId) {
                hostNameView.setText(info.mName);
                break;
            }
        }
    }

    /**
     * Re-reads the slave state and sets the switch and layout from mSafeRCMode. Outside that mode
     * it also requests the panel key setup, whose reply (thinkerMacroPanelCheckOk) fills the key
     * list.
     */
    private void refreshSafeModeState() {
        slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        if (!slaveState.mSafeRCMode) {
            GlobalData.soLib.thinkerHandle.thinkerMacroPanelCheckReq(GlobalData.currentHome.mHomeId,
                    GlobalData.editHost.mDeviceId);
        }
        panelSwitch.setChecked(slaveState.mSafeRCMode);
        updatePanelVisibility(slaveState.mSafeRCMode);
    }

    /**
     * Serves two actions: a mode change (isModeChange true, newState being the switch's new value)
     * and deleting the device (isModeChange false).
     */
    private void confirmAction(int strResId, final boolean isModeChange, final boolean newState) {
        // Turning safe mode off needs no confirmation: it is applied at once and the switch is
        // kept unchecked.
        if (isModeChange && !newState) {
            setSafeMode(newState);
            panelSwitch.setChecked(newState);
            return;
        }
        DialogUtils.showTypedDialog(context, strResId, DialogType.Common, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirmed: either apply the new mode or delete the device.
                super.onClick(dialog, which);
                if (isModeChange) {
                    setSafeMode(newState);
                } else {
                    // 删除主机
                    SubDevInfo subInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType,
                            GlobalData.editHost.mSubType, 0, 0, CarrierType.CARRIER_38, GlobalData.editHost.mName,
                            new ArrayList<>(), GlobalData.editHost.mMd5, 0);
                    // The DELETE request is sent, then the deviceDelete broadcast, and the screen
                    // closes without waiting for any reply.
                    GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, ActionFullType.DELETE, subInfo);
                    // 通知主界面更新
                    Intent intent = new Intent("deviceDelete");
                    sendBroadcast(intent);
                    finish();
                }
            }
        }, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                if (isModeChange) {
                    // The tap already toggled the switch, so cancelling sets it back: a switch
                    // that went from off to on (newState true) is unchecked again.
                    panelSwitch.setChecked(!newState);
                }
            }
        }, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void finish() {
        super.finish();
        // Empties the shared panel list so entries loaded for this device are not left there after
        // the screen closes.
        if (GlobalData.panelInfoList != null) {
            GlobalData.panelInfoList.clear();
        }
        // Other screens are told to refresh only if the name or room was changed here.
        if (infoChanged) {
            Intent intent = new Intent("deviceInfoChange");
            sendBroadcast(intent);
        }
    }

    @Override
    public void initView() {
        devImageView = (ImageView) findViewById(R.id.dev_img);
        roomNameView = (TextView) findViewById(R.id.room_name);
        hostNameView = (TextView) findViewById(R.id.host_name);
        devNameView = (TextView) findViewById(R.id.dev_name);
        remoteIconLayout = (LinearLayout) findViewById(R.id.ll_remote_icon);
        panelSwitch = (Switch) findViewById(R.id.pannl_swicht_btn);
        panelInfoRecycler = (RecyclerView) findViewById(R.id.pannel_info);

        devNameView.setText(GlobalData.editHost.mName);
        devImageView.setImageResource(R.drawable.room_smartcontroller);
        refreshHostName();

        currentRoom = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameView.setText(currentRoom.mName);
        // Only the home admin may change the room or name or delete the device; onClick checks
        // this flag for each of those actions.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);

        panelSwitch.setOnClickListener(this);
        findViewById(R.id.rl_room).setOnClickListener(this);
        findViewById(R.id.rl_dev_name).setOnClickListener(this);
        if (isAdmin) {
            Button delBtn = (Button) findViewById(R.id.btn_del_dev);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }
        // 设置面板信息
        panelInfos = new ArrayList<>();
        // Placeholder keys numbered 1 to 4, all CLEAN, shown until a panel check result replaces
        // them.
        for (int i = 0; i < 4; i++) {
            MacroPanelInfo info = new MacroPanelInfo(i + 1, MacroPanelType.CLEAN, 0, "");
            panelInfos.add(info);
        }

        panelAdapter = new PanelInfoAdapter(context, panelInfos, false);
        panelInfoRecycler.setNestedScrollingEnabled(false);
        panelInfoRecycler.setLayoutManager(new LinearLayoutManager(context));
        SpaceItemDecoration decoration = new SpaceItemDecoration(2);
        panelInfoRecycler.addItemDecoration(decoration);
        panelInfoRecycler.setAdapter(panelAdapter);
        panelInfoRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context,
                panelInfoRecycler, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int roadIndex) {
                // The 0-based row position is passed on; SetMacroKeyChooseAty adds 1, so the first
                // row becomes road 1, the same numbering as the placeholders above.
                Intent intent = new Intent(context, SetMacroKeyChooseAty.class);
                intent.putExtra("road", roadIndex);
                startActivity(intent);
            }
        }));

        // 设备信息更新
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // Shows the cached state now; the state check sent above answers with thinkerSubStateOk,
        // which calls this again with fresh data.
        refreshSafeModeState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_room:
                if (!isAdmin) {
                    return;
                }
                // Loaded once and cached. A default room with id 0 is put in front only when the
                // list has rooms: two rooms become three choices.
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    RoomInfo defaultRoomInfo;
                    if (GatherUtil.isNotEmpty(roomList)) {
                        defaultRoomInfo = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, defaultRoomInfo);
                    }
                }
                // With one choice or none there is nothing to pick, so no dialog opens.
                if (roomList.size() <= 1) {
                    return;
                }
                CustomItemDialog.Builder builder = new CustomItemDialog.Builder();
                CommonAdapter<RoomInfo> adapter = new CommonAdapter<RoomInfo>(context,
                        R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo info, int position) {
                        holder.setText(R.id.item_name, info.mName);
                        // Marks the row of the room the device is in now.
                        if (info.mRoomId == currentRoom.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                };
                builder.create(context, adapter, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // The index refers directly to roomList, the same list the adapter shows.
                        currentRoom = roomList.get(index);
                        roomNameView.setText(currentRoom.mName);
                        GlobalData.editHost.mRoomId = currentRoom.mRoomId;
                        infoChanged = true;
                        // 移动组件到其他房间
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId,
                                ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
            case R.id.rl_dev_name:
                if (!isAdmin) {
                    return;
                }
                showEditNameDialog(GlobalData.editHost.mName);
                break;
            case R.id.btn_del_dev:
                if (!isAdmin) {
                    return;
                }
                // 判断主机是否在线
                SlaveStateInfo info = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId);
                // Checks whether the owning host is online, not the remote itself; deletion is
                // refused while the host is offline.
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                        info.mHostDeviceId).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_host_offline);
                    return;
                }
                // 删除主机
                confirmAction(R.string.text_delete_this_device, false, false);
                break;
            case R.id.pannl_swicht_btn:
                // Leaving macro-panel mode goes through confirmAction, which asks only when the
                // switch turned on; leaving safe mode applies the switch's new value at once.
                if (!slaveState.mMacroPanelSafeMode) {
                    confirmAction(R.string.text_mode_change_tip, true, panelSwitch.isChecked());
                } else {
                    setSafeMode(panelSwitch.isChecked());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_remote_detail);
        // These actions match the cases in onMyReceive and are registered before initView sends
        // its first requests.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerMacroPanelCheckOk");
        intentFilter.addAction("thinkerMacroPanelSetOk");
        intentFilter.addAction("thinkerSafeRcSetOk");
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("thinkerSafeRcSetFail");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "thinkerMacroPanelCheckOk":
                // Copies the received entries into the key slots by position, in list order.
                if (GlobalData.panelInfoList.size() > 0) {
                    int index = 0;
                    for (MacroPanelInfo info : GlobalData.panelInfoList) {
                        panelInfos.set(index, info);
                        index++;
                        // Stops once every received entry has been copied.
                        if (index >= GlobalData.panelInfoList.size()) {
                            break;
                        }
                    }
                    panelAdapter.refreshData(panelInfos);
                }
                // A reply with no needSync extra counts as needing sync, so the toast shows.
                boolean isNeedSync = intent.getBooleanExtra("needSync", true);
                if (isNeedSync) {
                    ToastUtils.showToastResId(SecurityRemoteAty.this.context, R.string.text_sync_macropanel);
                }
                break;
            // Falls through into thinkerSafeRcSetOk after reverting, so the loading HUD and the
            // pending timeout are cleared on failure too.
            case "thinkerSafeRcSetFail":
                // 切换失败
                slaveState.mMacroPanelSafeMode = !slaveState.mMacroPanelSafeMode;
                updatePanelVisibility(slaveState.mMacroPanelSafeMode);
                panelSwitch.setChecked(slaveState.mMacroPanelSafeMode);
                ToastUtils.showToastResId(SecurityRemoteAty.this.context, R.string.text_operate_fail);
                // 继续执行设置完成后的处理
            case "thinkerSafeRcSetOk":
                // When not in safe RC mode, the key setup is queried again so the list is current.
                if (!slaveState.mSafeRCMode) {
                    GlobalData.soLib.thinkerHandle.thinkerMacroPanelCheckReq(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId);
                }
                SimpleHUD.dismiss();
                handler.removeCallbacks(safeModeTimeout);
                // Asks for fresh device state; its reply runs refreshSafeModeState.
                GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId);
                break;
            case "thinkerMacroPanelSetOk":
                // A key was changed on the next screen, so the panel setup is read again to
                // refresh the list.
                GlobalData.soLib.thinkerHandle.thinkerMacroPanelCheckReq(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId);
                break;
            case "thinkerSubStateOk":
                refreshSafeModeState();
                break;
        }
    }
}
