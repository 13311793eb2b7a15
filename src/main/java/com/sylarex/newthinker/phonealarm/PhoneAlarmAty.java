/*
 * Reads the home list once from the shared library into a local list, then either forwards
 * straight to the phone-alarm settings screen or shows a tappable list of homes. With exactly one
 * home, onCreate opens it and finishes before initView runs, so the list is never built; with no
 * homes, only the empty text shows. Both the single-home path and a row tap go through openHome,
 * which stores the chosen home in the shared edit-home field before starting the settings screen.
 */
package com.sylarex.newthinker.phonealarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.HomeInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the phone alarm from the account page: lists the user's homes; tapping one makes it
 * GlobalData.editHome and opens its phone-alarm settings (PhoneAlarmManagerAty). With a single
 * home that home opens at once.
 */
public class PhoneAlarmAty extends BaseActivity {

    /**
     * Filled once in onCreate and not reloaded, so homes added or removed elsewhere appear only
     * when this screen is opened again.
     */
    private final List<HomeInfo> homes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_alarm);
        homes.addAll(GlobalData.soLib.homeHandle.getHomeList());
        if (homes.size() == 1) {
            openHome(homes.get(0));
            // Finishing right after starting the settings screen removes this screen from the back
            // stack, so Back from the settings leaves the feature instead of showing a one-row
            // list.
            finish();
            return;
        }
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView homeList = (RecyclerView) findViewById(R.id.home_list);
        homeList.setLayoutManager(new LinearLayoutManager(context));
        homeList.setAdapter(new CommonAdapter<HomeInfo>(context, R.layout.item_phone_alarm_home, homes) {
            @Override
            public void convert(ViewHolder holder, HomeInfo home, int position) {
                holder.setText(R.id.home_name, home.mName);
            }
        });
        homeList.addOnItemTouchListener(new RecyclerItemTouchListener(context, homeList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the list are ignored, so a touch that maps to no row does
                // nothing.
                if (position >= 0 && position < homes.size()) {
                    openHome(homes.get(position));
                }
            }
        }));
        // Decided once at setup; the list does not change afterwards, so this visibility stays
        // correct.
        emptyText.setVisibility(homes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openHome(HomeInfo home) {
        // Set before startActivity so the value is already in place when the settings screen is
        // created.
        GlobalData.editHome = home;
        startActivity(new Intent(context, PhoneAlarmManagerAty.class));
    }
}
