package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.been.ConditionDevInfo;

import java.util.List;

/**
 * Devices and other sources a scene condition can use: name, room, and an "added" mark when the
 * scene already uses it in the mode being edited (trigger or limit).
 */
public class ConditionDevListAdapter extends CommonAdapter<ConditionDevInfo> {
    private final boolean isTrigger;

    public ConditionDevListAdapter(Context context, List<ConditionDevInfo> list, boolean isTrigger) {
        super(context, R.layout.condition_dev_list_item, list);
        this.isTrigger = isTrigger;
    }

    @Override
    public void convert(ViewHolder holder, ConditionDevInfo info, int position) {
        holder.setText(R.id.item_name, info.name == null ? "" : info.name);
        holder.setText(R.id.item_room, TextUtils.isEmpty(info.roomName) ? "" : info.roomName);
        boolean added = info.hasAdd && (isTrigger ? info.isTriggerAdd || !info.isLimitAdd : info.isLimitAdd || !info.isTriggerAdd);
        holder.getView(R.id.item_added).setVisibility(added ? View.VISIBLE : View.GONE);
    }
}
