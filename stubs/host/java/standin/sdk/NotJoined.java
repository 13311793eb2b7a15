package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's handles (library "Sylarex", not available): the handles of the
 * parts that are not joined yet, and the bases of the joined ones. Each keeps the observer the app registers; a request throws an
 * exception that names it, until the part that uses it is joined.
 */
public final class NotJoined {
    private NotJoined() {
    }

    static UnsupportedOperationException notJoined(String request) {
        return new UnsupportedOperationException(request + ": this part of the SDK stand-in is not joined yet");
    }

    /** Base of the stand-in AirConHandle: keeps its observer. */
    public abstract static class AirConHandle extends com.gl.AirConHandle {
        public AirConHandleObserver observer;
        @Override public void init(AirConHandleObserver observer) { this.observer = observer; }
    }

    /** Stand-in CenterHandle: keeps its observer. */
    public abstract static class CenterHandle extends com.gl.CenterHandle {
        public CenterHandleObserver observer;
        @Override public void init(CenterHandleObserver observer) { this.observer = observer; }
    }

    /** Stand-in DebugHandle: keeps its observer; its requests belong to parts not joined yet. */
    public static class DebugHandle extends com.gl.DebugHandle {
        public DebugHandleObserver observer;
        @Override public void init(DebugHandleObserver observer) { this.observer = observer; }
    }

