/*
 * Declares the callbacks that an observer passed to MacroHandle.init must implement. Each callback
 * carries a StateType and the home string. The set, detail and execute callbacks add the action
 * type and macro, the macro, or an int message id.
 */
package com.gl;

public abstract class MacroHandleObserver {
    public abstract void macroGetResp(StateType state, String home);

    public abstract void macroSetResp(StateType state, String home, ActionFullType type, MacroFullInfo macro);

    public abstract void macroExecuteResp(StateType state, String home, int activeCtrlMsgId);

    public abstract void macroOrderResp(StateType state, String home);

    public abstract void macroDetailResp(StateType state, String home, MacroFullInfo macro);

    public abstract void fromDeviceSetDefaultMacroListResp(StateType state, String home);

    public abstract void fromDeviceMacroMultiDelete(StateType state, String home);
}
