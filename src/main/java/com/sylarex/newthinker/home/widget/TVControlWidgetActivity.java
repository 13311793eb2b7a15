/*
 * Shows a TV remote panel for the device in GlobalData.editHost and turns each button press into a
 * key command. initView decides once, from the host's main type, which of two send paths every
 * button uses. For CUSTOM devices, a KeyType goes through a RemoteKeyHelper that is created on
 * first use, together with the key list fetched for that device. For other devices, the ordinal of
 * a DbTvKeyType goes to LibRcCodeUtil.controlTVSTB along with the current RC state. onCreate
 * registers the broadcast actions and then calls initView, and onMyReceive keeps keyList and the
 * helper up to date.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.gl.DbTvKeyType;
import com.gl.DeviceMainType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class TVControlWidgetActivity extends BaseActivity {

    private Button detailBtn;
    private ImageView itemIcon, okBtn, directUpBtn, directDownBtn, directLeftBtn, directRightBtn, switchBtn;
    private ImageView volumeUpBtn, volumeDownBtn, channelUpBtn, channelDownBtn;
    private ImageView avtvBtn, menuBtn, backBtn, homeBtn;
    private TextView itemName;

    /**
     * Stays null until the first custom key press, so every other use of it checks for null first.
     */
    private RemoteKeyHelper remoteKeyManager;
    /**
     * Set once in initView from GlobalData.editHost.mMainType; each onClick case reads it to
     * choose between sendCustomKey and sendRcKey.
     */
    private boolean isCustomDevice = false;
    /**
     * Starts as an empty list so that sendCustomKey always has a non-null list, even before any
     * key list has been fetched; initView and the key broadcasts replace it with a new list rather
     * than changing it in place.
     */
    private List<KeyInfo> keyList = new ArrayList<>();


    /**
     * Creates the helper on first call with this activity's context and handler, and binds it to
     * GlobalData.editHost only at that moment. Each call passes the current keyList field, so a
     * list reloaded by onMyReceive is used on the next press.
     */
    private void sendCustomKey(KeyType type) {
        if (remoteKeyManager == null) {
            remoteKeyManager = new RemoteKeyHelper(context, handler);
            remoteKeyManager.setDevice(GlobalData.editHost);
        }
        remoteKeyManager.sendKey(keyList, type, false);
    }

    /**
     * Reads the RC state again on each press for the current home and host, then passes it with
     * keyIndex to controlTVSTB. keyIndex is a DbTvKeyType ordinal, so it depends on the order in
     * which that enum declares its constants.
     */
    private void sendRcKey(int keyIndex) {
        RcStateInfo rcStateInfo = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        LibRcCodeUtil.controlTVSTB(context, keyIndex, GlobalData.editHost, GlobalData.currentHome.mHomeId, rcStateInfo);
    }

    @Override
    public void finish() {
        // Every finish plays this slide-and-exit transition, including the finish called after
        // opening the detail screen.
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    public void initView() {
        detailBtn = (Button) findViewById(R.id.btn_detail);
        itemIcon = (ImageView) findViewById(R.id.item_icon);
        itemName = (TextView) findViewById(R.id.item_name);
        okBtn = (ImageView) findViewById(R.id.ok_btn);
        directUpBtn = (ImageView) findViewById(R.id.direc_up_btn);
        directDownBtn = (ImageView) findViewById(R.id.direc_down_btn);
        directLeftBtn = (ImageView) findViewById(R.id.direc_left_btn);
        directRightBtn = (ImageView) findViewById(R.id.direc_right_btn);

        switchBtn = (ImageView) findViewById(R.id.switch_imgv);

        volumeUpBtn = (ImageView) findViewById(R.id.volumu_up_btn);
        volumeDownBtn = (ImageView) findViewById(R.id.volumu_down_btn);
        channelUpBtn = (ImageView) findViewById(R.id.channel_up_btn);
        channelDownBtn = (ImageView) findViewById(R.id.channel_down_btn);

        avtvBtn = (ImageView) findViewById(R.id.avtv_btn);
        menuBtn = (ImageView) findViewById(R.id.menu_btn);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        homeBtn = (ImageView) findViewById(R.id.home_btn);

        detailBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        directUpBtn.setOnClickListener(this);
        directDownBtn.setOnClickListener(this);
        directLeftBtn.setOnClickListener(this);
        directRightBtn.setOnClickListener(this);

        switchBtn.setOnClickListener(this);

        volumeUpBtn.setOnClickListener(this);
        volumeDownBtn.setOnClickListener(this);
        channelUpBtn.setOnClickListener(this);
        channelDownBtn.setOnClickListener(this);

        avtvBtn.setOnClickListener(this);
        menuBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);

        // The ternary yields the same boolean as the comparison alone: true only when the main
        // type is CUSTOM.
        isCustomDevice = GlobalData.editHost.mMainType == DeviceMainType.CUSTOM ? true : false;
        if (isCustomDevice) {
            // 获取按键
            GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
        // 初始化显示
        updateDeviceInfo();

    }

    @Override
    public void onClick(View v) {
        // To add a button, look it up and set its listener in initView, then add a case here that
        // gives both a KeyType for custom devices and a DbTvKeyType for the RC path.
        switch (v.getId()) {
            case R.id.btn_detail:
                // Opens the device detail screen and closes this panel, so the user does not come
                // back to this panel from there.
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            case R.id.switch_imgv:
                // 开关
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_SWITCH);
                } else {
                    // On a non-custom TV, pressing power sends TV_POWER.ordinal() through
                    // sendRcKey, together with the RC state read at that moment.
                    sendRcKey(DbTvKeyType.TV_POWER.ordinal());
                }
                break;
            case R.id.ok_btn:
                // 确定
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_OK);
                } else {
                    sendRcKey(DbTvKeyType.TV_DONE.ordinal());
                }
                break;
            case R.id.direc_up_btn:
                // 方向键向上
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_UP);
                } else {
                    sendRcKey(DbTvKeyType.TV_UP.ordinal());
                }
                break;
            case R.id.direc_down_btn:
                // 方向键向下
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_DOWN);
                } else {
                    sendRcKey(DbTvKeyType.TV_DOWN.ordinal());
                }
                break;
            case R.id.direc_left_btn:
                // 方向键向左
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_LEFT);
                } else {
                    sendRcKey(DbTvKeyType.TV_LEFT.ordinal());
                }
                break;
            case R.id.direc_right_btn:
                // 方向键向右
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_RIGHT);
                } else {
                    sendRcKey(DbTvKeyType.TV_RIGHT.ordinal());
                }
                break;

            case R.id.volumu_up_btn:
                // 音量加
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_VOL_UP);
                } else {
                    sendRcKey(DbTvKeyType.TV_SOUNDPLUS.ordinal());
                }
                break;
            case R.id.volumu_down_btn:
                // 音量减
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_VOL_DOWN);
                } else {
                    sendRcKey(DbTvKeyType.TV_SOUNDMINES.ordinal());
                }
                break;
            case R.id.channel_up_btn:
                // 频道加
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_CH_UP);
                } else {
                    sendRcKey(DbTvKeyType.TV_CHPLUS.ordinal());
                }
                break;
            case R.id.channel_down_btn:
                // 频道减
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_CH_DOWN);
                } else {
                    sendRcKey(DbTvKeyType.TV_CHMINUS.ordinal());
                }
                break;

            case R.id.avtv_btn:
                // 选源
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_AVTV);
                } else {
                    sendRcKey(DbTvKeyType.TV_AVTV.ordinal());
                }
                break;
            case R.id.menu_btn:
                // 菜单
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_MENU);
                } else {
                    sendRcKey(DbTvKeyType.TV_MENU.ordinal());
                }
                break;
            case R.id.back_btn:
                // 返回
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_RETURN);
                } else {
                    sendRcKey(DbTvKeyType.TV_BACK.ordinal());
                }
                break;
            case R.id.home_btn:
                // 首页
                if (isCustomDevice) {
                    sendCustomKey(KeyType.CTL_HOME);
                } else {
                    sendRcKey(DbTvKeyType.TV_HOME.ordinal());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_tv_control);
        // These actions are set up before initView sends the key request, so the thinkerKeyGetOk
        // reply to that request is one of the actions this filter listens for.
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("onThinkerStudyResponse");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // The base class handles the intent first; the cases below only add the key-list and
        // helper work for this panel.
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            case "thinkerKeyGetOk":
                // Reloads the list for the same home and device that initView requested, so later
                // custom key presses use the fetched keys.
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case "thinkerKeySetOk":
                // A set result can arrive before any custom key has been pressed, and in that case
                // no helper exists yet to notify.
                if (remoteKeyManager != null) {
                    remoteKeyManager.onKeySetOk();
                }
                // Reloads after a key set so that the next sendCustomKey passes the updated keys.
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case "onThinkerStudyResponse":
                // Study responses are forwarded only to a helper that already exists; the intent
                // is passed unchanged for the helper to read.
                if (remoteKeyManager != null) {
                    remoteKeyManager.onStudyResponse(intent);
                }
                break;
            default:
                break;
        }
    }

    private void updateDeviceInfo() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
    }
}
