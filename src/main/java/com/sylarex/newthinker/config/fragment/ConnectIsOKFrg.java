/*
 * Shows the host picture chosen by addDevType, moves the pager to item 2 on the back arrow, and
 * starts a discovery search in the current home on Next. Tapping Next shows a loading HUD, arms a
 * one-minute timer on the fragment's own handler, and asks the SDK to start discovering. If the
 * timer fires, it stops discovery and replaces the HUD with a time-out error. onClick, the
 * Runnable and onDestroy share that one timer; onDestroy removes it, so it cannot fire after the
 * fragment is destroyed.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;

/**
 * Page 3 of the Thinker pairing pager: the host is cabled to the router, so Next starts looking for
 * it on the home network. The host's discovery answer (deviceDiscoverNewResp) is handled by
 * ThinkerConfig; if none comes within a minute the search stops with a time-out message.
 */
@SuppressLint("ValidFragment")
public class ConnectIsOKFrg extends BaseFragment {
    /**
     * Time-out in milliseconds: 60 * 1000 = 60000, handed to postDelayed.
     */
    private static final int SEARCH_TIMEOUT = 60 * 1000;
    private CommonViewPager viewPager;
    private AddDevType addDevType;
    private final Handler handler = new Handler();
    /**
     * Runs on the looper of the thread that built the fragment, because the Handler was created
     * with no argument. It stops discovery before showing the error.
     */
    private final Runnable searchTimeout = new Runnable() {
        @Override
        public void run() {
            GlobalData.soLib.deviceHandle.stopDiscoverDevice();
            SimpleHUD.showErrorMessage(activity, getString(R.string.text_search_timeout), true);
        }
    };

    public ConnectIsOKFrg() {
    }

    public ConnectIsOKFrg(CommonViewPager viewPager, AddDevType addDevType) {
        this.viewPager = viewPager;
        this.addDevType = addDevType;
    }

    @Override
    protected void bindView(View view) {
        CommonToolbar toolbar = view.findViewById(R.id.title);
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                viewPager.setCurrentItem(2);
            }
        });
        ImageView typeImg = view.findViewById(R.id.type_img);
        switch (addDevType) {
            case ThinkerPro:
                typeImg.setImageResource(R.drawable.thinker_pro_hc_online);
                break;
            case Thinker485:
                typeImg.setImageResource(R.drawable.thinker_485_hc_online);
                break;
            // Every other AddDevType value falls here and gets the generic host picture.
            default:
                typeImg.setImageResource(R.drawable.thinker_hc_online);
                break;
        }
        view.findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.connect_is_ok_frg, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            SimpleHUD.showLoadingMessage(activity, getString(R.string.text_dev_searching), true);
            // Removing first keeps one pending time-out per fragment: taps at 0 s and 20 s leave a
            // single timer that fires at 80 s, not two.
            handler.removeCallbacks(searchTimeout);
            handler.postDelayed(searchTimeout, SEARCH_TIMEOUT);
            GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending time-out before teardown, so the Runnable does not call getString or the
        // HUD after the fragment is gone.
        handler.removeCallbacks(searchTimeout);
        super.onDestroy();
    }
}
