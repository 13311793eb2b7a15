/*
 * Builds the room choices with a default room first, then on the bind button checks the name,
 * writes it into the shared discovery record, sends the home-set request and shows a loading HUD
 * with a timeout posted on the base handler. A reply broadcast cancels that timeout and dismisses
 * the HUD before acting on the result, so the filter set in onCreate must name both reply actions.
 * The rooms list and the spinner's names share indices, which is how a selected position maps back
 * to a room id.
 */
package com.sylarex.newthinker.firmwareupdate;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gl.DiscoverDeviceInfo;
import com.gl.RoomInfo;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the discovered device GlobalData.editDiscDevInfo to the current home: the user names it
 * and picks a room, then deviceHomeSetReq is sent. "deviceHomeSetOk" closes the screen with
 * RESULT_OK; "deviceHomeSetFail" keeps it open.
 */
public class DeviceBindActivity extends BaseActivity {
    private EditText nameEdit;
    private Spinner roomSpinner;
    /**
     * Index-aligned with the spinner's names: position 0 is the default room with id 0, and the
     * rest follow in the order getRoomList returns them.
     */
    private final List<RoomInfo> rooms = new ArrayList<>();
    /**
     * Created on the first click and reused, so repeated clicks post the same Runnable again; a
     * single removeCallbacks in onMyReceive drops every pending post of it.
     */
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        IntentFilter filter = new IntentFilter();
        filter.addAction("deviceHomeSetOk");
        filter.addAction("deviceHomeSetFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setMainTitle(R.string.text_bind_device);
        // May be null; the fields then keep their layout text, and onClick ignores the bind
        // button.
        DiscoverDeviceInfo info = GlobalData.editDiscDevInfo;
        TextView md5Text = (TextView) findViewById(R.id.device_md5);
        nameEdit = (EditText) findViewById(R.id.device_name_edit);
        roomSpinner = (Spinner) findViewById(R.id.room_spinner);
        Button bindButton = (Button) findViewById(R.id.bind_btn);
        if (info != null) {
            md5Text.setText(info.mMD5);
            nameEdit.setText(info.mName);
        }
        List<String> names = new ArrayList<>();
        // The default room is prepended, so it is selected unless the current room matches a later
        // entry.
        rooms.add(new RoomInfo(0, getString(R.string.text_default_room), 1, "", 0));
        rooms.addAll(GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId));
        int selected = 0;
        for (int i = 0; i < rooms.size(); i++) {
            names.add(rooms.get(i).mName);
            // The last match wins, and a null currentRoom keeps position 0; for example, a current
            // room id of 7 at list index 3 selects position 3.
            if (GlobalData.currentRoom != null && rooms.get(i).mRoomId == GlobalData.currentRoom.mRoomId) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roomSpinner.setAdapter(adapter);
        roomSpinner.setSelection(selected);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a discovery record there is nothing to send, so the click is ignored.
        if (v.getId() != R.id.bind_btn || GlobalData.editDiscDevInfo == null) {
            return;
        }
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed first, so "  " counts as empty and only shows a toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
            return;
        }
        // The name goes into the shared record itself, so it stays changed even if the request
        // fails.
        GlobalData.editDiscDevInfo.mName = name;
        // getSelectedItemPosition gives -1 when nothing is selected; max clamps that to the
        // default room, which always exists at index 0.
        int roomId = rooms.get(Math.max(0, roomSpinner.getSelectedItemPosition())).mRoomId;
        GlobalData.soLib.deviceHandle.deviceHomeSetReq(GlobalData.currentHome.mHomeId, roomId,
                GlobalData.editDiscDevInfo, false);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), false);
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        // If no reply arrives within 10 s, timeoutTask runs on the base handler.
        handler.postDelayed(timeoutTask, 10000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // The pending timeout is removed first so it cannot run after the reply has been handled.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "deviceHomeSetOk":
                ToastUtils.showToastResId(context, R.string.text_add_success);
                setResult(RESULT_OK);
                finish();
                break;
            // On failure the screen stays open for another try, with the edited name still in the
            // record.
            case "deviceHomeSetFail":
                ToastUtils.showToastResId(context, R.string.text_bind_failed);
                break;
            default:
                break;
        }
    }
}
