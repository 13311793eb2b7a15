/*
 * Validates one phone number and asks the server to add it to the alarm phone list of a home, then
 * waits for one of four answer broadcasts. The home is the edited one when set and the current one
 * otherwise. A timeout task on the shared handler covers the wait; each answer removes it and
 * hides the HUD, and only success closes the screen, so after a repeat, full or failed answer the
 * number can be corrected and sent again.
 */
package com.sylarex.newthinker.phonealarm;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.npzhijialianhe.thksmart.R;

/**
 * Adds a phone number that the phone alarm of the edited home calls
 * (toServerPhoneAlarmPhoneSet INSERT), answered by voiceAlarmDevPhoneSetRespOk / Fail.
 */
public class AddAlarmPhoneNumAty extends BaseActivity {

    private EditText phoneEdit;
    /**
     * Created on the first request and reused for later ones.
     */
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm_phone_num);
        IntentFilter filter = new IntentFilter();
        filter.addAction("voiceAlarmDevPhoneSetRespOk");
        filter.addAction("voiceAlarmDevPhoneSetRespFail");
        filter.addAction("voiceAlarmDevPhoneSetRespRepeat");
        filter.addAction("voiceAlarmDevPhoneSetRespFull");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                addPhone();
            }
        });
    }

    private void addPhone() {
        String phone = phoneEdit.getText().toString().trim();
        // The format check is left to isPhoneNumber; the trimmed text is what gets sent.
        if (!LoginAndRegistUtils.isPhoneNumber(phone)) {
            ToastUtils.showToastResId(context, R.string.text_input_phone_error);
            return;
        }
        String homeId = GlobalData.editHome != null ? GlobalData.editHome.mHomeId : GlobalData.currentHome.mHomeId;
        GlobalData.soLib.userHandle.toServerPhoneAlarmPhoneSet(homeId, ActionFullType.INSERT, phone, new byte[16]);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), false);
        // Reusing one instance lets removeCallbacks in onMyReceive cancel whichever timeout is
        // pending.
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        handler.postDelayed(timeoutTask, 10000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Done for every answer before the switch, so no answer leaves the timeout or the HUD
        // behind.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "voiceAlarmDevPhoneSetRespOk":
                finish();
                break;
            case "voiceAlarmDevPhoneSetRespRepeat":
                ToastUtils.showToastResId(context, R.string.text_phone_already_exist);
                break;
            case "voiceAlarmDevPhoneSetRespFull":
                ToastUtils.showToastResId(context, R.string.text_alarm_phone_full);
                break;
            // voiceAlarmDevPhoneSetRespFail lands here.
            default:
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
