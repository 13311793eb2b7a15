/*
 * Second registration page: it requests an SMS code for the account that InputPhoneNumber holds,
 * shows a masked tip with a 60-second resend countdown, and submits the typed code for
 * verification. updateSendTip is public and starts the countdown only while canResend is true. The
 * timer's onFinish sets canResend back to true. Submitting parses the code to an int, copies it
 * into inputPhoneNumber.areaCode, and passes it to userVerifyVc. onDestroy cancels the timer.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.VerifyCodeActionType;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class RegisterSmsFragment extends BaseFragment {
    private TextView sendCodeView, sendTipView;
    private EditText codeEditText;
    private InputPhoneNumber inputPhoneNumber;
    private InputMethodManager inputMethodManager;
    private Boolean sendEnabled = true;
    private CommonViewPager viewPager;
    private CommonToolbar toolbar;
    /**
     * True when no countdown is running; updateSendTip clears it when it starts the timer and
     * onFinish sets it again.
     */
    private boolean canResend = true;

    /**
     * The non-default constructor is why ValidFragment is suppressed; the pager lets the toolbar
     * go back to page 0, and inputPhoneNumber supplies the account.
     */
    public RegisterSmsFragment(CommonViewPager viewPager, InputPhoneNumber inputPhoneNumber) {
        this.viewPager = viewPager;
        this.inputPhoneNumber = inputPhoneNumber;
    }

    @Override
    protected void bindView(View parentView) {
        sendCodeView = (TextView) parentView.findViewById(R.id.code);
        codeEditText = (EditText) parentView.findViewById(R.id.code_text);
        toolbar = (CommonToolbar) parentView.findViewById(R.id.viewbar);
        sendTipView = (TextView) parentView.findViewById(R.id.verify_send_tip);
        parentView.findViewById(R.id.next).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                viewPager.setCurrentItem(0);
            }
        });
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Removes spaces from the code as typed, e.g. "12 34" becomes "1234"; the setText call
        // fires the watcher again, but with no space left the branch is skipped.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strip any spaces from the entered code
                if (s.toString().contains(" ")) {
                    String et = "";
                    String[] chars = s.toString().split(" ");
                    for (int i = 0; i < chars.length; i++) {
                        et += chars[i];
                    }
                    codeEditText.setText(et);
                    // Puts the caret back at the point where the edit began instead of where
                    // setText leaves it.
                    codeEditText.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.register_sms_frg, null);
    }

    public void updateSendTip() {
        String phone = inputPhoneNumber.getInputAccount();
        // Keeps the first three characters and those from index 9, e.g. "13912345678" shows as
        // "139*******78"; the account must be at least 9 characters long.
        String account = phone.substring(0, 3) + "*******" + phone.substring(9);
        sendTipView.setText(getText(R.string.text_please_input) + account + getText(R.string.text_receiver_code));
        sendTipView.setVisibility(View.VISIBLE);
        // Calling this again while the countdown runs only refreshes the tip text.
        if (canResend) {
            countDownTimer.start();
            canResend = false;
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setEnabled(false);
            // Shows the whole seconds left, e.g. 45,300 ms gives "45", directly followed by the
            // resend text, while the button is disabled.
            sendCodeView.setText(millisUntilFinished / 1000 + getResources().getString(R.string.text_again_get_code));
        }

        @Override
        public void onFinish() {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(R.string.text_register_get_code);
            // Lets the next updateSendTip start a new countdown.
            canResend = true;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code:
                if (sendEnabled) {
                    // Sends the request only; the tip and countdown appear when updateSendTip is
                    // called.
                    GlobalData.soLib.userHandle.userGetVerifyCode(inputPhoneNumber.getInputAccount(), VerifyCodeActionType.REGISTER, GlobalData.languageType, GlobalData.companyType);
                }
                break;
            case R.id.next:
                // An empty code is ignored with no message.
                if (codeEditText.getText().toString().length() == 0) {
                    return;
                }
                // The watcher has already removed spaces, so the raw text is parsed; leading zeros
                // are lost, e.g. "0123" becomes 123.
                int verifyCode = Integer.valueOf(codeEditText.getText().toString());
                // Copies the parsed code into inputPhoneNumber.areaCode before the verify call.
                inputPhoneNumber.areaCode = verifyCode;
                GlobalData.soLib.userHandle.userVerifyVc(inputPhoneNumber.getInputAccount(), verifyCode, VerifyCodeActionType.REGISTER, GlobalData.companyType);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean bShow) {
        super.setUserVisibleHint(bShow);
        // When the page becomes visible, it focuses the code field and asks for the keyboard with
        // flag 1, SHOW_IMPLICIT.
        if (bShow) {
            codeEditText.requestFocus();
            inputMethodManager.showSoftInput(codeEditText, 1);
        }
    }

    @Override
    public void initData() {

    }
}
