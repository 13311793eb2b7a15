/*
 * Runs the hotel-mode login screen. It checks the entered account, sends a login request through
 * the native user handle and reacts to the "onUserLoginResponse" broadcast. onCreate switches the
 * server address with GatherUtil.setHotelServerIp, and both the back key and the exit button go
 * through goToLoginPage, which switches it back. A login click gathers the username, password,
 * image code and token, and attemptLogin packs them into a LoginInfo; a five-second timeout task
 * is posted alongside and removed when the response broadcast arrives. Preferences hold the last
 * hotel account, the remember-password flag and a per-account password encrypted with AesUtils;
 * initView reads them and saveAccount writes them after a successful login.
 */
package com.sylarex.newthinker.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.loginandregister.ForgetPWDAty;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.newthinker.loginandregister.MoreRegisterAty;
import com.sylarex.newthinker.utils.APKUtils;
import com.sylarex.newthinker.utils.AesUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.UUIDUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.AppType;
import com.gl.CompanyType;
import com.gl.LoginInfo;
import com.gl.PhoneSystemType;
import com.npzhijialianhe.thksmart.R;

public class HotelLoginActivity extends BaseActivity {
    private LinearLayout titleBar;
    private ImageView exitButton;
    private EditText usernameEdit, passwordEdit;
    private LinearLayout imgCodeLayout;
    private ImageView imgCodeView;
    private CheckBox rememberCheckBox;
    private RequestTimeoutTask loginTimeoutTask;
    /**
     * username and password are captured on each login click, or restored from preferences or the
     * register result. imgCode keeps its initial value until the code field is non-empty, and then
     * keeps the last entered code for later attempts. At most one of devToken and oemToken is
     * non-empty after a click.
     */
    private String username, password, imgCode = "0000", devToken, oemToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_login);
        initImmersionBar();
        //登录结果回调
        IntentFilter intentFilter = new IntentFilter();
        // onMyReceive switches on this exact action string, so both must stay the same.
        intentFilter.addAction("onUserLoginResponse");
        setBroadcastRegister(intentFilter);
        initView();
        initTitleBar(titleBar);
        GatherUtil.setHotelServerIp();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared open flag and drops the last login acknowledgement kept in GlobalData.
        GlobalData.isOpenLoginAty = false;
        GlobalData.loginAckInfo = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so leaving always passes through
        // goToLoginPage and its server reset.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLoginPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        titleBar = findViewById(com.wx.wheelview.R.id.title);
        usernameEdit = findViewById(R.id.et_username);
        passwordEdit = findViewById(R.id.et_password);
        imgCodeLayout = findViewById(R.id.ll_img_code);
        //记住密码的复选框
        rememberCheckBox = findViewById(R.id.checkBox_remember_pass);
        exitButton = findViewById(R.id.exit_hotel_system_btn);
        //替换APP图标
        ImageView iv_app_ico = findViewById(R.id.appIcon);
        if (OemUtils.getCompanyType() == CompanyType.ZONVE) {
            iv_app_ico.setImageResource(R.drawable.ic_about_us);
        }
        //获取之前保存的用户名登录
        username = SharePrefUtil.getString(context, "hotelaccount", "");
        usernameEdit.setText(username);
        usernameEdit.setSelection(username.length());

        //去掉输入中的空格
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space by splitting and joining. For example, typing a space after
                // "ab" in "abc" gives "ab c", which becomes "abc" with the cursor at start, 2. The
                // setText call runs this watcher again, but the new text has no spaces, so it
                // stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuilder sb = new StringBuilder();
                    for (String s1 : str) {
                        sb.append(s1);
                    }
                    usernameEdit.setText(sb.toString());
                    usernameEdit.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        boolean b = SharePrefUtil.getBoolean(context, "rememberPassHotelWord", false);
        rememberCheckBox.setChecked(b);
        // The stored password is read only when the box was left checked and a saved account
        // exists. Its key is the account name followed by "password".
        if (b && !TextUtils.isEmpty(username)) {
            String pwText = SharePrefUtil.getString(context, username + "password", "");
            passwordEdit.setText(AesUtils.decrypt(pwText));
        }
        //监听复选框
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePrefUtil.putBoolean(context, "rememberPassHotelWord", isChecked);
                // The entry removed belongs to the username field. That field holds the loaded,
                // last-clicked or registered name, which can differ from the text now in the edit
                // box.
                if (!isChecked && !TextUtils.isEmpty(username)) {
                    SharePrefUtil.remove(context, username + "password");
                }
            }
        });
        findViewById(R.id.register_now_rl).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    //用来接受注册界面回传过来的用户名
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the register launch in onClick. Result code 2 carries the new
        // account name, and the password box is cleared because it belonged to the previous
        // account.
        if (requestCode == 1 && resultCode == 2) {
            //获取返回的用户名
            username = data.getStringExtra("userName");
            if (username != null) {
                usernameEdit.setText(username);
                usernameEdit.setSelection(username.length());
                passwordEdit.setText("");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_now_rl:
                startActivityForResult(new Intent(context, MoreRegisterAty.class), 1);
                break;
            case R.id.exit_hotel_system_btn:
                goToLoginPage();
                break;
            case R.id.btn_login:
                username = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                EditText et_img_code = findViewById(R.id.et_img_code);
                if (!TextUtils.isEmpty(et_img_code.getText().toString())) {
                    imgCode = et_img_code.getText().toString();
                }
                // An OEM token takes precedence. The stored devToken is read only when OemUtils
                // returns an empty OEM token.
                if (!OemUtils.getOemToken(context).isEmpty()) {
                    devToken = "";
                    oemToken = OemUtils.getOemToken(context);
                } else {
                    oemToken = "";
                    devToken = SharePrefUtil.getString(context, "devToken", "");
                }
                // The checks run in order and stop at the first failure: the name must be a phone
                // number or email, then the password must be non-empty, then it needs at least 6
                // characters. For example, "12345" fails the last check.
                if (!LoginAndRegistUtils.isPhoneNumber(username) && !LoginAndRegistUtils.isEmail(username)) {
                    ToastUtils.showToastResId(context, R.string.text_no_phonemail_desc);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastResId(context, R.string.camera_password_is_null);
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showToastResId(context, R.string.text_input_psw_length_small);
                    return;
                }
                // With neither token present, the user must confirm the dialog before attemptLogin
                // runs; cancel sends nothing.
                if (!TextUtils.isEmpty(devToken) || !TextUtils.isEmpty(oemToken)) {
                    attemptLogin();
                } else {
                    DialogUtils.showTypedDialog(context, R.string.text_no_phonetoken_desc, DialogType.Common, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            attemptLogin();
                            dialog.cancel();
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
                }
                break;

            case R.id.forget_password:
                startActivity(new Intent(context, ForgetPWDAty.class));
                break;
        }
    }

    private void attemptLogin() {

        String log = UUIDUtils.getLog();
        String partAppKey = UUIDUtils.getPartAppKey();
        String clientId = UUIDUtils.getClientId();
        // Falls back to 0 when no country code was ever saved, and is sent as the string "0".
        int countryCode = SharePrefUtil.getInt(context, "COUNTRY_CODE", 0);

        // The offline check comes first, so no request, loading HUD or timeout is started without
        // a network.
        if (!NetWortUtil.isNetworkConnected(context)) {
            ToastUtils.showToastResId(context, R.string.network_error_retry_prompt);
            return;
        }
        LoginInfo loginInfo = new LoginInfo(username, password, imgCode, devToken, PhoneSystemType.SYS_ANDROID,
                CompanyType.SYLAREX, false, APKUtils.getVersionName(context), log, partAppKey, clientId, String.valueOf(countryCode), oemToken, AppType.SYLAREX_SMART);
        // The request goes out first, then a non-cancelable loading HUD is shown, then the timeout
        // is armed.
        GlobalData.soLib.userHandle.userLogin(loginInfo);
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_logining), false);
        // 登录请求超时处理
        if (loginTimeoutTask == null) {
            loginTimeoutTask = new RequestTimeoutTask(context);
        }
        // 5 * 1000 = 5000 ms; if no response broadcast removes the task first, it runs after that
        // delay.
        handler.postDelayed(loginTimeoutTask, 5 * 1000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "onUserLoginResponse":
                //取消加载
                SimpleHUD.dismiss();
                //取消请求超时处理
                handler.removeCallbacks(loginTimeoutTask);
                // The status comes from GlobalData.loginAckInfo. Statuses not listed here only
                // dismiss the HUD and cancel the timeout.
                switch (GlobalData.loginAckInfo.getStatus()) {
                    case OK:
                        //保存用户名
                        saveAccount();
                        SharePrefUtil.putBoolean(context, "HAS_LOGIN", true);
                        //登录成功
                        Intent intent1 = new Intent(context, HotelMainActivity.class);
                        startActivity(intent1);
                        finish();
                        break;
                    case NEED_CODE:
                        ToastUtils.showToastResId(context, R.string.text_user_login_needcode);
                        imgCodeLayout.setVisibility(View.VISIBLE);
                        if (imgCodeView == null) {
                            imgCodeView = findViewById(R.id.iv_img_code);
                        }
                        // The username is URL-encoded, so "a b" is sent as "a%20b". Glide skips
                        // both the disk and memory caches, so each NEED_CODE response loads a
                        // fresh image rather than a cached one.
                        String imgCodeUrl = "https://hotel.vendor.example/thinker/imgcode/img.php?username=" + Uri.encode(username) + OemUtils.getUrlSuffix();
                        Glide.with(context).load(imgCodeUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgCodeView);
                        break;
                    case USER_NOT_EXIST:
                        SimpleHUD.showErrorMessage(context, getResources().getString(R.string.text_user_login_notexist), false);
                        break;
                    case APP_NO_UPDATE:
                        // Closes this screen directly, without going through goToLoginPage.
                        finish();
                        break;
                    case ERR:
                        // 创建登录出错提示并弹出
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.text_user_login_err);
                        // The confirm button has no listener, so it only dismisses the dialog;
                        // back or an outside tap also closes it because it is cancelable.
                        builder.setPositiveButton(R.string.text_confirm, null);
                        AlertDialog mLoginErrorDialog = builder.create();
                        mLoginErrorDialog.setCancelable(true);
                        mLoginErrorDialog.show();
                        break;

                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dark status-bar font is reapplied on every start, not only on first creation.
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    private void goToLoginPage() {
        // Pairs with setHotelServerIp in onCreate, so the app's own server is back whenever the user
        // leaves for the general login page.
        GatherUtil.resetServerIp();
        Intent intent = new Intent(context, SylaRexLoginActivity.class);
        startActivity(intent);
        finish();
    }

    //保存账号信息
    private void saveAccount() {
        //保存用户名
        SharePrefUtil.putString(context, "hotelaccount", username);
        //是否需要保存密码
        if (rememberCheckBox.isChecked()) {
            //加密密码
            String encryptPassWord = AesUtils.encrypt(password);
            SharePrefUtil.putString(context, username + "password", encryptPassWord);
        }
    }
}
