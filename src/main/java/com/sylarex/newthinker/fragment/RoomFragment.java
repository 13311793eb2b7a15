/*
 * Shows the rooms of the current home in a pager that swipes endlessly. It gets the room list from
 * GlobalData.soLib and puts a default room with id 0 first when needed. Only four RoomInfoFragment
 * pages are ever created, and they are reused as the pager position moves away from a large start
 * value. Page swipes, popup picks and reloads all store the chosen room in GlobalData.currentRoom,
 * update the title text and pass work to the page at currentPageIndex. bindView runs loadRoomInfo,
 * and until that has filled roomFragments the forwarding methods return early.
 */
package com.sylarex.newthinker.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.newthinker.adapter.CirFragmentAdapter;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.listener.RoomEditPopupProvider;
import com.sylarex.newthinker.utils.GuideViewUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.view.MyLinearLayout;
import com.sylarex.newthinker.widget.RoomEditPopuWondow;
import com.gl.RoomInfo;
import com.gyf.barlibaray.ImmersionBar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RoomFragment extends BaseFragment implements RoomEditPopupProvider, ViewPager.OnPageChangeListener, RoomEditPopuWondow.RoomSelectListener {

    /**
     * Starts far from zero so the user can swipe either way for a long time. Each selection stores
     * the new position here, so the next selection can be compared with it to tell the swipe
     * direction.
     */
    private int centerPagePosition = 10000;

    private List<RoomInfo> roomList = new ArrayList<>();
    /**
     * Always four pages once built, and they are reused. The page shown for a pager position p is
     * p % 4. With the start value 10000 % 4 = 0, the first page shown is the first fragment.
     */
    private List<Fragment> roomFragments = new ArrayList<>();
    private CommonViewPager viewPager;
    private CirFragmentAdapter roomAdapter;
    private Toolbar toolbar;
    private TextView roomNameView;
    private RoomEditPopuWondow roomEditPopup;
    private MyLinearLayout parentLayout;
    private boolean dataLoaded = false;
    /**
     * Index into roomFragments, the pager position mod 4. currentRoomIndex is separate: it is the
     * index into roomList.
     */
    private int currentPageIndex;
    private int currentRoomIndex;
    /**
     * When set, the next onPageSelected moves the pager bookkeeping but leaves currentRoomIndex
     * unchanged.
     */
    private boolean skipPageSelect;
    /**
     * Counts devices listed under room id 0, the id the default room also uses. A non-zero count
     * makes loadRoomInfo add the default room.
     */
    private int deviceCount;

    /**
     * The room last shown. loadRoomInfo compares its id with the new room and resets the page's
     * edit state only when the room actually changed.
     */
    private RoomInfo lastRoom = null;
    private boolean roomGuidePending;

    private boolean hasResumed;
    private boolean isVisibleToUser;

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the pending flag lets setUserVisibleHint schedule the guide again, and setUserVisibleHint shows it only once
        // hasResumed is set.
        roomGuidePending = false;
        hasResumed = true;
    }

    @Override
    protected void bindView(View view) {
        toolbar = view.findViewById(R.id.room_title);
        viewPager = view.findViewById(R.id.room_pager);
        parentLayout = view.findViewById(R.id.ll_parent);
        roomNameView = view.findViewById(R.id.text_room_name);
        Log.e("RoomFragmentHD", "initFindViewById: ");
        loadRoomInfo(true, false);
        viewPager.addOnPageChangeListener(this);
        parentLayout.setlistener(this);
        view.findViewById(R.id.ll_room_name).setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.room_frg_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isLoaded comes from the base class, so the toolbar is set under the status bar only once
        // per instance.
        if (!isLoaded) {
            isLoaded = true;
            ImmersionBar.setTitleBar(activity, toolbar);
        }
    }

    @Override
    public void initData() {
    }

    public void refreshCurrentRoom() {
        if (roomFragments.size() == 0) {
            return;
        }
        if (roomFragments.size() > currentPageIndex) {
            ((RoomInfoFragment) roomFragments.get(currentPageIndex)).stopCameraPreview();
        }
    }

    public void updateCurrentFragment(boolean flag) {
        if (roomAdapter != null) {
            ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).closeCameraPanel(flag);
        }
    }

    /**
     * If GlobalData.currentHome is null, roomList and deviceCount keep their previous values. The
     * first call builds the adapter. Later calls only rebind the page that is showing.
     */
    public void loadRoomInfo(boolean isHomeChanged, boolean flag) {
        Log.e("RoomFragmentHD", "getRoomInfo: homeChange = " + isHomeChanged);
        if (GlobalData.currentHome != null) {
            roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
            deviceCount = GlobalData.soLib.roomHandle.getDeviceListByRoom(GlobalData.currentHome.mHomeId, 0).size();
        }
        if (isHomeChanged) {
            // When the home changes, the default room is added even with no unassigned devices if
            // the home has no rooms, so the list is never empty here.
            if (roomList.size() == 0 || deviceCount != 0) {
                //添加默认房间
                Log.e("RoomFragmentHD", "getRoomInfo: 2");
                RoomInfo defaultRoom = new RoomInfo(0, getResources().getString(R.string.text_default_room), 0, "", 0);
                roomList.add(0, defaultRoom);
            }
            // When flag is false the previous index is kept if it fits the new home's
            // list.
            if (flag || currentRoomIndex >= roomList.size()) {
                currentRoomIndex = 0;
            }
            // Example: the old index was 3 and the new home yields 2 rooms. The index resets to 0,
            // so roomList.get never goes out of range.
            GlobalData.currentRoom = roomList.get(currentRoomIndex);
            roomNameView.setText(GlobalData.currentRoom.mName);
            lastRoom = GlobalData.currentRoom;
        } else {
            //不是切换家庭的情况
            Log.e("RoomFragmentHD", "getRoomInfo: 3");
            // Adding a default room to an empty list ensures that later roomList.get and i %
            // listSize calls have at least one entry.
            if (roomList.size() == 0) {
                //添加默认房间
                RoomInfo defaultRoom = new RoomInfo(0, getResources().getString(R.string.text_default_room), 0, "", 0);
                roomList.add(0, defaultRoom);
                currentRoomIndex = 0;
                GlobalData.currentRoom = roomList.get(0);
                roomNameView.setText(GlobalData.currentRoom.mName);
                if (lastRoom != null && lastRoom.mRoomId != GlobalData.currentRoom.mRoomId) {
                    reloadCurrentDevices();
                }
                lastRoom = GlobalData.currentRoom;
            } else {
                //有未分配房间的设备时添加默认房间
                if (deviceCount != 0) {
                    RoomInfo defaultRoom = new RoomInfo(0, getResources().getString(R.string.text_default_room), 0, "", 0);
                    roomList.add(0, defaultRoom);
                }
                //删除房间后，恢复默认第一个房间，增加房间后，用当前已选中房间
                if (currentRoomIndex >= roomList.size()) {
                    currentRoomIndex = 0;
                }
                GlobalData.currentRoom = roomList.get(currentRoomIndex);
                roomNameView.setText(GlobalData.currentRoom.mName);
                if (lastRoom != null && lastRoom.mRoomId != GlobalData.currentRoom.mRoomId) {
                    reloadCurrentDevices();
                    // Scrolling is turned back on when the room changes during a reload.
                    viewPager.setScanScroll(true);
                }
                lastRoom = GlobalData.currentRoom;
            }
        }
        // After the first build, only the visible page gets the new room. With isHomeChanged,
        // every page refreshes its admin views.
        if (roomAdapter != null) {
            ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).setRoomInfo(GlobalData.currentRoom);
            roomNameView.setText(GlobalData.currentRoom.mName);
            if (isHomeChanged) {
                for (Fragment fragment : roomFragments) {
                    ((RoomInfoFragment) fragment).updateAdminViews();
                }
            }
        } else {
            int listSize = roomList.size();
            // With fewer than four rooms, the rooms repeat across the pages. For 2 rooms the pages
            // hold rooms 0, 1, 0, 1. With four or more rooms, the pages start with the first four,
            // and onPageSelected swaps in the right room later.
            for (int i = 0; i < 4; ++i) {
                if (listSize < 4) {
                    roomFragments.add(new RoomInfoFragment(roomList.get(i % listSize), viewPager));
                } else {
                    roomFragments.add(new RoomInfoFragment(roomList.get(i), viewPager));
                }
            }
            roomAdapter = new CirFragmentAdapter(getFragmentManager(), roomFragments);
            viewPager.setAdapter(roomAdapter);
            viewPager.setCurrentItem(centerPagePosition);
        }
        // With a single room, swiping is switched off, since every page would show the same room.
        if (roomList.size() == 1) {
            viewPager.setScrollEnable(false);
        } else {
            viewPager.setScrollEnable(true);
        }
        dataLoaded = true;
    }

    public void handleIntent(Intent intent) {
        if (roomFragments.size() == 0) {
            return;
        }
        if (roomFragments.size() > currentPageIndex) {
            ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).handleRemoteIntent(intent);
        }
    }

    public void pauseCurrentRoom() {
        if (roomFragments.size() == 0) {
            return;
        }
        if (roomFragments.size() > currentPageIndex) {
            ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).releaseRemoteKeyHelper();
        }
    }

    /**
     * Only forwards the change when this fragment is visible to the user.
     */
    public void notifyDeviceScroll(int devId) {
        if (isVisibleToUser && roomFragments.size() != 0) {
            if (roomFragments.size() > currentPageIndex) {
                ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).onDeviceStateChanged(devId);
            }
        }
    }

    public void reloadDevices(boolean isCache, String ssid) {
        Log.e("RoomFragmentHD", "reloadDev: ");
        if (roomFragments.size() == 0) {
            return;
        }
        if (roomFragments.size() > currentPageIndex) {
            ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).reloadDevices(true, isCache, ssid);
        }
    }

    public void reloadCurrentDevices() {
        if (roomFragments.size() == 0) {
            return;
        }
        if (roomFragments.size() > currentPageIndex) {
            ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).resetEditStatus();
        }
    }

    @Override
    public RoomEditPopuWondow getEditPopup() {
        roomEditPopup = RoomEditPopuWondow.getInstance(activity, this);
        // The popup always receives position 0 and is given the current roomList for its entries.
        roomEditPopup.setViewPagerAndPosition(viewPager, 0);
        roomEditPopup.setnames(roomList);
        return roomEditPopup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RoomEditPopuWondow.onDestory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_room_name:
                if (roomList.size() == 0) {
                    return;
                }
                // The popup is made on first use. After that, only its names are refreshed, so
                // rooms added or removed since the last open appear in it.
                if (roomEditPopup == null) {
                    getEditPopup();
                } else {
                    roomEditPopup.setnames(roomList);
                }
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The height is a 16:9 box based on screen width. For example, 1080 px wide gives
                // 1080*9/16 = 607 px, after integer division.
                int windowHeight = (dm.widthPixels) * 9 / 16;
                roomEditPopup.setWindowHeight(windowHeight);
                roomEditPopup.setLocation(parentLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (skipPageSelect) {
            skipPageSelect = false;
        } else if (position > centerPagePosition) {
            //当前滑动左滑还是右滑
            //右滑 当前显示房间 +1
            if (currentRoomIndex == roomList.size() - 1) {
                currentRoomIndex = 0;
            } else {
                currentRoomIndex++;
            }
        } else {
            // A swipe the other way wraps from room 0 to the last room.
            if (currentRoomIndex == 0) {
                currentRoomIndex = roomList.size() - 1;
            } else {
                currentRoomIndex--;
            }
        }
        centerPagePosition = position;
        currentPageIndex = position % 4;
        // The reused page is given the room for this index, since its fragment may have been built
        // with a different room.
        GlobalData.currentRoom = roomList.get(currentRoomIndex);
        ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).setRoomInfo(GlobalData.currentRoom);
        roomNameView.setText(GlobalData.currentRoom.mName);
        lastRoom = GlobalData.currentRoom;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRoomSelect(int position) {
        Log.e("RoomFragmentHD", "onRoomSelect: ");
        // The position from the popup indexes roomList directly. The pager position does not
        // change, so the visible page is just rebound to the chosen room.
        currentRoomIndex = position;
        GlobalData.currentRoom = roomList.get(currentRoomIndex);
        ((RoomInfoFragment) (roomFragments.get(currentPageIndex))).setRoomInfo(GlobalData.currentRoom);
        roomNameView.setText(GlobalData.currentRoom.mName);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        isVisibleToUser = isUserVisible;
        // Showing the fragment refreshes the visible page's device state. Hiding it closes the
        // camera panel and resets edit status.
        if (isUserVisible) {
            if (dataLoaded) {
                notifyDeviceScroll(0);
            }
            //页面可见且已resume后显示切换房间引导
            if (dataLoaded && !roomGuidePending && hasResumed) {
                showRoomChangeGuide();
            }
        } else {
            updateCurrentFragment(true);
            reloadCurrentDevices();
        }
    }

    private void showRoomChangeGuide() {
        // The preference defaults to true, so the guide shows until the delayed task has run once
        // and stored false.
        if (!SharePrefUtil.getBoolean(activity, "room_change_first", true)) {
            return;
        }
        // Marks the guide as scheduled so repeated visibility changes do not post it again before
        // onResume clears the flag.
        roomGuidePending = true;
        // The Handler is made on the calling thread, so it must have a Looper. The 900 ms delay
        // runs the guide later on that thread, and only then is the preference cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharePrefUtil.putBoolean(activity, "room_change_first", false);
                GuideViewUtils.showRoomChangeGuide(activity, roomNameView);
            }
        }, 900L);
    }
}
