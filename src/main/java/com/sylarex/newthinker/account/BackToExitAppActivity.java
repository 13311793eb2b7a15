/*
 * Settings screen with one switch bound to the boolean preference "IS_EXIT_APP", which defaults to
 * false and is written on every change.
 */
package com.sylarex.newthinker.account;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.npzhijialianhe.thksmart.R;

/**
 * 设置返回键行为界面
 */
public class BackToExitAppActivity extends BaseActivity {

    private Switch exitSwitch;

    @Override
    public void initView() {
        exitSwitch = (Switch) this.findViewById(R.id.switch_btn);
        // The stored state is applied before the listener is attached, so setting it does not
        // trigger a write back.
        exitSwitch.setChecked(SharePrefUtil.getBoolean(context, "IS_EXIT_APP", false));
        exitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePrefUtil.putBoolean(context, "IS_EXIT_APP", isChecked);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_to_exit);
        initView();
    }
}
