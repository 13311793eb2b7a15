package com.sylarex.newthinker.utils;

import android.content.Context;

import com.sylarex.newthinker.addslave.AddBatteryDevAty;
import com.sylarex.newthinker.addslave.AddCallBackDoorAty;
import com.sylarex.newthinker.addslave.AddConnectModuleAty;
import com.sylarex.newthinker.addslave.AddDoorLockAty;
import com.sylarex.newthinker.addslave.AddDoorLockV2Aty;
import com.sylarex.newthinker.addslave.AddFB1ScanfAty;
import com.sylarex.newthinker.addslave.AddFeedbackSceneSwitchAty;
import com.sylarex.newthinker.addslave.AddIRSoundAlarmAty;
import com.sylarex.newthinker.addslave.AddManipulatorAty;
import com.sylarex.newthinker.addslave.AddPhysicalSecurity;
import com.sylarex.newthinker.addslave.AddShakeSensorAty;
import com.sylarex.newthinker.addslave.AddSmokeSensorAty;
import com.sylarex.newthinker.addslave.AddTHISensorAty;
import com.sylarex.newthinker.activity.BindDevice2ComUseActivity;
import com.sylarex.newthinker.camera.AddCameraActivity;
import com.sylarex.newthinker.config.SocketConfig;
import com.sylarex.newthinker.config.ThinkerConfig;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.hotel.music.HotelMusicPanelWifiInfoSetActivity;
import com.sylarex.newthinker.mt.ui.wireless.MtWirelessConfigReadyActivity;
import com.sylarex.newthinker.remotecontrol.AddRemoteControlActivity;
import com.sylarex.newthinker.start.CrashApplication;
import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Per-company (OEM) settings of this build: the company type, what the company's platform offers
 * (phone accounts, in-app updates, push channel) and the company's device and room tables.
 */
public class OemUtils {

    /** Key under which the FCM token is kept in SharePrefUtil's preferences. */
    private static final String FCM_TOKEN_KEY = "FCM_TOKEN";

    /**
     * Drawable names of the room pictures, indexed by RoomInfo.mPicId (0 is the default room).
     * Ids 1 to 6 line up with R.array.default_room_name[picId - 1]. Ids above 100 and 200 use
     * the same name followed by the id, e.g. 102 is "room_bg_bedroom102".
     */
    private static final String[] ROOM_IMAGE_NAMES = {
            "room_bg_default", "room_bg_living", "room_bg_bedroom", "room_bg_family",
            "room_bg_study", "room_bg_kitchen", "room_bg_other"
    };

    /** Set by initOemConfig; empty when the company has no OEM push key. */
    private static String oemPushKey = "";
    private static boolean oemConfigLoaded = false;

    public static CompanyType getCompanyType() {
        return GlobalData.companyType;
    }

    /**
     * Loads the OEM config (push key) from the resources. The Application calls it only for
     * SYLAREX and SYLAREX_STORE_VERSION; every other company keeps the empty defaults.
     */
    public static void initOemConfig(Context context) {
        oemPushKey = context.getString(R.string.oem_push_key).trim();
        oemConfigLoaded = true;
    }

    /**
     * Makes sure the OEM config is loaded on screens that can be reached without the
     * Application's call having run for this company (the hotel home).
     */
    public static void init() {
        if (!oemConfigLoaded && hasOemConfig() && CrashApplication.getInstance() != null) {
            initOemConfig(CrashApplication.getInstance());
        }
    }

    /** Never null. Empty means no OEM push key, and the default (Umeng) push is used. */
    public static String getOemPushKey(Context context) {
        return oemPushKey;
    }

    /** FCM carries the push when the company has its own push key. */
    public static boolean isFcmSupported(Context context) {
        return !getOemPushKey(context).isEmpty();
    }

    /** The FCM token received so far, or "" when FCM is not used or no token came yet. */
    public static String getFcmToken(Context context) {
        if (!isFcmSupported(context)) {
            return "";
        }
        return SharePrefUtil.getString(context, FCM_TOKEN_KEY, "");
    }

    /** The push token of the OEM push channel (FCM), or "" when there is none. */
    public static String getOemToken(Context context) {
        return getFcmToken(context);
    }

