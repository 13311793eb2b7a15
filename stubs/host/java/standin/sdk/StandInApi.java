package standin.sdk;

import com.gl.*;

/**
 * Stand-in for the native SDK's Api (library "Sylarex", not available): the session comes from the
 * stand-in Cloud; answers go to the observers through the app's EventLoop, as the native library
 * posts them.
 */
public class StandInApi extends Api {
    final EventLoop loop;
    private String serverIp;
    private final short serverPort;
    private boolean networkOn = true;
    private boolean runLogOutput;

    private final StandInUserHandle user = new StandInUserHandle(this);
    private final StandInAirConHandle airCon = new StandInAirConHandle(this);
    private final StandInCenterHandle center = new StandInCenterHandle(this);
    private final NotJoined.DebugHandle debug = new NotJoined.DebugHandle();
    private final StandInDeviceHandle device = new StandInDeviceHandle(this);
    private final NotJoined.GuideHandle guide = new NotJoined.GuideHandle();
    private final StandInHomeHandle home = new StandInHomeHandle(this);
    private final StandInMTHandle mt = new StandInMTHandle(this);
    private final StandInMacroHandle macro = new StandInMacroHandle(this);
    private final StandInPlugHandle plug = new StandInPlugHandle(this);
    private final StandInRcHandle rc = new StandInRcHandle(this);
    private final StandInRoomHandle room = new StandInRoomHandle(this);
    private final StandInSecurityHandle security = new StandInSecurityHandle(this);
    private final NotJoined.SingleHandle single = new NotJoined.SingleHandle();
    private final StandInSlaveControl slaveControl = new StandInSlaveControl(this);
    private final StandInSlaveDoorLock slaveDoorLock = new StandInSlaveDoorLock(this);
    private final StandInSlaveHandle slave = new StandInSlaveHandle(this);
    private final StandInSmartPiHandle smartPi = new StandInSmartPiHandle(this);
    private final StandInThinkerHandle thinker = new StandInThinkerHandle(this);
    private final StandInWifiPirHandle wifiPir = new StandInWifiPirHandle(this);
    private final NotJoined.WifiDoorLockHandle wifiDoorLock = new NotJoined.WifiDoorLockHandle();
    private final StandInActionUtil actionUtil = new StandInActionUtil();
    private final StandInConditionUtil conditionUtil = new StandInConditionUtil();
    private final StandInSlaveUtil slaveUtil = new StandInSlaveUtil();

    StandInApi(EventLoop loop, ApiConfigure configure) {
        this.loop = loop;
        this.serverIp = configure.mPhpServerIP;
        this.serverPort = configure.mPhpServerUDPPort;
    }

    /** Posts an observer call through the app's event loop, as the native library answers. */
    void answer(Runnable call) {
        loop.post(call);
    }

    StandInSlaveDoorLock doorLock() {
        return slaveDoorLock;
    }

    boolean isNetworkOn() {
        return networkOn;
    }

    @Override public ActionUtil actionUtil() { return actionUtil; }
    @Override public ConditionUtil conditionUtil() { return conditionUtil; }
    @Override public SlaveUtil slaveUtil() { return slaveUtil; }

    @Override
    public CurrentUserInfo getCurUserInfo() {
        return new CurrentUserInfo(user.userName());
    }

    @Override
    public String getCurUsername() {
        String session = Cloud.get().session();
        return session == null ? "" : session;
    }

    @Override
    public ServerInfo getServerInfo() {
        return new ServerInfo(serverIp, serverPort);
    }

    @Override
    public boolean hasLogin() {
        return Cloud.get().session() != null;
    }

    @Override public void networkContinue() { networkOn = true; }
    @Override public void networkStop() { networkOn = false; }
    @Override public void setDebugLogOutput(boolean outputLog) { }
    @Override public void setRunLogOutput(boolean outputLog) { runLogOutput = outputLog; }

    /** Whether the library writes its run log (the About page's switch). */
    public boolean runLogOutput() {
        return runLogOutput;
    }

    /** A line of the library's run log (a run or test gives it), sent to the app's debug observer while the run log is on. */
    public void runLog(final String line) {
        if (runLogOutput && debug.observer != null) {
            answer(() -> debug.observer.runningLogOutput(line));
        }
    }
    @Override public void setServerInfo(String serverInfo) { serverIp = serverInfo; }

    @Override public AirConHandle observerAirConHandle() { return airCon; }
    @Override public CenterHandle observerCenterHandle() { return center; }
    @Override public DebugHandle observerDebugHandle() { return debug; }
    @Override public DeviceHandle observerDeviceHandle() { return device; }
    @Override public GuideHandle observerGuideHandle() { return guide; }
    @Override public HomeHandle observerHomeHandle() { return home; }
    @Override public MTHandle observerMTHandle() { return mt; }
    @Override public MacroHandle observerMacroHandle() { return macro; }
    @Override public PlugHandle observerPlugHandle() { return plug; }
    @Override public RcHandle observerRCHandle() { return rc; }
    @Override public RoomHandle observerRoomHandle() { return room; }
    @Override public SecurityHandle observerSecurityHandle() { return security; }
    @Override public SingleHandle observerSingleHandle() { return single; }
    @Override public SlaveControl observerSlaveControl() { return slaveControl; }
    @Override public SlaveDoorLock observerSlaveDoorLock() { return slaveDoorLock; }
    @Override public SlaveHandle observerSlaveHandle() { return slave; }
    @Override public SmartPiHandle observerSmartPiHandle() { return smartPi; }
    @Override public ThinkerHandle observerThinkerHandle() { return thinker; }
    @Override public UserHandle observerUserHandle() { return user; }
    @Override public WifiPirHandle observerWifiPirHandle() { return wifiPir; }
    @Override public WifiDoorLockHandle wifiDoorLockHandle() { return wifiDoorLock; }
}
