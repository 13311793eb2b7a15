/*
 * Sends one ctrlDeviceRequest of type fb that toggles a single channel of a device, then hands the
 * raw reply body to a callback. The constructor stores the context, device, channel and callback.
 * doInBackground builds the parameters, serialises them with Gson and runs the call synchronously
 * on the background thread, and onPostExecute then delivers the result on the main thread. The
 * target state comes from getTargetSwitch, which reads the device's cached property values, so the
 * toggle is only as current as that snapshot.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.params.FbSwitchCtrlParam;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FbSwitchCtrlTask2 extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private FbSwitchCtrlCallback callback;
    /**
     * Values 1, 2 and 3 address sw1 to sw3, and every other value falls through to sw4 in
     * getTargetSwitch.
     */
    private int channel;

    public interface FbSwitchCtrlCallback {
        void onResult(String result);
    }

    public FbSwitchCtrlTask2(Context context, CloudDevInfo devInfo, int channel, FbSwitchCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.channel = channel;
        this.callback = callback;
    }

    // Returns the opposite of the channel's current switch state
    private int getTargetSwitch(int channel, CloudDevInfo devInfo) {
        int targetSwitch = 0;
        // Example: channel 2 with sw2 = 1 gives 0, while sw2 = 0 or any value other than 1 gives
        // 1.
        if (channel == 1) {
            targetSwitch = devInfo.property.sw1 == 1 ? 0 : 1;
        } else if (channel == 2) {
            targetSwitch = devInfo.property.sw2 == 1 ? 0 : 1;
        } else if (channel == 3) {
            targetSwitch = devInfo.property.sw3 == 1 ? 0 : 1;
        } else {
            targetSwitch = devInfo.property.sw4 == 1 ? 0 : 1;
        }
        return targetSwitch;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result;
        try {
            OkHttpClient client = OkHttpUtil.getClient();
            FbSwitchCtrlParam fbSwitchCtrlParam = new FbSwitchCtrlParam();
            fbSwitchCtrlParam.method = "ctrlDeviceRequest";
            fbSwitchCtrlParam.seq = "152846452938145930";
            fbSwitchCtrlParam.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
            fbSwitchCtrlParam.sub_id = devInfo.sub_id;
            fbSwitchCtrlParam.md5 = devInfo.md5;
            fbSwitchCtrlParam.type = "fb";
            FbSwitchCtrlParam.DataCatetory dataCatetory = new FbSwitchCtrlParam.DataCatetory();
            dataCatetory.opt = "one";
            dataCatetory.which = channel;
            dataCatetory.sw = getTargetSwitch(channel, devInfo);
            fbSwitchCtrlParam.data = dataCatetory;
            Request request = OkHttpUtil.buildRequest(new Gson().toJson(fbSwitchCtrlParam));
            okhttp3.Call call = client.newCall(request);
            // This blocks until the reply arrives. Only IOException is caught, and it becomes the
            // string Fail for the callback.
            result = call.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            result = "Fail";
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        // callback must be non-null and runs on the main thread before the superclass hook.
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
