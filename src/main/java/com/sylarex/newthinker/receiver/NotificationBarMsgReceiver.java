/*
 * Handles the notification bar shortcut broadcasts. The four security actions map to mode indexes
 * 0–3 of SecurityModeType, as the widget does, and are sent for the in-memory current home. The
 * close action removes the shortcut notification.
 */
package com.sylarex.newthinker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.NotificationBarShortCutHelper;
import com.gl.SecurityModeType;

public class NotificationBarMsgReceiver extends BroadcastReceiver {

	private void sendSecurityMode(int mode) {
		// Uses GlobalData.soLib as already set up; nothing is sent when logged out or when no home
		// is selected.
		if (GlobalData.soLib.api.hasLogin()) {
			if (GlobalData.currentHome != null) {
				GlobalData.soLib.securityHandle.securityModeSetReq(GlobalData.currentHome.mHomeId,
						SecurityModeType.values()[mode]);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_AT_HOME")) {
			sendSecurityMode(0);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_LEAVE_HOME")) {
			sendSecurityMode(1);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_AT_NIGHT")) {
			sendSecurityMode(2);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_DISALARM")) {
			sendSecurityMode(3);
		}
		if (intent.getAction().equals("com.sylarex.newthinker.ACTION_CLOSE_NOTIFICATION")) {
			NotificationBarShortCutHelper.closeNotification(context);
		}

	}
}
