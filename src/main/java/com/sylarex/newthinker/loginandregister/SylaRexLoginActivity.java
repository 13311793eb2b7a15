/*
 * Handles the login screen. initView restores the saved account and password, strips spaces from
 * the account field and sets up the links and agreement toggles. Pressing login checks the
 * agreement box, picks a push token and validates the input. doLogin then sends a LoginInfo
 * through the shared user handle and shows a progress HUD with a 5-second timeout. onMyReceive
 * takes the "onUserLoginResponse" broadcast and cancels that timeout. On success it saves the
 * credentials, starts any enabled widget services and opens the main screen. Other statuses show
 * errors or an image code. Five quick taps on the app icon offer a hotel login, and a WeChat code
 * broadcast is passed to a helper.
 */
package com.sylarex.newthinker.loginandregister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.appwidget.service.SecurityService;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.hotel.HotelLoginActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.APKUtils;
import com.sylarex.newthinker.utils.AesUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.SystemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.UUIDUtils;
import com.sylarex.newthinker.utils.WeChatLoginHelper;
import com.sylarex.newthinker.utils.WeChatOrAliPayInstalled;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.AppType;
import com.gl.CompanyType;
import com.gl.LanguageType;
import com.gl.LoginInfo;
import com.gl.PhoneSystemType;
import com.gl.UserSettingInfo;
import com.npzhijialianhe.thksmart.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SylaRexLoginActivity extends BaseActivity {

    private EditText usernameEdit, passwordEdit;
    private LinearLayout codeLayout;
    private ImageView imgCodeView;
    private CheckBox rememberPassCheckBox;
    private CheckBox agreeCheckBox;

    private String account;
    private String password;
    /**
     * This default is sent while the image-code field is empty. A typed code replaces it and is
     * kept for later attempts, because the value is only overwritten when the field is non-empty.
     */
    private String imgCodeInput = "0000";
    private RequestTimeoutTask timeoutTask;
    private String deviceToken;
    private String fcmToken;
    /**
     * Holds the uptime of the last five icon taps, with the oldest first. A zero slot means no tap
     * has been recorded yet.
     */
    private int maxClickCount = 5;
    private long[] clickTimestamps = new long[maxClickCount];

    /**
     * Reads account, password, imgCodeInput, deviceToken and fcmToken from fields, so onClick must
     * set them first. The country code is 0 if none was saved.
     */
    private void doLogin() {
        String mac = UUIDUtils.getMac();
        String deviceName = UUIDUtils.getDeviceName();
        String version = UUIDUtils.getVersion();
        int countryNumber = SharePrefUtil.getInt(context, "COUNTRY_CODE", 0);
        // Stops with a toast when the network is unavailable, before the HUD is shown or the
        // timeout is posted.
        if (!NetWortUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastResId(context, R.string.network_error_retry_prompt);
            return;
        }
        LoginInfo loginInfo = new LoginInfo(account, password,
                imgCodeInput, deviceToken, PhoneSystemType.SYS_ANDROID,
                GlobalData.companyType, false, APKUtils.getAppVersion(context), mac, deviceName,
                version, String.valueOf(countryNumber), fcmToken, AppType.SYLAREX_SMART);
        GlobalData.soLib.userHandle.userLogin(loginInfo);
        SimpleHUD.showLoadingMessage(context,
                getResources().getString(R.string.text_logining), false);
        // One timeout task is created lazily and reused for every attempt.
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        // onMyReceive removes this callback when the response arrives. removeCallbacks drops every
        // pending post of the task, so repeated attempts leave none behind. If no response comes
        // within 5000 ms, the task runs instead.
        handler.postDelayed(timeoutTask, 5000);
    }

    /**
     * Always stores the account. The password is stored only while remember-password is checked,
     * encrypted and saved under the key account + "password". Nothing is deleted here; the
     * checkbox listener deletes the stored password.
     */
    private void saveLoginInfo() {
        SharePrefUtil.putString(context, "account", account);
        //判断记住密码选择框的状态
        if (rememberPassCheckBox.isChecked()) {
            //设置默认是记录密码状态
            String passWord = AesUtils.encrypt(password);
            SharePrefUtil.putString(context, account + "password", passWord);
        }
    }

    private void showHotelSystemDialog() {
        DialogUtils.showCancelableDialog(context, R.string.text_enter_hotel_system_tip, DialogType.Common,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Confirming opens the hotel login and closes this screen. Cancelling
                        // leaves it open.
                        Intent intent = new Intent(SylaRexLoginActivity.this.context, HotelLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel, false);
    }

    @Override
    public void initView() {
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        codeLayout = (LinearLayout) findViewById(R.id.ll_img_code);
        rememberPassCheckBox = (CheckBox) findViewById(R.id.checkBox_remember_pass);
        ImageView appIcon = (ImageView) findViewById(R.id.appIcon);
        appIcon.setOnClickListener(this);
        if (OemUtils.getCompanyType() == CompanyType.ZONVE) {
            appIcon.setImageResource(R.drawable.ic_about_us);
        }

        // Restores the last account and puts the cursor at its end.
        account = SharePrefUtil.getString(context, "account", "");
        usernameEdit.setText(account);
        usernameEdit.setSelection(account.length());
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space as soon as it is typed. setText fires this listener again,
                // but the new text has no spaces, so the recursion stops after one level. The text
                // before the edit never contains a space, so the new length is at least start and
                // the cursor position stays valid. Example: typing a space at index 2 of "abc"
                // gives "abc" with the cursor at 2.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String result = "";
                    for (int i = 0; i < parts.length; i++) {
                        result += parts[i];
                    }
                    usernameEdit.setText(result);
                    usernameEdit.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        boolean isChecked = SharePrefUtil.getBoolean(context, "rememberPassWord", false);
        rememberPassCheckBox.setChecked(isChecked);
        // Uses the same key as saveLoginInfo. The saved password is restored only when the
        // remember flag is set and an account was saved.
        if (isChecked && !TextUtils.isEmpty(account)) {
            String prePassword = SharePrefUtil.getString(context, account + "password", "");
            passwordEdit.setText(AesUtils.decrypt(prePassword));
        }
        rememberPassCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved at once. Unchecking deletes the password stored for the
                // account field, which holds the last loaded or submitted account rather than the
                // current text in the box.
                SharePrefUtil.putBoolean(context, "rememberPassWord", isChecked);
                if (!isChecked) {
                    if (!TextUtils.isEmpty(account)) {
                        SharePrefUtil.remove(context, account + "password");
                    }
                }
            }
        });
        //默认同意协议
        agreeCheckBox.setChecked(true);
        // This listener only changes the button's look. The login itself is blocked by the
        // agreement check at the top of the btn_login case.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findViewById(R.id.btn_login).setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_button_selector));
                } else {
                    findViewById(R.id.btn_login).setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_unclick));
                }
            }
        });

        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.register_now_rl).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.wechat_login_btn).setOnClickListener(this);

        if (OemUtils.supportsPhoneAccount()) {
            usernameEdit.setHint(R.string.text_phone_or_email);
        } else {
            usernameEdit.setHint(R.string.text_email);
        }

        // The WeChat entry is hidden here in every case, whatever the company type.
        findViewById(R.id.wechat_login_view).setVisibility(View.GONE);
        findViewById(R.id.wechat_login_btn).setVisibility(View.GONE);

        // The protocol and privacy links show only for other company types and only on a
        // Chinese-language system.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
            findViewById(R.id.rl_user_protocol).setVisibility(View.GONE);
            findViewById(R.id.privacy_policy).setVisibility(View.GONE);
        } else {
            if (SystemUtils.isChineseSystem()) {
                findViewById(R.id.rl_user_protocol).setVisibility(View.VISIBLE);
                findViewById(R.id.privacy_policy).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_user_protocol).setVisibility(View.GONE);
                findViewById(R.id.privacy_policy).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the registration screen opened from register_now_rl. Result code 2
        // returns the new "userName", which fills the account field and clears the password.
        if (requestCode == 1) {
            if (resultCode == 2) {
                account = data.getStringExtra("userName");
                if (account != null) {
                    usernameEdit.setText(account);
                    usernameEdit.setSelection(account.length());
                    passwordEdit.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The agreement box must be checked before any input is read.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showToastResId(context, R.string.text_is_no_agree);
                    return;
                }
                account = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                EditText et_img_code = (EditText) findViewById(R.id.et_img_code);
                if (!TextUtils.isEmpty(et_img_code.getText().toString())) {
                    imgCodeInput = et_img_code.getText().toString();
                }
                // An FCM token takes priority. Exactly one of the two tokens keeps a value, or
                // both are empty when neither source has one.
                if (!OemUtils.getFcmToken(context).isEmpty()) {
                    Log.e("DEBUG", "走谷歌推送");
                    deviceToken = "";
                    fcmToken = OemUtils.getFcmToken(context);
                } else {
                    Log.e("DEBUG", "走国内推送");
                    fcmToken = "";
                    deviceToken = SharePrefUtil.getString(context, "devToken", "");
                }
                Log.e("DEBUG", "deviceToken:" + deviceToken);
                Log.e("DEBUG", "fcmToken:" + fcmToken);
                // The account must look like a phone number or an email, and the password must
                // have at least 6 characters. For example, "12345" is rejected with the too-short
                // toast.
                if (LoginAndRegistUtils.isPhoneNumber(account) || LoginAndRegistUtils.isEmail(account)) {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showToastResId(context, R.string.camera_password_is_null);
                        return;
                    }
                    if (password.length() < 6) {
                        ToastUtils.showToastResId(context, R.string.text_input_psw_length_small);
                        return;
                    }
                    // With no push token at all, the user must confirm in a dialog before doLogin
                    // runs. Cancelling does nothing.
                    if (TextUtils.isEmpty(deviceToken) && TextUtils.isEmpty(fcmToken)) {
                        DialogUtils.showTypedDialog(context, R.string.text_no_phonetoken_desc, DialogType.Common,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        doLogin();
                                        dialog.cancel();
                                    }
                                },
                                null,
                                true, R.string.text_confirm, R.string.text_cancel);
                    } else {
                        doLogin();
                    }
                } else {
                    ToastUtils.showToastResId(context, R.string.text_no_phonemail_desc);
                }
                break;
            case R.id.register_now_rl:
                // Uses request code 1, which onActivityResult matches to fill in the new account.
                startActivityForResult(new Intent(context, MoreRegisterAty.class), 1);
                break;
            case R.id.forget_password:
                startActivity(new Intent(context, ForgetPWDAty.class));
                break;
            case R.id.privacy_policy:
                // For SYLAREX on a non-Chinese system the policy opens as a web page through
                // ACTION_VIEW. In every other case it opens in the in-app activity.
                if (OemUtils.getCompanyType() == CompanyType.SYLAREX && !SystemUtils.isChineseSystem()) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("https://www.app-vendor.example/privacy/privacy.html"));// 网址
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, PrivacyPolicyActivity.class));
                }
                break;
            case R.id.user_protocol:
                startActivity(new Intent(this, UserProtocolAmy.class));
                break;
            case R.id.wechat_login_btn:
                if (!WeChatOrAliPayInstalled.isWeChatInstalled(context)) {
                    ToastUtils.showToastResId(context, R.string.text_wechat_not_installed);
                    return;
                }
                // Sends a WeChat auth request with scope "snsapi_userinfo" and state
                // "SylaRex_Login". The returned code is expected as a "getWxCodeOk" broadcast with
                // a "code" extra, which onMyReceive handles.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "SylaRex_Login";
                wxapi.sendReq(req);
                break;
            case R.id.appIcon:
                if (OemUtils.getCompanyType() == CompanyType.SYLAREX
                        || OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION
                        || OemUtils.getCompanyType() == CompanyType.ZONVE) {
                    Log.e("duocidianji", "onClick: ");
                    // 将当前事件前的所有事件存入数组
                    System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                    // 数组末尾保存当前时间戳
                    clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                    // 判断在五次连击范围内是否已經点击了5次
                    if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 2000)) {
                        // 连续单机五次后的回调
                        showHotelSystemDialog();
                        // 复位数组
                        clickTimestamps = new long[maxClickCount];
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initImmersionBar();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("onUserLoginResponse");
        myIntentFilter.addAction("getWxCodeOk");
        setBroadcastRegister(myIntentFilter);
        initView();
        // Cloud IR settings load after the views are built, on every creation of this screen.
        GatherUtil.loadCloudIrSetting();
    }

    @Override
    protected void onDestroy() {
        // Resets the shared login state in GlobalData when this screen goes away.
        GlobalData.isOpenLoginAty = false;
        GlobalData.loginAckInfo = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back. It returns false for every key, including back, so the event is
        // reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "onUserLoginResponse":
                // The HUD is dismissed and the pending timeout is cancelled before the status is
                // examined, so the timeout cannot fire after a response.
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                // The status is read from GlobalData.loginAckInfo, not from the intent.
                switch (GlobalData.loginAckInfo.getStatus()) {
                    case OK:
                        // For GRATIA the user setting is first updated to English.
                        if (OemUtils.getCompanyType() == CompanyType.GRATIA) {
                            GlobalData.soLib.userHandle.userSettingInfoUpdateReq(new UserSettingInfo(LanguageType.ENGLISH, "", ""));
                        }
                        // Credentials are saved only after the server accepts them.
                        saveLoginInfo();
                        SharePrefUtil.putBoolean(context, "HAS_LOGIN", true);
                        //判断是否需要开启widget的服务
                        boolean securityEnabled = SharePrefUtil.getBoolean(context, "WIDGET_SCURITY_AVIRABLE", false);
                        boolean deviceEnabled = SharePrefUtil.getBoolean(context, "WIDGET_DEVICE_AVIRABLE", false);
                        boolean sceneEnabled = SharePrefUtil.getBoolean(context, "WIDGET_SCENE_AVIRABLE", false);
                        if (securityEnabled) {
                            context.startService(new Intent(context, SecurityService.class));
                        }
                        if (deviceEnabled) {
                            context.startService(new Intent(context, DeviceCtrlService.class));
                        }
                        if (sceneEnabled) {
                            context.startService(new Intent(context, SceneCtrlService.class));
                        }
                        startActivity(new Intent(context, MainActivity.class));
                        // Finishing after opening MainActivity takes this screen off the back
                        // stack.
                        finish();
                        break;
                    case USER_NOT_EXIST:
                        SimpleHUD.showErrorMessage(context,
                                getResources().getString(R.string.text_user_login_notexist),
                                false);
                        break;
                    case ERR:
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.text_user_login_err);
                        builder.setPositiveButton(R.string.text_confirm,
                                null);
                        AlertDialog alert = builder.create();
                        alert.setCancelable(true);
                        alert.show();
                        break;
                    case NEED_CODE:
                        ToastUtils.showToastResId(context, R.string.text_user_login_needcode);
                        codeLayout.setVisibility(View.VISIBLE);
                        // The image view is looked up once and reused for later NEED_CODE
                        // responses.
                        if (imgCodeView == null) {
                            imgCodeView = (ImageView) findViewById(R.id.iv_img_code);
                        }
                        String url = "https://www.app-vendor.example/imgcode/img.php?username=" + Uri.encode(account) + OemUtils.getUrlSuffix();
                        // The account is URL-encoded into the query. Disk and memory caching are
                        // both off, so each NEED_CODE loads a fresh image instead of a cached one
                        // for the same URL.
                        Glide.with(context).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true).into(imgCodeView);
                        break;
                    case APP_NO_UPDATE:
                        // APP_NO_UPDATE closes the screen with no message.
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case "getWxCodeOk":
                String code = intent.getStringExtra("code");
                // An empty or missing code is ignored.
                if (TextUtils.isEmpty(code))
                    return;
                WeChatLoginHelper helper = new WeChatLoginHelper(context);
                helper.loginWithCode(code);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has called initImmersionBar, and sets dark status-bar text each time
        // the screen becomes visible.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
