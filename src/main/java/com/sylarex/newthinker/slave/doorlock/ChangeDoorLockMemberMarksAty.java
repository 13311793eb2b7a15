/*
 * Screen for editing the note attached to one door-lock physical password. It takes the password
 * id, type and current note from the launching intent, caps typing at 24 UTF-8 bytes and offers a
 * list of preset notes. The save button sends the password with its new note to the lock. The
 * success broadcast registered in onCreate then closes the screen. initView must run after the
 * broadcast filter is registered and after the layout is set.
 */
package com.sylarex.newthinker.slave.doorlock;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.DividerItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DoorLockPhysicalPassword;
import com.gl.DoorLockPhysicalPasswordType;
import com.npzhijialianhe.thksmart.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class ChangeDoorLockMemberMarksAty extends BaseActivity implements CommonToolbar.RightListener {
    private EditText marksEditText;
    private RecyclerView nameList;
    private CommonAdapter<String> marksAdapter;
    private List<String> defaultMarks;
    private String note;
    private int passwordId;
    private int passwordType;
    /**
     * Byte budget checked while typing; for example, a note of 8 characters that take 3 bytes each
     * in UTF-8 exactly fills it.
     */
    private int maxNoteBytes = 24;

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        passwordId = bundle.getInt("mPasswordId");
        passwordType = bundle.getInt("passWordType");
        // The note must be present in the extras, because its length is read right away to place
        // the cursor at the end of the text.
        note = bundle.getString("mNote");

        CommonToolbar titleBar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        marksEditText = findViewById(R.id.text_marks);

        nameList = findViewById(R.id.defualt_name_list);
        marksEditText.setText(note);
        //设置光标位置
        marksEditText.setSelection(note.length());

        marksEditText.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining bytes measured in UTF-8; for example, 9 three-byte characters give 24
                // - 27 = -3, so the edit is trimmed.
                int number = maxNoteBytes - s.toString().getBytes(StandardCharsets.UTF_8).length;
                editStart = marksEditText.getSelectionStart();
                editEnd = marksEditText.getSelectionEnd();
                if (number < 0 && editStart > 0) {
                    ToastUtils.showToastResId(context, R.string.text_outof_limit);
                    // Removes the character just before the cursor, plus any selected text.
                    // setText then fires this watcher again, so trimming repeats one character at
                    // a time until the text fits or the cursor reaches 0.
                    s.delete(editStart - 1, editEnd);
                    marksEditText.setText(s);
                    marksEditText.setSelection(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });


        // Preset notes come from a string array resource; Arrays.asList gives a fixed-size list
        // backed by that array.
        defaultMarks = Arrays.asList(getResources().getStringArray(R.array.defaul_door_marks));
        marksAdapter = new CommonAdapter<String>(context, R.layout.door_lock_member_item, defaultMarks) {
            @Override
            public void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.text_account, name);
            }
        };
        nameList.setLayoutManager(new LinearLayoutManager(context));
        nameList.addItemDecoration(new DividerItemDecoration(context, 2.0F));
        nameList.setAdapter(marksAdapter);
        nameList.addOnItemTouchListener(new RecyclerItemTouchListener(context, nameList,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A preset replaces the whole note and the cursor moves to its end; this
                        // text also passes through the byte-limit watcher.
                        marksEditText.setText(defaultMarks.get(position));
                        marksEditText.setSelection(defaultMarks.get(position).length());
                    }
                }));

        titleBar.setRightClick(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_rename_marks_layout);
        //初始化广播
        IntentFilter filter = new IntentFilter();
        // The lock's confirmation arrives as this broadcast, handled in onMyReceive.
        filter.addAction("fromDeviceDoorLockPhysicalPwdSetOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "fromDeviceDoorLockPhysicalPwdSetOk":
                // Ends the loading indicator shown in rightClick and closes the screen once the
                // lock confirms the save.
                SimpleHUD.dismiss();
                finish();
                break;
        }
    }


    @Override
    public void rightClick() {
        // Surrounding whitespace is trimmed before saving, and an empty result saves nothing and
        // shows no message.
        note = marksEditText.getText().toString().trim();

        if (TextUtils.isEmpty(note)) {
            return;
        }
        // This check measures bytes with the platform default charset and compares against the
        // literal 24 rather than maxNoteBytes.
        if (note.getBytes().length > 24) {
            DialogUtils.showTipDialog(context, context.getString(R.string.text_number_limit), new OnDialogBtnClickListenerImp() {

            }, null, false, R.string.text_confirm, R.string.text_cancel);
        } else {
            SimpleHUD.showLoadingMessage(context, getString(R.string.text_saving), true);
            // The integer type from the intent is used as an index into
            // DoorLockPhysicalPasswordType.values(), so an index outside the enum throws
            // ArrayIndexOutOfBoundsException.
            DoorLockPhysicalPassword password = new DoorLockPhysicalPassword(passwordId, DoorLockPhysicalPasswordType.values()[passwordType], note);
            // Sends the request for the currently selected home and edited device. The screen
            // stays open until the success broadcast arrives.
            GlobalData.soLib.slaveDoorLock.toDeviceDoorLockPhysicalPwdSet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, password);

        }

    }
}
