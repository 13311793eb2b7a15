/*
 * Reads a doorbell's battery state from the TOCOPlayer SDK and shows it either as icons or as
 * text. pollBatteryStatus and showBatteryStatusText both fetch the same JSON status into a
 * 1024-byte buffer, parse status and percent, and switch on status. pollBatteryStatus passes the
 * level and charging state to setBatteryIcon, then reposts the caller's runnable after 5 seconds.
 * A runnable that calls it again therefore keeps polling until the handler's callbacks are
 * removed.
 */
package com.sylarex.newthinker.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.ixretro.playlibrary.TOCOPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorbellUtil {
    public static void pollBatteryStatus(long sdkHandle, Handler handler, Runnable runnable, ImageView battery_image, ImageView battery_charing_image, boolean childDevice) {
        byte[] batteryData = new byte[1024];
        TOCOPlayer.getDeviceStatus(sdkHandle, TOCOPlayer.DEVICETYPE.DeviceType_low_battery, batteryData);
        // String.trim removes every char up to U+0020, so the trailing zero bytes of the unfilled
        // buffer are dropped as well; an output with no data becomes empty and is skipped.
        String batteryResult = new String(batteryData).trim();
        Log.e("asdasdasd", "batteryResult Json : " + batteryResult);
        if (!TextUtils.isEmpty(batteryResult)) {
            try {
                JSONObject jsonObject = new JSONObject(batteryResult);
                // A missing or null field reads as 0, and status 0 leaves the views as they were.
                int status = jsonObject.isNull("status") ? 0 : jsonObject.optInt("status");
                int percent = jsonObject.isNull("percent") ? 0 : jsonObject.optInt("percent");
                Log.e("DoorbellUtil", "getBatteryStatus: status = " + status + "  ; percent = " + percent);

                // Statuses 1, 2 and 4 show the level icon, 3 shows the charging image, and any
                // value above 4 shows the usb_charging drawable on the level view.
                if (status > 0) {
                    switch (status) {
                        case 1:
                            setBatteryIcon(battery_image, battery_charing_image,percent, false);
                            break;
                        case 2:     // 需要充电
                            setBatteryIcon(battery_image, battery_charing_image,percent, false);
                            break;
                        case 3:     // 充电中
                            setBatteryIcon(battery_image, battery_charing_image,percent, true);
                            break;
                        case 4:
                            setBatteryIcon(battery_image, battery_charing_image,percent, false);
                            break;
                        default:
                            battery_image.setVisibility(View.VISIBLE);
                            battery_charing_image.setVisibility(View.GONE);
                            battery_image.setImageResource(R.drawable.usb_charging);
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reposted whether parsing succeeded, failed or produced nothing, so a single
        // JSONException does not end the polling.
        handler.postDelayed(runnable, 5000L);
    }

    /**
     * Picks a level drawable in 20-point bands: 0..19 gives battery_10, 20..39 battery_20, 40..59
     * battery_40, 60..79 battery_60 and 80..89 battery_80. Anything else, including 90 and above
     * and negative values, gives battery_100; for example, 85 gives battery_80 and 95 gives
     * battery_100. While charging, the level image is hidden and percent is ignored.
     */
    public static void setBatteryIcon(ImageView battery_image, ImageView battery_charing_image, int preent, boolean isCharging) {
        if (isCharging) {
            battery_image.setVisibility(View.GONE);
            battery_charing_image.setVisibility(View.VISIBLE);
        } else {
            battery_image.setVisibility(View.VISIBLE);
            battery_charing_image.setVisibility(View.GONE);
            if (preent >= 0 && preent < 20) {
                battery_image.setImageResource(R.drawable.battery_10);
            } else if (preent >= 20 && preent < 40) {
                battery_image.setImageResource(R.drawable.battery_20);
            } else if (preent >= 40 && preent < 60) {
                battery_image.setImageResource(R.drawable.battery_40);
            } else if (preent >= 60 && preent < 80) {
                battery_image.setImageResource(R.drawable.battery_60);
            } else if (preent >= 80 && preent < 90) {
                battery_image.setImageResource(R.drawable.battery_80);
            } else {
                battery_image.setImageResource(R.drawable.battery_100);
            }
        }
    }



    /**
     * Same read and parse as pollBatteryStatus, but it writes a status string to battery_text and
     * does not reschedule itself; percent is only logged. Status 0 or empty output leaves the text
     * unchanged, and any status above 4 shows the USB charging text.
     */
    public static void showBatteryStatusText(long sdkHandle, TextView battery_text) {
        byte[] batteryData = new byte[1024];
        TOCOPlayer.getDeviceStatus(sdkHandle, TOCOPlayer.DEVICETYPE.DeviceType_low_battery, batteryData);
        String batteryResult = new String(batteryData).trim();
        Log.e("asdasdasd", "batteryResult Json : " + batteryResult);
        if (!TextUtils.isEmpty(batteryResult)) {
            try {
                JSONObject jsonObject = new JSONObject(batteryResult);
                int status = jsonObject.isNull("status") ? 0 : jsonObject.optInt("status");
                int percent = jsonObject.isNull("percent") ? 0 : jsonObject.optInt("percent");
                Log.e("DoorbellUtil", "getBatteryStatus: status = " + status + "  ; percent = " + percent);

                if (status > 0) {
                    switch (status) {
                        case 1:
                            battery_text.setText(R.string.battery_normal);
                            break;
                        case 2:     // 需要充电
                            battery_text.setText(R.string.battery_low);
                            break;
                        case 3:     // 充电中
                            battery_text.setText(R.string.battery_charging);
                            break;
                        case 4:
                            battery_text.setText(R.string.battery_charging_full);
                            break;
                        default:
                            battery_text.setText(R.string.usb_charging);
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
