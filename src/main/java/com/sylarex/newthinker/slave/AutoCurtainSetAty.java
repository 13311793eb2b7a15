/*
 * Lets the user drive one curtain device, whose id comes in the editDevId extra, by sending
 * curtain control requests for the current home. Open and close send 0 and 100 and do not track a
 * reply. The direction change first asks for confirmation, then sends -6, sets waitingForResult
 * and starts a 5-second timeout. Broadcasts registered through the base activity arrive in
 * onMyReceive, which cancels the timeout and shows success or failure only while a reply is
 * awaited.
 */
package com.sylarex.newthinker.slave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

public class AutoCurtainSetAty extends BaseActivity {

    private int editDevId;
    /**
     * True only between a confirmed direction change and its reply or timeout, so that unrelated
     * state broadcasts produce no toast.
     */
    private boolean waitingForResult;
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            waitingForResult = false;
            SimpleHUD.showInfoMessage(context, getString(R.string.text_net_out_time), false);
        }
    };

    @Override
    public void initView() {
        // Falls back to 0 when the extra is missing.
        editDevId = getIntent().getIntExtra("editDevId",0);
        Log.e("AutoCurtainSetAty"," editDevId::::::" + editDevId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerSubStateFail");
        setBroadcastRegister(filter);

        findViewById(R.id.cutain_open).setOnClickListener(this);
        findViewById(R.id.curtain_close).setOnClickListener(this);
        findViewById(R.id.curtain_change_dir).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cutain_open: {
                GlobalData.soLib.slaveControl.thinkerCtrlCurtainReq(GlobalData.currentHome.mHomeId, editDevId, 0);
                break;
            }
            case R.id.curtain_close: {
                GlobalData.soLib.slaveControl.thinkerCtrlCurtainReq(GlobalData.currentHome.mHomeId, editDevId, 100);
                break;
            }
            case R.id.curtain_change_dir: {
                DialogUtils.showTypedDialog(context, R.string.text_is_overturn,  DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        super.onClick(dlg, which);
                        waitingForResult = true;
                        // The flag is set before the request is sent, so even a very quick reply
                        // finds it set. The timeout clears it after 5 * 1000 = 5000 ms if no
                        // broadcast cancels the timeout first.
                        GlobalData.soLib.slaveControl.thinkerCtrlCurtainReq(GlobalData.currentHome.mHomeId, editDevId, -6);
                        handler.postDelayed(timeoutTask, 5 * 1000);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_curtain_set_aty);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Every received broadcast cancels the timeout and hides the HUD, even a broadcast about
        // another device.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        String action = intent.getAction();
        switch (action){
            case"thinkerSubStateOk":
                if(intent.getIntExtra("deviceId", 0) == editDevId ) {
                    if (waitingForResult) {
                        waitingForResult = false;
                        ToastUtils.showToastResId(context, R.string.text_operate_success);
                    }
                }
                break;
            case"thinkerSubStateFail":
                if(waitingForResult) {
                    waitingForResult = false;
                    ToastUtils.showToastResId(context, R.string.text_operate_fail);
                }
                break;

        }
    }
}
