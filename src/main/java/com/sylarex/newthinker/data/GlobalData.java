/*
 * Holds the app's shared state as public static fields with no methods: screens and SDK callbacks
 * assign them, and other screens read them directly. Pages here take the home id from currentHome
 * and the target device from editHost, and they match incoming broadcasts against editHost's
 * device id, so both fields must be set before such a page opens. Fields without an initializer
 * start as null, false or 0. Every field returns to its initial value whenever the process is
 * started again.
 */
package com.sylarex.newthinker.data;

import android.util.SparseBooleanArray;

import com.gl.ActionInfo;
import com.gl.CenterLinkInfo;
import com.gl.CompanyType;
import com.gl.ConditionInfo;
import com.gl.DeviceInfo;
import com.gl.DeviceStateRecord;
import com.gl.DiscoverDeviceInfo;
import com.gl.DoorLockAppPassword;
import com.gl.DoorLockPhysicalPassword;
import com.gl.DoorLockRecord;
import com.gl.DoorLockTempPassword;
import com.gl.DoorLockTempPasswordSet;
import com.gl.GSMModelInfo;
import com.gl.GetVerifycodeState;
import com.gl.HomeInfo;
import com.gl.HomeQuickInfo;
import com.gl.KeyInfo;
import com.gl.LanguageType;
import com.gl.LightMultCtrlInfo;
import com.gl.LocationPartState;
import com.gl.MTSStateInfo;
import com.gl.MacroFullInfo;
import com.gl.MacroInfo;
import com.gl.MacroPanelInfo;
import com.gl.MemberInfo;
import com.gl.PirHistoryInfo;
import com.gl.PirTimeInfo;
import com.gl.PlugActRecord;
import com.gl.PlugCycleArmInfo;
import com.gl.PlugCycleArmSetAck;
import com.gl.PlugDelayActAckInfo;
import com.gl.PlugTimerActionAckInfo;
import com.gl.PlugTimerInfo;
import com.gl.RecordInfo;
import com.gl.RegisterState;
import com.gl.RoomInfo;
import com.gl.SecurityDevInfo;
import com.gl.SecurityModeType;
import com.gl.SirenInfo;
import com.gl.SlaveDurationNotify;
import com.gl.SlaveUtil;
import com.gl.SmartPiTimerFull;
import com.gl.SmartPiTimerSimple;
import com.gl.SubRecordInfo;
import com.gl.TempHumInfo;
import com.gl.TimezoneActionInfo;
import com.gl.UserLoginAckInfo;
import com.gl.UserOperateCommonState;
import com.gl.UserVerifyPasswdvcAckInfo;
import com.sylarex.newthinker.been.AlarmInfoBean;
import com.sylarex.newthinker.been.ControlBtnInfo;
import com.sylarex.newthinker.been.HomeQuickKeyInfo;
import com.sylarex.newthinker.been.UpdataDevInfo;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.handle.HandleManager;
import com.sylarex.newthinker.remotecontrol.task.GetKeyListAndIrDataTask;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：应用各界面之间共享的静态字段（当前家庭/房间、正在编辑的对象、SDK 回调结果等）。
 * 只有字段，没有方法。字段由界面或 handle/ 下的 SDK 回调赋值，其它界面直接读取。
 */
public class GlobalData {

    // ---- SDK ----
    /** Set in SplashActivity / MyAppWidgetProvider via HandleManager.getInstance(). */
    public static HandleManager soLib;
    /** Set in HandleManager.initHandles from api.slaveUtil(). */
    public static SlaveUtil slaveUtil;
    /** Branding of this build (package com.npzhijialianhe.thksmart); passed to the SDK at login/register. */
    public static CompanyType companyType = CompanyType.ZHI_JIA;
    /** Reset from the system locale by GatherUtil.initLanguageType(). */
    public static LanguageType languageType = LanguageType.ENGLISH;

    // ---- screen (GatherUtil.initScreenSize) ----
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int REAL_SCREEN_WIDTH;
    public static int REAL_SCREEN_HEIGHT;

    // ---- cloud IR library (GatherUtil reads the base URL from the cloud settings) ----
    public static boolean CLOUD_IR_IS_2019;
    public static String CLOUD_IR_2019_BASE_URL = "https://ir.example/iot/";
    public static final String CLOUD_IR_2019_CTRL_MAC = "000000000000";

    // ---- login and account ----
    public static String lastUserName;
    public static boolean isOpenLoginAty;
    public static boolean isHotelSystem;
    public static UserLoginAckInfo loginAckInfo;
    public static UserVerifyPasswdvcAckInfo verifyPasswordVcAckInfo;
    public static GetVerifycodeState verifyCodeState;
    public static RegisterState registerState;
    public static UserOperateCommonState operateCommonState;
    public static ArrayList<String> phoneList;

