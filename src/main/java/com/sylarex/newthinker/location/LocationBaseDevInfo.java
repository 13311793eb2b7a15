package com.sylarex.newthinker.location;

import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;

/**
 * The location base's page: the page every Wi-Fi device has (name, room, connection, firmware,
 * delete for the admin), showing this kind of device.
 */
public class LocationBaseDevInfo extends ColorBulbDetailAty {
    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.text_type)).setText(R.string.text_add_dev_location_base);
    }
}
