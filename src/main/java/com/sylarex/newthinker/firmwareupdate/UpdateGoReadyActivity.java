package com.sylarex.newthinker.firmwareupdate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

/**
 * A discovered device whose firmware is too old to be added: tells the user to keep it powered
 * and online while it updates, then waits for the update on UpdatingActivity. The device's md5
 * comes in "CHOOSED_HOST_MD5", else from GlobalData.editDiscDevInfo.
 */
public class UpdateGoReadyActivity extends BaseActivity {
    private String md5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_go_ready);
        initView();
    }

    @Override
    public void initView() {
        md5 = getIntent().getStringExtra("CHOOSED_HOST_MD5");
        if (md5 == null && GlobalData.editDiscDevInfo != null) {
            md5 = GlobalData.editDiscDevInfo.mMD5;
        }
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setMainTitle(R.string.text_firmware_updates);
        TextView tipText = (TextView) findViewById(R.id.update_tip);
        tipText.setText(R.string.text_device_need_update_tip);
        Button startButton = (Button) findViewById(R.id.start_update_btn);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_update_btn) {
            Intent intent = new Intent(context, UpdatingActivity.class);
            intent.putExtra("CHOOSED_HOST_MD5", md5);
            intent.putExtra("IS_IN_UPDATE", false);
            startActivity(intent);
            finish();
        }
    }
}
