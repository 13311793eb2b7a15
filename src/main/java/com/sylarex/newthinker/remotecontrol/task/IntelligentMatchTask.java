/*
 * Submits a device type and a verification code to a matching endpoint and returns the raw
 * response text through a callback. The request is built and sent in doInBackground on the worker
 * thread, and onPostExecute delivers the body, or "Fail" after an IOException, on the main thread.
 * Unlike the other tasks, this class sets its base address itself instead of reading it from
 * GlobalData.
 */
package com.sylarex.newthinker.remotecontrol.task;

import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class IntelligentMatchTask extends AsyncTask<String, Integer, String> {

    private boolean englishOnly;
    private String verifyCode;
    private int deviceId;

    public interface IntelligentMatchCallback {
        void onResult(String com);
    }

    private IntelligentMatchCallback callback;

    public IntelligentMatchTask(int deviceId, String verifyCode, boolean englishOnly, IntelligentMatchCallback callback) {
        this.englishOnly = englishOnly;
        this.deviceId = deviceId;
        this.verifyCode = verifyCode;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... command) {
        String result = "Fail";
        try {
            String mac = GlobalData.CLOUD_IR_2019_CTRL_MAC;
            String baseUrl = "https://ir.example/iot/getrid.php?";
            // Here device_id comes first and mac second; baseUrl already ends in "?", so the first
            // parameter takes no separator.
            String urlAppendType = "device_id=" + deviceId;
            String urlAppendMAC = "&mac=" + mac;
            // verifyCode is appended exactly as given.
            String urlAppendVerifyCode = "&vcode=" + verifyCode;

            String reques = baseUrl + urlAppendType + urlAppendMAC + urlAppendVerifyCode;
            // The language flag is appended last, and only when englishOnly is true.
            if (englishOnly) {
                reques = reques + "&lang=en";
            }

            Log.e("IntelligentMatchTask", "doInBackground: url=" + reques);
            OkHttpClient c = OkHttpUtil.getClient();
            Request.Builder builder = new Request.Builder();
            builder.url(reques);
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
        Log.e("IntelligentMatchTask", "doInBackground: result=" + resultString);
        // Main-thread delivery of the raw body or "Fail"; the response is not parsed here.
        callback.onResult(resultString);
        super.onPostExecute(resultString);
    }
}
