/*
 * Hosts a three-page registration flow in a pager. The pages are account entry (0), SMS code (1)
 * and password (2), and they share the pager and the account fragment. The activity listens for
 * three broadcast actions. In onMyReceive it reads each outcome from GlobalData fields, then shows
 * a toast, moves the pager or closes. A successful registration ends the activity with result code
 * 2 and the entered account under "userName"; for email accounts a dialog must be confirmed first.
 * Page indexes used here and in the fragments follow the order the fragments are added in
 * initView.
 */
package com.sylarex.newthinker.loginandregister;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.fragment.ConfirmPasswordFragment;
import com.sylarex.newthinker.loginandregister.fragment.InputPhoneNumber;
import com.sylarex.newthinker.loginandregister.fragment.RegisterSmsFragment;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.RegisterType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class MoreRegisterAty extends BaseActivity {
    private CommonViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private InputMethodManager inputMethodManager = null;
    private InputPhoneNumber phoneNumberFragment;
    private RegisterSmsFragment verifyCodeFragment;

    /**
     * Hands the trimmed account text from page 0 back with result code 2. This works only while
     * that fragment's view still exists.
     */
    private void finishWithUserName() {
        Intent intent = new Intent();
        intent.putExtra("userName", phoneNumberFragment.getInputAccount());
        setResult(2, intent);
        finish();
    }

    @Override
    public void initView() {
        viewPager = (CommonViewPager) findViewById(R.id.viewpager);
        phoneNumberFragment = new InputPhoneNumber(viewPager);
        // Both later pages get the account fragment so they can read its registerType and entered
        // account when they act.
        verifyCodeFragment = new RegisterSmsFragment(viewPager, phoneNumberFragment);
        fragments.add(phoneNumberFragment);
        fragments.add(verifyCodeFragment);
        fragments.add(new ConfirmPasswordFragment(viewPager, phoneNumberFragment));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setScanScroll(false);
        // A limit equal to the page count (3) keeps every page's view alive. Later pages and
        // finishWithUserName can then still read the account fragment's EditText after it scrolls
        // off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // Any touch-down on the pager hides the soft keyboard. Returning true marks every event as
        // consumed, so the pager's own touch handling does not run.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager = (InputMethodManager) MoreRegisterAty.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Hiding needs a window token, so nothing happens when no view has focus.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_one_viewpager);
        // These three action names are the ones onMyReceive switches on; an action added here
        // needs a matching case there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onUserRegisterResponse");
        intentFilter.addAction("onUserGetVcResponse");
        intentFilter.addAction("onUserVerifyPasswdvcResponse");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Outcomes arrive in GlobalData, not in the intent, so each case reads the field its
        // response filled. States with no case here are ignored without any feedback.
        switch (intent.getAction()) {
            case "onUserRegisterResponse":
                switch (GlobalData.registerState) {
                    case CONTENT_ERR:
                        ToastUtils.showToastResId(context, R.string.text_info_err);
                        break;
                    case DUPBLE_ERR:
                        ToastUtils.showToastResId(context, R.string.text_user_already_register);
                        break;
                    case OK:
                        if (phoneNumberFragment.registerType == RegisterType.EMAIL) {//邮箱注册，直接提示注册成功，回到登录界面
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.text_tip);
                            builder.setMessage(R.string.text_hint_email_verify);
                            // Closing waits for the dialog button, so the email verification hint
                            // is seen before the activity finishes.
                            builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    finishWithUserName();
                                }
                            });
                            builder.create().show();
                        } else {
                            finishWithUserName();
                        }
                        break;
                    case VCODE_ERR:
                        ToastUtils.showToastResId(context, R.string.text_code_err);
                        break;
                }
                break;
            case "onUserGetVcResponse":
                switch (GlobalData.verifyCodeState) {
                    case SERVER_ERR:
                        ToastUtils.showToastResId(context, R.string.text_send_err);
                        break;
                    case OK:
                        // The code page refreshes its send hint only on OK. Email accounts get an
                        // extra toast just before the common check-your-message toast.
                        verifyCodeFragment.updateSendTip();
                        if (phoneNumberFragment.registerType == RegisterType.EMAIL) {
                            ToastUtils.showToastResId(context, R.string.text_email_set_psw);
                        }
                        ToastUtils.showToastResId(context, R.string.text_please_look_msg_get_code);
                        break;
                    case PHONE_ALREADY_RIGESTER:
                        // The duplicate message depends on the account type chosen on page 0; if
                        // registerType is neither value, no toast appears.
                        if (phoneNumberFragment.registerType == RegisterType.PHONE) {
                            ToastUtils.showToastResId(context, R.string.text_phone_already_exist);
                        }
                        if (phoneNumberFragment.registerType == RegisterType.EMAIL) {
                            ToastUtils.showToastResId(context, R.string.text_email_already_exist);
                        }
                        break;
                }
                break;
            case "onUserVerifyPasswdvcResponse"://跳转到输入新密码的界面
                switch (GlobalData.verifyPasswordVcAckInfo.getStatus()) {
                    case USERCMD_STATE_OK:
                        // Index 2 is the password page, added third in initView.
                        viewPager.setCurrentItem(2);
                        break;
                    case USERCMD_STATE_ERR:
                        ToastUtils.showToastResId(context, R.string.text_code_err);
                        break;
                    case USERCMD_STATE_SESSION_ERR:
                        ToastUtils.showToastResId(context, R.string.text_code_lose);
                        break;
                }
                break;
        }
    }
}
