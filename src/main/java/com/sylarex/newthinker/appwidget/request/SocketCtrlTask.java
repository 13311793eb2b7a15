/*
 * Toggles a socket by sending a ctrlDeviceRequest of type socket and returns the raw reply body
 * through a callback. The device snapshot supplies the upper-cased md5, the sub_id and the current
 * sw value, from which the opposite state is requested. doInBackground performs the blocking call
 * off the main thread, and onPostExecute delivers the result on it.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.params.SocketCtrlParams;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SocketCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private SocketCtrlCallback callback;

    public interface SocketCtrlCallback {
        void onResult(String result);
    }

    public SocketCtrlTask(Context context, CloudDevInfo devInfo, SocketCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.e("SocketCtrlTask", "doInBackground: " );
        // Any Exception leaves this null, so the callback gets null on failure.
        String result = null;
        try {
            OkHttpClient client = OkHttpUtil.getClient();
            SocketCtrlParams params = new SocketCtrlParams();
            params.method = "ctrlDeviceRequest";
            params.seq = "152846452938145930";
            params.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
            // Upper-cased here, unlike the fb, irlib and curtain tasks, which send md5 as stored.
            params.md5 = devInfo.md5.toUpperCase();
            params.sub_id = devInfo.sub_id;
            params.type = "socket";
            SocketCtrlParams.DataCatetory dataCatetory = new SocketCtrlParams.DataCatetory();
            // Fixed at 1 whatever the device.
            dataCatetory.which = 1;
            // Toggle: request the opposite of the current switch state
            dataCatetory.onoff = (devInfo.property.sw == 1 ? 0 : 1);
            Log.e("SocketCtrlTask", "dataCatetory.onoff =  "+ dataCatetory.onoff);
            params.data = dataCatetory;
            Request request = OkHttpUtil.buildRequest(new Gson().toJson(params));
            okhttp3.Call call = client.newCall(request);
            result = call.execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        Log.e("SocketCtrlTask", "onPostExecute: " );
        // The superclass hook runs before the callback here, and callback must be non-null.
        super.onPostExecute(s);
        callback.onResult(s);
    }
}
