/*
 * Asks the cloud IR service for the brand list of one device type, narrowed by the last stored
 * location, and hands the raw response text to a callback. doInBackground builds and sends the
 * request on the AsyncTask worker thread, and onPostExecute then delivers the string on the main
 * thread. Nothing is parsed here, so the callback receives either the server body or the literal
 * "Fail" when the call throws an IOException.
 */
package com.sylarex.newthinker.remotecontrol.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BrandListByLocationTask extends AsyncTask<String, Integer, String> {

    private boolean englishOnly;
    private int deviceId;
    /**
     * Invoked once per run with the raw body or "Fail"; onPostExecute calls it without a null
     * check, so it must be set.
     */
    private BrandListByLocationCallback callback;
    private Context context;

    // englishOnly : 是否只获取英文品牌列表
    public BrandListByLocationTask(Context context, int deviceId, boolean englishOnly, BrandListByLocationCallback callback) {
        this.context = context;
        this.deviceId = deviceId;
        this.englishOnly = englishOnly;
        this.callback = callback;
    }

    public interface BrandListByLocationCallback {
        void onResult(String com);
    }

    @Override
    protected String doInBackground(String... command) {
        String result = "Fail";
        try {
            String mac = GlobalData.CLOUD_IR_2019_CTRL_MAC;
            String urlApiPath = GlobalData.CLOUD_IR_2019_BASE_URL + "getbrandlist_city.php";
            String urlAppendMAC = "?mac=" + mac;
            String urlAppendType = "&device_id=" + deviceId;
            // Coordinates are read from shared preferences; if none were saved the -1 default is
            // sent, so the query carries "&lng=-1.0" (and likewise for lat).
            float lon = SharePrefUtil.getFloat(context, "LONGITUDE", -1f);
            String urlAppendLon = "&lng=" + lon;
            float lat = SharePrefUtil.getFloat(context, "LATITUDE", -1f);
            String urlAppendLat = "&lat=" + lat;

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(urlApiPath);
            urlBuilder.append(urlAppendMAC);
            urlBuilder.append(urlAppendType);
            urlBuilder.append(urlAppendLon);
            urlBuilder.append(urlAppendLat);
            // The language flag is always the last parameter and is left out entirely when
            // englishOnly is false.
            if (englishOnly) {
                urlBuilder.append("&lang=en");
            }

            String request = urlBuilder.toString();
            Log.e("GetBrandListByLocatio", "onPostExecute: url = " + request);

            OkHttpClient c = OkHttpUtil.getClient();
            Request.Builder builder = new Request.Builder();
            builder.url(request);
            Request r = builder.build();
            // The call blocks this worker thread until the whole body is read; an IOException
            // skips the assignment and leaves result as "Fail".
            result = c.newCall(r).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String resultString) {
        Log.e("GetBrandListByLocatio", "onPostExecute: result = " + resultString);
        // Runs on the main thread after doInBackground returns, so the callback may update views
        // directly.
        callback.onResult(resultString);
        super.onPostExecute(resultString);
    }
}
