/*
 * Fixed guide page for camera smart configuration. It reuses the boxandsocket_power_frg layout but
 * always fills it with one camera picture and tip. Its next button moves the host
 * SmartConfigCameraAndGuideAty pager to page 1 when the phone is on Wi-Fi; otherwise a dialog
 * offers the Wi-Fi settings.
 */
package com.sylarex.newthinker.config.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.config.SmartConfigCameraAndGuideAty;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class CamerSmartCongifGuideFrg extends BaseFragment {

    private ImageView guideImage;
    private TextView guideText;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void bindView(View v) {
        // The button has its own listener, so the fragment's onClick receives nothing from it.
        v.findViewById(R.id.next_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cast to SmartConfigCameraAndGuideAty happens only on the Wi-Fi path;
                        // a different host activity would throw ClassCastException there.
                        if (NetWortUtil.isWifiConnected(activity)) {
                            ((SmartConfigCameraAndGuideAty) activity).viewPager.setCurrentItem(1);
                        } else {
                            DialogUtils.showMessageDialog(activity, activity.getString(R.string.text_connect_wifi), activity.getString(R.string.text_connect_wifi_tip),
                                    new OnDialogBtnClickListenerImp() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            super.onClick(dialog, which);
                                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                            // Returning from settings does not advance the pager;
                                            // next must be tapped again, which repeats the Wi-Fi
                                            // check.
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }, null, true, R.string.text_go_setting, R.string.cancel);
                        }
                    }
                });
        guideImage = (ImageView) v.findViewById(R.id.guide_img);

        guideText = (TextView) v.findViewById(R.id.text_box_guide);
        // The picture is set as the view's background, not as its image source.
        guideImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcamera_pic));
        guideText.setText(R.string.text_smart_config_tip);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(
                R.layout.boxandsocket_power_frg, null);
    }
}
