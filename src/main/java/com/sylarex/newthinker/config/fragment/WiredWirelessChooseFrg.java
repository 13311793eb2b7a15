/*
 * Lets the user choose between wired and Wi-Fi setup. The wired option moves the shared pager to
 * page 2. The Wi-Fi option leaves the pager flow by starting ThinkerConfigActivity and finishing
 * the current activity. The device type passed to the constructor is not stored, so the type sent
 * onward is read from the hosting activity.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.config.ThinkerConfig;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.thinkerConfig.ThinkerConfigActivity;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class WiredWirelessChooseFrg extends BaseFragment {
    private CommonViewPager viewPager;

    public WiredWirelessChooseFrg() {
    }

    public WiredWirelessChooseFrg(CommonViewPager viewPager, AddDevType devType) {
        this.viewPager = viewPager;
    }

    @Override
    protected void bindView(View view) {
        CommonToolbar commonToolbar = view.findViewById(R.id.title);
        commonToolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                // Back returns to the pager's first page.
                viewPager.setCurrentItem(0);
            }
        });
        view.findViewById(com.npzhijialianhe.thksmart.R.id.wired_img).setOnClickListener(WiredWirelessChooseFrg.this);
        view.findViewById(com.npzhijialianhe.thksmart.R.id.wifi).setOnClickListener(WiredWirelessChooseFrg.this);
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(com.npzhijialianhe.thksmart.R.layout.wired_wireless_choose_guide, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.wired_img: {
                viewPager.setCurrentItem(2);
                break;
            }
            case com.npzhijialianhe.thksmart.R.id.wifi: {
                Intent intent = new Intent(activity, ThinkerConfigActivity.class);
                // The type is sent as its enum ordinal under the "devType" key, so the receiver
                // must map the int back with the same enum order. The cast expects the host to be
                // a ThinkerConfig.
                intent.putExtra("devType", ((ThinkerConfig) activity).devType.ordinal());
                startActivity(intent);
                // Finishing the host right after starting the new activity takes it off the back
                // stack, so pressing back from Wi-Fi setup does not return to this page.
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
