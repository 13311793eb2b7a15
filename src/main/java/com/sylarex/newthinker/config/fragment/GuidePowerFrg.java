/*
 * Shows the power-on step of a device-adding pager. The picture depends on the device type, and
 * the Next button moves the shared pager forward. The pager and the type come only from the
 * constructor, and bindView reads the type.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

/**
 * The lint suppression lets this fragment keep a constructor with arguments. The pager and device
 * type are held only in fields, not in fragment arguments.
 */
@SuppressLint("ValidFragment")
public class GuidePowerFrg extends BaseFragment {
    private CommonViewPager viewPager;
    private AddDevType addDevType;

    @Override
    public void initData() {

    }

    public GuidePowerFrg(CommonViewPager viewPager, AddDevType addDevType) {
        this.viewPager = viewPager;
        this.addDevType = addDevType;
    }

    @Override
    protected void bindView(View view) {
        Log.e("GuidePowerFrg", "GuidePowerFrg++++++++++++++++++++++");
        ImageView typeImg = view.findViewById(R.id.type_img);
        // Thinker, ThinkerPro and Thinker485 each set their own power-guide drawable. Any other
        // type leaves the image as the layout defines it.
        switch (addDevType) {
            case Thinker: {
                typeImg.setImageResource(R.drawable.thinker_guide_power);
                break;
            }
            case ThinkerPro: {
                typeImg.setImageResource(R.drawable.thinker_pro_guide_power);
                break;
            }
            case Thinker485: {
                typeImg.setImageResource(R.drawable.thinker_485_guide_power);
                break;
            }
            default:
                break;
        }
        // The click goes to onClick below, which tells views apart by id.
        view.findViewById(R.id.next_btn).setOnClickListener(GuidePowerFrg.this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_power_frg, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn: {
                // The target index is fixed, so it depends on the order in which the hosting pager
                // adds its pages.
                viewPager.setCurrentItem(1);
                break;
            }

            default:
                break;
        }
    }
}
