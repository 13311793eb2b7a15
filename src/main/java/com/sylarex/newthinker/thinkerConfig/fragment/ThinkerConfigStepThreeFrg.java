/*
 * Runs the last configuration step for a SYLAREX device of type THINKER, THINKER_PRO or
 * THINKER_485, in two phases linked by discovery broadcasts. On start it animates a status line,
 * starts device discovery for the current home and arms a three-minute timeout. In the first
 * phase, the first matching device gets the router SSID and password, its md5 is saved and the
 * phone is moved onto that router's Wi-Fi. Once the phone is on that network, discovery restarts
 * and only the device with the saved md5 is accepted; its discover state decides whether to open
 * the update screen, show a toast and finish, or open binding. ignoreDiscover, wifiSwitched and
 * configMd5 carry this state between broadcasts, and the single handler serves both the dot frames
 * and every delayed task.
 */
package com.sylarex.newthinker.thinkerConfig.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.firmwareupdate.DeviceBindActivity;
import com.sylarex.newthinker.firmwareupdate.UpdateGoReadyActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.thinkerConfig.WiFiSwitchActivity;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.WifiAutoConnectManager;
import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.npzhijialianhe.thksmart.R;

/**
 * 思想者配置第三步
 */
public class ThinkerConfigStepThreeFrg extends BaseFragment {

    private TextView statusText;
    private ImageView deviceIcon;

