package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vendor's WeChat login page (GET https://www.vendor.example/thinker/wechat/get_openid.php?code=...,
 * which stubs/host/hosts resolves to this machine): it exchanges the auth code WeChat gave the app
 * for the WeChat user's openid, {"openid": ...}; a code counts once, an unknown one gets
 * {"errcode": 40029}. WeChat itself is not here: {@link #authorize} is a user allowing the login
 * in WeChat, which hands out the code.
 */
public final class WeChatService {
    static final String PATH = "/thinker/wechat/get_openid.php";
    /** auth code -> openid */
    private static final Map<String, String> codes = new HashMap<>();

    private WeChatService() {
    }

    public static void start() throws Exception {
        WebServer.handle(PATH, WeChatService::serve);
    }

    /** The WeChat user allows this app's login; returns the auth code WeChat hands the app. */
    public static synchronized String authorize(String openId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, openId);
        return code;
    }

    private static void serve(HttpExchange exchange) throws java.io.IOException {
        String openId;
        synchronized (WeChatService.class) {
            openId = codes.remove(String.valueOf(WebServer.query(exchange).get("code")));
        }
        WebServer.replyJson(exchange, 200, openId == null ? "{\"errcode\":40029}" : "{\"openid\":\"" + openId + "\"}");
    }
}
