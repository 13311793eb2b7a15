package com.sylarex.newthinker.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.activity.AddRoomControlBtnActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Tip shown when the home has no Thinker to act as its control center: explains that one is
 * needed and leads to adding a device.
 */
public class HomeNoThinkerConfigtip extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_no_thinker_tip);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_need_control_center));
        findViewById(R.id.add_thinker_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_thinker_btn) {
            startActivity(new Intent(context, AddRoomControlBtnActivity.class));
            finish();
        }
    }
}
