/*
 * The host detail screen builds this helper after its layout is set. The constructor looks up the
 * header views and reads the admin flag and the host's room straight away. Renames and room moves
 * edit devInfo in place, update the header text and send the whole DeviceInfo with roomDeviceSet
 * UPDATE. Clicks reach onViewClick through onClick, and subclasses override onViewClick. Only the
 * delete button is wired to the listener given to setListener; subclasses supply the rows, the
 * broadcasts they need and result handling.
 */
package com.sylarex.newthinker.devinfo.host;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.HomeInfo;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.slave.HumitureCalibrationAty;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;

import java.util.List;

/**
 * Common part of the host detail screens (HostDetialInfoAty): it holds the device, its home and
 * the header views, renames the host, moves it to another room and opens the temperature and
 * humidity calibration. Subclasses fill in the device-specific rows, broadcasts and clicks.
 */
public abstract class BaseDevDetailHelper implements View.OnClickListener {
    protected SuperBaseActivity activity;
    protected DeviceInfo devInfo;
    protected HomeInfo homeInfo;
    protected ImageView iconView;
    protected TextView titleText;
    protected TextView nameText;
    protected TextView roomText;
    /** Only the home's admin may change the host. */
    protected boolean isAdmin;
    private CustomAlertDialog.Builder nameDialog;

    /**
     * The activity's content view must already be set. Otherwise these lookups return null and the
     * setText below fails.
     */
    public BaseDevDetailHelper(SuperBaseActivity activity, DeviceInfo devInfo, HomeInfo homeInfo) {
        this.activity = activity;
        this.devInfo = devInfo;
        this.homeInfo = homeInfo;
        iconView = (ImageView) activity.findViewById(R.id.host_logo);
        titleText = (TextView) activity.findViewById(R.id.text_type);
        nameText = (TextView) activity.findViewById(R.id.text_host_name);
        roomText = (TextView) activity.findViewById(R.id.room_name);
        // Read once, so a change of admin while the screen is open is not reflected.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(homeInfo.mHomeId);
        // When no room is found, the room text keeps whatever the layout shows.
        RoomInfo room = DeviceUtils.getEditHostRoom(activity, homeInfo.mHomeId);
        if (room != null) {
            roomText.setText(room.mName);
        }
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onReceive(Intent intent);

    public abstract void refreshView();

    public abstract IntentFilter getIntentFilter();

    /** Called when the screen closes; subclasses stop their timers here. */
    public void finish() {
        // Drops the reference to the rename dialog builder.
        nameDialog = null;
    }

    /** Only the delete button is common; it is shown to the admin alone. */
    public void setListener(View.OnClickListener listener) {
        View delete = activity.findViewById(R.id.btn_del_home);
        if (isAdmin) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(listener);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Every click lands in onViewClick, which does nothing here, so a subclass that handles no
     * views ignores them.
     */
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }

    /** Shows the re-config (or reset) tip row with a short blink, so the user notices it. */
    protected void showConfigTip(final RelativeLayout tipLayout, Handler handler) {
        tipLayout.setVisibility(View.VISIBLE);
        // Posting defers the animation to a later pass of the handler's loop, after the view has
        // been made visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Repeat count 2 with REVERSE gives three 600 ms passes, 0.3 to 1, 1 to 0.3, then
                // 0.3 to 1: 1.8 s in all, ending fully opaque.
                AlphaAnimation blink = new AlphaAnimation(0.3f, 1.0f);
                blink.setDuration(600);
                blink.setRepeatCount(2);
                blink.setRepeatMode(Animation.REVERSE);
                tipLayout.startAnimation(blink);
            }
        });
    }

    /** Opens the calibration of the host's own sensor; the answer comes back as request 83. */
    protected void openTemHumDetail(boolean isHumidity) {
        Bundle bundle = new Bundle();
        // The extras tell the calibration screen which reading to open: humiture carries
        // isHumidity and slaveType is false.
        bundle.putBoolean("slaveType", false);
        bundle.putBoolean("humiture", isHumidity);
        Intent intent = new Intent(activity, HumitureCalibrationAty.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 83);
    }

    protected void editHostName() {
        nameDialog = DialogUtils.createInputDialog(activity, R.string.text_change_name, devInfo.mName,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both checks run before any state changes, so a refused name leaves
                        // devInfo, the header and the device untouched.
                        String name = nameDialog.getEditString();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToastResId(activity, R.string.text_name_no_empty);
                            return;
                        } else if (name.getBytes().length > 24) {
                            ToastUtils.showToastResId(activity, R.string.text_number_limit);
                            return;
                        }
                        // devInfo is the object the screen was built with, so it must carry the
                        // new name before roomDeviceSet sends it.
                        devInfo.mName = name;
                        nameText.setText(name);
                        GlobalData.soLib.roomHandle.roomDeviceSet(homeInfo.mHomeId, ActionFullType.UPDATE, devInfo);
                        super.onClick(dialog, which);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    protected void editHostRoom() {
        final List<RoomInfo> rooms = GlobalData.soLib.roomHandle.getRoomList(homeInfo.mHomeId);
        // With no rooms at all, nothing opens, not even the default-room choice.
        if (rooms == null || rooms.isEmpty()) {
            return;
        }
        // Room id 0 is the default room, for devices not placed anywhere.
        rooms.add(0, new RoomInfo(0, activity.getString(R.string.text_default_room), 1, "", 0));
        // Row positions match rooms, with the default room at 0, so onItemClick indexes rooms
        // directly.
        new CustomItemDialog.Builder().create(activity, new CommonAdapter<RoomInfo>(activity, R.layout.home_edit_list_item, rooms) {
            @Override
            public void convert(ViewHolder holder, RoomInfo room, int position) {
                holder.setText(R.id.item_name, room.mName);
                // A device whose mRoomId is 0 gets the tick on the default room.
                holder.getView(R.id.item_slected).setVisibility(room.mRoomId == devInfo.mRoomId ? View.VISIBLE : View.GONE);
            }
        }, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                RoomInfo room = rooms.get(position);
                // Tapping the room the device is already in sends the same UPDATE again.
                devInfo.mRoomId = room.mRoomId;
                roomText.setText(room.mName);
                GlobalData.soLib.roomHandle.roomDeviceSet(homeInfo.mHomeId, ActionFullType.UPDATE, devInfo);
            }
        }).show();
    }
}
