/*
 * Lists the user's homes, filling each row with the home's name and showing the current-home mark
 * only where mHomeId equals that of GlobalData.currentHome. The shared field is read each time a
 * row is bound, so a change to it shows only after the rows are bound again.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.View;

import com.gl.HomeInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;

import java.util.List;

/**
 * The user's homes: name, and a mark on the current home.
 */
public class HomeManagerAdapter extends CommonAdapter<HomeInfo> {

    public HomeManagerAdapter(Context context, List<HomeInfo> homes) {
        super(context, R.layout.home_manager_list_item, homes);
    }

    @Override
    public void convert(ViewHolder holder, HomeInfo home, int position) {
        holder.setText(R.id.home_name, home.mName);
        // A null current home marks no row; equals compares the id values, not the objects.
        boolean current = GlobalData.currentHome != null && GlobalData.currentHome.mHomeId.equals(home.mHomeId);
        holder.getView(R.id.current_mark).setVisibility(current ? View.VISIBLE : View.GONE);
    }
}
