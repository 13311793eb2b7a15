package com.ixretro.play;

import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;

/**
 * The video doorbell's property page: the page every Wi-Fi device has (name, room, connection,
 * firmware, delete for the admin), showing this kind of device.
 */
public class DoorBellPropertyActivity extends ColorBulbDetailAty {
    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.text_type)).setText(R.string.text_add_dev_door_bell);
    }
}
