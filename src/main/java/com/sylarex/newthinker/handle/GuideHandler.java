/*
 * Turns each new device found by discovery into a "deviceDiscoverNewResp" local broadcast. The
 * fields of DiscoverDeviceInfo are copied into a Bundle, with the enums as ordinals.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gl.DiscoverDeviceInfo;
import com.gl.GuideHandleObserver;
import com.google.gson.Gson;

public class GuideHandler extends GuideHandleObserver {

    private Context context;

    public GuideHandler(Context context) {
        this.context = context;
    }

    @Override
    public void deviceDiscoverNewResp(DiscoverDeviceInfo info) {
        // Logs the whole discovery record as JSON, converted with Gson.
        Log.e("GuideHandleImp", "deviceDiscoverNewResp = " + new Gson().toJson(info));
        Intent intent = new Intent("deviceDiscoverNewResp");

        Bundle bundle = new Bundle();
        bundle.putInt("mMainType", info.mMainType.ordinal());
        // The token is stored as a short, so receivers must read it with getShort.
        bundle.putShort("mToken", info.mToken);
        bundle.putString("mIp", info.mIp);
        bundle.putString("mMd5", info.mMD5);
        bundle.putInt("mType", info.mType);
        bundle.putInt("discoverType", info.mDiscoverEnum.ordinal());
        bundle.putString("mName", info.mName);
        bundle.putString("mBtMac", info.getBtMac());
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
