package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.params.DeviceQueryParams;
import com.sylarex.newthinker.utils.SharePrefUtil;

/**
 * Fetches the current record of one device of the chosen home; the reply has the shape of
 * GetDeviceResult with the device as the only entry.
 */
public class GetDeviceTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private GetDeviceCallback callback;

    public interface GetDeviceCallback {
        void onResult(String result);
    }

    public GetDeviceTask(Context context, CloudDevInfo devInfo, GetDeviceCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        DeviceQueryParams params = new DeviceQueryParams();
        params.method = "getDeviceRequest";
        params.seq = WidgetRequest.SEQ;
        params.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
        params.md5 = devInfo.md5;
        params.sub_id = devInfo.sub_id;
        return WidgetRequest.post(params);
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
