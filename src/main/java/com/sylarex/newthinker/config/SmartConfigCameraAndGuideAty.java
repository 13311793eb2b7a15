/*
 * Adds a Wi-Fi camera over two pager pages: a guide, then AirkissFrg, which is given the pager.
 * Broadcasts drive the rest. The first discovery response for a camera not yet in a home stops
 * discovery and asks to put that camera in the current home and room. deviceHomeSetOk then closes
 * the screen, and deviceHomeSetFail allows another try. finish stops discovery however the screen
 * closes.
 */
package com.sylarex.newthinker.config;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.fragment.AirkissFrg;
import com.sylarex.newthinker.config.fragment.CamerSmartCongifGuideFrg;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a Wi-Fi camera by smart config: page 0 is the guide (CamerSmartCongifGuideFrg), page 1 sends
 * the Wi-Fi name and key to the camera (AirkissFrg). The camera then shows up in discovery and an
 * unbound one is added to the current room; the screen closes on deviceHomeSetOk.
 */
public class SmartConfigCameraAndGuideAty extends BaseActivity {
    public CommonViewPager viewPager;
    /**
     * True from the bind request until it fails, so repeated discovery responses send only one
     * request.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_one_viewpager);
        IntentFilter filter = new IntentFilter();
        filter.addAction("deviceDiscoverNewResp");
        filter.addAction("deviceHomeSetOk");
        filter.addAction("deviceHomeSetFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        viewPager = (CommonViewPager) findViewById(R.id.viewpager);
        List<Fragment> pages = new ArrayList<>();
        pages.add(new CamerSmartCongifGuideFrg());
        pages.add(new AirkissFrg(viewPager, AddDevType.Camera));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pages));
        // Keeps both pages alive, so the guide and the send page keep their state while the user
        // moves between them.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setScanScroll(false);
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "deviceDiscoverNewResp":
                Bundle extras = intent.getExtras();
                int mainType = extras.getInt("mMainType");
                // mMainType and discoverType are ordinals of the library's enums.
                DiscoverType type = DiscoverType.values()[extras.getInt("discoverType")];
                // Only an unbound camera whose discovery type is NO_HOME is taken; everything else
                // is ignored.
                if (bound || DeviceMainType.values()[mainType] != DeviceMainType.CAMERA || type != DiscoverType.NO_HOME) {
                    return;
                }
                bound = true;
                DiscoverDeviceInfo info = new DiscoverDeviceInfo(extras.getString("mName"), DeviceMainType.CAMERA,
                        extras.getInt("mType"), extras.getString("mMd5"), extras.getString("mIp"),
                        extras.getShort("mToken"), type, extras.getString("mBtMac"));
                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                // With no current room, the camera is set with room id 0.
                int roomId = GlobalData.currentRoom != null ? GlobalData.currentRoom.mRoomId : 0;
                GlobalData.soLib.deviceHandle.deviceHomeSetReq(GlobalData.currentHome.mHomeId, roomId, info, false);
                break;
            case "deviceHomeSetOk":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_add_success);
                finish();
                break;
            case "deviceHomeSetFail":
                SimpleHUD.dismiss();
                // Clearing the flag lets the next matching discovery response try again.
                bound = false;
                ToastUtils.showToastResId(context, R.string.text_bind_failed);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Discovery is stopped on every close path, including back, not only after a bind.
        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
        super.finish();
    }
}
