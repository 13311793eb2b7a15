package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.RoomInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding sub devices on a host: which hosts can take a type, opening the add screen of a type
 * (OemUtils.getAddDevClasses) once the host is chosen, and device names for lists and titles.
 * Types are AddDevType ordinals.
 */
public class AddDevUtils {
    /** How long a direct scan on the host may take before RequestTimeoutTask runs. */
    static final int SCAN_TIMEOUT_MS = 30000;

    /**
     * Hosts of the current home that can take a device of this type: the thinker hosts; remote
     * controls (types after OtherSecurity) can also go on the IR adapter (SMART_PI).
     */
    public static List<DeviceInfo> getHostList(int devType) {
        List<DeviceInfo> hosts = new ArrayList<>();
        if (GlobalData.currentHome == null) {
            return hosts;
        }
        boolean isRemote = devType > AddDevType.OtherSecurity.ordinal();
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (info.mMainType != DeviceMainType.SYLAREX) {
                continue;
            }
            switch (DeviceUtils.indexToDevType(info.mSubType)) {
                case THINKER:
                case THINKER_PRO:
                case THINKER_485:
                case THINKER_MINI:
                case THINKER_MINI_86:
                    hosts.add(info);
                    break;
                case SMART_PI:
                    if (isRemote) {
                        hosts.add(info);
                    }
                    break;
                default:
                    break;
            }
        }
        return hosts;
    }

    public static List<DeviceInfo> getHostListForType(int devType) {
        return getHostList(devType);
    }

    public static List<DeviceInfo> getHostsForDevType(int devType) {
        return getHostList(devType);
    }

    /**
     * Starts adding a device of devType on GlobalData.addSlaveHost. A type with an add screen
     * opens it (extras devType, isAcPanel2BindAc) and null is returned. A type without one is
     * scanned for on the host at once: the HUD shows and the returned timeout task is posted;
     * the caller removes it on thinkerSubSetOk / thinkerSubSetFull.
     */
    public static RequestTimeoutTask startAddDev(Handler handler, Context context, int devType,
                                                 boolean isAcPanel2BindAc, Class[] classes) {
        Class screen = classes != null && devType >= 0 && devType < classes.length ? classes[devType] : null;
        if (screen != null) {
            Intent intent = new Intent(context, screen);
            intent.putExtra("devType", devType);
            intent.putExtra("isAcPanel2BindAc", isAcPanel2BindAc);
            context.startActivity(intent);
            return null;
        }
        int roomId = GlobalData.currentRoom == null ? 0 : GlobalData.currentRoom.mRoomId;
        GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId,
                GlobalData.addSlaveHost.mDeviceId, roomId, false, (byte) 0);
        SimpleHUD.showLoadingMessage(context, context.getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device), false);
        RequestTimeoutTask task = new RequestTimeoutTask(context);
        handler.postDelayed(task, SCAN_TIMEOUT_MS);
        return task;
    }

    public static RequestTimeoutTask addSlaveOnHost(Handler handler, Context context, int devType,
                                                    boolean isAcPanel2BindAc, Class[] classes) {
        return startAddDev(handler, context, devType, isAcPanel2BindAc, classes);
    }

    /**
     * A sub device was added on GlobalData.addDevThinker (thinkerSubSetOk, its sub id): it is put
     * into the room being edited, if there is one.
     */
    public static void handleSlaveAdded(int subId, AddDevType devType) {
        if (GlobalData.currentHome == null || GlobalData.addDevThinker == null
                || GlobalData.currentRoom == null || GlobalData.currentRoom.mRoomId == 0) {
            return;
        }
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (info.mMainType != DeviceMainType.SYLAREX && info.mSubId == subId
                    && TextUtils.equals(info.mMd5, GlobalData.addDevThinker.mMd5)) {
                if (info.mRoomId != GlobalData.currentRoom.mRoomId) {
                    info.mRoomId = GlobalData.currentRoom.mRoomId;
                    GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, info);
                }
                return;
            }
        }
    }

    /** Device name as lists show it: "room name" then the device name, or the name alone outside rooms. */
    public static String getDeviceName(Context context, DeviceInfo info) {
        if (info == null) {
            return "";
        }
        String name = info.mName == null ? "" : info.mName;
        if (info.mRoomId != 0 && GlobalData.currentHome != null) {
            for (RoomInfo room : GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId)) {
                if (room.mRoomId == info.mRoomId) {
                    return name + " (" + room.mName + ")";
                }
            }
        }
        return name;
    }

    public static String getDeviceTitle(Context context, DeviceInfo info) {
        return getDeviceName(context, info);
    }

    public static String getHostName(Context context, DeviceInfo info) {
        return getDeviceName(context, info);
    }

    public static String describeDevice(Context context, DeviceInfo info) {
        return getDeviceName(context, info);
    }
}
