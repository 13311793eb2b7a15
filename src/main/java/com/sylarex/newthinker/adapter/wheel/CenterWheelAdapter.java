/*
 * Supplies the rows of a wheel picker from BaseWheelAdapter's string list. Each row is a centred
 * TextView 40 dp high, and one handed back for reuse is reused.
 */
package com.sylarex.newthinker.adapter.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Wheel rows of plain text, centred.
 */
public class CenterWheelAdapter extends BaseWheelAdapter<String> {
    private final Context context;

    public CenterWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is dropped and a new one built.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : null;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // The 40 dp row height becomes pixels for this screen; e.g. 120 px at a density of 3.
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    context.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        tv.setText(mList.get(position));
        return tv;
    }
}
