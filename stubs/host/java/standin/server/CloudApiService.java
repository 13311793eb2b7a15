package standin.server;

import com.gl.ColorBulbState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.MacroInfo;
import com.gl.SecurityModeType;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import standin.sdk.HomeCloud;

/**
 * Stand-in for the vendor's cloud control API (POST https://www.vendor.example/thinker/np/app_api.php,
 * which stubs/host/hosts resolves to this machine), as JSON {"method", "seq", "home_id", ...} with
 * the device named by "md5" and "sub_id". It answers from and changes the stand-in
 * {@link HomeCloud}: "getDeviceRequest" (the device and its state), "getDeviceListRequest" (the
 * home's Wi-Fi devices and remotes: sub-devices are known to this API by codes of their own, not
 * kept here), "getMacroListRequest", "ctrlMacroRequest" (run as the control center runs it),
 * "ctrlSecurityModeRequest" and "getSecurityModeRequest" (modes 0 to 3: home, leave, night,
 * disarm), and "ctrlDeviceRequest" of type "rgb" (a colour bulb or light strip: "opt" "switch" with
 * "switch" 0 or 1, or "model" with "model") or "socket" (outlet "which" to "onoff"). Anything else
 * is answered "ack": "error".
 */
public final class CloudApiService {
    static final String PATH = "/thinker/np/app_api.php";

    private CloudApiService() {
    }

