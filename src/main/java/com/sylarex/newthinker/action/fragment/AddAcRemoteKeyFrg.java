/*
 * When editing, bindView seeds a five-mode, four-speed AcActionPanel from the DbAcCtrlInfo decoded
 * from the stored value. On save, the panel is encoded to an ActionUtil value string. The remote's
 * current RcStateInfo is then copied with the panel's power, mode, temperature and speed laid over
 * it, and LibRcCodeUtil.getAirIrData computes the IR code. saveAction runs only inside that
 * callback, so each stored action carries the code produced for it.
 */
package com.sylarex.newthinker.action.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DbAcCtrlInfo;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Action editor for a library air conditioner: the user sets power, mode, temperature and fan
 * speed; the host toolbar's right button stores the state (ActionUtil value) with the IR code the
 * IR library gives for it.
 */
@SuppressLint("ValidFragment")
public class AddAcRemoteKeyFrg extends BaseKeyActionFrg {

    private CommonToolbar toolbar;
    /**
     * Five mode names and four fan speeds; a mode value is an index into this list.
     */
    private final AcActionPanel panel = new AcActionPanel(new int[]{R.string.text_ac_mode_auto,
            R.string.text_ac_mode_cold, R.string.text_ac_mode_clearwet, R.string.text_ac_mode_wind,
            R.string.text_ac_mode_heat}, 4);

    public AddAcRemoteKeyFrg(CommonToolbar toolbar, byte fromType, boolean isEdit, int editPosition) {
        this.toolbar = toolbar;
        setTarget(fromType, isEdit, editPosition);
    }

    public AddAcRemoteKeyFrg() {
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_add_ac_action, null);
    }

    @Override
    protected void bindView(View view) {
        if (isEdit) {
            String value = fromType == 0 ? GlobalData.editActions.get(editPosition).mValue
                    : fromType == 2 ? GlobalData.smartPiTimerFull.mActionList.get(editPosition).mValue
                    : GlobalData.macroFullInfo.mActions.get(editPosition).mValue;
            DbAcCtrlInfo info = GlobalData.soLib.actionUtil.getDBACValue(value);
            // Here a power state of 0 means on, and save() writes 0 for on, so power true maps to
            // 0 and false to 1.
            panel.power = info.mPowerState == 0;
            panel.mode = info.mMode;
            panel.temperature = info.mTemperature;
            panel.speed = info.mSpeed;
        }
        panel.bind(view);
        if (toolbar != null) {
            toolbar.setRightClick(new CommonToolbar.RightListener() {
                @Override
                public void rightClick() {
                    save();
                }
            });
        }
    }

    private void save() {
        // Converts the boolean back the same way: on becomes 0 and off becomes 1.
        final DbAcCtrlInfo ctrlInfo = new DbAcCtrlInfo(panel.power ? 0 : 1, panel.mode, panel.temperature, panel.speed, 0);
        // The value string is computed before the IR request and captured final, so the callback
        // stores exactly this state.
        final String value = GlobalData.soLib.actionUtil.getDBACValueString(ctrlInfo);
        // The current state supplies the fields the panel does not edit (host id, online flag,
        // control id, file id, carrier, MD5), so the code is built for this remote's own file.
        RcStateInfo current = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId,
                GlobalData.addActionDev.mDeviceId);
        RcStateInfo stateInfo = new RcStateInfo(current.mHostDeviceId, current.mOnline, current.mCtrlId, current.mFileId,
                current.mCarrier, ctrlInfo.mPowerState, ctrlInfo.mMode, ctrlInfo.mTemperature, ctrlInfo.mSpeed,
                ctrlInfo.mDirection, current.mSocketMD5);
        // The action is written only from the callback, together with the IR code it receives as
        // result.
        LibRcCodeUtil.getAirIrData(activity, stateInfo, 0, 1, new CodeResultCallback() {
            @Override
            public void onResult(String result) {
                saveAction(value, result);
            }
        });
    }
}
