package standin.server;

import com.gl.ColorBulbState;
import com.gl.DeviceInfo;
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
 * {@link HomeCloud}: "getDeviceRequest" (the device and its state) and "ctrlDeviceRequest" of
 * type "rgb" (a colour bulb or light strip: "opt" "switch" with "switch" 0 or 1, or "model" with
 * "model"). Anything else is answered "ack": "error".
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
                    if (d.mMd5.equals(request.optString("md5")) && d.mSubId == request.optInt("sub_id")) {
                        device = d;
                    }
                }
            }
            answer.put("ack", "error");
            if (device != null) {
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

    private static void answer(JSONObject request, JSONObject answer, HomeCloud.Home home, DeviceInfo device) throws Exception {
        ColorBulbState bulb = home.bulbs.get(device.mDeviceId);
        if (bulb == null) {
            bulb = new ColorBulbState(false, 1, 0, 255, 255, 255, 100);
            home.bulbs.put(device.mDeviceId, bulb);
        }
        if ("getDeviceRequest".equals(request.optString("method"))) {
            JSONObject dev = new JSONObject().put("sub_id", device.mSubId).put("md5", device.mMd5)
                    .put("main_type", device.mMainType.name()).put("sub_type", device.mSubType).put("name", device.mName)
                    .put("state", home.online(device) ? "online" : "offline").put("device_id", device.mDeviceId)
                    .put("room_id", device.mRoomId).put("property", rgb(bulb, "brightness"));
            answer.put("ack", "ok").put("devices", new JSONArray().put(dev));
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