    /** Serves the API on the stand-in web server. */
    public static void start() throws Exception {
        WebServer.handle(PATH, CloudApiService::serve);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String body;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            JSONObject answer = new JSONObject().put("method", request.optString("method"))
                    .put("seq", request.optString("seq")).put("home_id", request.optString("home_id"));
            HomeCloud.Home home = HomeCloud.get().home(request.optString("home_id"));
            DeviceInfo device = null;
            if (home != null) {
                for (DeviceInfo d : home.devices) {
                    if (d.mMd5.equalsIgnoreCase(request.optString("md5")) && d.mSubId == request.optInt("sub_id")) {
                        device = d;
                    }
                }
            }
            answer.put("ack", "error");
            if (home != null && !request.has("md5")) {
                synchronized (home) {
                    answerHome(request, answer, home);
                }
            } else if (device != null) {
                synchronized (home) {
                    answer(request, answer, home, device);
                }
            }
            body = answer.toString();
        } catch (Exception e) {
            body = "{\"ack\":\"error\"}";
        }
        WebServer.replyJson(exchange, 200, body);
    }

    /** The requests about the home: its lists, its scenes and its security mode. */
    private static void answerHome(JSONObject request, JSONObject answer, HomeCloud.Home home) throws Exception {
        DeviceInfo center = home.center();
        switch (request.optString("method")) {
            case "getDeviceListRequest":
                JSONArray devices = new JSONArray();
                for (DeviceInfo d : home.devices) {
                    if (d.mMainType == DeviceMainType.SYLAREX || d.mMainType == DeviceMainType.DATABASE
                            || d.mMainType == DeviceMainType.CUSTOM) {
                        devices.put(device(home, d));
                    }
                }
                answer.put("ack", "ok").put("devices", devices);
                break;
            case "getMacroListRequest":
                JSONArray macros = new JSONArray();
                for (MacroInfo scene : home.scenes) {
                    macros.put(new JSONObject().put("name", scene.mName).put("macro_id", scene.mMacroId).put("icon", scene.mIcon));
                }
                answer.put("ack", "ok").put("center_id", center == null ? "" : center.mMd5).put("macros", macros);
                break;
            case "ctrlMacroRequest":
                answer.put("ack", HomeCloud.get().runScene(home, request.optInt("macro_id"), "widget") ? "ok" : "error");
                break;
            case "ctrlSecurityModeRequest":
                int mode = Integer.parseInt(request.optString("mode", "-1"));
                if (center != null && home.online(center) && mode >= 0 && mode <= 3) {
                    home.securityMode = SecurityModeType.values()[mode];
                    home.record("The security mode was set to " + home.securityMode.name().toLowerCase() + " from a widget");
                    answer.put("ack", "ok");
                }
                break;
            case "getSecurityModeRequest":
                answer.put("ack", "ok").put("mode", String.valueOf(home.securityMode.ordinal()));
                break;
            default:
                break;
        }
    }

    /** A device as the API lists it: its type in lower case, and "status" 1 while it is online. */
    private static JSONObject device(HomeCloud.Home home, DeviceInfo device) throws Exception {
        JSONObject property = new JSONObject().put("status", home.online(device) ? 1 : 0);
        if (device.mMainType == DeviceMainType.SYLAREX && (device.mSubType == GlDevType.RGBW_BULB.ordinal()
                || device.mSubType == GlDevType.RGBW_LIGHT_STRIP.ordinal())) {
            property = rgb(bulb(home, device), "brightness").put("status", home.online(device) ? 1 : 0);
        } else if (device.mMainType == DeviceMainType.SYLAREX) {
            boolean[] on = home.plug(device.mDeviceId).on;
            property.put("sw", on[0] ? 1 : 0);
            for (int i = 0; i < 4; i++) {
                property.put("sw" + (i + 1), on[i] ? 1 : 0);
            }
        }
        return new JSONObject().put("sub_id", device.mSubId).put("md5", device.mMd5)
                .put("main_type", device.mMainType.name().toLowerCase()).put("sub_type", device.mSubType).put("name", device.mName)
                .put("state", home.online(device) ? "online" : "offline").put("device_id", device.mDeviceId)
                .put("room_id", device.mRoomId).put("property", property);
    }

    private static ColorBulbState bulb(HomeCloud.Home home, DeviceInfo device) {
        ColorBulbState bulb = home.bulbs.get(device.mDeviceId);
        if (bulb == null) {
            bulb = new ColorBulbState(false, 1, 0, 255, 255, 255, 100);
            home.bulbs.put(device.mDeviceId, bulb);
        }
        return bulb;
    }

    private static void answer(JSONObject request, JSONObject answer, HomeCloud.Home home, DeviceInfo device) throws Exception {
        ColorBulbState bulb = bulb(home, device);
        if ("getDeviceRequest".equals(request.optString("method"))) {
            answer.put("ack", "ok").put("devices", new JSONArray().put(device(home, device)));
        } else if ("ctrlDeviceRequest".equals(request.optString("method")) && "socket".equals(request.optString("type"))
                && home.online(device)) {
            JSONObject data = request.getJSONObject("data");
            int which = data.optInt("which", 1);
            home.plug(device.mDeviceId).on[which - 1] = data.getInt("onoff") == 1;
            answer.put("ack", "ok").put("data", new JSONObject().put("switch", data.getInt("onoff")));
        } else if ("ctrlDeviceRequest".equals(request.optString("method")) && "rgb".equals(request.optString("type"))
                && home.online(device)) {
            JSONObject data = request.getJSONObject("data");
            if ("switch".equals(data.optString("opt"))) {
                bulb.mOnOff = data.getInt("switch") == 1;
            } else if ("model".equals(data.optString("opt"))) {
                bulb.mOnOff = true;
                bulb.mMode = data.getInt("model");
            } else {
                return;
            }
            // the reply names brightness "bightness", as the widget reads it
            answer.put("ack", "ok").put("data", rgb(bulb, "bightness"));
        }
    }

    private static JSONObject rgb(ColorBulbState bulb, String brightnessKey) throws Exception {
        return new JSONObject().put("switch", bulb.mOnOff ? 1 : 0).put("model", bulb.mMode).put("white", bulb.mWhite)
                .put("red", bulb.mRed).put("green", bulb.mGreen).put("blue", bulb.mBlue).put(brightnessKey, bulb.mBrightness);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
