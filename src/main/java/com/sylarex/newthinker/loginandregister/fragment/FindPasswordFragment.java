/*
 * Runs the phone step of password recovery inside a pager: the user enters an 11-digit phone
 * number, asks the native user handle for a verification code, and then submits the typed code for
 * checking. Each request posts a six-second timeout on the shared Handler. handleVerifyResult
 * reads GlobalData.verifyCodeState, removes that timeout and reacts by state, and for phone
 * accounts it shows a masked number and starts a 60-second resend countdown. The codeSent flag
 * links a click to the result, so the countdown starts only after a request made here. onDestroy
 * removes any pending timeout and cancels the timer.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.RegisterType;
import com.gl.VerifyCodeActionType;
import com.npzhijialianhe.thksmart.R;

@SuppressLint({"InflateParams", "ValidFragment"})
public class FindPasswordFragment extends BaseFragment {
    // Set true by each valid code request and cleared when the OK result starts the countdown or
    // when the countdown ends, so a repeated OK result does not restart a running timer.
    private boolean codeSent = false;
    // Only assigned on the getcode click, and handleVerifyResult masks it, so it holds the last
    // number that passed the 11-digit check.
    private String phoneNumber;
    // Only timeoutRunnable is posted here, so removeCallbacks(timeoutRunnable) clears every
    // pending timeout, even after several clicks.
    private Handler handler = new Handler();
    private InputMethodManager inputMethodManager;
    private EditText phoneEditText, codeEditText;
    private TextView getCodeView, sendTipView;
    private CommonViewPager viewPager;
    private CommonToolbar toolbar;
    // Its registerType decides whether an OK result closes the activity (email) or shows the SMS
    // tip and countdown (phone).
    private FindPasswordChooseFragment registerHost;

    // A fragment with a non-default constructor, hence the ValidFragment suppression; the pager is
    // used to go back to page 0.
    public FindPasswordFragment(CommonViewPager viewPager, FindPasswordChooseFragment registerHost) {
        this.viewPager = viewPager;
        this.registerHost = registerHost;
    }

    @Override
    public void initData() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void bindView(View parentView) {
        getCodeView = (TextView) parentView.findViewById(R.id.getcode);
        codeEditText = (EditText) parentView.findViewById(R.id.code);
        sendTipView = (TextView) parentView.findViewById(R.id.verify_send_tip);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        phoneEditText = (EditText) parentView.findViewById(R.id.telephone_number);
        toolbar = (CommonToolbar) parentView.findViewById(R.id.viewbar);
        // Removes spaces as they are typed, e.g. "138 0013" splits into "138" and "0013" and
        // becomes "1380013"; the setText call fires this watcher again, but the text then has no
        // space, so it does not loop.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strip any spaces from the entered phone number
                if (s.toString().contains(" ")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] strings = s.toString().split(" ");
                    for (String string : strings) {
                        stringBuilder.append(string);
                    }
                    phoneEditText.setText(stringBuilder.toString());
                    // Puts the caret back where the edit began, since setText would otherwise move
                    // it.
                    phoneEditText.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        parentView.findViewById(R.id.next).setOnClickListener(this);
        parentView.findViewById(R.id.next).setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                // Hides the keyboard before paging back so it does not stay open over page 0.
                inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.find_passwd_frg, null);
    }

    public void handleVerifyResult() {
        // Removed first so that a result arriving after a request does not also show the
        // network-timeout message later.
        handler.removeCallbacks(timeoutRunnable);
        switch (GlobalData.verifyCodeState) {
            case PHONE_NOT_RIGESTER:
                ToastUtils.showToastResId(activity, R.string.text_this_user_no_register);
                break;
            case OK:
                if (registerHost.registerType == RegisterType.EMAIL) {
                    ToastUtils.showToastResId(activity, R.string.text_already_send_email_again_pwd);
                    activity.finish();
                }
                if (registerHost.registerType == RegisterType.PHONE) {

                    // Keeps the first three characters and everything from index 9, e.g.
                    // "13800138000" becomes "138*******00"; the 11-digit check at click time keeps
                    // the indexes in range.
                    String account = phoneNumber.substring(0, 3) + "*******" + phoneNumber.substring(9);
                    sendTipView.setText(getText(R.string.text_please_input) + account + getText(R.string.text_receiver_code));
                    sendTipView.setVisibility(View.VISIBLE);
                    // Starts the countdown only once per request; a second OK result for the same
                    // request leaves the running timer alone.
                    if (codeSent) {
                        countDownTimer.start();
                        codeSent = false;
                    }
                    ToastUtils.showToastResId(activity, R.string.text_please_look_msg_get_code);
                }
                break;
            case SERVER_ERR:
                ToastUtils.showToastResId(activity, R.string.text_send_err);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    // Runs for 60 s, ticking every second; the label uses integer division, so 59,400 ms left
    // shows "(59)" before the resend text, and the button stays disabled until onFinish.
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setEnabled(false);
            getCodeView.setText("(" + millisUntilFinished / 1000 + ")" + getResources().getString(R.string.text_again_get_code));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and clears codeSent so the next request can start a new
            // countdown.
            getCodeView.setEnabled(true);
            getCodeView.setText(R.string.text_register_get_code);
            codeSent = false;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getcode:
                phoneNumber = phoneEditText.getText().toString().trim();
                // Both the exact length of 11 and the utility check must pass before any request
                // is sent; otherwise only an error toast is shown.
                if (phoneNumber.length() == 11 && LoginAndRegistUtils.isPhoneNumber(phoneNumber)) {
                    GlobalData.soLib.userHandle.userGetVerifyCode(phoneEditText.getText().toString().trim(), VerifyCodeActionType.GET_PASSWD, GlobalData.languageType, GlobalData.companyType);
                    // If handleVerifyResult has not run within 6000 ms, timeoutRunnable shows the
                    // timeout message; each click posts another copy.
                    handler.postDelayed(timeoutRunnable, 6000);
                    codeSent = true;
                } else {
                    ToastUtils.showToastResId(activity, R.string.text_input_phone_error);
                }

                break;
            case R.id.next:
                // An empty code is ignored with no message.
                if (codeEditText.getText().toString().length() == 0) {
                    return;
                }
                // Parsing to int drops leading zeros, so "0123" is sent as 123.
                int verifyCode = Integer.valueOf(codeEditText.getText().toString().trim());
                GlobalData.soLib.userHandle.userVerifyVc(phoneEditText.getText().toString().trim(), verifyCode, VerifyCodeActionType.GET_PASSWD, GlobalData.companyType);
                break;
        }
    }

    // Shows a non-cancelable error HUD when no verify result removed it in time.
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.showErrorMessage(getActivity(), getResources().getString(R.string.text_net_out_time), false);
        }
    };

    @Override
    public void setUserVisibleHint(boolean bShow) {
        super.setUserVisibleHint(bShow);
        if (bShow) {
            phoneEditText.requestFocus();
            inputMethodManager.showSoftInput(phoneEditText, 1);
        }
    }

}
