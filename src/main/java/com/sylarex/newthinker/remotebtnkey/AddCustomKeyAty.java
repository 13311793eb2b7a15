/*
 * For a new key, keyId starts one past the highest existing id; the study button checks the name,
 * sets the studying flag, starts a 30-second timeout and asks the host to learn an infrared code
 * for that id. A study broadcast in onMyReceive ends the wait: success calls saveKey, which sends
 * the set request, and failure shows a toast. The set outcome broadcast closes the screen with
 * actionType or reports failure. The studying flag and timeoutTask are shared by the click, the
 * broadcasts and the timeout, so whichever arrives first ends an attempt and the rest then do
 * nothing.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.ActionFullType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.ThinkerStudyType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.Arrays;
import java.util.List;

/**
 * Adds a key to a custom learning remote (GlobalData.editHost), or with extra "isEdit" renames,
 * re-learns or deletes GlobalData.editKeyInfo. A new key is learned from the original remote
 * (onThinkerStudyResponse) and then stored on the Thinker (thinkerKeySetOk). The result is
 * RESULT_OK with "actionType" 0 (added), 1 (deleted) or 2 (changed).
 */
public class AddCustomKeyAty extends BaseActivity {
    /**
     * In milliseconds; with no study broadcast within 30 seconds, timeoutTask ends the attempt.
     */
    private static final int STUDY_TIMEOUT = 30 * 1000;
    /**
     * Every KeyType value is offered as an icon, in enum order.
     */
    private final List<KeyType> icons = Arrays.asList(KeyType.values());
    private boolean isEdit;
    private EditText nameEdit;
    /**
     * Default for a new key; edit mode replaces it with the key's current icon.
     */
    private KeyType icon = KeyType.CTL_SWITCH;
    /**
     * For a new key, one past the highest existing id, or 0 with no keys: ids 0, 1 and 4 give 5.
     * In edit mode, the edited key's id.
     */
    private int keyId;
    /**
     * Set just before each set request and returned to the caller on success: 0 added, 1 deleted,
     * 2 changed.
     */
    private int actionType;
    /**
     * True only while waiting for a study result; study broadcasts that arrive while it is false
     * are ignored, so a late response after the timeout does not save.
     */
    private boolean studying;
    private CommonAdapter<KeyType> iconAdapter;
    /**
     * Clearing studying here makes a study response that arrives after the timeout ignored.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            studying = false;
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_record_signal_fail);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_key);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("onThinkerStudyResponse");
        filter.addAction("onThinkerStudyFiled");
        filter.addAction("onThinkerStudyCancel");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("thinkerKeySetFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(isEdit ? R.string.text_edit : R.string.text_custom));
        nameEdit = (EditText) findViewById(R.id.name_edit);
        findViewById(R.id.study_btn).setOnClickListener(this);
        View deleteButton = findViewById(R.id.btn_del_key);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Edit mode copies the key's id, icon and name and adds a Save button that updates the key
        // without learning it again.
        if (isEdit && GlobalData.editKeyInfo != null) {
            keyId = GlobalData.editKeyInfo.mKeyId;
            icon = GlobalData.editKeyInfo.mIcon;
            nameEdit.setText(GlobalData.editKeyInfo.mName);
            toolbar.setRightTextVisible(true);
            toolbar.setRightText(getString(R.string.text_save));
            toolbar.setRightClick(new CommonToolbar.RightListener() {
                @Override
                public void rightClick() {
                    saveKey(ActionFullType.UPDATE);
                }
            });
        } else {
            for (KeyInfo key : GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId)) {
                // Keeps the running maximum of id plus one over all keys.
                keyId = Math.max(keyId, key.mKeyId + 1);
            }
        }
        RecyclerView iconGrid = (RecyclerView) findViewById(R.id.recyclerview);
        iconGrid.setLayoutManager(new GridLayoutManager(this, 5));
        iconAdapter = new CommonAdapter<KeyType>(this, R.layout.gridview_choose_item, icons) {
            @Override
            public void convert(ViewHolder holder, KeyType type, int position) {
                holder.setImageResource(R.id.item_icon, DeviceUtils.getKeyShortcutIconRes(type));
                // Only the cell whose type equals icon is marked; a tap changes icon and redraws
                // every cell.
                holder.getView(R.id.item_icon).setSelected(type == icon);
            }
        };
        iconGrid.setAdapter(iconAdapter);
        iconGrid.addOnItemTouchListener(new RecyclerItemTouchListener(this, iconGrid, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                icon = icons.get(position);
                iconAdapter.notifyDataSetChanged();
            }
        }));
    }

    private boolean nameOk() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
            return false;
        }
        // Counts bytes in the platform's default charset, which is UTF-8 on Android: "Lamp" uses 4
        // bytes, while nine CJK characters use 27 and are rejected.
        if (name.getBytes().length > 24) {
            ToastUtils.showToastResId(context, R.string.text_number_limit);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.study_btn:
                if (!nameOk()) {
                    return;
                }
                // Set before the request so that a response arriving quickly is still accepted.
                studying = true;
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_record_code), true);
                handler.postDelayed(timeoutTask, STUDY_TIMEOUT);
                GlobalData.soLib.thinkerHandle.thinkerStudyReq(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ThinkerStudyType.IR, (byte) keyId);
                break;
            case R.id.btn_del_key:
                DialogUtils.showTypedDialog(context, R.string.text_is_del, DialogType.WarningDialog, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Set before the request so that thinkerKeySetOk reports a deletion.
                        actionType = 1;
                        SimpleHUD.showLoadingMessage(context, getString(R.string.text_operating), true);
                        GlobalData.soLib.thinkerHandle.thinkerKeySetReq(GlobalData.currentHome.mHomeId,
                                GlobalData.editHost.mDeviceId, ActionFullType.DELETE, GlobalData.editKeyInfo);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }
    }

    private void saveKey(ActionFullType action) {
        if (!nameOk()) {
            return;
        }
        // INSERT gives 0; UPDATE and any other action give 2.
        actionType = action == ActionFullType.INSERT ? 0 : 2;
        // A new key takes its id as its order; an edited key keeps its existing order.
        KeyInfo key = new KeyInfo(keyId, ThinkerStudyType.IR.ordinal(), isEdit ? GlobalData.editKeyInfo.mOrder : keyId,
                icon, nameEdit.getText().toString().trim());
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_saving), true);
        GlobalData.soLib.thinkerHandle.thinkerKeySetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, action, key);
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "onThinkerStudyResponse":
                if (studying) {
                    studying = false;
                    handler.removeCallbacks(timeoutTask);
                    // A re-learn in edit mode replaces the existing key; otherwise the learned key
                    // is inserted.
                    saveKey(isEdit ? ActionFullType.UPDATE : ActionFullType.INSERT);
                }
                break;
            case "onThinkerStudyFiled":
            case "onThinkerStudyCancel":
                if (studying) {
                    studying = false;
                    handler.removeCallbacks(timeoutTask);
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(context, R.string.text_record_signal_fail);
                }
                break;
            // Not tied to studying: a set-success broadcast received while this screen is
            // registered closes it with the last actionType.
            case "thinkerKeySetOk":
                SimpleHUD.dismiss();
                Intent data = new Intent();
                data.putExtra("actionType", actionType);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            // Only the loading display closes; the screen stays open so the user can try again.
            case "thinkerKeySetFail":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Lets the remote screen handle key broadcasts again.
        Intent learning = new Intent("isNumKeyOrCustomLearning");
        learning.putExtra("isNumKeyOrCustomLearning", false);
        sendBroadcast(learning);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so its toast cannot appear after the screen is gone.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
