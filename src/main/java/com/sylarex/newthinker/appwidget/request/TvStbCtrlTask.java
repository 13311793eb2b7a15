/*
 * Sends a single key code to a device through a ctrlDeviceRequest of type irlib and passes the raw
 * reply body to a callback. The constructor captures the device and key. doInBackground builds the
 * parameters from the device's sub_id and md5 and the home id stored under CHOOSE_HOME_ID,
 * serialises them with Gson and runs the call synchronously off the main thread. onPostExecute
 * then returns the result on the main thread.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.params.TVSTBCtrlParam;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TvStbCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    /**
     * Sent unchanged as ctrl_value with ctrl_type key, and no range check is made here.
     */
    private int key;
    private CloudDevInfo devInfo;
    private TvStbCtrlCallback callback;

    public interface TvStbCtrlCallback {
        void onResult(String result);
    }

    public TvStbCtrlTask(Context context, CloudDevInfo devInfo, int key, TvStbCtrlCallback callback){
        super();
        this.context = context;
        this.key = key;
        this.devInfo = devInfo;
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
            TVSTBCtrlParam tvstbCtrlParam = new TVSTBCtrlParam();
            tvstbCtrlParam.method = "ctrlDeviceRequest";
            tvstbCtrlParam.seq = "152846452938145930";
            tvstbCtrlParam.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
            tvstbCtrlParam.sub_id = devInfo.sub_id;
            tvstbCtrlParam.md5 = devInfo.md5;
            tvstbCtrlParam.type = "irlib";
            TVSTBCtrlParam.DataCatetory dataCatetory = new TVSTBCtrlParam.DataCatetory();
            dataCatetory.ctrl_type = "key";
            dataCatetory.ctrl_value = key;
            tvstbCtrlParam.data = dataCatetory;
            Request request = OkHttpUtil.buildRequest(new Gson().toJson(tvstbCtrlParam));
            okhttp3.Call call = client.newCall(request);
            // Only IOException is caught, and it yields the string Fail instead of a body.
            result = call.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            result = "Fail";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // callback must be non-null, and it is called before the superclass hook.
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
