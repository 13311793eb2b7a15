/*
 * Hosts the screen for adding or editing a remote-control key action. onCreate reads fromType,
 * isEdit and the edit position from the launching intent. initView then chooses one fragment for
 * the device in GlobalData.addActionDev, by its main type and sub type, and places it in the
 * rl_constact container. The chosen fragment receives the same fromType, isEdit and editPosition,
 * so those extras must be read before initView runs. saveAirIrAction writes a learned key into one
 * of three shared GlobalData lists, picked by fromType, and key-related broadcasts are forwarded
 * to whichever custom fragment was created.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.sylarex.newthinker.action.fragment.AddAcPanelRemoteKeyFrg;
import com.sylarex.newthinker.action.fragment.AddAcRemoteKeyFrg;
import com.sylarex.newthinker.action.fragment.AddCustomRemoteFrg;
import com.sylarex.newthinker.action.fragment.AddCustomTVSTBRemoteKeyFrg;
import com.sylarex.newthinker.action.fragment.AddTVSTBRemoteKeyFrg;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionInfo;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.MacroActionType;
import com.gl.SmartPiTimerAction;
import com.wx.wheelview.R;

import java.util.ArrayList;

public class AddRemotekeyActionAty extends BaseActivity {

    private CommonToolbar toolbar;

    /**
     * Decides where saved actions go: 0 means GlobalData.editActions, 2 means
     * smartPiTimerFull.mActionList, and any other value means macroFullInfo.mActions. It defaults
     * to 1 when the intent has no such extra.
     */
    private byte fromType;

    private boolean isEdit;
    /**
     * Index in the target list to overwrite. It is only read from the intent when isEdit is true;
     * otherwise it stays 0 and the save logic appends instead of using it.
     */
    private int editPosition;

    /**
     * These two fields are kept so onMyReceive can reach the custom fragments; the database and
     * slave fragments are not stored and so receive no broadcasts.
     */
    private AddCustomRemoteFrg customRemoteFrg;
    private AddCustomTVSTBRemoteKeyFrg customTvStbKeyFrg;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setRightImgVisible(false);
        toolbar.setMainTitle(AddDevUtils.getDeviceName(context, GlobalData.addActionDev));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (GlobalData.addActionDev.mMainType) {
            case CUSTOM:
                // The sub type is used as an ordinal index into CustomType, so a value outside its
                // range throws instead of falling through to default.
                switch (CustomType.values()[GlobalData.addActionDev.mSubType]) {
                    case TV:        //电视----万能盒子----IPTV
                    case STB:
                    case IPTV:
                        toolbar.setRightTextVisible(false);
                        transaction.replace(com.npzhijialianhe.thksmart.R.id.rl_constact, customTvStbKeyFrg = new AddCustomTVSTBRemoteKeyFrg(fromType, isEdit, editPosition));
                        break;
                    // These custom appliance kinds share the TV/STB key fragment with the group
                    // above; only sub types outside both groups get AddCustomRemoteFrg.
                    case AC_FAN:        //空调电风扇
                    case PROJECTOR:
                    case AC:
                    case FAN:
                    case SOUNDBOX:
                    case CURTAIN:
                    case RC_LIGHT:
                    case ONE_KEY:
                    case AIR_PURIFIER:
                        toolbar.setRightTextVisible(false);
                        transaction.replace(com.npzhijialianhe.thksmart.R.id.rl_constact, customTvStbKeyFrg = new AddCustomTVSTBRemoteKeyFrg(fromType, isEdit, editPosition));
                        break;
                    default:
                        toolbar.setRightTextVisible(false);
                        transaction.replace(com.npzhijialianhe.thksmart.R.id.rl_constact, customRemoteFrg = new AddCustomRemoteFrg());
                        break;
                }
                break;
            // Slave devices resolve their kind through slaveUtil. Only an air-conditioner panel
            // gets a fragment, with the toolbar's right text set to the save label and the toolbar
            // handed to that fragment.
            case SLAVE:
                switch (GlobalData.slaveUtil.getSlaveType(GlobalData.addActionDev.mSubType)) {
                    case AIR_CON_PANEL:
                        toolbar.setRightImgVisible(false);
                        toolbar.setRightText(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_save));
                        transaction.replace(com.npzhijialianhe.thksmart.R.id.rl_constact, new AddAcPanelRemoteKeyFrg(toolbar, fromType, isEdit, editPosition));
                        break;
                    default:
                        break;
                }
                break;
            case DATABASE:
                switch (DatabaseType.values()[GlobalData.addActionDev.mSubType]) {
                    case TV:
                    case STB:
                    case IPTV:
                        toolbar.setRightTextVisible(false);
                        transaction.replace(com.npzhijialianhe.thksmart.R.id.rl_constact, new AddTVSTBRemoteKeyFrg(fromType, isEdit, editPosition));
                        break;
                    // A database air conditioner likewise gets the save label on the toolbar, and
                    // the toolbar is passed into its fragment.
                    case AC:
                        toolbar.setRightImgVisible(false);
                        toolbar.setRightText(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_save));
                        transaction.replace(com.npzhijialianhe.thksmart.R.id.rl_constact, new AddAcRemoteKeyFrg(toolbar, fromType, isEdit, editPosition));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Commits whatever was added; for device types with no matching case the transaction is
        // empty and the container stays blank.
        transaction.commit();
    }


    /**
     * Stores a learned IR key as an action named customName and carrying irData. For any fromType
     * other than 2 it builds an ActionInfo for the current device; for 2 it builds a
     * SmartPiTimerAction from the device's sub id. With isEdit the entry at editPosition is
     * replaced, otherwise the entry is appended; e.g. fromType 0, isEdit true, editPosition 3
     * replaces editActions[3].
     */
    public void saveAirIrAction(String customName, String irData) {
        //存储Ir学习按键  先检查是否是更新内容
        Log.e("AddRemotekeyActionAty", "getAirIrData 保存: irdata = " + irData + "; value = " + customName);
        ActionInfo actionInfo;
        if (fromType != 2) {
            actionInfo = new ActionInfo(GlobalData.addActionDev.mMd5, GlobalData.addActionDev.mSubId,
                    customName, 0, MacroActionType.DEVICE, "", "", "", irData, new ArrayList<Integer>(), 0);
            if (fromType == 0) {
                if (isEdit) {
                    GlobalData.editActions.set(editPosition, actionInfo);
                } else {
                    GlobalData.editActions.add(actionInfo);
                }
            } else {
                if (isEdit) {
                    GlobalData.macroFullInfo.mActions.set(editPosition, actionInfo);
                } else {
                    GlobalData.macroFullInfo.mActions.add(actionInfo);
                }
            }
        } else {
            SmartPiTimerAction pi = new SmartPiTimerAction(GlobalData.addActionDev.mSubId, (customName), 0, irData);
            if (isEdit) {
                GlobalData.smartPiTimerFull.mActionList.set(editPosition, pi);
            } else {
                GlobalData.smartPiTimerFull.mActionList.add(pi);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.remote_control_aty);
        Intent intent = getIntent();
        // These are read before initView because the fragment constructors take fromType, isEdit
        // and editPosition as arguments.
        fromType = intent.getByteExtra("fromType", (byte) 1);
        isEdit = intent.getBooleanExtra("isEdit", false);
        //当前需要编辑的位置。
        if (isEdit) {
            editPosition = intent.getIntExtra("edPosition", 0);
        }

        // These three actions are exactly the ones onMyReceive handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("onThinkerStudyResponse");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Each broadcast goes only to fragments that exist; one not created in initView stays null
        // and is skipped. customRemoteFrg is refreshed only on a key-get result, while the TV/STB
        // fragment also reacts to key-set and learning responses.
        switch (intent.getAction()) {
            case "thinkerKeyGetOk":
                if (customRemoteFrg != null) {
                    customRemoteFrg.refreshKeyList();
                }
                if (customTvStbKeyFrg != null) {
                    customTvStbKeyFrg.refreshKeyList();
                }
                break;
            case "thinkerKeySetOk":
                if (customTvStbKeyFrg != null) {
                    customTvStbKeyFrg.refreshKeyList();
                }
                break;
            case "onThinkerStudyResponse":
                if (customTvStbKeyFrg != null) {
                    customTvStbKeyFrg.onStudyResponse(intent);
                }
                break;
        }
    }
}
