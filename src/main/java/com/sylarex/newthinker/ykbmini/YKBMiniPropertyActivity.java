package com.sylarex.newthinker.ykbmini;

import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;

/**
 * The YKB mini's property page: the page every Wi-Fi device has (name, room, connection, firmware,
 * delete for the admin), showing this kind of device.
 */
public class YKBMiniPropertyActivity extends ColorBulbDetailAty {
    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.text_type)).setText(R.string.text_add_dev_smart_pi);
    }
}
