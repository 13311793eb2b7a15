/*
 * Polls for home invitations every 6 seconds while the service runs, as long as the shared
 * HandleManager in GlobalData exists, has a home handle and reports a login. onStartCommand posts
 * the first tick on a main-thread Handler. Each tick posts the next one, and onDestroy removes any
 * tick still pending.
 */
package com.sylarex.newthinker.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.handle.HandleManager;

public class TimingUpdateService extends Service {

    private Handler mHandler = new Handler();
    private Runnable mTickRunable = new Runnable() {
        @Override
        public void run() {
            HandleManager soLib = GlobalData.soLib;
            if(soLib != null && soLib.homeHandle != null && soLib.api.hasLogin()){
                Log.e("AcceptInvationFragment", "run: " );
                GlobalData.soLib.homeHandle.homeInviteGetReq();
            }
            // Rescheduled whether or not the request was sent, so polling keeps going until
            // onDestroy: 3 * 2000 = 6000 ms.
            mHandler.postDelayed(mTickRunable, 3 * 2000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mTickRunable);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mHandler.postDelayed(mTickRunable, 3 * 2000);
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
