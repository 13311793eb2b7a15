package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.params.DeviceQueryParams;

/**
 * Fetches every device of a home from the cloud; the reply has the shape of GetDeviceResult, or is
 * "Fail" when the request could not be made.
 */
public class DeviceListTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private String homeId;
    private DeviceListCallback callback;

    public interface DeviceListCallback {
        void onResult(String result);
    }

    public DeviceListTask(Context context, String homeId, DeviceListCallback callback) {
        super();
        this.context = context;
        this.homeId = homeId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        DeviceQueryParams params = new DeviceQueryParams();
        params.method = "getDeviceListRequest";
        params.seq = WidgetRequest.SEQ;
        params.home_id = homeId;
        return WidgetRequest.post(params);
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
