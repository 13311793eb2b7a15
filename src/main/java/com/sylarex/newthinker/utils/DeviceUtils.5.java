package com.sylarex.newthinker.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.BulbModeType;
import com.gl.ColorBulbState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.KeyType;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    /**
     * Collects the Thinker-family hub devices of a home, keeping one entry per mMd5. The first
     * device seen with a given mMd5 wins, and list order follows getDeviceListAll. Other SYLAREX
     * subtypes and other main types are skipped.
     */
    public static List<DeviceInfo> getThinkerDeviceList(String homeId) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(homeId)) {

            if (info.mMainType == DeviceMainType.SYLAREX) {
                boolean isContainsTheSameDevice = false;
                switch (DeviceUtils.indexToDevType(info.mSubType)) {
                    case THINKER_MINI:
                    case THINKER:
                    case THINKER_PRO:
                    case THINKER_485:
                    case THINKER_MINI_86:
                        for (DeviceInfo outlet : deviceInfoList) {
                            // TextUtils.equals treats two null values as equal. Several devices
                            // with a null mMd5 therefore collapse into one entry.
                            if (TextUtils.equals(info.mMd5, outlet.mMd5)) {
                                isContainsTheSameDevice = true;
                            }
                        }
                        if (!isContainsTheSameDevice) {
                            deviceInfoList.add(info);
                        }
                        break;
                }
            }
        }
        return deviceInfoList;
    }


    /**
     * Maps a curtain state onto one of ten icon steps.
     */
    private static int getCurtainIconRes(SlaveStateInfo curtain) {
        int iconRes = R.drawable.homepage_curtain1_normal;

        // The level is the state divided by ten and rounded half up. For example, 45 gives 5 and
        // 95 gives 10, while 0 to 4 gives 0. Any level outside 1 to 10 keeps the curtain1 icon,
        // including negative states and states above 104.
        int level = Math.round(curtain.mCurtainState / 10f);
        switch (level) {
            case 1:
                iconRes = R.drawable.homepage_curtain1_normal;
                break;
            case 2:
                iconRes = R.drawable.homepage_curtain2_normal;
                break;
            case 3:
                iconRes = R.drawable.homepage_curtain3_normal;
                break;
            case 4:
                iconRes = R.drawable.homepage_curtain4_normal;
                break;
            case 5:
                iconRes = R.drawable.homepage_curtain5_normal;
                break;
            case 6:
                iconRes = R.drawable.homepage_curtain6_normal;
                break;
            case 7:
                iconRes = R.drawable.homepage_curtain7_normal;
                break;
            case 8:
                iconRes = R.drawable.homepage_curtain8_normal;
                break;
            case 9:
                iconRes = R.drawable.homepage_curtain9_normal;
                break;
            case 10:
                iconRes = R.drawable.homepage_curtain10_normal;
                break;
        }
        return iconRes;
    }

    /**
     * Rebuilds the global camera list from scratch, so cameras from an earlier call do not
     * survive. Only CAMERA devices with subtype 0 are turned into CameraInfo entries.
     */
    public static void loadCameras(List<DeviceInfo> deviceList) {
        GlobalData.cameras.clear();
        for (DeviceInfo info : deviceList) {
            if (info.mMainType == DeviceMainType.CAMERA && info.mSubType == 0) {
                CameraInfo camera = new CameraInfo(info.mName, info.mCamUid, info.mCamAcc, info.mCamPwd);
                GlobalData.cameras.add(camera);
            }
        }
    }

    /**
     * Builds the status line for a color bulb. When the bulb is off, it shows only the "off" text
     * whatever the mode. When it is on, a known preset mode shows "[mode]" plus the model label.
     */
    public static SpannableStringBuilder getColorBulbStatusText(Context context, ColorBulbState colorBulbState) {
        StringBuffer showName = new StringBuffer();
        if (colorBulbState.mOnOff) {
            if (colorBulbState.mMode == BulbModeType.DINNER.getMode()) {// 用餐
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_dinner_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SUNLIGHT.getMode()) {// 晒太阳
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_sunlight_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.READING.getMode()) {// 阅读
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_reading_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SLEEP.getMode()) {// 睡眠
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_sleep_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.MOVIE.getMode()) { // 影视
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_movie_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.THREE_CHANGE.getMode()) {// 三色渐变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_3_chang_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.THREE_FLASH.getMode()) {// 三色跳变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_3_flash_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_CHANGE.getMode()) {// 七色渐变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_7_chang_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_FLASH.getMode()) {// 七色跳变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_7_flash_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_GRADIENT.getMode()) {// 七中渐变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_7_gradient_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else {
                Log.e("SpannableStringBuilder", "getColorBulbAction: colorBulbState.mRed = " + colorBulbState.mRed + "colorBulbState.mGreen = " + colorBulbState.mGreen + "colorBulbState.mBlue = " + colorBulbState.mBlue);
                showName.append(context.getString(R.string.text_bulb_color));
                showName.append("  ");
                showName.append(context.getResources().getString(R.string.text_bulb_color_br));
                showName.append(colorBulbState.mBrightness);
            }
        } else {
            showName.append(context.getResources().getString(R.string.text_off));
        }


        String showNameStr = showName.toString();
        SpannableStringBuilder stateDesc = new SpannableStringBuilder(showNameStr);
        // The dot can only come from the string resources appended above. Only its first
        // occurrence is colored, and the span covers exactly one character.
        if (showNameStr.contains("●")) {
            Log.e("SpannableStringBuilder", "getColorBulbAction: " + showNameStr);
            // Color.argb shifts each channel without masking, so each value must stay within 0 to
            // 255. A larger value would spill into the neighboring channel.
            stateDesc.setSpan(new ForegroundColorSpan(Color.argb(255, colorBulbState.mRed, colorBulbState.mGreen, colorBulbState.mBlue)), showNameStr.indexOf("●"), showNameStr.indexOf("●") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stateDesc;
    }

    /**
     * Sets GlobalData.controlCenter to the first SYLAREX device whose mMd5 matches the current
     * home's control center. GlobalData.currentHome must be non-null.
     */
    public static void findControlCenter(List<DeviceInfo> deviceList) {
        // Cleared first, so it stays null when no device matches instead of keeping a center from
        // another home.
        GlobalData.controlCenter = null;

        String ctrlCenter = GlobalData.currentHome.mCtrlCenter;
        for (DeviceInfo info : deviceList) {
            // A null ctrlCenter never matches, because String.equals(null) returns false.
            if (info.mMainType == DeviceMainType.SYLAREX && (info.mMd5.equals(ctrlCenter))) {
                GlobalData.controlCenter = info;
                break;
            }
        }
    }

    /**
     * Re-resolves the control center against every device of the current home.
     */
    public static void refreshControlCenter() {
        findControlCenter(GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId));
    }


    /**
     * Maps a key type to its shortcut icon. Switching on a null keyType throws a
     * NullPointerException.
     */
    public static int getKeyShortcutIconRes(KeyType keyType) {
        int iconRes = R.drawable.quick_normal_9;
        switch (keyType) {
            case CTL_0:
                iconRes = R.drawable.quick_normal_0;
                break;
            case CTL_1:
                iconRes = R.drawable.quick_normal_1;
                break;
            case CTL_2:
                iconRes = R.drawable.quick_normal_2;
                break;
            case CTL_3:
                iconRes = R.drawable.quick_normal_3;
                break;
            case CTL_4:
                iconRes = R.drawable.quick_normal_4;
                break;
            case CTL_5:
                iconRes = R.drawable.quick_normal_5;
                break;
            case CTL_6:
                iconRes = R.drawable.quick_normal_6;
                break;
            case CTL_7:
                iconRes = R.drawable.quick_normal_7;
                break;
            case CTL_8:
                iconRes = R.drawable.quick_normal_8;
                break;
            case CTL_9:
            // CTL_9 and CTL_10 share the quick_normal_9 icon through the initial value.
            case CTL_10:
                // keep the initial quick_normal_9 icon
                break;
            case CTL_OK:
                iconRes = R.drawable.ok_shortcut;
                break;
            case CTL_DEL:
                iconRes = R.drawable.ui_icon_delete_shortcut;
                break;
            case CTL_RETURN:
                iconRes = R.drawable.ui_icon_return_shortcut;
                break;
            case CTL_LIGHT:
                iconRes = R.drawable.ui_icon_light_shortcut;
                break;
            case CTL_TIME:
                iconRes = R.drawable.ui_icon_time_shortcut;
                break;
            case CTL_SET:
                iconRes = R.drawable.ui_icon_setting_shortcut;
                break;
            case CTL_MENU:
                iconRes = R.drawable.ui_icon_menu_shortcut;
                break;
            case CTL_UP:
                iconRes = R.drawable.ui_icon_up_shortcut;
                break;
            case CTL_LEFT:
                iconRes = R.drawable.ui_icon_left_shortcut;
                break;
            case CTL_DOWN:
                iconRes = R.drawable.ui_icon_down_shortcut;
                break;
            case CTL_RIGHT:
                iconRes = R.drawable.ui_icon_right_shortcut;
                break;
            case CTL_EXIT:
                iconRes = R.drawable.ui_icon_exit_shortcut;
                break;
            case CTL_VOL_UP:
                iconRes = R.drawable.ui_icon_addvolume_shortcut;
                break;
            case CTL_MUTE:
                iconRes = R.drawable.ui_icon_mute_shortcut;
                break;
            case CTL_CH_UP:
                iconRes = R.drawable.ui_icon_add_shortcut;
                break;
            case CTL_VOL_DOWN:
                iconRes = R.drawable.ui_icon_reducevolume_shortcut;
                break;
            case CTL_CH_DOWN:
                iconRes = R.drawable.ui_icon_reduction_shortcut;
                break;
            case CTL_MOVE_OUT:
                iconRes = R.drawable.ui_icon_popup_shortcut;
                break;
            case CTL_AVTV:
                iconRes = R.drawable.ui_icon_tvav_shortcut;
                break;
            case CTL_PLAY_STOP:
                iconRes = R.drawable.ui_icon_suspended_shortcut;
                break;
            case CTL_PRE:
                iconRes = R.drawable.ui_icon_nextsong_shortcut;
                break;
            case CTL_FORWARD:
                iconRes = R.drawable.ui_icon_fastforward_shortcut;
                break;
            case CTL_NEXT:
                iconRes = R.drawable.ui_icon_afterbeforesong_shortcut;
                break;
            case CTL_RANDOM:
                iconRes = R.drawable.ui_icon_randombroadcast_shortcut;
                break;
            case CTL_BACKWARD:
                iconRes = R.drawable.ui_icon_slowlyforward_shortcut;
                break;
            case CTL_REPEAT:
                iconRes = R.drawable.ui_icon_repeats_shortcut;
                break;
            case CTL_HEAT:
                iconRes = R.drawable.ui_icon_heating_shortcut;
                break;
            case CTL_COOL:
                iconRes = R.drawable.ui_icon_refrigeration_shortcut;
                break;
            case CTL_DRY:
                iconRes = R.drawable.ui_icon_dehumidification_shortcut;
                break;
            case CTL_WIND:
                iconRes = R.drawable.ui_icon_windspeed_shortcut;
                break;
            case CTL_O2:
                iconRes = R.drawable.ui_icon_oxygenbar_shortcut;
                break;
            case CTL_SLEEP:
                iconRes = R.drawable.ui_icon_sleep_shortcut;
                break;
            case CTL_CURTAIN_OPEN:
                iconRes = R.drawable.ui_icon_curtainopen_shortcut;
                break;
            case CTL_CURTAIN_STOP:
                iconRes = R.drawable.ui_icon_curtainstop_shortcut;
                break;
            case CTL_CURTAIN_CLOSE:
                iconRes = R.drawable.ui_icon_curtainclose_shortcut;
                break;
            case CTL_SWITCH:
                iconRes = R.drawable.ui_icon_switch_shortcut;
                break;
            case CTL_OUTLET:
                iconRes = R.drawable.ui_icon_socket_shortcut;
                break;
            case CTL_PLUG:
                iconRes = R.drawable.ui_icon_plug_shortcut;
                break;
            case CTL_MODE:
                iconRes = R.drawable.ui_icon_mode2_shortcut;
                break;
            case CTL_COLLECT:
                iconRes = R.drawable.ui_icon_collection_shortcut;
                break;
            case CTL_WIND_DIR:
                iconRes = R.drawable.ui_icon_directionofwind_shortcut;
                break;
            case CTL_WIND_CLASS:
                iconRes = R.drawable.ui_icon_windclass_shortcut;
                break;
            // CTL_WIND, CTL_COOL_WIND and CTL_WIND_SPEED all share the wind-speed icon.
            case CTL_COOL_WIND:
                iconRes = R.drawable.ui_icon_windspeed_shortcut;
                break;
            case CTL_WIND_SPEED:
                iconRes = R.drawable.ui_icon_windspeed_shortcut;
                break;
            case CTL_LIGHT_ON:
                iconRes = R.drawable.ui_icon_lighton_shotcut;
                break;
            case CTL_LIGHT_OFF:
                iconRes = R.drawable.ui_icon_lightoff_shotcut;
                break;
            // Unlisted key types get the automatic-mode icon, not the quick_normal_9 starting
            // value.
            default:
                iconRes = R.drawable.ui_icon_automaticmode_shortcut;
                break;
        }
        return iconRes;
    }
}
