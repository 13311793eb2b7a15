package standin.server;

import com.gl.CompanyType;
import com.gl.RecordInfo;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.sdk.HomeCloud;

/**
 * Stand-in for the vendor's information pages under https://www.vendor.example/thinker/np/ (which
 * stubs/host/hosts resolves to this machine): the newest app version of a company
 * (app_latest_version.php), the release notes of the app and of each device type's firmware
 * (app_upgrade_info.php, whose type 1 is the SYLAREX app and 2 its store version, and
 * firmware_upgrade_info.php: one version, or all with data=all) and the message history of a
 * home (get_message_history.php: the home's records, newest first, twenty a page, for an account
 * that sees the home; the pushed messages of modes 5 and 6 come with push) and
 * the TV channel templates (channel_template.php). A run or a test publishes releases with
 * {@link #release} and channel templates with {@link #channels}.
 */
public final class VendorInfoService {
    private static final String BASE = "/thinker/np/";
    private static final int PAGE_SIZE = 20;
    /** "app:company" or "firmware:device type" -> version -> note lines, oldest release first */
    private static final Map<String, LinkedHashMap<String, List<String>>> RELEASES = new HashMap<>();

    private VendorInfoService() {
    }

    /** Serves the pages on the stand-in web server. */
    public static void start() throws Exception {
        WebServer.handle(BASE, VendorInfoService::serve);
    }

    /** Publishes a release: kind "app" (type = company ordinal) or "firmware" (type = device sub type). */
    public static synchronized void release(String kind, int type, String version, String... notes) {
        LinkedHashMap<String, List<String>> versions = RELEASES.get(kind + ":" + type);
        if (versions == null) {
            versions = new LinkedHashMap<>();
            RELEASES.put(kind + ":" + type, versions);
        }
        List<String> lines = new ArrayList<>();
        for (String note : notes) {
            lines.add(note);
        }
        versions.put(version, lines);
    }

    /** index -> the channel template published under it: each {name, channel number} */
    private static final Map<Integer, List<String[]>> CHANNELS = new java.util.HashMap<>();

    /** Publishes a TV channel template (a provider's line-up): names and numbers, in turn. */
    public static synchronized void channels(int index, String... nameNumber) {
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i + 1 < nameNumber.length; i += 2) {
            list.add(new String[]{nameNumber[i], nameNumber[i + 1]});
        }
        CHANNELS.put(index, list);
    }

    /** Forgets every release. */
    public static synchronized void clear() {
        RELEASES.clear();
        CHANNELS.clear();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = WebServer.query(exchange);
        String page = exchange.getRequestURI().getPath().substring(BASE.length());
        int status = 200;
        String body;
        synchronized (VendorInfoService.class) {
            switch (page) {
                case "app_latest_version.php":
                    body = latest(query.get("type"));
                    break;
                case "app_upgrade_info.php":
                    // type 2 asks for the store version's releases, 1 for the SYLAREX app's
                    body = notes("app:" + ("2".equals(query.get("type")) ? CompanyType.SYLAREX_STORE_VERSION : CompanyType.SYLAREX).ordinal(), query);
                    break;
                case "firmware_upgrade_info.php":
                    body = notes("firmware:" + query.get("type"), query);
                    break;
                case "get_message_history.php":
                    body = history(query);
                    break;
                case "channel_template.php":
                    body = channels(query);
                    break;
                default:
                    status = 404;
                    body = "null";
                    break;
            }
        }
        WebServer.replyJson(exchange, status, body);
    }

    /** A channel template: status 0 and its channels, or status 1 when none is published under the index. */
    private static String channels(Map<String, String> query) {
        JSONObject answer = new JSONObject();
        try {
            List<String[]> list = null;
            try {
                list = CHANNELS.get(Integer.parseInt(query.get("index")));
            } catch (NumberFormatException e) {
                // no such template
            }
            JSONArray channels = new JSONArray();
            for (int i = 0; list != null && i < list.size(); i++) {
                channels.put(new JSONObject().put("name", list.get(i)[0]).put("channel", list.get(i)[1]).put("common", false));
            }
            answer.put("status", list == null ? 1 : 0).put("channels", channels);
        } catch (JSONException e) {
            // cannot happen with these values
        }
        return answer.toString();
    }

    /** The newest release of the company's app, with its download address; {} when there is none. */
    private static String latest(String type) {
        LinkedHashMap<String, List<String>> versions = RELEASES.get("app:" + type);
        JSONObject answer = new JSONObject();
        if (versions != null && !versions.isEmpty()) {
            String newest = null;
            for (String version : versions.keySet()) {
                newest = version;
            }
            try {
                answer.put("version", newest);
                answer.put("url", "https://www.vendor.example/download/app-" + type + "-" + newest + ".apk");
                answer.put("notes", new JSONArray(versions.get(newest)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return answer.toString();
    }

    /** data=all: every version with its notes; else the notes of ver, or "null" when it is not released. */
    private static String notes(String key, Map<String, String> query) {
        LinkedHashMap<String, List<String>> versions = RELEASES.get(key);
        if ("all".equals(query.get("data"))) {
            JSONObject all = new JSONObject();
            if (versions != null) {
                for (Map.Entry<String, List<String>> release : versions.entrySet()) {
                    try {
                        all.put(release.getKey(), new JSONArray(release.getValue()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return all.toString();
        }
        List<String> lines = versions == null ? null : versions.get(query.get("ver"));
        return lines == null ? "null" : new JSONArray(lines).toString();
    }

    /** The home's records for an account that sees it, newest first, one page (modes 2 and 3, the scene list's). */
    private static String history(Map<String, String> query) {
        JSONArray messages = new JSONArray();
        HomeCloud.Home home = HomeCloud.get().home(query.get("home_id"));
        String account = query.get("username");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        if (home != null && account != null && (account.equals(home.admin) || home.members.contains(account))
                && ("2".equals(query.get("mode")) || "3".equals(query.get("mode"))) && page >= 1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            int first = home.records.size() - 1 - (page - 1) * PAGE_SIZE;
            for (int i = first; i >= 0 && i > first - PAGE_SIZE; i--) {
                RecordInfo record = home.records.get(i);
                try {
                    messages.put(new JSONObject().put("time", format.format(new Date(record.mTime * 1000L)))
                            .put("msg", record.mMessage));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "{\"messages\":" + messages + "}";
    }
}
