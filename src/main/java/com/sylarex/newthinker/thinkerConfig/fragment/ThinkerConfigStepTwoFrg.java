/*
 * Guides the user to join the phone to the device's own hotspot, recognised by an SSID containing
 * "host_" in any letter case, before configuration continues. When the view is bound it picks the
 * guide image from devType and, on Android M or later, asks to turn on GPS or requests coarse
 * location permission. Each resume rechecks the Wi-Fi link and relabels the button. The next
 * button either replaces this fragment with ThinkerConfigStepOneFrg, passing devType, or opens the
 * system Wi-Fi settings; the not-found link opens ThinkerResetActivity.
 */
package com.sylarex.newthinker.thinkerConfig.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.thinkerConfig.ThinkerResetActivity;
import com.sylarex.newthinker.utils.DialogUtils;
import com.npzhijialianhe.thksmart.R;

/**
 * 思想者配置第二步
 */
public class ThinkerConfigStepTwoFrg extends BaseFragment {

    /**
     * The link icon's selected state is what shows whether the hotspot is connected.
     */
    private ImageView linkStateIcon, guideImage;
    private Button nextButton;
    private TextView linkStateText, noWifiText;
    private LinearLayout noWifiButton;
    /**
     * Ordinal of AddDevType, read from the arguments in bindView and handed on to the next step
     * and to the reset screen.
     */
    private int devType;

    @Override
    public void initData() {

    }

    @Override
    protected void bindView(View view) {
        nextButton = view.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        linkStateIcon = view.findViewById(R.id.link_state);
        guideImage = view.findViewById(R.id.img);
        linkStateText = view.findViewById(R.id.link_state_tv);
        noWifiButton = view.findViewById(R.id.wifiNoFoundBtn);
        noWifiText = view.findViewById(R.id.wifiNoFoundTv);
        // Underlines the not-found text so it reads as a link.
        noWifiText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noWifiButton.setOnClickListener(this);

        devType = getArguments().getInt("devType");
        // An ordinal outside AddDevType throws; other types keep the layout's default image.
        switch (AddDevType.values()[devType]) {
            case Thinker:
                guideImage.setImageResource(R.drawable.icon_thinker_guide);
                break;
            case ThinkerPro:
                guideImage.setImageResource(R.drawable.icon_thinker_pro_guide);
                break;
            default:
                break;
        }
        // On newer Android versions, getConnectionInfo only reports the real SSID when location is
        // on and location access is granted, and the hotspot check depends on that SSID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // With GPS off, only the settings dialog is shown and no permission is requested; its
            // result, request code 0, is not acted on, but onResume rechecks the link on return.
            if (!gps) {
                DialogUtils.showTypedDialog(activity, R.string.text_need_gps_server, DialogType.Common,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int type) {
                                super.onClick(dialog, type);
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                            }
                        }, null, true, R.string.text_go_setting, R.string.text_cancel);
            } else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1; the permission is only asked for when GPS is already on.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_thinker_config_step_two, null);
    }

    private boolean isWifiHostConnected() {
        // Uses the application context, so the check works without this fragment's activity.
        WifiManager mWifiManager = (WifiManager) CrashApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            // The SSID is lowercased before the substring test, so "\"HOST_12\"" becomes
            // "\"host_12\"", which contains "host_" and counts as connected; quotes around the
            // SSID do not matter.
            return (wifiInfo != null) && (wifiInfo.getSSID().toLowerCase().contains("Host_".toLowerCase()));
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from the Wi-Fi or location settings refreshes the
        // button label and icon.
        refreshLinkState();
        super.onResume();
    }

    /**
     * The "next" label means the hotspot is joined; otherwise the button offers Wi-Fi setup.
     */
    public void refreshLinkState() {
        Log.e("ThinkerConfigStepTwoFrg", "refreshLinkStateVeiw: " + isWifiHostConnected());
        if (isWifiHostConnected()) {
            nextButton.setText(R.string.text_next);
            linkStateIcon.setSelected(true);
            linkStateText.setText(R.string.text_connect_device);
        } else {
            nextButton.setText(R.string.text_set_wifi);
            linkStateIcon.setSelected(false);
            linkStateText.setText(R.string.text_not_connect_device);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.next_btn:
                // Rechecks the connection on click instead of trusting the current label, since
                // the Wi-Fi may have changed since the last resume.
                if (isWifiHostConnected()) {
                    Fragment fragment = new ThinkerConfigStepOneFrg();
                    Bundle args = new Bundle();
                    args.putInt("devType", devType);
                    fragment.setArguments(args);
                    replaceFragment(fragment);
                } else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                break;
            case R.id.wifiNoFoundBtn:
                // The reset screen gets the same devType; its result, request code 1, is not acted
                // on in onActivityResult.
                intent = new Intent(activity, ThinkerResetActivity.class);
                intent.putExtra("devType", devType);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        Log.e("ThinkerConfigStepTwoFrg", "onDestroyView: ");
        super.onDestroyView();
    }

}