    /** Stand-in DeviceHandle: keeps its observer; its requests belong to parts not joined yet. */
    public abstract static class DeviceHandle extends com.gl.DeviceHandle {
        public DeviceHandleObserver observer;
        @Override public void init(DeviceHandleObserver observer) { this.observer = observer; }
        @Override public byte deviceHomeSetNoneReq(String homeId, int deviceId) { throw notJoined("DeviceHandle.deviceHomeSetNoneReq"); }
        @Override public byte toServerDeleteOfflineSylarex(String homeId, String md5) { throw notJoined("DeviceHandle.toServerDeleteOfflineSylarex"); }
        @Override public byte deviceSingleStateCheckReq(String homeId, int deviceId) { throw notJoined("DeviceHandle.deviceSingleStateCheckReq"); }
        @Override public byte deviceFirmwareUpdateReq(String homeId, int deviceId, String action) { throw notJoined("DeviceHandle.deviceFirmwareUpdateReq"); }
        @Override public byte devTimezoneAction(TimezoneActionInfo actInfo) { throw notJoined("DeviceHandle.devTimezoneAction"); }
        @Override public byte toDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff action) { throw notJoined("DeviceHandle.toDeviceChildlockAct"); }
        @Override public byte toDeviceStateRecordGet(String homeId, int deviceId, byte pageIndex) { throw notJoined("DeviceHandle.toDeviceStateRecordGet"); }
        @Override public byte toDeviceCenterLinkGet(String homeId, int deviceId) { throw notJoined("DeviceHandle.toDeviceCenterLinkGet"); }
        @Override public byte toDeviceDoorLockAppPwdVer(String homeId, int deviceId, String password) { throw notJoined("DeviceHandle.toDeviceDoorLockAppPwdVer"); }
        @Override public byte toDeviceSlaveDurationNotifyGet(String homeId, int deviceId) { throw notJoined("DeviceHandle.toDeviceSlaveDurationNotifyGet"); }
        @Override public byte toDeviceSlaveDurationNotifySet(String homeId, int deviceId, ActionFullType action, SlaveDurationNotify notify) { throw notJoined("DeviceHandle.toDeviceSlaveDurationNotifySet"); }
        @Override public byte feedbackSwitchCtrl(String homeId, int deviceId, int road, boolean onOff) { throw notJoined("DeviceHandle.feedbackSwitchCtrl"); }
        @Override public byte curtainCtrl(String homeId, int deviceId, int position) { throw notJoined("DeviceHandle.curtainCtrl"); }
        @Override public byte curtainStop(String homeId, int deviceId) { throw notJoined("DeviceHandle.curtainStop"); }
        @Override public byte gasGuardCtrl(String homeId, int deviceId, boolean open) { throw notJoined("DeviceHandle.gasGuardCtrl"); }
        @Override public ArrayList<DeviceInfo> getDeviceListAll(String homeId) { throw notJoined("DeviceHandle.getDeviceListAll"); }
        @Override public ArrayList<DeviceQuickInfo> getDeviceQuickList(String homeId, int deviceId) { throw notJoined("DeviceHandle.getDeviceQuickList"); }
        @Override public GlDevStateInfo getGLDeviceStateInfo(String homeId, int deviceId) { throw notJoined("DeviceHandle.getGLDeviceStateInfo"); }
        @Override public FeedbackSwitchState getFeedbackSwitchState(String homeId, int deviceId) { throw notJoined("DeviceHandle.getFeedbackSwitchState"); }
        @Override public int getWifiCurtainState(String homeId, int deviceId) { throw notJoined("DeviceHandle.getWifiCurtainState"); }
        @Override public GasGuardState getGasGuardState(String homeId, int deviceId) { throw notJoined("DeviceHandle.getGasGuardState"); }
        @Override public String getSwitchNoteName(String homeId, int deviceId, int road) { throw notJoined("DeviceHandle.getSwitchNoteName"); }
        @Override public ArrayList<String> getSwitchNoteList(String homeId, int deviceId) { throw notJoined("DeviceHandle.getSwitchNoteList"); }
        @Override public byte toDeviceRemoteAssist(String homeId, int deviceId, CheckSetOnOff action) { throw notJoined("DeviceHandle.toDeviceRemoteAssist"); }
    }

    /** Stand-in GuideHandle: keeps its observer; its requests belong to parts not joined yet. */
    public static class GuideHandle extends com.gl.GuideHandle {
        public GuideHandleObserver observer;
        @Override public void init(GuideHandleObserver observer) { this.observer = observer; }
    }

    /** Stand-in MTHandle: keeps its observer; its requests belong to parts not joined yet. */
    public abstract static class MTHandle extends com.gl.MTHandle {
        public MTHandleObserver observer;
        @Override public void init(MTHandleObserver observer) { this.observer = observer; }
    }

    /** Base of the stand-in RcHandle: keeps its observer. */
    public abstract static class RcHandle extends com.gl.RcHandle {
        public RcHandleObserver observer;
        @Override public void init(RcHandleObserver observer) { this.observer = observer; }
    }

    /** Stand-in SecurityHandle: keeps its observer; its requests belong to parts not joined yet. */
    public static class SecurityHandle extends com.gl.SecurityHandle {
        public SecurityHandleObserver observer;
        @Override public void init(SecurityHandleObserver observer) { this.observer = observer; }
        @Override public byte securityModeGetReq(String homeId) { throw notJoined("SecurityHandle.securityModeGetReq"); }
        @Override public byte securityModeSetReq(String homeId, SecurityModeType mode) { throw notJoined("SecurityHandle.securityModeSetReq"); }
        @Override public byte securityModeInfoGetReq(String homeId, SecurityModeType mode) { throw notJoined("SecurityHandle.securityModeInfoGetReq"); }
        @Override public byte securityModeInfoSetReq(String homeId, SecurityModeInfo modeInfo) { throw notJoined("SecurityHandle.securityModeInfoSetReq"); }
    }

    /** Stand-in SingleHandle: keeps its observer; its requests belong to parts not joined yet. */
    public static class SingleHandle extends com.gl.SingleHandle {
        public SingleHandleObserver observer;
        @Override public void init(SingleHandleObserver observer) { this.observer = observer; }
    }

    /** Base of the stand-in SlaveControl: keeps its observer. */
    public abstract static class SlaveControl extends com.gl.SlaveControl {
        public SlaveControlObserver observer;
        @Override public void init(SlaveControlObserver observer) { this.observer = observer; }
    }

    /** Stand-in SlaveHandle: keeps its observer; its requests belong to parts not joined yet. */
    public abstract static class SlaveHandle extends com.gl.SlaveHandle {
        public SlaveHandleObserver observer;
        @Override public void init(SlaveHandleObserver observer) { this.observer = observer; }
        @Override public SlaveStateInfo getSlaveState(String homeId, int deviceId) { throw notJoined("SlaveHandle.getSlaveState"); }
    }

    /** Stand-in ThinkerHandle: keeps its observer; its requests belong to parts not joined yet. */
    public abstract static class ThinkerHandle extends com.gl.ThinkerHandle {
        public ThinkerHandleObserver observer;
        @Override public void init(ThinkerHandleObserver observer) { this.observer = observer; }
        @Override public byte thinkerSubSetReqSub(String homeId, int deviceId, ActionFullType action, SubDevInfo subDevInfo) { throw notJoined("ThinkerHandle.thinkerSubSetReqSub"); }
        @Override public byte thinkerSetRouterInfo(String homeId, int deviceId, String routerInfo) { throw notJoined("ThinkerHandle.thinkerSetRouterInfo"); }
        @Override public byte thinkerCtrlSwitchReq(String homeId, int deviceId, int road, boolean onOff) { throw notJoined("ThinkerHandle.thinkerCtrlSwitchReq"); }
        @Override public byte toDeviceTempHumOffsetGet(String homeId, int deviceId) { throw notJoined("ThinkerHandle.toDeviceTempHumOffsetGet"); }
        @Override public byte toDeviceTempHumOffsetSet(String homeId, int deviceId, TempHumInfo offset) { throw notJoined("ThinkerHandle.toDeviceTempHumOffsetSet"); }
        @Override public TempAndHumInfo getThinkerTempAndHum(String homeId, int deviceId) { throw notJoined("ThinkerHandle.getThinkerTempAndHum"); }
    }

    /** Base of the stand-in WifiPirHandle: keeps its observer. */
    public abstract static class WifiPirHandle extends com.gl.WifiPirHandle {
        public WifiPirHandleObserver observer;
        @Override public void init(WifiPirHandleObserver observer) { this.observer = observer; }
    }

    /** Stand-in WifiDoorLockHandle: keeps its observer; its requests belong to parts not joined yet. */
    public static class WifiDoorLockHandle extends com.gl.WifiDoorLockHandle {
        public WifiDoorLockHandleObserver observer;
        @Override public void setObserver(WifiDoorLockHandleObserver Observer) { this.observer = Observer; }
        @Override public LowEnergyDeviceState getLowEnergyDeviceState(String HomeId, int DeviceId) { throw notJoined("WifiDoorLockHandle.getLowEnergyDeviceState"); }
        @Override public byte toServerAccountActReq(String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockMember Member) { throw notJoined("WifiDoorLockHandle.toServerAccountActReq"); }
        @Override public byte toServerLockHistoryGetReq(String HomeId, int DeviceId, int StartIndex, int Count) { throw notJoined("WifiDoorLockHandle.toServerLockHistoryGetReq"); }
        @Override public byte toServerLockDynamicCodeReq(String HomeId, int DeviceId) { throw notJoined("WifiDoorLockHandle.toServerLockDynamicCodeReq"); }
        @Override public byte toDevOpenLockCtrlReq(String HomeId, int DeviceId, int CtrlType, int CtrlValue) { throw notJoined("WifiDoorLockHandle.toDevOpenLockCtrlReq"); }
        @Override public byte toServerTempPswActReq(String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockTempPassword TempPsw) { throw notJoined("WifiDoorLockHandle.toServerTempPswActReq"); }
    }
}
