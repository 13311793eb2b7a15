/*
 * Reads the device sub-type from the intent and maps it to a reset picture and an AddDevType, then
 * keeps the AddDevType in a field that the Next click returns. initView sets addDevType in every
 * branch of its switch, so the value returned always matches the picture shown.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

/**
 * Shows how to reset a host-type device before it is configured again. Extra "mSubType": the
 * device's GlDevType ordinal. "Next" answers RESULT_OK with "devType", the AddDevType ordinal the
 * add flow continues with.
 */
public class DevResetGuideActivity extends BaseActivity {

    /**
     * Overwritten in initView and read only by onClick when Next is tapped.
     */
    private AddDevType addDevType = AddDevType.ThinkerMini;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_reset_guide);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        ImageView guideImage = (ImageView) findViewById(R.id.reset_guide_img);
        TextView guideText = (TextView) findViewById(R.id.reset_guide_tip);
        // A missing extra falls back to the THINKER_MINI ordinal.
        int subType = getIntent().getIntExtra("mSubType", GlDevType.THINKER_MINI.ordinal());
        // An ordinal that is negative or not below values().length never reaches indexToDevType
        // and becomes THINKER_MINI. For example, -1 gives THINKER_MINI.
        GlDevType devType = subType >= 0 && subType < GlDevType.values().length
                ? DeviceUtils.indexToDevType(subType) : GlDevType.THINKER_MINI;
        int imageRes;
        // Several GlDevTypes share one AddDevType, and several share a picture; only the
        // AddDevType travels back to the caller.
        switch (devType) {
            case THINKER:
                addDevType = AddDevType.Thinker;
                imageRes = R.drawable.thinker_guide_reset;
                break;
            case THINKER_PRO:
                addDevType = AddDevType.ThinkerPro;
                imageRes = R.drawable.thinker_pro_guide_reset;
                break;
            case THINKER_485:
                addDevType = AddDevType.Thinker485;
                imageRes = R.drawable.thinker_485_guide_reset;
                break;
            case THINKER_MINI_86:
                addDevType = AddDevType.ThinkerMini86;
                imageRes = R.drawable.icon_thinker_mini_86_config_guide;
                break;
            case SMART_PI:
                addDevType = AddDevType.SmartPI;
                imageRes = R.drawable.icon_thinker_guide;
                break;
            // All three plug variants continue the add flow as one WiFiSocket.
            case PLUG:
            case PLUG_FOUR:
            case PLUG_POWER:
                addDevType = AddDevType.WiFiSocket;
                imageRes = R.drawable.socket_add_guide;
                break;
            case WIFI_CURTAIN:
                addDevType = AddDevType.WiFiCurtain;
                imageRes = R.drawable.icon_thinker_guide;
                break;
            case RGBW_BULB:
                addDevType = AddDevType.ColorBulb;
                imageRes = R.drawable.icon_color_bulb_guide;
                break;
            case RGBW_LIGHT_STRIP:
                addDevType = AddDevType.LightStrip;
                imageRes = R.drawable.light_trip_add_tip;
                break;
            case GAS_GUARD:
                addDevType = AddDevType.GasGuard;
                imageRes = R.drawable.icon_gas_guide;
                break;
            // The four feedback switch sizes continue as one WiFiSwitch, with the generic guide
            // picture.
            case FEEDBACK_SWITCH_1:
            case FEEDBACK_SWITCH_2:
            case FEEDBACK_SWITCH_3:
            case FEEDBACK_SWITCH_4:
                addDevType = AddDevType.WiFiSwitch;
                imageRes = R.drawable.icon_thinker_guide;
                break;
            case UV_DISINFECTION:
                addDevType = AddDevType.UVDisinfection;
                imageRes = R.drawable.icon_thinker_guide;
                break;
            // Covers THINKER_MINI itself and every type not listed above, giving the field's
            // starting value again.
            default:
                addDevType = AddDevType.ThinkerMini;
                imageRes = R.drawable.thinker_guide_reset;
                break;
        }
        guideImage.setImageResource(imageRes);
        guideText.setText(R.string.text_dev_reset_guide_tip);
        // The click is handled by onClick below, which reacts only to this button.
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            Intent data = new Intent();
            // The ordinal is sent, not the enum, so the receiver maps it back by position in
            // AddDevType. Reordering that enum changes what is returned.
            data.putExtra("devType", addDevType.ordinal());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
