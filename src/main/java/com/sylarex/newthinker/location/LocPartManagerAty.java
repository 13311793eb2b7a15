/*
 * Shows the current home's location parts and toggles the home's automatic location alarm. An
 * admin can also add a part through BLE setup or open the member-binding screen for a tapped part.
 * Parts and members are read from the native home handle's cache and passed to a
 * LocationPartAdapter, which is wrapped by a HeaderAndFooterWrapper whose footer exists only for
 * admins. On creation the screen sends a CHECK location-state request. Replies and the add, delete
 * and member broadcasts then update the checkbox, reload the lists, and show or hide the alarm
 * controls. Non-admins who tap an item or the checkbox get a no-authority toast.
 */
package com.sylarex.newthinker.location;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.LocationPartAdapter;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.BleConfigAty;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DeviceInfo;
import com.gl.LocationStateAction;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class LocPartManagerAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private List<DeviceInfo> parts;
    private List<MemberInfo> members;
    private RecyclerView partList;
    private SwipeRefreshLayout refreshView;
    private CheckBox locateCheckBox;
    private boolean isAdmin;
    private RelativeLayout autoAlarmLayout;
    private LocationPartAdapter partAdapter;
    private TextView alarmTip;
    /**
     * This is the adapter actually set on partList; a position past the last part belongs to its
     * footer, so refreshes go through it rather than through partAdapter.
     */
    private HeaderAndFooterWrapper wrapperAdapter;

    @Override
    public void initView() {
        alarmTip = (TextView) findViewById(R.id.part_alarm_tip);
        partList = (RecyclerView) findViewById(R.id.part_list);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        autoAlarmLayout = (RelativeLayout) findViewById(R.id.rl_auto_alarm);
        locateCheckBox = (CheckBox) findViewById(R.id.locate_check_box);
        members = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.currentHome.mHomeId);
        // Members are given to the adapter together with parts; an empty cache asks for them, and
        // homeMemberGetOk delivers them later.
        if (members.size() == 0) {
            GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.currentHome.mHomeId);
        }
        
        parts = GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId);

        // With no parts, the alarm tip and switch are hidden; addPartOk shows them again.
        if (parts.size() == 0) {
            alarmTip.setVisibility(View.GONE);
            autoAlarmLayout.setVisibility(View.GONE);
        }
        
        partAdapter = new LocationPartAdapter(context, parts, members);
        wrapperAdapter = new HeaderAndFooterWrapper<>(partAdapter);

        partList.setLayoutManager(new LinearLayoutManager(this.context));

        // Read once at creation; admin status is not checked again while the screen is open.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        if (isAdmin) {
            // The footer is inflated against partList but not attached (false), so the wrapper can
            // add it as its own row after the parts.
            View footerView = LayoutInflater.from(context).inflate(R.layout.add_footer_layout,
                    partList, false);
            View footImg = footerView.findViewById(R.id.add_img);
            footImg.setVisibility(View.VISIBLE);
            wrapperAdapter.addFootView(footerView);
        }
        // Non-admins get the listener too: onClick undoes their tap and says why.
        locateCheckBox.setOnClickListener(this);

        partList.setAdapter(wrapperAdapter);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(2);
        partList.addItemDecoration(itemDecoration);

        refreshView.setColorSchemeResources(R.color.tab_text_color_sel);
        refreshView.setOnRefreshListener(this);

        partList.addOnItemTouchListener(
                new RecyclerItemTouchListener(context, partList, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (!isAdmin) {
                            ToastUtils.showToastResId(context, R.string.text_no_authority);
                        } else {
                            // The footer comes right after the last part, so its position equals
                            // parts.size(). For example, with 3 parts, rows 0-2 are parts and
                            // tapping row 3 starts adding one. Only admins reach this branch, and
                            // only admins have the footer.
                            if (position == parts.size()) {
                                // The Bluetooth LE APIs need API level 18 or higher.
                                if (Build.VERSION.SDK_INT < 18) {
                                    ToastUtils.showToastResId(context, R.string.ble_not_supported);
                                    return;
                                }
                                // add bluetooth part
                                Intent intent = new Intent(context, BleConfigAty.class);
                                // The device type is sent as an int ordinal, so its meaning
                                // depends on the declaration order of AddDevType.
                                intent.putExtra("devType", AddDevType.LocationPart.ordinal());
                                startActivity(intent);
                            } else {
                                // The binding screen reads the tapped part from this global rather
                                // than from the intent.
                                GlobalData.editHost = parts.get(position);
                                Intent intent = new Intent(context, BindNemberManagerAty.class);
                                startActivity(intent);
                            }
                        }
                    }
                }));

        // Asks for the location state; the reply arrives as fromDeviceLocationStateOk and sets the
        // checkbox.
        GlobalData.soLib.centerHandle.toDeviceLocationState(GlobalData.currentHome.mHomeId,
                LocationStateAction.CHECK);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.locate_check_box) {
            if (!isAdmin) {
                // A CheckBox has already flipped by the time onClick runs, so flipping it back
                // undoes a non-admin's tap.
                locateCheckBox.setChecked(!locateCheckBox.isChecked());
                ToastUtils.showToastResId(context, R.string.text_no_authority);
            } else {
                // isChecked already holds the new state, which is sent as the alarm-on or
                // alarm-off action.
                if (locateCheckBox.isChecked()) {
                    GlobalData.soLib.centerHandle.toDeviceLocationState(GlobalData.currentHome.mHomeId,
                            LocationStateAction.SET_ALARM_ON);
                } else {
                    GlobalData.soLib.centerHandle.toDeviceLocationState(GlobalData.currentHome.mHomeId,
                            LocationStateAction.SET_ALARM_OFF);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loc_part_manager_frg_layout);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("addPartOk");
        myIntentFilter.addAction("delPartOk");
        myIntentFilter.addAction("homeMemberGetOk");
        myIntentFilter.addAction("homeMemberSetOk");
        myIntentFilter.addAction("fromDeviceLocationStateOk");
        myIntentFilter.addAction("fromDeviceLocationStateLocationError");
        setBroadcastRegister(myIntentFilter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {

        switch (intent.getAction()) {
            case "fromDeviceLocationStateOk":
                // Rows are redrawn only when the reply's action extra is 0, while the checkbox is
                // updated for every reply.
                if (intent.getExtras().getInt("action") == 0) {
                    wrapperAdapter.notifyDataSetChanged();
                }

                boolean autoAlarm = intent.getExtras().getBoolean("autoAlarm");
                locateCheckBox.setChecked(autoAlarm);

                break;
            case "addPartOk":
            case "delPartOk":
                // Reloads from the cache; the ArrayList cast relies on the library returning one.
                parts = GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId);
                partAdapter.setDatas((ArrayList<DeviceInfo>) parts);
                wrapperAdapter.notifyDataSetChanged();
                if (parts.size() == 0) {
                    autoAlarmLayout.setVisibility(View.GONE);
                    alarmTip.setVisibility(View.GONE);
                } else if (autoAlarmLayout.getVisibility() == View.GONE) {
                    alarmTip.setVisibility(View.VISIBLE);
                    autoAlarmLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "homeMemberSetOk":
            case "homeMemberGetOk":
                members = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.currentHome.mHomeId);
                // Both fetch replies and modify replies change members, so the rows get the
                // reloaded list.
                partAdapter.setMembers((ArrayList<MemberInfo>) members);
                wrapperAdapter.notifyDataSetChanged();
                break;
            case "fromDeviceLocationStateLocationError":
                DialogUtils.showTypedDialog(context,
                        R.string.text_location_base_offline,
                        DialogType.Common,
                        new OnDialogBtnClickListenerImp(),
                        null,
                        false,
                        R.string.guide_known,
                        R.string.text_cancel);
                // After the base-offline dialog, the adapter's part state is set and the rows are
                // redrawn to show it.
                partAdapter.setPartState(true);
                wrapperAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops after a fixed 3 seconds, whatever the reload below returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing(false);
            }
        }, 3000);

        parts = GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId);
        partAdapter.setDatas((ArrayList<DeviceInfo>) parts);
        wrapperAdapter.notifyDataSetChanged();
    }
}
