/*
 * Completes adding a scanned accessory: the user names it and may link it to one home member who
 * has no accessory yet. initData requests the member list, and onVisibilityChanged builds the
 * selectable list from the members cached for the current home. The toolbar's right button sends
 * the device-home request, shows a loading HUD and arms a 5-second timeout. onAddSuccess and
 * onAddCancel both remove that timeout and hide the HUD. On success the device is inserted into
 * the room data, "addPartOk" is broadcast, the selected member gets the device md5, and the
 * activity closes.
 */
package com.sylarex.newthinker.config.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.config.BleConfigAty;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class PartScaneOkFrg extends BaseFragment implements CommonToolbar.RightListener {
    private BleConfigAty configActivity;
    private CommonToolbar toolbar;
    private EditText partNameEdit;
    private RecyclerView memberList;
    private List<MemberInfo> members;
    private String partName;
    private CommonAdapter<MemberInfo> memberAdapter;
    /**
     * This is the index into members of the highlighted row, with -1 meaning none. As an int field
     * it starts at 0, so the first row shows as selected until the user taps.
     */
    private int selectedIndex;

    /**
     * The timeout task and its handler are created on the first rightClick and reused on later
     * taps.
     */
    private RequestTimeoutTask timeoutTask;
    private Handler handler;

    @Override
    public void initData() {
        GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.currentHome.mHomeId);
    }

    @Override
    protected void bindView(View v) {
        toolbar = v.findViewById(R.id.title);
        partNameEdit = v.findViewById(com.npzhijialianhe.thksmart.R.id.text_part_name);
        memberList = v.findViewById(com.npzhijialianhe.thksmart.R.id.member_list);
        memberList.setLayoutManager(new LinearLayoutManager(configActivity));
        // Tapping a different row selects it, and tapping the selected row clears the choice to
        // -1. For example, with row 0 selected, tapping 0 gives -1, and then tapping 2 gives 2.
        // The whole list is redrawn so that the previous tick goes away.
        memberList.addOnItemTouchListener(new RecyclerItemTouchListener(
                configActivity,
                memberList,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position != selectedIndex) {
                            selectedIndex = position;
                        } else {
                            selectedIndex = -1;
                        }
                        memberAdapter.notifyDataSetChanged();
                    }
                }));
        toolbar.setRightClick(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The cast expects the host to be a BleConfigAty. Its deviceMd5 identifies the device in
        // the later requests.
        this.configActivity = (BleConfigAty) activity;
        return inflater.inflate(com.npzhijialianhe.thksmart.R.layout.part_scan_ok_layout, null);
    }

    public void onAddSuccess() {
        // The handler and the task are the ones created in rightClick.
        this.handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        // The new DeviceInfo carries the entered part name and the activity's md5, with the
        // ACCESSORY device type ordinal and the SYLAREX main type.
        DeviceInfo info = new DeviceInfo(0, partName, DeviceMainType.SYLAREX, configActivity.deviceMd5, GlDevType.ACCESSORY.ordinal(), 0, "", "", "", 1, 1, false);
        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.INSERT, info);
        sendLocalBroadcast(new Intent("addPartOk"));
        // A member is modified only when the list is non-empty and a row is still selected. That
        // member's mAccessory is set to this device's md5 and sent as a "modify" request.
        if (members.size() > 0) {
            if (selectedIndex != -1) {
                MemberInfo info1 = members.get(selectedIndex);
                info1.mAccessory = this.configActivity.deviceMd5;
                Log.e("PartScaneOkFrg", " name:" + info1.mAccount + " md5:" + this.configActivity.deviceMd5);
                GlobalData.soLib.homeHandle.homeMemberSetReq(GlobalData.currentHome.mHomeId, "modify", info1);
            }
        }
        // The activity closes whether or not a member was linked.
        this.configActivity.finish();
    }

    /**
     * The page stays open after a cancel, so the user can submit again.
     */
    public void onAddCancel() {
        this.handler.removeCallbacks(this.timeoutTask);
        SimpleHUD.dismiss();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void rightClick() {
        partName = partNameEdit.getText().toString().trim();
        // A name that is empty or only spaces sends nothing and shows no message.
        if (TextUtils.isEmpty(partName)) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
            this.timeoutTask = new RequestTimeoutTask(activity);
        }
        // Each tap posts the timeout task again with a 5000 ms delay. removeCallbacks in
        // onAddSuccess or onAddCancel drops every pending posting of it.
        this.handler.postDelayed(timeoutTask, 5000L);
        SimpleHUD.showLoadingMessage(configActivity, getResources().getString(com.npzhijialianhe.thksmart.R.string.text_adding), true);
        GlobalData.soLib.deviceHandle.toServerPhoneSetDeviceHome(GlobalData.currentHome.mHomeId, configActivity.deviceMd5);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The member list is rebuilt each time the page becomes visible.
        if (!visible) {
            return;
        }
        //获取家庭成员列表
        List<MemberInfo> list = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.currentHome.mHomeId);
        members = new ArrayList<>();
        // Only members whose mAccessory is empty are offered, so a member already linked to an
        // accessory is left out.
        for (MemberInfo info : list) {
            if (TextUtils.isEmpty(info.mAccessory)) {
                members.add(info);
            }
        }
        // When no member is free, the tip is hidden and no adapter is set. members then stays
        // empty, so onAddSuccess skips the member update.
        if (members.size() == 0) {
            rootView.findViewById(com.npzhijialianhe.thksmart.R.id.choose_member_tip).setVisibility(View.GONE);
            return;
        }
        memberAdapter = new CommonAdapter<MemberInfo>(configActivity, com.npzhijialianhe.thksmart.R.layout.room_device_choose_item, members) {
            @Override
            public void convert(ViewHolder holder, MemberInfo devInfo, int position) {
                holder.setText(com.npzhijialianhe.thksmart.R.id.devName, devInfo.mAccount);
                // The tick shows only on the row whose position equals selectedIndex.
                if ((PartScaneOkFrg.this.selectedIndex == position)) {
                    holder.getView(com.npzhijialianhe.thksmart.R.id.img_remote_chose).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(com.npzhijialianhe.thksmart.R.id.img_remote_chose).setVisibility(View.GONE);
                }
            }
        };
        memberList.setAdapter(memberAdapter);
    }
}
