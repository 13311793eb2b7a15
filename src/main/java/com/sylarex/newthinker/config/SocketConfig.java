/*
 * Runs the add-device flow on a two-page pager (a guide page, then AirkissFrg) and then watches
 * discovery broadcasts for the device that was just configured. Discovery responses are ignored
 * until an "EspConfigDone" broadcast or the delayed discoverTask clears discoverStopped. After
 * that, the first response fixes the IP that every later response must match. Depending on devType
 * and the reported discover type, the activity opens the bind, update-ready or updating screen, or
 * shows a toast, and then finishes. Found device details reach the next screen through the static
 * GlobalData.editDiscDevInfo, and finish() stops discovery and drops any pending discoverTask.
 */
package com.sylarex.newthinker.config;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.fragment.AirkissFrg;
import com.sylarex.newthinker.config.fragment.BoxAndSocketGuideFrg;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.firmwareupdate.DeviceBindActivity;
import com.sylarex.newthinker.firmwareupdate.UpdateGoReadyActivity;
import com.sylarex.newthinker.firmwareupdate.UpdatingActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class SocketConfig extends BaseActivity {

    public CommonViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private AirkissFrg airkissFrg;
    public AddDevType devType;
    /**
     * Starts true, so responses that arrive before configuration is done are dropped. Each branch
     * that hands off to another screen sets it back to true before stopping discovery, so late
     * responses are ignored.
     */
    private boolean discoverStopped = true;
    private DiscoverDeviceInfo deviceInfo;
    /**
     * Set from the first accepted response and never reset. If device A answers first, a later
     * response from device B returns early, while further responses from A go on.
     */
    private String discoveredIp;
    /**
     * Read from the "isFromReset" extra in onCreate. When true, the pager opens on the AirkissFrg
     * page instead of the guide.
     */
    private boolean isFromReset = false;

    /**
     * Re-arms response handling and restarts discovery for the current home. Only the
     * OLD_NEED_NETWORK_TO_UPDATE branch posts it, 15 seconds later, and finish() removes it.
     */
    private Runnable discoverTask = new Runnable() {
        @Override
        public void run() {
            discoverStopped = false;
            Log.e("SocketConfig", "run: startDiscoverDevice");
            GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
        }
    };

    @Override
    public void finish() {
        // The activity is marked finishing first. Then discovery stops and the pending restart is
        // removed, so discoverTask cannot start discovery again after the screen is gone.
        super.finish();
        discoverStopped = true;
        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
        handler.removeCallbacks(discoverTask);
    }

    @Override
    public void initView() {
        viewPager = (CommonViewPager) findViewById(R.id.viewpager);
        // AirkissFrg is built first because BoxAndSocketGuideFrg takes it. The list order fixes
        // the pages: index 0 is the guide and index 1 is AirkissFrg.
        airkissFrg = new AirkissFrg(viewPager, devType);
        fragments.add(new BoxAndSocketGuideFrg(airkissFrg));
        fragments.add(airkissFrg);

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the fragment count, so both pages stay alive while the other
        // one is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Page 1 skips the guide and opens AirkissFrg directly.
        if (isFromReset) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        viewPager.setScanScroll(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_one_viewpager);
        // Location permission is requested at runtime only from API 23 on. The answer arrives in
        // onRequestPermissionsResult under request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
        // The extra is an ordinal into AddDevType. A missing extra selects the first constant, and
        // an out-of-range value throws ArrayIndexOutOfBoundsException.
        devType = AddDevType.values()[getIntent().getIntExtra("devType", 0)];
        isFromReset = getIntent().getBooleanExtra("isFromReset", false);
        // The resolved type is not used further
        GlDevType glDevType;
        switch (devType.ordinal()) {
            case 0:
                glDevType = GlDevType.THINKER_MINI;
                break;
            case 4:
                glDevType = GlDevType.THINKER_MINI_86;
                break;
            case 5:
                glDevType = GlDevType.SMART_PI;
                break;
            case 15:
                glDevType = GlDevType.PM25;
                break;
            case 16:
                glDevType = GlDevType.GAS_GUARD;
                break;
            case 17:
                glDevType = GlDevType.AC_MANAGE;
                break;
            case 18:
                glDevType = GlDevType.RGBW_BULB;
                break;
            case 22:
                glDevType = GlDevType.RGBW_LIGHT_STRIP;
                break;
            case 19:
                glDevType = GlDevType.WIFI_CURTAIN;
                break;
            case 20:
                glDevType = GlDevType.FEEDBACK_SWITCH_1;
                break;
            case 25:
                glDevType = GlDevType.UV_DISINFECTION;
                break;
            default:
                break;
        }

        // Registers the two actions that onMyReceive dispatches on.
        IntentFilter intent = new IntentFilter();
        intent.addAction("deviceDiscoverNewResp");
        intent.addAction("EspConfigDone");
        setBroadcastRegister(intent);

        // Runs last because the fragments take devType and the start page depends on isFromReset,
        // both read above.
        initView();
    }

    /**
     * 广播接收
     */
    @Override
    public void onMyReceive(final Intent intent) {
        Log.e("SocketConfig", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "deviceDiscoverNewResp": {
                if (discoverStopped) {
                    return;
                }
                final Bundle extras = intent.getExtras();
                final int deviceType = extras.getInt("mType");
                String md5 = extras.getString("mMd5");
                String ip = extras.getString("mIp");

                // The first response after discovery is armed fixes the device IP. The equality
                // check below then drops any response from a different IP.
                if (TextUtils.isEmpty(discoveredIp)) {
                    discoveredIp = ip;
                }
                if (!TextUtils.equals(ip, discoveredIp)) {
                    return;
                }

                Log.e("SocketConfig", "deviceDiscoverNewResp:--------------------------------> ");

                // There are two paths. The first device group binds after a 3-second delay without
                // checking the discover type. The second group builds a DiscoverDeviceInfo and
                // branches on the reported discover type. Any other devType ignores the response.
                switch (devType) {
                    case GasGuard:
                    case SmartPI:
                    case AcManage:
                    case WiFiCurtain:
                    case WiFiSwitch:
                    case UVDisinfection: {
                        // Discovery stops now so that a second response cannot schedule another
                        // bind. The bundle and the type are captured for the delayed call.
                        discoverStopped = true;
                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                        Log.e("SocketConfig", "找到配对的设备: ip = " + ip);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bindDiscoveredDevice(extras, deviceType);
                            }
                        }, 3000);
                    }
                    break;
                    case ThinkerMini:
                    case ThinkerMini86:
                    case WiFiSocket:
                    case EUWiFiSocket:
                    case USWiFiSocket:
                    case RelayWiFiSocket:
                    case WallWiFiSocket:
                    case ColorBulb:
                    case LightStrip: {
                        int mainType = extras.getInt("mMainType");
                        short token = extras.getShort("mToken");
                        String name = extras.getString("mName");
                        String mBtMac = extras.getString("mBtMac");
                        // An out-of-range discoverType or mMainType throws from values()[].
                        DiscoverType discType = DiscoverType.values()[extras.getInt("discoverType")];
                        // Stored both in the field and in the static GlobalData.editDiscDevInfo,
                        // where the screen started next can read it.
                        GlobalData.editDiscDevInfo = deviceInfo = new DiscoverDeviceInfo(name, DeviceMainType.values()[mainType],
                                deviceType, md5, ip, token, discType, mBtMac);
                        Log.e("SocketConfig", "onMyReceive: deviceInfo.mDiscover Enum = " + deviceInfo.mDiscoverEnum.name());
                        switch (deviceInfo.mDiscoverEnum) {
                            case MY_HOME: {
                                discoverStopped = true;
                                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                SimpleHUD.dialogDismissListener = null;
                                SimpleHUD.dismiss();
                                // The device already belongs to this home. The toast reports
                                // success when GlobalData.isReConfig is set, and the already-bound
                                // message otherwise.
                                if (GlobalData.isReConfig) {
                                    ToastUtils.showToastResId(context, R.string.text_config_success);
                                } else {
                                    ToastUtils.showToastResId(context, R.string.text_binded_by_my_home);
                                }
                                finish();
                            }
                            break;
                            // Belongs to another home: the activity reports it and closes without
                            // binding.
                            case OTHER_HOME: {
                                discoverStopped = true;
                                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                SimpleHUD.dialogDismissListener = null;
                                SimpleHUD.dismiss();
                                ToastUtils.showToastResId(context, R.string.text_binded_by_others_tips);
                                finish();
                            }
                            return;
                            // A discover type without its own case goes to the bind screen,
                            // wherever this label sits in the switch.
                            default: {
                                discoverStopped = true;
                                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                SimpleHUD.dialogDismissListener = null;
                                SimpleHUD.dismiss();
                                startActivity(new Intent(context, DeviceBindActivity.class));
                                finish();
                            }
                            break;
                            case OLD_NEED_UPDATE: {
                                discoverStopped = true;
                                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                SimpleHUD.dialogDismissListener = null;
                                SimpleHUD.dismiss();
                                startActivity(new Intent(context, UpdateGoReadyActivity.class));
                                finish();
                            }
                            break;
                            case OLD_IN_UPDATE: {
                                discoverStopped = true;
                                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                SimpleHUD.dialogDismissListener = null;
                                SimpleHUD.dismiss();
                                // Opens UpdatingActivity with IS_IN_UPDATE set to true.
                                Intent in_update_intent = new Intent(context, UpdatingActivity.class);
                                in_update_intent.putExtra("IS_IN_UPDATE", true);
                                startActivity(in_update_intent);
                                finish();
                            }
                            break;
                            case OLD_NEED_NETWORK_TO_UPDATE: {
                                // Discovery is not stopped here. The flag makes sure the 15-second
                                // restart is posted only once, however many such responses arrive.
                                if (!hasDiscoverDelay) {
                                    Log.e("SocketConfig", "onMyReceive: HasDiscoverDelay");
                                    handler.postDelayed(discoverTask, 15000);
                                    hasDiscoverDelay = true;
                                }
                            }
                            break;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            // Configuration has finished, so discovery responses are accepted from now on.
            case "EspConfigDone": {
                discoverStopped = false;
            }
            break;
        }
    }

    /**
     * Set by the first OLD_NEED_NETWORK_TO_UPDATE response and never cleared, so at most one
     * delayed discoverTask is posted per activity.
     */
    private boolean hasDiscoverDelay = false;

    /**
     * Rebuilds the device record from the saved broadcast bundle, publishes it in
     * GlobalData.editDiscDevInfo, opens DeviceBindActivity and finishes. It is called 3 seconds
     * after a matching response for the first device group. An out-of-range mMainType or
     * discoverType throws from values()[].
     */
    private void bindDiscoveredDevice(Bundle b, int deviceType) {
        final Bundle extras = b;
        int mainType = extras.getInt("mMainType");
        short token = extras.getShort("mToken");
        String ip = extras.getString("mIp");
        String md5 = extras.getString("mMd5");
        String name = extras.getString("mName");
        String mBtMac = extras.getString("mBtMac");
        DiscoverType discType = DiscoverType.values()[extras.getInt("discoverType")];
        GlobalData.editDiscDevInfo = new DiscoverDeviceInfo(name, DeviceMainType.values()[mainType], deviceType, md5, ip, token, discType, mBtMac);
        startActivity(new Intent(context, DeviceBindActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A dialog appears only when the first result is a denial. An empty result array, as
            // Android returns when the request is interrupted, shows nothing. The button handler
            // only runs the base listener.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showTypedDialog(context, R.string.text_need_location_perssiom, DialogType.Common,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                            }
                        }, null, false, R.string.guide_known, R.string.text_cancel);
            }
        }
    }
}