    /** Appended to the image-code URLs so the server draws the code for this company. */
    public static String getUrlSuffix() {
        return "&company=" + getCompanyType().ordinal();
    }

    /**
     * Platforms with phone-number accounts (SMS codes). The store version is sold abroad and
     * has e-mail accounts only.
     */
    public static boolean isSpecialPlatform() {
        return getCompanyType() != CompanyType.SYLAREX_STORE_VERSION;
    }

    public static boolean supportsPhoneAccount() {
        return isSpecialPlatform();
    }

    /** The store version is updated through the store, so it has no in-app update. */
    public static boolean isUpdateSupported(Context context) {
        return getCompanyType() != CompanyType.SYLAREX_STORE_VERSION;
    }

    /** Automatic download of updates on Wi-Fi exists only where the app updates itself. */
    public static boolean isWifiDownloadSupported(Context context) {
        return isUpdateSupported(context);
    }

    public static String[] getRoomImageNames() {
        return ROOM_IMAGE_NAMES;
    }

    /**
     * The add-device grid: one list per section, in the order of getSectionTitles. GRATIA and
     * OPTILINK also offer their own switches among the remote-controlled devices.
     */
    public static List<List<AddDevType>> getDevTypeSections(Context context) {
        List<List<AddDevType>> sections = new ArrayList<>();
        sections.add(Arrays.asList(AddDevType.ThinkerMini, AddDevType.Thinker, AddDevType.ThinkerPro,
                AddDevType.Thinker485, AddDevType.ThinkerMini86, AddDevType.SmartPI));
        sections.add(Arrays.asList(AddDevType.WiFiSocket, AddDevType.USWiFiSocket, AddDevType.EUWiFiSocket,
                AddDevType.RelayWiFiSocket, AddDevType.WallWiFiSocket, AddDevType.WiFiSwitch,
                AddDevType.WiFiCurtain, AddDevType.ColorBulb, AddDevType.LightStrip, AddDevType.Camera,
                AddDevType.PM25, AddDevType.GasGuard, AddDevType.AcManage, AddDevType.MtAirSwitch,
                AddDevType.HotelMusicPanel, AddDevType.UVDisinfection));
        sections.add(Arrays.asList(AddDevType.Extension, AddDevType.FeedbackSwitch, AddDevType.FbSocket,
                AddDevType.FbCurtain, AddDevType.RegulateSwitch, AddDevType.FeedbackSceneSwitch,
                AddDevType.MacroPanel_1, AddDevType.MacroPanel_4, AddDevType.Wall_MacroPanel,
                AddDevType.ACPanel, AddDevType.IOModel, AddDevType.ConnectModule, AddDevType.CardModule,
                AddDevType.Manipulator));
        sections.add(Arrays.asList(AddDevType.DoorSensor, AddDevType.MotionSensor, AddDevType.SmokeSensor,
                AddDevType.WaterLeakSensor, AddDevType.ShakeSensor, AddDevType.ThiSensor,
                AddDevType.SoundAlarm, AddDevType.DoorLock, AddDevType.DoorLockV2, AddDevType.OtherSecurity));
        List<AddDevType> remotes = new ArrayList<>(Arrays.asList(AddDevType.AirCondition, AddDevType.TV,
                AddDevType.STB, AddDevType.IPTV, AddDevType.Curtain, AddDevType.Fan, AddDevType.SoundBox,
                AddDevType.Light, AddDevType.AC_FAN, AddDevType.PROJECTOR, AddDevType.AIR_PURIFIER,
                AddDevType.ONE_KEY));
        if (getCompanyType() == CompanyType.GRATIA) {
            remotes.add(AddDevType.GratiaSwitch);
        } else if (getCompanyType() == CompanyType.OPTILINK) {
            remotes.add(AddDevType.OptiLinkSwitch);
        }
        remotes.add(AddDevType.Custom);
        sections.add(remotes);
        return sections;
    }

    public static String[] getSectionTitles(Context context) {
        return new String[]{
                context.getString(R.string.text_section_host),
                context.getString(R.string.text_section_wifi),
                context.getString(R.string.text_section_slave),
                context.getString(R.string.text_section_security),
                context.getString(R.string.text_section_remote)
        };
    }