    // ---- homes, rooms, members ----
    public static HomeInfo currentHome;
    public static HomeInfo editHome;
    /**
     * Collections given an ArrayList here start empty and can be iterated at once. ArrayList
     * fields declared without one, such as linkInfos, piTimerList and the sub-device and door-lock
     * lists below, start null.
     */
    public static List<HomeInfo> homeInfoList = new ArrayList<>();
    public static ArrayList<HomeInfo> inviteHomeList = new ArrayList<>();
    public static ArrayList<RecordInfo> homeRecordInfos = new ArrayList<>();
    public static RoomInfo currentRoom;
    public static RoomInfo editRoom;
    public static List<RoomInfo> rooms = new ArrayList<>();
    public static MemberInfo editMember;
    public static List<HomeQuickInfo> homeQuickInfoList = new ArrayList<>();
    public static List<HomeQuickInfo> editHomeQuickInfoList = new ArrayList<>();
    public static List<HomeQuickKeyInfo> homeQuickKeyInfos = new ArrayList<>();
    public static List<ControlBtnInfo> controlBtnInfoList = new ArrayList<>();

    // ---- devices ----
    public static DeviceInfo editHost;
    public static DeviceInfo controlCenter;
    public static DeviceInfo addActionDev;
    public static DeviceInfo addSlaveHost;
    public static DeviceInfo addDevThinker;
    public static DeviceInfo editCameraDevInfo;
    public static DeviceInfo boundAcPanel;
    public static DeviceInfo bindingSocket;
    public static DiscoverDeviceInfo editDiscDevInfo;
    public static boolean isReConfig;
    public static boolean isFromAddPage;
    public static KeyInfo editKeyInfo;
    public static TimezoneActionInfo actInfo;
    public static TempHumInfo tempHumOffsetInfo;
    /**
     * Read by GsmModelAty.refresh after each GSM answer. While it is null, that page leaves its
     * views unchanged and ignores the language tap.
     */
    public static GSMModelInfo gsmModelInfo;
    /** Null until the control centre answers; ThinkerConnectDevs resets it to null. */
    public static ArrayList<CenterLinkInfo> linkInfos;
    public static ArrayList<LightMultCtrlInfo> lightMutiCtrlInfoList;
    public static ArrayList<LocationPartState> partStates;
    public static ArrayList<DeviceStateRecord> deviceStateRecordList;
    /**
     * A byte, so it holds only -128 to 127.
     */
    public static byte loadIndex;
    public static List<MTSStateInfo> mtStateInfoList = new ArrayList<>();
    public static List<AlarmInfoBean> alarmList = new ArrayList<>();
    public static boolean devErrorDialogShow;
    /** Firmware upgrades: device ids being upgraded, and devices with an upgrade available. */
    public static SparseBooleanArray updatingArray = new SparseBooleanArray();
    public static List<UpdataDevInfo> upgradeFirmwareList = new ArrayList<>();

    // ---- sub-devices (slave) ----
    public static ArrayList<SlaveDurationNotify> slaveNotificationList;
    public static SlaveDurationNotify editNotificationInfo;
    public static ArrayList<MacroPanelInfo> panelInfoList;
    public static ArrayList<SirenInfo> sirenInfoList;
    public static ArrayList<SubRecordInfo> subRecordInfoList;
    public static ArrayList<PirTimeInfo> priTimeInfoList;
    public static ArrayList<PirHistoryInfo> pirHistoryInfoList;

    // ---- door lock ----
    public static ArrayList<DoorLockRecord> doorLockRecordInfoList;
    public static ArrayList<DoorLockAppPassword> appPasswordList;
    public static ArrayList<DoorLockPhysicalPassword> physicalPasswords;
    public static ArrayList<DoorLockTempPassword> passwordList;
    public static DoorLockTempPasswordSet editPasswordInfo;

    // ---- plug / timers ----
    public static List<PlugTimerInfo> timerList = new ArrayList<>();
    public static PlugTimerInfo editPlugTimerInfo;
    public static PlugTimerActionAckInfo timerActionAckInfo;
    public static PlugDelayActAckInfo plugDelayBack;
    public static List<PlugCycleArmInfo> cycleArmInfoList = new ArrayList<>();
    public static PlugCycleArmSetAck cycleArmSetAck;
    public static List<PlugActRecord> plugActRecords = new ArrayList<>();
    public static SmartPiTimerFull smartPiTimerFull;
    public static ArrayList<SmartPiTimerSimple> piTimerList;

    // ---- scenes and security ----
    public static MacroInfo macroInfo;
    public static MacroFullInfo macroFullInfo;
    public static List<ActionInfo> editActions = new ArrayList<>();
    public static ConditionInfo editConInfo;
    public static boolean isAddScene;
    public static boolean sceneExecuting;
    public static SecurityModeType securityModeType;
    public static SecurityModeType editSecurityModeType;
    public static List<SecurityDevInfo> securityDevInfoList = new ArrayList<>();
    public static List<ActionInfo> securityActions = new ArrayList<>();

    // ---- cameras ----
    public static List<CameraInfo> cameras = new ArrayList<>();
    public static List<EZDeviceInfo> ezDeviceInfoList = new ArrayList<>();
    public static EZDeviceInfo currentEZDeviceInfo;
    public static boolean isPlayInRoomFragment;

    // ---- misc ----
    /** Key lists downloaded from the cloud IR library, cached per device code. */
    public static List<GetKeyListAndIrDataTask.CachedKeyList> dbTestKeyList = new ArrayList<>();
    public static boolean mDialogActivity;
}
