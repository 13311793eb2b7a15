/*
 * Shows and edits the detail page of the device in GlobalData.editHost: its name, room, IP, MAC,
 * firmware version and online state. onCreate registers for two broadcasts and calls initView,
 * which requests a state check, fills the views and wires the rename, room and delete controls
 * only for the home admin. Each edit goes through the handles in GlobalData.soLib and sets the
 * changed flag. finish then broadcasts deviceInfoChange carrying isDevDel. A thinkerSubStateOk
 * broadcast for this device redraws the state, and deviceHomeSetOk closes the page.
 */
package com.sylarex.newthinker.bulb;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.GlDevStateInfo;
import com.gl.GlDevType;
import com.gl.RoomInfo;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ColorBulbDetailAty extends BaseActivity {

    private TextView ipText;
    private TextView macText;
    private TextView versionText;
    private TextView roomNameText;
    private TextView hostNameText;
    private TextView onlineText;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Room shown for the device; rows are marked against it by room id, and it is replaced when
     * the user picks a room.
     */
    private RoomInfo currentRoom;
    /**
     * Filled on the first room click and kept for the life of the activity.
     */
    private List<RoomInfo> roomList;

    /**
     * Kept in a field so the confirm callback can read the typed text through getEditString.
     */
    private CustomAlertDialog.Builder nameDialogBuilder;

    /**
     * Set by a valid rename, a room pick or a confirmed delete; finish broadcasts only when it is
     * true.
     */
    private boolean changed;
    /**
     * True only after the delete dialog is confirmed; sent as the isDevDel extra of the finish
     * broadcast.
     */
    private boolean isDevDel;
    private boolean isAdmin = false;

    private GlDevStateInfo deviceStateInfo;

    /**
     * Builds the rename dialog seeded with the name label's current text; on confirm it validates
     * the input, updates editHost and the label, and sends an UPDATE for the sub-device.
     */
    private void initDialog() {
        nameDialogBuilder = DialogUtils.createInputDialog(context,
                R.string.text_change_name, hostNameText.getText().toString(), new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameDialogBuilder.getEditString();
                        // Empty names and names over 24 bytes in the default charset (UTF-8 on
                        // Android) are rejected, so nine three-byte characters make 27 bytes and
                        // fail. Returning here skips the update and the super call.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                            return;
                        } else if (name.getBytes().length > 24) {
                            ToastUtils.showToastResId(context, R.string.text_number_limit);
                            return;
                        }
                        // The local name and label change before the request is sent, and nothing
                        // here waits for a reply.
                        changed = true;
                        GlobalData.editHost.mName = name;
                        hostNameText.setText(GlobalData.editHost.mName);
                        // The new name goes out with the host's sub id, main and sub types and
                        // md5; the zeros, CARRIER_20 and empty list are fixed here.
                        SubDevInfo subDevInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType,
                                GlobalData.editHost.mSubType, 0, 0, CarrierType.CARRIER_20, GlobalData.editHost.mName,
                                new ArrayList<>(), GlobalData.editHost.mMd5, 0);
                        GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, subDevInfo);
                        super.onClick(dialog, which);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Reads the current state of the edited device from deviceHandle and redraws the name,
     * version, MAC and online labels.
     */
    private void refreshDeviceState() {
        deviceStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        hostNameText.setText(GlobalData.editHost.mName);
        versionText.setText(deviceStateInfo.mCurVer);
        macText.setText(deviceStateInfo.mMac);
        // The IP row shows only for LOCAL; MAC and version show for LOCAL and REMOTE; all three
        // hide for OFFLINE and NEED_BIND_AGAIN. ipText is written only in the LOCAL case.
        switch (deviceStateInfo.mState) {
            case LOCAL:
                onlineText.setText(R.string.text_local);
                ipText.setText(deviceStateInfo.mIp);
                findViewById(R.id.host_ip).setVisibility(View.VISIBLE);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            case REMOTE:
                onlineText.setText(R.string.text_remote);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
            case OFFLINE:
                onlineText.setText(R.string.text_offline);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
            case NEED_BIND_AGAIN:
                onlineText.setText(R.string.text_need_bind_again);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears GlobalData.actInfo and broadcasts deviceInfoChange only if something changed. Both
     * the deviceHomeSetOk path and a default back press end here.
     */
    @Override
    public void finish() {
        GlobalData.actInfo = null;
        if (changed) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", isDevDel);
            sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    public void initView() {
        ipText = (TextView) findViewById(R.id.ip_show);
        macText = (TextView) findViewById(R.id.mac_show);
        versionText = (TextView) findViewById(R.id.version);
        roomNameText = (TextView) findViewById(R.id.room_name);
        hostNameText = (TextView) findViewById(R.id.text_host_name);
        onlineText = (TextView) findViewById(R.id.text_online);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);


        // The assignment inside the condition stores the admin check in isAdmin. Non-admins get no
        // click listeners, and the delete button keeps its layout visibility.
        if (isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            findViewById(R.id.rl_host_name).setOnClickListener(this);
            findViewById(R.id.rl_room).setOnClickListener(this);
            Button delBtn = (Button) findViewById(R.id.btn_del_home);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }

        // Pull-to-refresh only hides the spinner after 2000 ms and sends no request of its own.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Requests a fresh state check, then draws the state known now. A later thinkerSubStateOk
        // for this device redraws it.
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        refreshDeviceState();


        currentRoom = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameText.setText(currentRoom.mName);
        // Light strips share this screen. A sub type equal to the ordinal of RGBW_LIGHT_STRIP
        // swaps the type label and the icon.
        if (GlobalData.editHost.mSubType == GlDevType.RGBW_LIGHT_STRIP.ordinal()) {
            ImageView hostIconImg = (ImageView) findViewById(R.id.host_logo);
            TextView hostTypeText = (TextView) findViewById(R.id.text_type);
            hostTypeText.setText(R.string.text_light_strip);
            hostIconImg.setBackgroundResource(R.drawable.light_trip_detail_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del_home:
                // Confirming sends the request to remove the device from the home and sets both
                // flags. The page closes only when deviceHomeSetOk arrives.
                DialogUtils.showTypedDialog(context, R.string.text_delete_this_device, DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        changed = true;
                        isDevDel = true;
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.rl_host_name:
            case R.id.text_host_name:
                // A new builder is made on every click, so it starts from the name shown at that
                // moment.
                initDialog();
                break;
            case R.id.rl_room:
                // The room list is loaded only once, with the default room put in front
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    // The default room with id 0 is added only when the home has rooms; an empty
                    // list stays empty.
                    if (GatherUtil.isNotEmpty(roomList)) {
                        RoomInfo roomInfo = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, roomInfo);
                    }
                }

                // A list of one or none gives nothing to choose, so no dialog opens. A home with
                // one room yields two entries, and the dialog shows.
                if(roomList.size() <= 1){
                    return;
                }
                new CustomItemDialog.Builder().create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo self, int postion) {
                        holder.setText(R.id.item_name, self.mName);
                        // The check mark goes on the row whose room id equals the current room's
                        // id, so the default entry is marked when that id is 0.
                        if (self.mRoomId == currentRoom.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The label, editHost.mRoomId and the flag change locally, then the whole
                        // editHost is sent as an UPDATE. Picking the room that is already current
                        // still sends it.
                        currentRoom = roomList.get(position);
                        roomNameText.setText(currentRoom.mName);
                        GlobalData.editHost.mRoomId = currentRoom.mRoomId;
                        changed = true;
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_bulb_property);
        // Both actions are registered before initView sends its state check, so a reply that
        // arrives later reaches onMyReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceHomeSetOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    /**
     * deviceHomeSetOk closes the page through finish, which also sends the change broadcast.
     */
    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "deviceHomeSetOk":
                finish();
                break;
            case "thinkerSubStateOk":
                // Only a deviceId extra equal to the edited device's id triggers a redraw; a
                // missing extra reads as 0.
                int subId = intent.getIntExtra("deviceId", 0);
                if (subId == GlobalData.editHost.mDeviceId) {
                    refreshDeviceState();
                }
                break;
        }

    }
}
