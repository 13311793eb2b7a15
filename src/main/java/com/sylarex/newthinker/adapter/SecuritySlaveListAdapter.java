/*
 * Binds each security device row with its icon and name from DeviceUtils, plus a check box whose
 * state is read from checkedArray by row position. A row tap either flips the box and reports the
 * new state through onItemCheckedChange or, when checkable is off, calls onItemClick. The adapter
 * never writes checkedArray itself. Keeping the array in step with the reported changes is up to
 * the listener, or a later bind resets the box.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.been.SecurityDevice;
import com.sylarex.newthinker.utils.DeviceUtils;

import java.util.List;

/**
 * Security devices of a mode: icon and name, and, when checkable, a check box whose state lives in
 * the owner's array. A tap toggles the box (checkable) or reports the row (not checkable).
 */
public class SecuritySlaveListAdapter extends CommonAdapter<SecurityDevice> {

    public interface OnItemClickListener {
        void onItemCheckedChange(int position, boolean isChecked);

        void onItemClick(int position);
    }

    private final OnItemClickListener listener;
    /**
     * Keyed by row position, not by device; a missing key reads as unchecked.
     */
    private SparseBooleanArray checkedArray = new SparseBooleanArray();
    private boolean checkable = true;

    public SecuritySlaveListAdapter(Context context, OnItemClickListener listener, List<SecurityDevice> devices) {
        super(context, R.layout.security_slave_list_item, devices);
        this.listener = listener;
    }

    /**
     * A null argument becomes an empty array, leaving every box unchecked. There is no notify call
     * here, so rows change only on their next bind.
     */
    public void setCheckedArray(SparseBooleanArray checkedArray) {
        this.checkedArray = checkedArray != null ? checkedArray : new SparseBooleanArray();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder holder, SecurityDevice device, int position) {
        // With no deviceInfo, the icon is set to null, so the row shows no icon rather than an
        // earlier one.
        if (device.deviceInfo != null) {
            holder.setImageDrawable(R.id.item_icon, DeviceUtils.getDevDrawable(mContext, device.deviceInfo).devIcon);
            holder.setText(R.id.item_name, device.deviceInfo.mName);
        } else {
            ((ImageView) holder.getView(R.id.item_icon)).setImageDrawable(null);
            holder.setText(R.id.item_name, R.string.text_had_del_decive);
        }
        final CheckBox checkBox = holder.getView(R.id.item_check);
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Applied on every bind, so a box toggled by a tap goes back to the array's value on
        // rebind unless the listener stored the change.
        checkBox.setChecked(checkedArray.get(position, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A null listener makes taps do nothing, not even toggle the box.
                if (pos < 0 || listener == null) {
                    return;
                }
                if (checkable) {
                    // Flips only the box's displayed state; the array is left unchanged.
                    boolean checked = !checkBox.isChecked();
                    checkBox.setChecked(checked);
                    listener.onItemCheckedChange(pos, checked);
                } else {
                    listener.onItemClick(pos);
                }
            }
        });
    }
}
