/*
 * One screen serves both adding a room and editing an existing one, covering its name, picture and
 * allowed members. initView reads the isAdd, ADD_DEFAULE_ROOM and isSetAuthority extras and fills
 * the fields: edit mode copies them from GlobalData.editRoom, while add mode starts with picture 1
 * and the first default room name. Row clicks open a name input dialog, ChooseRoomImgActivity
 * under request 0x44d or AuthorityUserChooseActivity under request 0x44e, and onActivityResult
 * writes their answers back into roomPicId, the name and authorityMembers. The toolbar's right
 * button saves, and the back key and left button both ask before discarding changes.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sylarex.newthinker.authority.AuthorityUserChooseActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.gl.ActionFullType;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * 房间信息Activity(新增、编辑合并)
 */
public class RoomInfoActivity extends BaseActivity {
    private TextView roomNameView;
    private TextView allowedMembersView;
    private ImageView roomPicView;
    /**
     * True when creating a new room; false means GlobalData.editRoom must already hold the room
     * being edited.
     */
    private boolean isAdd;
    /**
     * Only read when isAdd is true. The values then go back to the caller as an activity result
     * instead of being stored through roomHandle.
     */
    private boolean addDefaultRoom;
    /**
     * Set once a name is confirmed in the dialog. After that, choosing a picture no longer
     * overwrites the name with a default one.
     */
    private boolean nameChanged;
    /**
     * Base drawable names, indexed by the picture id after its range offset is removed (see
     * loadRoomImage).
     */
    private String[] roomImageNames;
    /**
     * Loaded only in add mode, so it is indexed only when isAdd is true.
     */
    private String[] defaultRoomNames;
    /**
     * Starts at 1, the picture loadRoomImage shows for a new room; edit mode starts at the room's own.
     */
    private int roomPicId = 1;
    /**
     * The member string passed to and returned from the authority chooser and saved with the room.
     * It starts empty for a new room.
     */
    private String authorityMembers = "";

    /**
     * Kept in a field so the dialog's confirm listener can read the typed text back from the
     * builder.
     */
    private CustomAlertDialog.Builder nameDialog;

