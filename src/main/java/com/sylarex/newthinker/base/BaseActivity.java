/*
 * Base for app activities that restarts the app and kills the process when onCreate sees a saved
 * state or a null GlobalData.soLib, and otherwise creates the activity as usual. Handler messages
 * go to messageDeal and local broadcasts go to onMyReceive; both are empty hooks for subclasses.
 * sendBroadcast is rerouted to LocalBroadcastManager. onDestroy unregisters the receiver from
 * setBroadcastRegister and dismisses SimpleHUD.
 */
package com.sylarex.newthinker.base;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.widget.SimpleHUD;

/**
 * Activity 基类
 */

public abstract class BaseActivity extends SuperBaseActivity implements View.OnClickListener {
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * The handler is created during construction, so it uses the constructing thread's Looper;
     * every message is passed on to messageDeal.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            messageDeal(msg);
        }
    };

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In this branch super.onCreate is never called, so SuperBaseActivity does not add this
        // activity to its list.
        if((GlobalData.soLib == null)  || (savedInstanceState != null)){
            // 进程被重建时重新启动应用并结束当前进程
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            android.os.Process
                    .killProcess(android.os.Process.myPid());
            System.exit(0);
        }else{
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // This is null when setBroadcastRegister was never called; whenever it is set,
        // localBroadcastManager was set too.
        if (mBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        SimpleHUD.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e("BaseActivity", " onSaveInstanceState" + getLocalClassName());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // A repeated finish call while the activity is already finishing returns without reaching
        // super.finish.
        if (isFinishing()) {
            return;
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Only one receiver is held: a second call overwrites mBroadcastReceiver, and onDestroy passes
     * only the latest one to unregisterReceiver.
     */
    public void setBroadcastRegister(IntentFilter intent) {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onMyReceive(intent);
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intent);
    }

    public void onMyReceive(Intent intent) {

    }

    public void messageDeal(Message msg){

    }
}
