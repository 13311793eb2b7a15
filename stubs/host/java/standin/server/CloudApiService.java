package standin.server;

import com.gl.AcPanelStateInfo;
import com.gl.ColorBulbState;
import com.gl.DatabaseType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.MacroInfo;
import com.gl.SecurityModeType;
import com.gl.SlaveType;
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
 * home's Wi-Fi devices, remotes and the sub-devices a widget controls, these by codes of this
 * API's own), "getMacroListRequest", "ctrlMacroRequest" (run as the control center runs it),
 * "ctrlSecurityModeRequest" and "getSecurityModeRequest" (modes 0 to 3: home, leave, night,
 * disarm), and "ctrlDeviceRequest" of an online device by "type": "socket", "fb" (feedback switch
 * roads), "curtain", "manipulator", "rgb" (colour bulb or light strip), "acpanel", "irlib_ac",
 * "irlib" and "custom" (remote keys, which its host sends). Anything else is answered "ack": "error".
 */
public final class CloudApiService {
    static final String PATH = "/thinker/np/app_api.php";
    /** The codes this API knows sub-devices by (those a widget can control). */
    private static final java.util.Map<SlaveType, Integer> SLAVE_CODES = new java.util.EnumMap<>(SlaveType.class);

    static {
        SlaveType[] types = {SlaveType.MANIPULATOR, SlaveType.FB1_1, SlaveType.FB1_2, SlaveType.FB1_3, SlaveType.IO_MODULAR,
                SlaveType.FB1_NEUTRAL_1, SlaveType.FB1_NEUTRAL_2, SlaveType.FB1_NEUTRAL_3, SlaveType.IO_MODULAR_NEUTRAL,
                SlaveType.FBE_LIVE_1, SlaveType.FBE_LIVE_2, SlaveType.FBE_LIVE_3, SlaveType.CURTAIN, SlaveType.AIR_CON_PANEL};
        int[] codes = {48, 49, 50, 51, 52, 55, 56, 57, 58, 65, 66, 67, 97, 145};
        for (int i = 0; i < types.length; i++) {
            SLAVE_CODES.put(types[i], codes[i]);
        }
    }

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
                            || d.mMainType == DeviceMainType.CUSTOM || SLAVE_CODES.containsKey(slaveType(d))) {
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
        } else if (device.mMainType == DeviceMainType.DATABASE && device.mSubType == DatabaseType.AC.ordinal()) {
            int[] ac = home.acStates.getOrDefault(device.mDeviceId, HomeCloud.Home.acFirstState());
            String[] steps = {"auto", "d1", "d2", "d3", "d4"};
            property.put("switch", ac[0] == 0 ? "on" : "off").put("temp", ac[2]).put("speed", steps[ac[3] % 5]).put("dir", steps[ac[4] % 5])
                    .put("model", new String[]{"auto", "cold", "dehumidification", "airsupply", "heat"}[ac[1] % 5]);
        } else if (slaveType(device) == SlaveType.MANIPULATOR) {
            property.put("sw", home.manipulatorsOn.contains(device.mDeviceId) ? 1 : 0);
        } else if (slaveType(device) == SlaveType.AIR_CON_PANEL && home.acPanels.containsKey(device.mDeviceId)) {
            property = acPanel(home.acPanels.get(device.mDeviceId)).put("status", home.online(device) ? 1 : 0);
        } else if (device.mMainType == DeviceMainType.SYLAREX || device.mMainType == DeviceMainType.SLAVE) {
            boolean[] on = device.mMainType == DeviceMainType.SLAVE
                    ? home.switches.getOrDefault(device.mDeviceId, new boolean[4]) : home.plug(device.mDeviceId).on;
            property.put("sw", on[0] ? 1 : 0);
            for (int i = 0; i < 4; i++) {
                property.put("sw" + (i + 1), on[i] ? 1 : 0);
            }
        }
        return new JSONObject().put("sub_id", device.mSubId).put("md5", device.mMd5)
                .put("main_type", device.mMainType.name().toLowerCase())
                .put("sub_type", device.mMainType == DeviceMainType.SLAVE ? SLAVE_CODES.get(slaveType(device)) : device.mSubType).put("name", device.mName)
                .put("state", home.online(device) ? "online" : "offline").put("device_id", device.mDeviceId)
                .put("room_id", device.mRoomId).put("property", property);
    }

    /** A sub-device's type, or null for a device of another kind. */
    private static SlaveType slaveType(DeviceInfo device) {
        return device.mMainType == DeviceMainType.SLAVE ? SlaveType.values()[device.mSubType] : null;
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
        JSONObject data = request.optJSONObject("data");
        int id = device.mDeviceId;
        if ("getDeviceRequest".equals(request.optString("method"))) {
            answer.put("ack", "ok").put("devices", new JSONArray().put(device(home, device)));
            return;
        } else if (!"ctrlDeviceRequest".equals(request.optString("method")) || data == null || !home.online(device)) {
            return;
        }
        JSONObject reply = null;
        switch (request.optString("type")) {
            case "socket":
                home.plug(id).on[data.optInt("which", 1) - 1] = data.getInt("onoff") == 1;
                reply = new JSONObject().put("switch", data.getInt("onoff"));
                break;
            case "fb":
                // a Wi-Fi feedback switch's roads, or a sub-device switch's
                boolean[] on = device.mMainType == DeviceMainType.SLAVE
                        ? home.switches.computeIfAbsent(id, k -> new boolean[4]) : home.plug(id).on;
                on[data.getInt("which") - 1] = data.getInt("sw") == 1;
                break;
            case "curtain":
                // a Wi-Fi curtain starts toward "value" or stops; a sub-device curtain opens, stops or closes
                String opt = data.getString("opt");
                if (opt.equals("start") || opt.equals("open") || opt.equals("close")) {
                    home.curtains.put(id, opt.equals("start") ? data.getInt("value") : opt.equals("open") ? 100 : 0);
                }
                break;
            case "manipulator":
                if (data.getInt("switch") == 1) {
                    home.manipulatorsOn.add(id);
                } else {
                    home.manipulatorsOn.remove(id);
                }
                reply = new JSONObject().put("switch", data.getInt("switch"));
                break;
            case "acpanel":
                // keys 1 power, 2 mode, 3 speed, 4 warmer, 5 cooler
                AcPanelStateInfo panel = home.acPanels.computeIfAbsent(id, k -> new AcPanelStateInfo(false, 0, 26, 1, home.temperatureTen / 10));
                int key = data.getInt("ctrl_value");
                panel.mPower ^= key == 1;
                panel.mMode = key == 2 ? (panel.mMode + 1) % 4 : panel.mMode;
                panel.mSpeed = key == 3 ? panel.mSpeed % 3 + 1 : panel.mSpeed;
                panel.mTemperature += key == 4 ? 1 : key == 5 ? -1 : 0;
                reply = acPanel(panel);
                break;
            case "irlib_ac":
                // the AC keeps what the key changes, in the order the widget steps it: power (0 on),
                // mode, direction, speed, warmer; any other key is cooler
                int[] ac = home.acStates.computeIfAbsent(id, k -> HomeCloud.Home.acFirstState());
                int acKey = data.getInt("ctrl_value");
                ac[0] ^= acKey == 1 ? 1 : 0;
                ac[1] = acKey == 2 ? (ac[1] + 1) % 5 : ac[1];
                ac[4] = acKey == 3 ? (ac[4] + 1) % 5 : ac[4];
                ac[3] = acKey == 4 ? (ac[3] + 1) % 5 : ac[3];
                ac[2] += acKey == 5 ? 1 : acKey > 5 ? -1 : 0;
                home.sent(id).add("key " + acKey);
                break;
            case "irlib":
            case "custom":
                // a learned remote sends the key's learned signal (a key not learned is refused);
                // a library remote, the key the library names
                java.util.Map<Integer, String> learned = home.learned.get(id);
                String signal = device.mMainType == DeviceMainType.CUSTOM
                        ? (learned == null ? null : learned.get(data.getInt("ctrl_value"))) : "key " + data.getInt("ctrl_value");
                if (signal == null) {
                    return;
                }
                home.sent(id).add(signal);
                break;
            case "rgb":
                ColorBulbState bulb = bulb(home, device);
                if ("switch".equals(data.optString("opt"))) {
                    bulb.mOnOff = data.getInt("switch") == 1;
                } else if ("model".equals(data.optString("opt"))) {
                    bulb.mOnOff = true;
                    bulb.mMode = data.getInt("model");
                } else {
                    return;
                }
                // the reply names brightness "bightness", as the widget reads it
                reply = rgb(bulb, "bightness");
                break;
            default:
                return;
        }
        answer.put("ack", "ok");
        if (reply != null) {
            answer.put("data", reply);
        }
    }

    private static JSONObject acPanel(AcPanelStateInfo panel) throws Exception {
        return new JSONObject().put("switch", panel.mPower ? "on" : "off").put("model", String.valueOf(panel.mMode))
                .put("speed", String.valueOf(panel.mSpeed)).put("temp", panel.mTemperature);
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
