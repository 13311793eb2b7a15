/*
 * Sends one key event, described by a caller-supplied parameter string, for a device code to the
 * cloud IR service and returns the raw response through a callback. On the worker thread the code
 * is padded to six characters, then the URL is built and sent. onPostExecute delivers the body, or
 * "Fail" after an IOException, on the main thread.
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

public class KeyEventTask extends AsyncTask<String, Integer, String> {

    private ResultCallback callback;
    private String deviceCode, param;

    public KeyEventTask(Context mContext, String param, String deviceCode, ResultCallback callback) {
        this.param = param;
        this.deviceCode = deviceCode;
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(String com);
    }

    @Override
    protected String doInBackground(String... host) {
        String result = "Fail";
        try {
            // Short codes get leading zeros up to six characters, e.g. "7" becomes "000007"; the
            // padded value replaces the field.
            if (deviceCode.length() < 6) {
                do {
                    deviceCode = "0" + deviceCode;
                } while (deviceCode.length() < 6);
            }

            String urlApiPath = GlobalData.CLOUD_IR_2019_BASE_URL + "keyevent.php?";
            String urlAppendMAC = "mac=" + GlobalData.CLOUD_IR_2019_CTRL_MAC;
            // param is inserted exactly as passed; DefaultKeyEventTask sends a fixed string in
            // this position instead.
            String urlAppendPar = "&par=" + param;
            String urlAppendFId = "&kfid=" + deviceCode;
            String request = urlApiPath + urlAppendMAC + urlAppendPar + urlAppendFId;

            Log.e("GetKeyListTask", "onPostExecute: url = " + request);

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
        Log.e("GetKeyListTask", "onPostExecute: result = " + resultString);
        // Runs on the main thread with the raw response or "Fail".
        callback.onResult(resultString);
        super.onPostExecute(resultString);
    }
}
