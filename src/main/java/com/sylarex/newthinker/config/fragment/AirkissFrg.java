/*
 * Collects the Wi-Fi name and password and sends them to a device over Esptouch, then starts
 * device discovery on the address the device reports. fillCurrentSsid must run before confirm can
 * do anything, because it is the only place that sets ssid. Other pages call it when moving here,
 * and onResume calls it again after a trip to the Wi-Fi settings. Confirm starts an EspConfigTask
 * and a 60 s countdown in a SimpleHUD. On success, onPostExecute starts discovery, broadcasts
 * EspConfigDone and swaps in a 100 s search countdown. That countdown running out, or a failed
 * result, shows a dialog that can send the pager back to page 0.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.sylarex.newthinker.activity.PermissionGuideActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.utils.WifiInfoHelper;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class AirkissFrg extends BaseFragment {
    private EditText pwdEdit, currentNetEdit;
    private ViewPager viewPager;
    /**
     * Host cast to BaseActivity in createView; showResultDialog and onPostExecute use it for
     * isFinishing checks, resources, dialogs and the broadcast.
     */
    private BaseActivity activity2;
    /**
     * Connected network name with any surrounding quotes removed; it stays null until
     * fillCurrentSsid runs, and confirm ignores taps while it is empty.
     */
    private String ssid;
    private WifiInfoHelper wifiHelper;
    /**
     * Set when the user is sent to another screen to change or allow Wi-Fi; onResume consumes it
     * once.
     */
    private boolean waitingForWifiSettings = false;
    private AddDevType devType;
    /**
     * Latest task started by confirm; the HUD dismiss listener stops it through stopConfig.
     */
    private EspConfigTask espConfigTask;

    /**
     * 60000 ms total with 1000 ms ticks. The HUD shows whole seconds left, e.g. 59400 ms gives
     * "59S". onFinish is empty, so this stage ends only through onPostExecute, the HUD dismiss
     * listener or onDestroy.
     */
    private CountDownTimer configTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            SimpleHUD.setMessage(getResources().getString(R.string.text_esp_configing) + millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * Starts only after Esptouch succeeds and runs 100000 ms in 1000 ms ticks, so 99000 ms left
     * shows "99S". Reaching zero calls showResultDialog(true), the timeout path.
     */
    private CountDownTimer searchTimer = new CountDownTimer(100000, 1000) {
        @Override
        public void onFinish() {
            showResultDialog(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SimpleHUD.setMessage(getResources().getString(R.string.text_dev_searching) + millisUntilFinished / 1000 + "S");
        }
    };

    /**
     * devType is only logged on confirm; viewPager is where showResultDialog returns the user to
     * page 0.
     */
    public AirkissFrg(CommonViewPager viewPager, AddDevType devType) {
        this.viewPager = viewPager;
        this.devType = devType;
    }

    public AirkissFrg(CommonViewPager viewPager, AddDevType devType, Runnable runnable) {
        this.viewPager = viewPager;
        this.devType = devType;
    }

    /**
     * Used when the system recreates the fragment; viewPager and devType stay null.
     */
    public AirkissFrg() {
    }

    /**
     * isTimeOut picks both the countdown to cancel and the message. true comes from searchTimer
     * ending and shows text_config_timeout; false comes from a failed Esptouch result and shows
     * text_config_fail.
     */
    private void showResultDialog(boolean isTimeOut) {
        SimpleHUD.dismiss();
        if(isTimeOut) {
            searchTimer.cancel();
        } else {
            configTimer.cancel();
        }
        // A finishing host gets no dialog, so nothing is shown on a closing window.
        if (activity2.isFinishing()) {
            return;
        }
        DialogUtils.showMessageDialog(activity2,
                isTimeOut ? activity2.getResources().getString(
                        R.string.text_config_timeout) : activity2.getResources().getString(
                        R.string.text_config_fail),
                activity2.getString(R.string.text_socket_reconfig),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Confirm moves the pager to page 0 so setup starts over; no listener is
                        // given for the cancel button.
                        viewPager.setCurrentItem(0);
                    }
                }, null, false, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("AirkissFrg", "onResume: ");
        // The flag is cleared before refilling, so later resumes with no settings trip do not read
        // the network again.
        if (waitingForWifiSettings) {
            waitingForWifiSettings = false;
            fillCurrentSsid();
        }
    }

    @Override
    protected void bindView(View v) {
        pwdEdit = (EditText) v.findViewById(R.id.pwd);
        currentNetEdit = (EditText) v.findViewById(R.id.current_net);
        TextView changeWifi = (TextView) v.findViewById(R.id.change_wifi);
        TextView cannotGetWifi = (TextView) v.findViewById(R.id.can_not_get_wifi);
        changeWifi.setOnClickListener(this);
        cannotGetWifi.setOnClickListener(this);
        cannotGetWifi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cannotGetWifi.getPaint().setAntiAlias(true);
        v.findViewById(R.id.confirm).setOnClickListener(this);
        // This listener is held by SimpleHUD, not by this fragment. Closing the HUD stops both
        // countdowns and the Esptouch task. onDestroy resets it to null so the HUD no longer
        // reaches this fragment.
        SimpleHUD.dialogDismissListener = new SimpleHUD.DialogDismissListener() {
            @Override
            public void dialogDismissListener(DialogInterface dialog) {
                Log.e("AirKiss", " stopConfig");
                configTimer.cancel();
                searchTimer.cancel();
                if (espConfigTask != null) {
                    espConfigTask.stopConfig();
                }
            }
        };
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        activity2 = (BaseActivity) activity;
        return layoutInflater
                .inflate(R.layout.airkiss_frg, null);
    }

    public void fillCurrentSsid() {
        // Reads the current connection through the application context's WifiManager rather than
        // the activity's.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // 得到IP
        int ipAddress = info.getIpAddress();
        String name = info.getSSID();
        boolean hidenSSID = info.getHiddenSSID();
        String name1 = info.getBSSID();
        Log.e("AirkissFrg", " hidenSsid:" + hidenSSID + " name1:::::::::::::::::::::::::::" + name1);
        // Android reports a UTF-8 SSID wrapped in double quotes. They are removed only when both
        // ends have one, so "\"Home\"" becomes Home and a name without quotes is kept as is.
        if (name.substring(0, 1).equals("\"") && name.substring(name.length() - 1).equals("\"")) {
            ssid = name.substring(1, name.length() - 1);
        } else {
            ssid = name;
        }
        currentNetEdit.setText(ssid);
        // Places the cursor after the filled name.
        currentNetEdit.setSelection(ssid.length());
        // On a 5 GHz network the user is offered the Wi-Fi settings. Choosing them sets
        // waitingForWifiSettings, so onResume reads the network again on return.
        if (NetWortUtil.is5GNetwork(wifiManager)) {
            DialogUtils.showMessageDialog(activity, activity.getString(R.string.text_5g_net_title),
                    activity.getString(R.string.text_5g_net_tip),
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                            waitingForWifiSettings = true;
                        }
                    },
                    null, true, R.string.text_go_setting, R.string.cancel);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both countdowns stops their ticks from writing to the HUD after the fragment
        // is gone.
        configTimer.cancel();
        searchTimer.cancel();
        SimpleHUD.dialogDismissListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both screens opened in this switch set waitingForWifiSettings, so the SSID is read
            // again when this fragment resumes.
            case R.id.can_not_get_wifi:
                startActivity(new Intent(activity, PermissionGuideActivity.class));
                waitingForWifiSettings = true;
                break;
            case R.id.change_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                waitingForWifiSettings = true;
                break;
            case R.id.confirm:
                Log.e("AirkissFrg", "onClick: devType  = " + (devType == null ? null : devType.name()));
                // With no ssid filled, the tap is ignored and no task, HUD or countdown starts.
                if (TextUtils.isEmpty(ssid))
                    return;
                String pwd = pwdEdit.getText().toString();
                // The helper is created on the first confirm and reused on later taps.
                if (wifiHelper == null)
                    wifiHelper = new WifiInfoHelper(activity);
                String inputBssid;
                inputBssid = wifiHelper.getBssid();

                espConfigTask = new EspConfigTask();
                // doInBackground reads the arguments by position: 0 is the SSID, 1 the BSSID, 2
                // the password and 4 the expected result count, here "1".
                espConfigTask.execute(ssid, inputBssid, pwd, "NO", "1");

                // The HUD opens before configTimer starts, so each tick updates a HUD that is
                // already showing.
                SimpleHUD.showLoadingMessage(
                        activity2,
                        getResources().getString(
                                R.string.text_requesting), true, false);
                configTimer.start();
                break;
            default:
                break;

        }
    }

    /**
     * Performs EsptouchTask in AsyncTask
     */
    private class EspConfigTask extends
            AsyncTask<String, Void, List<IEsptouchResult>> {
        /**
         * Guards espTask between the background thread and stopConfig.
         */
        private final Object mLock = new Object();
        /**
         * Assigned on the background thread and interrupted from the UI thread; both of those
         * accesses hold mLock.
         */
        private IEsptouchTask espTask;
        /**
         * Packed IPv4 address handed to discovery; it stays 0 until a successful result is read.
         */
        private int deviceIp = 0;

        /**
         * cancel(true) marks the AsyncTask cancelled, so onPostExecute is not called, and
         * interrupt asks a running Esptouch run to stop. If this runs before espTask exists, only
         * the cancel applies.
         */
        void stopConfig() {
            cancel(true);
            synchronized (mLock) {
                if (espTask != null) {
                    espTask.interrupt();
                }
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {

            String apSsid = params[0];
            String apBssid = params[1];
            String apPassword = params[2];
            String count = params[4]; // the total count of the esptouch

            // "1" parses to 1, the result count passed to executeForResults.
            int taskResultCount = Integer.parseInt(count);

            synchronized (mLock) {

                espTask = new EsptouchTask(apSsid, apBssid, apPassword,
                        activity);
            }
            return espTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            Log.e("onPostExecute", "onPostExecute: ");
            // The first entry decides the outcome. A cancelled entry leads to nothing being shown,
            // an unsuccessful one to the failure dialog, and a successful one to discovery.
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                if (firstResult.isSuc()) {
                    int count = 0;
                    for (IEsptouchResult resultInList : result) {
                        count++;
                        byte[] buf = resultInList.getInetAddress()
                                .getAddress();
                        deviceIp = (buf[0] & 0xFF) | ((buf[1] & 0xFF) << 8)
                                | ((buf[2] & 0xFF) << 16)
                                | ((buf[3] & 0xFF) << 24);
                        if (count >= 5) {
                            break;
                        }
                    }

                    // Stops before discovery and the broadcast if the host is closing.
                    if (activity2.isFinishing()) {
                        return;
                    }
                    //对匹配的设备进行搜索
                    GlobalData.soLib.deviceHandle.startDiscoverDeviceIp(GlobalData.currentHome.mHomeId, deviceIp);
                    Intent intent = new Intent("EspConfigDone");
                    // EspConfigDone goes through LocalBroadcastManager, so only receivers
                    // registered for it inside this app get it.
                    LocalBroadcastManager.getInstance(activity2).sendBroadcast(intent);

                    // The Esptouch countdown is replaced by searchTimer in the same HUD, whose
                    // closing stops both.
                    configTimer.cancel();

                    SimpleHUD.setMessage(getResources().getString(R.string.text_requesting));
                    // The HUD is not dismissed here, so its dismiss listener still stops
                    // searchTimer if the user closes it.
                    searchTimer.start();
                } else {
                    Log.e("AirkissFrg", "onPostExecute: ESP配置失败");
                    showResultDialog(false);
                }
            }
        }
    }

}
