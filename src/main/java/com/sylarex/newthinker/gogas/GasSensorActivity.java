/*
 * Shows the gas reading, alarm level and hand switch state for the host in GlobalData.editHost.
 * onCreate sets the layout, registers two broadcast actions and calls initView, which binds the
 * views and then calls initData to read the GasGuardState from GlobalData.soLib.deviceHandle. A
 * thinkerSubStateOk broadcast for this device reruns initData. A deviceInfoChange broadcast from
 * the detail screen either closes this screen or refreshes its title. Sliding the switch updates
 * the views at once and sends a control request.
 */
package com.sylarex.newthinker.gogas;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.view.ArcProgress;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.SwitchButton;
import com.gl.CompanyType;
import com.gl.GasGuardState;
import com.npzhijialianhe.thksmart.R;

public class GasSensorActivity extends BaseActivity implements SwitchButton.OnSlideListener {

    private TextView valueText, switchText, valueWarnText;
    private ImageView switchImage;
    private LinearLayout rootView;
    private ArcProgress arcProgress;
    private SwitchButton switchButton;
    private CommonToolbar toolbar;

    @Override
    public void initView() {
        // The tip is shown only for the OPTILINK company type and is set to GONE otherwise, so the
        // layout default has no effect.
        if (OemUtils.getCompanyType() == CompanyType.OPTILINK) {
            findViewById(R.id.optilink_tip_textView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.optilink_tip_textView).setVisibility(View.GONE);
        }
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        rootView = findViewById(R.id.rootview);
        initTitleBar(toolbar);
        arcProgress = findViewById(R.id.arc_progress);
        switchImage = findViewById(R.id.switch_imgv);
        switchText = findViewById(R.id.switch_tv);
        valueText = findViewById(R.id.value);
        valueWarnText = findViewById(R.id.value_warn);
        LinearLayout handLayout = findViewById(R.id.ll_hand);
        switchButton = findViewById(R.id.btn_switch);
        switchButton.setOnSlideListener(this);

        // The detail screen opened here can rename or delete the device; it reports back through
        // the deviceInfoChange broadcast handled in onMyReceive.
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivity(new Intent(context, GasSensorDetailAty.class));
            }
        });

        toolbar.setMainTitle(GlobalData.editHost.mName);

        initData();
    }

    /**
     * Reads the state again on every call and redraws every bound indicator from it, so a rerun
     * leaves no stale view.
     */
    private void initData() {
        GasGuardState state = GlobalData.soLib.deviceHandle.getGasGuardState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // The same mGasValue drives both the arc and the label; for example, 35 gives arc progress
        // 35 and the text 35%.
        arcProgress.setProgress(state.mGasValue);
        valueText.setText(state.mGasValue + "%");
        switchImage.setSelected(state.mHandOn);
        switchText.setText(state.mHandOn ? R.string.text_gas_switch_on : R.string.text_gas_switch_off);
        // The switch is inverted relative to mHandOn. With mHandOn true it is unchecked, shows the
        // off thumb and is enabled. With mHandOn false it is checked, shows the on thumb and is
        // disabled.
        switchButton.setChecked(!state.mHandOn);
        switchButton.setThumbDrawableRes(!state.mHandOn ? R.drawable.gas_sensor_thumb_on : R.drawable.gas_sensor_thumb_off);
        switchButton.setEnabled(state.mHandOn);
        // Only level 0 counts as normal; any other level selects the abnormal background, text and
        // red arc.
        if (state.mAlarmLevel == 0) {
            rootView.setBackgroundResource(R.drawable.gas_seneor_bg_normal);
            valueWarnText.setText(R.string.text_alarm_level_normal);
            valueWarnText.setBackgroundResource(R.drawable.gas_value_regin_bg_normal);
            arcProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.gas_green));
        } else {
            rootView.setBackgroundResource(R.drawable.gas_seneor_bg_abnormal);
            valueWarnText.setBackgroundResource(R.drawable.gas_value_regin_bg_abnormal);
            valueWarnText.setText(R.string.text_alarm_level_abnormal);
            arcProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.gas_abnormal_red));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Log.e("GasSensorActivity", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                // A missing deviceId extra reads as 0, so only updates tagged with this host's id
                // trigger a refresh.
                if (intent.getIntExtra("deviceId", 0) == GlobalData.editHost.mDeviceId) {
                    initData();
                }
                break;
            case "deviceInfoChange":
                // Sent by GasSensorDetailAty.finish. When isDevDel is true the device was removed
                // and this screen closes; otherwise the name may have changed, so the title is
                // reloaded.
                if (intent.getBooleanExtra("isDevDel", false)) {
                    finish();
                } else {
                    toolbar.setMainTitle(GlobalData.editHost.mName);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gogas);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceInfoChange");
        setBroadcastRegister(intentFilter);
        initView();
    }

    /**
     * Applies initData's mapping with isOpen standing for !mHandOn. It sends gasGuardCtrl with
     * false only when the switch is slid open, and then disables the switch. The next matching
     * thinkerSubStateOk resets the views from the reported state.
     */
    @Override
    public void onSlide(boolean isOpen) {
        switchButton.setThumbDrawableRes(isOpen ? R.drawable.gas_sensor_thumb_on : R.drawable.gas_sensor_thumb_off);
        switchImage.setSelected(!isOpen);
        switchText.setText(!isOpen ? R.string.text_gas_switch_on : R.string.text_gas_switch_off);
        switchButton.setEnabled(!isOpen);
        if (isOpen) {
            GlobalData.soLib.deviceHandle.gasGuardCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, false);
        }
    }
}
