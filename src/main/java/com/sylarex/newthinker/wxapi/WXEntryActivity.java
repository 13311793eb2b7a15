/*
 * Receives callbacks from the WeChat SDK and turns a successful response into a local broadcast
 * carrying the returned code. onCreate creates and registers the IWXAPI and passes it the
 * launching intent; onNewIntent and onActivityResult pass later intents to the same api field, so
 * onCreate must run first. The SDK then calls onReq or onResp on this activity. onResp serializes
 * the response with fastjson, reads its "code" field through org.json, broadcasts "getWxCodeOk"
 * when errCode is 0, and finishes.
 */
package com.sylarex.newthinker.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sylarex.newthinker.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        try {
            // If handleIntent reports false, nothing was dispatched to onReq or onResp, so the
            // activity closes at once.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        // The activity finishes right after passing the new intent to the SDK, whether or not the
        // intent was handled.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXEntryActivity", "baseReq:" + JSON.toJSONString(baseReq));
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WXEntryActivity", "baseResp:" + JSON.toJSONString(baseResp));

        // The login code is only reachable through the serialized response
        String code = "";
        try {
            JSONObject jsb = new JSONObject(JSON.toJSONString(baseResp));
            // getString throws JSONException when the key is absent, so a response without "code"
            // leaves code as the empty string.
            code = jsb.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("WXEntryActivity", "baseResp: errStr = "
                + baseResp.errStr
                + ", openId = "
                + baseResp.openId
                + ", transaction = "
                + baseResp.transaction
                + ", errCode = "
                + baseResp.errCode 
                + " , wxCode = "
                + code);

        // Only errCode 0, the SDK's success value, sends the broadcast; cancelled or failed
        // responses just close the screen.
        if (baseResp.errCode == 0) {
            Intent intent = new Intent("getWxCodeOk");
            intent.setPackage(getPackageName());
            intent.putExtra("code", code);
            // the login screen listens on the app's local broadcasts
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // finish runs for every response, so the activity never stays open after a result arrives.
        finish();
    }

    @Override
    public void initView() {

    }
}
