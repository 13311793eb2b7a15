/*
 * Fills the detail screen for a Thinker-family host device and sends its settings actions to other
 * screens. The constructor binds views and shows or hides rows by device subtype. refreshView
 * reads the cached state from GlobalData.soLib and sends async requests for router and timezone
 * info. The replies come back as broadcasts that onReceive handles, using the actions listed in
 * getIntentFilter. onViewClick opens sub-screens, and the results of several come back through
 * onActivityResult by request code. setListener wires the clicks, and non-admin users get only a
 * few of them.
 */
package com.sylarex.newthinker.devinfo.host;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.activity.DevResetGuideActivity;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.config.ThinkerConfig;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.debug.HostRemoteDebugAty;
import com.sylarex.newthinker.devinfo.FirmwareUpdateHistory;
import com.sylarex.newthinker.devinfo.GsmModelAty;
import com.sylarex.newthinker.devinfo.OuterWorkSettingAty;
import com.sylarex.newthinker.devinfo.ThinkerConnectDevs;
import com.sylarex.newthinker.devinfo.TimezoneAty;
import com.sylarex.newthinker.devinfo.WiFiManagerAty;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.muticontrol.MutiControlSetActivity;
import com.sylarex.newthinker.slave.ChooseSongAty;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.MutiCtrlUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.TimeTextHelper;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.GlDevStateInfo;
import com.gl.GlDevType;
import com.gl.HomeInfo;
import com.gl.TempAndHumInfo;
import com.gl.TimezoneAction;
import com.gl.TimezoneActionInfo;
import com.npzhijialianhe.thksmart.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkerDetailHelper extends BaseDevDetailHelper {

    /**
     * Views for Wi-Fi name, IP, MAC and temperature/humidity; they are looked up once in the
     * constructor and only have their text changed afterwards.
     */
    private TextView wifiName, ipShow, macShow, temText, humText, temUnitText, humValue, temValue;
    private RelativeLayout temLayout, humLayout;
    private TextView timeText, versionText, onlineText;
    private TextView networkSettingText;
    /**
     * Snapshot of the device's connection state; it is replaced on every refreshView, so it is
     * null until the first call.
     */
    private GlDevStateInfo stateInfo;
    /**
     * Created lazily on the first timezone GET reply and reused after that; finish stops it, which
     * is why it stays a field.
     */
    private TimeTextHelper timeTextHelper;
    private RelativeLayout wifiManagerLayout, outsideNetLayout, reConfigLayout, resetConfigLayout,
            bellLayout, sirenLayout;
    /**
     * Handler passed in by the owning activity; it is shared with timeTextHelper and showConfigTip
     * rather than created here.
     */
    private Handler handler;


    public ThinkerDetailHelper(SuperBaseActivity activity, DeviceInfo devInfo, HomeInfo homeInfo, Handler handler) {
        super(activity, devInfo, homeInfo);
        ipShow = (TextView) activity.findViewById(R.id.ip_show);
        macShow = (TextView) activity.findViewById(R.id.mac_show);
        wifiName = (TextView) activity.findViewById(R.id.wifiName);
        timeText = (TextView) activity.findViewById(R.id.time);
        versionText = (TextView) activity.findViewById(R.id.version);
        humText = (TextView) activity.findViewById(R.id.text_hum);
        temText = (TextView) activity.findViewById(R.id.text_tem);
        temValue = (TextView) activity.findViewById(R.id.tem);
        humValue = (TextView) activity.findViewById(R.id.hum);
        temUnitText = (TextView) activity.findViewById(R.id.tem_unit_tv);
        onlineText = (TextView) activity.findViewById(R.id.text_online);
        temLayout = (RelativeLayout) activity.findViewById(R.id.hostTem);
        humLayout = (RelativeLayout) activity.findViewById(R.id.hostHum);
        networkSettingText = (TextView) activity.findViewById(R.id.network_setting_tv);
        reConfigLayout = (RelativeLayout) activity.findViewById(R.id.rl_re_config);
        resetConfigLayout = (RelativeLayout) activity.findViewById(R.id.rl_reset_config);
        outsideNetLayout = (RelativeLayout) activity.findViewById(R.id.outside_net_setting);
        wifiManagerLayout = (RelativeLayout) activity.findViewById(R.id.wifi_manager);
        bellLayout = (RelativeLayout) activity.findViewById(R.id.item_bell_layout);
        sirenLayout = (RelativeLayout) activity.findViewById(R.id.item_siren_layout);

        // The firmware update history row is made visible only for these two company types; for
        // any other, it keeps whatever visibility the layout gives it.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX || OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
            activity.findViewById(R.id.host_updata_info).setVisibility(View.VISIBLE);
        }

        // Each known subtype sets its own icon, title and optional rows. A subtype matching none
        // of the three cases keeps the layout defaults and the base class's icon and title.
        switch (DeviceUtils.indexToDevType(devInfo.mSubType)) {
            case THINKER_PRO:
                iconView.setImageResource(R.drawable.icon_thinker_pro);
                titleText.setText(R.string.thinker_pro);
                activity.findViewById(R.id.GSM_Model).setVisibility(View.GONE);
                bellLayout.setVisibility(View.VISIBLE);
                sirenLayout.setVisibility(View.VISIBLE);
                temLayout.setVisibility(View.VISIBLE);
                humLayout.setVisibility(View.VISIBLE);
                break;
            case THINKER:
                iconView.setImageResource(R.drawable.room_thinker);
                titleText.setText(R.string.thinker);
                activity.findViewById(R.id.GSM_Model).setVisibility(View.VISIBLE);
                bellLayout.setVisibility(View.GONE);
                sirenLayout.setVisibility(View.GONE);
                temLayout.setVisibility(View.VISIBLE);
                humLayout.setVisibility(View.VISIBLE);
                break;
            case THINKER_485:
                Log.e("THINKER_485", "THINKER_485  ");
                iconView.setImageResource(R.drawable.room_thinker_485);
                titleText.setText(R.string.thinker485);
                activity.findViewById(R.id.GSM_Model).setVisibility(View.GONE);
                bellLayout.setVisibility(View.GONE);
                sirenLayout.setVisibility(View.GONE);
                // The 485 model hides the whole temperature/humidity block as well as each row, so
                // refreshTempHum may still set text on views the user never sees.
                activity.findViewById(R.id.ll_tem_hum).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTem).setVisibility(View.GONE);
                activity.findViewById(R.id.hostHum).setVisibility(View.GONE);
                temLayout.setVisibility(View.GONE);
                humLayout.setVisibility(View.GONE);
                break;
        }

        outsideNetLayout.setVisibility(View.VISIBLE);
        wifiManagerLayout.setVisibility(View.VISIBLE);
        // The handler is stored last, but nothing in the constructor uses it; it is only needed
        // once refreshView or onReceive runs.
        this.handler = handler;
    }


    /**
     * Reads the latest temperature and humidity from the thinker handle and writes them to two
     * views each. If no data is cached (null), the views keep their old text.
     */
    private void refreshTempHum() {
        TempAndHumInfo info = GlobalData.soLib.thinkerHandle.getThinkerTempAndHum(homeInfo.mHomeId,
                devInfo.mDeviceId);
        if (info != null) {
            humText.setText(info.mHumidity + "");
            humValue.setText(info.mHumidity + "%");


            // A TEM_UNIT preference of 0 (the default) shows Celsius. Any other value converts
            // through HomeUtils.celsiusToFahrenheit and labels the result ℉.
            if (SharePrefUtil.getInt(temText.getContext(), "TEM_UNIT",
                    0) == 0) {
                // The temperature arrives in tenths of a degree: a stored 235 becomes 235 / 10.0f
                // = 23.5 and is shown as "23.5℃".
                temText.setText(info.mTemperatureTen / 10.0f + "");
                temValue.setText(info.mTemperatureTen / 10.0f + "℃");
                temUnitText.setText("℃");

            } else {
                temText.setText(HomeUtils.celsiusToFahrenheit(info.mTemperatureTen / 10.0f) + "");
                temValue.setText(HomeUtils.celsiusToFahrenheit(info.mTemperatureTen / 10.0f) + "℉");

                temUnitText.setText("℉");
            }
        }
    }

    /**
     * The boolean extra "bellType" tells ChooseSongAty which sound is being chosen: the bell row
     * passes true and the siren row passes false.
     */
    private void openSongChooser(boolean isBell) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bellType", isBell);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ChooseSongAty.class);
        activity.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 84 is the request code used when opening TimezoneAty. After it returns, the timezone is
        // requested again whatever the result, and the reply arrives as an onDevTimezoneAction
        // broadcast.
        if (84 == requestCode) {
            TimezoneActionInfo infoT = new TimezoneActionInfo(homeInfo.mHomeId,
                    devInfo.mDeviceId, TimezoneAction.TIMEZONE_ACTION_GET, (short) 0, (short) 0);
            GlobalData.soLib.deviceHandle.devTimezoneAction(infoT);
        } else if (82 == resultCode && requestCode == 83) {
            refreshTempHum();
            GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(homeInfo.mHomeId, devInfo.mDeviceId);
        } else if (10 == requestCode && 10 == resultCode) {
            DialogUtils.showTypedDialog(activity, R.string.text_wait_and_check_light_status, DialogType.Common, new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
        } else if (1102 == requestCode && -1 == resultCode) {
            Intent intent = new Intent(activity, ThinkerConfig.class);
            intent.putExtra("devType", data.getIntExtra("devType", AddDevType.Thinker.ordinal()));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Intent intent) {
        switch (intent.getAction()) {
            case "onDevTimezoneAction":
                // GlobalData.actInfo is shared global state holding the latest timezone reply.
                // Only GET replies update the clock, so SET replies broadcast under the same
                // action are ignored here.
                if (GlobalData.actInfo.mAction == TimezoneAction.TIMEZONE_ACTION_GET) {
                    if (timeTextHelper == null) {
                        timeTextHelper = new TimeTextHelper(handler, timeText);
                    }
                    // Each GET reply pushes the new timezone into the single helper instead of
                    // making another one, so only one clock keeps updating timeText.
                    timeTextHelper.setTimezone(GlobalData.actInfo.mTimezone);
                }
                break;
            case "thinkerSubStateOk":
                refreshTempHum();
                break;
            case "onThinkerSetRouterInfoResponse":
                try {
                    // The "routerInfo" extra is a JSON string answering one of the two
                    // thinkerSetRouterInfo requests sent by refreshView; its "action" field tells
                    // which request it answers.
                    JSONObject jsonObject = new JSONObject(intent.getExtras().getString("routerInfo"));
                    String action = jsonObject.getString("action");
                    if (action.equals("GetWifiSetting")) {
                        //wifi获取到！
                        String name = jsonObject.getString("ssid");
                        wifiName.setText(name);
                    } else if (action.equals("GetWanSetting")) {
                        //网络
                        String roto = jsonObject.getString("roto");
                        // "roto" chooses the network-mode label: dhcp, static or sta. Any other
                        // value leaves the previous label unchanged.
                        if (roto.equals("dhcp")) {
                            networkSettingText.setText(R.string.text_dyn_ip);
                        } else if (roto.equals("static")) {
                            networkSettingText.setText(R.string.text_static_ip);
                        } else if (roto.equals("sta")) {
                            networkSettingText.setText(R.string.text_sta);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void refreshView() {
        // State is read first because the version, MAC and state switch below all depend on it.
        stateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(homeInfo.mHomeId, devInfo.mDeviceId);
        nameText.setText(devInfo.mName);
        // Sends a quoted, escaped JSON object whose action is GetWifiSetting. The answer comes
        // back asynchronously as onThinkerSetRouterInfoResponse, and onReceive puts the SSID into
        // wifiName.
        GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(homeInfo.mHomeId, devInfo.mDeviceId, "\"" + "{\\" + "\"action\\" + "\":\\" + "\"GetWifiSetting\\" + "\"}" + "\"");
        // Same request shape with action GetWanSetting; its reply sets the network-mode label in
        // onReceive.
        GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(homeInfo.mHomeId, devInfo.mDeviceId, "\"" + "{\\" + "\"action\\" + "\":\\" + "\"GetWanSetting\\" + "\"}" + "\"");
        TimezoneActionInfo infoT = new TimezoneActionInfo(homeInfo.mHomeId,
                devInfo.mDeviceId, TimezoneAction.TIMEZONE_ACTION_GET, (short) 0, (short) 0);
        GlobalData.soLib.deviceHandle.devTimezoneAction(infoT);
        // Shows the cached values right away, without waiting for a thinkerSubStateOk broadcast.
        refreshTempHum();

        versionText.setText(stateInfo.mCurVer);

        macShow.setText(stateInfo.mMac);

        // Each state sets the online label and which detail rows can be seen. Only LOCAL shows the
        // IP. OFFLINE and NEED_BIND_AGAIN hide MAC, IP, time, debug and firmware rows.
        switch (stateInfo.mState) {
            case LOCAL:
                onlineText.setText(R.string.text_local);
                ipShow.setText(stateInfo.mIp);
                reConfigLayout.setVisibility(View.GONE);
                resetConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.host_ip).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.hostTime).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.host_debug_help).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            case REMOTE:
                onlineText.setText(R.string.text_remote);
                reConfigLayout.setVisibility(View.GONE);
                resetConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.host_ip).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTime).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.host_debug_help).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            // OFFLINE does not hide reConfigLayout here; for admins it is passed to showConfigTip
            // together with the handler.
            case OFFLINE:
                onlineText.setText(R.string.text_offline);
                resetConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.GONE);
                activity.findViewById(R.id.host_ip).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTime).setVisibility(View.GONE);
                activity.findViewById(R.id.host_debug_help).setVisibility(View.GONE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.GONE);
                if (isAdmin) {
                    showConfigTip(reConfigLayout, handler);
                }
                break;
            // NEED_BIND_AGAIN hides the re-config row and, for admins, passes the reset row to
            // showConfigTip instead.
            case NEED_BIND_AGAIN:
                onlineText.setText(R.string.text_need_bind_again);
                reConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.GONE);
                activity.findViewById(R.id.host_ip).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTime).setVisibility(View.GONE);
                activity.findViewById(R.id.host_debug_help).setVisibility(View.GONE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.GONE);
                if (isAdmin) {
                    showConfigTip(resetConfigLayout, handler);
                }
                break;
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        // These are the broadcast actions the owning screen should register for this helper;
        // onReceive has cases for three of them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onDevTimezoneAction");
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceHomeSetOk");
        intentFilter.addAction("onThinkerSetRouterInfoResponse");
        return intentFilter;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.outside_net_setting:
                // Opened with request code 10 so that onActivityResult can show the light-status
                // dialog afterwards.
                activity.startActivityForResult(new Intent(activity, OuterWorkSettingAty.class), 10);
                break;
            case R.id.GSM_Model:
                activity.startActivity(new Intent(activity, GsmModelAty.class));
                break;
            case R.id.hostTem:
                openTemHumDetail(false);
                break;
            case R.id.hostHum:
                openTemHumDetail(true);
                break;
            case R.id.rl_host_name:
                editHostName();
                break;
            case R.id.rl_room:
                editHostRoom();
                break;
            case R.id.item_bell_layout:
                openSongChooser(true);
                break;
            case R.id.item_siren_layout:
                openSongChooser(false);
                break;
            case R.id.text_config_btn:
                Log.e("config", "text_config_btn: ");
                Intent intent = new Intent();
                // The global re-config flag is set before ThinkerConfig starts, so that screen can
                // tell a re-config apart from adding a new device.
                GlobalData.isReConfig = true;
                intent.setClass(activity, ThinkerConfig.class);
                // Maps the device subtype to the AddDevType ordinal ThinkerConfig expects: THINKER
                // to Thinker, THINKER_PRO to ThinkerPro, and anything else, including THINKER_485,
                // to Thinker485.
                if (DeviceUtils.indexToDevType(devInfo.mSubType) == GlDevType.THINKER) {
                    intent.putExtra("devType", AddDevType.Thinker.ordinal());
                } else if (DeviceUtils.indexToDevType(devInfo.mSubType) == GlDevType.THINKER_PRO) {
                    intent.putExtra("devType", AddDevType.ThinkerPro.ordinal());
                } else {
                    intent.putExtra("devType", AddDevType.Thinker485.ordinal());
                }
                activity.startActivity(intent);
                break;

            case R.id.text_reset_config_btn:
                Log.e("config", "text_reset_config_btn: ");
                Intent intent1 = new Intent(activity, DevResetGuideActivity.class);
                intent1.putExtra("mSubType", devInfo.mSubType);
                // The raw subtype goes to the reset guide, and request 1102 makes its OK result
                // reopen ThinkerConfig in onActivityResult.
                activity.startActivityForResult(intent1, 1102);
                break;
            case R.id.btn_del_home:
                deleteHost();
                break;
            case R.id.wifi_manager:
                activity.startActivity(new Intent(activity, WiFiManagerAty.class));
                activity.overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
                break;
            case R.id.hostTime:
                // Request code 84 makes onActivityResult ask for the timezone again when
                // TimezoneAty returns.
                activity.startActivityForResult(new Intent(activity, TimezoneAty.class), 84);
                break;
            case R.id.host_updata_info:
                Intent updateIntent = new Intent(activity, FirmwareUpdateHistory.class);
                updateIntent.putExtra("devType", devInfo.mSubType);
                activity.startActivity(updateIntent);
                break;
            case R.id.p_connect_dev:
                activity.startActivity(new Intent(activity, ThinkerConnectDevs.class));
                break;
            case R.id.host_debug_help:
                activity.startActivity(new Intent(activity, HostRemoteDebugAty.class));
                break;
            case R.id.muti_control:
                // When MutiCtrlUtils reports no multi-control devices, a toast is shown instead of
                // opening an empty setup screen.
                if (MutiCtrlUtils.getMutiCtrlDevs(activity, false).size() == 0) {
                    ToastUtils.showToastResId(activity, R.string.text_no_muti_control_dev);
                } else {
                    activity.startActivity(new Intent(activity, MutiControlSetActivity.class));
                }
                break;
        }
    }

    @Override
    public void finish() {
        // The base finish runs first; the clock helper is then stopped so it no longer updates
        // timeText through the shared handler.
        super.finish();
        if (timeTextHelper != null) {
            timeTextHelper.stop();
        }
    }


    /**
     * Asks for confirmation with a warning dialog; when its listener fires, deviceHomeSetNoneReq
     * is sent for this home and device.
     */
    public void deleteHost() {
        DialogUtils.showTypedDialog(activity, R.string.text_delete_host_tip, DialogType.WarningDialog,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the base listener's onClick before sending the request, so its
                        // default handling still happens.
                        super.onClick(dialog, which);
                        Log.e("ThinkerDetialHelper", " id:" + devInfo.mDeviceId + " name:" + devInfo.mName);
                        GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(homeInfo.mHomeId, devInfo.mDeviceId);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }


    @Override
    public void setListener(View.OnClickListener listener) {
        super.setListener(listener);
        // The GSM row is wired for every user, before either admin check, but the constructor
        // hides it for every subtype except THINKER.
        activity.findViewById(R.id.GSM_Model).setOnClickListener(listener);

        //是否Host主机
        if (TextUtils.equals(devInfo.mMd5, homeInfo.mCtrlCenter)) {
            LinearLayout p_connect_dev = (LinearLayout) activity.findViewById(R.id.p_connect_dev);
            p_connect_dev.setVisibility(View.VISIBLE);
            p_connect_dev.setOnClickListener(listener);

            // A non-admin user of the host device stops here, after only the connected-devices
            // entry is wired; the multi-control row stays hidden.
            if (!isAdmin) {
                return;
            }

            RelativeLayout pMultiDev = (RelativeLayout) activity.findViewById(R.id.muti_control);
            pMultiDev.setVisibility(View.VISIBLE);
            pMultiDev.setOnClickListener(listener);
        }


        // Non-admin users get no listeners for anything below, so rows such as temperature, time,
        // Wi-Fi and config stay on screen but do nothing when tapped.
        if (!isAdmin) {
            return;
        }
        temLayout.setOnClickListener(listener);
        humLayout.setOnClickListener(listener);
        outsideNetLayout.setOnClickListener(listener);
        wifiManagerLayout.setOnClickListener(listener);
        bellLayout.setOnClickListener(listener);
        sirenLayout.setOnClickListener(listener);
        // These rows are looked up by id rather than held in fields, and each click is sent to
        // onViewClick by the listener supplied by the owning activity.
        activity.findViewById(R.id.hostTime).setOnClickListener(listener);
        activity.findViewById(R.id.firmware_version).setOnClickListener(listener);
        activity.findViewById(R.id.text_host_name).setOnClickListener(listener);
        activity.findViewById(R.id.text_config_btn).setOnClickListener(listener);
        activity.findViewById(R.id.text_reset_config_btn).setOnClickListener(listener);
        activity.findViewById(R.id.rl_host_name).setOnClickListener(listener);
        activity.findViewById(R.id.muti_control).setOnClickListener(listener);
        activity.findViewById(R.id.host_debug_help).setOnClickListener(listener);
        activity.findViewById(R.id.host_updata_info).setOnClickListener(listener);
        activity.findViewById(R.id.rl_room).setOnClickListener(listener);
    }


}
