package com.sylarex.newthinker.appwidget.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.gl.SecurityModeType;
import com.sylarex.newthinker.appwidget.request.GetSecurityModeTask;
import com.sylarex.newthinker.appwidget.service.base.BaseWidgetService;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.receiver.MyAppWidgetProvider;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 桌面安防模式小部件的后台服务: draws the security-mode widget (MyAppWidgetProvider, layout
 * widget_security_mode) with the current home's mode marked. Its four buttons start this service
 * again with their action; the mode is then sent to the cloud for the chosen home
 * (GetSecurityModeTask) and marked once the cloud answers "ack": "ok". Logged out, the buttons
 * open the app.
 */
public class SecurityService extends BaseWidgetService {

    /** In SecurityModeType order: 0 at home, 1 leave, 2 night, 3 disarm. */
    private static final String[] ACTIONS = {"com.sylarex.newthinker.ACTION_AT_HOME",
            "com.sylarex.newthinker.ACTION_LEAVE_HOME", "com.sylarex.newthinker.ACTION_AT_NIGHT",
            "com.sylarex.newthinker.ACTION_DISALARM"};
    private static final int[] BUTTONS = {R.id.rl_at_home, R.id.rl_leave_home, R.id.rl_at_night, R.id.rl_disalarm};
    private static final int[] ICONS = {R.drawable.at_home_alarm_normal, R.drawable.go_out_alarm_normal,
            R.drawable.night_alarm_normal, R.drawable.disalarm_normal};
    private static final int[] ICONS_SEL = {R.drawable.at_home_alarm_sel, R.drawable.go_out_alarm_sel,
            R.drawable.night_alarm_sel, R.drawable.disalarm_sel};

    /**
     * Recreated on each start command and shared by every security widget instance.
     */
    private RemoteViews remoteViews;
    /** The mode the widgets mark (SecurityModeType ordinal, -1 none), drawn again while the app knows none. */
    private static int marked = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        remoteViews = new RemoteViews(getPackageName(), R.layout.widget_security_mode);
        // The app's last known mode of the current home (HomeFragment restarts this service when
        // it changes, and an accepted change here sets it); while the app has not asked yet, the
        // mode the widgets marked stays marked.
        int mode = GlobalData.securityModeType == null ? marked : GlobalData.securityModeType.ordinal();
        updateWidgets(this, mode);
        int clicked = intent == null ? -1 : Arrays.asList(ACTIONS).indexOf(intent.getAction());
        if (clicked >= 0 && SharePrefUtil.getBoolean(this, "HAS_LOGIN", false)
                && !TextUtils.isEmpty(SharePrefUtil.getString(this, "CHOOSE_HOME_ID", ""))) {
            ctrlSecurityMode(clicked);
        }
        return Service.START_STICKY;
    }

    private void ctrlSecurityMode(final int mode) {
        new GetSecurityModeTask(this, String.valueOf(mode), new GetSecurityModeTask.SecurityModeCallback() {
            @Override
            public void onResult(String result) {
                if (result == null || TextUtils.equals(result, "Fail")) {
                    ToastUtils.showToastResId(SecurityService.this, R.string.text_request_fail);
                } else if (!"ok".equals(ack(result))) {
                    ToastUtils.showToastResId(SecurityService.this, R.string.text_operate_fail);
                } else {
                    GlobalData.securityModeType = SecurityModeType.values()[mode];
                    updateWidgets(SecurityService.this, mode);
                }
            }
        }).execute("");
    }

    /** The cloud's "ack" in its JSON answer; "" when the answer is not JSON. */
    private static String ack(String result) {
        try {
            return new JSONObject(result).optString("ack");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * @param mode the mode to mark (SecurityModeType ordinal); any other value marks none
     */
    private void updateWidgets(Context context, int mode) {
        marked = mode;
        boolean hasLogin = SharePrefUtil.getBoolean(context, "HAS_LOGIN", false);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, MyAppWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        for (int i = 0; i < BUTTONS.length; i++) {
            // Logged out, every button opens the app (StartAppService) to log in.
            Intent intent = new Intent(context, hasLogin ? SecurityService.class : StartAppService.class);
            if (hasLogin) {
                intent.setAction(ACTIONS[i]);
            }
            remoteViews.setOnClickPendingIntent(BUTTONS[i], servicePendingIntent(context, intent));
            remoteViews.setTextViewCompoundDrawables(BUTTONS[i], 0, hasLogin && i == mode ? ICONS_SEL[i] : ICONS[i], 0, 0);
        }
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /** Buttons differ by target class or action only (request code 0, FLAG_UPDATE_CURRENT). */
    private PendingIntent servicePendingIntent(Context context, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, flags);
        }
        return PendingIntent.getService(context, 0, intent, flags);
    }
}