    /**
     * Static, so the reference outlives one fragment instance; onDestroy only drops it, while the
     * loop itself ends through animating.
     */
    private static Thread dotsThread;
    /**
     * Also static, so the dot count carries over from one start to the next instead of restarting
     * at one dot.
     */
    private static int dotCount;
    /**
     * Loop condition of the dot thread; onPause clears it, so the thread exits after its current
     * one-second sleep.
     */
    private boolean animating = true;
    /**
     * False while the router data is being sent; set true once the phone is on the router network
     * (checked after 10 s, or on return from WiFiSwitchActivity), after which broadcasts are
     * matched by md5.
     */
    private boolean wifiSwitched = false;
    private int devType;
    private String ssid = "", password = "";
    private Runnable timeoutRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so dot
     * frames reach the TextView on that thread; posted Runnables run directly and never reach
     * handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("handleMessage", "msg.obj.toString() = " + msg.obj.toString());
            // getString needs an attached fragment, so frames that arrive after detaching are
            // dropped.
            if (isFragmentAlive()) {
                statusText.setText(getString(R.string.text_host_auto_configing) + msg.obj.toString());
            }
        }
    };
    private boolean ignoreDiscover = false; // 为 true 时忽略设备发现广播
    /**
     * md5 of the device that was sent the router data; it stays empty until then, and in the
     * second phase any device with another md5 is skipped.
     */
    private String configMd5 = "";

    private boolean isFragmentAlive() {
        return this.isAdded();
    }

    @Override
    public void initData() {
        // Expects arguments SSID, PWD and devType, where devType is an ordinal of AddDevType.
        Bundle args = getArguments();
        ssid = args.getString("SSID");
        password = args.getString("PWD");
        devType = args.getInt("devType");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("deviceDiscoverNewResp");
        intentFilter.addAction("onThinkerSetRouterInfoResponse");
        // Subscribes to the two actions handled in onLocalReceive.
        registerLocalReceiver(intentFilter);

        // An ordinal outside AddDevType throws; any type other than the two shown keeps the
        // layout's default icon.
        switch (AddDevType.values()[devType]) {
            case Thinker:
                deviceIcon.setImageResource(R.drawable.room_thinker);
                break;
            case ThinkerPro:
                deviceIcon.setImageResource(com.npzhijialianhe.thksmart.R.drawable.icon_thinker_pro);
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindView(View view) {
        // initData sets deviceIcon, so it relies on this binding having run first.
        statusText = view.findViewById(R.id.configing_text);
        deviceIcon = view.findViewById(R.id.icon);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset because onPause cleared it; each start builds a fresh thread.
        animating = true;
        dotsThread = new Thread() {
            @Override
            public void run() {
                while (animating) {
                    // dotCount cycles 0 to 3, giving 1 to 4 dots: at 3 the frame is " . . . ." and
                    // dotCount becomes 4, so the next pass resets it to 0 and shows " .".
                    if (dotCount >= 4) {
                        dotCount = 0;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i <= dotCount; i++) {
                        sb.append(" .");
                    }
                    dotCount++;
                    // sendToTarget queues the frame on the handler's thread, where handleMessage
                    // appends it to the status text.
                    Message msg = handler.obtainMessage();
                    msg.obj = sb.toString();
                    msg.sendToTarget();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        dotsThread.start();

        Log.e("ThinkerConfigStepThreeF", "initData: 开启发现设备");
        // First phase: discovery broadcasts are handled again.
        ignoreDiscover = false;
        GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
        // Re-armed on every start; because onPause removes it, coming back restarts the full three
        // minutes.
        startTimeoutTimer();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_thinker_config_step_three, null);
    }

    /**
     * 判断当前连接WIFI是否为指定的 WIFI
     *
     * @param ssidName SSID 名
     * @return boolean
     */
    private boolean isConnectedToSsid(String ssidName) {
        // getConnectionInfo may return the SSID wrapped in double quotes, so "\"Net\"" is trimmed
        // to "Net" before comparing.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String connectedSsid = connectionInfo.getSSID();
        /*兼容不同的系统（有时候系统会自动加上双引号）*/
        Log.e("ThinkerConfigStepThreeF", " hidenSsid:" + connectionInfo.getHiddenSSID());
        if (connectedSsid.substring(0, 1).equals("\"")
                && connectedSsid.substring(connectedSsid.length() - 1).equals("\"")) {
            connectedSsid = connectedSsid.substring(1, connectedSsid.length() - 1);
        }
        // TextUtils.equals also counts two nulls as equal.
        return TextUtils.equals(connectedSsid, ssidName);
    }

    private static String escapeJson(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\\') {
                sb.append("\\\\");
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void startTimeoutTimer() {
        // On expiry, discovery stops and, if the activity is still running, a dialog shows;
        // confirming it blocks later broadcasts and finishes the activity.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    DialogUtils.showTipDialog(getContext(),
                            getActivity().getResources().getString(R.string.text_config_timeout),
                            new OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int type) {
                                    super.onClick(dialog, type);
                                    ignoreDiscover = true;
                                    getActivity().finish();
                                }
                            }, null, false, R.string.text_confirm, R.string.text_cancel);
                }
            }
        };
        // 3 * 60 * 1000 = 180000 ms; removed in onPause and in every terminal branch of
        // onLocalReceive.
        handler.postDelayed(timeoutRunnable, 3 * 60 * 1000);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 思想者本地广播回调
     *
     * @param intent 意图
     */
    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        switch (intent.getAction()) {
            case "deviceDiscoverNewResp": {
                if (ignoreDiscover) {
                    return;
                }
                Log.e("ThinkerConfigStepThreeF", "onMyReceive: deviceDiscoverNewResp");
                Bundle bundle = intent.getExtras();
                // The broadcast carries only primitive extras, so DiscoverDeviceInfo is rebuilt by
                // hand; mMainType and discoverType hold enum ordinals.
                int mainType = bundle.getInt("mMainType");
                int type = bundle.getInt("mType");
                short token = bundle.getShort("mToken");
                String ip = bundle.getString("mIp");
                String md5 = bundle.getString("mMd5");
                String name = bundle.getString("mName");
                String btMac = bundle.getString("mBtMac");
                int discTypeInt = bundle.getInt("discoverType");
                // 手动反序列化 DiscoverDeviceInfo
                DiscoverType discoverType = DiscoverType.values()[discTypeInt];
                DiscoverDeviceInfo info = new DiscoverDeviceInfo(name, DeviceMainType.values()[mainType], type, md5
                        , ip, token, discoverType, btMac);
                // Devices of any other main type, or any type not listed below, are ignored and
                // discovery keeps running.
                if (DeviceMainType.values()[mainType] == DeviceMainType.SYLAREX) {
                    switch (DeviceUtils.indexToDevType(type)) {
                        case THINKER:
                        case THINKER_PRO:
                        case THINKER_485:
                            // Second phase: the phone is already on the router network.
                            if (wifiSwitched) {
                                if (!TextUtils.equals(info.mMD5, configMd5)) {
                                    return;
                                }
                                // Saved globally before any screen change, so later screens can
                                // read the matched device.
                                GlobalData.editDiscDevInfo = info;
                                // 新旧兼容处理
                                Log.e("ThinkerConfigStepThreeF", "onMyReceive: \u65b0\u65e7\u517c\u5bb9\u5904\u7406" + info.mDiscoverEnum.name() + " ;  md5 = " + info.mMD5);
                                // OLD_NEED_NETWORK_TO_UPDATE and OLD_IN_UPDATE change nothing, so
                                // discovery and the timeout keep running until a later broadcast
                                // or the timeout settles the step.
                                switch (info.mDiscoverEnum) {
                                    case OLD_NEED_NETWORK_TO_UPDATE:
                                        break;
                                    case OLD_NEED_UPDATE:
                                        // Each terminal branch first blocks further broadcasts,
                                        // stops discovery and cancels the timeout, so no second
                                        // decision or timeout dialog follows.
                                        ignoreDiscover = true;
                                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                        handler.removeCallbacks(timeoutRunnable);
                                        startActivity(new Intent(activity, UpdateGoReadyActivity.class));
                                        getActivity().finish();
                                        break;
                                    case OLD_IN_UPDATE:
                                        break;
                                    case OTHER_HOME:
                                        /*----此设备被其他家庭绑定过了----*/
                                        ignoreDiscover = true;
                                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                        ToastUtils.showToastResId(activity, R.string.text_binded_by_others_tips);
                                        handler.removeCallbacks(timeoutRunnable);
                                        activity.finish();
                                        break;
                                    case MY_HOME:
                                        /*----此设备已经被本家庭绑定过了----*/
                                        ignoreDiscover = true;
                                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                        // isReConfig only selects which toast is shown before
                                        // finishing.
                                        if (GlobalData.isReConfig) {
                                            ToastUtils.showToastResId(activity, R.string.text_config_success);
                                        } else {
                                            ToastUtils.showToastResId(activity, R.string.text_binded_by_my_home);
                                        }
                                        handler.removeCallbacks(timeoutRunnable);
                                        activity.finish();
                                        break;
                                    default: {
                                        ignoreDiscover = true;
                                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                        handler.removeCallbacks(timeoutRunnable);
                                        // A re-configuration just finishes; a new device waits
                                        // 5000 ms and then opens DeviceBindActivity. onDestroy
                                        // cancels that delayed task, but onPause does not.
                                        if (GlobalData.isReConfig) {
                                            getActivity().finish();
                                        } else {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startActivity(new Intent(activity, DeviceBindActivity.class));
                                                    getActivity().finish();
                                                }
                                            }, 5000);
                                        }
                                    }
                                    break;
                                }
                            } else {
                                Log.e("ThinkerConfigStepThreeF", "onMyReceive: 发现要配置的思想者 = " + info.getName() + " md5 = " + info.mMD5);
                                /*-----发现了一个思想者设备 发送路由配置数据----*/
                                ignoreDiscover = true;
                                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                configMd5 = info.mMD5;
                                // 下面 ssid 和 password 拼接的时候， " \ 这种特殊符号按两层字符串转义
                                String routerInfo = "\"{\\\"action\\\":\\\"SettingWan\\\",\\\"proto\\\":\\\"sta\\\","
                                        + "\\\"ssid\\\":\\\"" + escapeJson(escapeJson(ssid)) + "\\\",\\\"key\\\":\\\""
                                        + escapeJson(escapeJson(password)) + "\\\"}\"";
                                Log.e("ThinkerConfigStepThreeF", "onMyReceive: routerInfo ssid = " + ssid);
                                GlobalData.soLib.deviceHandle.setThinkerRouterInfo(info, routerInfo);
                                /*-----连接指定的 Wi-Fi----*/
                                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                WifiAutoConnectManager WifiAutoConnectManager = new WifiAutoConnectManager(wifiManager);
                                // The phone joins the same router the device was told to use, with
                                // a security type looked up for that SSID.
                                WifiAutoConnectManager.connect(ssid, password, WifiAutoConnectManager.getSecurity(activity, ssid));
                                // After 10 * 1000 ms: if connected, the second phase starts; if
                                // not, WiFiSwitchActivity asks the user to switch, using request
                                // code 1010.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isConnectedToSsid(ssid)) {
                                            wifiSwitched = true;
                                            GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
                                            // Broadcasts are unblocked only after discovery
                                            // restarts, with wifiSwitched already true, so they go
                                            // to the md5 check.
                                            ignoreDiscover = false;
                                        } else {
                                            /*----没有连接成功，弹出窗口，引导手机连接----*/
                                            Intent intent = new Intent(activity, WiFiSwitchActivity.class);
                                            intent.putExtra("SSID", ssid);
                                            startActivityForResult(intent, 1010);
                                        }
                                    }
                                }, 10 * 1000);
                            }
                            break;
                    }
                }
                break;
            }
            case "onThinkerSetRouterInfoResponse":
                // The device's reply is only logged; progress depends on rediscovering the device.
                Log.e("ThinkerConfigStepThreeF", "onMyReceive: onThinkerSetRouterInfoResponse");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 1010 starts the second phase; the connection is not rechecked here.
        if (requestCode == 1010) {
            wifiSwitched = true;
            GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
            ignoreDiscover = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dotsThread = null;
        // Clears the pending dot frames, the timeout and any 10 s or 5 s follow-up tasks.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        Log.e("ThinkerConfigStepThreeF", "onPause: ");
        super.onPause();
        // Only the timeout is cancelled here; other delayed tasks posted on the handler still run
        // while paused.
        handler.removeCallbacks(timeoutRunnable);
        animating = false;
    }

}
