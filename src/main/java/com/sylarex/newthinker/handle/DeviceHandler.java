/*
 * Handles device-level callbacks from the native library in two ways. It answers the library's
 * questions about the phone (Wi-Fi, internet, LAN IP, language) and turns device events into local
 * broadcasts. Some events go through HandleManager.sendStateBroadcast with a base name and an
 * intent already filled with extras; others are sent directly under a fixed action. Enum values
 * travel as ordinals, and larger results are left in GlobalData for receivers to read. State
 * change and control replies are forwarded only for the home stored in GlobalData.currentHome. A
 * service error opens DevStateErrorDialogAty, with GlobalData.devErrorDialogShow guarding it.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.widget.DevStateErrorDialogAty;
import com.gl.CheckSetOnOff;
import com.gl.DeviceHandleObserver;
import com.gl.DeviceStateRecord;
import com.gl.DiscoverDeviceInfo;
import com.gl.HomeInfo;
import com.gl.StateType;
import com.gl.TimezoneActionInfo;
import com.gl.UpdateHintFlag;

import java.util.ArrayList;

/**
 * 设备回调接口
 */
public class DeviceHandler extends DeviceHandleObserver {

    private Context context;

    public DeviceHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean getPhoneWifiState() {
        // Always reports Wi-Fi as available to the library, whatever the real connection state.
        return true;
    }

    @Override
    public boolean getPhoneInternetState() {
        return true;
    }

    @Override
    public void fromServerPhoneSetDeviceHome(StateType state) {
        Log.e("fromServerPhone", "fromServerPhoneSetDeviceHome: state = " + state.name());
        Intent intent = new Intent("fromServerPhoneSetDeviceHome");
        // The state is sent as its ordinal rather than its name.
        intent.putExtra("state", state.ordinal());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void deviceHomeSetResp(StateType state, String homeId, DiscoverDeviceInfo info) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // info信息
        intent.putExtra("mIp", info.mIp);
        intent.putExtra("mMd5", info.mMD5);
        intent.putExtra("mType", info.mType);
        intent.putExtra("mToken", info.mToken);
        // Both enums are stored as ordinals, so receivers decode them by each enum's value order.
        intent.putExtra("mMainType", info.mMainType.ordinal());
        intent.putExtra("discoverType", info.mDiscoverEnum.ordinal());
        HandleManager.sendStateBroadcast(context, state, "deviceHomeSet", intent, null);
    }

    @Override
    public void deviceAutoAddDeleteResp() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("homeDeviceDownloadOk"));
    }

    @Override
    public void deviceStateChangeResp(StateType state, String homeId, int deviceId) {
        HomeInfo homeInfo = GlobalData.currentHome;
        // When no current home is set, or the reply is for another home, nothing is broadcast; a
        // reply for home "B" while "A" is current is dropped.
        if (homeInfo != null && homeInfo.mHomeId.equals(homeId)) {
            Intent intent = new Intent();
            intent.putExtra("homeId", homeId);
            intent.putExtra("deviceId", deviceId);
            HandleManager.sendStateBroadcast(context, state, "thinkerSubState", intent, null);
        }
    }

    @Override
    public void deviceStateCtrlResp(StateType state, String homeId, int deviceId) {
        HomeInfo homeInfo = GlobalData.currentHome;
        if (homeInfo != null && homeInfo.mHomeId.equals(homeId)) {
            Intent intent = new Intent();
            intent.putExtra("homeId", homeId);
            intent.putExtra("deviceId", deviceId);
            HandleManager.sendStateBroadcast(context, state, "deviceStateCtrl", intent, null);
        }
    }

    @Override
    public void formDeviceStateRecordGet(StateType state, String homeId, int deviceId, ArrayList<DeviceStateRecord> deviceStateRecordList, byte loadIndex) {
        // The records and loadIndex are stored globally, and the broadcast carries only homeId and
        // deviceId.
        GlobalData.deviceStateRecordList = deviceStateRecordList;
        GlobalData.loadIndex = loadIndex;
        Log.e("formDeviceState", "formDeviceStateRecordGet: loadIndex = " + loadIndex);
        Intent intent = new Intent("formDeviceStateRecordGet");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void formDeviceSetDefaultSubDeviceListResp(StateType state) {

    }

    @Override
    public void deviceFirmwareUpdateResp(StateType state, String homeId, int deviceId, String jsonStr) {
        Log.e("FirmwareUpdate", "deviceFirmwareUpdateResp: " + state.name());
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("action", jsonStr);
        HandleManager.sendStateBroadcast(context, state, "deviceFirmwareUpdateResp", intent, null);
    }

    @Override
    public void fromDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff checkSetOnOff, boolean onOff, StateType state) {
        Log.e("fdsfs", "fromDeviceChildlockAct: ");
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        // The action is sent as the string "check" or "set" here, while fromDeviceRemoteAssist
        // sends the ordinal of the same enum, so receivers of each must decode it differently.
        intent.putExtra("action", checkSetOnOff == CheckSetOnOff.CHECK ? "check" : "set");
        intent.putExtra("onOff", onOff);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceChildlockAct", intent, null);
    }

    @Override
    public void fromDeviceRemoteAssist(StateType state, String homeId, int deviceId, CheckSetOnOff checkSetOnOff, boolean onOff, int port) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("action", checkSetOnOff.ordinal());
        intent.putExtra("port", port);
        intent.putExtra("onOff", onOff);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceRemoteAssist", intent, null);
    }

    @Override
    public void onDeviceUpdateResponse(String homeId, int deviceId, UpdateHintFlag hintFlag) {
        Intent intent = new Intent("onDeviceUpdateResponse");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("hintFlag", hintFlag.ordinal());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDevTimezoneAction(TimezoneActionInfo actInfo) {
        Intent intent = new Intent("onDevTimezoneAction");
        // The broadcast carries no extras; receivers read the timezone action from
        // GlobalData.actInfo.
        GlobalData.actInfo = actInfo;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onZhejiandianxinErrorResponse(String jsonStr, String service, String eventIds, int RM) {
        // The flag is set before the activity starts, so further errors open no second dialog. The
        // flag has to be cleared before a later error can show one again.
        if (CrashApplication.activityCount > 0 && !GlobalData.devErrorDialogShow) {
            GlobalData.devErrorDialogShow = true;
            Intent intent1 = new Intent(context, DevStateErrorDialogAty.class);
            Bundle bundle = new Bundle();
            // The JSON string goes out under "devName" and RM under "state".
            bundle.putString("devName", jsonStr);
            bundle.putInt("state", RM);
            intent1.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is required here because this context may not be an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

    @Override
    public int getPhoneLanIp() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns the address as the packed int WifiInfo reports; it returns 0 when Wi-Fi is
        // switched off.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getIpAddress();
        }
        return 0;
    }

    @Override
    public byte getPhoneLanguage() {
        // The language is reported as the ordinal of GlobalData.languageType, narrowed to a byte.
        return (byte) GlobalData.languageType.ordinal();
    }
}
