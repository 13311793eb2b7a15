package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.View;

import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.utils.OemUtils;

import java.util.List;

/**
 * Rooms of a home as picture cards with their names; in edit mode each card shows a delete mark.
 */
public class RoomManagerAdapter extends CommonAdapter<RoomInfo> {
    private boolean edit;

    public RoomManagerAdapter(Context context, List<RoomInfo> rooms) {
        super(context, R.layout.room_manager_list_item, rooms);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public void convert(ViewHolder holder, RoomInfo room, int position) {
        holder.setText(R.id.item_name, room.mName);
        int picRes = picResOf(room.mPicId);
        if (picRes != 0) {
            holder.setImageResource(R.id.item_pic, picRes);
        }
        holder.getView(R.id.item_delete).setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    /** The room picture drawable, named as RoomInfoActivity names it (0 if there is none). */
    private int picResOf(int picId) {
        String[] names = OemUtils.getRoomImageNames();
        int index = picId < 100 ? picId : picId < 200 ? picId - 100 : picId - 200;
        if (index < 0 || index >= names.length) {
            return 0;
        }
        String name = picId < 100 ? names[index] : names[index] + picId;
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
