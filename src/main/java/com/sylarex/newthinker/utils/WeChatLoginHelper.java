/*
 * Turns a WeChat auth code into an SDK login. loginWithCode shows a loading HUD, fetches the
 * openid on a new thread, and posts the result to the main thread. There onOpenId either ends with
 * a failure toast or builds a WXLoginInfo and passes it to the SDK user handle. onOpenId dismisses
 * the HUD only on failure.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gl.AppType;
import com.gl.PhoneSystemType;
import com.gl.WXLoginInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat login: the auth code that WXEntryActivity broadcasts ("getWxCodeOk") is exchanged for the
 * user's openid by the vendor server, then the SDK logs in with it (WXUserLogin). The answer comes
 * back like a normal login ("onUserLoginResponse").
 */
public class WeChatLoginHelper {
    static final String OPENID_URL = "https://www.vendor.example/thinker/wechat/get_openid.php?code=";

    private final Context context;
    /**
     * Bound to the main looper, so onOpenId, which touches the HUD and shows toasts, runs on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeChatLoginHelper(Context context) {
        this.context = context;
    }

    public void loginWithCode(final String code) {
        SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_logining), false);
        // A new plain thread is started on every call, so two quick calls make two requests and
        // both results reach onOpenId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String openId = null;
                try {
                    Request request = OkHttpUtil.getRequest(OPENID_URL + code);
                    Response response = OkHttpUtil.getClient().newCall(request).execute();
                    // A null body or a body that is not JSON lands in the catch and leaves openId
                    // null.
                    JSONObject object = new JSONObject(response.body().string());
                    // A missing openid key gives null, the same outcome as a failed request.
                    openId = object.optString("openid", null);
                } catch (Exception e) {
                    Log.e("WeChatLoginHelper", "openid request failed: " + e);
                }
                // Copied into a final local so that the posted Runnable can capture it.
                final String result = openId;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onOpenId(result);
                    }
                });
            }
        }).start();
    }

    private void onOpenId(String openId) {
        // Both null and empty count as failure.
        if (openId == null || openId.isEmpty()) {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_wechat_login_fail);
            return;
        }
        String fcmToken = OemUtils.getFcmToken(context);
        // The stored devToken is sent only when there is no FCM token; when there is an FCM token,
        // the device-token field is sent empty.
        String deviceToken = fcmToken.isEmpty() ? SharePrefUtil.getString(context, "devToken", "") : "";
        // Falls back to 0 when no country is stored, which is then sent as the string "0".
        int country = SharePrefUtil.getInt(context, "COUNTRY_CODE", 0);
        WXLoginInfo info = new WXLoginInfo(openId, deviceToken, PhoneSystemType.SYS_ANDROID,
                GlobalData.companyType, false, APKUtils.getAppVersion(context), Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE, String.valueOf(country), fcmToken, AppType.SYLAREX_SMART);
        // Returns before the login is answered; the reply arrives later through the SDK's login
        // callback.
        GlobalData.soLib.userHandle.WXUserLogin(info);
    }
}
