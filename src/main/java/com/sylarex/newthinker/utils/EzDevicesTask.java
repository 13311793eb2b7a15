/*
 * Loads the account's own and shared devices from EZOpenSDK in the background. On the main thread
 * it then replaces GlobalData.ezDeviceInfoList with them and passes the same list to the callback.
 * Devices are fetched only if an access token exists and the saved token time is still within the
 * stored duration; otherwise an empty list clears the global one.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class EzDevicesTask extends AsyncTask<String, Integer, List<EZDeviceInfo>> {

    private EzDevicesCallback callback;
    private Context mContext;

    public EzDevicesTask(Context mContext, EzDevicesCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
    }

    @Override
    protected List<EZDeviceInfo> doInBackground(String... strings) {
        Log.e("GetEZDevicesTask", "doInBackground: ");
        List<EZDeviceInfo> ezDeviceList = new ArrayList<>();

        if (EZOpenSDK.getInstance().getEZAccessToken() != null) {
            long durationTime = SharePrefUtil.getLong(mContext, "YS_TOKEN_EFFECT_DURATION", 0L);
            long saveTime = SharePrefUtil.getLong(mContext, "YS_TOKEN_SAVE_TIME", 0L);
            // If both stored values are missing, both default to 0, so 0 < 0 fails and no devices
            // load. Each loader is called with 0 and 20 as its arguments.
            if (System.currentTimeMillis() - saveTime < durationTime) {
                DeviceUtils.loadMyEzDevices(ezDeviceList, 0, 20);
                DeviceUtils.loadSharedEzDevices(ezDeviceList, 0, 20);
            }
        }

        return ezDeviceList;
    }

    @Override
    protected void onPostExecute(List<EZDeviceInfo> s) {
        GlobalData.ezDeviceInfoList.clear();
        GlobalData.ezDeviceInfoList.addAll(s);

        Log.e("GetEZDevicesTask", "doInBackground: GlobalData.ezDeviceInfoList  " + GlobalData.ezDeviceInfoList.size());

        for (EZDeviceInfo info : GlobalData.ezDeviceInfoList) {
            Log.e("GetEZDevicesTask", "doInBackground: GlobalData.ezDeviceInfoList  " + info.getDeviceName());
        }


        if (callback != null) {
            callback.onDevicesLoaded(s);
        }
        super.onPostExecute(s);
    }

    public interface EzDevicesCallback {
        void onDevicesLoaded(List<EZDeviceInfo> ezDeviceInfoList);
    }
}
