/*
 * Fragment page for the dynamic WAN option: it inflates a layout but wires no handlers, and
 * applyDhcpSetting shows the host activity's wait dialog, then sends a fixed SettingWan request
 * through the native router handle.
 */
package com.sylarex.newthinker.devinfo.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.OuterWorkSettingAty;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class DynamicConfigFrg extends BaseFragment{

	@Override
	protected void bindView(View sourceView) {
		Button apply_btn = (Button) sourceView.findViewById(R.id.btn);
	}

	@Override
	public void initData() {
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activit_aty, null);
	}

	@Override
	public void onClick(View v) {
	}

	// Switches the router's WAN side to DHCP.
	public void applyDhcpSetting() {
		((OuterWorkSettingAty) activity).showWaitDialog(getResources().getString(R.string.text_change_setting), true, 20 * 1000);
		// The payload is JSON wrapped in an extra layer of quotes, so every inner quote carries a
		// backslash; the home and device ids are read from GlobalData, which must already be
		// filled in.
		GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(GlobalData.currentHome.mHomeId,
				GlobalData.editHost.mDeviceId, "\"{\\\"action\\\":\\\"SettingWan\\\",\\\"proto\\\":\\\"dhcp\\\"}\"");
	}
}
