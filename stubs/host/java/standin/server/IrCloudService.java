package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the vendor's cloud IR library (https://ir.example/iot/, which stubs/host/hosts
 * resolves to this machine), answering from the small table stubs/host/ir/ir-table.json:
 * getbrandlist.php (the brands of a device type), getmodellist.php (a brand's models, each with its
 * kfid), getkeylistandevent.php (a model's "keylist": each key's IR code) and keyevent.php (a
 * model's power code, to try it). A code is the NEC frame of the model's address and the key's
 * command: header 26,00, address, inverted address, command, inverted command, in hex. The app's
 * setting page (https://www.cloud.example/thinker/cloudcode/app_setting_v2.php) tells the app this
 * library's address: {"isHttp": true, "httpHead": ...}.
 */
public final class IrCloudService {
    static final String PATH = "/iot/";
    static final String TABLE = "stubs/host/ir/ir-table.json";
    static final String SETTING_PATH = "/thinker/cloudcode/app_setting_v2.php";

    private IrCloudService() {
    }

    public static void start() throws Exception {
        WebServer.handle(PATH, IrCloudService::serve);
        WebServer.handle(SETTING_PATH, exchange -> WebServer.replyJson(exchange, 200,
                "{\"isHttp\":true,\"httpHead\":\"https://ir.example" + PATH + "\"}"));
    }

    static String code(int address, int command) {
        return String.format("26,00,%02X,%02X,%02X,%02X", address & 0xff, ~address & 0xff, command & 0xff, ~command & 0xff);
    }

    private static JSONObject model(JSONObject table, String kfid) throws org.json.JSONException {
        for (java.util.Iterator<String> types = table.keys(); types.hasNext(); ) {
            JSONArray brands = table.optJSONArray(types.next());
            for (int b = 0; brands != null && b < brands.length(); b++) {
                JSONArray models = brands.getJSONObject(b).getJSONArray("models");
                for (int m = 0; m < models.length(); m++) {
                    if (models.getJSONObject(m).getString("kfid").equals(kfid)) {
                        return models.getJSONObject(m);
                    }
                }
            }
        }
        return null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String body;
        try {
            JSONObject table = new JSONObject(new String(Files.readAllBytes(Paths.get(TABLE)), StandardCharsets.UTF_8));
            Map<String, String> query = WebServer.query(exchange);
            String page = exchange.getRequestURI().getPath().substring(PATH.length());
            JSONArray brands = table.optJSONArray(String.valueOf(query.get("device_id")));
            JSONArray out = new JSONArray();
            JSONObject model = query.containsKey("kfid") ? model(table, query.get("kfid")) : null;
            switch (page) {
                case "getbrandlist.php":
                    for (int b = 0; brands != null && b < brands.length(); b++) {
                        JSONObject brand = brands.getJSONObject(b);
                        out.put(new JSONObject().put("brand_id", brand.getInt("brand_id")).put("brand_name", brand.getString("brand_name")));
                    }
                    body = out.toString();
                    break;
                case "getmodellist.php":
                    for (int b = 0; brands != null && b < brands.length(); b++) {
                        if (String.valueOf(brands.getJSONObject(b).getInt("brand_id")).equals(query.get("brand_id"))) {
                            JSONArray models = brands.getJSONObject(b).getJSONArray("models");
                            for (int m = 0; m < models.length(); m++) {
                                out.put(new JSONObject().put("kfid", models.getJSONObject(m).getString("kfid"))
                                        .put("model", models.getJSONObject(m).getString("model")));
                            }
                        }
                    }
                    body = out.toString();
                    break;
                case "getkeylistandevent.php":
                    JSONObject keylist = new JSONObject();
                    JSONObject keys = model == null ? new JSONObject() : model.getJSONObject("keys");
                    for (java.util.Iterator<String> names = keys.keys(); names.hasNext(); ) {
                        String key = names.next();
                        keylist.put(key, code(model.getInt("address"), keys.getInt(key)));
                    }
                    body = model == null ? "{\"keylist\":null}" : new JSONObject().put("keylist", keylist).toString();
                    break;
                case "keyevent.php":
                    JSONObject commands = model == null ? null : model.getJSONObject("keys");
                    String power = commands == null ? null : commands.has("power") ? "power" : commands.has("key0") ? "key0" : null;
                    body = power == null ? "" : code(model.getInt("address"), commands.getInt(power));
                    break;
                default:
                    body = "{}";
                    break;
            }
        } catch (Exception e) {
            body = "{}";
        }
        WebServer.replyJson(exchange, 200, body);
    }
}
