/*
 * Chooses one remote-control fragment for the edited device, from its main type and sub type, and
 * places it in the container. Broadcasts are then routed to whichever fragment was created. Only
 * the fragments kept in fields receive broadcasts, and each handler checks those fields for null
 * first. While number-key or custom learning is flagged by the "isNumKeyOrCustomLearning"
 * broadcast, key set, get, change and study broadcasts return at once.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.fragment.AcPanelRemoteKeyFrg;
import com.sylarex.newthinker.remotebtnkey.fragment.AirRemoteKeyFrg;
import com.sylarex.newthinker.remotebtnkey.fragment.CenterAirRemoteKeyFrg;
import com.sylarex.newthinker.remotebtnkey.fragment.CustomRemoteFrg;
import com.sylarex.newthinker.remotebtnkey.fragment.FanBoxRemoteKeyFrg;
import com.sylarex.newthinker.remotebtnkey.fragment.HeatingAndFreshCtrBtnFrg;
import com.sylarex.newthinker.remotebtnkey.fragment.TVSTBRemoteKeyFrg;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.AirConSubType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DeviceMainType;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

public class TVAndSTBRemoteKey extends BaseActivity {

    private CommonToolbar toolbar;
    /**
     * initView runs once and stores at most one of these fragments. The TV/STB and database
     * air-conditioner fragments are not stored, so this activity forwards no broadcasts to them.
     */
    private FanBoxRemoteKeyFrg fanBoxFrg;
    private AcPanelRemoteKeyFrg acPanelFrg;
    private HeatingAndFreshCtrBtnFrg heatingFrg;
    private CenterAirRemoteKeyFrg centerAirFrg;
    private CustomRemoteFrg customFrg;

    //判断当前是否数字键值学习或自定义学习，防止两种学习同时进行
    private boolean isNumKeyMode = false;

    @Override
    public void initView() {
        LinearLayout remoteControlParent = findViewById(R.id.remote_control_parent);
        toolbar = findViewById(R.id.title);
        //隐藏右侧编辑按钮
        toolbar.setRightTextVisible(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        // The main type picks which sub type enum applies. The sub type is then read either as
        // that enum's ordinal or, for slaves, through slaveUtil.
        switch (GlobalData.editHost.mMainType) {
            case DATABASE:
                // TV, STB and IPTV share one fragment, and AC uses the air fragment. Any other
                // database sub type leaves the container empty.
                switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                    case TV:
                    case STB:
                    case IPTV:
                        tr.replace(R.id.rl_constact, new TVSTBRemoteKeyFrg(toolbar));
                        break;
                    case AC:
                        tr.replace(R.id.rl_constact, new AirRemoteKeyFrg(toolbar));
                        break;
                    default:
                        break;
                }
                break;
            case CUSTOM:
                // The listed custom sub types all use the fan box fragment. Any other custom sub
                // type gets CustomRemoteFrg, which also receives this activity.
                switch (CustomType.values()[GlobalData.editHost.mSubType]) {
                    case PROJECTOR:
                    case FAN:
                    case IPTV:
                    case STB:
                    case TV:
                    case SOUNDBOX:
                    case AC:
                    case AC_FAN:
                    case AIR_PURIFIER:
                        fanBoxFrg = new FanBoxRemoteKeyFrg(toolbar);
                        tr.replace(R.id.rl_constact, fanBoxFrg);
                        break;
                    default:
                        customFrg = new CustomRemoteFrg(this, toolbar);
                        tr.replace(R.id.rl_constact, customFrg);
                        break;
                }
                break;
            case SLAVE:
                // Slave types are resolved through slaveUtil rather than by ordinal. Only an air
                // conditioner panel gets a fragment.
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);

                switch (slaveType) {
                    case AIR_CON_PANEL:
                        acPanelFrg = new AcPanelRemoteKeyFrg(toolbar);
                        tr.replace(R.id.rl_constact, acPanelFrg);
                        break;
                    default:
                        break;
                }
                break;
            case AIR_CON:
                // The AC sub type gets the central air fragment. Every other AIR_CON sub type gets
                // the heating and fresh air fragment.
                switch (AirConSubType.values()[GlobalData.editHost.mSubType]) {
                    case AC:
                        centerAirFrg = new CenterAirRemoteKeyFrg(toolbar);
                        tr.replace(R.id.rl_constact, centerAirFrg);
                        break;
                    default:
                        heatingFrg = new HeatingAndFreshCtrBtnFrg(toolbar);
                        tr.replace(R.id.rl_constact, heatingFrg);
                        break;
                }
                break;
            default:
                break;
        }
        // The transaction is committed even when no branch added a fragment, which leaves the
        // container empty.
        tr.commit();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_control_aty);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeySetOk");
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("deviceInfoChange");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceStateCtrlOk");
        filter.addAction("keyInfoChanged");
        filter.addAction("onThinkerStudyResponse");
        filter.addAction("isNumKeyOrCustomLearning");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "deviceInfoChange":
                //删除设备
                if (intent.getBooleanExtra("isDevDel", false)) {
                    finish();
                } else {
                    // The title is refreshed because the device may have been renamed.
                    toolbar.setMainTitle(GlobalData.editHost.mName);
                }
                break;
            case "thinkerKeySetOk":
                // During number-key or custom learning, key updates are left to that flow.
                if (isNumKeyMode) {
                    return;
                }
                if (fanBoxFrg != null) {
                    fanBoxFrg.refreshKeyList();
                }
                // For a custom remote, the loading message is closed and success is shown. The
                // keys are then requested again; the reply comes back as "thinkerKeyGetOk" and
                // refreshes customFrg below.
                if(customFrg != null){
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(context, R.string.text_operate_success);
                    GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                }
                break;
            case "thinkerKeyGetOk":
                if (isNumKeyMode) {
                    return;
                }
                if (customFrg != null) {
                    // The custom fragment is refreshed with null, while the fan box fragment's
                    // refresh takes no argument.
                    customFrg.refreshKeyList(null);
                }
                if (fanBoxFrg != null) {
                    fanBoxFrg.refreshKeyList();
                }
                break;
            case "thinkerSubStateOk":
                // For AIR_CON, the loading message shown after "deviceStateCtrlOk" is closed and
                // the stored fragment reloads its data. For an air conditioner panel, the panel
                // layout is rebuilt. Other main types ignore this broadcast.
                switch (GlobalData.editHost.mMainType) {
                    case AIR_CON:
                        SimpleHUD.dismiss();
                        if (heatingFrg != null) {
                            heatingFrg.initData();
                        } else if (centerAirFrg != null) {
                            centerAirFrg.initData();
                        }
                        break;
                    case SLAVE:
                        switch (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType)) {
                            case AIR_CON_PANEL:
                                if (acPanelFrg != null) {
                                    acPanelFrg.buildPanelLayout();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
                break;
            case "deviceStateCtrlOk":
                //控制成功
                if (GlobalData.editHost.mMainType == DeviceMainType.AIR_CON) {
                    SimpleHUD.showLoadingMessage(context, getString(R.string.text_refresh_state), true);
                }
                break;
            case "keyInfoChanged":
                if (isNumKeyMode) {
                    return;
                }
                if(fanBoxFrg != null){
                    fanBoxFrg.refreshKeyList();
                }
                break;
            case "onThinkerStudyResponse":
                if (isNumKeyMode) {
                    return;
                }
                if(fanBoxFrg != null){
                    fanBoxFrg.handleIntent(intent);
                }
                break;
            case "isNumKeyOrCustomLearning":
                // The extra defaults to false, so this broadcast sent without it ends learning
                // mode.
                isNumKeyMode = intent.getBooleanExtra("isNumKeyOrCustomLearning", false);
                break;
            default:
                break;
        }
    }

}
