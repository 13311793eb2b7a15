/*
 * Each key row gets its letter from mRoad. One switch on mAction picks both an index into the
 * R.array.text_set_macrokey_list names and a matching icon. An action without a case, or an index
 * past the array's end, shows the not-set text. The icon is shown only when the adapter was built
 * with showIcon and the action has an icon.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.View;

import com.gl.MacroPanelInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;

import java.util.List;

/**
 * Keys of a scene panel or security remote: key letter (road 1 = A) and what the key does
 * (the names of R.array.text_set_macrokey_list: all on, all off, single key, doorbell), or
 * "not set". With showIcon the row also shows the matching icon.
 */
public class PanelInfoAdapter extends CommonAdapter<MacroPanelInfo> {
    /**
     * Fixed at construction; when false the icon view is hidden on every row.
     */
    private final boolean showIcon;

    public PanelInfoAdapter(Context context, List<MacroPanelInfo> keys, boolean showIcon) {
        super(context, R.layout.panel_info_list_item, keys);
        this.showIcon = showIcon;
    }

    @Override
    public void convert(ViewHolder holder, MacroPanelInfo info, int position) {
        // The letter is offset from 'A': road 1 gives 'A' + 0 = 'A', and road 3 gives 'C'.
        holder.setText(R.id.key_name, mContext.getString(R.string.text_key) + (char) ('A' + info.mRoad - 1));
        String[] names = mContext.getResources().getStringArray(R.array.text_set_macrokey_list);
        int index;
        int icon;
        switch (info.mAction) {
            case ALL_ON:
                index = 0;
                icon = R.drawable.icon_on;
                break;
            case ALL_OFF:
                index = 1;
                icon = R.drawable.icon_off;
                break;
            case ONE_FBS:
                index = 2;
                icon = R.drawable.icon_single;
                break;
            case DOORBELL:
                index = 3;
                icon = R.drawable.icon_set_doorbell2x;
                break;
            // Any other action leaves index -1 and icon 0, which the checks below turn into the
            // not-set text and a hidden icon.
            default:
                index = -1;
                icon = 0;
                break;
        }
        // The length check keeps a shorter names array from throwing; with only 3 names, a
        // doorbell key shows the not-set text.
        if (index >= 0 && index < names.length) {
            holder.setText(R.id.key_action, names[index]);
        } else {
            holder.setText(R.id.key_action, R.string.text_no_set);
        }
        // Both branches set the visibility, so a row never keeps the icon state it had for an
        // earlier key.
        if (showIcon && icon != 0) {
            holder.getView(R.id.icon).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.icon, icon);
        } else {
            holder.getView(R.id.icon).setVisibility(View.GONE);
        }
    }
}
