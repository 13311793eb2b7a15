/*
 * Lists the plugs of the current home so one can be chosen as GlobalData.bindingSocket. initView
 * filters the home's devices into sockets once, shows an empty view when none match, and marks the
 * socket already bound. A tap stores the tapped entry, sets RESULT_OK and closes; backing out sets
 * no result and leaves bindingSocket as it was.
 */
package com.sylarex.newthinker.socket;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the Wi-Fi socket a TV or set-top box is plugged into: the sockets of the current home are
 * listed, the chosen one becomes GlobalData.bindingSocket and the screen returns RESULT_OK.
 */
public class SocketChooseActivity extends BaseActivity {
    /**
     * Same order as the adapter's rows, so the position from onItemClick indexes the tapped
     * device.
     */
    private final List<DeviceInfo> sockets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_choose);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_please_choose_dev));
        for (DeviceInfo device : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            // Only devices of main type SYLAREX whose sub type is one of the three plug types are
            // kept; hosts and other sub devices are skipped.
            if (device.mMainType == DeviceMainType.SYLAREX) {
                GlDevType type = DeviceUtils.indexToDevType(device.mSubType);
                if (type == GlDevType.PLUG || type == GlDevType.PLUG_POWER || type == GlDevType.PLUG_FOUR) {
                    sockets.add(device);
                }
            }
        }
        // Shown only when no plug matched; the empty list is still set up below.
        findViewById(R.id.emptyLayout).setVisibility(sockets.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<DeviceInfo>(this, R.layout.room_device_choose_item, sockets) {
            @Override
            public void convert(ViewHolder holder, DeviceInfo device, int position) {
                holder.setText(R.id.devName, device.mName);
                // The check mark compares device ids, so it shows even when bindingSocket is a
                // different DeviceInfo object; with no socket bound, no row is marked.
                holder.getView(R.id.img_remote_chose).setVisibility(
                        GlobalData.bindingSocket != null && GlobalData.bindingSocket.mDeviceId == device.mDeviceId ? View.VISIBLE : View.GONE);
            }
        });
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                GlobalData.bindingSocket = sockets.get(position);
                setResult(RESULT_OK);
                finish();
            }
        }));
    }
}