    @Override
    public void initView() {
        roomNameView = (TextView) findViewById(R.id.text_room_name);
        roomPicView = (ImageView) findViewById(R.id.room_pic);
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        RelativeLayout myRoomAuthority = findViewById(R.id.rl_room_authority);
        allowedMembersView = findViewById(R.id.allowed_member_tv);

        myRoomAuthority.setOnClickListener(this);

        roomImageNames = OemUtils.getRoomImageNames();

        Intent intent = getIntent();
        addDefaultRoom = intent.getBooleanExtra("ADD_DEFAULE_ROOM", false);
        isAdd = intent.getBooleanExtra("isAdd", false);
        // Only matters in edit mode. When set, the name and picture rows get no click listeners,
        // so only the authority row responds.
        final boolean isSetAuthority = intent.getBooleanExtra("isSetAuthority", false);

        if (!isAdd) {
            // GlobalData.editRoom is set by RoomManagerActivity just before it starts this screen
            // for an existing room.
            roomNameView.setText(GlobalData.editRoom.mName);
            roomPicId = GlobalData.editRoom.mPicId;
            loadRoomImage(roomPicId);
            toolbar.setMainTitle(R.string.text_room_edit);
            authorityMembers = GlobalData.editRoom.mMembers;
            allowedMembersView.setText(SceneUtils.describeMemberCount(context, authorityMembers));
            Log.e("RoomInfoActivity", "initView: authorityMembers = " + authorityMembers);
            if (!isSetAuthority) {
                //仅设置权限时不可修改名称和图片
                findViewById(R.id.rl_name_manager).setOnClickListener(this);
                findViewById(R.id.rl_room_photo).setOnClickListener(this);
            }
        } else {
            toolbar.setMainTitle(R.string.text_add_new_room);
            loadRoomImage(1);
            defaultRoomNames = getResources().getStringArray(R.array.default_room_name);
            // Index 0 pairs with picture 1, the same mapping onActivityResult uses: picId 1 gives
            // defaultRoomNames[1 - 1].
            roomNameView.setText(defaultRoomNames[0]);
            findViewById(R.id.rl_name_manager).setOnClickListener(this);
            findViewById(R.id.rl_room_photo).setOnClickListener(this);
        }


        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                showDiscardDialog();
            }
        });
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                String roomName = roomNameView.getText().toString();
                // An empty name blocks every save path and leaves the screen open.
                if (TextUtils.isEmpty(roomName)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                    return;
                }
                Log.e("RoomInfoActivity", "rightClick: authorityMembers = " + authorityMembers);
                if (isAdd) {
                    // For a default room nothing is written here. ROOM_TITLE, ROOM_PIC_ID and
                    // ROOM_MEMBERS go back with RESULT_OK for the caller to store.
                    if (addDefaultRoom) {
                        Intent data = new Intent();
                        data.putExtra("ROOM_TITLE", roomName);
                        data.putExtra("ROOM_PIC_ID", roomPicId);
                        data.putExtra("ROOM_MEMBERS", authorityMembers);
                        setResult(RESULT_OK, data);
                    } else {
                        ActionFullType type = ActionFullType.INSERT;
                        // Id 0 marks a new room, and its order is the current room count, so it is
                        // placed last. With 3 rooms loaded, the new room gets order 3. This relies
                        // on GlobalData.rooms having been loaded by the room list screen.
                        RoomInfo roomInfo = new RoomInfo(0, roomName, roomPicId, authorityMembers, GlobalData.rooms.size());
                        GlobalData.soLib.roomHandle.roomSet(GlobalData.editHome.mHomeId, type, roomInfo);
                        // RoomManagerActivity listens for roomListChange and reloads its grid when
                        // it arrives.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("roomListChange"));
                    }
                } else {
                    ActionFullType type = ActionFullType.UPDATE;
                    // Keeps the room's id and order, so only the name, picture and members change.
                    RoomInfo roomInfo = new RoomInfo(GlobalData.editRoom.mRoomId, roomName, roomPicId, authorityMembers, GlobalData.editRoom.mOrder);
                    allowedMembersView.setText(SceneUtils.describeMemberCount(context, authorityMembers));
                    GlobalData.soLib.roomHandle.roomSet(GlobalData.editHome.mHomeId, type, roomInfo);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("roomChange"));
                }
                // Reached on every path that passes the empty-name check, so saving always closes
                // the screen.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture chooser answers with result code 0x02 rather than RESULT_OK. A missing picId
        // falls back to picture 1.
        if (requestCode == 0x44d && resultCode == 0x02) {
            roomPicId = data.getIntExtra("picId", 1);
            loadRoomImage(roomPicId);
            // The name follows the picture only for a new room that has not been renamed. Ids
            // below 100 use index picId-1; ids from 101 to 199 subtract 101; any other id
            // subtracts 201. For example, picId 103 gives defaultRoomNames[2], and 203 also gives
            // defaultRoomNames[2].
            if (isAdd && !nameChanged) {
                if (roomPicId < 100) {
                    roomNameView.setText(defaultRoomNames[roomPicId - 1]);
                } else if (roomPicId > 100 && roomPicId < 200) {
                    roomNameView.setText(defaultRoomNames[roomPicId - 1 - 100]);
                } else {
                    roomNameView.setText(defaultRoomNames[roomPicId - 1 - 200]);
                }
            }
        }

        // The chooser returns the member string under AUTHORITY_MEMBERS, and the label is
        // refreshed to show the new member count.
        if (requestCode == 0x44e && resultCode == RESULT_OK) {
            authorityMembers = data.getStringExtra("AUTHORITY_MEMBERS");
            Log.e("RoomInfoActivity", "onActivityResult: authorityMembers = " + authorityMembers);
            allowedMembersView.setText(SceneUtils.describeMemberCount(context, authorityMembers));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_info_layout);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_name_manager:
                // The dialog opens already filled with the current name.
                nameDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name, roomNameView.getText().toString(),
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String content = nameDialog.getEditString();
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToastResId(context, R.string.text_input_new_name);
                                    return;
                                }
                                // The limit counts encoded bytes, not characters. Under Android's
                                // default UTF-8, 24 ASCII letters pass, but 9 CJK characters (27
                                // bytes) are rejected.
                                if (content.getBytes().length > 24) {
                                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                                    return;
                                }
                                // Reached only after both checks pass; a failed check returns
                                // earlier and leaves the name unchanged.
                                super.onClick(dialog, which);
                                nameChanged = true;
                                roomNameView.setText(content);
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;

            case R.id.rl_room_photo:
                Intent getPicIntent = new Intent(context, ChooseRoomImgActivity.class);
                // The chosen id comes back through onActivityResult under request 0x44d.
                startActivityForResult(getPicIntent, 0x44d);
                break;

            case R.id.rl_room_authority:
                Intent intent = new Intent(context, AuthorityUserChooseActivity.class);
                // Sends the current members and the add flag. The chooser's answer comes back
                // under request 0x44e.
                intent.putExtra("AUTHORITY_TYPE", 1);
                intent.putExtra("AUTHORITY_MEMBERS", authorityMembers);
                intent.putExtra("isAdd", isAdd);
                startActivityForResult(intent, 0x44e);
                break;
        }
    }

    private void loadRoomImage(int picId) {
        // 加载房间图片
        StringBuilder stringBuilder = new StringBuilder();
        if (picId < 100) {
            stringBuilder.append("android.resource://");
            stringBuilder.append(context.getPackageName());
            stringBuilder.append("/drawable/");
            stringBuilder.append(roomImageNames[picId]);
        } else if (picId >= 100 && picId < 200) {
            stringBuilder.append("android.resource://");
            stringBuilder.append(context.getPackageName());
            stringBuilder.append("/drawable/");
            stringBuilder.append(roomImageNames[picId - 100]);
            stringBuilder.append(picId);
        } else {
            stringBuilder.append("android.resource://");
            stringBuilder.append(context.getPackageName());
            stringBuilder.append("/drawable/");
            stringBuilder.append(roomImageNames[picId - 200]);
            stringBuilder.append(picId);
        }
        // The disk cache is switched off, and Glide loads the resource URI into roomPicView.
        Glide.with(context).load(stringBuilder.toString())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(roomPicView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only if the user confirms
        // the discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming closes the screen without saving anything, while cancelling (null listener)
     * leaves it open.
     */
    private void showDiscardDialog(){
        DialogUtils.showTipDialog(context, getResources().getString(R.string.text_none_save_tip),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        finish();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }
}
