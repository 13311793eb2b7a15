/*
 * Adds an air switch to the current home in two phases: the bind button sends the serial number to
 * the cloud, and the cloud's answer arrives as a broadcast handled in onMyReceive. Once the cloud
 * reports OK, the flag bound records it and storeNameAndRoom looks for the device in the home's
 * local list to write the typed name and chosen room. If the list does not have it yet, the next
 * homeDeviceDownloadOk broadcast tries again. A 10-second timeout on the shared handler hides the
 * HUD unless done or a failure answer removes it first.
 */
package com.sylarex.newthinker.mt.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.RoomInfo;
import com.gl.StateType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.List;

/**
 * Binds an air switch (extras "SN", and "Mac" when it was found on the network) to the current
 * home: the user names it and picks a room; the cloud adds it (fromServerPhoneSetDeviceHome), then
 * the name and room are stored on the new device once the home's device list has it.
 */
public class BindMtAirSwitch2HomeAty extends BaseActivity {
    /**
     * Serial number from the "SN" extra; it is sent to the cloud and also compared, ignoring case,
     * with each device's mMd5 to find the new device.
     */
    private String sn;
    private EditText nameEdit;
    private TextView roomText;
    /**
     * Room the device will be put in; it starts as an id-0 entry for the default room and is
     * replaced by whatever the room dialog picks.
     */
    private RoomInfo room;
    /**
     * Set once the cloud accepts the bind, so later list downloads know to retry storing name and
     * room; before that they are ignored.
     */
    private boolean bound;
    /**
     * Fires only if no answer came within the delay; it hides the HUD and shows a toast but keeps
     * the page open, so bind can be pressed again.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_request_time_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mt_air_switch);
        sn = getIntent().getStringExtra("SN");
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromServerPhoneSetDeviceHome");
        filter.addAction("homeDeviceDownloadOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_mt_air_switch));
        ((TextView) findViewById(R.id.sn_text)).setText(sn);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        nameEdit.setText(R.string.text_mt_air_switch);
        roomText = (TextView) findViewById(R.id.room_name);
        room = new RoomInfo(0, getString(R.string.text_default_room), 1, "", 0);
        roomText.setText(room.mName);
        findViewById(R.id.rl_room).setOnClickListener(this);
        findViewById(R.id.bind_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_room:
                chooseRoom();
                break;
            case R.id.bind_btn:
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                    return;
                }
                // Counts bytes in the platform charset (UTF-8 on Android), not characters: a
                // 10-letter ASCII name is 10 bytes and passes, nine three-byte characters make 27
                // and are refused.
                if (name.getBytes().length > 24) {
                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                    return;
                }
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_adding), false);
                // Posted before the request so a lost answer still ends the HUD; done, a failure
                // answer and onDestroy remove it.
                handler.postDelayed(timeoutTask, 10 * 1000);
                GlobalData.soLib.deviceHandle.toServerPhoneSetDeviceHome(GlobalData.currentHome.mHomeId, sn);
                break;
            default:
                break;
        }
    }

    private void chooseRoom() {
        final List<RoomInfo> rooms = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
        // Index 0 becomes the default room, so each dialog position maps straight to
        // rooms.get(position) with no offset.
        rooms.add(0, new RoomInfo(0, getString(R.string.text_default_room), 1, "", 0));
        new CustomItemDialog.Builder().create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, rooms) {
            @Override
            public void convert(ViewHolder holder, RoomInfo info, int position) {
                holder.setText(R.id.item_name, info.mName);
                // The tick marks the entry whose id matches the current choice; with the initial
                // id 0 that is the prepended default entry.
                holder.getView(R.id.item_slected).setVisibility(info.mRoomId == room.mRoomId ? View.VISIBLE : View.GONE);
            }
        }, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                room = rooms.get(position);
                roomText.setText(room.mName);
            }
        }).show();
    }

    /** Names the new device and puts it in the chosen room; false while the list lacks it. */
    private boolean storeNameAndRoom() {
        // Reads the list as it is now; right after the cloud's OK the new device can still be
        // missing, which is why the caller waits for a download.
        for (DeviceInfo device : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (device.mMd5 != null && device.mMd5.equalsIgnoreCase(sn)) {
                device.mName = nameEdit.getText().toString().trim();
                device.mRoomId = room.mRoomId;
                // Name is read from the field at this moment, so an edit made after pressing bind
                // is what gets stored with the UPDATE.
                GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, device);
                return true;
            }
        }
        return false;
    }

    private void done() {
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        ToastUtils.showToastResId(context, R.string.text_add_success);
        finish();
    }

    @Override
    public void onMyReceive(Intent intent) {
        if ("fromServerPhoneSetDeviceHome".equals(intent.getAction())) {
            // A missing "state" extra defaults to the last StateType constant; the int indexes the
            // enum in declaration order.
            StateType state = StateType.values()[intent.getIntExtra("state", StateType.values().length - 1)];
            if (state == StateType.OK) {
                // Set before trying to store, so if the device is not yet listed the next download
                // broadcast finishes the job.
                bound = true;
                if (storeNameAndRoom()) {
                    done();
                }
            } else {
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                // REPEAT_ERROR gets its own message; every other non-OK state gets the generic
                // failure.
                ToastUtils.showToastResId(context, state == StateType.REPEAT_ERROR ? R.string.text_device_repeat : R.string.text_add_fail);
            }
        } else if (bound && storeNameAndRoom()) {
            done();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timeout from showing a toast after the page is gone.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
