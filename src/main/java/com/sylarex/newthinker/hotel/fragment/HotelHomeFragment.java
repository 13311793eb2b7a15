/*
 * Shows every device of the current home in a four-column grid that can be reordered by dragging,
 * and lets the user switch homes from a dialog. initData calls refreshHomeData, which picks the
 * home from a saved index, then loadRooms, then loadRoomDevices; confirming the home dialog runs
 * the same chain. deviceList is the single list shared by the adapter, the click handler and the
 * drag callback, so it is always refilled or moved in place. Device order is saved after each
 * reload and after a drag that ends at a new position.
 */
package com.sylarex.newthinker.hotel.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.activity.AddRoomControlBtnActivity;
import com.sylarex.newthinker.adapter.RoomDeviceAdapter;
import com.sylarex.newthinker.decoration.GridSpacingDecoration;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.ItemTouchCallBack;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.QuickUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DeviceInfo;
import com.gl.HomeInfo;
import com.gl.RoomInfo;
import com.gyf.barlibaray.ImmersionBar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class HotelHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RoomDeviceAdapter roomDeviceAdapter;
    private RecyclerView recyclerView;

    /**
     * Position where the current drag began, set by the long-press handler and compared with
     * dropPosition when the drag ends.
     */
    private int longPressedPosition;
    /**
     * Last target position reported by onMove during a drag.
     */
    private int dropPosition;

    private ItemTouchCallBack itemTouchCallBack;
    private TextView emptyText;
    private List<RoomInfo> roomList = new ArrayList<>();
    private List<DeviceInfo> deviceList = new ArrayList<>();
    private Handler handler = new Handler();

    private ImageView homeImage;
    private TextView homeNameText;
    private ImageView addDeviceButton;

    private List<HomeInfo> homeList = new ArrayList<>();
    /**
     * Dialog choice kept outside the dialog, because the radio listener and the confirm button are
     * separate callbacks.
     */
    private int selectedHomeIndex = 0;

    /**
     * Does nothing when no homes are loaded. Otherwise it preselects the row whose id matches the
     * current home, so the dialog opens on it.
     */
    private void showHomeChooser() {
        if (homeList.size() == 0) {
            return;
        }
        final String[] data = new String[homeList.size()];
        for (int i = 0; i < homeList.size(); i++) {
            data[i] = homeList.get(i).mName;
            if (homeList.get(i).mHomeId == GlobalData.currentHome.mHomeId) {
                selectedHomeIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.text_room);
        builder.setPositiveButton(R.string.text_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only confirming switches the home; picking a row just records its index.
                        // The index is saved under the same key refreshHomeData reads, and
                        // refreshHomeData then reloads everything from that index.
                        GlobalData.currentHome = homeList.get(selectedHomeIndex);
                        homeNameText.setText(GlobalData.currentHome.mName);
                        SharePrefUtil.putInt(activity, "HOTEL_CHOOSE_HOME_INDEX", selectedHomeIndex);
                        refreshHomeData();
                        dialog.dismiss();
                    }
                }
        );

        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSingleChoiceItems(data, selectedHomeIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedHomeIndex = which;
            }
        });
        builder.setIcon(R.drawable.tab_home_sel);

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The adapter was built over this same list object, so the list is cleared and refilled rather
     * than replaced, and notifyDataSetChanged then redraws it. It loads all devices of the current
     * home, and currentRoom plays no part in this.
     */
    private void loadRoomDevices() {
        deviceList.clear();

        deviceList.addAll(
                GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId));

        Log.e("HotelHomeFragment", "loadRoomDev: deviceInfos.size() = " + deviceList.size() + " ; GlobalData.currentHome = " + GlobalData.currentHome.mName);

        roomDeviceAdapter.notifyDataSetChanged();

        // Saves the order just loaded as the stored device order.
        DeviceUtils.saveDeviceOrder(deviceList);
    }


    /**
     * When the home has no rooms, a placeholder default room with id 0 is inserted, so get(0)
     * below always has an element.
     */
    private void loadRooms() {
        roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
        if (roomList.size() == 0) {
            RoomInfo info = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
            roomList.add(0, info);
        }
        GlobalData.currentRoom = roomList.get(0);
        loadRoomDevices();
    }

    @Override
    public void initData() {
        OemUtils.init();
        refreshHomeData();
    }

    @Override
    protected void bindView(View view) {
        homeImage = view.findViewById(R.id.homeImgv);
        homeNameText = view.findViewById(R.id.homeNameTv);
        addDeviceButton = view.findViewById(R.id.addDevBtn);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyText = view.findViewById(R.id.emptyTv);

        homeImage.setOnClickListener(this);
        addDeviceButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        recyclerView.addItemDecoration(new GridSpacingDecoration(4, 10, true));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

        // Taps outside the list range, such as -1, are ignored. editHost is set before the null
        // check, so it also takes a null entry.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(activity, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < deviceList.size() && position >= 0) {
                    DeviceInfo device = deviceList.get(position);
                    GlobalData.editHost = device;
                    if (device == null) {
                        ToastUtils.showToastResId(activity, R.string.text_had_del_decive);
                        return;
                    }
                    QuickUtil.openDevice(activity, device);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Remembered so that onSelectedChanged can tell whether the drag ended somewhere
                // else.
                longPressedPosition = position;
                super.onItemLongClick(view, position);
            }
        }));
        roomDeviceAdapter = new RoomDeviceAdapter(activity, deviceList);
        recyclerView.setAdapter(roomDeviceAdapter);
        itemTouchCallBack = new ItemTouchCallBack() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Drag finished on another position: persist the new order
                if (actionState == 0 && longPressedPosition != dropPosition) {
                    DeviceUtils.saveDeviceOrder(deviceList);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                dropPosition = target.getAdapterPosition();
                // The backing list is moved before the adapter is notified, so what is drawn and
                // what later gets saved stay in the same order.
                GatherUtil.moveItem(deviceList, source.getAdapterPosition(), dropPosition);
                roomDeviceAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
        };
        new ItemTouchHelper(itemTouchCallBack).attachToRecyclerView(recyclerView);
        itemTouchCallBack.setLongPressDragEnabled(true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_hotel_home_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isLoaded comes from BaseFragment and limits the title bar adjustment for the status bar
        // to the first creation of the view.
        if (!isLoaded) {
            isLoaded = true;
            LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
            ImmersionBar.setTitleBar(activity, titleLayout);
        }
    }

    /**
     * With no homes it only shows the empty text and returns, leaving the current home and device
     * list unchanged.
     */
    public void refreshHomeData() {
        homeList = GlobalData.soLib.homeHandle.getHomeList();
        if (homeList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyText.setVisibility(View.GONE);
        }

        int lastIndex = SharePrefUtil.getInt(activity, "HOTEL_CHOOSE_HOME_INDEX", 0);

        // A stale saved index falls back to 0 and is written back. For example, index 3 with two
        // homes becomes 0.
        if (lastIndex >= homeList.size()) {
            GlobalData.currentHome = homeList.get(0);
            lastIndex = 0;
        } else {
            GlobalData.currentHome = homeList.get(lastIndex);
        }
        SharePrefUtil.putInt(activity, "HOTEL_CHOOSE_HOME_INDEX", lastIndex);

        homeNameText.setText(GlobalData.currentHome.mName);

        selectedHomeIndex = lastIndex;

        // The add-device button is shown only when the current user administers this home.
        if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            addDeviceButton.setVisibility(View.VISIBLE);
        } else {
            addDeviceButton.setVisibility(View.GONE);
        }
        loadRooms();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addDevBtn:
                // Opens the add screen with request code 2.
                startActivityForResult(new Intent(activity, AddRoomControlBtnActivity.class), 2);
                break;
            case R.id.homeImgv:
                showHomeChooser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadRoomDevices();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 3000L);
    }

}
