/*
 * Fills each quick-button row from a ControlBtnInfo. A device-type button takes its icon from
 * DeviceUtils.getDevDrawable and its name from deviceInfo. Every other type is drawn with the
 * fixed scene icon and the scene's name. When the referenced deviceInfo or macroInfo is null, the
 * row shows a deleted-device or deleted-scene text in place of the name.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;

import com.gl.HomeQuickType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.been.ControlBtnInfo;
import com.sylarex.newthinker.utils.DeviceUtils;

import java.util.List;

/**
 * Quick buttons of the home tab: a device (its icon and name) or a scene (scene icon and name);
 * a button whose device or scene was deleted says so.
 */
public class HomeSceneAdapter extends CommonAdapter<ControlBtnInfo> {

    public HomeSceneAdapter(Context context, List<ControlBtnInfo> buttons) {
        super(context, R.layout.home_quick_btn_item, buttons);
    }

    @Override
    public void convert(ViewHolder holder, ControlBtnInfo info, int position) {
        // A null quickInfo falls to the scene branch, not the device branch.
        if (info.quickInfo != null && info.quickInfo.mType == HomeQuickType.DEVICE) {
            if (info.deviceInfo != null) {
                holder.setImageDrawable(R.id.item_icon, DeviceUtils.getDevDrawable(mContext, info.deviceInfo).devIcon);
                holder.setText(R.id.item_name, info.deviceInfo.mName);
            } else {
                // A deleted device still gets an icon set, here the scene icon, so the icon is set
                // on every path.
                holder.setImageResource(R.id.item_icon, R.drawable.scene_icon);
                holder.setText(R.id.item_name, R.string.text_had_del_decive);
            }
        } else {
            holder.setImageResource(R.id.item_icon, R.drawable.scene_icon);
            if (info.macroInfo != null) {
                holder.setText(R.id.item_name, info.macroInfo.mName);
            } else {
                holder.setText(R.id.item_name, R.string.text_had_del_scene);
            }
        }
    }
}
