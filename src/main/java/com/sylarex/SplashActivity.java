/*
 * Shows a splash screen, stores the server host and ports it learns, then opens the next screen.
 * setupSplash, called from onCreate, starts two server tasks sharing one ServerInfoCallback, and a
 * two-second timer; navigateNext runs on whichever comes first, the timer ending or the callback
 * settling on a result. navigateNext clears the task listeners, sets navigated and, after 400 ms,
 * picks the first-use guide, lock screen, main screen or login. The navigated and destroyed flags
 * keep a second call or a destroyed activity from navigating again.
 */
package com.sylarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.activity.SafeLockActivity;
import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.appwidget.service.SecurityService;
import com.sylarex.newthinker.callback.ServerInfoListener;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.handle.HandleManager;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.countrypicker.PickCountryActivity;
import com.sylarex.newthinker.start.FirstUseGuideAty;
import com.sylarex.newthinker.utils.FileUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.ServerLookupTask;
import com.sylarex.newthinker.utils.ServerQueryTask;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.CompanyType;
import com.gl.LanguageType;
import com.gl.UserSettingInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.npzhijialianhe.thksmart.R;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends UmengNotifyClickActivity {

    // 延迟2秒跳转
    private CountDownTimer splashTimer =
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                // Fires once after 2000 ms, so the splash moves on even when neither server task
                // has answered; ticks are ignored.
                @Override
                public void onFinish() {
                    navigateNext();
                }
            };

    private ServerLookupTask lookupTask;
    private ServerQueryTask pingTask;
    /**
     * Set by the callback when a report of type 0 (udpDone) or any other type (tcpDone) arrives;
     * both must be set before a failure ends the wait.
     */
    private boolean tcpDone;
    private boolean udpDone;
    /**
     * Becomes true on the first report that is not fail; later reports are then ignored.
     */
    private boolean serverInfoReceived;
    /**
     * Set by navigateNext and onDestroy; the callback checks it so navigation starts only once.
     */
    private boolean navigated;
    /**
     * Set only in onDestroy; the delayed step of navigateNext returns early when it is set.
     */
    private boolean destroyed;

    private void startTasks() {
        // One callback instance serves both tasks, so its synchronized block and the shared flags
        // combine their two answers.
        ServerInfoCallback callback = new ServerInfoCallback();
        this.lookupTask = new ServerLookupTask(this.getApplicationContext(), callback);
        pingTask = new ServerQueryTask(getApplicationContext(), callback);
        pingTask.execute(new String[]{" "});
        lookupTask.execute(new String[]{""});
        // The timer starts after both tasks, so a fast task result can navigate first and cancel
        // it.
        splashTimer.start();
    }

    private void startWidgetServices() {
        // Each widget service starts only when its flag is true; a missing key reads as false and
        // starts nothing.
        boolean scurity_avirable = SharePrefUtil.getBoolean(this, "WIDGET_SCURITY_AVIRABLE", false);
        boolean device_avirable = SharePrefUtil.getBoolean(this, "WIDGET_DEVICE_AVIRABLE", false);
        boolean scene_avirable = SharePrefUtil.getBoolean(this, "WIDGET_SCENE_AVIRABLE", false);
        if (scurity_avirable) {
            startService(new Intent(this, SecurityService.class));
        }
        if (device_avirable) {
            startService(new Intent(this, DeviceCtrlService.class));
        }
        if (scene_avirable) {
            startService(new Intent(this, SceneCtrlService.class));
        }
    }

    private void navigateNext() {
        // Cancelling keeps the timer from calling navigateNext a second time after the callback
        // already did.
        splashTimer.cancel();
        // soLib must be set here because the delayed step calls soLib.api and onActivityResult
        // calls soLib.userHandle.
        GlobalData.soLib = HandleManager.getInstance(this);
        if (lookupTask != null) {
            lookupTask.setListener(null);
        }
        if (pingTask != null) {
            pingTask.setListener(null);
        }
        // Marking navigation done before the delay stops a late server report from calling
        // navigateNext again.
        navigated = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may be destroyed during the 400 ms delay; opening the next screen
                // is then skipped.
                if (destroyed) {
                    return;
                }
                Intent intent = new Intent();
                // Checked in order: first-use guide (one company type, where a missing flag counts
                // as first use), lock screen, logged-in main screen, then login. Every branch
                // finishes the splash, the first once the country is picked.
                if (OemUtils.getCompanyType() == CompanyType.ZONVE &&
                        SharePrefUtil.getBoolean(SplashActivity.this, "isfisttimeuse", true)) {
                    // the country is picked first; onActivityResult then opens the guide
                    startActivityForResult(new Intent(SplashActivity.this, PickCountryActivity.class), 1);
                } else if (SharePrefUtil.getBoolean(SplashActivity.this, "isopen", false)) {
                    // The lock screen is chosen when isopen is true, ahead of the login check.
                    intent.setClass(SplashActivity.this, SafeLockActivity.class);
                    SplashActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                    SplashActivity.this.finish();
                } else if (GlobalData.soLib.api.hasLogin()) {
                    // 保存登陆状态
                    SharePrefUtil.putBoolean(SplashActivity.this, "HAS_LOGIN", true);
                    // GRATIA builds always send English settings after login.
                    if (OemUtils.getCompanyType() == CompanyType.GRATIA) {
                        UserSettingInfo info = new UserSettingInfo(LanguageType.ENGLISH, "", "");
                        GlobalData.soLib.userHandle.userSettingInfoUpdateReq(info);
                    }
                    // Widget services start only on the logged-in path.
                    startWidgetServices();
                    // Keeps the current user name globally before the main screen opens.
                    GlobalData.lastUserName = GlobalData.soLib.api.getCurUsername();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                    SplashActivity.this.finish();
                } else {
                    // Login is the fallback when neither the guide, the lock screen nor an
                    // existing login applies.
                    intent.putExtra("fromStart", true);
                    intent.setClass(SplashActivity.this, SylaRexLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                    SplashActivity.this.finish();
                }
            }
        }, 400);
    }

    // 初始化操作
    public void setupSplash() {
        // The three listed company types get no splash layout here; every other type shows
        // splash_aty with its background image.
        if (OemUtils.getCompanyType() != CompanyType.XUN_GUAN
                && OemUtils.getCompanyType() != CompanyType.SYLAREX_STORE_VERSION
                && OemUtils.getCompanyType() != CompanyType.SYLAREX_OEM_VERSION) {
            setContentView(R.layout.splash_aty);
            final LinearLayout splashLayout = (LinearLayout) findViewById(R.id.ll_splash);
            // skipMemoryCache keeps the image out of Glide's memory cache; the target sets it as
            // the layout background once it has loaded.
            Glide.with(this).load(R.drawable.c_qidong).skipMemoryCache(true).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    splashLayout.setBackground(resource);
                }
            });
        }

        // Screen size and language are set up before any task starts.
        GatherUtil.initScreenSize(this);
        GatherUtil.initLanguageType();


        // Firebase auto-init is enabled only where OemUtils reports FCM support.
        if (OemUtils.isFcmSupported(this)) {
            Log.e("DEBUG", "支持FCM");
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }

        // 删除旧的升级包
        FileUtils.deleteOldApk(this);

        // Tasks and timer start last, after the layout and setup above.
        startTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the country picker started by navigateNext; with any other code, or a
        // result other than RESULT_OK, no country is saved but the guide still opens below.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The country extra holds JSON with code, name and locale; optInt and
                    // optString give 0 and an empty string for missing keys.
                    JSONObject country = new JSONObject(Objects.requireNonNull(data.getStringExtra("country")));
                    SharePrefUtil.putInt(this, "COUNTRY_CODE", country.optInt("code"));
                    SharePrefUtil.putString(this, "COUNTRY_NAME", country.optString("name"));
                    // The locale matches case-insensitively, e.g. TW becomes tw and selects
                    // traditional Chinese; an empty or unknown locale selects English.
                    switch (country.optString("locale").toLowerCase()) {
                        case "cn":
                            GlobalData.languageType = LanguageType.SIMPLIFIED_CHINESE;
                            break;
                        case "hk":
                        case "tw":
                            GlobalData.languageType = LanguageType.TRADITIONAL_CHINESE;
                            break;
                        default:
                            GlobalData.languageType = LanguageType.ENGLISH;
                            break;
                    }
                    // GRATIA always sends English; other types send the language just chosen.
                    if (OemUtils.getCompanyType() == CompanyType.GRATIA) {
                        UserSettingInfo info = new UserSettingInfo(LanguageType.ENGLISH, "", "");
                        GlobalData.soLib.userHandle.userSettingInfoUpdateReq(info);
                    } else {
                        UserSettingInfo info = new UserSettingInfo(GlobalData.languageType, "", "");
                        GlobalData.soLib.userHandle.userSettingInfoUpdateReq(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on every result, so the guide opens and the splash finishes even when the picker
        // was cancelled.
        startActivity(new Intent(SplashActivity.this, FirstUseGuideAty.class));
        overridePendingTransition(R.anim.fade, R.anim.hold);
        SplashActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app already has a task and the launcher starts this activity again with MAIN,
        // it finishes at once instead of showing a second splash.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setupSplash();
    }

    @Override
    protected void onDestroy() {
        // Both flags are set so a pending delayed step returns and a late server report does not
        // navigate.
        destroyed = true;
        navigated = true;
        // Cancelling the timer keeps onFinish from running after destruction.
        splashTimer.cancel();
        if (lookupTask != null) {
            lookupTask.setListener(null);
        }
        if (pingTask != null) {
            pingTask.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key keeps Back from leaving the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Only logs the intent after the superclass has handled it.
        Log.e("DEBUG", "onMessage intent:" + intent);
    }

    class ServerInfoCallback implements ServerInfoListener {

        @Override
        public void onServerInfo(String serverInfoResult, int type) {
            // The lock is the shared callback, so reports from the two tasks are handled one at a
            // time.
            synchronized (this) {
                // 已经收到成功结果，结束回调
                if (serverInfoReceived) {
                    return;
                }
                // 记录udp tcp 是否返回
                if (type == 0) {
                    udpDone = true;
                } else {
                    tcpDone = true;
                }

                // A fail from one task waits for the other; e.g. udp fails, then tcp fails: the
                // second call falls through, parsing fail throws and is logged, and navigation
                // starts without server data.
                if (serverInfoResult.equals("fail")) {
                    // udp tcp 都尝试失败后才结束回调
                    if (!udpDone || !tcpDone) {
                        return;
                    }
                } else {
                    // The first success wins; any later report, success or fail, returns at the
                    // check above.
                    serverInfoReceived = true;
                }

                try {
                    // Needs host, port and tcp_port; a missing key throws after the earlier keys
                    // were stored, e.g. a missing port leaves only ServerIP written.
                    JSONObject ret = new JSONObject(serverInfoResult);
                    SharePrefUtil.putString(SplashActivity.this, "ServerIP", ret.getString("host"));
                    SharePrefUtil.putInt(SplashActivity.this, "ServerPortUDP", ret.getInt("port"));
                    SharePrefUtil.putInt(SplashActivity.this, "ServerPortTCP", ret.getInt("tcp_port"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The timer may already have navigated; the result is then only stored.
                if (!navigated) {
                    navigateNext();
                }
            }
        }
    }
}
