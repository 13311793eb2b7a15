/*
 * Shows the activity_gas_help_layout screen, opened from the detail screen's help row, and hides
 * one block of it for slave hosts.
 */
package com.sylarex.newthinker.gogas;

import android.os.Bundle;
import android.view.View;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.DeviceMainType;
import com.npzhijialianhe.thksmart.R;

public class GasHelpActivity extends BaseActivity {

    @Override
    public void initView() {
        // Only a SLAVE main type hides this block; any other type keeps the layout's default
        // visibility.
        if (GlobalData.editHost.mMainType == DeviceMainType.SLAVE) {
            findViewById(R.id.ll_gas_guard_bind_manipulator).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_help_layout);
        initView();
    }
}
