/*
 * Binds found devices into rows of a layout the caller chooses, which must contain item_name and
 * item_hint.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;

import com.gl.DiscoverDeviceInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;

import java.util.List;

/**
 * Devices found on the local network: name, and the address it answered from.
 */
public class DiscoverDevListAdapter extends CommonAdapter<DiscoverDeviceInfo> {

    public DiscoverDevListAdapter(Context context, int layoutId, List<DiscoverDeviceInfo> devices) {
        super(context, layoutId, devices);
    }

    @Override
    public void convert(ViewHolder holder, DiscoverDeviceInfo device, int position) {
        holder.setText(R.id.item_name, device.mName);
        // A device without an address shows an empty hint rather than null.
        holder.setText(R.id.item_hint, device.mIp == null ? "" : device.mIp);
    }
}
