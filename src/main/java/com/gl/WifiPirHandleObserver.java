package com.gl;

import java.util.ArrayList;

/**
 * The native layer calls these methods to report results for WifiPirHandle requests, after the
 * observer is registered through init. msg always gives the outcome, and the other values carry
 * the result. One response, fromServerPirInfoActResp, covers adding, deleting and getting timing
 * logs, told apart by action.
 */
public abstract class WifiPirHandleObserver {

    /**
     *  Set sensitivity response
     * Parameter: msg State
     * deviceId device id
     * areaId device area id
     * action Type of operation
     * state Status or level
     */
    public abstract void fromServerPirSensitivityResp(StateType msg, String deviceId, int areaId, ActionFullType action, int state);

    /**
     *  Add or delete timing logs, get timing log information response
     * Parameter: msg State
     * deviceId device id
     * areaId device area id
     * action Type of operation
     * wtlist List of wifi pir timing information
     */
    public abstract void fromServerPirInfoActResp(StateType msg, String deviceId, int areaId, ActionFullType action, ArrayList<PirTimeInfo> wtlist);

    /**
     *  Non-disturb period setting response
     * Parameter: msg State
     * deviceId device id
     * areaId device area id
     * action Type of operation
     * state Status or level
     */
    public abstract void fromServerPirTimeZoneResp(StateType msg, String deviceId, int areaId, ActionFullType action,  int state);
    /**
     *  Push flag bit setting response
     * Parameter: msg State
     * deviceId device id
     * areaId device area id
     */
    public abstract void fromServerPirUpflagSetResp(StateType msg, String deviceId, int areaId);
    /**
     *  Get sensitivity configuration information response
     * Parameter: msg State
     * deviceId device id
     * areaId device area id
     * Pirdata wifi pir status information
     */
    public abstract void fromServerPirStateGetResp(StateType msg, String deviceId, int areaId, PirStateInfo pirdata);
    /**
     *  Get the response history time period information
     * Parameter: msg State
     * deviceId device id
     * areaId device area id
     * recHistList Historical information list
     */
    public abstract void fromServerPirHistoryGetResp(StateType msg, String deviceId, int areaId, ArrayList<PirHistoryInfo> recHistList);
}
