/*
 * Lists devices with a check box each and reports taps to the owner. Each box starts from the
 * SparseBooleanArray given to setCheckedArray, keyed by position. A tap only flips the box and
 * calls the listener, so the owner must update its own array if the state is to survive rebinding.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.utils.DeviceUtils;

import java.util.List;

/**
 * Devices with a check box each, for picking several. The checked positions live in the array the
 * owner hands over; a tap on a row toggles it and reports the new state.
 */
public class ChooseDeviceListAdapter extends CommonAdapter<DeviceInfo> {

    public interface OnItemClickListener {
        void onItemCheckedChange(int position, boolean isChecked);
    }

    private final OnItemClickListener listener;
    /**
     * Starts empty, so every box is unchecked until the owner passes an array.
     */
    private SparseBooleanArray checkedArray = new SparseBooleanArray();

    public ChooseDeviceListAdapter(Context context, OnItemClickListener listener, List<DeviceInfo> devices) {
        super(context, R.layout.choose_device_list_item, devices);
        this.listener = listener;
    }

    public void setCheckedArray(SparseBooleanArray checkedArray) {
        // Null becomes an empty array; otherwise the owner's array itself is kept, so its changes
        // show on the next bind.
        this.checkedArray = checkedArray != null ? checkedArray : new SparseBooleanArray();
    }

    @Override
    public void convert(final ViewHolder holder, DeviceInfo device, int position) {
        holder.setImageDrawable(R.id.item_icon, DeviceUtils.getDevDrawable(mContext, device).devIcon);
        holder.setText(R.id.item_name, device.mName);
        final CheckBox checkBox = holder.getView(R.id.item_check);
        // Positions missing from the array read as unchecked.
        checkBox.setChecked(checkedArray.get(position, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, since the bound one can be stale; -1 means the
                // row has left the adapter, so the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                // The box itself holds the new state; the adapter's array is never written.
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
                if (listener != null) {
                    listener.onItemCheckedChange(pos, checked);
                }
            }
        });
    }
}
