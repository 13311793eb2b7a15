/*
 * Shows a device name and an error code, both taken from the launching Intent, in a dialog-styled
 * screen; the confirm button finishes it. However the screen is destroyed, it clears
 * GlobalData.devErrorDialogShow.
 */
package com.sylarex.newthinker.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseDialogActivity;
import com.sylarex.newthinker.data.GlobalData;

/**
 * Dialog screen for an error a device reported: shows the device ("devName") and the error code
 * ("state"). Closing it allows the next such dialog (GlobalData.devErrorDialogShow).
 */
public class DevStateErrorDialogAty extends BaseDialogActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_state_error_dialog;
    }

    @Override
    public void initView() {
        TextView devNameText = (TextView) findViewById(R.id.text_dev_name);
        TextView stateText = (TextView) findViewById(R.id.text_dev_state);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        String devName = getIntent().getStringExtra("devName");
        // A missing "state" extra shows as error code 0.
        int state = getIntent().getIntExtra("state", 0);
        // A missing name shows as empty text.
        devNameText.setText(devName == null ? "" : devName);
        stateText.setText(getString(R.string.text_dev_state_error_code) + state);
        confirmButton.setOnClickListener(this);
        // Taps outside the dialog window do not finish the activity.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag here, rather than in onClick, also resets it when the screen closes
        // through the back key or the system.
        GlobalData.devErrorDialogShow = false;
        super.onDestroy();
    }
}
