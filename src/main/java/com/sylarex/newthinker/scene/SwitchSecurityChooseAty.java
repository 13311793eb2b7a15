/*
 * Lets the user pick a security mode, or none, and returns it as the enum's ordinal. onCreate
 * turns the incoming "SECURITY_TYPE" ordinal (default NONE) back into securityType before
 * initView, which then highlights the matching icon. Any tapped row clears all icons, highlights
 * its own (except the "none" row) and closes right away with RESULT_OK and the new ordinal.
 * Because the value travels as an ordinal both ways, the sender and this screen depend on the
 * declaration order of SecurityModeType.
 */
package com.sylarex.newthinker.scene;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.SecurityModeType;
import com.wx.wheelview.R;

public class SwitchSecurityChooseAty extends BaseActivity {

    private SecurityModeType securityType = SecurityModeType.NONE;


    /**
     * noneLayout has no matching icon; choosing it leaves all four icons cleared.
     */
    private LinearLayout leaveLayout, atHomeLayout, nightLayout, disalarmLayout, noneLayout;
    private ImageView leaveImgView, atHomeImgView, nightImgView, disalarmImgView;

    /**
     * Clears the selected state on all four icons so that, after one is set, at most one appears
     * highlighted.
     */
    private void resetIcons() {
        leaveImgView.setSelected(false);
        atHomeImgView.setSelected(false);
        nightImgView.setSelected(false);
        disalarmImgView.setSelected(false);
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        leaveLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.leaveLayout);
        leaveImgView = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.leaveImgV);
        atHomeLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.atHomeLayout);
        atHomeImgView = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.atHomeImgV);
        nightLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.atNightLayout);
        nightImgView = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.nightImgV);
        disalarmLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.disalarmLayout);
        disalarmImgView = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.disalarmImgV);
        noneLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.noneLayout);


        leaveLayout.setOnClickListener(this);
        atHomeLayout.setOnClickListener(this);
        nightLayout.setOnClickListener(this);
        disalarmLayout.setOnClickListener(this);
        noneLayout.setOnClickListener(this);

        resetIcons();
        // NONE and any other constant fall through to default, leaving every icon cleared.
        switch (securityType) {
            case LEAVE:
                leaveImgView.setSelected(true);
                break;
            case HOME:
                atHomeImgView.setSelected(true);
                break;
            case NIGHT:
                nightImgView.setSelected(true);
                break;
            case DISARM:
                disalarmImgView.setSelected(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Icons are cleared before the switch. An id not listed below keeps the previous
        // securityType, and that value is still returned, because the result code runs after the
        // switch for every click.
        resetIcons();
        switch (view.getId()) {
            case com.npzhijialianhe.thksmart.R.id.leaveLayout:
                leaveImgView.setSelected(true);
                securityType = SecurityModeType.LEAVE;
                break;
            case com.npzhijialianhe.thksmart.R.id.atHomeLayout:
                atHomeImgView.setSelected(true);
                securityType = SecurityModeType.HOME;
                break;
            case com.npzhijialianhe.thksmart.R.id.atNightLayout:
                nightImgView.setSelected(true);
                securityType = SecurityModeType.NIGHT;
                break;
            case com.npzhijialianhe.thksmart.R.id.disalarmLayout:
                disalarmImgView.setSelected(true);
                securityType = SecurityModeType.DISARM;
                break;
            case com.npzhijialianhe.thksmart.R.id.noneLayout:
                securityType = SecurityModeType.NONE;
                break;
            default:
                break;
        }
        Intent intent = new Intent();
        // Sent as an ordinal; a receiver has to map it back with SecurityModeType.values()[n], as
        // onCreate does here.
        intent.putExtra("SECURITY_TYPE", securityType.ordinal());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.activity_switch_security_choose);
        Intent intent = getIntent();
        int modeType = intent.getIntExtra("SECURITY_TYPE", SecurityModeType.NONE.ordinal());
        // Maps the ordinal back to a constant; an ordinal that is negative or not less than the
        // number of constants throws ArrayIndexOutOfBoundsException here.
        securityType = SecurityModeType.values()[modeType];
        Log.e("SwitchSecurityChooseAty", "onCreate: " + securityType.name());
        initView();
    }
}
