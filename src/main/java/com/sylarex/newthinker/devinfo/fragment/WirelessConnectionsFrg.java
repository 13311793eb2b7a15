/*
 * Wireless (station) WAN page: it lists scanned networks, lets a tap copy a network's SSID into
 * the form, and sends the chosen SSID and key to the router. The scan button sends GetWifiList and
 * shows a wait dialog. setWifiList takes the list to display and replaces the data shared by the
 * adapter and the tap handler. createView must run before bindView, since the adapter and layout
 * manager are built with settingActivity.
 */
package com.sylarex.newthinker.devinfo.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.WifiElement;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.OuterWorkSettingAty;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class WirelessConnectionsFrg extends BaseFragment {
	private RecyclerView wifiRecycler;
	private CommonAdapter<WifiElement> wifiAdapter;

	private CardView listCard;
	private EditText wifiNameEdit;
	private EditText wifiPasswordEdit;
	private OuterWorkSettingAty settingActivity;
	/**
	 * Starts empty and is replaced by setWifiList; the tap handler indexes into it, so it must
	 * stay the same list the adapter holds.
	 */
	private List<WifiElement> wifiElements = new ArrayList<>();

	@Override
	protected void bindView(View sourceView) {
		wifiRecycler = (RecyclerView) sourceView.findViewById(R.id.listview);
		wifiNameEdit = (EditText) sourceView.findViewById(R.id.wifiName);
		wifiPasswordEdit = (EditText) sourceView.findViewById(R.id.wifiPaw);
		listCard = (CardView) sourceView.findViewById(R.id.cd_list);
		wifiAdapter = new CommonAdapter<WifiElement>(settingActivity,R.layout.network_list_row, wifiElements) {
			@Override
			public void convert(ViewHolder holder, WifiElement wifi,int pos) {
				TextView ssidText = (TextView)holder.getView(R.id.txtSSID);
				TextView capText = (TextView)holder.getView(R.id.txtCapabilities);
				TextView levelText = (TextView)holder.getView(R.id.txtLevel);
				
				ssidText.setText(wifi.ssid);
				// Capabilities come from a format string filled with the encryption type; the
				// level line appends the percent, so percent 75 shows as the label followed by
				// 75%.
				capText.setText(WirelessConnectionsFrg.this.getResources().getString(R.string.capabilities_msg,wifi.encrypt));
				levelText.setText(WirelessConnectionsFrg.this.getResources().getString(R.string.signal_level_msg)+wifi.percent+"%");
			}
		};
		wifiRecycler.setLayoutManager(new LinearLayoutManager(settingActivity));
		wifiRecycler.setAdapter(wifiAdapter);
		// Tapping a scanned network copies its SSID into the form and clears the password.
		wifiRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(activity, wifiRecycler, new OnItemClickListenerImp(){
			@Override
			public void onItemClick(View view, int position) {
				// position is an adapter index, and it is valid in wifiElements because
				// setWifiList hands the same list to both.
				WifiElement anetwork = wifiElements.get(position);
				wifiNameEdit.setText(anetwork.ssid);
				// Puts the cursor after the SSID.
				wifiNameEdit.setSelection(anetwork.ssid.length());
				wifiPasswordEdit.setText("");
			}
		}));
		 sourceView.findViewById(R.id.scanf_btn).setOnClickListener(this);
	}


	@Override
	public View createView(LayoutInflater inflater) {
		settingActivity = (OuterWorkSettingAty) activity;
		return inflater.inflate(R.layout.wireless_connections_frg, null);
	}


	public void fillWifiForm(String ssid, String pwd) {
		if (ssid != null) {
			wifiNameEdit.setText(ssid);
			wifiNameEdit.setSelection(ssid.length());
		}
		if (pwd != null) {
			wifiPasswordEdit.setText(pwd);
		}

	}


	public void setWifiList(List<WifiElement> list) {
		// Only INVISIBLE is switched, so the card appears when the first list arrives; a GONE card
		// would stay hidden.
		if (listCard.getVisibility() == View.INVISIBLE) {
			listCard.setVisibility(View.VISIBLE);
		}
		wifiElements = list;
		wifiAdapter.setDatas(list);
		wifiAdapter.notifyDataSetChanged();
	}

	// Sends a wireless (station) WAN configuration with the entered SSID and key.
	public void applyWifiSetting() {
		// Escaping twice covers both quoting levels: a"b becomes a\"b after one pass and a\\\"b
		// after the second.
		String name = escapeValue(escapeValue(wifiNameEdit.getText().toString()));
		String paw = escapeValue(escapeValue(wifiPasswordEdit.getText().toString()));
		// Uses proto "sta" with the SSID and key as typed, escaped for both quoting levels. No wait dialog is shown here,
		// unlike the wired apply methods.
		String mes = "\"{\\\"action\\\":\\\"SettingWan\\\",\\\"proto\\\":\\\"sta\\\",\\\"ssid\\\":\\\""
				+ name + "\\\",\\\"key\\\":\\\"" + paw + "\\\"}\"";
		GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(GlobalData.currentHome.mHomeId,
				GlobalData.editHost.mDeviceId, mes);
	}

	// Escapes backslashes and quotes for one level of string quoting.
	private static String escapeValue(String s) {
		// Backslashes must be doubled before quotes are escaped, or the backslash added for each
		// quote would be doubled too; for example, a"b would end as a\\"b instead of a\"b after
		// one pass.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}


	// Only the scan button is registered, so any click requests a Wi-Fi scan.
	@Override
	public void onClick(View v) {
		// The request is sent before the wait dialog appears; it uses the same home and device ids
		// from GlobalData as the apply methods.
		GlobalData.soLib.thinkerHandle
				.thinkerSetRouterInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId,
						"\"{\\\"action\\\":\\\"GetWifiList\\\"}\"");
		settingActivity.showWaitDialog(getResources().getString(R.string.text_scanf_wifi), true, 20 * 1000);
	}

	@Override
	public void initData() {
	}



}
