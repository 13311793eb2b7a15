/*
 * Fetches the model list for one brand of a device type from the cloud IR service and passes the
 * raw response text to a callback. The request is built and sent in doInBackground on the worker
 * thread. onPostExecute delivers the body, or "Fail" if an IOException occurred, on the main
 * thread.
 */
package com.sylarex.newthinker.remotecontrol.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BrandModelListTask extends AsyncTask<String, Integer, String> {

    private int deviceId;
    private String brandId;
    private BrandModelListCallback callback;

    public BrandModelListTask(final Context context, int deviceId, String brandId, final BrandModelListCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
        this.brandId = brandId;
    }

    public interface BrandModelListCallback {
        void onResult(String com);
    }

    @Override
    protected String doInBackground(String... command) {
        String result = "Fail";
        try {

            String mac = GlobalData.CLOUD_IR_2019_CTRL_MAC;
            // The "?" belongs to the path here, so the mac parameter starts without a separator.
            String urlApiPath = GlobalData.CLOUD_IR_2019_BASE_URL + "getmodellist.php?";
            String urlAppendMAC = "mac=" + mac;
            String urlAppendType = "&device_id=" + deviceId;
            // brandId is appended exactly as given, e.g. "12" yields "&brand_id=12".
            String urlAppendBrandId = "&brand_id=" + brandId;
            String request = urlApiPath + urlAppendMAC + urlAppendType + urlAppendBrandId;
            Log.e("GetBrandModeListTask", "onPostExecute: url = " + request);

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
        Log.e("GetBrandModeListTask", "onPostExecute: result = " + resultString);
        // Runs on the main thread with the raw body or "Fail".
        callback.onResult(resultString);
        super.onPostExecute(resultString);
    }
}
