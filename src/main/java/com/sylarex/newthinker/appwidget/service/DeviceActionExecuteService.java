/*
 * Handles taps on the quick-control home-screen widget: each tap sends a control request for one
 * cached device, parses the cloud reply, and redraws the widget. onStartCommand reads the intent's
 * action and either fires one of four key actions, refreshes a device from the cloud, or resets
 * the widget layout. executeKeyAction picks a request task by the device's main_type and sub_type.
 * Each task's callback shows a toast and, on an "ok" ack, either writes the new state into the
 * device or re-fetches it through refreshDevice. Both routes end in saveDeviceAndRefresh, which
 * persists the whole cached list and then rebuilds the widget through the shared remoteViews
 * field.
 */
package com.sylarex.newthinker.appwidget.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.sylarex.newthinker.appwidget.DeviceCtrlWidgetProvider;
import com.sylarex.newthinker.appwidget.request.ACPanelCtrlTask;
import com.sylarex.newthinker.appwidget.request.AirConditionCtrlTask;
import com.sylarex.newthinker.appwidget.request.RgbLightCtrlTask;
import com.sylarex.newthinker.appwidget.request.CustomCtrlTask;
import com.sylarex.newthinker.appwidget.request.FbCurtainCtrlTask;
import com.sylarex.newthinker.appwidget.request.FbSwitchCtrlTask;
import com.sylarex.newthinker.appwidget.request.GetDeviceTask;
import com.sylarex.newthinker.appwidget.request.ManipulatorCtrlTask;
import com.sylarex.newthinker.appwidget.request.SocketCtrlTask;
import com.sylarex.newthinker.appwidget.request.TvStbCtrlTask;
import com.sylarex.newthinker.appwidget.request.WifiCurtainCtrlTask;
import com.sylarex.newthinker.appwidget.request.FbSwitchCtrlTask2;
import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.bean.GetDeviceResult;
import com.sylarex.newthinker.appwidget.bean.WidgetDevInfo;
import com.sylarex.newthinker.appwidget.service.base.BaseWidgetService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that the widget's PendingIntents start. It works on the device list returned by
 * WidgetUtil.getCachedWidgetDevices, addressing each device by its index in that list.
 */
public class DeviceActionExecuteService extends BaseWidgetService {

    /**
     * Replaced with a fresh widget_quick_control layout at the start of every onStartCommand.
     * refreshWidgetViews writes into whatever this field holds when a callback fires, so
     * onStartCommand must have run before any refresh.
     */
    private RemoteViews remoteViews;

    /**
     * Fetches current state from the cloud for the cached device at position and, on success,
     * saves it back into that same slot. This is the path used after feedback-switch commands and
     * grid item taps, where the reply itself carries no new state.
     */
    private void refreshDevice(final Context context, final int position) {

        // The position must be a valid index into the cached list, otherwise get throws before any
        // request is made.
        GetDeviceTask getDeviceTask = new GetDeviceTask(context, WidgetUtil.getCachedWidgetDevices(context).get(position).devInfo,
                new GetDeviceTask.GetDeviceCallback() {
                    @Override
                    public void onResult(String result) {
                        // A null result and the literal "Fail" are both dropped with no toast, so
                        // a failed refresh leaves the widget unchanged.
                        if (result != null && !TextUtils.equals(result, "Fail")) {
                            GetDeviceResult getDeviceResult = new Gson().fromJson(result, GetDeviceResult.class);
                            // Gson returns null for an empty body, hence the null check. Any ack
                            // other than "ok" is ignored.
                            if (getDeviceResult != null && TextUtils.equals(getDeviceResult.ack, "ok")) {
                                List<CloudDevInfo> cloudDevInfoList = getDeviceResult.devices;
                                if (cloudDevInfoList != null && !cloudDevInfoList.isEmpty()) {
                                    // Only the first returned device is used, even if the reply
                                    // lists several; an empty or missing list saves nothing.
                                    saveDeviceAndRefresh(context, cloudDevInfoList.get(0), position);
                                }
                            }
                        }
                    }
                });
        getDeviceTask.execute("");
    }

