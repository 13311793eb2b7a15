/*
 * Shows a one-screen IPTV remote for the device in GlobalData.editHost and turns each button press
 * into a command. When the host's main type is CUSTOM, presses go through a RemoteKeyHelper that
 * is made on first use and given the learned key list. Otherwise presses go to
 * LibRcCodeUtil.controlTVSTB with an IPTV database key ordinal and the host's RcStateInfo. The key
 * list is read once in initView and replaced whenever the key get or key set broadcast reaches
 * onMyReceive, so each press uses the newest list the native layer reports. The header icon and
 * name come from the same host.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.gl.DbIptvKeyType;
import com.gl.DeviceMainType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class IPTVControlWidgetActivity extends BaseActivity {

    private Button detailBtn;
    private ImageView okBtn, directUpBtn, directDownBtn, directLeftBtn, directRightBtn, switchImage;

    private ImageView volumeUpBtn, volumeDownBtn, tvSettingBtn, menuBtn, existBtn, backBtn,itemIcon;
    private TextView itemName;
    /**
     * Set once in initView from the host's main type; every control button in onClick branches on
     * it.
     */
    private boolean isCustomRemote = false;
    /**
     * Created on the first custom key press, so study and key set responses before that are
     * ignored.
     */
    private RemoteKeyHelper keyHelper;
    /**
     * Learned keys of a custom remote; only filled when isCustomRemote is true or a key broadcast
     * arrives.
     */
    private List<KeyInfo> keyList = new ArrayList<>();

    @Override
    public void finish() {
        // The close animation is set right after super.finish, so every close path, including the
        // detail button, slides out the same way.
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_iptv_control);
        // Registers the key get, key set and study actions that onMyReceive handles;
        // thinkerSubStateOk is also registered but falls to the default branch there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("onThinkerStudyResponse");
        setBroadcastRegister(filter);
        // initView needs the layout set above, because it looks up every view by id.
        initView();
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
        switchImage = (ImageView) findViewById(R.id.switch_imgv);
        volumeUpBtn = (ImageView) findViewById(R.id.volumu_up_btn);
        volumeDownBtn = (ImageView) findViewById(R.id.volumu_down_btn);
        tvSettingBtn = (ImageView) findViewById(R.id.tv_setting_btn);
        menuBtn = (ImageView) findViewById(R.id.menu_btn);
        existBtn = (ImageView) findViewById(R.id.exist_btn);
        backBtn = (ImageView) findViewById(R.id.back_btn);

        detailBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        directUpBtn.setOnClickListener(this);
        directDownBtn.setOnClickListener(this);
        directLeftBtn.setOnClickListener(this);
        directRightBtn.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        volumeUpBtn.setOnClickListener(this);
        volumeDownBtn.setOnClickListener(this);
        tvSettingBtn.setOnClickListener(this);
        menuBtn.setOnClickListener(this);
        existBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        // The remote kind is fixed for the life of this screen; a change of main type is only seen
        // when the screen is opened again.
        isCustomRemote = GlobalData.editHost.mMainType == DeviceMainType.CUSTOM;
        if (isCustomRemote) {
            // The answer to this request arrives later as thinkerKeyGetOk; the list read right
            // after is whatever is cached now and may be empty until then.
            GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
        updateHostInfo();
    }

    @Override
    public void onClick(View v) {
        // Each control button maps to a pair: a KeyType for custom remotes and a DbIptvKeyType
        // ordinal otherwise. For example, the switch image sends CTL_SWITCH or IPTV_POWER, and the
        // exit image sends CTL_HOME or IPTV_HOME.
        switch (v.getId()) {
            case R.id.btn_detail:
                // Opens the device detail screen with false as its second argument, then closes
                // this widget through the overridden finish.
                DeviceUtils.openDeviceDetail(this,false);
                finish();
                break;
            case R.id.ok_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_OK);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_OK.ordinal());
                }
                break;
            case R.id.direc_up_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_UP);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_UP.ordinal());
                }
                break;
            case R.id.direc_down_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_DOWN);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_DOWN.ordinal());
                }
                break;
            case R.id.direc_left_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_LEFT);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_LEFT.ordinal());
                }
                break;
            case R.id.direc_right_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_RIGHT);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_RIGHT.ordinal());
                }
                break;
            case R.id.switch_imgv:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_SWITCH);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_POWER.ordinal());
                }
                break;
            case R.id.volumu_up_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_VOL_UP);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_VOLPLUSE.ordinal());
                }
                break;
            case R.id.volumu_down_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_VOL_DOWN);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_VOLMINUS.ordinal());
                }
                break;
            case R.id.tv_setting_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_SET);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_STEEING.ordinal());
                }
                break;
            case R.id.menu_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_MENU);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_MENU.ordinal());
                }
                break;
            case R.id.exist_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_HOME);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_HOME.ordinal());
                }
                break;
            case R.id.back_btn:
                if (isCustomRemote) {
                    sendControlKey(KeyType.CTL_RETURN);
                } else {
                    handleDatabaseKey(DbIptvKeyType.IPTV_BACK.ordinal());
                }
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "onThinkerStudyResponse":
                // Null until the first custom key press has made the helper, so a study answer
                // before that is dropped.
                if (keyHelper != null) {
                    keyHelper.onStudyResponse(intent);
                }
                break;

            case "thinkerKeySetOk":
                if (keyHelper != null) {
                    keyHelper.onKeySetResponse();
                }
                // Re-reads the list after a key is saved, so later presses use the newly stored
                // key.
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;

            case "thinkerKeyGetOk":
                // Replaces the list read in initView with the one fetched by thinkerKeyGetReq.
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            default:
                break;
        }
    }

    private void sendControlKey(KeyType keyType) {
        // Built once with the activity's context and handler and bound to the edited host; later
        // presses reuse it.
        if (keyHelper == null) {
            keyHelper = new RemoteKeyHelper(context, handler);
            keyHelper.setHost(GlobalData.editHost);
        }
        Log.e("STBControlWidgetActivit"," keyType::"+keyType);
        // Hands over the current key list, so a list refreshed by a broadcast is used from the
        // next press on.
        keyHelper.onKeyClick(keyList, keyType,false);
    }


    private void handleDatabaseKey(int keyType) {
        Log.e("STBControlWidgetActivit", "handleDataBaseKeyOperate: keyType = " + keyType);
        // Fetches the rc state again on each press, so a change made elsewhere is seen by the next
        // key.
        RcStateInfo rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // The key goes in as the enum ordinal, together with the host and the current home id.
        LibRcCodeUtil.controlTVSTB(context, keyType, GlobalData.editHost, GlobalData.currentHome.mHomeId, rcState);
    }

    /**
     * 更新顶部设备图标和名称
     */
    private void updateHostInfo() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
    }
}
