package com.sylarex.newthinker.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarex.newthinker.activity.SafeLockActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

/**
 * Settings of the app's safe lock, opened from the account page while the lock is on: change the
 * lock (SafeLockActivity with "key" = "isSetLockKey", which answers 1001 once a new lock is set) or
 * turn the lock off (clears the "isopen" preference after the user confirms).
 */
public class SafeLockSetActivity extends BaseActivity {

    private static final int REQUEST_CHANGE_LOCK = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_lock_set);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        findViewById(R.id.rl_change_lock).setOnClickListener(this);
        findViewById(R.id.rl_close_lock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_lock:
                Intent intent = new Intent(context, SafeLockActivity.class);
                intent.putExtra("key", "isSetLockKey");
                startActivityForResult(intent, REQUEST_CHANGE_LOCK);
                break;
            case R.id.rl_close_lock:
                DialogUtils.showTypedDialog(context, R.string.text_close_safe_lock_tip, DialogType.Common,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                SharePrefUtil.putBoolean(context, "isopen", false);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new lock was set: the lock stays on and the account page is told so.
        if (requestCode == REQUEST_CHANGE_LOCK && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }
}
