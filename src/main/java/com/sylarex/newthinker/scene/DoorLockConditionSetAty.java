/*
 * Loads the lock's physical passwords once, for the current home and conDev's device id, and lists
 * them with a check mark on the password stored in the edited condition. A single tap saves. It
 * either sets mUnlockPWDID on GlobalData.editConInfo or appends a new UNLOCK ConditionInfo to the
 * triggers or additions of GlobalData.macroFullInfo, then finishes.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.DoorLockPhysicalPassword;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene condition "the door lock is opened with this password": lists the lock's physical
 * passwords (fingerprints, cards, codes) and stores an UNLOCK condition with the chosen password
 * id. Extras "conDev", "trigger", "isEdit" as for the other condition screens; result 11 = saved,
 * 12 = delete.
 */
public class DoorLockConditionSetAty extends BaseActivity {

    private ConditionDevInfo conDev;
    private boolean isTrigger;
    private boolean isEdit;
    /**
     * The adapter is built on this list, so a tapped row position indexes it directly; it is
     * filled once in initView and not changed afterwards.
     */
    private final List<DoorLockPhysicalPassword> passwords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_lock_condition_set);
        conDev = getIntent().getParcelableExtra("conDev");
        isTrigger = getIntent().getBooleanExtra("trigger", true);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView passwordList = (RecyclerView) findViewById(R.id.password_list);
        List<DoorLockPhysicalPassword> all = GlobalData.soLib.slaveDoorLock.getPhysicalPasswordList(
                GlobalData.currentHome.mHomeId, conDev.devId);
        // A null result from the library is treated as no passwords, which leaves the list empty
        // and shows the empty text.
        if (all != null) {
            passwords.addAll(all);
        }
        passwordList.setLayoutManager(new LinearLayoutManager(context));
        passwordList.setAdapter(new CommonAdapter<DoorLockPhysicalPassword>(context, R.layout.item_door_lock_password, passwords) {
            @Override
            public void convert(ViewHolder holder, DoorLockPhysicalPassword password, int position) {
                // Shows the note when there is one, otherwise the id; for example, a password with
                // id 3 and no note reads "ID:3".
                holder.setText(R.id.member_name, TextUtils.isEmpty(password.mNote) ? "ID:" + password.mPasswordId : password.mNote);
                // The check mark appears only in edit mode, on the row whose password id equals
                // the stored one; INVISIBLE keeps the icon's space so the row layout does not
                // shift.
                boolean chosen = isEdit && GlobalData.editConInfo != null && GlobalData.editConInfo.mUnlockPWDID == password.mPasswordId;
                holder.getView(R.id.selected_icon).setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            }
        });
        passwordList.addOnItemTouchListener(new RecyclerItemTouchListener(context, passwordList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < passwords.size()) {
                    save(passwords.get(position).mPasswordId);
                }
            }
        }));
        // The list is not reloaded on this screen, so the empty text is decided once, right after
        // loading.
        emptyText.setVisibility(passwords.isEmpty() ? View.VISIBLE : View.GONE);
        Button delButton = (Button) findViewById(R.id.bnt_del);
        delButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        delButton.setOnClickListener(this);
    }

    private void save(int passwordId) {
        if (isEdit) {
            // Editing changes only the password id; the type, device and value of the condition
            // stay as they were.
            GlobalData.editConInfo.mUnlockPWDID = passwordId;
        } else {
            // The chosen password id goes in the tenth constructor argument; the value string is
            // empty and the other numeric fields are zero.
            ConditionInfo info = new ConditionInfo(ConditionType.UNLOCK, conDev.md5, conDev.mSubId, "", 0, 0,
                    0, 0, 0, passwordId, SecurityModeType.NONE);
            if (isTrigger) {
                GlobalData.macroFullInfo.mTriggers.add(info);
            } else {
                GlobalData.macroFullInfo.mAdditions.add(info);
            }
        }
        setResult(11);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bnt_del) {
            DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            setResult(12);
                            finish();
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
        }
    }
}
