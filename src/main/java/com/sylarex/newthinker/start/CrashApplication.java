/*
 * Process-wide Application that sets up MultiDex, keeps the font scale at 1, and starts several
 * services in onCreate: OEM config, JdPlay, the crash handler, and Umeng push only when no OEM
 * push key exists. A lifecycle tracker counts started activities. When the count reaches zero the
 * native network is stopped, and it resumes when the first activity starts again. The Umeng
 * message handler turns a "logout" push event into a local "needLoginAgain" broadcast, and it
 * plays the warning sound itself instead of letting the notification play it.
 */
package com.sylarex.newthinker.start;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.JdPlayImageUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.CompanyType;
import com.judian.support.jdplay.sdk.JdPlayManager;
import com.judian.support.jdplay.sdk.manager.DeviceUpdateManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class CrashApplication extends MultiDexApplication {

    /**
     * This field is assigned in onCreate, so getInstance returns null before the application has
     * been created.
     */
    private static CrashApplication instance;

    /**
     * This field counts activities that are started but not yet stopped. A change from 0 to 1
     * means the app came to the foreground, and a change from 1 to 0 means it went to the
     * background.
     */
    public static int activityCount;


    /**
     * This handler is attached to the push agent only inside initUmengPush, so it has no effect
     * when push is not started.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage uMessage) {

            // a "logout" event asks the app to log in again
            if (uMessage.extra != null && uMessage.extra.containsKey("event")) {
                String event = uMessage.extra.get("event");
                if (event != null && event.equals("logout")) {
                    Intent intent = new Intent("needLoginAgain");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
            // the warning sound is played by the app instead of the notification
            if (uMessage.sound.equals("gl_warning_sound")) {
                Log.e("CrashApplication", "getNotification:gl_warning_sound ");
                // Turning off play_sound stops the notification from playing its own sound, so the
                // ringtone below is played exactly once.
                uMessage.play_sound = false;
                // The ringtone is addressed as an android.resource URI inside this app's package.
                Uri uri = Uri.parse("android.resource://" + CrashApplication.this.getPackageName() + "/2131689480");
                Ringtone mRingtone = RingtoneManager.getRingtone(CrashApplication.this.getApplicationContext(), uri);
                // getRingtone can return null, for example when the resource cannot be resolved,
                // so nothing is played in that case.
                if (mRingtone != null) {
                    mRingtone.play();
                }

            }
            // The notification itself is still built by the default handler after these side
            // effects.
            return super.getNotification(context, uMessage);
        }
    };

    public static CrashApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in the secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    /**
     * This runs only from onCreate, and only when the OEM push key is empty.
     */
    void initUmengPush() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "normal", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // This tells the push SDK which package to look up its notification resources in.
        mPushAgent.setResourcePackageName("com.sylarex.newthinker");

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("DEBUG", "注册友盟Token成功");
                // The device token is kept in shared preferences under "devToken" for later use.
                SharePrefUtil.putString(CrashApplication.this, "devToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("DEBUG", "注册友盟Token失败 s:" + s + " s1:" + s1);
            }
        });
        HuaWeiRegister.register(this);
        MiPushRegistar.register(this, "", "");
        MeizuRegister.register(this, "", "");
        VivoRegister.register(this);
        OppoRegister.register(this, "", "");
        // The handler is attached after registration, and it applies to messages that arrive from
        // then on.
        mPushAgent.setMessageHandler(messageHandler);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // 字体不随着系统的改变而改变
        if (config.fontScale != 1.0f) {
            config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.fontScale != 1.0f) {
            // Calling getResources re-applies the default configuration before the framework
            // handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("CrashApplication", " CrashApplication on create!!!!!!!!!!!!!!!!!!!");
        instance = this;
        // OEM config is loaded only for the two SYLAREX company types.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX || OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
            OemUtils.initOemConfig(this);
        }
        JdPlayImageUtils.getInstance().init(this);

        JdPlayManager.getInstance().initialize(this);
        DeviceUpdateManager.getInstance().init(this);

        // The crash handler is given the application context so it is not tied to any activity's
        // lifetime.
        CrashHandler.getInstance().init(getApplicationContext());

        //监听app 的活动
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Umeng push starts only when there is no OEM push key; otherwise it is skipped entirely.
        if (OemUtils.getOemPushKey(this).isEmpty()){
            Log.e("DEBUG","启动友盟推送");
            initUmengPush();
        } else {
            Log.e("DEBUG","不启动友盟推送");
        }

    }

    @TargetApi(14)
    protected class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Because this callback runs on the main thread, the count changes in step with the
            // lifecycle of each activity.
            activityCount += 1;
            if (activityCount == 1) {
                //App从后台进入
                GlobalData.mDialogActivity = false;
                // soLib may still be null early in startup, so the network calls are skipped until
                // it exists.
                if (GlobalData.soLib != null) {
                    GlobalData.soLib.api.networkContinue();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount -= 1;
            if (activityCount == 0) {
                //App进入后台
                GlobalData.mDialogActivity = true;
                if (GlobalData.soLib != null) {
                    GlobalData.soLib.api.networkStop();
                }
            }
        }
    }


}
