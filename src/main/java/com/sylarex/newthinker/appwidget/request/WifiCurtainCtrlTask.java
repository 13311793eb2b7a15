/*
 * Sends a ctrlDeviceRequest of type curtain that starts or stops a curtain according to a position
 * code, then passes the raw reply body to a callback. Only md5 and sub_id are read from the
 * device. The action comes entirely from position, and the fixed state string and model wifi are
 * sent in every case. doInBackground does the blocking network call off the main thread, and
 * onPostExecute returns the result on it.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.params.WifiCurtainCtrlParam;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WifiCurtainCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private WifiCurtainCtrlCallback callback;
    private int position;

    public interface WifiCurtainCtrlCallback {
        void onResult(String result);
    }

    public WifiCurtainCtrlTask(Context context, CloudDevInfo devInfo, int position, WifiCurtainCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.position = position;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String result;
        try {
            OkHttpClient client = OkHttpUtil.getClient();
            WifiCurtainCtrlParam param = new WifiCurtainCtrlParam();
            param.method = "ctrlDeviceRequest";
            param.seq = "152846452938145930";
            param.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
            param.md5 = devInfo.md5;
            param.sub_id = devInfo.sub_id;
            param.type = "curtain";
            // Sent verbatim on every request, whatever the position.
            param.state = "0100FF00";
            WifiCurtainCtrlParam.DataCatetory dataCatetory = new WifiCurtainCtrlParam.DataCatetory();
            // 1 moves to 0, 3 moves to 100, anything else stops
            if (position == 1) {
                dataCatetory.opt = "start";
                dataCatetory.value = 0;
                dataCatetory.model = "wifi";
            } else if (position == 3) {
                dataCatetory.opt = "start";
                dataCatetory.value = 100;
                dataCatetory.model = "wifi";
            } else {
                // Example: position 2 sends opt stop with value 100 and model wifi, so the value
                // field is filled even on a stop.
                dataCatetory.opt = "stop";
                dataCatetory.value = 100;
                dataCatetory.model = "wifi";
            }
            param.data = dataCatetory;

            Request request = OkHttpUtil.buildRequest(new Gson().toJson(param));
            okhttp3.Call call = client.newCall(request);
            // Only IOException is caught, and it turns into the string Fail for the callback.
            result = call.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            result = "Fail";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // callback must be non-null, and it receives either the body or Fail on the main thread.
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
