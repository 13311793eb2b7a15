/*
 * Takes the member from GlobalData.editMember and shows its account and note. Saving sends a copy
 * with the new note as "modify", and deleting sends the member unchanged as "delete" after a
 * confirmation dialog. Both go through sendMemberSet to the home chosen by homeId, and the answer
 * broadcast dismisses the loading HUD. GlobalData.editMember must be set before this screen
 * starts, because initView reads its fields at once.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Settings of one member of the edited home (GlobalData.editMember): its note can be changed
 * (homeMemberSetReq "modify") and the member can be removed from the home ("delete").
 */
public class MemberSetActivity extends BaseActivity {

    private EditText noteEdit;
    private MemberInfo member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_set);
        IntentFilter filter = new IntentFilter();
        filter.addAction("homeMemberSetOk");
        filter.addAction("homeMemberSetFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        // Read once here; the save and delete actions use this reference afterwards.
        member = GlobalData.editMember;
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        TextView accountText = (TextView) findViewById(R.id.member_account);
        noteEdit = (EditText) findViewById(R.id.member_note_edit);
        accountText.setText(member.mAccount);
        noteEdit.setText(member.mNote);
        // Puts the cursor after the existing note.
        noteEdit.setSelection(noteEdit.getText().length());
        findViewById(R.id.delete_member_btn).setOnClickListener(this);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                String note = noteEdit.getText().toString().trim();
                // An unchanged note closes the screen without a request. For example, a typed "Mom
                // " trims to "Mom", which equals the stored "Mom".
                if (TextUtils.equals(note, member.mNote)) {
                    finish();
                    return;
                }
                // Every field is copied from the member except the note, so "modify" changes only
                // the note.
                MemberInfo modified = new MemberInfo(member.mAccount, note, member.mAccessory, member.mValid,
                        member.mIcon, member.mImgUrl, member.mUserName);
                sendMemberSet("modify", modified);
            }
        });
    }

    private String homeId() {
        // The edited home takes precedence; when editHome is null, the current home is used.
        return GlobalData.editHome != null ? GlobalData.editHome.mHomeId : GlobalData.currentHome.mHomeId;
    }

    private void sendMemberSet(String action, MemberInfo info) {
        GlobalData.soLib.homeHandle.homeMemberSetReq(homeId(), action, info);
        // No timeout is scheduled here, so the HUD is dismissed only when an answer broadcast
        // arrives.
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_member_btn) {
            DialogUtils.showTypedDialog(context, R.string.text_delete_member_tip, DialogType.Common,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The base listener's handling runs before the delete request is sent.
                            super.onClick(dialog, which);
                            sendMemberSet("delete", member);
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        SimpleHUD.dismiss();
        if ("homeMemberSetOk".equals(intent.getAction())) {
            // The list is refreshed for the same home the request went to.
            GlobalData.soLib.homeHandle.homeMemberGetReq(homeId());
            finish();
        } else {
            ToastUtils.showToastResId(context, R.string.text_operate_fail);
        }
    }
}
