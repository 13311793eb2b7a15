/*
 * Account screen that shows the current user's nickname and an identifier made from the server
 * address, UDP port and device UUID. Rows open nickname editing, password reset and language
 * settings, and the logout row goes through GatherUtil. A "userSettingInfoSetOk" broadcast reloads
 * the displayed data.
 */
package com.sylarex.newthinker.account;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.LanguageSetAty;
import com.sylarex.newthinker.loginandregister.ForgetPWDAty;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.UuidProvider;
import com.sylarex.newthinker.view.CircleImageView;
import com.gl.CurrentUserInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * 用户信息界面
 */
public class AccountInfoActivity extends BaseActivity {

    private CurrentUserInfo currentUser;
    private RelativeLayout nickNameItem;
    private RelativeLayout passwordItem;
    private LinearLayout languageItem;

    private TextView nickNameText;
    private TextView identifyText;

    private void loadAccountInfo() {
        currentUser = GlobalData.soLib.api.getCurUserInfo();
        if (currentUser != null) {
            String nickName = currentUser.getUserName();
            nickNameText.setText(nickName);
        }
        String[] accounts = GlobalData.soLib.api.getServerInfo().mIp.split("\\.");
        short tport = GlobalData.soLib.api.getServerInfo().mUDPPort;
        Log.e("AccountInfoActivity", " UUID:" + new UuidProvider(context).getUuid());
        String identifyStr = "xxx.xxx." + accounts[2] + "." + accounts[3]+ " "+ tport+"\n"+new UuidProvider(context).getUuid();
        identifyText.setText(identifyStr);
    }

    /**
     * Binds the rows to this activity's onClick and then loads the data, so the text views exist
     * before loadAccountInfo writes to them.
     */
    @Override
    public void initView() {
        nickNameItem = (RelativeLayout) this.findViewById(R.id.nick_name_item);
        passwordItem = (RelativeLayout) this.findViewById(R.id.password_modify_item);
        languageItem = (LinearLayout) this.findViewById(R.id.language_item);

        CircleImageView imageView = (CircleImageView) this.findViewById(R.id.user_img);
        nickNameText = (TextView) this.findViewById(R.id.nick_name_tv);
        identifyText = (TextView) this.findViewById(R.id.text_identify);
        nickNameItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        findViewById(R.id.logout_item).setOnClickListener(this);
        languageItem.setOnClickListener(this);
        loadAccountInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nick_name_item:
                Intent intent = new Intent(context, NickNameModifyActivity.class);
                // The nickname currently shown is passed to the edit screen as the "NICK_NAME"
                // extra.
                intent.putExtra("NICK_NAME", nickNameText.getText());
                startActivity(intent);
                break;
            case R.id.password_modify_item:
                startActivity(new Intent(context, ForgetPWDAty.class));
                break;
            case R.id.logout_item:
                GatherUtil.handleLoginState(context, true, true);
                break;
            case R.id.language_item:
                startActivity(new Intent(context, LanguageSetAty.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initView();
        // The receiver is registered after initView, so a broadcast always finds the views ready
        // to reload.
        setBroadcastRegister(new IntentFilter("userSettingInfoSetOk"));
    }

    /** A saved nickname is shown. */
    @Override
    public void onMyReceive(Intent intent) {
        loadAccountInfo();
    }

}
