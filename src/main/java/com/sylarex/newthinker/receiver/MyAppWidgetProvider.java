/*
 * Home-screen widget with four buttons that set the home's security mode. Each button sends a
 * broadcast back to this provider; onReceive maps the action to a mode index and, when logged in
 * with a saved home id, sends the mode-set request through the native security handle, then fires
 * a getSecurityModeRequest HTTP call on a background thread. onUpdate binds the buttons, starts
 * that request and pushes the views to every widget instance. onEnabled and onDisabled keep a
 * shared preference flag in step with whether any widget is placed.
 */
package com.sylarex.newthinker.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.sylarex.newthinker.appwidget.params.SecurityParams;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.handle.HandleManager;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.SecurityModeType;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;

import okhttp3.OkHttpClient;

public class MyAppWidgetProvider extends AppWidgetProvider {

	private ComponentName componentName;

	/**
	 * mode indexes SecurityModeType.values(), so 0–3 follow the enum's declaration order; a value
	 * outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private void setSecurityMode(Context context, int mode, RemoteViews remoteViews) {
		// The widget can run while no screen is open, so the handle manager is created here if
		// nothing has set it yet.
		if (GlobalData.soLib == null) {
			GlobalData.soLib = HandleManager.getInstance(context);
		}
		if (GlobalData.soLib.api.hasLogin()) {
			// The home id comes from preferences, not GlobalData.currentHome; with no saved id
			// nothing is sent.
			String homeId = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
			if (!TextUtils.isEmpty(homeId)) {
				GlobalData.soLib.securityHandle.securityModeSetReq(homeId, SecurityModeType.values()[mode]);
				requestSecurityMode(context, remoteViews);
			}
		}
	}

	private void bindClickIntents(Context context, RemoteViews remoteViews) {
		Intent intentLeaveHome = new Intent("com.sylarex.newthinker.ACTION_LEAVE_HOME");
		Intent intentAtHome = new Intent("com.sylarex.newthinker.ACTION_AT_HOME");
		Intent intentAtNight = new Intent("com.sylarex.newthinker.ACTION_AT_NIGHT");
		Intent intentDisalarm = new Intent("com.sylarex.newthinker.ACTION_DISALARM");
		// All four use request code 0 but carry different actions, so the system keeps them as
		// four separate PendingIntents; FLAG_UPDATE_CURRENT refreshes extras on any existing one.
		PendingIntent pendingIntentLeaveHome = PendingIntent.getBroadcast(context, 0, intentLeaveHome,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingIntentAtHome = PendingIntent.getBroadcast(context, 0, intentAtHome,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingIntentAtNight = PendingIntent.getBroadcast(context, 0, intentAtNight,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingIntentDisalarm = PendingIntent.getBroadcast(context, 0, intentDisalarm,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.rl_leave_home, pendingIntentLeaveHome);
		remoteViews.setOnClickPendingIntent(R.id.rl_at_home, pendingIntentAtHome);
		remoteViews.setOnClickPendingIntent(R.id.rl_at_night, pendingIntentAtNight);
		remoteViews.setOnClickPendingIntent(R.id.rl_disalarm, pendingIntentDisalarm);
	}

	/**
	 * OkHttp's execute() blocks, so the call runs on its own new thread; the response body is read
	 * and dropped, and any failure is only printed.
	 */
	private void requestSecurityMode(Context context, RemoteViews remoteViews) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					OkHttpClient client = OkHttpUtil.getClient();
					SecurityParams params = new SecurityParams();
					params.method = "getSecurityModeRequest";
					params.seq = "152846452938145930";
					params.home_id = SharePrefUtil.getString(context,
							"CHOOSE_HOME_ID", "");
					client.newCall(OkHttpUtil.buildRequest(new Gson().toJson(params))).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Called when the last widget instance is removed.
		SharePrefUtil.putBoolean(context, "WIDGET_SCURITY_AVIRABLE", false);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// the app keeps a placed widget's mode up to date (SecurityService) while this is set
		SharePrefUtil.putBoolean(context, "WIDGET_SCURITY_AVIRABLE", true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super dispatches the standard widget actions, such as update, enable and disable, to the
		// matching callbacks before the button actions are checked.
		super.onReceive(context, intent);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_security_mode);
		bindClickIntents(context, remoteViews);
		// Button actions map to modes: at home 0, leave home 1, at night 2, disarm 3. At most one
		// branch matches.
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_AT_HOME")) {
			setSecurityMode(context, 0, remoteViews);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_LEAVE_HOME")) {
			setSecurityMode(context, 1, remoteViews);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_AT_NIGHT")) {
			setSecurityMode(context, 2, remoteViews);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_DISALARM")) {
			setSecurityMode(context, 3, remoteViews);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.e("MyAppWidgetProvider", "onUpdate: ");
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_security_mode);
		bindClickIntents(context, remoteViews);
		requestSecurityMode(context, remoteViews);
		// Updating by ComponentName applies the same views to every instance of this provider.
		componentName = new ComponentName(context, MyAppWidgetProvider.class);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

}
