/*
 * Reads and changes a host's GSM settings through thinkerHandle, with GlobalData.gsmModelInfo as
 * the only stored copy of the module's state. onCreate registers for eight broadcasts and then
 * sends a get; each tap sends one set request under a loading HUD. onMyReceive filters by host,
 * and after an accepted set it sends another get, so refresh() redraws from fresh state. On
 * failure the views are redrawn from the stored state.
 */
package com.sylarex.newthinker.devinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

/**
 * GSM module of a Thinker (GlobalData.editHost): alarm calls and alarm SMS on/off and the language
 * of the spoken alarm. The module's state is asked for on start and arrives as
 * fromDeviceGSMInfoGetOk (GlobalData.gsmModelInfo); every change is confirmed by its own
 * fromDeviceGSM...Ok/Fail broadcast.
 */
public class GsmModelAty extends BaseActivity {
    private CheckBox callCheck;
    private CheckBox smsCheck;
    private TextView languageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsm_model);
        initView();
        IntentFilter filter = new IntentFilter();
        // Each base name gives an Ok and a Fail action, eight in all.
        for (String base : new String[]{"fromDeviceGSMInfoGet", "fromDeviceGSMCallSet", "fromDeviceGSMSmsSet", "fromDeviceGSMLangSet"}) {
            filter.addAction(base + "Ok");
            filter.addAction(base + "Fail");
        }
        setBroadcastRegister(filter);
        SimpleHUD.showLoadingMessage(this, getString(R.string.text_getting), true);
        // Registration comes before this get, so the receiver is in place when the answer arrives.
        GlobalData.soLib.thinkerHandle.toDeviceGSMInfoGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_gsm_model));
        callCheck = (CheckBox) findViewById(R.id.call_check);
        smsCheck = (CheckBox) findViewById(R.id.sms_check);
        languageText = (TextView) findViewById(R.id.language_text);
        callCheck.setOnClickListener(this);
        smsCheck.setOnClickListener(this);
        findViewById(R.id.language_item).setOnClickListener(this);
    }

    private void refresh() {
        if (GlobalData.gsmModelInfo == null) {
            return;
        }
        callCheck.setChecked(GlobalData.gsmModelInfo.mCallOn);
        smsCheck.setChecked(GlobalData.gsmModelInfo.mSmsOn);
        // Language 0 is shown as Chinese, and any other value as English.
        languageText.setText(GlobalData.gsmModelInfo.mLanguage == 0 ? R.string.text_language_chinese : R.string.text_language_english);
    }

    @Override
    public void onClick(View v) {
        String homeId = GlobalData.currentHome.mHomeId;
        int deviceId = GlobalData.editHost.mDeviceId;
        switch (v.getId()) {
            case R.id.call_check:
                SimpleHUD.showLoadingMessage(this, getString(R.string.text_requesting), true);
                // The CheckBox has already toggled when onClick runs, so isChecked() is the new
                // state being asked for, not the old one.
                GlobalData.soLib.thinkerHandle.toDeviceGSMCallSet(homeId, deviceId, callCheck.isChecked());
                break;
            case R.id.sms_check:
                SimpleHUD.showLoadingMessage(this, getString(R.string.text_requesting), true);
                GlobalData.soLib.thinkerHandle.toDeviceGSMSmsSet(homeId, deviceId, smsCheck.isChecked());
                break;
            case R.id.language_item:
                if (GlobalData.gsmModelInfo != null) {
                    SimpleHUD.showLoadingMessage(this, getString(R.string.text_requesting), true);
                    // Sends the other language: a stored 0 sends 1, and any other stored value
                    // sends 0. With no stored state the tap does nothing.
                    GlobalData.soLib.thinkerHandle.toDeviceGSMLangSet(homeId, deviceId, GlobalData.gsmModelInfo.mLanguage == 0 ? 1 : 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Only answers about editHost count. The extra here is hostId, and a missing one reads -1.
        if (intent.getIntExtra("hostId", -1) != GlobalData.editHost.mDeviceId) {
            return;
        }
        SimpleHUD.dismiss();
        String action = intent.getAction();
        // Checked first, so a failed get is handled the same way as a failed set.
        if (action.endsWith("Fail")) {
            ToastUtils.showToastResId(this, R.string.text_operate_fail);
            // Redraws from the last stored state, which puts a toggled checkbox back when that
            // state is known.
            refresh();
        } else if ("fromDeviceGSMInfoGetOk".equals(action)) {
            refresh();
        } else {
            // A change was accepted: read the module again so the screen shows what it holds.
            GlobalData.soLib.thinkerHandle.toDeviceGSMInfoGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
    }
}
