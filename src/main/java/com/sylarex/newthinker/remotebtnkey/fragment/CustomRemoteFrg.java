/*
 * Shows a device's user-defined remote keys in a three-column grid and lets the home admin
 * reorder, edit and add them. bindView reads the key list from the native library, gives it to the
 * adapter and wires the toolbar, item taps and drag callbacks. Reordering uses three fields: a
 * long press records the start position, onItemMove swaps entries in keyList and records the drop
 * position, and the idle-state callback sets orderChanged when the two differ. saveKeyOrder sends
 * the order only when edit mode is left, and leaving the screen with unsaved changes asks for
 * confirmation first.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CustomKeyAadapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.decoration.GridSpacingDecoration;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.remotebtnkey.AddCustomKeyAty;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.remotebtnkey.ShortcutAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.DeviceQuickInfo;
import com.gl.KeyInfo;
import com.gl.OrderInfo;
import com.npzhijialianhe.thksmart.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomRemoteFrg extends BaseFragment implements OnItemMoveListener {

    private SwipeRecyclerView recyclerView;
    private CustomKeyAadapter adapter;
    private boolean isAdmin;
    private boolean editMode;
    private List<KeyInfo> keyList;
    private List<String> menuItems;

    private CommonToolbar toolbar;

    /**
     * Host activity that is finished on back navigation; it is kept apart from the base class's
     * activity field so it can be set before the view exists.
     */
    private BaseActivity activity4;
    /**
     * Adapter position where the current drag started; paired with targetPosition to tell a real
     * move from a press that went nowhere.
     */
    private int longPressPosition;
    private int targetPosition;
    /**
     * True once a drag has changed the key order and saveKeyOrder has not yet run; it gates both
     * the save and the back-navigation warning.
     */
    private boolean orderChanged;

    public CustomRemoteFrg(BaseActivity activity, CommonToolbar toolbar) {
        this.toolbar = toolbar;
        this.activity4 = activity;
    }

    public CustomRemoteFrg() {
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.custom_remote_btn_layout, null);
    }

    @Override
    protected void bindView(View parent) {
        recyclerView = (SwipeRecyclerView) parent.findViewById(R.id.btn_list);

        // After a recreate the no-arg constructor leaves both null; the host's are used.
        if (toolbar == null) {
            toolbar = activity.findViewById(R.id.title);
            activity4 = (BaseActivity) activity;
        }
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // The key list is requested first and then read straight from the library's cache, so this
        // screen shows whatever the cache holds at this moment.
        GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        adapter = new CustomKeyAadapter(activity, R.layout.remote_key_item, keyList, isAdmin);

        // Three columns with 30 px spacing; the third argument presumably also spaces the outer
        // edges, and it must match the column count of the GridLayoutManager below.
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30, true);
        recyclerView.addItemDecoration(decoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOnItemMoveListener(this);
        recyclerView.setAdapter(adapter);

        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                // Any unsaved reorder makes back navigation go through a confirm dialog instead of
                // closing at once.
                if (orderChanged) {
                    showUnsavedDialog();
                } else {
                    activity4.finish();
                }
            }
        });

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Non-admins get no menu and no edit mode; the right button only opens the
                // properties screen.
                if (!isAdmin) {
                    startActivity(new Intent(activity, RCPropertiesAty.class));
                    return;
                }
                // Pressing the right button while editing leaves edit mode, turns dragging off and
                // saves the order only if a drag moved something.
                if (editMode) {
                    editMode = false;
                    toolbar.setRightImgVisible(true);
                    toolbar.setRightTextVisible(false);
                    adapter.setEdit(editMode);
                    recyclerView.setLongPressDragEnabled(false);
                    if (orderChanged) {
                        saveKeyOrder();
                    }
                } else {
                    // The menu labels are built once and reused; the switch below relies on this
                    // order (0 edit, 1 link key, 2 settings).
                    if (menuItems == null) {
                        menuItems = new ArrayList<>();
                        menuItems.add(getResources().getString(R.string.text_edit));
                        menuItems.add(getResources().getString(R.string.text_link_key));
                        menuItems.add(getResources().getString(R.string.text_setting));
                    }
                    DialogUtils.showItemListDialog(activity, menuItems, new OnItemClickListenerImp() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (position) {
                                case 0:
                                    editMode = true;
                                    toolbar.setRightImgVisible(false);
                                    toolbar.setRightTextVisible(true);
                                    adapter.setEdit(editMode);
                                    recyclerView.setLongPressDragEnabled(true);
                                    break;
                                case 1:
                                    startActivity(new Intent(activity, ShortcutAty.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(activity, RCPropertiesAty.class));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(activity, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a tap opens the selected key for editing through the shared
                // GlobalData.editKeyInfo, with request code 1 so onActivityResult reloads the list
                // afterwards.
                if (editMode) {
                    // 编辑按键
                    GlobalData.editKeyInfo = keyList.get(position);
                    Intent intent_add_custom_key = new Intent(activity, AddCustomKeyAty.class);
                    intent_add_custom_key.putExtra("isEdit", true);
                    startActivityForResult(intent_add_custom_key, 1);
                } else {
                    // A position one past the last key is treated as the add-key cell, so with 5
                    // keys a tap on position 5 creates a new key instead of sending a code.
                    if (position == keyList.size()) {
                        // 新建按键
                        startActivityForResult(new Intent(activity, AddCustomKeyAty.class), 1);
                        // 用来进入自定义学习模式
                        Intent intent = new Intent("isNumKeyOrCustomLearning");
                        intent.putExtra("isNumKeyOrCustomLearning", true);
                        sendLocalBroadcast(intent);
                    } else {
                        // 控制按键
                        GlobalData.soLib.rcHandle.thinkerCtrlRcReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, (byte) keyList.get(position).mKeyId);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                super.onItemLongClick(view, position);
                // Both positions start equal, so a long press without a move leaves orderChanged
                // untouched when the drag goes idle.
                longPressPosition = position;
                targetPosition = position;
            }
        }));
        recyclerView.setOnItemStateChangedListener(new com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 拖动结束且位置有变化时，标记顺序已改变
                if (actionState == ACTION_STATE_IDLE && longPressPosition != targetPosition) {
                    orderChanged = true;
                }
            }
        });
    }

    public void refreshKeyList(Bundle extras) {
        // The list is replaced, not refilled, so later swaps in onItemMove and saveKeyOrder work
        // on this new list.
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        ArrayList<KeyInfo> curKeyList = (ArrayList<KeyInfo>) keyList;
        adapter.setDatas(curKeyList);
        adapter.notifyDataSetChanged();

        // After an add (actionType 0), if the device now has 1 to 4 keys, the newest key is
        // appended to the quick list.
        if (extras != null && extras.getInt("actionType") == 0 && keyList.size() > 0 && keyList.size() <= 4) {
            // 按键不超过4个时，把最后一个按键加入快捷键
            List<DeviceQuickInfo> quickInfoList = GlobalData.soLib.deviceHandle.getDeviceQuickList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            // The slot index is the current quick-list size, which puts the entry at the end; for
            // example with 2 quick entries and keys [7, 9, 12], slot 2 gets key id 12.
            DeviceQuickInfo deviceQuickInfo = new DeviceQuickInfo(0, (byte) quickInfoList.size(), (byte) keyList.get(keyList.size() - 1).mKeyId);
            GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.INSERT, deviceQuickInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add or edit key screen (request 1) that end with RESULT_OK trigger
        // a reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshKeyList(data.getExtras());
        }
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        //得到当拖拽的viewHolder的position
        int fromPosition = srcHolder.getAdapterPosition();
        //拿到当前拖拽到的item的position
        int toPosition = targetHolder.getAdapterPosition();
        // The latest drop position is kept so the idle callback can compare it with the start
        // position.
        targetPosition = toPosition;
        // Adjacent swaps move one item and shift the ones between it and the drop point by one
        // place; moving from 1 to 4 swaps (1,2), (2,3), (3,4), so the item ends at 4 and the old
        // items 2 to 4 move to 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(keyList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(keyList, i, i - 1);
            }
        }

        // Only the moved item is animated; the keyList swaps above have already made the data
        // match.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;// 返回true表示处理了并可以换位置
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popup_rl_right) {
            startActivityForResult(new Intent(activity, RCPropertiesAty.class), 8);
        }
    }

    /**
     * Each key is sent with its current list index as its rank, so the whole order is resent, not
     * just the moved key.
     */
    private void saveKeyOrder() {
        ArrayList<OrderInfo> orderInfos = new ArrayList<>();
        for (int i = 0; i < keyList.size(); i++) {
            orderInfos.add(new OrderInfo(keyList.get(i).mKeyId, i));
        }
        GlobalData.soLib.roomHandle.roomDeviceKeyOrder(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, orderInfos);
        orderChanged = false;
    }

    private void showUnsavedDialog() {
        DialogUtils.showTipDialog(activity, getResources()
                        .getString(R.string.text_none_save_tip),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Confirming closes the host without saving, which throws the reorder
                        // away; cancel has no listener and keeps the user on the screen.
                        activity4.finish();
                    }

                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

}