    /**
     * The screen that adds each type, indexed by AddDevType ordinal; null for types that are not
     * added from the add-device grid. Types before Extension are opened directly; the others are
     * opened by AddDevUtils once a host is chosen.
     */
    public static Class[] getAddDevClasses() {
        Class[] classes = new Class[AddDevType.values().length];
        put(classes, ThinkerConfig.class, AddDevType.Thinker, AddDevType.ThinkerPro, AddDevType.Thinker485);
        put(classes, SocketConfig.class, AddDevType.ThinkerMini, AddDevType.ThinkerMini86, AddDevType.SmartPI,
                AddDevType.WiFiSocket, AddDevType.USWiFiSocket, AddDevType.EUWiFiSocket,
                AddDevType.RelayWiFiSocket, AddDevType.WallWiFiSocket, AddDevType.PM25, AddDevType.GasGuard,
                AddDevType.AcManage, AddDevType.ColorBulb, AddDevType.WiFiCurtain, AddDevType.WiFiSwitch,
                AddDevType.LightStrip, AddDevType.UVDisinfection);
        put(classes, AddCameraActivity.class, AddDevType.Camera);
        put(classes, MtWirelessConfigReadyActivity.class, AddDevType.MtAirSwitch);
        put(classes, HotelMusicPanelWifiInfoSetActivity.class, AddDevType.HotelMusicPanel);
        put(classes, AddBatteryDevAty.class, AddDevType.Extension, AddDevType.WaterLeakSensor);
        put(classes, AddFB1ScanfAty.class, AddDevType.FeedbackSwitch, AddDevType.FbSocket, AddDevType.IOModel,
                AddDevType.CardModule, AddDevType.FbCurtain, AddDevType.ACPanel, AddDevType.RegulateSwitch);
        put(classes, AddFeedbackSceneSwitchAty.class, AddDevType.MacroPanel_1, AddDevType.MacroPanel_4,
                AddDevType.Wall_MacroPanel, AddDevType.FeedbackSceneSwitch);
        put(classes, AddIRSoundAlarmAty.class, AddDevType.SoundAlarm, AddDevType.MotionSensor);
        put(classes, AddCallBackDoorAty.class, AddDevType.DoorSensor);
        put(classes, AddDoorLockAty.class, AddDevType.DoorLock);
        put(classes, AddDoorLockV2Aty.class, AddDevType.DoorLockV2);
        put(classes, AddSmokeSensorAty.class, AddDevType.SmokeSensor);
        put(classes, AddShakeSensorAty.class, AddDevType.ShakeSensor);
        put(classes, AddTHISensorAty.class, AddDevType.ThiSensor);
        put(classes, AddManipulatorAty.class, AddDevType.Manipulator);
        put(classes, AddConnectModuleAty.class, AddDevType.ConnectModule);
        put(classes, AddPhysicalSecurity.class, AddDevType.OtherSecurity);
        // Remotes up to IPTV are matched by brand and model; the types after IPTV are bound as
        // custom devices, as on the YKB mini.
        put(classes, AddRemoteControlActivity.class, AddDevType.AirCondition, AddDevType.TV, AddDevType.STB,
                AddDevType.IPTV);
        put(classes, BindDevice2ComUseActivity.class, AddDevType.Curtain, AddDevType.Fan, AddDevType.SoundBox,
                AddDevType.Light, AddDevType.AC_FAN, AddDevType.PROJECTOR, AddDevType.AIR_PURIFIER,
                AddDevType.ONE_KEY, AddDevType.GratiaSwitch, AddDevType.OptiLinkSwitch, AddDevType.Custom);
        return classes;
    }

    /** The same table as getAddDevClasses, for the host chooser. */
    public static Class[] getOemClasses() {
        return getAddDevClasses();
    }

    private static boolean hasOemConfig() {
        return getCompanyType() == CompanyType.SYLAREX || getCompanyType() == CompanyType.SYLAREX_STORE_VERSION;
    }

    private static void put(Class[] classes, Class screen, AddDevType... types) {
        for (AddDevType type : types) {
            classes[type.ordinal()] = screen;
        }
    }
}
