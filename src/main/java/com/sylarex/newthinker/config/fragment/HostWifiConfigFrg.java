/*
 * Offers two Wi-Fi setup choices inside the shared pager. Back returns to page 1. Next jumps to
 * page 5 and has the given AirkissFrg fill in the current SSID. The yellow_no_light option jumps
 * to page 6. The pager and the AirkissFrg come only from the two-argument constructor, and the
 * click handlers use both.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class HostWifiConfigFrg extends BaseFragment {
    private CommonViewPager viewPager;
    private AirkissFrg airkissFrg;

    public HostWifiConfigFrg (AirkissFrg frg, CommonViewPager viewPager) {
        this.airkissFrg = frg;
        this.viewPager = viewPager;
    }
    public HostWifiConfigFrg () {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void bindView(View view) {
        CommonToolbar commonToolbar = view.findViewById(R.id.title);
        // The toolbar's back action is handled by paging within the pager rather than by leaving
        // the activity.
        commonToolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                viewPager.setCurrentItem(1);
            }
        });
        // Both clickable views share this fragment as their listener and are told apart by id in
        // onClick.
        view.findViewById(com.npzhijialianhe.thksmart.R.id.next_btn).setOnClickListener(HostWifiConfigFrg.this);
        view.findViewById(com.npzhijialianhe.thksmart.R.id.yellow_no_light).setOnClickListener(HostWifiConfigFrg.this);
        TextView textView = view.findViewById(com.npzhijialianhe.thksmart.R.id.yellow_no_light);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(com.npzhijialianhe.thksmart.R.layout.wifi_choose_config, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.next_btn: {
                // The page switch happens before fillCurrentSsid is called. Both calls act on
                // objects passed in through the constructor.
                viewPager.setCurrentItem(5);
                airkissFrg.fillCurrentSsid();
                break;
            }
            case com.npzhijialianhe.thksmart.R.id.yellow_no_light: {
                viewPager.setCurrentItem(6);
                break;
            }
            default:
                break;
        }
    }
}
