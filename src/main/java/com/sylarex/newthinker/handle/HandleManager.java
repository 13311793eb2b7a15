/*
 * Creates the native Api once per process and wires each of its handles to an app-side observer,
 * keeping the handles in public fields for other code to call. getInstance builds the instance
 * with the application context, and the constructor then runs initHandles. That method reads the
 * server settings from shared preferences and sets a Chinese-language flag from the device locale.
 * It then creates the Api and gives each handle its observer. Observers report back through
 * sendStateBroadcast, which turns a StateType into an action suffix.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.ActionUtil;
import com.gl.AirConHandle;
import com.gl.Api;
import com.gl.ApiConfigure;
import com.gl.AppType;
import com.gl.CenterHandle;
import com.gl.ConditionUtil;
import com.gl.DeviceHandle;
import com.gl.GuideHandle;
import com.gl.HomeHandle;
import com.gl.MTHandle;
import com.gl.MacroHandle;
import com.gl.PlugHandle;
import com.gl.RcHandle;
import com.gl.RoomHandle;
import com.gl.SecurityHandle;
import com.gl.SingleHandle;
import com.gl.SlaveControl;
import com.gl.SlaveDoorLock;
import com.gl.SlaveHandle;
import com.gl.SmartPiHandle;
import com.gl.StateType;
import com.gl.ThinkerHandle;
import com.gl.UserHandle;
import com.gl.WifiPirHandle;

import java.util.Locale;

public class HandleManager {
    /**
     * volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed instance.
     */
    private static volatile HandleManager instance;
    public  Api                           api;
    public  WifiPirHandle                 wifiPirHandle;
    public  SlaveControl                  slaveControl;
    public  SmartPiHandle                 smartPiHandle;
    public  AirConHandle                  airConHandle;
    public  GuideHandle                   guideHandle;
    public  CenterHandle                  centerHandle;
    public  SecurityHandle                securityHandle;
    public  MTHandle                      mtHandle;
    public  RcHandle                      rcHandle;
    public  HomeHandle                    homeHandle;
    public  SlaveHandle                   slaveHandle;
    public  SingleHandle                  singleHandle;
    public  PlugHandle                    plugHandle;
    public  ConditionUtil                 conditionUtil;
    public  UserHandle                    userHandle;
    public  DeviceHandle                  deviceHandle;
    public  RoomHandle                    roomHandle;
    public  ThinkerHandle                 thinkerHandle;
    public  MacroHandle                   macroHandle;
    public  ActionUtil                    actionUtil;
    public  SlaveDoorLock                 slaveDoorLock;
    public  String                        serverIp;
    short serverPortTcp;

    /**
     * Double-checked locking: the inner check stops two threads that both saw null from creating
     * two Api objects. Only the first call's context is used; later calls return the existing
     * instance.
     */
    public static HandleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HandleManager.class) {
                if (instance == null) {
                    instance = new HandleManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private HandleManager(Context context){
        initHandles(context);
    }

    static {
        // Runs on first class initialization, which a call to the static sendStateBroadcast also
        // triggers, so the native library is loaded before createApi runs.
        System.loadLibrary("Sylarex");
    }

    /**
     * 发送相关广播
     * baseName: 父action名称，如UserLogin + StateType转化成string = "UserLoginOk"
     * extraIntent： 其他参数，例如Slave里面的，可以为null
     * extraBundle： 其他参数，例如Thinker里面的，可以为null
     * */
    public static void sendStateBroadcast(Context context, StateType state, String baseName, Intent extraIntent, Bundle extraBundle){
        // Worked example: baseName UserLogin with OK gives UserLoginOk, and with PASSWORD_REPEAT
        // gives UserLoginRepeat. REPEAT_ERROR and PASSWORD_REPEAT share the Repeat suffix, and
        // every state not listed falls to Fail, so receivers cannot tell those other failures
        // apart from the action alone.
        String action = null;
        switch (state) {
            case OK:
                action = baseName + "Ok";
                break;
            case REPEAT_ERROR:
            case PASSWORD_REPEAT:
                action = baseName + "Repeat";
                break;
            case PASSWORD_NO_SET:
                action = baseName + "NoSet";
                break;
            case PASSWORD_ERROR:
                action = baseName + "Error";
                break;
            case FULL_ERROR:
                action = baseName + "Full";
                break;
            case LOCATION_ERROR:
                action = baseName + "LocationError";
                break;
            default:
                action = baseName + "Fail";
                break;
        }
        Log.e("StateType", "sendBroadcast:  " + action);
        Intent intent;
        // A passed Intent is itself given the action and sent, so each call needs its own Intent;
        // with null, a new one is built from the action.
        if (extraIntent == null) {
            intent = new Intent(action);
        } else {
            intent = extraIntent;
            intent.setAction(action);
        }
        if(extraBundle != null){
            intent.putExtras(extraBundle);
        }
        // LocalBroadcastManager delivers only to receivers registered in this process, and
        // delivery happens later on the main thread rather than inside this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void initHandles(Context context){
        AndroidEventLoop mEventLoop = new AndroidEventLoop();
        AndroidThreadLauncher uThreadLauncher = new AndroidThreadLauncher();
        AndroidThreadLauncher fThreadLauncher = new AndroidThreadLauncher();
        AndroidThreadLauncher sThreadLauncher = new AndroidThreadLauncher();
        serverIp = SharePrefUtil.getString(context, "ServerIP", "");
        // The stored int is cast to short, which keeps only the low 16 bits: a stored 40000
        // becomes -25536. Missing keys give UDP port 0 and TCP port 8618.
        short serverPortUDP = (short) SharePrefUtil.getInt(context, "ServerPortUDP", 0);
        serverPortTcp = (short) SharePrefUtil.getInt(context, "ServerPortTCP", 8618);
        Log.e("SoLibraryInit", "serverIP:" + serverIp
                +"  serverPortUDP:"+ serverPortUDP
                + " serverPortTCP:" + serverPortTcp
                +" companyType:" + GlobalData.companyType
        );
        String language = null;
        Locale locale;
        if(Build.VERSION.SDK_INT >= 24){
            locale = LocaleList.getDefault().get(0);
        }else{
            locale = Locale.getDefault();
        }
        // On API 24 and later the first entry of the locale list is used. Language and country are
        // joined with a dash: Chinese in China gives zh-CN and in Taiwan gives zh-TW, while a
        // locale without a country gives zh-. Only zh-CN sets the Chinese flag passed to
        // ApiConfigure.
        language = locale.getLanguage() + "-" + locale.getCountry();
        api = Api.createApi(mEventLoop, uThreadLauncher, fThreadLauncher, sThreadLauncher, new ApiConfigure(context.getFilesDir().getAbsolutePath(),
                TextUtils.equals(language, "zh-CN"), serverIp, serverPortUDP, GlobalData.companyType, AppType.SYLAREX_SMART));

        // Each handle is fetched from the Api and then given the observer that receives its
        // responses; 18 of the 20 observers get the context so they can send broadcasts.
        plugHandle = api.observerPlugHandle();//初始化插座
        plugHandle.init(new PlugHandler(context));
        userHandle = api.observerUserHandle();//初始化用户
        userHandle.init(new UserHandleImp(context));
        deviceHandle = api.observerDeviceHandle();//初始化设备
        deviceHandle.init(new DeviceHandler(context));
        roomHandle = api.observerRoomHandle();
        roomHandle.init(new RoomHandler(context));
        thinkerHandle = api.observerThinkerHandle();
        thinkerHandle.init(new ThinkerCallback(context));
        macroHandle = api.observerMacroHandle();
        macroHandle.init(new MacroHandler(context));
        securityHandle = api.observerSecurityHandle();
        securityHandle.init(new SecurityHandler(context));
        singleHandle = api.observerSingleHandle();
        singleHandle.init(new SingleHandler(context));
        api.observerDebugHandle().init(new DebugHandler(context));
        mtHandle = api.observerMTHandle();
        mtHandle.init(new MTHandler(context));
        slaveHandle = api.observerSlaveHandle();
        slaveHandle.init(new SlaveHandleCallback(context));
        homeHandle = api.observerHomeHandle();
        homeHandle.init(new HomeHandler(context));
        rcHandle = api.observerRCHandle();
        rcHandle.init(new RcHandler(context));
        centerHandle = api.observerCenterHandle();
        centerHandle.init(new CenterHandler(context));
        guideHandle = api.observerGuideHandle();
        guideHandle.init(new GuideHandler(context));
        airConHandle = api.observerAirConHandle();
        airConHandle.init(new AirConHandleImp());
        smartPiHandle = api.observerSmartPiHandle();
        smartPiHandle.init(new SmartPiCallback(context));
        slaveControl = api.observerSlaveControl();
        slaveControl.init(new SlaveControlHandleImp());
        slaveDoorLock = api.observerSlaveDoorLock();
        slaveDoorLock.init(new DoorLockCallback(context));
        wifiPirHandle = api.observerWifiPirHandle();
        wifiPirHandle.init(new PirHandleImp(context));

        actionUtil = api.actionUtil();
        conditionUtil = api.conditionUtil();

        // The slave utility goes into GlobalData rather than into a field of this class.
        GlobalData.slaveUtil = api.slaveUtil();
    }
}
