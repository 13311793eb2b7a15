/*
 * Offers four security modes; tapping one saves it at once and closes with result 11. In add mode
 * (the default when the "isAddNew" extra is missing) it appends a new SECURITY_MODE ConditionInfo
 * to GlobalData.macroFullInfo.mAdditions. In edit mode it only overwrites mSecurityType on
 * GlobalData.editConInfo, which the caller must have set beforehand. Edit mode also shows a delete
 * button that, once the user confirms, closes with result 12 and leaves GlobalData untouched.
 * isAddNew is read before initView because initView decides from it whether the delete button is
 * shown.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.SecurityModeType;
import com.wx.wheelview.R;

public class SecurityModeConditionSetActivity extends BaseActivity {

    /**
     * Starts as NONE; each row's click sets it just before saveSecurityResult reads it, so NONE is
     * never saved from this screen.
     */
    private SecurityModeType securityType = SecurityModeType.NONE;

    private LinearLayout leaveLayout, atHomeLayout, atNightLayout, disalarmLayout;

    private boolean isAddNew;

    /**
     * Writes the chosen mode into shared state, then returns result 11 and closes, so the caller
     * must read GlobalData rather than the result intent, which carries no data.
     */
    private void saveSecurityResult() {
        if (isAddNew) {
            // Only the condition type and the security mode carry values here; the remaining
            // arguments are passed as empty strings and zeros.
            ConditionInfo info = new ConditionInfo(ConditionType.SECURITY_MODE, "", 0, "", 0, 0, 0,
                    0, 0, 0, securityType);
            GlobalData.macroFullInfo.mAdditions.add(info);
        } else {
            GlobalData.editConInfo.mSecurityType = securityType;
        }
        setResult(11);
        finish();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        leaveLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.leaveLayout);
        atHomeLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.atHomeLayout);
        atNightLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.atNightLayout);
        disalarmLayout = (LinearLayout) findViewById(com.npzhijialianhe.thksmart.R.id.disalarmLayout);

        leaveLayout.setOnClickListener(this);
        atHomeLayout.setOnClickListener(this);
        atNightLayout.setOnClickListener(this);
        disalarmLayout.setOnClickListener(this);

        // The delete button is made visible and wired only when editing an existing condition; in
        // add mode it keeps its layout visibility.
        if (!isAddNew) {
            Button delBtn = (Button) findViewById(com.npzhijialianhe.thksmart.R.id.bnt_del);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.npzhijialianhe.thksmart.R.id.leaveLayout:
                securityType = SecurityModeType.LEAVE;
                saveSecurityResult();
                break;
            case com.npzhijialianhe.thksmart.R.id.atHomeLayout:
                securityType = SecurityModeType.HOME;
                saveSecurityResult();
                break;
            case com.npzhijialianhe.thksmart.R.id.atNightLayout:
                securityType = SecurityModeType.NIGHT;
                saveSecurityResult();
                break;
            case com.npzhijialianhe.thksmart.R.id.disalarmLayout:
                securityType = SecurityModeType.DISARM;
                saveSecurityResult();
                break;
            case com.npzhijialianhe.thksmart.R.id.bnt_del:
                // Result 12 is set only from the dialog's confirm listener, so cancelling leaves
                // this screen open with nothing changed.
                DialogUtils.showTypedDialog(context, com.npzhijialianhe.thksmart.R.string.text_confirm_del_con, DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        super.onClick(dialogInterface, which);
                        setResult(12);
                        finish();
                    }
                }, null, true, com.npzhijialianhe.thksmart.R.string.text_confirm,
                        com.npzhijialianhe.thksmart.R.string.text_cancel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.auto_scene_security_mode_condition_set_layout);
        // Defaults to true, so starting this screen without the extra appends a new condition
        // instead of editing one.
        isAddNew = getIntent().getBooleanExtra("isAddNew", true);
        initView();
    }
}
