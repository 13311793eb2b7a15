/*
 * Sends a key-event request with a fixed parameter string for one device code and returns the raw
 * response through a callback. On the worker thread the code is first padded to six characters,
 * then the URL is built and the request is sent. onPostExecute delivers the body, or "Fail" after
 * an IOException, on the main thread.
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

public class DefaultKeyEventTask extends AsyncTask<String, Integer, String> {

    private DefaultKeyCallback callback;
    private String deviceCode;

    public DefaultKeyEventTask(final Context context, final String deviceCode, final DefaultKeyCallback callback) {
        this.deviceCode = deviceCode;
        this.callback = callback;
    }

    public interface DefaultKeyCallback {
        void onResult(String com);
    }

    @Override
    protected String doInBackground(String... host) {
        String result = "Fail";
        try {
            // Codes shorter than six characters get leading zeros until they reach six, e.g. "42"
            // becomes "000042"; longer codes are sent unchanged. The field itself is overwritten
            // with the padded value.
            if (deviceCode.length() < 6) {
                do {
                    deviceCode = "0" + deviceCode;
                } while (deviceCode.length() < 6);
            }

            String urlApiPath = GlobalData.CLOUD_IR_2019_BASE_URL + "keyevent.php?";
            String urlAppendMAC = "mac=" + GlobalData.CLOUD_IR_2019_CTRL_MAC;
            // The par value is fixed here, whereas KeyEventTask takes it from its caller.
            String urlAppendPar = "&par=0-1-10-2-0-1";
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
        // Main-thread delivery of the raw response or "Fail".
        callback.onResult(resultString);
        super.onPostExecute(resultString);
    }
}
