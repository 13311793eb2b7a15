package com.sylarex.newthinker.activity;

import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;

/**
 * The unknown device's (a type this app does not know) property page: the page every Wi-Fi device has (name, room, connection, firmware,
 * delete for the admin), showing this kind of device.
 */
public class UnknownDeviceDetailAty extends ColorBulbDetailAty {
    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.text_type)).setText(R.string.text_unknown_device);
    }
}
