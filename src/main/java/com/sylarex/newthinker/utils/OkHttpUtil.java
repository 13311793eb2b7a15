package com.sylarex.newthinker.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One shared OkHttpClient for the app's HTTP tasks, and the requests they send.
 * buildRequest posts a JSON body to the cloud control API (widgets, quick control).
 */
public class OkHttpUtil {
    /** Cloud control API that takes the JSON requests ({"method": ..., "seq": ..., ...}). */
    public static final String CLOUD_API_URL = "https://www.vendor.example/thinker/np/app_api.php";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** POST of a JSON text to {@link #CLOUD_API_URL}. */
    public static Request buildRequest(String json) {
        return new Request.Builder()
                .url(CLOUD_API_URL)
                .post(RequestBody.create(JSON, json))
                .build();
    }

    /** Plain GET of a URL. */
    public static Request getRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }
}
