/*
 * Builds and caches the device, key and scene data behind the home-screen widgets, and draws
 * device keys into four RemoteViews slots. Cloud device JSON enters through refreshWidgetDevices
 * or filterWidgetDevices. Both split host devices, saved under the single WIDGET_HOST_LIST key,
 * from controllable devices, whose key lists come from getDeviceKeys. refreshWidgetDevices also
 * rewrites the per-home WIDGET_DEV_LIST entry that getCachedWidgetDevices reads back.
 * updateSwitchVisibility shows one to four slots and hands off to updateKeyViews, which draws
 * either live sw1 to sw4 state or icons mapped from each key's stored type through getKeyIconRes
 * and its enum helpers. getDeviceIconRes and getOnlineState take a device's picture and online
 * flag from its own property or, for database and custom devices, from the cached host with the
 * same md5.
 */
package com.sylarex.newthinker.appwidget.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.bean.GetDeviceResult;
import com.sylarex.newthinker.appwidget.bean.WidgetDevInfo;
import com.sylarex.newthinker.appwidget.bean.WidgetKeyInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.BulbModeType;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.CompanyType;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and no fields are kept. All shared state lives in preference keys read
 * and written through SharePrefUtil, plus GlobalData for custom sub type 0 keys. Methods therefore
 * see each other's results only through those stores. Example: the host list that
 * filterWidgetDevices saves is what isSubDevOnline later reads. Key numbering must stay consistent
 * between getDeviceKeys, which creates keys, and getKeyIconRes, which maps their stored type back
 * to an icon. Cached key lists keep their old numbers across refreshes.
 */
public class WidgetUtil {

    /**
     * Reads the widget list cached for the currently chosen home. The preference key is
     * WIDGET_DEV_LIST with the CHOOSE_HOME_ID value appended, so a home id of "12" reads
     * WIDGET_DEV_LIST12, and a missing home id reads plain WIDGET_DEV_LIST. Each home therefore
     * has its own list, and switching home changes which entry is returned. A missing or empty
     * entry yields a new empty list, so callers can iterate without a null check on that path.
     */
    public static List<WidgetDevInfo> getCachedWidgetDevices(Context context) {
        String homeId = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
        String json = SharePrefUtil.getString(context, "WIDGET_DEV_LIST" + homeId, "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic element type that erasure removes
            // at runtime. Without it, Gson would not know to build WidgetDevInfo objects and would
            // hand back plain maps in the list.
            return new Gson().fromJson(json, new TypeToken<List<WidgetDevInfo>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * 根据云端设备列表刷新缓存的小部件设备，并保存主机列表
     */
    public static List<WidgetDevInfo> refreshWidgetDevices(Context context, String json) {
        // Merges a fresh cloud device list into the cached widget list for the current home,
        // writes the result back and returns it. An empty json or the literal string "Fail"
        // returns a new empty list at once. That path leaves both the widget cache and the host
        // cache as they were. Only devices already in the cache can survive: devices new to the
        // cloud are never added here, and key lists are carried over from the cache rather than
        // rebuilt through getDeviceKeys.
        if (TextUtils.isEmpty(json) || TextUtils.equals(json, "Fail")) {
            return new ArrayList<>();
        }
        // tempList gathers host devices for saveHostDevices. oldDevList starts empty, so a missing
        // cache simply yields no survivors. newDevList is both the return value and what gets
        // written back to the per-home entry.
        List<CloudDevInfo> tempList = new ArrayList<>();
        List<WidgetDevInfo> oldDevList = new ArrayList<>();
        List<WidgetDevInfo> newDevList = new ArrayList<>();
        // The home id is read once into a local, so every cache read and write in this call uses
        // the same WIDGET_DEV_LIST suffix.
        String homeId = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");

        // The old cache is parsed before the cloud JSON because the merge below needs its keyInfos
        // to attach to the matching fresh devices.
        String cache = SharePrefUtil.getString(context, "WIDGET_DEV_LIST" + homeId, "");
        if (!TextUtils.isEmpty(cache)) {
            oldDevList = new Gson().fromJson(cache, new TypeToken<List<WidgetDevInfo>>() {
            }.getType());
        }

        // The cloud reply is parsed into GetDeviceResult. Malformed JSON makes Gson throw rather
        // than return null, so the checks below see only well-formed replies that have no devices
        // array or an empty one.
        GetDeviceResult devResult = new Gson().fromJson(json, GetDeviceResult.class);
        // With no devices at all, the per-home widget entry is set to "", which
        // getCachedWidgetDevices treats the same as no entry. The host list keeps its previous
        // contents, because saveHostDevices is not reached on this path.
        if (devResult == null || devResult.devices == null || devResult.devices.isEmpty()) {
            SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + homeId, "");
            return newDevList;
        }

        // First pass over the full cloud list picks out host devices. It does not depend on the
        // cache contents, so hosts are found even when no widget devices were cached.
        for (CloudDevInfo info : devResult.devices) {
            // Only sylarex devices of sub_type 1, 2, 10 or 11 count as hosts, as in
            // filterWidgetDevices. main_type must be non-null for every device, because equals is
            // called on it.
            if (info.main_type.equals("sylarex") && (info.sub_type == 1 || info.sub_type == 2
                    || info.sub_type == 10 || info.sub_type == 11)) {
                tempList.add(info);
            }
        }

        // Hosts are saved before the merge and replace the global WIDGET_HOST_LIST wholesale. When
        // this reply contains no hosts, "" is written, and isSubDevOnline then reports every
        // database and custom device as offline until hosts are saved again.
        saveHostDevices(context, tempList);

        // Second pass: each cached device is matched against the cloud list by device_id, and a
        // match is rebuilt with the cloud devInfo and the cached keyInfos. Worked example: cache
        // [A, B] and cloud [B', C] give [B' with B's keys]. A is dropped because the cloud no
        // longer lists it, and C is not added. The output keeps cache order. The cost is cache
        // size times cloud size comparisons.
        for (WidgetDevInfo info : oldDevList) {
            for (CloudDevInfo devInfo : devResult.devices) {
                // break stops at the first cloud match, so when the cloud lists the same device_id
                // twice, the earlier entry is the one kept.
                if (devInfo.device_id == info.devInfo.device_id) {
                    // A new WidgetDevInfo is built, so the object parsed from the old cache is not
                    // changed and the returned entry pairs current cloud state (property, fbs,
                    // name) with the saved keys.
                    WidgetDevInfo info1 = new WidgetDevInfo();
                    info1.devInfo = devInfo;
                    info1.keyInfos = info.keyInfos;
                    newDevList.add(info1);
                    break;
                }
            }
        }

        // An empty merge result is stored as "" rather than "[]", the same form as the no-devices
        // case above, so getCachedWidgetDevices sees a single empty state either way.
        if (newDevList.size() > 0) {
            // The list written here is the same list returned below, so a caller holding the
            // result and a later getCachedWidgetDevices call see equal contents.
            String js = new Gson().toJson(newDevList);
            SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + homeId, js);
        } else {
            SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + homeId, "");
        }


        return newDevList;
    }

