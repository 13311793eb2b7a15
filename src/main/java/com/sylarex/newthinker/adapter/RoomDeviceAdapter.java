/*
 * Binds each grid cell from a DeviceInfo through DeviceUtils.getDevDrawable, using its icon and
 * its connect state. Each cell also reflects two adapter-wide settings: the one clicked position
 * and the edit mode. Each setter stores its value and calls notifyDataSetChanged, so every cell is
 * bound again.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.been.DevDrawableAndStateInfo;
import com.sylarex.newthinker.utils.DeviceUtils;

import java.util.List;

/**
 * Device grid of a room: icon (dimmed when offline) and name. The cell whose panel is open is
 * shown selected; in edit mode every cell shows its drag mark.
 */
public class RoomDeviceAdapter extends CommonAdapter<DeviceInfo> {
    /**
     * -1 matches no position, so no cell is selected.
     */
    private int clickPosition = -1;
    private boolean edit;

    public RoomDeviceAdapter(Context context, List<DeviceInfo> devices) {
        super(context, R.layout.room_device_grid_item, devices);
    }

    public void setClickPosition(int position) {
        clickPosition = position;
        notifyDataSetChanged();
    }

    public void clearClick() {
        clickPosition = -1;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, DeviceInfo device, int position) {
        DevDrawableAndStateInfo icon = DeviceUtils.getDevDrawable(mContext, device);
        ImageView iconView = holder.getView(R.id.grid_list_itme_img);
        iconView.setImageDrawable(icon.devIcon);
        // Offline icons get alpha 0x66 (102 of 255, about 40%); every other state is drawn fully
        // opaque.
        iconView.setImageAlpha(icon.state == DevConnectState.OFFLINE ? 0x66 : 0xFF);
        holder.setText(R.id.item_name, device.mName);
        holder.getView(R.id.item_edit).setVisibility(edit ? View.VISIBLE : View.GONE);
        // The selection is kept as a position, not a device, so inserting or removing devices
        // before it moves the selection to another device unless it is reset.
        holder.itemView.setSelected(position == clickPosition);
    }
}
