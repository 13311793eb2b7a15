/*
 * Lists the current home's BGM, MT and SYLAREX devices and shows for each one whether the control
 * center reports a link to it, with its IP address when it does. onCreate registers for the
 * "fromDeviceCenterLinkGetOk" broadcast and then runs initView, which builds the list, attaches a
 * DeviceListAdapter and, when a control center is set, asks the device handle for the center's
 * link info. When that broadcast arrives the rows are rebound, and convert reads the shared
 * GlobalData.linkInfos through findCenterLinkInfo to pick each row's text, colors and icon. finish
 * clears GlobalData.linkInfos, so until it is filled again every non-center row reads as not
 * connected.
 */
package com.sylarex.newthinker.devinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.CenterLinkInfo;
import com.gl.CompanyType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.GlDevStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ThinkerConnectDevs extends BaseActivity {

    private CommonToolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Built by loadDevices and passed to the adapter when it is created; assigning a new list to
     * this field afterwards would not change the list object the adapter was given.
     */
    private List<DeviceInfo> devices;
    private DeviceListAdapter deviceAdapter;


    // Looks up the link info reported by the control center for the given device.
    private CenterLinkInfo findCenterLinkInfo(DeviceInfo info) {
        // Null before any link reply has filled it or after finish cleared it, and then every row
        // falls through to the not-connected case.
        if (GlobalData.linkInfos == null) {
            return null;
        }
        for (CenterLinkInfo linkInfo : GlobalData.linkInfos) {
            // BGM and MT devices are matched by camera UID and SYLAREX devices by MD5. Any other
            // main type never matches. If two entries match, the first one wins.
            switch (info.mMainType) {
                case BGM:
                case MT:
                    if (info.mCamUid.equals(linkInfo.mUID)) {
                        return linkInfo;
                    }
                    break;
                case SYLAREX:
                    if (info.mMd5.equals(linkInfo.mMd5)) {

                        return linkInfo;
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * Keeps only the BGM, MT and SYLAREX main types and drops every other type. The list is
     * rebuilt from scratch on each call.
     */
    private void loadDevices() {
        devices = new ArrayList<>();
        // Requires GlobalData.soLib and GlobalData.currentHome to be set before this screen opens,
        // since both are dereferenced without a check.
        List<DeviceInfo> tmpList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : tmpList) {
            switch (deviceInfo.mMainType) {
                case BGM:
                    devices.add(deviceInfo);
                    break;
                case MT:

                    devices.add(deviceInfo);
                    break;
                case SYLAREX:
                    devices.add(deviceInfo);
                    break;
            }
        }

    }

    @Override
    public void finish() {
        // Cleared before the activity closes so the link data from this visit is not read by the
        // next one.
        GlobalData.linkInfos = null;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firmware_updata_history_lay);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromDeviceCenterLinkGetOk");
        // The filter is registered before initView sends the link request, so the reply broadcast
        // cannot arrive before this activity is listening for it.
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(com.npzhijialianhe.thksmart.R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.updata_list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off; this list is only redrawn when the link reply broadcast
        // arrives.
        refreshLayout.setEnabled(false);
        toolbar.setMainTitle(R.string.text_current_connect_dev);

        // Must run before the adapter is built, because devices is still null until loadDevices
        // assigns it.
        loadDevices();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        deviceAdapter = new DeviceListAdapter(context, devices);
        recyclerView.setAdapter(deviceAdapter);
        // Without a control center no request is sent, so the link data stays as it is and every
        // non-center row shows as not connected.
        if (GlobalData.controlCenter != null) {
            GlobalData.soLib.deviceHandle.toDeviceCenterLinkGet(GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId);
        }

    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "fromDeviceCenterLinkGetOk":
                // The device list is not reloaded; only the rows are rebound, so convert runs
                // again and re-reads GlobalData.linkInfos.
                deviceAdapter.notifyDataSetChanged();
                break;
        }
    }


    private class DeviceListAdapter extends CommonAdapter<DeviceInfo> {


        /**
         * Each row is inflated from item_link_dev_list and bound through convert.
         */
        public DeviceListAdapter(Context context, List<DeviceInfo> datas) {
            super(context, R.layout.item_link_dev_list, datas);
        }

        @Override
        public void convert(final ViewHolder holder, DeviceInfo deviceInfo, int position) {

            holder.setText(R.id.text_name, deviceInfo.mName);
            // The control center's own row is matched by MD5 and shows its connection state rather
            // than a link entry, because the center is not looked up in its own link list.
            if (GlobalData.controlCenter != null && GlobalData.controlCenter.mMd5.equals(deviceInfo.mMd5)) {
                // Queried on every bind by device id, so the row reflects the state held at the
                // moment it is drawn.
                GlDevStateInfo stateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.text_center_devinfo));
                // Example: an offline center row reads the center label, a space and the
                // not-connected text, in gray; any other state shows the center label alone in
                // black.
                if (stateInfo.mState == DevConnectState.OFFLINE) {
                    builder.append(" ").append(getString(R.string.text_dev_not_connect_center));
                    holder.setText(R.id.text_ip_state, builder.toString());
                    holder.setTextColor(R.id.text_name, getResources().getColor(R.color.gray));
                    holder.setTextColor(R.id.text_ip_state, getResources().getColor(R.color.gray));
                } else {
                    holder.setText(R.id.text_ip_state, getString(R.string.text_center_devinfo));
                    holder.setTextColor(R.id.text_name, getResources().getColor(R.color.black_text));
                    holder.setTextColor(R.id.text_ip_state, getResources().getColor(R.color.black_text));
                }
            } else {

                // Every other row depends on the link reply: no match gives gray text and the
                // not-connected label, and a match gives black text and the IP the center
                // reported.
                CenterLinkInfo centerLinkInfo = findCenterLinkInfo(deviceInfo);
                if (centerLinkInfo == null) {
                    holder.setTextColor(R.id.text_name, getResources().getColor(R.color.gray));
                    holder.setTextColor(R.id.text_ip_state, getResources().getColor(R.color.gray));
                    holder.setText(R.id.text_ip_state, R.string.text_dev_not_connect_center);
                } else {
                    holder.setTextColor(R.id.text_name, getResources().getColor(R.color.black_text));
                    holder.setTextColor(R.id.text_ip_state, getResources().getColor(R.color.black_text));
                    holder.setText(R.id.text_ip_state, centerLinkInfo.mIp);
                    holder.setText(R.id.text_ip_state, centerLinkInfo.mIp);
                }
            }


            // The divider is shown under every row except the last; with three devices, positions
            // 0 and 1 show it and position 2 hides it.
            if (position < getItemCount() - 1) {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.line).setVisibility(View.GONE);
            }

            // BGM and MT get one fixed icon each, while SYLAREX rows pick their icon from the
            // subtype mapped through DeviceUtils.indexToDevType.
            switch (deviceInfo.mMainType) {
                case BGM:
                    holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_jdplay_normal);
                    break;
                case SYLAREX:
                    // Only the subtypes listed here set an icon. Any other subtype clears the icon
                    // view.
                    switch (DeviceUtils.indexToDevType(deviceInfo.mSubType)) {
                        case LOCATION_HOST:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.location_base_online);
                            break;
                        case SMART_PI:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_ykbmini_normal);
                            break;
                        case COGAS:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_ranqitanceqi_normal);
                            break;
                        case THINKER:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_thinker_normal);
                            break;
                        case THINKER_485:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_thinker_485_normal);
                            break;
                        case PLUG:
                        case PLUG_POWER:
                        case PLUG_FOUR:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_chazuo_normal);
                            break;
                        case THINKER_MINI:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_thinkermini_normal);
                            break;
                        case PM25:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_pm25jianceyi_normal);
                            break;
                        case AC_MANAGE:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_ac_manager_normal);
                            break;
                        case THINKER_PRO:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.thinker_pro_nc_online);
                            break;
                        case THINKER_MINI_86:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_thinker_mini_86_normal);
                            break;
                        case RGBW_BULB:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_color_bulb_normal);
                            break;
                        case RGBW_LIGHT_STRIP:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.light_strip_online);
                            break;
                        case GAS_GUARD:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_ranqitanceqi_normal);
                            break;
                        case WIFI_CURTAIN:
                            holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_wifi_curtain10_normal);
                            break;
                        case FEEDBACK_SWITCH_1:
                            // The four feedback-switch subtypes each have two icon sets, and the
                            // company type from OemUtils picks the set; SYLAREX_STORE_VERSION gets
                            // the first one.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_fb_a_switch_normal);
                            } else {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_wifi_fb2_a_normal);
                            }
                            break;
                        case FEEDBACK_SWITCH_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_fb_ab_switch_normal);
                            } else {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_wifi_fb2_ab_normal);
                            }
                            break;
                        case FEEDBACK_SWITCH_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_fb_abc_switch_normal);
                            } else {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_wifi_fb2_abc_normal);
                            }
                            break;
                        case FEEDBACK_SWITCH_4:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_io_1234_normal);
                            } else {
                                holder.setBackgroundRes(R.id.dev_icon, R.drawable.homepage_wifi_io_1234_normal);
                            }
                            break;
                        default:
                            holder.getView(R.id.dev_icon).setBackgroundResource(0);
                            break;
                    }
                    break;
                case MT:
                    holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_mt_air_switch_mormal);
                    break;
                case DOORBELL:
                    holder.setBackgroundRes(R.id.dev_icon, R.drawable.icon_tosee_camera_normal);
                    break;
            }
        }
    }
}
