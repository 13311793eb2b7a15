/*
 * Puts the device in editHost into node-scan mode while the user prepares it, and ends the scan
 * when the screen finishes. Scanning starts in initView and stops in finish. OK opens the
 * auto-setting screen under request code 10, and a RESULT_OK from it closes this screen too. That
 * close also triggers endScanNode.
 */
package com.sylarex.newthinker.mt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class NodeAddressReadySettingActivity extends BaseActivity
{
	private Button okButton;


	@Override
	public void finish()
	{
		super.finish();
		// The scan is ended on every path through finish, including the close that follows
		// auto-setting, using the same mCamUid that started it.
		GlobalData.soLib.mtHandle.endScanNode(GlobalData.editHost.mCamUid);
	}

	@Override
	public void initView()
	{
		CommonToolbar toolbar = findViewById(R.id.title);
		okButton = (Button) findViewById(com.npzhijialianhe.thksmart.R.id.okBtn);
		okButton.setOnClickListener(this);

		GlobalData.soLib.mtHandle.beginScanNode(GlobalData.editHost.mCamUid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==10){
			// Only a confirmed auto-setting result closes this screen; backing out of it leaves
			// the scan running and the user here.
			if (resultCode== Activity.RESULT_OK){
				finish();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()){
			case com.npzhijialianhe.thksmart.R.id.okBtn:
				startActivityForResult(new Intent(context, NodeAddressAutoSettingActivity.class), 10);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.npzhijialianhe.thksmart.R.layout.activity_mt_switch_node_address_set);
		initView();
	}
}
