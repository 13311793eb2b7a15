package com.sylarex.newthinker.devinfo;

import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;

/**
 * The Wi-Fi feedback switch's property page: the page every Wi-Fi device has (name, room, connection, firmware,
 * delete for the admin), showing this kind of device.
 */
public class GLWifiFbSwitchDetail extends ColorBulbDetailAty {
    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.text_type)).setText(R.string.text_wifi_feedback_switch);
    }
}
