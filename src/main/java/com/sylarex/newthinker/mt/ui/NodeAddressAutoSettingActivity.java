/*
 * Shows a "setting node address" message whose trailing dots cycle once per second until the user
 * confirms. A self-reposting Runnable on the base handler drives the animation, and onDestroy
 * removes it. The OK button returns RESULT_OK, which the calling ready screen uses to close itself
 * as well.
 */
package com.sylarex.newthinker.mt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class NodeAddressAutoSettingActivity extends BaseActivity
{
	private TextView configText;
	private Button okButton;
	private int dotCount;
	private Runnable dotsTicker;

	private void updateDots(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getString(R.string.text_node_auto_setting));
		dotCount++;
		// The count grows by one each tick and the remainder by four picks the dots. Ticks 1, 2, 3
		// and 4 show one, two, three and zero dots, then the cycle repeats.
		for (int i=0; i<dotCount%4; i++){
			stringBuffer.append(".");
		}
		configText.setText(stringBuffer.toString());
	}

	private void scheduleDotUpdate(){
		handler.postDelayed(dotsTicker, 1000);
	}

	@Override
	public void initView()
	{
		CommonToolbar toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
		configText = findViewById(R.id.configTv);
		okButton = findViewById(R.id.okBtn);
		okButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()){
			case R.id.okBtn:
				setResult(Activity.RESULT_OK);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mt_switch_node_address_auto_set);
		initView();

		dotsTicker = new Runnable() {
			@Override
			public void run() {
				updateDots();
				scheduleDotUpdate();
			}
		};
		scheduleDotUpdate();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Without this the ticker would keep reposting itself and updating a destroyed activity's
		// view.
		handler.removeCallbacks(dotsTicker);
	}
}
