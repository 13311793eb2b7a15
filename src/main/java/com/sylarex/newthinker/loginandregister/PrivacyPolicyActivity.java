/*
 * Shows the bundled privacy policy layout; initView stays empty because nothing on the page needs
 * wiring.
 */
package com.sylarex.newthinker.loginandregister;

import android.os.Bundle;

import com.sylarex.newthinker.base.BaseActivity;
import com.npzhijialianhe.thksmart.R;

public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
