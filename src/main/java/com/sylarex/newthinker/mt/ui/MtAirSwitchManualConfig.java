/*
 * Lets the user type a device MAC by hand and asks the server to check it before binding. Pressing
 * add shows a loading HUD, arms a five-second timeout and sends the upper-cased MAC through the
 * native handle. The reply comes back as one of two broadcasts that onCreate registers. On success
 * the activity first rejects a device already in the current home, otherwise it opens the binding
 * screen. The toolbar's right button swaps this screen for the scan-based flow.
 */
package com.sylarex.newthinker.mt.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.mt.MtAirSwitchScanConfig;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

/**
 * 手动mac地址添加
 */
public class MtAirSwitchManualConfig extends BaseActivity
{
	private CommonToolbar toolbar;

	private EditText macEdit;
	private Button addButton;

	/**
	 * Posted on the base class handler when a check is sent and removed by either reply broadcast,
	 * so it only runs if no answer arrives within five seconds.
	 */
	private RequestTimeoutTask timeoutTask;

	private void openBindActivity(String mac, int type) {
		Intent intent = new Intent(context, BindMtAirSwitch2HomeAty.class);
		intent.putExtra("SN", mac);
		startActivity(intent);
		finish();
	}

	@Override
	public void initView()
	{
		toolbar = findViewById(R.id.title);
		macEdit = findViewById(com.npzhijialianhe.thksmart.R.id.macEdt);
		addButton = findViewById(com.npzhijialianhe.thksmart.R.id.addBtn);
		toolbar.setRightClick(new CommonToolbar.RightListener()
		{
			@Override
			public void rightClick()
			{
				Intent intent = new Intent(context, MtAirSwitchScanConfig.class);
				startActivity(intent);
				finish();
			}
		});
		addButton.setOnClickListener(this);

		timeoutTask = new RequestTimeoutTask(context);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case com.npzhijialianhe.thksmart.R.id.addBtn:
			{
				String mac = macEdit.getText().toString();
				// An empty field never reaches the server; a hint dialog is shown instead and
				// nothing else changes.
				if (TextUtils.isEmpty(mac)){
					DialogUtils.showTypedDialog(context, com.npzhijialianhe.thksmart.R.string.text_mt_air_switch_manaul_hint, DialogType.Common, new OnDialogBtnClickListenerImp() {
					}, null, false, com.npzhijialianhe.thksmart.R.string.text_confirm, com.npzhijialianhe.thksmart.R.string.cancel);
				} else {
					SimpleHUD.showLoadingMessage(
							context, getString(com.npzhijialianhe.thksmart.R.string.text_adding), false, false);
					// Armed before the request goes out, so a very fast reply can still cancel it
					// in onMyReceive.
					handler.postDelayed(timeoutTask, 5000);
					// Upper-casing here matches the upper-case comparison done when the reply is
					// checked for duplicates.
					GlobalData.soLib.mtHandle.toServerMacCheckSN(mac.toUpperCase());
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.npzhijialianhe.thksmart.R.layout.activity_mt_air_switch_manual_config);

		//注册SN校验结果广播
		IntentFilter myIntentFilter = new IntentFilter();
		// These two action names are the only replies this screen listens for; the success or
		// failure of the check arrives here instead of as a return value.
		myIntentFilter.addAction("fromServerMacCheckSNOk");
		myIntentFilter.addAction("fromServerMacCheckSNFail");
		// Registration happens before initView, so a reply can never arrive while the views are
		// still unset.
		setBroadcastRegister(myIntentFilter);

		initView();
	}

	@Override
	public void onMyReceive(Intent intent)
	{
		super.onMyReceive(intent);
		String action = intent.getAction();
		switch (action){
			case "fromServerMacCheckSNOk":{
				// Cancelling the timeout and dismissing the HUD come first, so neither fires after
				// the result is handled.
				handler.removeCallbacks(timeoutTask);
				SimpleHUD.dismiss();
				Bundle bundle = intent.getExtras();
				String mac = bundle.getString("SN");
				int type = bundle.getInt("type");
				// Duplicate check: each device in the current home is compared by its mMd5,
				// case-insensitively, against the SN the server returned. For example "ab12" and
				// "AB12" count as the same device.
				List<DeviceInfo> deviceInfolist = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
				for(DeviceInfo device : deviceInfolist){
					if (TextUtils.equals(device.mMd5.toUpperCase(), mac.toUpperCase())){
						DialogUtils.showTypedDialog(context, com.npzhijialianhe.thksmart.R.string.text_device_repeat, DialogType.Common, new OnDialogBtnClickListenerImp() {
						}, null, false, com.npzhijialianhe.thksmart.R.string.text_confirm, com.npzhijialianhe.thksmart.R.string.text_cancel);
						// Returning here keeps the user on this screen with the dialog, so the
						// binding screen is not opened for a duplicate.
						return;
					}
				}

				// Binding gets only the SN as an extra, and this screen closes after starting it.
				openBindActivity(mac, type);
				break;
			}
			case "fromServerMacCheckSNFail":{
				handler.removeCallbacks(timeoutTask);
				SimpleHUD.dismiss();
				ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_add_fail);
			}
			default:
				break;
		}
	}
}
