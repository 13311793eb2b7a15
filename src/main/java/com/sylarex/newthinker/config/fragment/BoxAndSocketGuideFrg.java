/*
 * Guide page for socket and box setup. It shows reset instructions and a picture chosen by the
 * host SocketConfig's devType, then moves the host pager to page 1 once the phone is on Wi-Fi. The
 * AirkissFrg given at construction is the page whose SSID field is filled on that move. Without
 * Wi-Fi, a dialog offers the system Wi-Fi settings instead. bindView depends on socketConfig,
 * which only createView sets from the host activity.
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
import com.sylarex.newthinker.config.SocketConfig;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class BoxAndSocketGuideFrg extends BaseFragment {

    private ImageView guideImage;
    private TextView guideText;
    /**
     * Page that receives the SSID when next is tapped; it is null after the system recreates this
     * fragment through the no-arg constructor.
     */
    private AirkissFrg airkissFrg;
    /**
     * Host activity cast in createView; its devType selects the guide and its viewPager is
     * advanced on next.
     */
    private SocketConfig socketConfig;

    public BoxAndSocketGuideFrg(AirkissFrg airkissFrg) {
        this.airkissFrg = airkissFrg;

    }

    public BoxAndSocketGuideFrg() {
    }

    @Override
    protected void bindView(View v) {
        v.findViewById(R.id.next_btn).setOnClickListener(this);
        guideImage = (ImageView) v.findViewById(R.id.guide_img);
        guideText = (TextView) v.findViewById(R.id.text_box_guide);
        // Each listed type gets its own text and picture. The five plug types share
        // text_socket_guide and differ only by picture. Any type not listed gets the default
        // text_ags_tip text and pm25_wifi_connect picture.
        switch (socketConfig.devType) {
            case ThinkerMini:
                guideText.setText(R.string.text_reset_thinker_mini_tip);
                guideImage.setImageResource(R.drawable.lianjiemini);
                break;
            case ThinkerMini86:
                guideText.setText(R.string.text_reset_thinker_mini_86_tip);
                guideImage.setImageResource(R.drawable.icon_thinker_mini_86_config_guide);
                break;
            case WiFiSocket:
                guideText.setText(R.string.text_socket_guide);
                guideImage.setImageResource(R.drawable.double_click_tip_icon);
                break;
            case USWiFiSocket:
                guideText.setText(R.string.text_socket_guide);
                guideImage.setImageResource(R.drawable.add_us_socket_guide);
                break;
            case EUWiFiSocket:
                guideText.setText(R.string.text_socket_guide);
                guideImage.setImageResource(R.drawable.add_eu_socket_guide);
                break;
            case RelayWiFiSocket:
                guideText.setText(R.string.text_socket_guide);
                guideImage.setImageResource(R.drawable.add_relay_socket_guide);
                break;
            case WallWiFiSocket:
                guideText.setText(R.string.text_socket_guide);
                guideImage.setImageResource(R.drawable.double_click_tip_icon_wall);
                break;
            case SmartPI:
                guideText.setText(R.string.text_ykbmini_guide);
                guideImage.setImageResource(R.drawable.icon_ykbmini);
                break;
            case GasGuard:
                guideText.setText(R.string.text_gogas_guide);
                guideImage.setImageResource(R.drawable.icon_gas_guide);
                break;
            case AcManage:
                guideText.setText(R.string.text_ac_manager_guide);
                guideImage.setImageResource(R.drawable.icon_ac_manager);
                break;
            case ColorBulb:
                guideText.setText(R.string.text_color_bulb_guide);
                guideImage.setImageResource(R.drawable.icon_color_bulb_guide);
                break;
            case WiFiCurtain:
                guideText.setText(R.string.text_wifi_curtain_guide);
                guideImage.setImageResource(R.drawable.add_feekback_curtain_guide);
                break;
            case WiFiSwitch:
                guideText.setText(R.string.text_wifi_switch_guide);
                guideImage.setImageResource(R.drawable.add_img_fb1);
                break;
            case LightStrip:
                guideText.setText(R.string.text_add_light_strip_tip);
                guideImage.setImageResource(R.drawable.light_trip_add_tip);
                break;
            case UVDisinfection:
                guideText.setText(R.string.text_add_uv_disinfection_tip);
                guideImage.setImageResource(R.drawable.single_disinfection_lamp);
                break;
            default:
                guideText.setText(R.string.text_ags_tip);
                guideImage.setImageResource(R.drawable.pm25_wifi_connect);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Assigned here because bindView reads socketConfig.devType right after the view is built;
        // a host that is not a SocketConfig fails this cast.
        socketConfig = ((SocketConfig) activity);
        return layoutInflater.inflate(
                R.layout.boxandsocket_power_frg, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 101 from a launched activity closes the whole host; any other code is
        // ignored.
        if (resultCode == 101) {
            activity.finish();
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.next_btn) {
            // The user advances only while connected to Wi-Fi, since the next page reads the
            // connected SSID.
            if (NetWortUtil.isWifiConnected(activity)) {
                socketConfig.viewPager.setCurrentItem(1);
                // Page 1 is selected first, then the SSID is filled, so the Wi-Fi page opens with
                // the current network. After a recreate the page reference is null and the fill is skipped.
                if (airkissFrg != null) {
                    airkissFrg.fillCurrentSsid();
                }
            } else {
                DialogUtils.showMessageDialog(activity,
                        activity.getString(R.string.text_connect_wifi),
                        activity.getString(R.string.text_connect_wifi_tip),
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the settings screen and closes the dialog. Coming back
                                // does not advance, so the user taps next again and the Wi-Fi
                                // check runs again.
                                super.onClick(dialog, which);
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }, null, true, R.string.text_go_setting, R.string.cancel);
            }
        }
    }
}