    /**
     * 获取当前home下所有控制设备以及其按键信息
     */
    public static List<WidgetDevInfo> filterWidgetDevices(Context context, List<CloudDevInfo> devList) {
        // Sylarex hosts (sub_type 1, 2, 10, 11) are set aside for saveHostDevices rather than
        // offered as widget devices. Any main or sub type not listed is dropped. The accepted sub
        // types must stay in step with getDeviceKeys, updateSwitchVisibility, getKeyIconRes and
        // getDeviceIconRes, or a device shows no keys or default icons. A null main_type makes the
        // String switch throw NullPointerException.
        List<CloudDevInfo> tempList = new ArrayList<>();
        // infoList is only returned. Nothing here writes it to WIDGET_DEV_LIST; the only thing
        // this method persists is the host list.
        List<WidgetDevInfo> infoList = new ArrayList<>();

        for (CloudDevInfo info : devList) {
            // A WidgetDevInfo is allocated for every device but added only in the accepted cases.
            // A rejected or host device leaves no entry in infoList.
            WidgetDevInfo info1 = new WidgetDevInfo();
            // The switch on main_type compares strings with equals, so the case must match
            // exactly, for example "sylarex" and not "Sylarex".
            switch (info.main_type) {
                case "sylarex":
                    switch (info.sub_type) {
                        case 3:
                        case 7:
                        case 12:
                        case 14:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            info1.devInfo = info;
                            // getDeviceKeys runs once per accepted device, so each device's key
                            // list is fixed at filter time. For custom sub type 0, this means one
                            // key request to GlobalData.soLib per such device.
                            info1.keyInfos = getDeviceKeys(context, info);
                            infoList.add(info1);
                            break;
                        case 1:
                        case 2:
                        case 10:
                        case 11:
                            // Hosts go only to tempList and never to infoList, so a host can never
                            // appear as a widget device from this method.
                            tempList.add(info);
                            break;
                        default:
                            break;
                    }
                    break;
                // Each slave sub type accepted here needs a case in getDeviceKeys. A sub type
                // accepted without one would get zero keys, and updateSwitchVisibility would then
                // leave all four slot visibilities as they already were.
                case "slave":
                    switch (info.sub_type) {
                        case 17:
                        case 97:
                        case 145:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 55:
                        case 56:
                        case 57:
                        case 58:
                        case 65:
                        case 66:
                        case 67:
                        case 68:
                            info1.devInfo = info;
                            info1.keyInfos = getDeviceKeys(context, info);
                            infoList.add(info1);
                            break;
                        default:
                            break;
                    }
                    break;
                // Database devices: only sub types 1, 2, 3 and 7 are accepted, and these are
                // exactly the ones with key tables in getDeviceKeys and icon branches in
                // getKeyIconRes.
                case "database":
                    switch (info.sub_type) {
                        case 1:
                        case 2:
                        case 3:
                        case 7:
                            info1.devInfo = info;
                            info1.keyInfos = getDeviceKeys(context, info);
                            infoList.add(info1);
                            break;
                        default:
                            break;
                    }
                    break;
                // Custom devices other than sub type 0 get keys whose stored type is a KeyType
                // ordinal plus one. Sub type 0 reads its keys from the native handle in
                // GlobalData.
                case "custom":
                    switch (info.sub_type) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            info1.devInfo = info;
                            info1.keyInfos = getDeviceKeys(context, info);
                            infoList.add(info1);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // Hosts are saved once, after the loop. The stored host list therefore reflects exactly
        // this devList's hosts, and any hosts saved by an earlier call are replaced.
        saveHostDevices(context, tempList);
        return infoList;
    }

    /**
     * Writes the host list to WIDGET_HOST_LIST. Unlike WIDGET_DEV_LIST, this key has no home
     * suffix, so each save replaces the hosts of every home. An empty list stores "", so
     * getCachedHostDevices returns an empty list without calling Gson.
     */
    private static void saveHostDevices(Context context, List<CloudDevInfo> infoList) {
        if (infoList.size() == 0) {
            SharePrefUtil.putString(context, "WIDGET_HOST_LIST", "");
            return;
        }
        String js = new Gson().toJson(infoList);
        SharePrefUtil.putString(context, "WIDGET_HOST_LIST", js);
    }

    /**
     * 获取可显示的设备按键
     */
    private static List<WidgetKeyInfo> getDeviceKeys(Context context, CloudDevInfo info) {
        // Builds the fixed key list for one device from its main_type and sub_type; an unmatched
        // pair yields an empty list. The numbers stored in each WidgetKeyInfo are what
        // getKeyIconRes and the fb2 and io4 renderers read back, so a key added here needs a
        // matching branch there. On the generic render path, the drawable passed to the
        // constructor is not what gets drawn, because getKeyIconRes recomputes the icon from the
        // stored type.
        List<WidgetKeyInfo> keyList = new ArrayList<>();
        switch (info.main_type) {
            case "sylarex":
                switch (info.sub_type) {
                    case 3:         //插座
                    case 7:
                        // The key number 0 is never used for icons. getKeyIconRes returns a fixed
                        // icon for sylarex 3 and 7, and updateSwitchVisibility draws from
                        // property.sw.
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.ui_icon_switch_normal, 1, 0, false));
                        break;
                    // Three keys, numbered 1, 2 and 3 in both numeric positions. getKeyIconRes
                    // maps 1 to the open selector, 2 to the stop selector, and anything else to
                    // the close selector.
                    case 12:        //窗帘
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_open), R.drawable.custom_key_curtain_open_selector, 1, 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_stop), R.drawable.custom_key_curtain_stop_selector, 2, 2, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_close), R.drawable.custom_key_curtain_close_selector, 3, 3, false));
                        break;
                    // Sub types 14 and 16 share eleven keys whose type is a BulbModeType mode.
                    // getKeyIconRes gives the switch selector only to the key whose mode equals
                    // BulbModeType.SWITCH.getMode(), and the collect selector to the other ten.
                    // The generic render path shows only the first four keys, so the slots hold
                    // the switch plus the first three modes listed.
                    case 14:    //彩灯
                    case 16:    //灯带
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.custom_key_switch_selector, 1, BulbModeType.SWITCH.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_dinner_mode), R.drawable.custom_key_collect_selector, 2, BulbModeType.DINNER.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_sunlight_mode), R.drawable.custom_key_collect_selector, 3, BulbModeType.SUNLIGHT.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_reading_mode), R.drawable.custom_key_collect_selector, 4, BulbModeType.READING.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_movie_mode), R.drawable.custom_key_collect_selector, 5, BulbModeType.MOVIE.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_sleep_mode), R.drawable.custom_key_collect_selector, 6, BulbModeType.SLEEP.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_3_chang_mode), R.drawable.custom_key_collect_selector, 7, BulbModeType.THREE_CHANGE.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_3_flash_mode), R.drawable.custom_key_collect_selector, 8, BulbModeType.THREE_FLASH.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_7_chang_mode), R.drawable.custom_key_collect_selector, 9, BulbModeType.SEVEN_CHANGE.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_7_flash_mode), R.drawable.custom_key_collect_selector, 10, BulbModeType.SEVEN_FLASH.getMode(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_bulb_7_gradient_mode), R.drawable.custom_key_collect_selector, 11, BulbModeType.SEVEN_GRADIENT.getMode(), false));
                        break;
                    // Names come from fbs only when its size equals the way count exactly.
                    // Otherwise every key gets the default label, even keys whose entry exists.
                    // Example: a sub type 18 device reporting three fbs entries shows the default
                    // text on both keys, not the first two names. The single-way case here uses
                    // size 1.
                    case 17:
                        if (info.fbs != null && info.fbs.size() == 1) {
                            // TextUtils.isEmpty is true for null as well as "", so an fbs entry
                            // with a missing or blank name falls back to the default label for
                            // that key alone, while its neighbours keep their names.
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                        }
                        break;
                    // Two keys numbered 1 and 2, with the fb2 a and b images. On the generic path,
                    // getKeyIconRes returns the matching off images for them.
                    case 18:
                        if (info.fbs != null && info.fbs.size() == 2) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_fb2_b_off, 2, 2, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_b_off, 2, 2, false));
                        }
                        break;
                    // Three keys numbered 1 to 3, with the a, b and c images. Names apply only
                    // when fbs holds exactly three entries.
                    case 19:
                        if (info.fbs != null && info.fbs.size() == 3) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(2).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(2).name, R.drawable.homequick_fb2_c_off, 3, 3, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_c_off, 3, 3, false));
                        }
                        break;
                    // Four keys numbered 1 to 4, with the a to d images. That fills all four
                    // widget slots exactly, so nothing is cut off on the generic path.
                    case 20:
                        if (info.fbs != null && info.fbs.size() == 4) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(2).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(2).name, R.drawable.homequick_fb2_c_off, 3, 3, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(3).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(3).name, R.drawable.homequick_fb2_d_off, 4, 4, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_c_off, 3, 3, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_d_off, 4, 4, false));
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "slave":
                switch (info.sub_type) {
                    case 48:        //机械手分机
                        // Logged at error level each time keys are built for a slave 48 device. It
                        // marks the branch taken and does not change the result.
                        Log.e("WidgetUtil", "getDevKey: 机械手分机");
                        // Slave 48 gets one key with type 0, like the sylarex plugs.
                        // updateSwitchVisibility draws it from property.sw with a fixed label, so
                        // neither the key's numbers nor its name reach the widget.
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.ui_icon_switch_normal, 1, 0, false));
                        break;
                    case 17:
                    case 49:
                    case 55:
                    case 65:
                        // Slave single-way switches follow the same rule as sylarex 17. Names
                        // come from fbs only when exactly one entry is present; otherwise the
                        // default label is used. The two-, three- and four-way slave cases below
                        // apply it with their own way counts.
                        if (info.fbs != null && info.fbs.size() == 1) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                        }
                        break;
                    case 50:
                    case 56:
                    case 66:
                        // Two-way slave switches: both numeric positions run 1 and 2, so on the
                        // fb2 render path the first slot reads sw1 and the second reads sw2.
                        if (info.fbs != null && info.fbs.size() == 2) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_fb2_b_off, 2, 2, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_b_off, 2, 2, false));
                        }
                        break;
                    case 51:
                    case 57:
                    case 67:
                        if (info.fbs != null && info.fbs.size() == 3) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(2).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(2).name, R.drawable.homequick_fb2_c_off, 3, 3, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_c_off, 3, 3, false));
                        }
                        break;
                    // Four keys with the io1 to io4 images, numbered 1 to 4.
                    // updateSwitchVisibility routes slave 52 to setIo4SwitchViews, where each
                    // key's road picks the live sw1 to sw4 state, so these drawables serve only as
                    // stored values.
                    case 52:        //四路IO模块
                        // Error-level log for every slave 52 key build; it records the branch and
                        // has no other effect.
                        Log.e("WidgetUtil", "getDevKey: 4路IO模块");
                        if (info.fbs != null && info.fbs.size() == 4) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_io1_normal, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_io2_normal, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(2).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(2).name, R.drawable.homequick_io3_normal, 3, 3, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(3).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(3).name, R.drawable.homequick_io4_normal, 4, 4, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_io1_normal, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_io2_normal, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_io3_normal, 3, 3, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_io4_normal, 4, 4, false));
                        }
                        break;
                    // Slave 58 and 68 use the fb2 a to d images and the fb2 render path, like the
                    // four-way sylarex switch. Names again need exactly four fbs entries.
                    case 58:
                    case 68:
                        if (info.fbs != null && info.fbs.size() == 4) {
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(0).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(0).name, R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(1).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(1).name, R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(2).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(2).name, R.drawable.homequick_fb2_c_off, 3, 3, false));
                            keyList.add(new WidgetKeyInfo(TextUtils.isEmpty(info.fbs.get(3).name) ? context.getString(R.string.text_default_switch) : info.fbs.get(3).name, R.drawable.homequick_fb2_d_off, 4, 4, false));
                        } else {
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_a_off, 1, 1, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_b_off, 2, 2, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_c_off, 3, 3, false));
                            keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.homequick_fb2_d_off, 4, 4, false));
                        }
                        break;
                    // The slave 97 keys mirror sylarex 12, numbered 1 to 3. updateSwitchVisibility
                    // sends 97 down the generic path, and getKeyIconRes maps the numbers back to
                    // the open, stop and close selectors.
                    case 97:
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_open), R.drawable.custom_key_curtain_open_selector, 1, 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_stop), R.drawable.custom_key_curtain_stop_selector, 2, 2, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_close), R.drawable.custom_key_curtain_close_selector, 3, 3, false));
                        break;
                    // Five keys numbered 1 to 5. getKeyIconRes maps 1 to 4 to the switch, mode,
                    // winddir and up selectors, and any other number to down. The fifth key never
                    // fits the four slots, because updateKeyViews stops at the fourth key.
                    case 145:
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 1, 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_model), R.drawable.custom_key_mode_selector, 2, 2, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_speed), R.drawable.custom_key_winddir_selector, 3, 3, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_tem_up), R.drawable.custom_key_up_selector, 4, 4, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_tem_down), R.drawable.custom_key_down_selector, 5, 5, false));
                        break;
                    default:
                        break;
                }
                break;
            case "database":
                switch (info.sub_type) {
                    // Database sub type 1 stores types 1 to 6 directly, not enum ordinals.
                    // getKeyIconRes has its own inner switch for them, where 6 and any unlisted
                    // value fall to the down selector.
                    case 1:             //空调
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_model), R.drawable.custom_key_mode_selector, 0, 2, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_dir), R.drawable.custom_key_winddir_selector, 0, 3, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_speed), R.drawable.custom_key_windspeed2_selector, 0, 4, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_tem_up), R.drawable.custom_key_up_selector, 0, 5, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_tem_down), R.drawable.custom_key_down_selector, 0, 6, false));
                        break;
                    // Television keys store DbTvKeyType ordinals with no offset, and
                    // getTvKeyIconRes indexes straight back into DbTvKeyType.values(). Reordering
                    // that enum would change which icon a cached key shows, since
                    // refreshWidgetDevices keeps cached keyInfos with their old numbers. Of these
                    // 26 keys, only the first four (power, mute, AV/TV and volume up) reach the
                    // widget slots.
                    case 2:             //电视
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, DbTvKeyType.TV_POWER.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_mute), R.drawable.custom_key_mute_selector, 0, DbTvKeyType.TV_MUTE.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_tv_avtv), R.drawable.custom_key_tvav_selector, 0, DbTvKeyType.TV_AVTV.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, DbTvKeyType.TV_SOUNDPLUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, DbTvKeyType.TV_SOUNDMINES.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_plus), R.drawable.custom_key_chup_selector, 0, DbTvKeyType.TV_CHPLUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_minus), R.drawable.custom_key_chdown_selector, 0, DbTvKeyType.TV_CHMINUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, DbTvKeyType.TV_DONE.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, DbTvKeyType.TV_LEFT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, DbTvKeyType.TV_RIGHT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, DbTvKeyType.TV_UP.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, DbTvKeyType.TV_DOWN.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_back), R.drawable.custom_key_return_selector, 0, DbTvKeyType.TV_BACK.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_menu), R.drawable.custom_key_menu_selector, 0, DbTvKeyType.TV_MENU.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_mode), R.drawable.custom_key_set_selector, 0, DbTvKeyType.TV_ZHISHI.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_home), R.drawable.custom_key_home_selector, 0, DbTvKeyType.TV_HOME.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("1", R.drawable.custom_key_ctl1_selector, 0, DbTvKeyType.TV_1.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("2", R.drawable.custom_key_ctl2_selector, 0, DbTvKeyType.TV_2.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("3", R.drawable.custom_key_ctl3_selector, 0, DbTvKeyType.TV_3.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("4", R.drawable.custom_key_ctl4_selector, 0, DbTvKeyType.TV_4.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("5", R.drawable.custom_key_ctl5_selector, 0, DbTvKeyType.TV_5.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("6", R.drawable.custom_key_ctl6_selector, 0, DbTvKeyType.TV_6.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("7", R.drawable.custom_key_ctl7_selector, 0, DbTvKeyType.TV_7.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("8", R.drawable.custom_key_ctl8_selector, 0, DbTvKeyType.TV_8.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("9", R.drawable.custom_key_ctl9_selector, 0, DbTvKeyType.TV_9.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("0", R.drawable.custom_key_ctl0_selector, 0, DbTvKeyType.TV_0.ordinal(), false));
                        break;
                    // Set-top keys store DbStbKeyType ordinals the same way, with no offset, and
                    // resolve through getStbKeyIconRes. The standby key uses STB_WAIT, which maps
                    // to the switch selector.
                    case 3:             //机顶盒
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_stb_wait), R.drawable.custom_key_switch_selector, 0, DbStbKeyType.STB_WAIT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_mute), R.drawable.custom_key_mute_selector, 0, DbStbKeyType.STB_MUTE.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_setting), R.drawable.custom_key_set_selector, 0, DbStbKeyType.STB_SET.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, DbStbKeyType.STB_SOUNDPLUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, DbStbKeyType.STB_SOUNDMINUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_plus), R.drawable.custom_key_chup_selector, 0, DbStbKeyType.STB_CHPLUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_minus), R.drawable.custom_key_chdown_selector, 0, DbStbKeyType.STB_CHMINUS.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, DbStbKeyType.STB_OK.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, DbStbKeyType.STB_LEFT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, DbStbKeyType.STB_RIGHT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, DbStbKeyType.STB_UP.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, DbStbKeyType.STB_DOWN.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_menu), R.drawable.custom_key_menu_selector, 0, DbStbKeyType.STB_MENU.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_favourite), R.drawable.custom_key_collect_selector, 14, DbStbKeyType.STB_LOVE.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_back), R.drawable.custom_key_return_selector, 0, DbStbKeyType.STB_RETURN.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_exit), R.drawable.custom_key_exit_selector, 0, DbStbKeyType.STB_EXIT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("1", R.drawable.custom_key_ctl1_selector, 0, DbStbKeyType.STB_1.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("2", R.drawable.custom_key_ctl2_selector, 0, DbStbKeyType.STB_2.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("3", R.drawable.custom_key_ctl3_selector, 0, DbStbKeyType.STB_3.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("4", R.drawable.custom_key_ctl4_selector, 0, DbStbKeyType.STB_4.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("5", R.drawable.custom_key_ctl5_selector, 0, DbStbKeyType.STB_5.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("6", R.drawable.custom_key_ctl6_selector, 0, DbStbKeyType.STB_6.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("7", R.drawable.custom_key_ctl7_selector, 0, DbStbKeyType.STB_7.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("8", R.drawable.custom_key_ctl8_selector, 0, DbStbKeyType.STB_8.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("9", R.drawable.custom_key_ctl9_selector, 0, DbStbKeyType.STB_9.ordinal(), false));
                        keyList.add(new WidgetKeyInfo("0", R.drawable.custom_key_ctl0_selector, 0, DbStbKeyType.STB_0.ordinal(), false));
                        break;
                    // IPTV keys store DbIptvKeyType ordinals. The home key is created with the
                    // exit drawable, but it is drawn with the home selector, because
                    // getIptvKeyIconRes maps IPTV_HOME there and the icon is recomputed from the
                    // type.
                    case 7:             //IPTV
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, DbIptvKeyType.IPTV_POWER.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_setting), R.drawable.custom_key_set_selector, 0, DbIptvKeyType.IPTV_STEEING.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, DbIptvKeyType.IPTV_OK.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, DbIptvKeyType.IPTV_LEFT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, DbIptvKeyType.IPTV_RIGHT.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, DbIptvKeyType.IPTV_UP.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, DbIptvKeyType.IPTV_DOWN.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_app_home), R.drawable.custom_key_exit_selector, 0, DbIptvKeyType.IPTV_HOME.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_back), R.drawable.custom_key_return_selector, 0, DbIptvKeyType.IPTV_BACK.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_menu), R.drawable.custom_key_menu_selector, 0, DbIptvKeyType.IPTV_MENU.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, DbIptvKeyType.IPTV_VOLPLUSE.ordinal(), false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, DbIptvKeyType.IPTV_VOLMINUS.ordinal(), false));
                        break;
                    default:
                        break;
                }
                break;
            case "custom":
                switch (info.sub_type) {
                    case 0:             //自定义遥控
                        // Keys for sub type 0 come from the native handle, keyed by
                        // GlobalData.currentHome.mHomeId and the device id. That home is separate
                        // from the CHOOSE_HOME_ID preference used by the caches. thinkerKeyGetReq
                        // is issued before getKeyList is read, and getKeyList's result is iterated
                        // directly.
                        GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, info.device_id);
                        for (KeyInfo key : GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, info.device_id)) {
                            // For sub type 0, getKeyIconRes looks up keyInfo.icon rather than the
                            // stored type and passes it to getKeyTypeIconRes without subtracting
                            // one. The value handed in second here is mIcon's ordinal, so that is
                            // what picks the picture. mKeyId is stored as-is, with no offset.
                            keyList.add(new WidgetKeyInfo(key.mName, key.mIcon.ordinal(), 0, key.mKeyId, false));
                        }
                        break;
                    case 2:             //电视
                        // Every key of the other custom sub types stores its KeyType ordinal plus
                        // one, and getKeyIconRes subtracts one before indexing KeyType.values().
                        // Worked example: a constant with ordinal k is stored as k + 1,
                        // getKeyIconRes passes k, and getKeyTypeIconRes returns that constant's
                        // selector. The custom IR sub types 2 to 12 all follow this rule.
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_mute), R.drawable.custom_key_mute_selector, 0, KeyType.CTL_MUTE.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_tv_avtv), R.drawable.custom_key_tvav_selector, 0, KeyType.CTL_AVTV.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, KeyType.CTL_VOL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, KeyType.CTL_VOL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_plus), R.drawable.custom_key_chup_selector, 0, KeyType.CTL_CH_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_minus), R.drawable.custom_key_chdown_selector, 0, KeyType.CTL_CH_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, KeyType.CTL_OK.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, KeyType.CTL_LEFT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, KeyType.CTL_RIGHT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, KeyType.CTL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, KeyType.CTL_DOWN.ordinal() + 1, false));
                        // The screen key is stored as CTL_MODE, so on the widget it draws with the
                        // mode selector.
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_screen), R.drawable.custom_key_mode_selector, 0, KeyType.CTL_MODE.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_menu), R.drawable.custom_key_menu_selector, 0, KeyType.CTL_MENU.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_mode), R.drawable.custom_key_set_selector, 0, KeyType.CTL_SET.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_sleep), R.drawable.custom_key_sleep_selector, 0, KeyType.CTL_SLEEP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("1", R.drawable.custom_key_ctl1_selector, 0, KeyType.CTL_1.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("2", R.drawable.custom_key_ctl2_selector, 0, KeyType.CTL_2.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("3", R.drawable.custom_key_ctl3_selector, 0, KeyType.CTL_3.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("4", R.drawable.custom_key_ctl4_selector, 0, KeyType.CTL_4.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("5", R.drawable.custom_key_ctl5_selector, 0, KeyType.CTL_5.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("6", R.drawable.custom_key_ctl6_selector, 0, KeyType.CTL_6.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("7", R.drawable.custom_key_ctl7_selector, 0, KeyType.CTL_7.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("8", R.drawable.custom_key_ctl8_selector, 0, KeyType.CTL_8.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("9", R.drawable.custom_key_ctl9_selector, 0, KeyType.CTL_9.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("0", R.drawable.custom_key_ctl0_selector, 0, KeyType.CTL_0.ordinal() + 1, false));
                        break;
                    // Set-top keys for custom devices reuse KeyType rather than DbStbKeyType. The
                    // standby key is stored as CTL_SWITCH, so it draws with the switch selector.
                    case 3:             //机顶盒
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_stb_wait), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_mute), R.drawable.custom_key_mute_selector, 0, KeyType.CTL_MUTE.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_setting), R.drawable.custom_key_set_selector, 0, KeyType.CTL_SET.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, KeyType.CTL_VOL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, KeyType.CTL_VOL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_plus), R.drawable.custom_key_chup_selector, 0, KeyType.CTL_CH_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_minus), R.drawable.custom_key_chdown_selector, 0, KeyType.CTL_CH_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, KeyType.CTL_OK.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, KeyType.CTL_LEFT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, KeyType.CTL_RIGHT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, KeyType.CTL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, KeyType.CTL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_menu), R.drawable.custom_key_menu_selector, 0, KeyType.CTL_MENU.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_favourite), R.drawable.custom_key_collect_selector, 14, KeyType.CTL_COLLECT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_back), R.drawable.custom_key_return_selector, 0, KeyType.CTL_RETURN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_exit), R.drawable.custom_key_exit_selector, 0, KeyType.CTL_EXIT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("1", R.drawable.custom_key_ctl1_selector, 0, KeyType.CTL_1.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("2", R.drawable.custom_key_ctl2_selector, 0, KeyType.CTL_2.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("3", R.drawable.custom_key_ctl3_selector, 0, KeyType.CTL_3.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("4", R.drawable.custom_key_ctl4_selector, 0, KeyType.CTL_4.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("5", R.drawable.custom_key_ctl5_selector, 0, KeyType.CTL_5.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("6", R.drawable.custom_key_ctl6_selector, 0, KeyType.CTL_6.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("7", R.drawable.custom_key_ctl7_selector, 0, KeyType.CTL_7.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("8", R.drawable.custom_key_ctl8_selector, 0, KeyType.CTL_8.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("9", R.drawable.custom_key_ctl9_selector, 0, KeyType.CTL_9.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo("0", R.drawable.custom_key_ctl0_selector, 0, KeyType.CTL_0.ordinal() + 1, false));
                        break;
                    // The three curtain keys map back through CTL_CURTAIN_OPEN, STOP and CLOSE to
                    // the same selectors that the sylarex and slave curtains use.
                    case 4:             //窗帘
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_open), R.drawable.custom_key_curtain_open_selector, 0, KeyType.CTL_CURTAIN_OPEN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_stop), R.drawable.custom_key_curtain_stop_selector, 0, KeyType.CTL_CURTAIN_STOP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_curtain_close), R.drawable.custom_key_curtain_close_selector, 0, KeyType.CTL_CURTAIN_CLOSE.ordinal() + 1, false));
                        break;
                    case 5:             //风扇
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_speed), R.drawable.custom_key_windspeed2_selector, 0, KeyType.CTL_WIND_SPEED.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_dir), R.drawable.custom_key_winddir_selector, 0, KeyType.CTL_WIND_DIR.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_class), R.drawable.custom_key_windclass_selector, 0, KeyType.CTL_WIND_CLASS.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_timing), R.drawable.custom_key_time_selector, 0, KeyType.CTL_TIME.ordinal() + 1, false));
                        break;
                    // Thirteen keys. Only the switch, move-out, volume up and volume down keys fit
                    // the four slots.
                    case 6:             //音响
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_moveout), R.drawable.custom_key_moveout_selector, 0, KeyType.CTL_MOVE_OUT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, KeyType.CTL_VOL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, KeyType.CTL_VOL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_plus), R.drawable.custom_key_chup_selector, 0, KeyType.CTL_CH_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_ch_minus), R.drawable.custom_key_chdown_selector, 0, KeyType.CTL_CH_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, KeyType.CTL_OK.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, KeyType.CTL_LEFT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, KeyType.CTL_RIGHT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, KeyType.CTL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, KeyType.CTL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_repeat), R.drawable.custom_key_repeat_selector, 0, KeyType.CTL_REPEAT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_random), R.drawable.custom_key_random_selector, 14, KeyType.CTL_RANDOM.ordinal() + 1, false));
                        break;
                    // Two keys, so updateSwitchVisibility shows slots one and two and hides three
                    // and four.
                    case 7:             //灯
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_light_on), R.drawable.custom_key_light_on_selector, 0, KeyType.CTL_LIGHT_ON.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_light_off), R.drawable.custom_key_light_off_selector, 14, KeyType.CTL_LIGHT_OFF.ordinal() + 1, false));
                        break;
                    // Sub types 8 and 10 share one twelve-key list. As with database IPTV, the
                    // home key is created with the exit drawable but is drawn through CTL_HOME
                    // with the home selector.
                    case 8:             //IPTV
                    case 10:            //投影仪遥控
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_setting), R.drawable.custom_key_set_selector, 0, KeyType.CTL_SET.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_ok), R.drawable.custom_key_ok_selector, 0, KeyType.CTL_OK.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_left), R.drawable.custom_key_left_selector, 0, KeyType.CTL_LEFT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_right), R.drawable.custom_key_right_selector, 0, KeyType.CTL_RIGHT.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, KeyType.CTL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, KeyType.CTL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_app_home), R.drawable.custom_key_exit_selector, 0, KeyType.CTL_HOME.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_back), R.drawable.custom_key_return_selector, 0, KeyType.CTL_RETURN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_menu), R.drawable.custom_key_menu_selector, 0, KeyType.CTL_MENU.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_plus), R.drawable.custom_key_volup_selector, 0, KeyType.CTL_VOL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_vol_minus), R.drawable.custom_key_voldown_selector, 0, KeyType.CTL_VOL_DOWN.ordinal() + 1, false));
                        break;
                    // Ten keys. The heat key is stored as CTL_HOT_WIND, which getKeyTypeIconRes
                    // maps to the same heat selector as CTL_HEAT.
                    case 9:
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_speed), R.drawable.custom_key_windspeed2_selector, 0, KeyType.CTL_WIND_SPEED.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_dir), R.drawable.custom_key_winddir_selector, 0, KeyType.CTL_WIND_DIR.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_class), R.drawable.custom_key_windclass_selector, 0, KeyType.CTL_WIND_CLASS.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_o2), R.drawable.custom_key_o2_selector, 0, KeyType.CTL_O2.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_timing), R.drawable.custom_key_time_selector, 0, KeyType.CTL_TIME.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_cool_wind), R.drawable.custom_key_coolwind_selector, 0, KeyType.CTL_COOL_WIND.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_mute), R.drawable.custom_key_mute_selector, 0, KeyType.CTL_MUTE.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_light), R.drawable.custom_key_led_selector, 0, KeyType.CTL_LED.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_heat), R.drawable.custom_key_heat_selector, 0, KeyType.CTL_HOT_WIND.ordinal() + 1, false));
                        break;
                    // Thirteen keys; only the switch, auto, up and down keys reach the four widget
                    // slots.
                    case 11:        //空气净化器遥控
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ac_mode_auto), R.drawable.custom_key_auto_selector, 0, KeyType.CTL_AUTO.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_up), R.drawable.custom_key_up_selector, 0, KeyType.CTL_UP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.default_tv_down), R.drawable.custom_key_down_selector, 0, KeyType.CTL_DOWN.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_default_tv_sleep), R.drawable.custom_key_sleep_selector, 0, KeyType.CTL_SLEEP.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_timing), R.drawable.custom_key_time_selector, 0, KeyType.CTL_TIME.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_manual_wind_speed), R.drawable.custom_key_windspeed2_selector, 0, KeyType.CTL_WIND_SPEED.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_o2), R.drawable.custom_key_o2_selector, 0, KeyType.CTL_O2.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_light), R.drawable.custom_key_led_selector, 0, KeyType.CTL_LED.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_fresh), R.drawable.custom_key_fresh_selector, 0, KeyType.CTL_FRESH.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_power_save), R.drawable.custom_key_power_save_selector, 0, KeyType.CTL_POWER_SAVE.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_purity), R.drawable.custom_key_purity_selector, 0, KeyType.CTL_PURITY.ordinal() + 1, false));
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_ctl_deodorate), R.drawable.custom_key_deodorate_selector, 0, KeyType.CTL_DEODORATE.ordinal() + 1, false));
                        break;
                    // A single switch key, so only slot one becomes visible.
                    case 12:
                        keyList.add(new WidgetKeyInfo(context.getString(R.string.text_irlib_label_switch), R.drawable.custom_key_switch_selector, 0, KeyType.CTL_SWITCH.ordinal() + 1, false));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // An unmatched type returns the empty list. A device built this way has no keys, and
        // updateSwitchVisibility then leaves all four slot visibilities as they were.
        return keyList;
    }

    /**
     * 根据按键数量显示对应开关，并刷新按键图标和名称
     */
    public static void updateSwitchVisibility(Context context, WidgetDevInfo widgetInfo, RemoteViews mViews) {
        // Shows slots according to the key count, then fills them according to device type. A null
        // widgetInfo or devInfo returns before any view is touched. keyInfos must be non-null,
        // since size() is called on it. With zero keys, or more than four, all four visibilities
        // stay as the RemoteViews already had them, so a 26-key television keeps its earlier
        // visibility while its slots are still drawn.
        if (widgetInfo == null || widgetInfo.devInfo == null) return;

        CloudDevInfo devInfo = widgetInfo.devInfo;
        List<WidgetKeyInfo> keyInfos = widgetInfo.keyInfos;
        // Each count from 1 to 4 sets all four slots explicitly, so a device with fewer keys hides
        // the slots that an earlier device with more keys had shown.
        switch (keyInfos.size()) {
            case 1:
                mViews.setViewVisibility(R.id.switch1, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch2, View.GONE);
                mViews.setViewVisibility(R.id.switch3, View.GONE);
                mViews.setViewVisibility(R.id.switch4, View.GONE);
                break;
            case 2:
                mViews.setViewVisibility(R.id.switch1, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch2, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch3, View.GONE);
                mViews.setViewVisibility(R.id.switch4, View.GONE);
                break;
            case 3:
                mViews.setViewVisibility(R.id.switch1, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch2, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch3, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch4, View.GONE);
                break;
            case 4:
                mViews.setViewVisibility(R.id.switch1, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch2, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch3, View.VISIBLE);
                mViews.setViewVisibility(R.id.switch4, View.VISIBLE);
                break;
            default:
                break;
        }


        // After visibility is set, rendering branches by type. Plugs read property.sw directly,
        // slave switches read live sw1 to sw4 through the fb2 path, slave 52 goes through the io4
        // path, and everything else draws icons mapped from the stored key types. A main_type
        // outside the four cases leaves the slot images and labels unchanged.
        switch (devInfo.main_type) {
            case "sylarex":
                switch (devInfo.sub_type) {
                    case 3:         //插座
                    case 7:
                        // Plugs show sw on or off in slot one with a fixed label. property must be
                        // non-null here. Other sylarex sub types not listed leave the slot views
                        // unchanged.
                        mViews.setImageViewResource(R.id.switch1_img,
                                devInfo.property.sw == 1 ? R.drawable.homequick_socket_on_selector : R.drawable.homequick_socket_off_selector);
                        // The label is always the default switch text, so a plug's name or fbs
                        // entries never show in its slot.
                        mViews.setTextViewText(R.id.switch1_tv, context.getString(R.string.text_default_switch));
                        break;
                    case 12:        //窗帘
                    case 14:        //彩灯
                    case 16:        //灯带
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        // sylarex 12 to 20 take the generic path with isFb2 false. Their slots
                        // show the fixed icons from getKeyIconRes, not the live sw1 to sw4 state
                        // that the slave switches below get through setFb2SwitchViews.
                        updateKeyViews(context, mViews, widgetInfo, false, false);
                        break;
                }
                break;
            case "slave":
                switch (devInfo.sub_type) {
                    case 48:               //机械手分机
                        // Same single-slot plug rendering as sylarex 3 and 7, and property must
                        // likewise be non-null.
                        mViews.setImageViewResource(R.id.switch1_img,
                                devInfo.property.sw == 1 ? R.drawable.homequick_socket_on_selector : R.drawable.homequick_socket_off_selector);
                        mViews.setTextViewText(R.id.switch1_tv, context.getString(R.string.text_default_switch));
                        break;
                    // Each slave sub type listed here gets one to four keys from getDeviceKeys,
                    // with both numbers running 1 to n. setFb2SwitchViews therefore reads sw1 to
                    // swN in slot order.
                    case 17:
                    case 49:
                    case 50:
                    case 51:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                        updateKeyViews(context, mViews, widgetInfo, true, false);
                        break;
                    case 52:
                    case 97:
                    case 145:
                        // The last argument is true only when sub_type is 52, so slave 52 takes
                        // the io4 path, while 97 and 145 fall through to the generic icon path.
                        updateKeyViews(context, mViews, widgetInfo, false, ((devInfo.sub_type == 52)));
                        break;
                }
                break;
            case "custom":
            case "database":
                // Custom and database devices always take the generic path. Host online state
                // plays no part in the slot icons; only getDeviceIconRes and getOnlineState use
                // it.
                updateKeyViews(context, mViews, widgetInfo, false, false);
                break;
        }
    }

    /**
     * Writes slot images and labels from keyInfos in list order; visibility is not touched here.
     * isFb2 is tested first, so if both flags are true the fb2 path wins. widgetDevInfo and its
     * keyInfos must be non-null. On the fb2 and io4 paths, devInfo.property must also be non-null.
     */
    public static void updateKeyViews(Context context, RemoteViews mViews, WidgetDevInfo widgetDevInfo,
                                      boolean isFb2, boolean isIo4) {
        CloudDevInfo devInfo = widgetDevInfo.devInfo;
        if (isFb2) {
            // The slot comes from the key's position i, and road chooses which sw field and which
            // letter image the slot shows. The two are independent: a key at index 0 with road 3
            // shows sw3 and the c image in slot one.
            for (int i = 0; i < widgetDevInfo.keyInfos.size(); i++) {
                setFb2SwitchViews(context, mViews, devInfo, i, widgetDevInfo.keyInfos.get(i).road);
            }
        } else if (isIo4) {
            for (int i = 0; i < widgetDevInfo.keyInfos.size(); i++) {
                setIo4SwitchViews(context, mViews, devInfo, i, widgetDevInfo.keyInfos.get(i).road);
            }
        } else {
            // The generic loop counts from 1, and any position past 3 lands in the final else,
            // which always reads keyInfos.get(3). Worked example: 12 keys write slots one to three
            // once each and slot four nine times, each time with the fourth key, so only the first
            // four keys are ever shown.
            for (int i = 1; i <= widgetDevInfo.keyInfos.size(); i++) {
                if (i == 1) {
                    // The icon comes from getKeyIconRes using the device and key, not from the
                    // drawable stored when the key was created. The label is key_name as stored,
                    // which may be a cached name from an earlier refresh.
                    mViews.setImageViewResource(R.id.switch1_img, getKeyIconRes(widgetDevInfo.devInfo, widgetDevInfo.keyInfos.get(0)));
                    mViews.setTextViewText(R.id.switch1_tv, widgetDevInfo.keyInfos.get(0).key_name);
                } else if (i == 2) {
                    mViews.setImageViewResource(R.id.switch2_img, getKeyIconRes(widgetDevInfo.devInfo, widgetDevInfo.keyInfos.get(1)));
                    mViews.setTextViewText(R.id.switch2_tv, widgetDevInfo.keyInfos.get(1).key_name);
                } else if (i == 3) {
                    mViews.setImageViewResource(R.id.switch3_img, getKeyIconRes(widgetDevInfo.devInfo, widgetDevInfo.keyInfos.get(2)));
                    mViews.setTextViewText(R.id.switch3_tv, widgetDevInfo.keyInfos.get(2).key_name);
                } else {
                    mViews.setImageViewResource(R.id.switch4_img, getKeyIconRes(widgetDevInfo.devInfo, widgetDevInfo.keyInfos.get(3)));
                    mViews.setTextViewText(R.id.switch4_tv, widgetDevInfo.keyInfos.get(3).key_name);
                }
            }
        }
    }


    /**
     * Writes one slot's icon and label from the device's live state. index 0, 1 and 2 choose slots
     * one to three, and any other index chooses slot four. road 1 to 3 choose sw1 to sw3 with the
     * a to c images, and any other road chooses sw4 with the d image. Only an sw value of exactly
     * 1 shows the on selector; 0 or any other value shows off. property must be non-null.
     */
    private static void setFb2SwitchViews(Context context, RemoteViews mViews, CloudDevInfo devInfo, int index, int road) {
        if (index == 0) {
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_fb2_a_on_selector : R.drawable.homequick_fb2_a_off_selector);
                // The label is fbs.get(road - 1) only when fbs holds at least that many entries.
                // A null or shorter fbs falls back to the default switch text. The same rule holds
                // for every branch in this method and in setIo4SwitchViews.
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_fb2_b_on_selector : R.drawable.homequick_fb2_b_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_fb2_c_on_selector : R.drawable.homequick_fb2_c_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_fb2_d_on_selector : R.drawable.homequick_fb2_d_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        } else if (index == 1) {
            // Worked example: index 1 and road 2, with property.sw2 equal to 1 and fbs holding two
            // names, set slot two to homequick_fb2_b_on_selector with the second name. With fbs
            // holding one name, the label would fall back to the default text.
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_fb2_a_on_selector : R.drawable.homequick_fb2_a_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_fb2_b_on_selector : R.drawable.homequick_fb2_b_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_fb2_c_on_selector : R.drawable.homequick_fb2_c_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_fb2_d_on_selector : R.drawable.homequick_fb2_d_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        } else if (index == 2) {
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_fb2_a_on_selector : R.drawable.homequick_fb2_a_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_fb2_b_on_selector : R.drawable.homequick_fb2_b_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_fb2_c_on_selector : R.drawable.homequick_fb2_c_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_fb2_d_on_selector : R.drawable.homequick_fb2_d_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        } else {
            // The final branch catches index 3 and every larger index, which updateKeyViews passes
            // for a fifth or later key. Such keys overwrite slot four in turn, so the last key in
            // the list is the one that stays.
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_fb2_a_on_selector : R.drawable.homequick_fb2_a_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_fb2_b_on_selector : R.drawable.homequick_fb2_b_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_fb2_c_on_selector : R.drawable.homequick_fb2_c_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_fb2_d_on_selector : R.drawable.homequick_fb2_d_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        }
    }

    /**
     * Same slot and road selection as setFb2SwitchViews, with the io1 to io4 on and off selectors
     * in place of the fb2 letter images. updateSwitchVisibility routes only slave 52 here. The
     * same fbs size fallback for labels applies, and property must be non-null.
     */
    private static void setIo4SwitchViews(Context context, RemoteViews mViews, CloudDevInfo devInfo, int index, int road) {
        if (index == 0) {
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_io1_on_selector : R.drawable.homequick_io1_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_io2_on_selector : R.drawable.homequick_io2_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_io3_on_selector : R.drawable.homequick_io3_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch1_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_io4_on_selector : R.drawable.homequick_io4_off_selector);
                mViews.setTextViewText(R.id.switch1_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        } else if (index == 1) {
            // Worked example: index 1 and road 4, with property.sw4 equal to 0, show
            // homequick_io4_off_selector in slot two. The label is the fourth fbs name if fbs has
            // at least four entries, and the default text otherwise.
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_io1_on_selector : R.drawable.homequick_io1_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_io2_on_selector : R.drawable.homequick_io2_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_io3_on_selector : R.drawable.homequick_io3_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch2_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_io4_on_selector : R.drawable.homequick_io4_off_selector);
                mViews.setTextViewText(R.id.switch2_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        } else if (index == 2) {
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_io1_on_selector : R.drawable.homequick_io1_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_io2_on_selector : R.drawable.homequick_io2_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_io3_on_selector : R.drawable.homequick_io3_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch3_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_io4_on_selector : R.drawable.homequick_io4_off_selector);
                mViews.setTextViewText(R.id.switch3_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        } else {
            // index 3 and above all write slot four. A fifth key would replace the fourth key's
            // image and label here.
            if (road == 1) {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw1 == 1 ?
                        R.drawable.homequick_io1_on_selector : R.drawable.homequick_io1_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.isEmpty() ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(0).name);
            } else if (road == 2) {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw2 == 1 ?
                        R.drawable.homequick_io2_on_selector : R.drawable.homequick_io2_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.size() < 2 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(1).name);
            } else if (road == 3) {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw3 == 1 ?
                        R.drawable.homequick_io3_on_selector : R.drawable.homequick_io3_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.size() < 3 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(2).name);
            } else {
                mViews.setImageViewResource(R.id.switch4_img, devInfo.property.sw4 == 1 ?
                        R.drawable.homequick_io4_on_selector : R.drawable.homequick_io4_off_selector);
                mViews.setTextViewText(R.id.switch4_tv, devInfo.fbs == null || devInfo.fbs.size() < 4 ?
                        context.getString(R.string.text_default_switch) : devInfo.fbs.get(3).name);
            }
        }
    }

    /**
     * 获取指定设备按键的图标
     * 如果设备是随意控制或室内机，按钮图标需要转化
     */
    public static int getKeyIconRes(CloudDevInfo devInfo, WidgetKeyInfo keyInfo) {
        // Maps a key to the drawable the widget shows, using the device's main and sub type plus
        // the key's stored type. keyInfo.icon is read only for custom sub type 0. Unknown sylarex,
        // slave and database sub types return the switch selector, as does an unknown main_type.
        // devInfo.main_type must be non-null for the string switch.
        int iconRes = keyInfo.keyType;
        switch (devInfo.main_type) {
            case "sylarex":
                switch (devInfo.sub_type) {
                    case 3:         //插座
                    case 7:
                        // Plugs ignore the key's type and always show ui_icon_switch_normal, so
                        // the type 0 stored for them never needs a mapping.
                        return R.drawable.ui_icon_switch_normal;
                    case 12:        //窗帘
                        // Worked example: type 2 returns the stop selector, while 0, 3 and any
                        // other value return the close selector.
                        return iconRes == 1 ? R.drawable.custom_key_curtain_open_selector : (iconRes == 2 ?
                                R.drawable.custom_key_curtain_stop_selector : R.drawable.custom_key_curtain_close_selector);
                    case 14:        //彩灯
                    case 16:        //灯带
                        // The stored mode is compared with BulbModeType.SWITCH.getMode() at call
                        // time, so this test follows whatever value that enum reports. Any other
                        // mode, known or not, gets the collect selector.
                        return iconRes == BulbModeType.SWITCH.getMode() ? R.drawable.custom_key_switch_selector : R.drawable.custom_key_collect_selector;
                    case 17:
                        return R.drawable.homequick_fb2_a_off;
                    case 18:
                        return iconRes == 1 ? R.drawable.homequick_fb2_a_off : R.drawable.homequick_fb2_b_off;
                    case 19:
                        return iconRes == 1 ? R.drawable.homequick_fb2_a_off : (iconRes == 2 ?
                                R.drawable.homequick_fb2_b_off : R.drawable.homequick_fb2_c_off);
                    // Type 3 returns the c image, and 4 or any value above 3 returns the d image.
                    // These are fixed off images: the sylarex path does not read sw1 to sw4.
                    case 20:
                        return iconRes == 1 ? R.drawable.homequick_fb2_a_off : (iconRes == 2 ?
                                R.drawable.homequick_fb2_b_off : (iconRes == 3 ?
                                R.drawable.homequick_fb2_c_off : R.drawable.homequick_fb2_d_off));
                    default:
                        return R.drawable.custom_key_switch_selector;
                }
            case "slave":
                switch (devInfo.sub_type) {
                    case 48:               //机械手分机
                        return R.drawable.ui_icon_switch_normal;
                    case 17:
                    case 49:
                    case 55:
                    case 65:
                        // Single-way slave switches always show the a off image, whatever their
                        // stored type.
                        return R.drawable.homequick_fb2_a_off;
                    case 50:
                    case 56:
                    case 66:
                        return iconRes == 1 ? R.drawable.homequick_fb2_a_off : R.drawable.homequick_fb2_b_off;
                    case 51:
                    case 57:
                    case 67:
                        return iconRes == 1 ? R.drawable.homequick_fb2_a_off : (iconRes == 2 ?
                                R.drawable.homequick_fb2_b_off : R.drawable.homequick_fb2_c_off);
                    // Types 1 to 3 pick the io1 to io3 normal images; 4 and any other value pick
                    // io4.
                    case 52:    //4路IO模块
                        if (iconRes == 1)
                            return R.drawable.homequick_io1_normal;
                        else if (iconRes == 2)
                            return R.drawable.homequick_io2_normal;
                        else if (iconRes == 3)
                            return R.drawable.homequick_io3_normal;
                        else
                            return R.drawable.homequick_io4_normal;
                    case 58:
                    case 68:
                        return iconRes == 1 ? R.drawable.homequick_fb2_a_off : (iconRes == 2 ?
                                R.drawable.homequick_fb2_b_off : (iconRes == 3 ?
                                R.drawable.homequick_fb2_c_off : R.drawable.homequick_fb2_d_off));
                    case 97:
                        return iconRes == 1 ? R.drawable.custom_key_curtain_open_selector : (iconRes == 2 ?
                                R.drawable.custom_key_curtain_stop_selector : R.drawable.custom_key_curtain_close_selector);
                    case 145:
                        // Nested tests map 1 to 4 to switch, mode, winddir and up, and every other
                        // value, including 0, to down.
                        return (iconRes == 1) ? R.drawable.custom_key_switch_selector : ((iconRes == 2) ?
                                R.drawable.custom_key_mode_selector : ((iconRes == 3) ?
                                R.drawable.custom_key_winddir_selector : ((iconRes == 4) ?
                                R.drawable.custom_key_up_selector : R.drawable.custom_key_down_selector)));
                    default:
                        return R.drawable.custom_key_switch_selector;
                }
            case "database":
                switch (devInfo.sub_type) {
                    case 1:         //空调
                        // Database sub type 1 matches the raw numbers 1 to 6 stored by
                        // getDeviceKeys; 6 and any unlisted value reach the down selector.
                        switch (iconRes) {
                            case 1:
                                return R.drawable.custom_key_switch_selector;
                            case 2:
                                return R.drawable.custom_key_mode_selector;
                            case 3:
                                return R.drawable.custom_key_winddir_selector;
                            case 4:
                                return R.drawable.custom_key_windspeed2_selector;
                            case 5:
                                return R.drawable.custom_key_up_selector;
                            default:
                                return R.drawable.custom_key_down_selector;
                        }
                    case 2:         //电视
                        // Television, set-top and IPTV types are raw enum ordinals and are passed
                        // on without an offset, unlike the custom branch below.
                        return getTvKeyIconRes(iconRes);
                    case 3:         //机顶盒
                        return getStbKeyIconRes(iconRes);
                    case 7:         //IPTV
                        return getIptvKeyIconRes(iconRes);
                    default:
                        return R.drawable.custom_key_switch_selector;
                }
            case "custom":
                // Custom non-zero sub types undo the plus-one offset added in getDeviceKeys before
                // looking up the KeyType. Sub type 0 passes keyInfo.icon unchanged. A stored type
                // must therefore be at least 1 for non-zero sub types, since getKeyTypeIconRes
                // checks only the upper bound.
                return devInfo.sub_type != 0 ? getKeyTypeIconRes(iconRes - 1) : getKeyTypeIconRes(keyInfo.icon);
            default:
                break;
        }

        // Reached only for a main_type other than the four handled, because every inner switch
        // above returns on all of its paths.
        return R.drawable.custom_key_switch_selector;
    }

    /**
     * 设备自定义按键类型
     */
    private static int getKeyTypeIconRes(int keyInfo) {
        // The upper-bound check turns any number at or past KeyType.values().length into the
        // switch selector. A negative number is not checked and would fail at the array index. Any
        // constant without a case below also returns the switch selector.
        if (keyInfo >= KeyType.values().length) {
            return R.drawable.custom_key_switch_selector;
        }
        // Each case matches an enum constant, not a number, so constants added at the end of
        // KeyType leave these mappings valid. Inserting a constant in the middle would shift what
        // stored numbers in cached key lists mean.
        switch (KeyType.values()[keyInfo]) {
            case CTL_SWITCH:
                return R.drawable.custom_key_switch_selector;
            case CTL_MUTE:
                return R.drawable.custom_key_mute_selector;
            case CTL_AVTV:
                return R.drawable.custom_key_avtv_selector;
            case CTL_VOL_UP:
                return R.drawable.custom_key_volup_selector;
            case CTL_VOL_DOWN:
                return R.drawable.custom_key_voldown_selector;
            case CTL_CH_UP:
                return R.drawable.custom_key_chup_selector;
            case CTL_CH_DOWN:
                return R.drawable.custom_key_chdown_selector;
            case CTL_EXIT:
                return R.drawable.custom_key_exit_selector;
            case CTL_FORWARD:
                return R.drawable.custom_key_forward_selector;
            case CTL_BACKWARD:
                return R.drawable.custom_key_backward_selector;
            case CTL_PRE:
                return R.drawable.custom_key_pre_selector;
            case CTL_NEXT:
                return R.drawable.custom_key_next_selector;
            case CTL_PLAY_STOP:
                return R.drawable.custom_key_play_selector;
            case CTL_REPEAT:
                return R.drawable.custom_key_repeat_selector;
            case CTL_RANDOM:
                return R.drawable.custom_key_random_selector;
            case CTL_MOVE_OUT:
                return R.drawable.custom_key_moveout_selector;
            case CTL_MENU:
                return R.drawable.custom_key_menu_selector;
            case CTL_COLLECT:
                return R.drawable.custom_key_collect_selector;
            case CTL_RETURN:
                return R.drawable.custom_key_return_selector;
            case CTL_SET:
                return R.drawable.custom_key_set_selector;
            case CTL_DEL:
                return R.drawable.custom_key_del_selector;
            case CTL_ROUND_BTN:
                return R.drawable.custom_key_roundbin_selector;
            case CTL_AUTO:
                return R.drawable.custom_key_auto_selector;
            case CTL_O2:
                return R.drawable.custom_key_o2_selector;
            case CTL_WIND_SPEED:
                return R.drawable.custom_key_windspeed2_selector;
            case CTL_WIND_DIR:
                return R.drawable.custom_key_winddir_selector;
            case CTL_WIND_CLASS:
                return R.drawable.custom_key_windclass_selector;
            case CTL_TIME:
                return R.drawable.custom_key_time_selector;
            case CTL_COOL_WIND:
                return R.drawable.custom_key_coolwind_selector;
            case CTL_DRY:
                return R.drawable.custom_key_dry_selector;
            case CTL_HEAT:
                return R.drawable.custom_key_heat_selector;
            case CTL_COOL:
                return R.drawable.custom_key_cool_selector;
            // CTL_WIND shares the windclass selector with CTL_WIND_CLASS. Further down,
            // CTL_HOT_WIND shares the heat selector with CTL_HEAT.
            case CTL_WIND:
                return R.drawable.custom_key_windclass_selector;
            case CTL_MODE:
                return R.drawable.custom_key_mode_selector;
            case CTL_SLEEP:
                return R.drawable.custom_key_sleep_selector;
            // CTL_CHANGE_BG draws the generic custom selector, the only case that uses it.
            case CTL_CHANGE_BG:
                return R.drawable.custom_key_custom_selector;
            case CTL_OUTLET:
                return R.drawable.custom_key_socket_selector;
            case CTL_PLUG:
                return R.drawable.custom_key_plug_selector;
            case CTL_LIGHT:
                return R.drawable.custom_key_light_selector;
            case CTL_CURTAIN_OPEN:
                return R.drawable.custom_key_curtain_open_selector;
            case CTL_CURTAIN_STOP:
                return R.drawable.custom_key_curtain_stop_selector;
            case CTL_CURTAIN_CLOSE:
                return R.drawable.custom_key_curtain_close_selector;
            case CTL_OK:
                return R.drawable.custom_key_ok_selector;
            case CTL_LEFT:
                return R.drawable.custom_key_left_selector;
            case CTL_RIGHT:
                return R.drawable.custom_key_right_selector;
            case CTL_UP:
                return R.drawable.custom_key_up_selector;
            case CTL_DOWN:
                return R.drawable.custom_key_down_selector;
            case CTL_LIGHT_ON:
                return R.drawable.custom_key_light_on_selector;
            case CTL_LIGHT_OFF:
                return R.drawable.custom_key_light_off_selector;
            case CTL_1:
                return R.drawable.custom_key_ctl1_selector;
            case CTL_2:
                return R.drawable.custom_key_ctl2_selector;
            case CTL_3:
                return R.drawable.custom_key_ctl3_selector;
            case CTL_4:
                return R.drawable.custom_key_ctl4_selector;
            case CTL_5:
                return R.drawable.custom_key_ctl5_selector;
            case CTL_6:
                return R.drawable.custom_key_ctl6_selector;
            case CTL_7:
                return R.drawable.custom_key_ctl7_selector;
            case CTL_8:
                return R.drawable.custom_key_ctl8_selector;
            case CTL_9:
                return R.drawable.custom_key_ctl9_selector;
            case CTL_0:
                return R.drawable.custom_key_ctl0_selector;
            case CTL_FRESH:
                return R.drawable.custom_key_fresh_selector;
            case CTL_POWER_SAVE:
                return R.drawable.custom_key_power_save_selector;
            case CTL_DEODORATE:
                return R.drawable.custom_key_deodorate_selector;
            case CTL_LED:
                return R.drawable.custom_key_led_selector;
            case CTL_HOT_WIND:
                return R.drawable.custom_key_heat_selector;
            case CTL_HOME:
                return R.drawable.custom_key_home_selector;
            case CTL_PURITY:
                return R.drawable.custom_key_purity_selector;
            default:
                return R.drawable.custom_key_switch_selector;
        }
    }

    /**
     * 电视自定义按键类型
     */
    private static int getTvKeyIconRes(int keyInfo) {
        // Indexes DbTvKeyType.values() with no bounds check, so the argument must be a valid
        // ordinal; a negative or too-large number throws ArrayIndexOutOfBoundsException. Any
        // constant without a case returns the switch selector, which TV_POWER also gets
        // explicitly.
        switch (DbTvKeyType.values()[keyInfo]) {
            case TV_POWER:
                return R.drawable.custom_key_switch_selector;
            case TV_MUTE:
                return R.drawable.custom_key_mute_selector;
            case TV_AVTV:
                return R.drawable.custom_key_tvav_selector;
            case TV_SOUNDPLUS:
                return R.drawable.custom_key_volup_selector;
            case TV_SOUNDMINES:
                return R.drawable.custom_key_voldown_selector;
            case TV_CHPLUS:
                return R.drawable.custom_key_chup_selector;
            case TV_CHMINUS:
                return R.drawable.custom_key_chdown_selector;
            case TV_DONE:
                return R.drawable.custom_key_ok_selector;
            case TV_LEFT:
                return R.drawable.custom_key_left_selector;
            case TV_RIGHT:
                return R.drawable.custom_key_right_selector;
            case TV_UP:
                return R.drawable.custom_key_up_selector;
            case TV_DOWN:
                return R.drawable.custom_key_down_selector;
            case TV_MENU:
                return R.drawable.custom_key_menu_selector;
            // TV_PINGXIAN maps to the mode selector and TV_ZHISHI below to the set selector. This
            // matches the set drawable passed for the ZHISHI key in getDeviceKeys.
            case TV_PINGXIAN:
                return R.drawable.custom_key_mode_selector;
            case TV_ZHISHI:
                return R.drawable.custom_key_set_selector;
            case TV_SLEEP:
                return R.drawable.custom_key_sleep_selector;
            case TV_1:
                return R.drawable.custom_key_ctl1_selector;
            case TV_2:
                return R.drawable.custom_key_ctl2_selector;
            case TV_3:
                return R.drawable.custom_key_ctl3_selector;
            case TV_4:
                return R.drawable.custom_key_ctl4_selector;
            case TV_5:
                return R.drawable.custom_key_ctl5_selector;
            case TV_6:
                return R.drawable.custom_key_ctl6_selector;
            case TV_7:
                return R.drawable.custom_key_ctl7_selector;
            case TV_8:
                return R.drawable.custom_key_ctl8_selector;
            case TV_9:
                return R.drawable.custom_key_ctl9_selector;
            case TV_0:
                return R.drawable.custom_key_ctl0_selector;
            default:
                return R.drawable.custom_key_switch_selector;
        }
    }

    /**
     * 机顶盒自定义按键类型
     */
    private static int getStbKeyIconRes(int keyInfo) {
        // Same unchecked indexing as getTvKeyIconRes, over DbStbKeyType. STB_WAIT and the default
        // case both give the switch selector.
        switch (DbStbKeyType.values()[keyInfo]) {
            case STB_MUTE:
                return R.drawable.custom_key_mute_selector;
            case STB_SET:
                return R.drawable.custom_key_set_selector;
            case STB_SOUNDPLUS:
                return R.drawable.custom_key_volup_selector;
            case STB_SOUNDMINUS:
                return R.drawable.custom_key_voldown_selector;
            case STB_CHPLUS:
                return R.drawable.custom_key_chup_selector;
            case STB_CHMINUS:
                return R.drawable.custom_key_chdown_selector;
            case STB_OK:
                return R.drawable.custom_key_ok_selector;
            case STB_RIGHT:
                return R.drawable.custom_key_right_selector;
            case STB_UP:
                return R.drawable.custom_key_up_selector;
            case STB_DOWN:
                return R.drawable.custom_key_down_selector;
            case STB_LEFT:
                return R.drawable.custom_key_left_selector;
            case STB_MENU:
                return R.drawable.custom_key_menu_selector;
            case STB_LOVE:
                return R.drawable.custom_key_collect_selector;
            case STB_RETURN:
                return R.drawable.custom_key_return_selector;
            case STB_EXIT:
                return R.drawable.custom_key_exit_selector;
            case STB_WAIT:
                return R.drawable.custom_key_switch_selector;
            case STB_1:
                return R.drawable.custom_key_ctl1_selector;
            case STB_2:
                return R.drawable.custom_key_ctl2_selector;
            case STB_3:
                return R.drawable.custom_key_ctl3_selector;
            case STB_4:
                return R.drawable.custom_key_ctl4_selector;
            case STB_5:
                return R.drawable.custom_key_ctl5_selector;
            case STB_6:
                return R.drawable.custom_key_ctl6_selector;
            case STB_7:
                return R.drawable.custom_key_ctl7_selector;
            case STB_8:
                return R.drawable.custom_key_ctl8_selector;
            case STB_9:
                return R.drawable.custom_key_ctl9_selector;
            case STB_0:
                return R.drawable.custom_key_ctl0_selector;
            default:
                return R.drawable.custom_key_switch_selector;
        }
    }

    /**
     * IPTV自定义按键类型
     */
    private static int getIptvKeyIconRes(int keyInfo) {
        // Starts from the switch selector and overwrites it only for listed constants. IPTV_POWER
        // and any other constant without a case therefore keep the switch selector. The argument
        // must be a valid DbIptvKeyType ordinal, since values() is indexed unchecked.
        int iconRes = R.drawable.custom_key_switch_selector;
        switch (DbIptvKeyType.values()[keyInfo]) {
            case IPTV_STEEING:
                iconRes = R.drawable.custom_key_set_selector;
                break;
            case IPTV_OK:
                iconRes = R.drawable.custom_key_ok_selector;
                break;
            case IPTV_LEFT:
                iconRes = R.drawable.custom_key_left_selector;
                break;
            case IPTV_RIGHT:
                iconRes = R.drawable.custom_key_right_selector;
                break;
            case IPTV_UP:
                iconRes = R.drawable.custom_key_up_selector;
                break;
            case IPTV_DOWN:
                iconRes = R.drawable.custom_key_down_selector;
                break;
            case IPTV_HOME:
                iconRes = R.drawable.custom_key_home_selector;
                break;
            case IPTV_BACK:
                iconRes = R.drawable.custom_key_return_selector;
                break;
            case IPTV_MENU:
                iconRes = R.drawable.custom_key_menu_selector;
                break;
            case IPTV_VOLPLUSE:
                iconRes = R.drawable.custom_key_volup_selector;
                break;
            case IPTV_VOLMINUS:
                iconRes = R.drawable.custom_key_voldown_selector;
                break;
            default:
                break;
        }
        return iconRes;
    }

    /**
     * Returns 1 for online and 0 otherwise. sylarex and slave devices read their own
     * property.status. Database and custom devices count as online only when their host in the
     * cached host list does, through isSubDevOnline. Any other main_type returns 0. main_type must
     * be non-null, because the string switch would throw on null.
     */
    public static int getOnlineState(Context context, CloudDevInfo devInfo) {
        switch (devInfo.main_type) {
            case "sylarex":
            case "slave":
                // sylarex and slave devices carry their own status. A null property, or any
                // status other than 1, counts as offline.
                return devInfo.property != null && devInfo.property.status == 1 ? 1 : 0;
            case "database":
            case "custom":
                // If the host is offline, the case falls out of the switch to the final return 0,
                // so no break or else is needed.
                if (isSubDevOnline(context, devInfo)) {
                    return 1;
                }
        }
        return 0;
    }

    /**
     * Finds the cached host whose md5 equals this device's md5 and reports whether that host's
     * status is 1. A database or custom device is tied to its host only by this shared md5. The
     * first match decides, because break ends the loop even when that host is offline.
     * TextUtils.equals counts two nulls as equal, so a null md5 matches the first host that also
     * lacks one. No cache, or no match, means offline.
     */
    public static boolean isSubDevOnline(Context context, CloudDevInfo info) {
        // The host JSON is parsed again on every call, so getDeviceIconRes pays one parse per
        // database or custom device, unless the store-version check short-circuits it first.
        List<CloudDevInfo> tempList = getCachedHostDevices(context);
        boolean isOnline = false;
        for (CloudDevInfo devInfo : tempList) {
            if (TextUtils.equals(devInfo.md5, info.md5)) {
                if (devInfo.property != null && devInfo.property.status == 1) {
                    isOnline = true;
                }
                break;
            }
        }

        // Every check is logged at error level with the device name and its status; the log does
        // not affect the result.
        Log.e("WidgetUtil", "getSubDevStatus: " + info.name + (isOnline ? "在线" : "离线"));
        return isOnline;
    }

    /**
     * Parses the global host list written by saveHostDevices. An empty or missing entry gives a
     * new empty list, so isSubDevOnline can loop without a null check.
     */
    private static List<CloudDevInfo> getCachedHostDevices(Context context) {
        String hostJson = SharePrefUtil.getString(context, "WIDGET_HOST_LIST", "");
        if (!TextUtils.isEmpty(hostJson)) {
            // The TypeToken keeps CloudDevInfo as the element type, so md5 and property come back
            // as typed fields that isSubDevOnline can read.
            return new Gson().fromJson(hostJson, new TypeToken<List<CloudDevInfo>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * 指定场景的图标
     */
    public static int getSceneIconRes(CloudSceneInfo sceneInfo) {
        // Picks a scene picture by using sceneInfo.icon directly as an index into a 29-entry
        // table. Valid values are 0 to 28; anything else throws ArrayIndexOutOfBoundsException.
        // Worked example: icon 3 returns scene_sleep. Entry order is what stored icon numbers
        // mean, so new pictures can only be appended without changing existing scenes. The array
        // is rebuilt on each call.
        int[] iconArr = new int[]{R.drawable.scene_gohome,
                R.drawable.scene_leavehome,
                R.drawable.scene_getup,
                R.drawable.scene_sleep,
                R.drawable.scene_eat,
                R.drawable.scene_work,
                R.drawable.scene_sports,
                R.drawable.scene_film,
                R.drawable.scene_music,
                R.drawable.scene_visitor,
                R.drawable.scene_reading,
                R.drawable.scene_shading,
                R.drawable.scene_relax,
                R.drawable.scene_recreation,
                R.drawable.scene_meeting,
                R.drawable.scene_purift,
                R.drawable.scene_arefaction,
                R.drawable.scene_humidification,
                R.drawable.scene_cool,
                R.drawable.scene_heat,
                R.drawable.scene_wind,
                R.drawable.scene_clean,
                R.drawable.scene_lightoff,
                R.drawable.scene_lighton,
                R.drawable.scene_kaimenkaideng_nor,
                R.drawable.scene_renlaikaideng_nor,
                R.drawable.scene_renzouguandeng_nor,
                R.drawable.scene_kaimenkaikongtiao_nor,
                R.drawable.scene_zidingyi_nor};


        // No range check is made before indexing; a cached scene whose icon is outside 0 to 28
        // fails here rather than falling back to a default.
        return iconArr[sceneInfo.icon];
    }


    /**
     * Unlike getCachedWidgetDevices, the home id is a parameter here, not read from
     * CHOOSE_HOME_ID, so the caller chooses which home's WIDGET_SCENE_LIST entry is read. An empty
     * or missing entry returns the empty list created below.
     */
    public static List<CloudSceneInfo> getCachedScenes(Context context, String homeId) {
        List<CloudSceneInfo> sceneList = new ArrayList<>();
        String cache = SharePrefUtil.getString(context, "WIDGET_SCENE_LIST" + homeId, "");
        if (!TextUtils.isEmpty(cache)) {
            sceneList = new Gson().fromJson(cache, new TypeToken<List<CloudSceneInfo>>() {
            }.getType());
        }

        return sceneList;
    }


    /**
     * Chooses the device picture from main_type, sub_type and live state. When
     * OemUtils.getCompanyType() equals SYLAREX_STORE_VERSION, each handled case returns its normal
     * or default picture without looking at state. Otherwise sylarex and slave devices read
     * property, while database and custom devices ask isSubDevOnline. Unmatched types keep
     * add_icon. main_type must be non-null.
     */
    public static int getDeviceIconRes(Context context, CloudDevInfo devInfo) {
        int deviceRes = R.drawable.add_icon;
        int subType = devInfo.sub_type;
        switch (devInfo.main_type) {
            case "sylarex":
                switch (subType) {
                    case 3:     //插座
                    case 7:
                        // When OemUtils.getCompanyType() equals SYLAREX_STORE_VERSION, the normal icon is
                        // shown whatever the device state, and the short-circuit skips property
                        // entirely. Otherwise property is read without a null check for sylarex
                        // sub types 3, 7, 12, 14 and 16, so it must be present for them.
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || devInfo.property.status == 1) {
                            deviceRes = R.drawable.homepage_chazuo_normal;
                        } else {
                            deviceRes = R.drawable.homepage_chazuo_offline;
                        }
                        break;
                    case 12:    //窗帘
                        // Under the store version, sylarex 12 always shows the fully-positioned
                        // wifi curtain image. Online, the picture follows the curtain position
                        // through getWifiCurtainIconRes; offline, it shows curtain2_offline.
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_wifi_curtain10_normal;
                        } else if (devInfo.property.status == 1) {
                            deviceRes = getWifiCurtainIconRes(devInfo);
                        } else {
                            deviceRes = R.drawable.homepage_curtain2_offline;
                        }
                        break;
                    case 14:    //彩灯
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || devInfo.property.status == 1) {
                            deviceRes = R.drawable.icon_color_bulb_normal;
                        } else {
                            deviceRes = R.drawable.icon_color_bulb_offline;
                        }
                        break;
                    case 16:    //灯带
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || devInfo.property.status == 1) {
                            deviceRes = R.drawable.light_strip_online;
                        } else {
                            deviceRes = R.drawable.light_strip_offline;
                        }
                        break;
                    case 17:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_wifi_fb2_a_normal;
                        } else {
                            // Unlike the cases above, sylarex 17 to 20 treat a null property as
                            // offline. In the online state, sw1 of 0 shows the off icon, and any
                            // other value shows the on icon.
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                if (devInfo.property.sw1 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_a_off_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_wifi_fb2_a_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_a_off_offline;
                            }
                        }
                        break;
                    case 18:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.icon_fb_ab_switch_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                // Worked example: sw1 of 1 and sw2 of 0 fail the three explicit
                                // tests and land on the ab_a_on_icon image. Any value other than 0
                                // or 1 in either field lands there too.
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_ab_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_ab_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_ab_b_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_wifi_fb2_ab_a_on_icon_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_ab_off_offline;
                            }
                        }
                        break;
                    case 19:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.icon_fb_abc_switch_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                // Seven of the eight on-off patterns are tested. The remaining
                                // one, sw1 and sw2 on with sw3 off, reaches the final else and the
                                // abc_ab image, as does any value other than 0 or 1.
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_bc_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_c_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_b_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_a_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_ac_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_wifi_fb2_abc_ab_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_abc_off_offline;
                            }
                        }
                        break;
                    case 20:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_io_1234_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                // Fifteen of the sixteen on-off patterns are tested in turn. All
                                // four on, or any value other than 0 or 1, reaches the final
                                // io_1234_normal. Worked example: sw1 1, sw2 0, sw3 1 and sw4 1
                                // match the io_134 test. Offline uses the fb2_abcd off image
                                // rather than an io image.
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_1234_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_1_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_2_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_3_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_4_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_12_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_13_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_14_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_23_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_24_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_34_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_123_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_124_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_134_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_234_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_wifi_io_1234_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_abcd_off_offline;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "slave":
                switch (subType) {
                    case 48:           //机械手分机
                        // Unlike the sylarex plug case, slave devices check property for null and
                        // treat a missing property as offline.
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || (devInfo.property != null && devInfo.property.status == 1)) {
                            deviceRes = R.drawable.icon_manipulator_normal;
                        } else {
                            deviceRes = R.drawable.icon_manipulator_offline;
                        }
                        break;
                    case 17:
                    case 49:
                    case 65:
                        // Online, sw1 of 0 selects the off picture and any other value the on
                        // picture. This is the same test as sylarex 17, with the images that lack
                        // the wifi prefix.
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.icon_fb_a_switch_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                deviceRes = devInfo.property.sw1 == 0 ? R.drawable.homepage_fb2_a_off_normal : R.drawable.homepage_fb2_a_normal;
                            } else {
                                deviceRes = R.drawable.homepage_fb2_a_off_offline;
                            }
                        }
                        break;
                    case 50:
                    case 66:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.icon_fb_ab_switch_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                // Same two-way mapping as sylarex 18 with the non-Wi-Fi image
                                // set. The final else is sw1 on and sw2 off, or any other value.
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0) {
                                    deviceRes = R.drawable.homepage_fb2_ab_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_ab_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_ab_b_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_fb2_ab_a_on_icon_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_ab_off_offline;
                            }
                        }
                        break;
                    case 51:
                    case 67:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.icon_fb_abc_switch_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                // Same three-way mapping as sylarex 19 with the non-Wi-Fi images.
                                // The final else is A and B on with C off, or any other value.
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_fb2_abc_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_abc_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_abc_bc_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_abc_c_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_fb2_abc_b_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_fb2_abc_a_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_abc_ac_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_fb2_abc_ab_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_abc_off_offline;
                            }
                        }
                        break;
                    case 52:        //四路IO模块
                    case 68:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_io_1234_normal;
                        } else {
                            // Same sixteen-pattern table as sylarex 20, using the images without
                            // the wifi prefix. Offline, it shows io_1234_off_offline.
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_1234_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_1_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_2_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_3_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_4_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_12_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_13_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_14_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_23_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_24_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_34_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_io_123_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_124_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_134_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_io_234_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_io_1234_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_io_1234_off_offline;
                            }
                        }
                        break;
                    case 55:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_fb1_scene_switch_a_normal;
                        } else {
                            // Scene switches 55, 56 and 57 use their own scene_switch images, with
                            // the same on-off tests as the one-, two- and three-way switches
                            // above.
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                deviceRes = devInfo.property.sw1 == 0 ? R.drawable.homepage_fb1_scene_switch_a_off_normal : R.drawable.homepage_fb1_scene_switch_a_normal;
                            } else {
                                deviceRes = R.drawable.icon_fb1_with_secne_offline;
                            }
                        }
                        break;
                    case 56:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_fb2_scene_switch_ab_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0) {
                                    deviceRes = R.drawable.homepage_fb2_scene_switch_ab_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_scene_switch_ab_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1) {
                                    deviceRes = R.drawable.homepage_fb2_scene_switch_b_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_fb2_scene_switch_a_on_icon_normal;
                                }
                            } else {
                                deviceRes = R.drawable.icon_fb2_with_secne_offline;
                            }
                        }
                        break;
                    case 57:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_fb3_scene_switch_abc_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_abc_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_abc_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_bc_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_c_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_b_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_a_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1) {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_ac_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_fb3_scene_switch_ab_normal;
                                }
                            } else {
                                deviceRes = R.drawable.icon_fb3_with_secne_offline;
                            }
                        }
                        break;
                    case 58:
                        // Under the store version, slave 58 shows the three-way scene image.
                        // Online states use the wifi_io table shared with sylarex 20, and offline
                        // uses the fb2_abcd off image.
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_fb3_scene_switch_abc_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_1234_off_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_1_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_2_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_3_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_4_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_12_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_13_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_14_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_23_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_24_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_34_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 0) {
                                    deviceRes = R.drawable.homepage_wifi_io_123_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 0 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_124_normal;
                                } else if (devInfo.property.sw1 == 1 && devInfo.property.sw2 == 0 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_134_normal;
                                } else if (devInfo.property.sw1 == 0 && devInfo.property.sw2 == 1 && devInfo.property.sw3 == 1 && devInfo.property.sw4 == 1) {
                                    deviceRes = R.drawable.homepage_wifi_io_234_normal;
                                } else {
                                    deviceRes = R.drawable.homepage_wifi_io_1234_normal;
                                }
                            } else {
                                deviceRes = R.drawable.homepage_fb2_abcd_off_offline;
                            }
                        }
                        break;
                    case 97:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                            deviceRes = R.drawable.homepage_wifi_curtain10_normal;
                        } else {
                            if (devInfo.property != null && devInfo.property.status == 1) {
                                // Slave curtains use the non-Wi-Fi position image set. Sylarex 12
                                // uses getWifiCurtainIconRes.
                                deviceRes = getCurtainIconRes(devInfo);
                            } else {
                                deviceRes = R.drawable.homepage_curtain2_offline;
                            }
                        }
                        break;
                    case 145:
                        // The null check sits inside the parentheses, so a missing property shows
                        // the offline picture instead of throwing, unless the store-version test
                        // has already passed.
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || (devInfo.property != null && devInfo.property.status == 1)) {
                            deviceRes = R.drawable.homepage_acpanel_normal;
                        } else {
                            deviceRes = R.drawable.homepage_acpanel_offline;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "database":
                // Only database sub types 1, 2, 3 and 7 change the picture; any other database sub
                // type keeps add_icon. Each branch here may call isSubDevOnline, which reparses
                // the host cache.
                if (subType == 1) {    //空调
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                            || isSubDevOnline(context, devInfo)) {
                        deviceRes = R.drawable.homepage_kongtiao_normal;
                    } else {
                        deviceRes = R.drawable.room_kongtiao_offline;
                    }
                } else if (subType == 2) {  //电视
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                            || isSubDevOnline(context, devInfo)) {
                        deviceRes = R.drawable.homepage_dianshi_normal;
                    } else {
                        deviceRes = R.drawable.room_dianshi_offline;
                    }
                } else if (subType == 3) {      //机顶盒
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                            || isSubDevOnline(context, devInfo)) {
                        deviceRes = R.drawable.homepage_jidinghe_normal;
                    } else {
                        deviceRes = R.drawable.room_jidinghe_offline;
                    }
                } else if (subType == 7) {      //IPTV
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                            || isSubDevOnline(context, devInfo)) {
                        deviceRes = R.drawable.iptv_on;
                    } else {
                        deviceRes = R.drawable.iptv_ofline;
                    }
                }
                break;
            case "custom":
                // Custom sub types 0 to 12 each pick between an online and an offline picture
                // based on the host's state. Sub type 1 shares homepage_kongtiao_normal and
                // room_kongtiao_offline with database sub type 1. Sub types outside 0 to 12 keep
                // add_icon.
                switch (subType) {
                    case 0:     //自定义遥控
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.room_zidingyi_normal;
                        } else {
                            deviceRes = R.drawable.room_zidingyi_icon_offline;
                        }
                        break;
                    case 1:     //空调
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.homepage_kongtiao_normal;
                        } else {
                            deviceRes = R.drawable.room_kongtiao_offline;
                        }
                        break;
                    case 2:     //电视
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.homepage_dianshi_normal;
                        } else {
                            deviceRes = R.drawable.room_dianshi_offline;
                        }
                        break;
                    case 3:     //机顶盒
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.homepage_jidinghe_normal;
                        } else {
                            deviceRes = R.drawable.room_jidinghe_offline;
                        }
                        break;
                    case 4:     //窗帘
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.room_chuanglian_normal;
                        } else {
                            deviceRes = R.drawable.room_chuanglian_offline;
                        }
                        break;
                    case 5:     //风扇
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.room_fengshan_icon_normal;
                        } else {
                            deviceRes = R.drawable.room_fengshan_offline;
                        }
                        break;
                    case 6:     //音响
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.room_yinxiang_icon_normal;
                        } else {
                            deviceRes = R.drawable.room_yinxiang_offline;
                        }
                        break;
                    case 7:     //灯
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.room_light_normal;
                        } else {
                            deviceRes = R.drawable.room_light_offline;
                        }
                        break;
                    case 8:     //IPTV
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.iptv_on;
                        } else {
                            deviceRes = R.drawable.iptv_ofline;
                        }
                        break;
                    case 9:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.ac_fan_rc_online;
                        } else {
                            deviceRes = R.drawable.ac_fan_rc_offline;
                        }
                        break;
                    case 10:    //投影仪
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.projector_rc_online;
                        } else {
                            deviceRes = R.drawable.projector_rc_offline;
                        }
                        break;
                    case 11:    //空气净化器
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.air_clean_online;
                        } else {
                            deviceRes = R.drawable.air_clean_offline;
                        }
                        break;
                    case 12:
                        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                                || isSubDevOnline(context, devInfo)) {
                            deviceRes = R.drawable.one_key_rc_online;
                        } else {
                            deviceRes = R.drawable.one_key_rc_offline;
                        }
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
        return deviceRes;

    }

    /**
     * Maps property.value to one of ten position images by dividing by 10 and rounding. Results 2
     * to 10 pick homepage_curtain2 to 10, while any other result, such as 0, 1 or one above 10,
     * keeps homepage_curtain1. Worked example: value 80 gives 8 and homepage_curtain8_normal.
     * property must be non-null; the slave 97 caller checks it before calling.
     */
    private static int getCurtainIconRes(CloudDevInfo devInfo) {
        int deviceRes;
        deviceRes = R.drawable.homepage_curtain1_normal;

        switch (Math.round(devInfo.property.value / 10)) {
            case 2:
                deviceRes = R.drawable.homepage_curtain2_normal;
                break;
            case 3:
                deviceRes = R.drawable.homepage_curtain3_normal;
                break;
            case 4:
                deviceRes = R.drawable.homepage_curtain4_normal;
                break;
            case 5:
                deviceRes = R.drawable.homepage_curtain5_normal;
                break;
            case 6:
                deviceRes = R.drawable.homepage_curtain6_normal;
                break;
            case 7:
                deviceRes = R.drawable.homepage_curtain7_normal;
                break;
            case 8:
                deviceRes = R.drawable.homepage_curtain8_normal;
                break;
            case 9:
                deviceRes = R.drawable.homepage_curtain9_normal;
                break;
            case 10:
                deviceRes = R.drawable.homepage_curtain10_normal;
                break;
        }
        return deviceRes;
    }

    /**
     * Same position mapping as getCurtainIconRes, over the wifi_curtain images, for sylarex 12.
     * Its caller has already read property.status, so property is known to be non-null here.
     */
    private static int getWifiCurtainIconRes(CloudDevInfo devInfo) {
        int deviceRes;
        deviceRes = R.drawable.homepage_wifi_curtain1_normal;

        switch (Math.round(devInfo.property.value / 10)) {
            case 2:
                deviceRes = R.drawable.homepage_wifi_curtain2_normal;
                break;
            case 3:
                deviceRes = R.drawable.homepage_wifi_curtain3_normal;
                break;
            case 4:
                deviceRes = R.drawable.homepage_wifi_curtain4_normal;
                break;
            case 5:
                deviceRes = R.drawable.homepage_wifi_curtain5_normal;
                break;
            case 6:
                deviceRes = R.drawable.homepage_wifi_curtain6_normal;
                break;
            case 7:
                deviceRes = R.drawable.homepage_wifi_curtain7_normal;
                break;
            case 8:
                deviceRes = R.drawable.homepage_wifi_curtain8_normal;
                break;
            case 9:
                deviceRes = R.drawable.homepage_wifi_curtain9_normal;
                break;
            case 10:
                deviceRes = R.drawable.homepage_wifi_curtain10_normal;
                break;
        }
        return deviceRes;
    }

    /**
     * 快速启动应用
     */
    public static void launchApp(Context context) {
        // Starts the launcher activity of this app's own package, as resolved by getLaunchIntent.
        // The context may be a widget provider's rather than an Activity, which is why that intent
        // carries FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(getLaunchIntent(context, context.getPackageName()));
    }

    /**
     * 获取指定包名的启动Activity的Intent，找不到时返回null
     */
    private static Intent getLaunchIntent(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        // The intent matches launcher entry points, ACTION_MAIN with CATEGORY_LAUNCHER, so the
        // query below lists the activities that would appear on a home screen.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED lets the system reset an existing task of the app
        // when it brings that task forward.
        resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> resolveList = pm.queryIntentActivities(resolveIntent, 1);
        String className = null;
        // The query returns launcher activities of every installed package, so this is a linear
        // scan. The first activity whose package equals pkg wins, which matters only if the
        // package declares several launcher entries.
        for (int i = 0; i < resolveList.size(); i++) {
            ResolveInfo resolveInfo = resolveList.get(i);
            if (resolveInfo.activityInfo.packageName.equals(pkg)) {
                className = resolveInfo.activityInfo.name;
                break;
            }
        }
        // No match leaves className null, and TextUtils.isEmpty treats null as empty, so the
        // method returns null in that case.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Setting the component turns the query intent into an explicit one for the found
        // activity, keeping the action, category and flags set above.
        resolveIntent.setComponent(new ComponentName(pkg, className));

        return resolveIntent;
    }
}
