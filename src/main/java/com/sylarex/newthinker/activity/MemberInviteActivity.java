/*
 * The toolbar's right button runs invite, which checks the account, sends the request, shows a
 * loading HUD and schedules a 10-second timeout task on the activity's handler. Any of the three
 * registered answers cancels that timeout and dismisses the HUD before it is handled. Success also
 * asks for the member list again and closes the screen; a repeat or a failure leaves the form open
 * for another try.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Invites a member to the current home by account (phone number or e-mail), with an optional
 * note. The invitation is sent as homeMemberSetReq "add"; the answer is homeMemberSetOk / Fail.
 */
public class MemberInviteActivity extends BaseActivity {

    private EditText accountEdit;
    private EditText noteEdit;
    /**
     * Created on the first invite and reused afterwards, so removeCallbacks in onMyReceive removes
     * the same Runnable that was posted.
     */
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_invite);
        IntentFilter filter = new IntentFilter();
        filter.addAction("homeMemberSetOk");
        filter.addAction("homeMemberSetFail");
        filter.addAction("homeMemberSetRepeat");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        accountEdit = (EditText) findViewById(R.id.member_account_edit);
        noteEdit = (EditText) findViewById(R.id.member_note_edit);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                invite();
            }
        });
    }

    private void invite() {
        String account = accountEdit.getText().toString().trim();
        // The account must look like a phone number or an e-mail address; otherwise only a toast
        // is shown and nothing is sent.
        if (!LoginAndRegistUtils.isPhoneNumber(account) && !LoginAndRegistUtils.isEmail(account)) {
            ToastUtils.showToastResId(context, R.string.text_no_phonemail_desc);
            return;
        }
        // Inviting the signed-in account itself is refused locally, with the same message the
        // server's repeat answer gets.
        if (TextUtils.equals(account, GlobalData.soLib.api.getCurUsername())) {
            ToastUtils.showToastResId(context, R.string.text_member_already_exist);
            return;
        }
        String note = noteEdit.getText().toString().trim();
        // Only the account and the note are filled in; the other fields get empty, false or zero
        // values.
        MemberInfo member = new MemberInfo(account, note, "", false, 0, "", "");
        GlobalData.soLib.homeHandle.homeMemberSetReq(GlobalData.currentHome.mHomeId, "add", member);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), false);
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        // 10000 ms, i.e. 10 seconds, after which the timeout task runs unless an answer has
        // removed it.
        handler.postDelayed(timeoutTask, 10000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Removing the timeout first means it cannot fire after the answer has been shown.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "homeMemberSetOk":
                ToastUtils.showToastResId(context, R.string.text_invite_sent);
                // The member list is asked for again so that screens showing it pick up the
                // invited member.
                GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.currentHome.mHomeId);
                finish();
                break;
            case "homeMemberSetRepeat":
                ToastUtils.showToastResId(context, R.string.text_member_already_exist);
                break;
            // Reached by homeMemberSetFail.
            default:
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
