package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the weather service that the home page asks (https://weather.example/v3/weather/now.json,
 * which stubs/host/hosts resolves to this machine): the weather now at the caller's place
 * ("location=ip"), in the asked language ("zh-Hans" or "en"), as the service's JSON. The place and
 * its weather are set here; a run or a test may set its own with {@link #set}.
 */
public final class WeatherService {
    static final String PATH = "/v3/weather/now.json";
    /** weather code -> English and Chinese text, as the service names them */
    private static final Map<String, String[]> TEXTS = new HashMap<>();

    static {
        TEXTS.put("0", new String[]{"Sunny", "晴"});
        TEXTS.put("4", new String[]{"Cloudy", "多云"});
        TEXTS.put("9", new String[]{"Overcast", "阴"});
        TEXTS.put("13", new String[]{"Light rain", "小雨"});
        TEXTS.put("22", new String[]{"Light snow", "小雪"});
    }

    private static String[] place = {"Shenzhen", "深圳"};
    private static String code = "0";
    private static int temperature = 26;

    private WeatherService() {
    }

    /** Serves the weather path on the stand-in web server. */
    public static void start() throws Exception {
        WebServer.handle(PATH, WeatherService::serve);
    }

    /** The place (English and Chinese name) and its weather now: a code of {@link #TEXTS}, degrees C. */
    public static synchronized void set(String nameEn, String nameZh, String weatherCode, int degrees) {
        if (!TEXTS.containsKey(weatherCode)) {
            throw new IllegalArgumentException("unknown weather code " + weatherCode);
        }
        place = new String[]{nameEn, nameZh};
        code = weatherCode;
        temperature = degrees;
    }

    private static void serve(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = WebServer.query(exchange);
        int status;
        String body;
        if (!"GET".equals(exchange.getRequestMethod()) || !"ip".equals(query.get("location"))) {
            status = 400;
            body = "{\"status\":\"The location is not known.\",\"status_code\":\"AP010010\"}";
        } else {
            int lang = query.getOrDefault("language", "zh-Hans").startsWith("zh") ? 1 : 0;
            synchronized (WeatherService.class) {
                status = 200;
                body = "{\"results\":[{\"location\":{\"name\":\"" + place[lang] + "\"},\"now\":{\"text\":\""
                        + TEXTS.get(code)[lang] + "\",\"code\":\"" + code + "\",\"temperature\":\"" + temperature + "\"}}]}";
            }
        }
        WebServer.replyJson(exchange, status, body);
    }
}
