/*
 * Lists the devices related to GlobalData.editHost and, on a tap, binds the chosen one to a
 * doorbell macro panel on the road given by the "road" extra. The tap sends the request, shows a
 * loading HUD and schedules a timeout task. The thinkerMacroPanelSetOk broadcast dismisses the
 * HUD, cancels that task and closes the screen.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class SylarexSoundAlarmAty extends BaseActivity {

    /**
     * Read from the "road" extra, defaulting to 1 when absent, and sent as the first field of each
     * panel request.
     */
    private int road;
    /**
     * Created on the first tap and reused, so the removeCallbacks in onMyReceive cancels every
     * pending post of it.
     */
    private RequestTimeoutTask timeoutTask;
    private List<DeviceInfo> devices;
    private RecyclerView recyclerView;

    @Override
    public void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.listView);
        // The list is fetched once here, and the tap handler indexes it by adapter position, so
        // both must use the same list.
        devices = DeviceUtils.getRelatedDevices(GlobalData.editHost, 2);
        CommonAdapter<DeviceInfo> commonAdapter = new CommonAdapter<DeviceInfo>(context, R.layout.home_member_item, devices) {

            @Override
            public void convert(ViewHolder holder, DeviceInfo item, int position) {
                holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_shengguangbaojingqi_normal);
                holder.setText(R.id.mamber_name,item.mName);
            }
        };
        // 使用线性布局器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        RecyclerView.ItemDecoration decoration = new SpaceItemDecoration(2);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(commonAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                MacroPanelInfo panelInfo = null;
                // && binds tighter than ||, so this reads as Thinker Mini or Thinker Pro of the
                // SYLAREX main type. Those hosts are sent sub id 0, and other devices their own
                // mSubId.
                if (devices.get(position).mMainType == DeviceMainType.SYLAREX && DeviceUtils.indexToDevType(devices.get(position).mSubType) == GlDevType.THINKER_MINI
                        || devices.get(position).mMainType == DeviceMainType.SYLAREX && DeviceUtils.indexToDevType(devices.get(position).mSubType) == GlDevType.THINKER_PRO) {
                    panelInfo = new MacroPanelInfo(road, MacroPanelType.DOORBELL, 0, "");
                } else {
                    panelInfo = new MacroPanelInfo(road, MacroPanelType.DOORBELL, devices.get(position).mSubId, "");
                }
                Log.e("thinkerMacroPanelSetReq", "onItemClick: panelInfo.mSubId = " + panelInfo.mSubId + "  ; GlobalData.editHost.mDeviceId = " + GlobalData.editHost.mDeviceId);
                GlobalData.soLib.thinkerHandle.thinkerMacroPanelSetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, panelInfo);
                if (timeoutTask == null) {
                    timeoutTask = new RequestTimeoutTask(context);
                }
                String message = getResources().getString(R.string.text_requesting);
                SimpleHUD.showLoadingMessage(context, message, true);
                // After 3000 ms the timeout task runs unless the set-ok broadcast removed it
                // first; each tap posts it again.
                handler.postDelayed(timeoutTask, 3000);
            }
        }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylarex_sound_alarm_aty);
        // Read before initView, which builds the tap handler that sends it.
        road = getIntent().getIntExtra("road",1);

        // Only the success action is registered, so no other reply ends the loading state in this
        // screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerMacroPanelSetOk");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "thinkerMacroPanelSetOk":
                SimpleHUD.dismiss();
                // Cancels the pending timeout so it cannot run after the screen is closed.
                handler.removeCallbacks(timeoutTask);
                finish();
                break;
            default:
                break;
        }
    }
}
