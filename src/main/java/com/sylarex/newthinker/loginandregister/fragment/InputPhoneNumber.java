/*
 * First page of registration. It takes a phone number or email, requires the agreement box, and
 * picks the next page by account type, recording registerType for later pages. Phone input is
 * accepted only when OemUtils.isSpecialPlatform() is true and the value is 11 characters; it goes
 * to the code page (1). Email input of at most 30 characters goes straight to the password page
 * (2). Other pages read areaCode, registerType and getInputAccount() from this fragment, so its
 * view must stay alive while they run. bindView also sets the protocol links by company type and
 * language and shows a masked server address with the device UUID.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.PrivacyPolicyActivity;
import com.sylarex.newthinker.loginandregister.UserProtocolAmy;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SystemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.UuidProvider;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.CompanyType;
import com.gl.RegisterType;
import com.npzhijialianhe.thksmart.R;

/**
 * 输入手机号或者邮箱的界面
 */
@SuppressLint("ValidFragment")
public class InputPhoneNumber extends BaseFragment {
    private EditText phoneEditText;
    private CommonViewPager viewPager;
    /**
     * Public so the password page can pass it into RegisterInfo.
     */
    public int areaCode;
    /**
     * Set only when "next" accepts the input and null before that. The host activity and the
     * password page read it afterwards.
     */
    public RegisterType registerType;

    private CheckBox agreeCheckBox;
    private Button nextButton;
    private InputMethodManager inputMethodManager;

    public InputPhoneNumber(CommonViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public InputPhoneNumber() {
    }

    @Override
    protected void bindView(View rootView) {
        // Protocol and privacy rows are always shown for SYLAREX and never for
        // SYLAREX_STORE_VERSION. Other brands show them only when the UI language is Chinese.
        switch (OemUtils.getCompanyType()) {
            case SYLAREX:
                rootView.findViewById(R.id.rl_user_protocol).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.privacy_policy).setVisibility(View.VISIBLE);
                break;
            case SYLAREX_STORE_VERSION:
                rootView.findViewById(R.id.rl_user_protocol).setVisibility(View.GONE);
                rootView.findViewById(R.id.privacy_policy).setVisibility(View.GONE);
                break;
            default:
                if (SystemUtils.isChineseLanguage()) {
                    rootView.findViewById(R.id.rl_user_protocol).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.privacy_policy).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.rl_user_protocol).setVisibility(View.GONE);
                    rootView.findViewById(R.id.privacy_policy).setVisibility(View.GONE);
                }
                break;
        }
        TextView registerTipView = (TextView) rootView.findViewById(R.id.register_tip);
        phoneEditText = (EditText) rootView.findViewById(R.id.user);
        nextButton = (Button) rootView.findViewById(R.id.next);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Removes every space from the field. The setText call re-enters this watcher with
                // text that has no space, so it runs only once more; the caret goes back to start.
                if (charSequence.toString().contains(" ")) {
                    String[] parts = charSequence.toString().split(" ");
                    String result = "";
                    for (String part : parts) {
                        result += part;
                    }
                    phoneEditText.setText(result);
                    phoneEditText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        rootView.findViewById(R.id.user_protocol_rl).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The box is checked before the listener is attached, so the listener does not run for
        // this first state and the starting button look comes from the layout. The listener only
        // recolors the button; agreement is enforced in onClick.
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_button_selector));
                } else {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_unclick));
                }
            }
        });
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (SystemUtils.isChineseLanguage()) {
            registerTipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tip's space in the layout, unlike GONE, so the page does not
            // shift with the language.
            registerTipView.setVisibility(View.INVISIBLE);
        }
        //只有特殊平台才能使用手机注册
        if (OemUtils.isSpecialPlatform()) {
            phoneEditText.setHint(R.string.text_phone_or_email);
        } else {
            phoneEditText.setHint(R.string.text_email);
        }
        TextView identityTextView = (TextView) rootView.findViewById(R.id.text_identify);
        String originIp = GlobalData.soLib.api.getServerInfo().mIp;
        // The dot is escaped because split takes a regex. Only the last two parts of the address
        // appear after "xxx.xxx.", followed by the UDP port and, on a new line, the device UUID.
        // The address needs at least four dot-separated parts for ip[3].
        String[] ip = originIp.split("\\.");
        short udpPort = GlobalData.soLib.api.getServerInfo().mUDPPort;
        String uuid = new UuidProvider(activity).getUuid();
        identityTextView.setText("xxx.xxx." + ip[2] + "." + ip[3] + " " + udpPort + "\n" + uuid);
    }

    /**
     * Runs on every start, so returning to this screen focuses the field and opens the keyboard
     * again.
     */
    @Override
    public void onStart() {
        phoneEditText.requestFocus();
        inputMethodManager.showSoftInput(phoneEditText, 1);
        super.onStart();
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.input_phone_num, null);
    }

    /**
     * Read by other pages and the host activity after this page is left, so it relies on the view
     * being kept alive.
     */
    public String getInputAccount() {
        return phoneEditText.getText().toString().trim();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Agreement is checked first; while the box is cleared no account check runs.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showToastResId(activity, R.string.text_is_no_agree);
                    break;
                }
                String account = phoneEditText.getText().toString().trim();
                // For example, on a special platform an 11-character phone number goes to page 1
                // as PHONE. A phone number of another length gets the phone-error toast and is not
                // tried as an email.
                if (OemUtils.isSpecialPlatform() && account.length() > 0 && LoginAndRegistUtils.isPhoneNumber(account)) {//此平台有手机号注册功能，并且输入的是手机号
                    if (account.length() == 11) {
                        viewPager.setCurrentItem(1);
                        registerType = RegisterType.PHONE;
                    } else {
                        ToastUtils.showToastResId(activity, R.string.text_input_phone_error);
                    }
                } else if (account.length() > 30) {//名称超长
                    ToastUtils.showToastResId(activity, R.string.text_input_account_too_long);
                } else {//此平台任然是使用传统的邮箱，或者邮箱输入正确，判断下一步
                    // Email accounts skip page 1, the code page, and go straight to the password
                    // page.
                    if (LoginAndRegistUtils.isEmail(account) && account.length() > 0) {
                        viewPager.setCurrentItem(2);
                        registerType = RegisterType.EMAIL;
                    } else {
                        ToastUtils.showToastResId(activity, R.string.text_input_email_error);
                    }
                }

                break;
            case R.id.user_protocol_rl:
                Intent intentAmy = new Intent(activity, UserProtocolAmy.class);
                startActivity(intentAmy);
                break;
            case R.id.privacy_policy:
                // For SYLAREX with a non-Chinese language the policy opens in an external
                // browser; otherwise the bundled page is shown.
                if (OemUtils.getCompanyType() == CompanyType.SYLAREX && !SystemUtils.isChineseLanguage()) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("https://www.vendor.example/privacy/privacy.html"));//Url 就是你要打开的网址
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                }
                break;
        }

    }
}
