/*
 * Runs a seven-page setup pager and reacts to discovery and home-set broadcasts. A discovery
 * response leads to binding only when its main type is SYLAREX, its mapped type is THINKER,
 * THINKER_PRO or THINKER_485, and its discover type is NO_HOME. In that case the device record is
 * published in GlobalData.editDiscDevInfo and DeviceBindActivity opens. A "deviceHomeSetOk"
 * broadcast closes the activity once. The discoverStopped flag keeps discovery from being stopped
 * twice and blocks handling after a handoff.
 */
package com.sylarex.newthinker.config;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.fragment.AgainConnectFrg;
import com.sylarex.newthinker.config.fragment.AirkissFrg;
import com.sylarex.newthinker.config.fragment.ConnectIsOKFrg;
import com.sylarex.newthinker.config.fragment.GuidePowerFrg;
import com.sylarex.newthinker.config.fragment.HostWifiConfigFrg;
import com.sylarex.newthinker.config.fragment.WiredConnectFrg;
import com.sylarex.newthinker.config.fragment.WiredWirelessChooseFrg;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.firmwareupdate.DeviceBindActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ThinkerConfig extends BaseActivity {

    public CommonViewPager viewPager;

    public List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private AirkissFrg airkissFrg;
    public AddDevType devType;
    /**
     * Starts false, so responses are handled as soon as the receiver is registered. It is set to
     * true wherever discovery is stopped, so finish() does not stop it a second time.
     */
    private boolean discoverStopped = false;
    private DiscoverDeviceInfo deviceInfo;
    /**
     * Guards against repeated "deviceHomeSetOk" broadcasts finishing the activity more than once.
     */
    private boolean homeSetDone = false;
    private GuidePowerFrg firstStepFrg;
    private WiredWirelessChooseFrg wiredWirelessChooseFrg;
    private WiredConnectFrg wiredConnectFrg;

    /**
     * Handed to AirkissFrg, which decides when it runs. It shows the network-timeout error only
     * while context is non-null.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (context != null) {
                SimpleHUD.showErrorMessage(context, getResources().getString(R.string.text_net_out_time), false);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Stops discovery only if no handoff or home-set branch has already done so.
        if (!discoverStopped) {
            GlobalData.soLib.deviceHandle.stopDiscoverDevice();
            discoverStopped = true;
        }
    }

    @Override
    public void initView() {
        viewPager = (CommonViewPager) findViewById(R.id.viewpager);

        // ConnectIsOKFrg is built before WiredConnectFrg, which takes it. AirkissFrg is built
        // before the two pages that take it.
        ConnectIsOKFrg connectIsOKFrg = new ConnectIsOKFrg(viewPager, devType);
        airkissFrg = new AirkissFrg(viewPager, devType, timeoutTask);
        firstStepFrg = new GuidePowerFrg(viewPager, devType);
        wiredWirelessChooseFrg = new WiredWirelessChooseFrg(viewPager, devType);
        wiredConnectFrg = new WiredConnectFrg(connectIsOKFrg, viewPager, devType);

        // Insertion order fixes page indices 0 to 6, from GuidePowerFrg to AgainConnectFrg, so any
        // page selection by index depends on this order.
        fragments.add(firstStepFrg);
        fragments.add(wiredWirelessChooseFrg);
        fragments.add(wiredConnectFrg);
        fragments.add(connectIsOKFrg);
        fragments.add(new HostWifiConfigFrg(airkissFrg, viewPager));
        fragments.add(airkissFrg);
        fragments.add(new AgainConnectFrg(airkissFrg, viewPager));

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScanScroll(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_one_viewpager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both location permissions are requested together when either one is missing.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
        // An ordinal into AddDevType. A missing extra selects ordinal 1, and an out-of-range value
        // throws ArrayIndexOutOfBoundsException.
        devType = AddDevType.values()[getIntent().getIntExtra("devType", 1)];

        IntentFilter intent = new IntentFilter();
        intent.addAction("deviceDiscoverNewResp");
        intent.addAction("deviceHomeSetOk");
        intent.addAction("deviceHomeSetFail");
        setBroadcastRegister(intent);

        initView();
    }

    /**
     * 广播接收
     */
    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "deviceDiscoverNewResp": {
                Log.e("ThinkerConfig", "deviceDiscoverNewResp");
                // After a bind handoff or a home-set success, further responses are ignored.
                if (discoverStopped) {
                    return;
                }

                Log.e("ThinkerConfig", "onMyReceive: operateType == 2");
                Bundle extras = intent.getExtras();
                int deviceType = extras.getInt("mType");
                int mainType = extras.getInt("mMainType");
                // An out-of-range mMainType throws from values()[]. Non-SYLAREX responses are
                // ignored.
                if (DeviceMainType.values()[mainType] == DeviceMainType.SYLAREX) {
                    // indexToDevType maps the raw mType. Only the three THINKER types go on; other
                    // SYLAREX types are ignored.
                    switch (DeviceUtils.indexToDevType(deviceType)) {
                        case THINKER:
                        case THINKER_PRO:
                        case THINKER_485:
                            short token = extras.getShort("mToken");
                            String ip = extras.getString("mIp");
                            String md5 = extras.getString("mMd5");
                            String name = extras.getString("mName");
                            String mBtMac = extras.getString("mBtMac");
                            DiscoverType discType = DiscoverType.values()[extras.getInt("discoverType")];
                            // Only a NO_HOME response binds. MY_HOME, OTHER_HOME and any other
                            // type return with discovery still running, so a later response can
                            // still qualify.
                            switch (discType) {
                                case NO_HOME:
                                    GlobalData.editDiscDevInfo = deviceInfo = new DiscoverDeviceInfo(name, DeviceMainType.values()[mainType], deviceType, md5, ip, token, discType, mBtMac);
                                    discoverStopped = true;
                                    GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                                    startActivity(new Intent(context, DeviceBindActivity.class));
                                    finish();
                                    break;
                                case MY_HOME:
                                case OTHER_HOME:
                                default:
                                    return;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
            case "deviceHomeSetOk":
                if (homeSetDone) {
                    return;
                }
                homeSetDone = true;
                // Stops discovery and sets the flag, so the finish() below skips its own stop.
                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                discoverStopped = true;
                finish();
                break;
            // A failed home set is ignored, and the activity stays open.
            case "deviceHomeSetFail":
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Index 0 is the coarse-location result and index 1 the fine-location result.
            if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED))) {
                // Shown when either permission is denied. An empty result array shows nothing, and
                // a one-element array checks only index 0.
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
