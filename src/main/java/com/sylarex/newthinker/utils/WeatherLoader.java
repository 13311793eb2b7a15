/*
 * Caches the raw weather JSON and its fetch time in SharePrefUtil, and parses the JSON into a
 * WeatherInfo on demand. getWeatherInfo reads the cache. requestWeather fetches on a new thread,
 * stores only replies that parse, and then signals onWeatherFetched so the caller can read the new
 * value with getWeatherInfo. Both callbacks run on the worker thread, not the main thread.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.util.Log;

import com.sylarex.newthinker.been.WeatherInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.LanguageType;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Weather for the home page, from the weather service for the phone's location. The last answer
 * is kept for {@link #MAX_AGE_MS}; requestWeather fetches a new one on a worker thread and then
 * calls onWeatherFetched (or onWeatherLoaded(null) when it fails).
 */
public class WeatherLoader {
    static final String WEATHER_URL = "https://weather.example/v3/weather/now.json?location=ip&language=";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms (30 minutes). The product fits in an int and is widened to
     * long.
     */
    static final long MAX_AGE_MS = 30 * 60 * 1000;
    private static final String KEY_JSON = "WEATHER_JSON";
    private static final String KEY_TIME = "WEATHER_TIME";

    private final Context context;
    private final WeatherCallback callback;

    public interface WeatherCallback {
        void onWeatherLoaded(WeatherInfo weatherInfo);

        void onWeatherFetched();
    }

    public WeatherLoader(Context context, WeatherCallback callback) {
        // The application context is kept, so the loader and its thread do not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * The stored weather, or null when there is none.
     *
     * @param freshOnly also null when the stored weather is older than {@link #MAX_AGE_MS}
     */
    public WeatherInfo getWeatherInfo(boolean freshOnly) {
        String json = SharePrefUtil.getString(context, KEY_JSON, "");
        long time = SharePrefUtil.getLong(context, KEY_TIME, 0);
        // With no stored time the value is 0, so any freshOnly read counts as stale. With
        // freshOnly false, an old entry is still returned. Example: an entry stored at 10:00 and
        // read at 10:31 is 31 minutes old, which is more than 30, so the result is null.
        if (json.isEmpty() || (freshOnly && System.currentTimeMillis() - time > MAX_AGE_MS)) {
            return null;
        }
        // Parsed again on every call; a stored entry that fails to parse also yields null.
        return parse(json);
    }

    public void requestWeather() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any language other than English requests Simplified Chinese, including a null
                // languageType.
                String lang = GlobalData.languageType == LanguageType.ENGLISH ? "en" : "zh-Hans";
                try {
                    Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(WEATHER_URL + lang)).execute();
                    String json = response.body().string();
                    // Only a success status with a parseable body replaces the cache, so a bad
                    // reply keeps the previous weather.
                    if (response.isSuccessful() && parse(json) != null) {
                        SharePrefUtil.putString(context, KEY_JSON, json);
                        SharePrefUtil.putLong(context, KEY_TIME, System.currentTimeMillis());
                        // Called on the worker thread; a callback that touches views must switch
                        // to the main thread itself.
                        callback.onWeatherFetched();
                        return;
                    }
                } catch (Exception e) {
                    Log.e("WeatherLoader", "requestWeather: " + e);
                }
                // Reached on every failure: an exception, a non-success status or a body that does
                // not parse.
                callback.onWeatherLoaded(null);
            }
        }).start();
    }

    /** {"results":[{"location":{"name":..},"now":{"text":..,"code":..,"temperature":..}}]} */
    private static WeatherInfo parse(String json) {
        try {
            // Only the first entry of results is read; an empty array or a missing key throws, and
            // the method returns null.
            JSONObject result = new JSONObject(json).getJSONArray("results").getJSONObject(0);
            JSONObject now = result.getJSONObject("now");
            WeatherInfo info = new WeatherInfo();
            info.address = result.getJSONObject("location").optString("name");
            info.weatherState = now.optString("text");
            // code defaults to "0" when absent; the other fields default to empty strings.
            info.code = now.optString("code", "0");
            info.temperature = now.optString("temperature");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
