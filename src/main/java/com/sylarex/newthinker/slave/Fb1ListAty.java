/*
 * Lists the devices related to the edited host, each with an icon chosen by its slave type.
 * Tapping a row offers a two-item menu that opens either a state-control screen or a
 * negation-state screen for that device. Both screens receive a ConditionDevInfo built from the
 * device, plus the road number this screen was started with. The list closes itself when a
 * thinkerMacroPanelSetOk broadcast arrives.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ConditionDevType;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class Fb1ListAty extends BaseActivity {

    /**
     * Read from the starting intent, defaulting to 1, and passed on unchanged to either panel
     * screen.
     */
    private int road;
    private RecyclerView listView;
    private List<DeviceInfo> devices;
    private ArrayList<String> menuItems;

    /**
     * Copies the device's sub id, device id and sub type into a ConditionDevInfo whose type is
     * always SWITCH, then starts the given screen class with it and the road.
     */
    private void openPanelAction(Class panel, DeviceInfo device) {
        ConditionDevInfo info = new ConditionDevInfo();
        info.mSubId = device.mSubId;
        info.devId = device.mDeviceId;
        info.subType = device.mSubType;
        info.type = ConditionDevType.SWITCH;
        Intent intent = new Intent(context, panel);
        intent.putExtra("fb1Info", info);
        intent.putExtra("road", road);
        startActivity(intent);
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.listview);
        road = getIntent().getIntExtra("road", 1);
        // Fetched once here, and the adapter and the click handler both index this same list, so a
        // tapped position always points at the row shown.
        devices = DeviceUtils.getRelatedDevices(GlobalData.editHost, 1);
        CommonAdapter adapter = new CommonAdapter<DeviceInfo>(context, R.layout.home_member_item, devices) {
            @Override
            public void convert(ViewHolder holder, DeviceInfo deviceInfo, int position) {
                // A default icon is set first so that types not matched by the switch below keep
                // it, rather than showing an icon left by a recycled row.
                holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_shengguangbaojingqi_normal);
                holder.setText(R.id.mamber_name, deviceInfo.mName);
                // Types with one, two or three channels map to the A, AB and ABC icons; for
                // example, FB1_2 and FB1_NEUTRAL_2 both get the AB icon.
                switch (GlobalData.slaveUtil.getSlaveType(deviceInfo.mSubType)) {
                    case FEEDBACK_OUTLET://FB2-A
                    case FB1_1:
                    case FB1_NEUTRAL_1:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_fb2_a_normal);
                        break;
                    case FB1_2:
                    case FB1_NEUTRAL_2:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_fb2_ab_normal);
                        break;
                    case FB1_3:
                    case FB1_NEUTRAL_3:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_fb2_abc_normal);
                        break;
                    case IO_MODULAR_NEUTRAL://IO
                    case IO_MODULAR:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_io_1234_normal);
                        break;
                    case CARD_MODULE://刷卡模块
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.icon_card_module_normal);
                        break;
                    case FBE_LIVE_1:
                    case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_fb1_scene_switch_a_normal);
                        break;
                    case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                    case FBE_LIVE_2:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_fb2_scene_switch_ab_normal);
                        break;
                    case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                    case FBE_LIVE_3:
                        holder.setBackgroundRes(R.id.member_photo, R.drawable.homepage_fb3_scene_switch_abc_normal);
                        break;
                    default:
                        break;
                }
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(context));
        SpaceItemDecoration decoration = new SpaceItemDecoration(2);
        listView.addItemDecoration(decoration);
        listView.setAdapter(adapter);
        listView.addOnItemTouchListener(new RecyclerItemTouchListener(context, listView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, final int position) {
                // The menu strings are built on the first tap and reused on every later tap.
                if (menuItems == null) {
                    menuItems = new ArrayList<>();
                    menuItems.add(getResources().getString(R.string.text_state_ontrol));
                    menuItems.add(getResources().getString(R.string.text_negation_state));
                }
                DialogUtils.showItemListDialog(context, menuItems, new OnItemClickListenerImp() {

                    @Override
                    public void onItemClick(View view, int item) {
                        // Item 0 (state control) opens PanelFb1ActionAty, and any other item opens
                        // PanelFb1NegationStateAty, both for the device in the tapped row.
                        if (item == 0) {
                            openPanelAction(PanelFb1ActionAty.class, devices.get(position));
                        } else {
                            openPanelAction(PanelFb1NegationStateAty.class, devices.get(position));
                        }
                    }
                });

            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_fb1_list);
        // Registered before initView so that a set-ok broadcast can close this list; onMyReceive
        // handles only this one action.
        IntentFilter it = new IntentFilter();
        it.addAction("thinkerMacroPanelSetOk");
        setBroadcastRegister(it);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        if ("thinkerMacroPanelSetOk".equals(intent.getAction())) {
            finish();
        }
    }

}
