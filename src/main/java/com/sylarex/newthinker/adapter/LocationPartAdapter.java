package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gl.DeviceInfo;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Location parts (tags) of the home: the part's name and the member bound to it (the member whose
 * mAccessory is the part's md5). After the location base reported an error, every part shows
 * "offline".
 */
public class LocationPartAdapter extends CommonAdapter<DeviceInfo> {
    private List<MemberInfo> members;
    private boolean baseOffline;

    public LocationPartAdapter(Context context, List<DeviceInfo> parts, List<MemberInfo> members) {
        super(context, R.layout.location_part_list_item, parts);
        this.members = members != null ? members : new ArrayList<MemberInfo>();
    }

    public void setMembers(List<MemberInfo> members) {
        this.members = members != null ? members : new ArrayList<MemberInfo>();
    }

    /** True once the location base is offline. */
    public void setPartState(boolean baseOffline) {
        this.baseOffline = baseOffline;
    }

    @Override
    public void convert(ViewHolder holder, DeviceInfo part, int position) {
        holder.setText(R.id.item_name, part.mName);
        String bound = "";
        for (MemberInfo member : members) {
            if (!TextUtils.isEmpty(member.mAccessory) && member.mAccessory.equals(part.mMd5)) {
                bound = TextUtils.isEmpty(member.mNote) ? member.mAccount : member.mNote;
                break;
            }
        }
        holder.setText(R.id.item_member, bound);
        holder.getView(R.id.item_state).setVisibility(baseOffline ? View.VISIBLE : View.GONE);
        holder.setText(R.id.item_state, R.string.text_offline);
    }
}
