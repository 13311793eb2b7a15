/*
 * Shows the pay_result layout and passes the launching intent, or any later intent, to the WeChat
 * SDK, which calls back into onReq or onResp. onResp reacts only to pay responses: it broadcasts
 * "weChatPayOk" locally with errCode as the int extra "resultCode" and then finishes.
 */
package com.sylarex.newthinker.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.npzhijialianhe.thksmart.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Uses the api created in onCreate, so onCreate must have run before a new intent can
        // arrive.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXPayEntryActivity", "onReq: ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("WXPayEntryActivity", "onResp resp.errCode:" + resp.errCode);
        // Response types other than COMMAND_PAY_BY_WX send no broadcast and leave the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            // The raw errCode is sent as is, so the receiver sees failures and cancellations as
            // well as success.
            intent.putExtra("resultCode", resp.errCode);
            intent.setAction("weChatPayOk");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}
