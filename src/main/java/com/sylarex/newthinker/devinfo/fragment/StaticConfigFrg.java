/*
 * Fragment page for a static WAN address: fillFields pre-fills four text fields from values passed
 * in, and applyStaticSetting reads them back, shows the host activity's wait dialog and sends one
 * SettingWan request with proto static through the native router handle.
 */
package com.sylarex.newthinker.devinfo.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.OuterWorkSettingAty;
import com.npzhijialianhe.thksmart.R;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class StaticConfigFrg extends BaseFragment {
	public EditText ipEdit;
	public EditText dnsEdit;
	public EditText maskEdit;
	public EditText hostEdit;

	@Override
	protected void bindView(View sourceView) {
		ipEdit = (EditText) sourceView.findViewById(R.id.ip);
		dnsEdit = (EditText) sourceView.findViewById(R.id.dns);
		maskEdit = (EditText) sourceView.findViewById(R.id.mask);
		hostEdit = (EditText) sourceView.findViewById(R.id.host);
	}


	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.static_config_frg, null);
	}

	/**
	 * Each null argument leaves its field as it was; the gateway goes into hostEdit, and only the
	 * first entry of the DNS array is shown.
	 */
	public void fillFields(String ip, String mask, String gateWay, JSONArray dnss) {
		if (ip != null) {
			ipEdit.setText(ip);
		}
		if (mask != null) {
			maskEdit.setText(mask);
		}
		if (gateWay != null) {
			hostEdit.setText(gateWay);
		}
		if (dnss != null) {
			// An empty array makes get(0) throw JSONException, which is printed and leaves the DNS
			// field unchanged.
			try {
				String tmpDns = dnss.get(0).toString();
				if (dnss != null) {
					dnsEdit.setText(tmpDns);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	// Sends a static WAN configuration built from the entered fields.
	public void applyStaticSetting() {
		String ip = ipEdit.getText().toString();
		String mask = maskEdit.getText().toString();
		String gateWay = hostEdit.getText().toString();
		String dns = dnsEdit.getText().toString();
		((OuterWorkSettingAty) getActivity()).showWaitDialog(getResources().getString(R.string.text_change_setting), true, 20
				* 1000);
		String mes = "\"{\\\"action\\\":\\\"SettingWan\\\",\\\"proto\\\":\\\"static\\\","
				+ "\\\"ip\\\":\\\"" + ip + "\\\","
				+ "\\\"mask\\\":\\\"" + mask + "\\\","
				+ "\\\"gateway\\\":\\\"" + gateWay + "\\\","
				+ "\\\"broadcast\\\":\\\"255.255.255.255\\\","
				+ "\\\"dns\\\":\\\"" + dns + "\\\"}\"";
		GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(GlobalData.currentHome.mHomeId,
				GlobalData.editHost.mDeviceId, mes);
	}

	@Override
	public void initData() {
	}
}
