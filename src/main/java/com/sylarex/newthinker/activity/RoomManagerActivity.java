/*
 * Shows the current home's rooms in a two-column grid, with a footer cell after the last room for
 * adding a new one. initView loads GlobalData.rooms from roomHandle for GlobalData.editHome and
 * shows it through RoomManagerAdapter, wrapped in HeaderAndFooterWrapper. In normal mode, tapping
 * a room opens RoomInfoActivity to edit it and tapping the footer opens it to add a room. Edit
 * mode is entered by a long press or the toolbar, and in that mode a tap deletes the room after
 * confirmation. Every entry point checks that the current user is the home's admin. The roomChange
 * and roomListChange broadcasts reload the list.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.RoomManagerAdapter;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.decoration.GridSpacingDecoration;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * 房间管理Manager
 */
public class RoomManagerActivity extends BaseActivity {
    private RecyclerView roomListView;
    private RoomManagerAdapter roomAdapter;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private CommonToolbar toolbar;
    /**
     * Starts false and decides whether a tap opens a room or deletes it.
     */
    private boolean editMode;

    @Override
    public void initView() {
        roomListView = (RecyclerView) findViewById(R.id.room_list);
        toolbar = (CommonToolbar) findViewById(R.id.title);

        // Stored in the shared GlobalData.rooms, which RoomInfoActivity also reads to place a new
        // room last.
        GlobalData.rooms = GlobalData.soLib.roomHandle.getRoomList(GlobalData.editHome.mHomeId);
        toolbar.setRightText(getResources().getString(R.string.text_edit));
        roomAdapter = new RoomManagerAdapter(context, GlobalData.rooms);
        headerFooterWrapper = new HeaderAndFooterWrapper<>(roomAdapter);
        roomListView.setHasFixedSize(true);
        roomListView.addItemDecoration(new GridSpacingDecoration(2, 40, true));
        roomListView.setLayoutManager(new GridLayoutManager(context, 2));
        // The wrapper is the adapter the RecyclerView sees, so change notifications below go to
        // the wrapper, not to roomAdapter.
        roomListView.setAdapter(headerFooterWrapper);
        View footerView = LayoutInflater.from(context).inflate(R.layout.room_manager_footer,
                roomListView, false);
        // The footer follows the rooms, so its position equals rooms.size(). With 3 rooms,
        // positions 0 to 2 are rooms and 3 is the footer.
        headerFooterWrapper.addFootView(footerView);

        roomListView.addOnItemTouchListener(new RecyclerItemTouchListener(context, roomListView,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (!editMode) {
                            // Only the home's admin may open or add rooms. Edit-mode taps skip
                            // this check because edit mode can only be entered after the same
                            // check.
                            if (!GlobalData.editHome.getAdmin().equals(GlobalData.soLib.api.getCurUsername())) {
                                ToastUtils.showToastResId(context, R.string.text_no_authority);
                                return;
                            }
//                            跳转到房间信息页（编辑或新增）
                            Intent intent = new Intent(context, RoomInfoActivity.class);
                            // Any position past the last room is the footer, which starts
                            // RoomInfoActivity in add mode.
                            if (position < GlobalData.rooms.size()) {
                                GlobalData.editRoom = GlobalData.rooms.get(position);
                                intent.putExtra("isAdd", false);
                            } else {
                                intent.putExtra("isAdd", true);
                            }
                            startActivity(intent);
                        } else {
//                            编辑模式下点击删除房间
                            if (position < GlobalData.rooms.size()) {
                                final RoomInfo roomInfo = GlobalData.rooms.get(position);
                                DialogUtils.showTipDialog(context,
                                        getResources().getString(R.string.text_is_del) + roomInfo.mName + "？",
                                        new OnDialogBtnClickListenerImp() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                super.onClick(dialog, which);
                                                // After deleting, the list is fetched again from
                                                // roomHandle rather than being trimmed locally. The
                                                // roomListChange broadcast then also reaches this
                                                // activity's own receiver.
                                                GlobalData.soLib.roomHandle.roomSet(GlobalData.editHome.getHomeId(),
                                                        ActionFullType.DELETE, roomInfo);
                                                GlobalData.rooms = GlobalData.soLib.roomHandle.getRoomList(GlobalData.editHome.mHomeId);
                                                roomAdapter.refreshData(GlobalData.rooms);
                                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("roomListChange"));
                                            }
                                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        if (!GlobalData.editHome.getAdmin().equals(GlobalData.soLib.api.getCurUsername())) {
                            ToastUtils.showToastResId(context, R.string.text_no_authority);
                            return;
                        }
                        // A long press only enters edit mode, and only on a room cell, never on
                        // the footer. Leaving edit mode is done through the toolbar.
                        if (!editMode) {
                            if (position < GlobalData.rooms.size() ) {
                                editMode = true;
                                roomAdapter.setEdit(true);
                                headerFooterWrapper.notifyDataSetChanged();
                                toolbar.setRightText(getResources().getString(R.string.text_finish));
                            }
                        }
                    }
                }));

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                if (!GlobalData.editHome.getAdmin().equals(GlobalData.soLib.api.getCurUsername())) {
                    ToastUtils.showToastResId(context, R.string.text_no_authority);
                    return;
                }
                if (editMode) {
                    editMode = false;
                    roomAdapter.setEdit(false);
                    toolbar.setRightText(getResources().getString(R.string.text_edit));

                } else {
                    editMode = true;
                    roomAdapter.setEdit(true);
                    toolbar.setRightText(getResources().getString(R.string.text_finish));
                }
                // Notifying the wrapper redraws every cell in the new mode.
                headerFooterWrapper.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Empties the shared GlobalData.rooms list when this screen closes.
        GlobalData.rooms.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_manager_layout);
        IntentFilter filter = new IntentFilter();
        filter.addAction("roomChange");
        filter.addAction("roomListChange");
        // Subscribes to the two actions that RoomInfoActivity sends after a save and that the
        // delete handler here sends.
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Both actions are handled the same way: reload the room list for the current home and
        // redraw it through the wrapper.
        switch (intent.getAction()) {
            case "roomChange":
            case "roomListChange":
                GlobalData.rooms = GlobalData.soLib.roomHandle.getRoomList(GlobalData.editHome.mHomeId);
                roomAdapter.setDatas(GlobalData.rooms);
                headerFooterWrapper.notifyDataSetChanged();
                break;
        }
    }
}
