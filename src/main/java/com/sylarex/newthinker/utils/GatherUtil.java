/*
 * Static helpers shared across the app's screens, most of which read or write the static fields of
 * GlobalData instead of returning state. Screen metrics, the cloud IR setting, the language type
 * and the hotel-server flag are written into GlobalData, while the device, macro and room helpers
 * read GlobalData.soLib and GlobalData.currentHome, so those must be set before calling them.
 * getGridColumnCount reads GlobalData.SCREEN_WIDTH, which initScreenSize fills in, so the result
 * depends on initScreenSize having run first. The icon helpers return two parallel rows of
 * resource ids, where index i of the drawable row pairs with index i of the string row.
 */
package com.sylarex.newthinker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.appwidget.service.SecurityService;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.been.MarcoActionInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.view.RockerView;
import com.gl.ActionInfo;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.LanguageType;
import com.gl.MacroActionType;
import com.gl.MacroInfo;
import com.gl.RoomInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GatherUtil {
    
    /**
     * The visible frame's top edge is taken as the status bar height, so SCREEN_HEIGHT ends up
     * equal to the full heightPixels. REAL_SCREEN_HEIGHT also removes a 50dp title bar. Example:
     * heightPixels 1920, frame.top 72, 50dp = 150px at 3x density, giving SCREEN_HEIGHT 1920 and
     * REAL_SCREEN_HEIGHT 1920 - 72 - 150 = 1698.
     */
    public static void initScreenSize(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight= frame.top;

        // 屏幕尺寸，不包括虚拟按键
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels - statusBarHeight;
        int screenWidth = metrics.widthPixels;
        int titleHeight = DensityUtil.dip2px(activity, 50);
        GlobalData.SCREEN_WIDTH = screenWidth;
        GlobalData.SCREEN_HEIGHT = screenHeight + statusBarHeight;
        GlobalData.REAL_SCREEN_HEIGHT = screenHeight - titleHeight;
        GlobalData.REAL_SCREEN_WIDTH = screenWidth;
        // 屏幕分辨率宽高像素数
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }
    
    /**
     * Sends an asynchronous GET with OkHttp, so this returns at once and the callback later runs
     * on an OkHttp worker thread, writing the GlobalData fields from there. Callers cannot tell
     * when, or whether, the values were updated.
     */
    public static void loadCloudIrSetting() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://www.cloud.example/thinker/cloudcode/app_setting_v2.php");
        builder.get();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory. A body that is not valid JSON raises
                // JSONException, which is printed and swallowed, leaving the globals unchanged.
                String json = response.body().string();
                if (json != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // isNull guards against a missing or JSON-null key, which would make
                        // getBoolean throw. Only a true value switches on the 2019 cloud IR mode
                        // and stores httpHead as its base URL. A false value leaves both fields as
                        // they were.
                        if (!object.isNull("isHttp") && object.getBoolean("isHttp")) {
                            String url = object.getString("httpHead");
                            GlobalData.CLOUD_IR_IS_2019 = true;
                            GlobalData.CLOUD_IR_2019_BASE_URL = url;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure is ignored, so the GlobalData fields keep whatever values they
            // already had.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    
    /**
     * 根据子设备类型获取条件内子设备各路的图标和文字
     *
     * @param conditionDevInfo 条件数据信息
     * @return 各个路数的图标和文字
     */
    public static int[][] getSubTypeIcons(ConditionDevInfo conditionDevInfo) {
        switch (DeviceUtils.indexToDevType(conditionDevInfo.subType)) {
            case FEEDBACK_SWITCH_1:
                return new int[][]{{R.drawable.scene_a}, {R.string.text_key}};
            case FEEDBACK_SWITCH_2:
                return new int[][]{{R.drawable.scene_a, R.drawable.scene_b}, {R.string.text_key, R.string.text_key}};
            case FEEDBACK_SWITCH_3:
                return new int[][]{{R.drawable.scene_a, R.drawable.scene_b, R.drawable.scene_c}, {R.string.text_key, R.string.text_key, R.string.text_key}};
            default:
                return new int[][]{{R.drawable.scene_a, R.drawable.scene_b, R.drawable.scene_c, R.drawable.scene_d}, {R.string.text_key, R.string.text_key, R.string.text_key, R.string.text_key}};
        }
    }

    
    /**
     * 获取设备类型对应的联动状态图标和文字
     *
     */
    public static int[][] getTypeIcons(ConditionDevInfo conditionDevInfo) {
        // Switch-like types ask slaveUtil for the gang count of subType and return one to four
        // keys. Sensors return a two-entry pair: the triggered state at index 0 and the idle state
        // at index 1. The Wi-Fi socket returns four states, and any other type returns the four
        // arm/disarm/link/SOS entries.
        switch (conditionDevInfo.type) {
            case SWITCH:
            case SCENE_PANNEL:
            case SWITCH_PANNEL: {
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(conditionDevInfo.subType);
                if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                    return new int[][]{{R.drawable.scene_a}, {R.string.text_key}};

                } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                    return new int[][]{{R.drawable.scene_a, R.drawable.scene_b}, {R.string.text_key, R.string.text_key}};

                } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                    return new int[][]{{R.drawable.scene_a, R.drawable.scene_b, R.drawable.scene_c}, {R.string.text_key, R.string.text_key, R.string.text_key}};

                } else {
                    return new int[][]{{R.drawable.scene_a, R.drawable.scene_b, R.drawable.scene_c, R.drawable.scene_d}, {R.string.text_key, R.string.text_key, R.string.text_key, R.string.text_key}};
                }
            }
            case SMOKE_SINER:
                return new int[][]{
                        {R.drawable.smoke_sensor_smoking, R.drawable.smoke_sensor_no_smoke},
                        {R.string.text_slave_status_has_smoke, R.string.text_slave_status_no_smoke}
                };
            case WATERLEAK_SINER:
                return new int[][]{
                        {R.drawable.waterleak_sensor_leaking, R.drawable.waterleak_sensor_no_leak},
                        {R.string.text_slave_status_has_waterleak, R.string.text_slave_status_no_waterleak}
                };
            case IR_SINER:
                return new int[][]{{R.drawable.scene_youren, R.drawable.scene_wuren},
                        {R.string.text_slave_status_has_person, R.string.text_slave_status_no_person}};
            case DOOR_SINER:
                return new int[][]{
                        {R.drawable.door_sensor_opened, R.drawable.door_sensor_closed},
                        {R.string.text_door_open, R.string.text_door_close}};
            case WIFI_SOCKET:
                return new int[][]{
                        {R.drawable.scene_socket_on, R.drawable.scene_socket_power_on, R.drawable.scene_socket_power_off, R.drawable.scene_socket_off},
                        {R.string.text_on, R.string.text_socket_power_on, R.string.text_socket_power_off, R.string.text_off}};
            default:
                return new int[][]{
                        {R.drawable.scene_bufang, R.drawable.scene_chefang, R.drawable.scene_youren, R.drawable.scene_sos},
                        {R.string.text_set_defend, R.string.text_clear_defend, R.string.text_link, R.string.text_sos}
                };
        }
    }

    /**
     * 获取摇杆方向对应的值
     *
     * @param direction 方向
     * @return 方向值
     */
    public static int getDirectionCode(RockerView.Direction direction) {
        // Any direction not listed below, such as a centred or unknown state, stays at 0. The
        // codes are not in compass order: left is 3 and right is 6, with the diagonals grouped
        // after each side.
        int value = 0;
        switch (direction) {
            case DIRECTION_UP:
                value = 1;
                break;
            case DIRECTION_DOWN:
                value = 2;
                break;
            case DIRECTION_LEFT:
                value = 3;
                break;
            case DIRECTION_UP_LEFT:
                value = 4;
                break;
            case DIRECTION_DOWN_LEFT:
                value = 5;
                break;
            case DIRECTION_RIGHT:
                value = 6;
                break;
            case DIRECTION_UP_RIGHT:
                value = 7;
                break;
            case DIRECTION_DOWN_RIGHT:
                value = 8;
                break;
            default:
                break;
        }
        return value;
    }
    
    /**
     * 通过ActionInfo获取MacroInfo赋值deviceInfo和actionInfo
     *
     * @param actionInfos 待处理的ActionInfo数据
     * @return 赋值完成的MacroInfo
     */
    public static List<MarcoActionInfo> toMarcoActionInfos(List<ActionInfo> actionInfos) {
        // The home's device list is loaded once here and scanned for every action, rather than
        // being fetched again inside the loop.
        List<DeviceInfo> deviceInfos = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        List<MarcoActionInfo> marcoActionInfos = new ArrayList<>();
        for (ActionInfo actionInfo : actionInfos) {
            MarcoActionInfo marcoInfo = new MarcoActionInfo();
            marcoInfo.actionInfo = actionInfo;
            if (actionInfo.mType == MacroActionType.JDPLAY) {
                for (DeviceInfo deviceInfo : deviceInfos) {
                    if (deviceInfo.mMainType == DeviceMainType.BGM && TextUtils.equals(deviceInfo.mCamUid, actionInfo.mJdPlay)) {
                        marcoInfo.deviceInfo = deviceInfo;
                        break;
                    }
                }
            } else if (actionInfo.mType == MacroActionType.DEVICE) {
                for (DeviceInfo deviceInfo : deviceInfos) {
                    if (TextUtils.equals(actionInfo.mMd5, deviceInfo.mMd5) && actionInfo.mSubId == deviceInfo.mSubId) {
                        marcoInfo.deviceInfo = deviceInfo;
                        break;
                    }
                }
            } else if (actionInfo.mType == MacroActionType.MTS) {
                for (DeviceInfo deviceInfo : deviceInfos) {
                    if (TextUtils.equals(actionInfo.mMd5, deviceInfo.mMd5) && actionInfo.mSubId == deviceInfo.mSubId) {
                        marcoInfo.deviceInfo = deviceInfo;
                        break;
                    }
                }
            }
            marcoActionInfos.add(marcoInfo);
        }
        return marcoActionInfos;
    }
    
    /**
     * 获取列表列数：SYLAREX_STORE_VERSION或屏幕宽度不大于720时为3，否则为4
     *
     * @return 列表列数
     */
    public static int getGridColumnCount() {
        // Example: a screen 720 pixels wide, or the store-version OEM build, gets 3 columns. A
        // 1080-pixel screen in any other build gets 4.
        return (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION || GlobalData.SCREEN_WIDTH <= 720) ? 3 : 4;
    }

    /**
     * 根据添加的联动列表和设备类型来获取对应设备或场景联动
     *
     * @param actionInfos 添加的联动设备的列表数据
     * @return 匹配到设备或场景的联动数据
     */
    public static List<MarcoActionInfo> getSecurityMarcoInfos(Context context, List<ActionInfo> actionInfos) {
        // Unlike toMarcoActionInfos, actions that match nothing are dropped, so the result can be
        // shorter than the input. MACRO actions are kept with a null deviceInfo only if their
        // mCtrlMacro is still among the home's macros. Other actions are looked up among the
        // linkable devices by mMd5 and mSubId. Non-macro actions need a non-null mMd5, because
        // equals is called on it.
        Log.e("SceneActionListActivity", "getSecurutyMarcoInfo: " + actionInfos.size());
        List<MarcoActionInfo> marcoActionInfos = new ArrayList<>();
        List<DeviceInfo> deviceInfos = DeviceUtils.getLinkableDevices(context, GlobalData.currentHome.mHomeId, 0, true, GlobalData.linkInfos);
        List<MacroInfo> macroInfos = GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId);

        for (ActionInfo actionInfo : actionInfos) {
            MarcoActionInfo marcoInfo;
            if (actionInfo.mType == MacroActionType.MACRO) {
                for (MacroInfo macroInfo : macroInfos) {
                    if (macroInfo.mMacroId == actionInfo.mCtrlMacro) {
                        marcoInfo = new MarcoActionInfo();
                        marcoInfo.deviceInfo = null;
                        marcoInfo.actionInfo = actionInfo;
                        marcoActionInfos.add(marcoInfo);
                        break;
                    }
                }
            } else {
                for (DeviceInfo deviceInfo : deviceInfos) {
                    if (actionInfo.mMd5.equals(deviceInfo.mMd5) && actionInfo.mSubId == deviceInfo.mSubId) {
                        marcoInfo = new MarcoActionInfo();
                        marcoInfo.deviceInfo = deviceInfo;
                        marcoInfo.actionInfo = actionInfo;
                        marcoActionInfos.add(marcoInfo);
                        break;
                    }
                }
            }
        }
        return marcoActionInfos;
    }

    /**
     * 处理退出到登录界面
     *
     * @param logout true 退出登录
     */
    public static void handleLoginState(SuperBaseActivity activity, boolean logout, boolean isLoginHasActivity) {
        // On logout, HAS_LOGIN is written as false before any widget service starts, so each
        // started service runs after the flag is already cleared. Only the services whose widget
        // flag was stored as true are started.
        if (logout) {
            boolean security = SharePrefUtil.getBoolean(activity, "WIDGET_SCURITY_AVIRABLE", false);
            boolean device = SharePrefUtil.getBoolean(activity, "WIDGET_DEVICE_AVIRABLE", false);
            boolean scene = SharePrefUtil.getBoolean(activity, "WIDGET_SCENE_AVIRABLE", false);
            SharePrefUtil.putBoolean(activity, "HAS_LOGIN", false);
            if (security) {
                activity.startService(new Intent(activity, SecurityService.class));
            }
            if (device) {
                activity.startService(new Intent(activity, DeviceCtrlService.class));
            }
            if (scene) {
                activity.startService(new Intent(activity, SceneCtrlService.class));
            }
        }
        // This call depends only on isLoginHasActivity, so it runs even when logout is false.
        if (isLoginHasActivity) {
            GlobalData.soLib.userHandle.userLogOut(false);
        }
        // The login screen is launched only while at least one activity is counted and
        // isOpenLoginAty is false. Setting isOpenLoginAty to true afterwards blocks further
        // launches for as long as the flag stays set. exitApp runs before startActivity, so the
        // login activity is started from the activity being closed.
        if (!GlobalData.isOpenLoginAty && CrashApplication.activityCount > 0) {
            activity.exitApp();
            Intent toLogin = new Intent(activity, SylaRexLoginActivity.class);
            toLogin.putExtra("fromStart", true);
            activity.startActivity(toLogin);
            GlobalData.isOpenLoginAty = true;
        }
    }

    /**
     * 对比版本号
     *
     * @param version 待比较的版本号
     * @param curVersion 参照的版本号
     * @return version 低于 curVersion 时为 true
     */
    public static boolean isVersionLower(String version, String curVersion) {
        // An empty or null string on either side counts as "not lower".
        if (TextUtils.isEmpty(curVersion) || TextUtils.isEmpty(version)) {
            return false;
        }
        String[] compared = version.split("\\.");
        String[] curCompared = curVersion.split("\\.");

        // Segments are compared numerically, with missing trailing segments read as 0. Example:
        // "1.2" vs "1.2.1" gives 0 < 1 at index 2, so the result is true. "1.10" vs "1.9" gives 10
        // > 9, so it is false. Equal versions fall through to false. A segment that is not an
        // integer throws NumberFormatException.
        for (int i = 0; i < Math.max(compared.length, curCompared.length); i++) {
            int newer = i < compared.length ? Integer.parseInt(compared[i]) : 0;
            int curNewer = i < curCompared.length ? Integer.parseInt(curCompared[i]) : 0;
            if (newer < curNewer) {
                return true;
            }
            if (newer > curNewer) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Only Chinese is split by region: Hong Kong and Taiwan map to traditional Chinese, and any
     * other zh locale maps to simplified Chinese. Every non-Chinese locale maps to English.
     */
    public static void initLanguageType() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toLowerCase();
        if (language.equals("zh")) {
            if (country.equals("hk")) {
                GlobalData.languageType = LanguageType.TRADITIONAL_CHINESE;
            } else if (country.equals("tw")) {
                GlobalData.languageType = LanguageType.TRADITIONAL_CHINESE;
            } else {
                GlobalData.languageType = LanguageType.SIMPLIFIED_CHINESE;
            }
        } else {
            GlobalData.languageType = LanguageType.ENGLISH;
        }
    }
    
    /**
     * The element at from moves to to, and the elements in between each shift one place toward the
     * gap. Example: [a,b,c,d] moved from 1 to 3 gives swaps (1,2) then (2,3), which yields
     * [a,c,d,b]. When from equals to, nothing happens. Both indices must be within the list, or
     * Collections.swap throws.
     */
    public static void moveItem(List<?> list, int from, int to) {
        // 0 -> 1 实际上是原位置的item与目标位置的item交换,所以只需要相邻位置交换即可
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
    }
    
    /** null or empty list */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True only for a non-null collection with at least one element.
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * 判断是否有未绑定房间的设备
     *
     * @return true 存在未分配的，false：不存在
     */
    public static boolean hasUnassignedDevices(List<RoomInfo> roomInfoList) {
        // Subtracts the device count of every room with a non-zero id from the home's total,
        // skipping room id 0. Example: 10 devices, with 4 and 6 in two real rooms, leaves 0, so
        // the result is false. Any non-zero remainder, including a negative one when a device is
        // counted in more than one room, returns true.
        int deviceSize = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId).size();
        for (RoomInfo roomInfo : roomInfoList) {
            if (roomInfo.mRoomId != 0) {
                deviceSize -= GlobalData.soLib.roomHandle.getDeviceListByRoom(GlobalData.currentHome.mHomeId, roomInfo.mRoomId).size();
            }
        }
        return deviceSize != 0;
    }
    
    /**
     * 设置 server ip
     *
     */
    public static void resetServerIp() {
        // Restores the server address kept in soLib.serverIp and clears the hotel flag.
        // setHotelServerIp does the opposite pair, so the flag tracks which server is in use.
        GlobalData.soLib.api.setServerInfo(GlobalData.soLib.serverIp);
        GlobalData.isHotelSystem = false;
    }
    
    public static void setHotelServerIp() {
        // Points the API at a fixed hotel server address instead of soLib.serverIp, and marks the
        // hotel system as active.
        GlobalData.soLib.api.setServerInfo("203.0.113.10");
        GlobalData.isHotelSystem = true;
    }
}
