package com.gl;

import java.util.ArrayList;

/**
 * Encodes and decodes the value strings of scene actions (ActionInfo.mValue): get*Info and
 * get*State read a value, get*Value and get*ValueString build one. Pure conversions, no
 * requests.
 */
public abstract class ActionUtil {
    /** Key number carried by a remote-control action. */
    public abstract byte getRCKey(String value);

    public abstract String getRCValueString(byte key);

    /** Siren sound time in seconds. */
    public abstract short getSirenSecond(String value);

    public abstract String getSirenValueString(short second);

    /** Curtain position from 0 to 100. */
    public abstract byte getCurtainState(String value);

    public abstract String getCurtainValueString(byte position);

    public abstract SwitchCtrlInfo getFeedbackSwicthActionInfo(String value);

    public abstract String getFeedbackSwicthActionValue(SwitchCtrlInfo info);

    public abstract SwitchCtrlInfo getWiFiSocketActionInfo(String value);

    public abstract LightSwitchState getLightSwitchActionInfo(String value);

    public abstract String getLightSwitchActionValue(LightSwitchState state);

    public abstract boolean getMTSActionInfoIsOn(String value);

    /** The air-switch nodes an MTS action applies to. */
    public abstract ArrayList<Integer> getMTSActionInfoRoadList(String value);

    public abstract String getMTSActionValue(boolean isOn, ArrayList<Integer> roadList);

    public abstract AcManageCtrlInfo getAcManageActionInfo(String value);

    public abstract String getAcManageActionValue(AcManageCtrlInfo info);

    public abstract AcPanelStateInfo getAcPanelActionInfo(String value);

    public abstract DbAcCtrlInfo getDBACValue(String value);

    public abstract ColorBulbState getColorBulbActionInfo(String value);

    public abstract boolean getManipulatorActionOnOff(String value);

    /** Encodes an air-conditioner library action. */
    public abstract String getDBACValueString(DbAcCtrlInfo info);

    /** Encodes an AC panel action. */
    public abstract String getAcPanelActionValue(AcPanelStateInfo state);
}
