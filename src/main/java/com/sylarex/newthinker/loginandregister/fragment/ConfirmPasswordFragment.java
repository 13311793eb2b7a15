/*
 * Password page shared by registration and password reset. The constructor used decides the mode,
 * because only the reset constructor sets resetHandler. On "next" it checks that both entries
 * match and that the trimmed password is 6 to 20 characters. It then either sends a reset with the
 * session from the earlier code check, or builds a RegisterInfo from the account page's type,
 * account and area code. The page only sends the request; replies are not handled here.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.RegisterInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * 注册时用于输入密码的界面
 */
@SuppressLint("ValidFragment")
public class ConfirmPasswordFragment extends BaseFragment {
    private EditText pswEditText, pswAgainEditText;
    private InputPhoneNumber phoneFragment;
    private CommonViewPager viewPager;

    /**
     * Non-null only when built by the reset constructor; its presence alone selects the reset path
     * in onClick.
     */
    private FindPasswordFragment resetHandler;


    public ConfirmPasswordFragment(CommonViewPager viewPager, InputPhoneNumber phoneFragment) {
        this.phoneFragment = phoneFragment;
        this.viewPager = viewPager;
    }

    public ConfirmPasswordFragment(CommonViewPager viewPager, FindPasswordFragment resetPasswordFragment) {
        this.viewPager = viewPager;
        this.resetHandler = resetPasswordFragment;
    }

    @Override
    protected void bindView(View rootView) {
        pswEditText = (EditText) rootView.findViewById(R.id.psw);
        CommonToolbar commonToolbar = (CommonToolbar) rootView.findViewById(com.wx.wheelview.R.id.title);
        pswAgainEditText = (EditText) rootView.findViewById(R.id.psw_again);
        rootView.findViewById(R.id.next).setOnClickListener(this);
        commonToolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                // Back jumps straight to the first page, skipping the code page.
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.confirm_pwd_frg, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                String psw = pswEditText.getText().toString().trim();
                String pswAm = pswAgainEditText.getText().toString().trim();
                // Checks run in order and stop at the first failure. For example, "abc12" typed
                // twice passes the match but fails the 6-character minimum; 6 and 20 characters
                // are both accepted.
                if (!psw.equals(pswAm)) {
                    ToastUtils.showToastResId(activity, R.string.text_input_psw_no_difference);
                    break;
                }
                if (psw.length() < 6) {
                    ToastUtils.showToastResId(activity, R.string.text_input_psw_length_small);
                    break;
                }
                if (psw.length() > 20) {
                    ToastUtils.showToastResId(activity, R.string.text_input_psw_length_big);
                    break;
                }

                if (resetHandler != null) {//从找回密码界面跳转过来的，需要调用重置密码的接口
                    // The reset call needs the session from the code-verification reply; without
                    // that reply the click does nothing.
                    if (GlobalData.verifyPasswordVcAckInfo == null) return;
                    // The second field is sent, which equals the first after the match check.
                    GlobalData.soLib.userHandle.userResetPassword(pswAgainEditText.getText().toString().trim(),
                            GlobalData.verifyPasswordVcAckInfo.mSession, GlobalData.companyType);
                } else {//直接进行注册
                    RegisterInfo info = new RegisterInfo(phoneFragment.registerType,
                            phoneFragment.getInputAccount(), pswAgainEditText.getText().toString().trim(), phoneFragment.areaCode,
                            GlobalData.languageType, GlobalData.companyType);
                    GlobalData.soLib.userHandle.userRegister(info);
                }
                break;
        }

    }
}
