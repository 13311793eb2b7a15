/*
 * Email entry page that asks for a verification code by email. OemUtils.isSpecialPlatform()
 * decides whether this is the first page. When false, bindView focuses the field and opens the
 * keyboard, and back finishes the activity. When true, the keyboard opens each time the pager
 * shows the page, and back returns to page 0. Spaces are removed as they are typed, and "next"
 * validates the address before calling userGetVerifyCode.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.VerifyCodeActionType;
import com.npzhijialianhe.thksmart.R;

/**
 * 输入邮箱的界面
 */
@SuppressLint("ValidFragment")
public class InputEmailFragment extends BaseFragment {
    private EditText emailEditText;
    private CommonViewPager viewPager;
    /**
     * Set in createView and used by bindView and setUserVisibleHint, so createView must run before
     * either of them.
     */
    private InputMethodManager inputMethodManager;

    public InputEmailFragment(CommonViewPager viewPager) {
        this.viewPager = viewPager;
    }


    @Override
    protected void bindView(View rootView) {
        emailEditText = (EditText) rootView.findViewById(R.id.user);
        CommonToolbar commonToolbar = (CommonToolbar) rootView.findViewById(R.id.viewbar);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rejoining the split parts removes every space. For example, typing a space after
                // "ab" gives "ab " with start 2; the field is reset to "ab" with the caret at 2.
                // The setText call fires this watcher again, but the new text has no space, so it
                // stops there.
                if (charSequence.toString().contains(" ")) {
                    String[] parts = charSequence.toString().split(" ");
                    String result = "";
                    for (int i = 0; i < parts.length; i++) {
                        result += parts[i];
                    }
                    emailEditText.setText(result);
                    emailEditText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        rootView.findViewById(R.id.next).setOnClickListener(this);
        commonToolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                inputMethodManager.hideSoftInputFromWindow(emailEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // On a non-special platform this page is the first one, so back leaves the
                // activity; otherwise it returns to page 0.
                if (!OemUtils.isSpecialPlatform()) {
                    activity.finish();
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        //当不能使用手机注册的时候，这个界面是第一个界面，需要默认弹出输入法
        if (!OemUtils.isSpecialPlatform()) {
            emailEditText.requestFocus();
            inputMethodManager.showSoftInput(emailEditText, 1);
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inflater.inflate(R.layout.input_email_address, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                String account = emailEditText.getText().toString().trim();
                // Empty or malformed input gets one error toast and no request is sent.
                if (account.length() <= 0 || !LoginAndRegistUtils.isEmail(account)) {
                    ToastUtils.showToastResId(activity, R.string.text_input_email_error);
                    break;
                }
                byte result = GlobalData.soLib.userHandle.userGetVerifyCode(account, VerifyCodeActionType.BY_EMAIL, GlobalData.languageType, GlobalData.companyType);
                Log.e("FindEmailPWDFrg", " result:" + result);
                // Only a zero return shows the reset-password hint; any other value is only
                // logged.
                if (result == 0) {
                    ToastUtils.showToastResId(activity, R.string.text_email_reset_pwd);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisble) {
        super.setUserVisibleHint(isVisble);
        // On a special platform this page is not first, so the keyboard opens when the pager shows
        // it rather than at bind time.
        if (isVisble && OemUtils.isSpecialPlatform()) {
            emailEditText.requestFocus();
            inputMethodManager.showSoftInput(emailEditText, 1);
        }
    }
}