    /**
     * Sends the control request for button keyIndex (0 to 3, matching ACTION_SWITCH_1..4) of the
     * device at position. Branches that read keyInfos need at least keyIndex + 1 entries,
     * otherwise get throws. The socket, manipulator and RGB-light paths save the state parsed from
     * the reply. The air-conditioner path may instead work out the new state locally. The
     * feedback-switch paths re-fetch through refreshDevice, and the remaining paths only show a
     * toast.
     */
    private void executeKeyAction(final Context context, final WidgetDevInfo widgetDevInfo,
                                  final int keyIndex, final int position) {
        // A missing wrapper or device info skips the request and shows the "devInfo == null" toast
        // at the bottom instead.
        if (widgetDevInfo != null && widgetDevInfo.devInfo != null) {
            // Shown before the request for every branch, including device types that later match
            // no case and send nothing.
            ToastUtils.showToastResId(DeviceActionExecuteService.this, R.string.text_requesting);

            final CloudDevInfo cloudDevInfo = widgetDevInfo.devInfo;

            // The same sub_type number means different hardware under different main_types, so the
            // inner switches are independent. For example, 3 is a socket under "sylarex" but a
            // TV/STB under "database".
            switch (cloudDevInfo.main_type) {
                case "sylarex":
                    switch (cloudDevInfo.sub_type) {
                        // Sockets ignore keyIndex: the task gets no key or road, so all four
                        // buttons send the same request.
                        case 3:
                        case 7:
                            new SocketCtrlTask(context, cloudDevInfo, new SocketCtrlTask.SocketCtrlCallback() {
                                @Override
                                public void onResult(String result) {
                                    showCtrlResult(context, result);
                                    if (result != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // With Android's org.json, getString also returns a
                                            // nested object's text. The "data" field may therefore
                                            // be an object or a string that holds one, and both
                                            // parse here.
                                            if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok") && !jsonObject.isNull("data")) {
                                                JSONObject sub = new JSONObject(jsonObject.getString("data"));
                                                if (!sub.isNull("switch")) {
                                                    // Only the switch value is copied into the cached
                                                    // device; other socket properties keep their
                                                    // previous values.
                                                    cloudDevInfo.property.sw = sub.getInt("switch");
                                                    saveDeviceAndRefresh(context, cloudDevInfo, position);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).execute("");

                            break;
                        case 12:
                            // The curtain command is chosen by the key's road, and nothing is
                            // saved afterwards, so the widget still shows the old state.
                            new WifiCurtainCtrlTask(context, cloudDevInfo, widgetDevInfo.keyInfos.get(keyIndex).road, new WifiCurtainCtrlTask.WifiCurtainCtrlCallback() {
                                @Override
                                public void onResult(String result) {
                                    showCtrlResult(context, result);
                                }
                            }).execute("");
                            break;
                        case 14:
                        case 16:
                            // The light command is chosen by the key's keyType, not its road.
                            new RgbLightCtrlTask(context, cloudDevInfo, widgetDevInfo.keyInfos.get(keyIndex).keyType, new RgbLightCtrlTask.RgbLightCtrlCallback() {
                                @Override
                                public void onResult(String result) {
                                    showCtrlResult(context, result);
                                    if (result != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok") && !jsonObject.isNull("data")) {
                                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                                // The "switch" key only gates the block. All seven
                                                // keys read below must be present, because any
                                                // missing one throws JSONException, which is caught
                                                // and saves nothing.
                                                if (!data.isNull("switch")) {
                                                    int aSwitch = data.getInt("switch");
                                                    int model = data.getInt("model");
                                                    int white = data.getInt("white");
                                                    int red = data.getInt("red");
                                                    int green = data.getInt("green");
                                                    int blue = data.getInt("blue");
                                                    int bightness = data.getInt("bightness");
                                                    cloudDevInfo.property.Switch = aSwitch;
                                                    cloudDevInfo.property.model = String.valueOf(model);
                                                    cloudDevInfo.property.white = white;
                                                    cloudDevInfo.property.red = red;
                                                    cloudDevInfo.property.green = green;
                                                    cloudDevInfo.property.blue = blue;
                                                    cloudDevInfo.property.brightness = bightness;
                                                    saveDeviceAndRefresh(context, cloudDevInfo, position);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }).execute("");
                            break;
                        // Sub_types 17 to 20 share one task that addresses the key by road. A
                        // successful ack triggers a cloud re-fetch instead of parsing the reply.
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            new FbSwitchCtrlTask2(context, cloudDevInfo, widgetDevInfo.keyInfos.get(keyIndex).road,
                                    new FbSwitchCtrlTask2.FbSwitchCtrlCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            showCtrlResult(context, result);
                                            if (result != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok")) {
                                                        // The device is re-read from the cloud, so the saved
                                                        // state is whatever the server reports after the
                                                        // command, not a local guess.
                                                        refreshDevice(context,position);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    }).execute("");
                            break;
                        default:
                            // Only the "sylarex" branch rejects unknown sub_types. The exception
                            // propagates out of onStartCommand. Unknown sub_types under "database"
                            // and "slave" just do nothing after the requesting toast.
                            throw new IllegalStateException("Unexpected value: " + cloudDevInfo.sub_type);
                    }
                    break;
                // Sub_types not listed here fall through with no request and no exception, unlike
                // the "sylarex" default.
                case "database":
                    switch (cloudDevInfo.sub_type) {
                        case 2:
                        case 3:
                        case 7:
                            // TV and set-top-box keys send keyType and only report success or
                            // failure; the cached device is never updated.
                            new TvStbCtrlTask(context, cloudDevInfo,
                                    widgetDevInfo.keyInfos.get(keyIndex).keyType,
                                    new TvStbCtrlTask.TvStbCtrlCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("DeviceActionExecute", "TVSTBCtrlTask onCtrlCallback: result = " + result);
                                            showCtrlResult(context, result);
                                        }
                                    }).execute("");
                            break;
                        case 1:
                            // Air-conditioner keys are sent by keyType. The reply either lists new
                            // attribute values or, when "data" is absent, leaves this code to
                            // advance the cached state itself to match the key that was pressed.
                            new AirConditionCtrlTask(context, cloudDevInfo,
                                    widgetDevInfo.keyInfos.get(keyIndex).keyType,
                                    new AirConditionCtrlTask.AirConditionCtrlCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("DeviceActionExecute", "AirConditionCtrlTask2 onCtrlCallback: result = " + result);
                                            // Read again inside the callback from the same
                                            // widgetDevInfo, so it matches the keyType sent with
                                            // the request.
                                            int keyType = widgetDevInfo.keyInfos.get(keyIndex).keyType;
                                            showCtrlResult(context, result);
                                            if (result != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok")) {
                                                        if (!jsonObject.isNull("data")) {
                                                            // Expects an array of {attr, value} pairs. A
                                                            // non-array "data" throws JSONException, which is
                                                            // caught, so nothing is saved.
                                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                JSONObject data = jsonArray.getJSONObject(i);
                                                                Log.e("DeviceActionExecute", "onCtrlCallback: jsonObject.getString(\"attr\") = " + data.getString("attr"));
                                                                // Attributes other than the five below are ignored,
                                                                // and attributes missing from the array keep their
                                                                // cached values.
                                                                switch (data.getString("attr")) {
                                                                    case "switch":
                                                                        cloudDevInfo.property.Switch = data.getString("value");
                                                                        break;
                                                                    case "model":
                                                                        cloudDevInfo.property.model = data.getString("value");
                                                                        break;
                                                                    case "speed":
                                                                        cloudDevInfo.property.speed = data.getString("value");
                                                                        break;
                                                                    case "dir":
                                                                        cloudDevInfo.property.dir = data.getString("value");
                                                                        break;
                                                                    case "temp":
                                                                        cloudDevInfo.property.temp = data.getDouble("value");
                                                                        break;
                                                                }
                                                            }
                                                        } else {

                                                            // With no data in the reply, the state is stepped
                                                            // locally: 1 toggles power, 2 cycles mode, 3 cycles
                                                            // direction, 4 cycles speed, 5 raises temperature,
                                                            // and any other keyType lowers it by one.
                                                            switch (keyType) {
                                                                case 1:
                                                                    // Any value other than "on", including "off" or an
                                                                    // unexpected string, becomes "on".
                                                                    if (cloudDevInfo.property.Switch.equals("on")) {
                                                                        cloudDevInfo.property.Switch = "off";
                                                                    } else {
                                                                        cloudDevInfo.property.Switch = "on";
                                                                    }
                                                                    break;
                                                                case 2:
                                                                    // Cycles auto → cold → dehumidification → airsupply
                                                                    // → heat. "heat" and any unknown mode fall to
                                                                    // default and return to "auto"; for example, "cold"
                                                                    // becomes "dehumidification".
                                                                    switch (cloudDevInfo.property.model.toString()) {
                                                                        case "auto":
                                                                            cloudDevInfo.property.model = "cold";
                                                                            break;
                                                                        case "cold":
                                                                            cloudDevInfo.property.model = "dehumidification";
                                                                            break;
                                                                        case "dehumidification":
                                                                            cloudDevInfo.property.model = "airsupply";
                                                                            break;
                                                                        case "airsupply":
                                                                            cloudDevInfo.property.model = "heat";
                                                                            break;
                                                                        default:
                                                                            cloudDevInfo.property.model = "auto";
                                                                            break;
                                                                    }
                                                                    break;
                                                                case 3:
                                                                    // Cycles auto → d1 → d2 → d3 → d4 and back to auto;
                                                                    // an unknown value also resets to "auto".
                                                                    switch (cloudDevInfo.property.dir) {
                                                                        case "auto":
                                                                            cloudDevInfo.property.dir = "d1";
                                                                            break;
                                                                        case "d1":
                                                                            cloudDevInfo.property.dir = "d2";
                                                                            break;
                                                                        case "d2":
                                                                            cloudDevInfo.property.dir = "d3";
                                                                            break;
                                                                        case "d3":
                                                                            cloudDevInfo.property.dir = "d4";
                                                                            break;
                                                                        default:
                                                                            cloudDevInfo.property.dir = "auto";
                                                                            break;
                                                                    }
                                                                    break;
                                                                case 4:
                                                                    // Same five-step cycle as direction, kept separately
                                                                    // for fan speed.
                                                                    switch (cloudDevInfo.property.speed) {
                                                                        case "auto":
                                                                            cloudDevInfo.property.speed = "d1";
                                                                            break;
                                                                        case "d1":
                                                                            cloudDevInfo.property.speed = "d2";
                                                                            break;
                                                                        case "d2":
                                                                            cloudDevInfo.property.speed = "d3";
                                                                            break;
                                                                        case "d3":
                                                                            cloudDevInfo.property.speed = "d4";
                                                                            break;
                                                                        default:
                                                                            cloudDevInfo.property.speed = "auto";
                                                                            break;
                                                                    }
                                                                    break;
                                                                case 5:
                                                                    // One step per tap with no bound here: 26 becomes 27
                                                                    // on key 5, and keyTypes 0 or 6 both lower 26 to 25.
                                                                    cloudDevInfo.property.temp++;
                                                                    break;
                                                                default:
                                                                    cloudDevInfo.property.temp--;
                                                                    break;
                                                            }
                                                        }
                                                        // Runs for every "ok" ack, whether the state came
                                                        // from the reply array or from the local stepping
                                                        // above.
                                                        saveDeviceAndRefresh(context, cloudDevInfo, position);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }).execute("");
                            break;
                    }
                    break;
                case "slave":
                    // Sub_types not listed under "slave" also do nothing beyond the requesting
                    // toast.
                    switch (cloudDevInfo.sub_type) {
                        case 48:
                            // The manipulator task, like the socket, takes no key, so every button
                            // sends the same request and only "switch" is copied back.
                            new ManipulatorCtrlTask(context, cloudDevInfo, new ManipulatorCtrlTask.ManipulatorCtrlCallback() {
                                @Override
                                public void onResult(String result) {
                                    Log.e("DeviceActionExecute", "onManipulatorCtrlResult: result = " + result);
                                    showCtrlResult(context, result);
                                    if (result != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok") && !jsonObject.isNull("data")) {
                                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                                if (!data.isNull("switch")) {
                                                    cloudDevInfo.property.sw = data.getInt("switch");
                                                    saveDeviceAndRefresh(context, cloudDevInfo, position);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).execute("");
                            break;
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
                            // These twelve sub_types share the road-addressed feedback switch
                            // task. Like sub_types 17 to 20, success is followed by a cloud
                            // re-fetch of the device.
                            new FbSwitchCtrlTask(context, cloudDevInfo, widgetDevInfo.keyInfos.get(keyIndex).road,
                                    new FbSwitchCtrlTask.FbSwitchCtrlCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("DeviceActionExecute", "FbSwitchCtrlTask onCtrlCallback: result = " + result);
                                            showCtrlResult(context, result);
                                            if (result != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok")) {
                                                        refreshDevice(context,position);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }).execute("");
                            break;
                        case 97:
                            // The curtain command is chosen by road; the result is only toasted,
                            // and the cached device is not changed.
                            new FbCurtainCtrlTask(context, cloudDevInfo, widgetDevInfo.keyInfos.get(keyIndex).road,
                                    new FbCurtainCtrlTask.FbCurtainCtrlCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("DeviceActionExecute", "FbCurtainCtrlTask: result = " + result);
                                            showCtrlResult(context, result);
                                        }
                                    }).execute("");
                            break;
                        case 145:
                            new ACPanelCtrlTask(context, cloudDevInfo,
                                    widgetDevInfo.keyInfos.get(keyIndex).keyType,
                                    new ACPanelCtrlTask.ACPanelCtrlCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("DeviceActionExecute", "ACPanelCtrlTask: result = " + result);
                                            showCtrlResult(context, result);
                                            if (result != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    if (!jsonObject.isNull("ack") && TextUtils.equals(jsonObject.getString("ack"), "ok")
                                                            && !jsonObject.isNull("data")) {
                                                        JSONObject sub = new JSONObject(jsonObject.getString("data"));
                                                        // "switch" gates the block, but model, speed and
                                                        // temp must also be present. A missing key throws
                                                        // JSONException, which is caught, so nothing is
                                                        // saved.
                                                        if (!sub.isNull("switch")) {
                                                            String sw = sub.getString("switch");
                                                            String model = sub.getString("model");
                                                            String speed = sub.getString("speed");
                                                            int temp = sub.getInt("temp");
                                                            cloudDevInfo.property.Switch = sw;
                                                            cloudDevInfo.property.model = model;
                                                            cloudDevInfo.property.speed = speed;
                                                            cloudDevInfo.property.temp = temp;
                                                            saveDeviceAndRefresh(context, cloudDevInfo, position);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }).execute("");
                            break;
                    }
                    break;
                case "custom":
                    // Custom devices are matched by main_type alone; any sub_type sends keyType
                    // and only toasts the outcome.
                    new CustomCtrlTask(context, cloudDevInfo, widgetDevInfo.keyInfos.get(keyIndex).keyType,
                            new CustomCtrlTask.CustomCtrlCallback() {
                                @Override
                                public void onResult(String result) {
                                    Log.e("DeviceActionExecute", "CustomCtrlTask onCtrlCallback: result = " + result);
                                    showCtrlResult(context, result);
                                }
                            }).execute("");
                    break;


            }
        } else {
            // Shown through the passed context, while the requesting toast above uses the service
            // itself; here both are the service.
            ToastUtils.showToastText(context, "devInfo == null");
        }
    }

    /**
     * Shared by every control callback to tell the user the outcome. A null result, an unparsable
     * body such as "Fail", or a reply without "ack" shows no toast at all; otherwise "ok" means
     * success and any other ack means failure.
     */
    private void showCtrlResult(Context context, String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("ack")) {
                    if (TextUtils.equals(jsonObject.getString("ack"), "ok")) {
                        ToastUtils.showToastResId(context, R.string.text_operate_success);
                    } else {
                        ToastUtils.showToastResId(context, R.string.text_operate_fail);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one changed device into the cached list, stores the whole list as JSON, then redraws
     * the widget in single-device mode for that position.
     */
    private void saveDeviceAndRefresh(Context context, CloudDevInfo cloudDevInfo, int position) {
        // The list is fetched again here rather than passed in, so the stored JSON holds whatever
        // the cache returns now, with only the slot at position replaced.
        List<WidgetDevInfo> widgetDevInfos = WidgetUtil.getCachedWidgetDevices(context);
        widgetDevInfos.get(position).devInfo = cloudDevInfo;
        //save to sp
        String choosehomeid = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
        String widgetDevListJson = new Gson().toJson(widgetDevInfos);
        // The key is suffixed with the chosen home id, so each home keeps its own widget device
        // list.
        SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + choosehomeid, widgetDevListJson);
        //refresh ui
        refreshWidgetViews(context, position, false);
    }

    /**
     * Rebuilds every instance of the device-control widget from the remoteViews field. The same
     * position and the same RemoteViews are applied to each widget id. isResetRemoteViews selects
     * the grid view; otherwise the key panel for the device at position is shown.
     */
    private void refreshWidgetViews(Context context, int position, boolean isResetRemoteViews) {
        boolean isLogin = SharePrefUtil.getBoolean(context, "HAS_LOGIN", false);

        // 更新widget小部件中的各数据
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DeviceCtrlWidgetProvider.class));
        // Returns without touching the widget when the manager reports no ids for the provider.
        if (appWidgetIds == null) {
            return;
        }
        // Each iteration sets the same click bindings again, and only the grid adapter intent
        // differs per widget.
        for (int appWidgetId : appWidgetIds) {
            // All four key intents use request code 0 but have different actions, so the platform
            // treats them as separate PendingIntents. FLAG_UPDATE_CURRENT then replaces their
            // extras, so the latest position wins.
            Intent clickIntent1 = new Intent(context, DeviceActionExecuteService.class);
            clickIntent1.setAction("com.sylarex.newthinker.ACTION_SWITCH_1");
            clickIntent1.putExtra("position", position);
            clickIntent1.putExtra("appWidgetIds", appWidgetIds);
            PendingIntent pendingService1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later, a service started through getForegroundService is
                // required by the platform to call startForeground soon after it starts.
                pendingService1 = PendingIntent.getForegroundService(context, 0, clickIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingService1 = PendingIntent.getService(context, 0, clickIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch1_img, pendingService1);

            Intent clickIntent2 = new Intent(context, DeviceActionExecuteService.class);
            clickIntent2.setAction("com.sylarex.newthinker.ACTION_SWITCH_2");
            clickIntent2.putExtra("position", position);
            clickIntent2.putExtra("appWidgetIds", appWidgetIds);
            PendingIntent pendingService2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingService2 = PendingIntent.getForegroundService(context, 0, clickIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingService2 = PendingIntent.getService(context, 0, clickIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch2_img, pendingService2);

            Intent clickIntent3 = new Intent(context, DeviceActionExecuteService.class);
            clickIntent3.setAction("com.sylarex.newthinker.ACTION_SWITCH_3");
            clickIntent3.putExtra("position", position);
            clickIntent3.putExtra("appWidgetIds", appWidgetIds);
            PendingIntent pendingService3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingService3 = PendingIntent.getForegroundService(context, 0, clickIntent3, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingService3 = PendingIntent.getService(context, 0, clickIntent3, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch3_img, pendingService3);

            Intent clickIntent4 = new Intent(context, DeviceActionExecuteService.class);
            clickIntent4.setAction("com.sylarex.newthinker.ACTION_SWITCH_4");
            clickIntent4.putExtra("position", position);
            clickIntent4.putExtra("appWidgetIds", appWidgetIds);
            PendingIntent pendingService4;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingService4 = PendingIntent.getForegroundService(context, 0, clickIntent4, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingService4 = PendingIntent.getService(context, 0, clickIntent4, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch4_img, pendingService4);

            //  使用RemoteViews方式加载集合数据
            Intent serviceIntent = new Intent(context, DeviceCtrlWidgetGridService.class);
            // Tells the grid's adapter service which widget instance it is filling.
            serviceIntent.putExtra("appWidgetId", appWidgetId);
            remoteViews.setRemoteAdapter(R.id.gridview, serviceIntent);
            // 空视图
            remoteViews.setEmptyView(R.id.gridview, R.id.widget_empty_view);


            // 为GridView设置监听器
            Intent itemClickIntent = new Intent(context, DeviceActionExecuteService.class);
            // A collection item click merges the item's fill-in intent into this template. The
            // template carries no "COLLECTION_VIEW_EXTRA", so onStartCommand falls back to 0 when
            // an item does not supply it.
            itemClickIntent.setAction("com.sylarex.newthinker.ACTION_ITEM_CLICK");
            itemClickIntent.putExtra("appWidgetIds", appWidgetIds);
            PendingIntent itemClickPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                itemClickPendingIntent = PendingIntent.getService(context, 0, itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                itemClickPendingIntent = PendingIntent.getService(context, 0, itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setPendingIntentTemplate(R.id.gridview, itemClickPendingIntent);

            // Logged-out users see only the login button, and both data layouts are hidden.
            if (isLogin) {
                remoteViews.setViewVisibility(R.id.none_login_btn, View.GONE);
                remoteViews.setViewVisibility(R.id.data_layout, View.VISIBLE);
                List<WidgetDevInfo> devInfoList = WidgetUtil.getCachedWidgetDevices(context);
                // Asks the grid adapter to reload its data so the grid reflects the list just
                // saved. It is called once per widget id, each time for all ids.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridview);
                // Reset mode shows the device grid and hides the fb1 panel. Otherwise the opposite
                // is shown: fb1 holds the key buttons for the device at position.
                if (isResetRemoteViews) {
                    remoteViews.setViewVisibility(R.id.data_layout, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.fb1, View.GONE);
                } else {
                    // Reads the cached list, so position must still be a valid index here; the key
                    // icons are set by WidgetUtil from that device.
                    WidgetUtil.updateSwitchVisibility(context, devInfoList.get(position), remoteViews);
                    remoteViews.setViewVisibility(R.id.data_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.fb1, View.VISIBLE);
                }
            } else {
                remoteViews.setViewVisibility(R.id.none_login_btn, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.data_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.fb1, View.GONE);
            }
            // Pushes the fully built views; this replaces what the widget showed before.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

    }

    /**
     * Routes each widget action. The four switch actions map to key indices 0 to 3 for the device
     * whose index came in the "position" extra. Item clicks re-fetch the tapped device, and the
     * close action resets the widget to its grid.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created before any routing so that callbacks from the task started below, and the reset
        // branch, have a RemoteViews to write into.
        remoteViews = new RemoteViews(getPackageName(), R.layout.widget_quick_control);

        if (intent != null) {
            // An intent with no action makes requireNonNull throw NullPointerException. An unknown
            // action matches no case and does nothing.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "com.sylarex.newthinker.ACTION_SWITCH_1":
                    int pos1 = intent.getIntExtra("position", 0);
                    // A missing "position" extra means the first cached device; an index past the
                    // end of the list throws here.
                    executeKeyAction(this, WidgetUtil.getCachedWidgetDevices(this).get(pos1), 0, pos1);
                    break;
                case "com.sylarex.newthinker.ACTION_SWITCH_2":
                    int pos2 = intent.getIntExtra("position", 0);
                    executeKeyAction(this, WidgetUtil.getCachedWidgetDevices(this).get(pos2), 1, pos2);
                    break;
                case "com.sylarex.newthinker.ACTION_SWITCH_3":
                    int pos3 = intent.getIntExtra("position", 0);
                    executeKeyAction(this, WidgetUtil.getCachedWidgetDevices(this).get(pos3), 2, pos3);
                    break;
                case "com.sylarex.newthinker.ACTION_SWITCH_4":
                    int pos4 = intent.getIntExtra("position", 0);
                    executeKeyAction(this, WidgetUtil.getCachedWidgetDevices(this).get(pos4), 3, pos4);
                    break;
                case "com.sylarex.newthinker.ACTION_ITEM_CLICK":
                    // The index comes from the grid item's fill-in extra, not from "position". The
                    // device is only refreshed from the cloud, and no command is sent.
                    int position = intent.getIntExtra("COLLECTION_VIEW_EXTRA", 0);
                    refreshDevice(this, position);
                    break;
                case "com.sylarex.newthinker.ACTION_CLOSE_NOTIFICATION":
                    // Redraws in reset mode, which shows the grid and hides the key panel;
                    // position 0 is only written into the key intents.
                    refreshWidgetViews(this, 0, true);
                    break;
            }
        }
        // The return value is left to BaseWidgetService for every action.
        return super.onStartCommand(intent, flags, startId);
    }
}
