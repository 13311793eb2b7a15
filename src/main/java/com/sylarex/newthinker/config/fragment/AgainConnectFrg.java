/*
 * Shows a retry screen inside the setup pager and sends the user back to the Wi-Fi page. It holds
 * the AirkissFrg and pager it was built with, and it only calls their public methods.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.config.ThinkerConfig;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

/**
 * Intermediate page in the config pager. Both of its buttons return to page 4. After a recreate
 * the no-arg constructor leaves both fields null; the pager is then the host's and the SSID is
 * not refilled.
 */
@SuppressLint("ValidFragment")
public class AgainConnectFrg extends BaseFragment {
    private AirkissFrg airkissFrg;
    private CommonViewPager viewPager;

    /**
     * Both arguments come from the code that builds the pager; airkissFrg is the page whose SSID
     * field is refreshed on next.
     */
    public AgainConnectFrg(AirkissFrg airkissFrg, CommonViewPager viewPager) {
        this.airkissFrg = airkissFrg;
        this.viewPager = viewPager;
    }

    public AgainConnectFrg() {
    }

    @Override
    protected void bindView(View v) {
        // Without a pager from the constructor, the host's pager is used, which requires the host
        // activity to be a ThinkerConfig or the cast throws ClassCastException.
        if (viewPager == null) {
            viewPager = ((ThinkerConfig) activity).viewPager;
        }

        CommonToolbar title = (CommonToolbar) v
                .findViewById(R.id.title);

        title.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                viewPager.setCurrentItem(4);
            }
        });

        v.findViewById(com.npzhijialianhe.thksmart.R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(
                com.npzhijialianhe.thksmart.R.layout.again_connect_frg, null);
    }

    @Override
    public void onClick(View v) {
        // Only the next button is routed here; the toolbar arrow has its own listener and moves
        // the pager without refreshing the SSID.
        if (v.getId() == com.npzhijialianhe.thksmart.R.id.next_btn) {
            // The page is selected before the SSID is refilled, so the Wi-Fi page shows the
            // network that is current at the moment of the tap.
            viewPager.setCurrentItem(4);
            if (airkissFrg != null) {
                airkissFrg.fillCurrentSsid();
            }
        }
    }
}
