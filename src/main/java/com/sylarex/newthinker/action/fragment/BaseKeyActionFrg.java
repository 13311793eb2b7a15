package com.sylarex.newthinker.action.fragment;

import android.view.View;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionInfo;
import com.gl.MacroActionType;
import com.gl.SmartPiTimerAction;

import java.util.ArrayList;

/**
 * Base of the key pickers hosted by AddRemotekeyActionAty: stores the picked key of
 * GlobalData.addActionDev as an action in the list fromType selects (0 the edit list, 2 the smart
 * Pi timer, otherwise the scene's actions), replacing the entry at editPosition when editing, then
 * closes the host with result 12.
 */
public abstract class BaseKeyActionFrg extends BaseFragment {

    protected byte fromType = 1;
    protected boolean isEdit;
    protected int editPosition;

    protected void setTarget(byte fromType, boolean isEdit, int editPosition) {
        this.fromType = fromType;
        this.isEdit = isEdit;
        this.editPosition = editPosition;
    }

    protected void saveAction(String value, String irData) {
        if (fromType == 2) {
            SmartPiTimerAction action = new SmartPiTimerAction(GlobalData.addActionDev.mSubId, value, 0, irData);
            if (isEdit) {
                GlobalData.smartPiTimerFull.mActionList.set(editPosition, action);
            } else {
                GlobalData.smartPiTimerFull.mActionList.add(action);
            }
        } else {
            ActionInfo info = new ActionInfo(GlobalData.addActionDev.mMd5, GlobalData.addActionDev.mSubId, value, 0,
                    MacroActionType.DEVICE, "", "", "", irData, new ArrayList<Integer>(), 0);
            java.util.List<ActionInfo> target = fromType == 0 ? GlobalData.editActions : GlobalData.macroFullInfo.mActions;
            if (isEdit) {
                target.set(editPosition, info);
            } else {
                target.add(info);
            }
        }
        if (activity != null) {
            activity.setResult(12);
            activity.finish();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
