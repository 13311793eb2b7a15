/*
 * Shows the wired-connection step of the shared pager. It displays an image for the chosen device
 * type, a back button to page 1 and a Next button to page 3. The three-argument constructor stores
 * the pager and the type, and its ConnectIsOKFrg argument is not kept. bindView switches on the
 * stored type, and the click handlers use the stored pager.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class WiredConnectFrg extends BaseFragment {
    private CommonViewPager viewPager;
    private AddDevType addDevType;

    @Override
    public void initData() {

    }

    public WiredConnectFrg() {
    }

    public WiredConnectFrg(ConnectIsOKFrg frg, CommonViewPager viewPager, AddDevType addDevType) {
        this.viewPager = viewPager;
        this.addDevType = addDevType;
    }

    @Override
    protected void bindView(View view) {
        CommonToolbar commonToolbar = view.findViewById(R.id.title);
        // Back moves the pager to index 1 instead of leaving the activity.
        commonToolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                viewPager.setCurrentItem(1);
            }
        });

        view.findViewById(com.npzhijialianhe.thksmart.R.id.next_btn).setOnClickListener(WiredConnectFrg.this);
        ImageView typeImg = view.findViewById(com.npzhijialianhe.thksmart.R.id.type_img);
        TextView wiredWarm = view.findViewById(com.npzhijialianhe.thksmart.R.id.wired_warm);
        // Thinker, ThinkerPro and Thinker485 each get their own LAN guide drawable. Any other type
        // keeps the image set in the layout.
        switch (addDevType){
            case Thinker:{
                typeImg.setImageResource(com.npzhijialianhe.thksmart.R.drawable.thinker_guide_lan);
                break;
            }
            case ThinkerPro:{
                typeImg.setImageResource(com.npzhijialianhe.thksmart.R.drawable.thinker_pro_guide_lan);
                break;
            }
            case Thinker485:{
                typeImg.setImageResource(com.npzhijialianhe.thksmart.R.drawable.thinker_485_guide_lan);
                break;
            }
            default:break;
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(com.npzhijialianhe.thksmart.R.layout.wired_connect_frg, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.next_btn: {
                // Index 3 is fixed, so it depends on the order in which the hosting pager adds its
                // pages.
                viewPager.setCurrentItem(3);
                break;
            }
            default:
                break;
        }
    }
}
