/*
 * Lets the user type the text for a JDPLAY voice action under a 48-byte UTF-8 limit, showing the
 * bytes left. On confirm the text becomes an ActionInfo tied to the selected device's camera UID,
 * with value "00" and no device md5. It is added to, or replaces an entry in, the edit list or the
 * macro list according to fromType, and the screen returns result 12. In edit mode the stored text
 * and its remaining count are loaded first.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionInfo;
import com.gl.MacroActionType;
import com.wx.wheelview.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AddJdPlayActionAty extends BaseActivity {

    private CommonToolbar toolbar;
    private EditText editText;
    private TextView countText;

    private boolean isEdit;
    private byte fromType;
    private int editPosition;
    /**
     * Counted in UTF-8 bytes, not characters. An ASCII letter costs 1 byte and a common CJK
     * character 3, so 16 CJK characters fill the limit.
     */
    private int maxBytes = 48;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        editText = findViewById(com.npzhijialianhe.thksmart.R.id.edit);
        countText = findViewById(com.npzhijialianhe.thksmart.R.id.text_count);
        countText.setText(String.valueOf(maxBytes));

        toolbar.setMainTitle(AddDevUtils.getDeviceTitle(context,GlobalData.addActionDev));

        editText.addTextChangedListener(new TextWatcher() {

            // Only afterTextChanged uses these. They are reread from the view on each call.
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 47 ASCII letters plus one CJK character make 50 bytes, so remaining is
                // -2.
                int remaining = maxBytes - editable.toString().getBytes(StandardCharsets.UTF_8).length;
                countText.setText(String.valueOf(remaining));
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();

                // Removes the character before the cursor, or the selection, and rewrites the
                // field. Each change re-enters this watcher, so trimming repeats until the text
                // fits or the cursor reaches 0. At position 0 nothing is removed and the counter
                // stays negative.
                if (remaining < 0 && selectionStart > 0) {
                    ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_outof_limit);
                    editable.delete(selectionStart - 1, selectionEnd);
                    editText.setText(editable);
                    // The cursor goes to the end, which is where the next trim pass starts.
                    editText.setSelection(editable.length());
                }
            }
        });

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                String voice = editText.getText().toString();
                // The typed text travels in the voice field. The value is fixed at "00" and only
                // the device's camera UID identifies the target.
                ActionInfo actionInfo = new ActionInfo("",0,"00",0,MacroActionType.JDPLAY,GlobalData.addActionDev.mCamUid,voice,"","",new ArrayList<>(),0);

                if (fromType == 0){
                    if (isEdit){
                        GlobalData.editActions.set(editPosition,actionInfo);
                    }else {
                        GlobalData.editActions.add(actionInfo);
                    }
                }else {
                    if (isEdit){
                        GlobalData.macroFullInfo.mActions.set(editPosition,actionInfo);
                    }else {
                        GlobalData.macroFullInfo.mActions.add(actionInfo);
                    }
                }
                setResult(12);
                finish();
            }
        });

        if (isEdit) {
            if (fromType == 0) {
                // setText runs the watcher, which updates the counter as well. The explicit count
                // below covers a non-empty value.
                String value = GlobalData.editActions.get(editPosition).mVoice;
                editText.setText(value);
                // An empty or null stored text skips setSelection and keeps the counter from the
                // watcher or the initial maxBytes.
                if (!TextUtils.isEmpty(value)) {
                    editText.setSelection(value.length());
                    int remaining = maxBytes - value.getBytes(StandardCharsets.UTF_8).length;
                    countText.setText(String.valueOf(remaining));
                }
            } else {
                String value = GlobalData.macroFullInfo.mActions.get(editPosition).mVoice;
                editText.setText(value);
                if (!TextUtils.isEmpty(value)) {
                    editText.setSelection(value.length());
                    int remaining = maxBytes - value.getBytes(StandardCharsets.UTF_8).length;
                    countText.setText(String.valueOf(remaining));
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_jdplay_voice_action_layout);

        Intent intent = getIntent();
        // A missing extra means 1, which selects the macro's own action list on save.
        fromType = intent.getByteExtra("fromType", (byte) 1);

        isEdit = intent.getBooleanExtra("isEdit",false);
        if (isEdit){
            editPosition = intent.getIntExtra("edPosition",0);
        }
        initView();
    }
}
