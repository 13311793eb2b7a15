/*
 * Fetches the brand list for one device type from the cloud IR service, optionally in English, and
 * passes the raw response text to a callback. The URL is built and the blocking request sent in
 * doInBackground on the worker thread. onPostExecute then delivers the body, or "Fail" after an
 * IOException, on the main thread.
 */
package com.sylarex.newthinker.remotecontrol.task;

import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BrandListTask extends AsyncTask<String, Integer, String> {

    private boolean englishOnly;
    private int deviceId;
    private BrandListCallback callback;

    // englishOnly : 是否只获取英文品牌列表
    public BrandListTask(int deviceId, boolean englishOnly, BrandListCallback callback) {
        this.deviceId = deviceId;
        this.englishOnly = englishOnly;
        this.callback = callback;
    }

    public interface BrandListCallback {
        void onResult(String com);
    }

    @Override
    protected String doInBackground(String... command) {
        String result = "Fail";
        try {
            String mac = GlobalData.CLOUD_IR_2019_CTRL_MAC;
            // Same query layout as the location-based task but without lng and lat, e.g.
            // getbrandlist.php?mac=...&device_id=3&lang=en.
            String urlApiPath = GlobalData.CLOUD_IR_2019_BASE_URL + "getbrandlist.php";
            String urlAppendMAC = "?mac=" + mac;
            String urlAppendType = "&device_id=" + deviceId;

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(urlApiPath);
            urlBuilder.append(urlAppendMAC);
            urlBuilder.append(urlAppendType);
            if (englishOnly) {
                urlBuilder.append("&lang=en");
            }

            String request = urlBuilder.toString();
            Log.e("GetBrandListTask", "onPostExecute: url = " + request);

            OkHttpClient c = OkHttpUtil.getClient();
            Request.Builder builder = new Request.Builder();
            builder.url(request);
            Request r = builder.build();
            // Blocks until the body is read; an IOException leaves result as "Fail".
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
        Log.e("GetBrandListTask", "onPostExecute: result = " + resultString);
        // Main-thread delivery of the raw body or "Fail"; no parsing happens in this task.
        callback.onResult(resultString);
        super.onPostExecute(resultString);
    }
}
