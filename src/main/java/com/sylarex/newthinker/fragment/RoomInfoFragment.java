/*
 * Shows one room as a page: a 16:9 background image, a grid of the room's devices, a temperature
 * and humidity tip, and floating control panels. A tap on a device stores it in
 * GlobalData.editHost, and its main type and slave type choose what happens next: a curtain or
 * dimmer panel, a quick-button panel, inline camera playback, or another activity. The
 * quickPanelShown and curtainPanelShown flags track which panel is open, and every path that opens
 * one panel closes the other. The quick panel also starts a 3-second state poll that stops when
 * the panel closes. Outside callers push state changes through onDeviceStateChanged, which
 * refreshes the open panel and the device list. Edit mode turns on drag reordering, and a finished
 * move is saved through DeviceUtils.saveDeviceOrder.
 */
package com.sylarex.newthinker.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarex.newthinker.activity.AddRoomControlBtnActivity;
import com.sylarex.newthinker.adapter.RoomDeviceAdapter;
import com.sylarex.newthinker.adapter.manager.CustomGridLayoutManager;
import com.sylarex.newthinker.decoration.GridSpacingDecoration;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.camera.CameraDetailActivity;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.hotel.music.HotelMusicPanelPropertyActivity;
import com.sylarex.newthinker.interfaceimp.GridItemTouchListener;
import com.sylarex.newthinker.interfaceimp.ItemTouchCallBack;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.SeekBarListenerImpl;
import com.sylarex.newthinker.jdplay.JdPlayControlActivity;
import com.sylarex.newthinker.mt.ui.MtAirSwitchMainActivity;
import com.sylarex.newthinker.remotebtnkey.TVAndSTBRemoteKey;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.slave.DoorLockManagerAty;
import com.sylarex.newthinker.slave.GLSlaveDetail;
import com.sylarex.newthinker.slave.SecurityRemoteAty;
import com.sylarex.newthinker.slave.THISensorAty;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.GuideViewUtils;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.RoomCameraViewHelper;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.AcPanelStateInfo;
import com.gl.CompanyType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DeviceQuickInfo;
import com.gl.GlDevType;
import com.gl.LightSwitchState;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.TempAndHumInfo;
import com.npzhijialianhe.thksmart.R;
import com.ixretro.play.DoorBellPlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ValidFragment lint is suppressed because the fragment takes its room and pager through a
 * constructor. When the system recreates the fragment, it uses the no-argument constructor, so
 * roomInfo and viewPager are null in that case.
 */
@SuppressLint("ValidFragment")
public class RoomInfoFragment extends BaseFragment {

    private static final String TAG = "RoomInfoFragment";
    /*UI Object*/
    private RelativeLayout roomBgLayout;
    private RelativeLayout curtainBtnLayout;
    private RecyclerView deviceList;
    private LinearLayout temHumLayout;
    private TextView labelIv1, labelIv2, labelIv3, labelIv4;
    private ImageView modelImg;
    private LinearLayout linkLayout1, linkLayout2, linkLayout3, linkLayout4;
    private RelativeLayout airLayout;
    private TextView showAirText;
    private ViewStub quickPanelStub, curtainPanelStub;
    private LinearLayout devSetLayout;
    private SeekBar curtainSeekBar;
    private Button lightSwitchBtn;
    private TextView darkText, brightText;
    private ImageView icon1, icon2, icon3, airIcon4;

    /*Data Object*/
    private List<DeviceInfo> devices = new ArrayList<>();
    /**
     * Holds the quick-button list of the tapped device and is replaced on each tap. It is set to
     * null for slaves that choose the quick panel through hasQuick, and ctrlQuickKey and
     * refreshQuickButtons receive whatever value it holds at that moment.
     */
    private List<DeviceQuickInfo> quickInfos = new ArrayList<>();
    private ItemTouchCallBack itemTouchCallBack;
    private RoomDeviceAdapter deviceAdapter;

    /**
     * longPressPosition is the adapter position where a long press started. movedPosition is the
     * last drag target. When a drag ends, the two are compared to decide whether the new order is
     * saved.
     */
    private int longPressPosition, movedPosition;
    /**
     * quickPanelShown and curtainPanelShown are set and cleared together with the visibility of
     * their ViewStubs. hideAllPanels, closeCameraPanel and onDeviceStateChanged read them to know
     * which panel is open.
     */
    private boolean quickPanelShown;
    private RemoteKeyHelper remoteKeyHelper;
    private AcPanelStateInfo acPanelState;
    private RoomInfo roomInfo;
    private TextView temText, humText, editText, temUnitText;
    /**
     * Set when one of the four quick keys is pressed. It is cleared by the first matching feedback
     * in onDeviceStateChanged, so the success toast shows once for each press.
     */
    private boolean awaitingFeedback;
    private boolean curtainPanelShown;
    /**
     * Follows every progress change of the curtain seek bar, including changes made by
     * setProgress. It therefore holds either the last dragged value or the last value shown from
     * device state, and both the slider release and the light switch button send it.
     */
    private int curtainProgress;
    /*房间是否有温湿度数据*/
    private boolean hasRoomData = false;
    private boolean editMode;
    /**
     * Drawable base names indexed by picId modulo the 100 and 200 offsets in loadRoomBackground.
     * Each offset picId must land inside this array.
     */
    private String[] picNames;
    private ImageView addBtn;
    /**
     * Used only to turn page swiping off and on while the seek bar is dragged and while edit mode
     * is active. A fragment built without it would throw on those paths.
     */
    private CommonViewPager viewPager;
    private boolean visibleFlag; //上一次的可见状态

    // 房间摄像头子界面
    private RoomCameraViewHelper cameraHelper;

    // 轮询状态Timer
    private Timer refreshTimer;
    /**
     * refreshTimer and refreshTask live together: stopStatusPolling cancels and nulls both of
     * them. A cancelled TimerTask cannot be scheduled again, so nulling them is what lets the next
     * start build fresh ones.
     */
    private TimerTask refreshTask;

    /**
     * 启动状态轮询
     */
    private void startStatusPolling() {
        // The polling start is idempotent: while a timer exists, repeated calls from
        // showQuickPanel add no second schedule.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            if (refreshTask == null) {
                // Runs on the Timer's background thread, not the UI thread. Each run reads
                // GlobalData.editHost again, so the poll follows whichever device was tapped last.
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Only slave devices are polled. For any other editHost, the timer keeps
                        // running but each run sends nothing.
                        if (GlobalData.editHost != null
                                && GlobalData.editHost.getMainType() == DeviceMainType.SLAVE) {
                            GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(
                                    GlobalData.currentHome.getHomeId(),
                                    GlobalData.editHost.getDeviceId());
                        }
                    }
                };
            }
            if (refreshTimer != null) {
                // First run fires at once, then every 3000 ms until stopStatusPolling is called.
                refreshTimer.schedule(refreshTask, 0, 3000);
            }
        }
    }

    /**
     * 停止状态轮询
     */
    private void stopStatusPolling() {
        // Safe to call at any time. With nothing running, both null checks skip, which is why
        // hideAllPanels, onDestroy and the tap handlers call it without checking quickPanelShown.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Leaves roomInfo and viewPager null. The background stays unset and the list stays empty
     * until setRoomInfo supplies a room.
     */
    public RoomInfoFragment() {
    }

    /**
     * The room decides which devices reloadDevices lists and which background loads. The pager is
     * the one whose swiping is blocked during drags and edit mode.
     */
    public RoomInfoFragment(RoomInfo roomInfo, CommonViewPager viewPager) {
        this.roomInfo = roomInfo;
        this.viewPager = viewPager;
    }

    /**
     * Order matters: the views are bound first, then reloadDevices fills the list (its
     * refreshTempHum writes to temHumLayout and the text views), then the adapter is built over
     * that same list, and only after that is the touch handling attached.
     */
    @Override
    protected void bindView(View view) {
        roomBgLayout = (RelativeLayout) view.findViewById(R.id.rl_room_bg_monitor);
        deviceList = (RecyclerView) view.findViewById(R.id.room_btn_list);
        temHumLayout = (LinearLayout) view.findViewById(R.id.ll_tem_hum);
        addBtn = (ImageView) view.findViewById(R.id.add_btn);
        temText = (TextView) view.findViewById(R.id.text_tem);
        humText = (TextView) view.findViewById(R.id.text_hum);
        temUnitText = (TextView) view.findViewById(R.id.tem_unit_tv);
        editText = (TextView) view.findViewById(R.id.text_set);
        devSetLayout = (LinearLayout) view.findViewById(R.id.ll_room_dev_set);
        TextView realPlayBtn = (TextView) view.findViewById(R.id.realplay_stream_btn);
        Button closeTipBtn = (Button) view.findViewById(R.id.close_tip);
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.dev_list_header);
        realPlayBtn.setOnClickListener(this);
        closeTipBtn.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        picNames = OemUtils.getRoomImageNames();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWith = dm.widthPixels;
        // Integer math gives a 16:9 box from the screen width. For example, a width of 1080 gives
        // 1080*9/16 = 9720/16 = 607 pixels, with the remainder dropped.
        int height = screenWith * 9 / 16;//计算背景图高度
        ViewGroup.LayoutParams params = roomBgLayout.getLayoutParams();
        params.height = height;
        roomBgLayout.setLayoutParams(params);
        // deviceAdapter is still null here, so reloadDevices skips notifyDataSetChanged. The
        // adapter created next simply sees the already filled list.
        reloadDevices(true, false, "");
        // The adapter keeps the same devices list object. Later reloads clear and refill it in
        // place and then notify. Assigning a new list to devices would leave the adapter showing
        // the old one.
        deviceAdapter = new RoomDeviceAdapter(activity, devices);
        int spanCount = GatherUtil.getGridColumnCount();
        // Grid spacing is 30 for the store company type and 10 otherwise, with the same column
        // count as the layout manager.
        deviceList.addItemDecoration(new GridSpacingDecoration(spanCount,
                OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION ? 30 : 10, true));
        deviceList.setLayoutManager(new CustomGridLayoutManager(activity, spanCount));
        deviceList.setAdapter(deviceAdapter);
        deviceList.addOnItemTouchListener(new GridItemTouchListener(activity, deviceList,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // -1 is the position reported for a touch that hits no item.
                        if (position == -1) {
                            return;
                        }
                        // 如果摄像头控制按钮已显示，则点击无效
                        if (cameraHelper != null && cameraHelper.isControlShown()) {
                            return;
                        }
                        // The tapped device becomes the shared editHost before any branch runs.
                        // showCurtainPanel, sendCurtainControl, the poll and onDeviceStateChanged
                        // all read it from there.
                        GlobalData.editHost = devices.get(position);
                        // In edit mode, every device type opens its detail screen in edit mode
                        // instead of its control path.
                        if (editMode) {
                            DeviceUtils.openDeviceDetail(activity, true);
                        } else {
                            Intent intent;
                            switch (GlobalData.editHost.getMainType()) {
                                case SYLAREX:
                                    // A WiFi curtain uses the curtain panel, and any open quick
                                    // panel is closed, and its poll stopped, first. Every other
                                    // device of this main type opens its detail screen after all
                                    // panels are hidden.
                                    if (DeviceUtils
                                            .indexToDevType(GlobalData.editHost.getSubType()) == GlDevType.WIFI_CURTAIN) {
                                        showCurtainPanel();
                                        curtainPanelShown = true;
                                        if (quickPanelShown) {
                                            quickPanelShown = false;
                                            stopStatusPolling();
                                            quickPanelStub.setVisibility(View.GONE);
                                        }
                                        deviceAdapter.setClickPosition(position);
                                    } else {
                                        hideAllPanels();
                                        DeviceUtils.openDeviceDetail(activity, editMode);
                                    }
                                    break;
                                // Slave devices branch on SlaveType. Cases that return skip the
                                // hasQuick decision at the end. Cases that break fall through to
                                // it.
                                case SLAVE:
                                    boolean hasQuick = false;
                                    SlaveType slaveType =
                                            GlobalData.slaveUtil
                                                    .getSlaveType(GlobalData.editHost.getSubType());
                                    switch (slaveType) {
                                        // Dimmers and curtains share one panel. showCurtainPanel
                                        // picks the dimmer or curtain controls from editHost.
                                        case DIMMER_SWITCH:
                                        case CURTAIN:
                                            showCurtainPanel();
                                            curtainPanelShown = true;
                                            if (quickPanelShown) {
                                                quickPanelShown = false;
                                                stopStatusPolling();
                                                quickPanelStub.setVisibility(View.GONE);
                                            }
                                            deviceAdapter.setClickPosition(position);
                                            return;
                                        case SECURITY_RC:
                                            hideAllPanels();
                                            intent = new Intent(activity, SecurityRemoteAty.class);
                                            startActivity(intent);
                                            return;
                                        case DOOR_LOCK_V2:
                                            hideAllPanels();
                                            intent = new Intent(activity, DoorLockManagerAty.class);
                                            startActivity(intent);
                                            return;
                                        case THI_SENSOR:
                                            hideAllPanels();
                                            intent = new Intent(activity, THISensorAty.class);
                                            startActivity(intent);
                                            return;
                                        // The air-conditioner panel state is fetched into
                                        // acPanelState before the quick panel opens, so that link
                                        // presses can pass it to ctrlQuickKey. With an empty quick
                                        // list, the TV and set-top box remote screen opens
                                        // instead, and any panel already open is left as it is.
                                        case AIR_CON_PANEL:
                                            acPanelState = GlobalData.soLib.slaveHandle
                                                    .getAcPanelState(GlobalData.currentHome.getHomeId(),
                                                            GlobalData.editHost.getDeviceId());
                                            quickInfos = GlobalData.soLib.deviceHandle.getDeviceQuickList(
                                                    GlobalData.currentHome.getHomeId(),
                                                    GlobalData.editHost.getDeviceId());
                                            if (quickInfos.size() == 0) {
                                                intent =
                                                        new Intent(activity,
                                                                TVAndSTBRemoteKey.class);
                                                startActivity(intent);
                                                return;
                                            } else {
                                                showQuickPanel(position);
                                            }
                                            return;
                                        // These three types always take the quick panel, with
                                        // quickInfos cleared to null below.
                                        case MANIPULATOR:
                                        case DOOR_LOCK:
                                        case CARD_MODULE:
                                            hasQuick = true;
                                            break;
                                        default:
                                            // Every other slave type shows the quick panel only if
                                            // it is a feedback switch. Otherwise it opens the
                                            // generic slave detail screen.
                                            hasQuick = GlobalData.slaveUtil.isFeedbackSwitch(slaveType);
                                    }
                                    if (!hasQuick) {
                                        hideAllPanels();
                                        intent = new Intent(activity, GLSlaveDetail.class);
                                        startActivity(intent);
                                    } else {
                                        // Unlike the database, custom and air-conditioner-panel
                                        // paths, no quick list is loaded here, so the panel and
                                        // later key presses work with a null list.
                                        quickInfos = null;
                                        showQuickPanel(position);
                                    }
                                    break;
                                // The camera device is also stored in editCameraDevInfo. Subtype 2
                                // opens the full camera screen, and any other subtype plays inside
                                // the room background.
                                case CAMERA:
                                    GlobalData.editCameraDevInfo = devices.get(position);
                                    if (devices.get(position).getSubType() == 2) {
                                        intent =
                                                new Intent(activity,
                                                        CameraDetailActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (hasRoomData) {
                                            temHumLayout.setVisibility(View.GONE);//点击监控隐藏温湿度提示
                                        }
                                        // The helper is created on the first inline camera tap and
                                        // reused afterwards. It also receives this fragment so
                                        // that its buttons come back through onClick.
                                        if (cameraHelper == null) {
                                            cameraHelper = new RoomCameraViewHelper(activity, viewPager);
                                            // 设置按钮点击事件
                                            cameraHelper.setClickContext(rootView, RoomInfoFragment.this);
                                        }
                                        // The panel flags are passed on so the helper knows
                                        // whether a quick or curtain panel is open when playback
                                        // starts.
                                        cameraHelper.playCamera(GlobalData.editCameraDevInfo, quickPanelShown, curtainPanelShown);
                                    }
                                    break;
                                case BGM:
                                    startActivity(new Intent(activity, JdPlayControlActivity.class));
                                    break;
                                case MT:
                                    startActivity(new Intent(activity, MtAirSwitchMainActivity.class));
                                    break;
                                // Database and custom devices open the quick panel only when they
                                // have quick entries. With an empty list they go straight to the
                                // detail screen.
                                case DATABASE:
                                case CUSTOM:
                                    quickInfos = GlobalData.soLib.deviceHandle.getDeviceQuickList(
                                            GlobalData.currentHome.getHomeId(),
                                            GlobalData.editHost.getDeviceId());
                                    if (quickInfos.size() == 0) {
                                        DeviceUtils.openDeviceDetail(activity, editMode);
                                    } else {
                                        showQuickPanel(position);
                                    }
                                    break;
                                // These types have no panel: open panels are closed, then the
                                // detail screen opens.
                                case RF315M:
                                case AIR_CON:
                                    hideAllPanels();
                                    DeviceUtils.openDeviceDetail(activity, editMode);
                                    break;
                                // The current home is copied into editHome, and the device's
                                // camera UID travels to the doorbell screen as the "did" extra.
                                case DOORBELL:
                                    GlobalData.editHome = GlobalData.currentHome;
                                    Intent doorBellIntent = new Intent();
                                    doorBellIntent.setClass(activity, DoorBellPlayActivity.class);
                                    doorBellIntent.putExtra("did", GlobalData.editHost.getCamUid());
                                    startActivity(doorBellIntent);

                                    break;
                                case GUOGEE:
                                    startActivity(new Intent(activity, HotelMusicPanelPropertyActivity.class));
                                    break;
                                // Unknown types are already filtered out of the list by
                                // reloadDevices, and any other type not handled above is ignored.
                                case UNKNOWN:
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // Only records where a drag may begin; the reordering itself is done by
                        // itemTouchCallBack.
                        longPressPosition = position;
                    }

                    // A tap outside any item closes the panels, unless the camera's control
                    // buttons are showing.
                    @Override
                    public void onOutSideClick() {
                        // 如果摄像头控制按钮已显示，则点击无效
                        if (cameraHelper != null && cameraHelper.isControlShown()) {
                            return;
                        }
                        hideAllPanels();
                    }
                }));
        // Long-press dragging stays off until edit mode turns it on through
        // setLongPressDragEnabled.
        itemTouchCallBack = new ItemTouchCallBack() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // 0 is ItemTouchHelper's idle state, which is reached when the drag is released.
                // The order is saved only when the final target differs from the start. For
                // example, a drag from 2 to 4 saves, and a drag from 2 back to 2 does not.
                if (actionState == 0) {
                    if (longPressPosition != movedPosition) {
                        DeviceUtils.saveDeviceOrder(devices);
                    }
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder,
                             RecyclerView.ViewHolder targetHolder) {
                // ItemTouchHelper calls this for each swap on the way. A drag from 2 to 4 arrives
                // as 2→3 and then 3→4, so movedPosition ends at 4. The backing list is moved
                // before notifyItemMoved so the adapter and list agree on positions.
                movedPosition = targetHolder.getAdapterPosition();
                GatherUtil.moveItem(devices, srcHolder.getAdapterPosition(), movedPosition);
                deviceAdapter
                        .notifyItemMoved(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
                return true;
            }
        };
        // Drag callbacks and the tap listener are both on deviceList. Drags take effect only after
        // edit mode enables them.
        new ItemTouchHelper(itemTouchCallBack).attachToRecyclerView(deviceList);
        roomBgLayout.setOnClickListener(this);
        devSetLayout.setOnClickListener(this);
        // Users who are not the home admin lose the edit toggle and the add button.
        // updateAdminViews can restore them later if admin rights change.
        if (GlobalData.currentHome != null) {
            if (!GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.getHomeId())) {
                devSetLayout.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
            }
        }
        // Loaded last, after all views are bound. Glide delivers the drawable asynchronously onto
        // roomBgLayout.
        loadRoomBackground();
    }

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root layout's own layout params are not applied here.
        View root = layoutInflater.inflate(R.layout.room_info_frg_layout, null);
        return root;
    }

    // 快捷按钮面板
    private void inflateQuickPanel() {
        // Must run only once: a ViewStub can inflate a single time. Later calls to setVisibility
        // on the same stub are passed on to the inflated panel, which is how the panel is hidden
        // and shown again afterwards.
        quickPanelStub = (ViewStub) rootView.findViewById(R.id.quick_btn_view);
        quickPanelStub.inflate();

        airLayout = (RelativeLayout) rootView.findViewById(R.id.rl_show_air);
        linkLayout1 = (LinearLayout) rootView.findViewById(R.id.link1);
        linkLayout2 = (LinearLayout) rootView.findViewById(R.id.link2);
        linkLayout3 = (LinearLayout) rootView.findViewById(R.id.link3);
        linkLayout4 = (LinearLayout) rootView.findViewById(R.id.link4);
        icon1 = (ImageView) rootView.findViewById(R.id.img1);
        icon2 = (ImageView) rootView.findViewById(R.id.img2);
        icon3 = (ImageView) rootView.findViewById(R.id.img3);
        airIcon4 = (ImageView) rootView.findViewById(R.id.img4);
        modelImg = (ImageView) rootView.findViewById(R.id.model_img);

        labelIv1 = (TextView) rootView.findViewById(R.id.iv1);
        labelIv2 = (TextView) rootView.findViewById(R.id.iv2);
        labelIv3 = (TextView) rootView.findViewById(R.id.iv3);
        labelIv4 = (TextView) rootView.findViewById(R.id.iv4);
        showAirText = (TextView) rootView.findViewById(R.id.show_air);
        // Links 1 to 4 send quick keys and link 5 opens the device detail, all through onClick.
        linkLayout1.setOnClickListener(this);
        linkLayout2.setOnClickListener(this);
        linkLayout3.setOnClickListener(this);
        linkLayout4.setOnClickListener(this);
        rootView.findViewById(R.id.link5).setOnClickListener(this);
    }

    //加载房间背景
    private void loadRoomBackground() {
        // Skipped with no room, or when the activity is gone or finishing, so Glide is never
        // started for a dead screen.
        if (roomInfo != null && activity != null && !activity.isFinishing()) {
            StringBuilder icUrl = new StringBuilder();
            // picId picks a base name and maybe a suffix. For example, 5 gives picNames[5], 105
            // gives picNames[5] followed by "105", and 205 gives picNames[5] followed by "205".
            // Each name becomes an android.resource drawable URI inside this package.
            if (roomInfo.getPicId() < 100) {
                icUrl.append("android.resource://");
                icUrl.append(activity.getPackageName());
                icUrl.append("/drawable/");
                icUrl.append(picNames[roomInfo.getPicId()]);
            } else if (roomInfo.getPicId() >= 100 && roomInfo.getPicId() < 200) {
                icUrl.append("android.resource://");
                icUrl.append(activity.getPackageName());
                icUrl.append("/drawable/");
                icUrl.append(picNames[roomInfo.getPicId() - 100]);
                icUrl.append(roomInfo.getPicId());
            } else {
                icUrl.append("android.resource://");
                icUrl.append(activity.getPackageName());
                icUrl.append("/drawable/");
                icUrl.append(picNames[roomInfo.getPicId() - 200]);
                icUrl.append(roomInfo.getPicId());
            }
            // Bound to this fragment's lifecycle. The target sets the drawable as the layout
            // background rather than using an ImageView.
            Glide.with(RoomInfoFragment.this).load(icUrl.toString())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            roomBgLayout.setBackground(resource);
                        }
                    });
        }
    }

    // 发送窗帘设备控制命令
    private void sendCurtainControl(int type) {
        // type is sent as it is: 0 for open, 100 for close, 240 for stop, or the seek bar value.
        // It goes to whichever device editHost holds, so editHost must be set by a tap before any
        // call.
        switch (GlobalData.editHost.getMainType()) {
            case SYLAREX:
                // An offline device only raises a toast. The command below is still sent.
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.getHomeId(),
                        GlobalData.editHost.getDeviceId()).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(activity,R.string.text_dev_offline);
                }
                GlobalData.soLib.deviceHandle
                        .curtainCtrl(
                                GlobalData.currentHome.getHomeId(), GlobalData.editHost.getDeviceId(),
                                type);
                break;
            // Slaves check mOnline from the slave state, while devices of the other main type
            // check mState from the device state.
            case SLAVE:
                if (GlobalData.soLib.slaveHandle
                        .getSlaveState(GlobalData.currentHome.getHomeId(),
                                GlobalData.editHost.getDeviceId()).mOnline == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(activity,R.string.text_dev_offline);
                }
                switch (GlobalData.slaveUtil
                        .getSlaveType(GlobalData.editHost.getSubType())) {
                    case DIMMER_SWITCH:
                        // A dimmer receives the value inside a LightSwitchState. Other slave types
                        // receive it through thinkerCtrlCurtainReq. Main types other than SYLAREX
                        // and SLAVE send nothing.
                        LightSwitchState state = new LightSwitchState(false, true, type);
                        GlobalData.soLib.slaveControl
                                .ctrlLightSwitchReq(GlobalData.currentHome.getHomeId(),
                                        GlobalData.editHost.getDeviceId(), state);
                        break;
                    // Every slave type other than a dimmer gets the raw value through the curtain
                    // request.
                    default:
                        GlobalData.soLib.slaveControl
                                .thinkerCtrlCurtainReq(GlobalData.currentHome.getHomeId(),
                                        GlobalData.editHost.getDeviceId(), type);
                }
                break;
            default:
                break;
        }
    }

    // 点击空白区域关闭浮动面板
    private void hideAllPanels() {
        // Camera controls are hidden only while no monitor is showing, so live playback keeps its
        // overlay.
        if (cameraHelper != null) {
            // 点击空白隐藏摄像头控制选项
            if (!cameraHelper.isMonitorShown()) {
                cameraHelper.hideControls();//监控播放状态下，不隐藏浮窗
            }
        }
        // At most one of the two panels is open at any time, so the else-if closes whichever one
        // is. Closing the quick panel also stops the poll, and both branches clear the grid
        // highlight.
        if (quickPanelShown && quickPanelStub != null) {
            quickPanelShown = false;
            stopStatusPolling();
            quickPanelStub.setVisibility(View.GONE);
            deviceAdapter.clearClick();
        } else if (curtainPanelShown && curtainPanelStub != null) {
            curtainPanelShown = false;
            curtainPanelStub.setVisibility(View.GONE);
            deviceAdapter.clearClick();
        }
    }

    // 窗帘浮动面板
    private void showCurtainPanel() {
        // The first call inflates the stub and wires its buttons and seek bar. Later calls only
        // make it visible again. Both paths then set the controls from the current editHost.
        if (curtainPanelStub == null) {
            curtainPanelStub = (ViewStub) rootView.findViewById(R.id.control_curtain);
            curtainPanelStub.inflate();

            curtainBtnLayout = (RelativeLayout) rootView.findViewById(R.id.rl_curtian_btn);
            curtainSeekBar = (SeekBar) rootView.findViewById(R.id.curtain_progress);
            Button openBtn = (Button) rootView.findViewById(R.id.btn_open);
            Button closeBtn = (Button) rootView.findViewById(R.id.btn_close);
            Button stopBtn = (Button) rootView.findViewById(R.id.btn_stop);

            lightSwitchBtn = (Button) rootView.findViewById(R.id.btn_light_switch);
            darkText = (TextView) rootView.findViewById(R.id.text_dark);
            brightText = (TextView) rootView.findViewById(R.id.text_bright);

            openBtn.setOnClickListener(this);
            closeBtn.setOnClickListener(this);
            stopBtn.setOnClickListener(this);

            lightSwitchBtn.setOnClickListener(this);

            rootView.findViewById(R.id.curtian_detail).setOnClickListener(this);

            // Listener set once, at inflation. It writes the shared curtainProgress, and each
            // release sends that value.
            curtainSeekBar
                    .setOnSeekBarChangeListener(new SeekBarListenerImpl() {
                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar, int progress, boolean fromUser) {
                            curtainProgress = progress;
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // Page swiping is turned off while the thumb is dragged, so a sideways
                            // drag moves the slider instead of changing the room page.
                            viewPager.setScanScroll(false);
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Swiping is turned back on, then the final progress is sent. Values
                            // in between are not sent.
                            viewPager.setScanScroll(true);
                            sendCurtainControl(curtainProgress);
                        }
                    });
        } else {
            curtainPanelStub.setVisibility(View.VISIBLE);
        }
        // Controls and progress follow editHost's type. Other main types keep whatever the panel
        // showed before.
        switch (GlobalData.editHost.getMainType()) {
            case SLAVE:
                SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(
                        GlobalData.currentHome.getHomeId(), GlobalData.editHost.getDeviceId());
                switch (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.getSubType())) {
                    case DIMMER_SWITCH:
                        darkText.setVisibility(View.VISIBLE);
                        brightText.setVisibility(View.VISIBLE);
                        lightSwitchBtn.setVisibility(View.VISIBLE);
                        curtainBtnLayout.setVisibility(View.GONE);
                        // A current light of 0 shows the off icon, and any other value shows the
                        // on icon. The bar shows the light level itself.
                        if (slaveStateInfo.mCurLight == 0) {
                            lightSwitchBtn
                                    .setBackgroundResource(R.drawable.ui_icon_light_off_normal);
                        } else {
                            lightSwitchBtn.setBackgroundResource(R.drawable.ui_icon_light_on_select);
                        }
                        // setProgress also updates curtainProgress through the listener, so a
                        // later light switch press sends this level.
                        curtainSeekBar.setProgress(slaveStateInfo.mCurLight);
                        break;
                    default:
                        darkText.setVisibility(View.GONE);
                        brightText.setVisibility(View.GONE);
                        lightSwitchBtn.setVisibility(View.GONE);
                        curtainBtnLayout.setVisibility(View.VISIBLE);
                        Log.e(TAG, " curtainState:" + slaveStateInfo.mCurtainState);
                        curtainSeekBar.setProgress(slaveStateInfo.mCurtainState);
                        break;
                }
                break;
            // A WiFi curtain shows the open, close and stop buttons with its position read from
            // the device state.
            case SYLAREX:
                darkText.setVisibility(View.GONE);
                brightText.setVisibility(View.GONE);
                lightSwitchBtn.setVisibility(View.GONE);
                curtainBtnLayout.setVisibility(View.VISIBLE);
                curtainSeekBar.setProgress(GlobalData.soLib.deviceHandle
                        .getWifiCurtainState(GlobalData.currentHome.getHomeId(),
                                GlobalData.editHost.getDeviceId()));
                break;
            default:
                break;
        }

    }

    /**
     * 点击空白或是点击界面的情况
     */
    public void closeCameraPanel(boolean isAll) {
        // When the helper reports stopped, the method returns before the isAll check, so the
        // panels stay open even when isAll is true. With no helper at all, it goes straight to
        // that check.
        if (cameraHelper != null && cameraHelper.isStopped()) {
            return;
        } else if (cameraHelper != null) {
            if (cameraHelper.isMonitorShown()) {//如果监控显示了,就隐藏
                hideCameraPanel(false);
            }
        }
        // isAll also closes the quick and curtain panels. The edit toggle passes false and then
        // calls hideAllPanels itself.
        if (isAll) {
            hideAllPanels();
        }
    }

    private void hideCameraPanel(boolean isShowTip) {
        // isShowTip true comes from the close button and releases the player even when the helper
        // is already stopped. The false path returns early in that case.
        if (cameraHelper != null) {
            // 如果监控是关闭状态，点击无效
            if (cameraHelper.isStopped() && !isShowTip) {
                return;
            }
            cameraHelper.releasePlayer();
        }
        // The temperature and humidity tip hidden for playback comes back, but only when the room
        // has data to show.
        if (hasRoomData) {
            //恢复房间里面的提示
            temHumLayout.setVisibility(View.VISIBLE);
        }
        // The grid highlight stays while a panel still belongs to the highlighted item.
        if (!curtainPanelShown && !quickPanelShown) {
            deviceAdapter.clearClick();
        }
    }

    /**
     * Intents go to the helper from the last quick-key press. Before any press, or after release,
     * they are dropped.
     */
    public void handleRemoteIntent(Intent data) {
        if (remoteKeyHelper != null) {
            remoteKeyHelper.handleIntent(data);
        }
    }

    /**
     * Camera controls are hidden first. Then the panel is inflated or shown, and any curtain panel
     * is closed so only one panel is open.
     */
    private void showQuickPanel(int position) {
        if (cameraHelper != null) {
            cameraHelper.hideControls();
        }
        if (quickPanelStub == null) {
            inflateQuickPanel();
        } else {
            quickPanelStub.setVisibility(View.VISIBLE);
        }
        if (curtainPanelShown) {
            curtainPanelShown = false;
            curtainPanelStub.setVisibility(View.GONE);
        }
        quickPanelShown = true;
        // Polling starts on every show. The call does nothing while a timer already exists.
        startStatusPolling();
        // Buttons are filled from quickInfos as the caller left it, which can be a list, possibly
        // empty, or null.
        DeviceUtils.refreshQuickButtons(quickInfos, linkLayout2, linkLayout3, linkLayout4,
                icon1, icon2, icon3, airIcon4, labelIv1, labelIv2, labelIv3, labelIv4,
                airLayout, modelImg, showAirText);
        // Marks the tapped item in the grid. hideAllPanels and hideCameraPanel clear it.
        deviceAdapter.setClickPosition(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A background tap closes panels only while a camera helper exists and is not playing.
            // With no helper yet, the tap does nothing.
            case R.id.rl_room_bg_monitor:
                if (cameraHelper != null && !cameraHelper.playing) {
                    hideAllPanels();
                }
                break;
            case R.id.hideControlIv:
                if (cameraHelper != null) {
                    cameraHelper.toggleControlPanel();
                }
                break;
            case R.id.setting:
                if (cameraHelper != null) {
                    cameraHelper.openSetting();
                }
                break;
            // The control panel is built before toggling, so the first toggle has something to
            // show.
            case R.id.camera_ctr:
                if (cameraHelper != null) {
                    cameraHelper.initControlPanel();
                    cameraHelper.toggleControlPanel();
                }
                break;
            case R.id.camera_full:
                if (cameraHelper != null) {
                    cameraHelper.launchFullscreen(this);
                }
                break;
            case R.id.close_cam:
                hideCameraPanel(true);
                break;
            // Leaving edit mode turns drag off and swiping back on. Entering it first closes the
            // camera and all panels, then turns drag on and swiping off, so a long press reorders
            // instead of paging. The adapter is told the new mode either way.
            case R.id.ll_room_dev_set://房间设置设备编辑
                if (editMode) {
                    editMode = false;
                    editText.setText(R.string.text_edit);
                    itemTouchCallBack.setLongPressDragEnabled(false);
                    viewPager.setScanScroll(true);
                } else {
                    closeCameraPanel(false);
                    hideAllPanels();
                    editMode = true;
                    editText.setText(R.string.text_finish);
                    itemTouchCallBack.setLongPressDragEnabled(true);
                    viewPager.setScanScroll(false);
                }
                deviceAdapter.setEdit(editMode);
                //第一次按编辑后期显示遮罩
                if (editMode && devices.size() > 0 && deviceList.getChildAt(0) != null
                        && SharePrefUtil.getBoolean(activity, "room_dev_edit_first", true)) {
                    // The edit guide appears once, 600 ms after edit mode is first entered, and
                    // only when the grid has at least one laid-out child. The
                    // "room_dev_edit_first" flag defaults to true and is written false inside the
                    // delayed run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharePrefUtil.putBoolean(activity, "room_dev_edit_first", false);
                            GuideViewUtils
                                    .showRoomDevEditGuide(activity, deviceList.getChildAt(0));
                        }
                    }, 600);
                }
                break;
            case R.id.btn_light_switch://调光开关切换
                // The current light, read fresh from slave state, decides the request: 0 builds
                // the first form, and any other value builds the second. Both carry the last shown
                // or dragged level in curtainProgress.
                LightSwitchState lightState;
                SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(
                        GlobalData.currentHome.getHomeId(), GlobalData.editHost.getDeviceId());
                if (slaveStateInfo.mCurLight == 0) {// 关
                    lightState = new LightSwitchState(true, true, curtainProgress);
                } else {
                    lightState = new LightSwitchState(true, false, curtainProgress);
                }
                GlobalData.soLib.slaveControl.ctrlLightSwitchReq(GlobalData.currentHome.getHomeId(),
                        GlobalData.editHost.getDeviceId(), lightState);
                break;
            case R.id.btn_open:
                // Open and close send 0 and 100. Stop sends 240, a value onDeviceStateChanged
                // skips when it shows a curtain position.
                sendCurtainControl(0);
                break;
            case R.id.btn_close:
                sendCurtainControl(100);
                break;
            case R.id.btn_stop:
                sendCurtainControl(240);
                break;
            case R.id.curtian_detail:
                DeviceUtils.openDeviceDetail(activity, editMode);
                break;
            case R.id.takePhotos_head:
                if (cameraHelper != null) {
                    cameraHelper.capturePicture(this);
                }
                break;
            case R.id.showPhotos_head:
                if (cameraHelper != null) {
                    cameraHelper.stopCamera();
                }
                break;
            case R.id.voiceButton:
                if (cameraHelper != null) {
                    cameraHelper.toggleIntercom(this);
                }
                break;
            case R.id.soundButton:
                if (cameraHelper != null) {
                    cameraHelper.toggleSound();
                }
                break;
            case R.id.close_tip:
                if (hasRoomData) {
                    temHumLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.add_btn:
                startActivity(new Intent(activity, AddRoomControlBtnActivity.class));
                break;
            case R.id.link1:
                // Each link sets awaitingFeedback, highlights its tab and sends key index 1 to 4.
                // The returned helper is kept so handleRemoteIntent and releaseRemoteKeyHelper can
                // reach it.
                awaitingFeedback = true;
                DeviceUtils.highlightTab(v, labelIv1, icon1);
                remoteKeyHelper = DeviceUtils.ctrlQuickKey(activity,
                        quickInfos, acPanelState, 1);
                break;
            case R.id.link2:
                awaitingFeedback = true;
                DeviceUtils.highlightTab(v, labelIv2, icon2);
                remoteKeyHelper = DeviceUtils.ctrlQuickKey(activity,
                        quickInfos, acPanelState, 2);
                break;
            case R.id.link3:
                awaitingFeedback = true;
                DeviceUtils.highlightTab(v, labelIv3, icon3);
                remoteKeyHelper = DeviceUtils.ctrlQuickKey(activity,
                        quickInfos, acPanelState, 3);
                break;
            case R.id.link4:
                awaitingFeedback = true;
                DeviceUtils.highlightTab(v, labelIv4, airIcon4);
                remoteKeyHelper = DeviceUtils.ctrlQuickKey(activity,
                        quickInfos, acPanelState, 4);
                break;
            // The fifth link opens the detail screen for editHost, in edit mode only if editMode
            // is on.
            case R.id.link5:
                DeviceUtils.openDeviceDetail(activity, editMode);
                break;
            default:
                break;
        }
    }

    /**
     * 释放remoteKeyHelper
     */
    public void releaseRemoteKeyHelper() {
        // After this, handleRemoteIntent ignores intents until another quick key creates a new
        // helper.
        if (remoteKeyHelper != null) {
            remoteKeyHelper.release();
            remoteKeyHelper = null;
        }
    }

    /**
     * 有权限处理下设备的界面内容
     */
    public void updateAdminViews() {
        // Does nothing before bindView, when devSetLayout is still null. addBtn is bound in the
        // same pass, so the one check covers both views. Visibility is changed only when it
        // differs from what admin rights call for.
        if (devSetLayout != null && GlobalData.currentHome != null) {
            if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.getHomeId())) {
                if (devSetLayout.getVisibility() == View.GONE) {
                    devSetLayout.setVisibility(View.VISIBLE);
                }
                if (addBtn.getVisibility() == View.GONE) {
                    addBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (devSetLayout.getVisibility() == View.VISIBLE) {
                    devSetLayout.setVisibility(View.GONE);
                }
                if (addBtn.getVisibility() == View.VISIBLE) {
                    addBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 刷新房间内的情况，执行操作的时候会先清空原本的集合，然后再添加进去现有的集合
     *
     * @param isRestDev should Reset/Init the device data or not
     * @param isAddCamera 有时候添加摄像头，但是集合中没有这个数据，所以在这添加下
     */
    public void reloadDevices(boolean isRestDev, boolean isAddCamera, String camId) {
        // hasRoomData is recomputed from the listed devices on every call; the room reading in
        // refreshTempHum can also set it to true.
        hasRoomData = false;
        // With isRestDev false, the current list is kept and only hasRoomData and the views are
        // refreshed. With true, the list is rebuilt for the current room, and stays empty when
        // there is no home or room.
        if (isRestDev) {
            devices.clear();
            if (GlobalData.currentHome != null && roomInfo != null) {
                for (DeviceInfo deviceInfo : GlobalData.soLib.roomHandle.getDeviceListByRoom(
                        GlobalData.currentHome.getHomeId(), roomInfo.getRoomId())) {
                    // Unknown main types never enter the grid, so the tap handler's UNKNOWN case
                    // is not reached from here.
                    if (deviceInfo.getMainType() != DeviceMainType.UNKNOWN) {
                        devices.add(deviceInfo);
                    }
                }
            }
        }
        // hasRoomData becomes true when any thinker-family device, or any RELAY_BETTER slave, in
        // the list is LOCAL or REMOTE. Offline ones don't count.
        if (GlobalData.currentHome != null) {
            for (DeviceInfo device : devices) {
                switch (device.getMainType()) {
                    case SYLAREX:
                        switch (DeviceUtils.indexToDevType(
                                device.getSubType())) {
                            case THINKER_MINI:
                            case THINKER:
                            case THINKER_PRO:
                                DevConnectState connectState =
                                        GlobalData.soLib.deviceHandle
                                                .getGLDeviceStateInfo(
                                                        GlobalData.currentHome.getHomeId(),
                                                        device.getDeviceId()).mState;
                                if (connectState == DevConnectState.LOCAL
                                        || connectState == DevConnectState.REMOTE) {
                                    hasRoomData = true;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case SLAVE:
                        switch (
                                GlobalData.slaveUtil.getSlaveType(
                                        device.getSubType())) {
                            case RELAY_BETTER:
                                DevConnectState connectState =
                                        GlobalData.soLib.slaveHandle
                                                .getSlaveState(
                                                        GlobalData.currentHome.getHomeId(),
                                                        device.getDeviceId()).mOnline;
                                if (connectState == DevConnectState.LOCAL
                                        || connectState == DevConnectState.REMOTE) {
                                    hasRoomData = true;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Adds the first device whose camera UID equals camId and whose subtype is 0 to
        // GlobalData.cameras. Other matches after that first one are not added.
        if (isAddCamera) {
            for (DeviceInfo info : devices) {
                if (info.getCamUid().equals(camId) && info.getSubType() == 0) {
                    CameraInfo cameraInfo =
                            new CameraInfo(info.getName(), info.getCamUid(), info.getCamAcc(),
                                    info.getCamPwd());
                    GlobalData.cameras.add(cameraInfo);
                    break;
                }
            }
        }
        // Null only during bindView's first call, before the adapter exists.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
        // Runs on every reload and may still set hasRoomData from the room's own reading.
        refreshTempHum();
    }

    /**
     * Only asks the camera helper, when one exists, to show its verify dialog.
     */
    public void stopCameraPreview() {
        if (cameraHelper != null) {
            cameraHelper.showVerifyDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The poll is stopped so the Timer thread does not keep sending requests after the
        // fragment is gone. Then the camera monitor and all panels are closed.
        super.onDestroy();
        Log.e("DEBUG", "onDestroy()");
        stopStatusPolling();
        closeCameraPanel(true);
    }

    public void onDeviceStateChanged(int id) {
        // Panels update only while one is open and editHost is set. The list reload at the end
        // runs on every call that doesn't return earlier.
        if (quickPanelShown || curtainPanelShown) {
            if (GlobalData.editHost != null) {
                if (GlobalData.editHost.getMainType() == DeviceMainType.SYLAREX) {
                    switch (DeviceUtils.indexToDevType(GlobalData.editHost.getSubType())) {
                        case WIFI_CURTAIN:
                            // 窗帘反馈250或240为无效值
                            int position =
                                    GlobalData.soLib.deviceHandle
                                            .getWifiCurtainState(GlobalData.currentHome.getHomeId(),
                                                    GlobalData.editHost.getDeviceId());
                            // Readings of 240 or 250 leave the bar where it is. Any other position
                            // is shown.
                            if (position != 240 && position != 250) {
                                curtainSeekBar.setProgress(position);
                            }
                            break;
                        // Feedback switches only redraw the quick buttons from the current
                        // quickInfos.
                        case FEEDBACK_SWITCH_1:
                        case FEEDBACK_SWITCH_2:
                        case FEEDBACK_SWITCH_3:
                        case FEEDBACK_SWITCH_4:
                            DeviceUtils.refreshQuickButtons(quickInfos, linkLayout2, linkLayout3, linkLayout4,
                                    icon1, icon2, icon3, airIcon4, labelIv1, labelIv2, labelIv3, labelIv4, airLayout, modelImg, showAirText);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Any main type other than the one checked above is handled here as a slave,
                    // and its state is read before the type switch.
                    SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(
                            GlobalData.currentHome.getHomeId(), GlobalData.editHost.getDeviceId());
                    int slaveTypeIndex =
                            GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.getSubType()).ordinal();
                    // Cases are keyed by the SlaveType ordinal, so reordering that enum changes
                    // which branch runs. Ordinals 25 and 11 return after reloading and skip the
                    // quick-button refresh below.
                    switch (slaveTypeIndex) {
                        case 25:
                            // 窗帘反馈250或240为无效值
                            int position = slaveStateInfo.mCurtainState;
                            if (position != 240 && position != 250) {
                                curtainSeekBar.setProgress(position);
                            }
                            // Ordinal 25 shows mCurtainState, filtered like the WiFi curtain
                            // above.
                            reloadDevices(false, false, "");
                            return;
                        case 11:
                            curtainSeekBar.setProgress(slaveStateInfo.mCurLight);
                            if (slaveStateInfo.mCurLight == 0) {
                                lightSwitchBtn.setBackgroundResource(R.drawable.ui_icon_light_off_normal);
                                reloadDevices(false, false, "");
                                return;
                            } else {
                                lightSwitchBtn.setBackgroundResource(R.drawable.ui_icon_light_on_select);
                                reloadDevices(false, false, "");
                                return;
                            }
                        // For these ordinals, a change on the edited device with a key press
                        // pending shows the success toast once and clears awaitingFeedback. A
                        // change on any other device id is ignored here.
                        case 2:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 17:
                        case 18:
                        case 19:
                            if (GlobalData.editHost != null && GlobalData.editHost.getDeviceId() == id) {
                                if (awaitingFeedback) {
                                    Log.e(TAG, "fb1 control success!!!!!!!!!!!!!!!!!!!!!");
                                    awaitingFeedback = false;
                                    ToastUtils.showToastResId(activity,
                                            R.string.text_control_suecceed);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached by every slave ordinal except 25 and 11, including ones with no case
                    // above.
                    DeviceUtils.refreshQuickButtons(quickInfos, linkLayout2, linkLayout3, linkLayout4,
                            icon1, icon2, icon3, airIcon4, labelIv1, labelIv2, labelIv3, labelIv4, airLayout, modelImg, showAirText);
                }
            }
        }
        // Refreshes hasRoomData, the grid and the tip on every state change, whether or not a
        // panel is open.
        reloadDevices(false, false, "");
    }

    /**
     * visibleFlag holds the previous hint, so panels close only on a change from visible to hidden
     * and not on repeated hidden hints.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//当前界面的可见情况
        super.setUserVisibleHint(isVisibleToUser);
        if (visibleFlag && !isVisibleToUser) {//当前界面是可见的并且当前要达到不可见的状态
            hideAllPanels();
        }
        visibleFlag = isVisibleToUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 2 marks the camera as not stopped before closeCameraPanel runs.
        // Otherwise that method would return early, and the open monitor would not be released.
        if (requestCode == 1 && resultCode == 2) {
            if (cameraHelper != null) {
                cameraHelper.setStopped(false);
            }
            closeCameraPanel(false);
        }
    }

    /**
     * Any open camera monitor closes before the room changes. A null room is stored but triggers
     * no background load and no reload, so the old devices stay listed.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        if (cameraHelper != null) {
            if (cameraHelper.isMonitorShown()) {
                hideCameraPanel(false);
            }
        }
        this.roomInfo = roomInfo;
        if (roomInfo != null) {
            loadRoomBackground();
            reloadDevices(true, false, "");
        }
    }

    /**
     * Tip visibility is set first from the device-based hasRoomData, unless a camera monitor
     * covers it. The room reading below can then turn it on.
     */
    public void refreshTempHum() {
        if (hasRoomData) {
            if (cameraHelper == null || !cameraHelper.isMonitorShown()) {
                temHumLayout.setVisibility(View.VISIBLE);
            }
        } else {
            temHumLayout.setVisibility(View.GONE);
        }
        // Placeholders stay when there is no home or room to read.
        humText.setText("--");
        temText.setText("--");
        if (GlobalData.currentHome != null && roomInfo != null) {
            TempAndHumInfo tempAndHumInfo = GlobalData.soLib.roomHandle
                    .getRoomTempAndHum(GlobalData.currentHome.getHomeId(),
                            roomInfo.getRoomId());
            humText.setText(Float.valueOf(tempAndHumInfo.mHumidity) + "");
            if (SharePrefUtil.getInt(activity, "TEM_UNIT", 0) == 0) {
                // The temperature arrives in tenths: 235 shows as 23.5 with the Celsius sign, and
                // "TEM_UNIT" set to anything but 0 converts the value to Fahrenheit.
                temText.setText(tempAndHumInfo.mTemperatureTen / 10.0f + "");
                temUnitText.setText("\u2103");
            } else {
                temText.setText(
                        HomeUtils.celsiusToFahrenheit(
                                tempAndHumInfo.mTemperatureTen / 10.0f) + "");
                temUnitText.setText("\u2109");
            }
            // A reading of exactly 0 for both temperature and humidity counts as no data and
            // leaves hasRoomData as the devices set it.
            if (tempAndHumInfo.mTemperatureTen == 0 && tempAndHumInfo.mHumidity == 0) {
                return;
            }
            hasRoomData = true;
            if (cameraHelper == null || !cameraHelper.isMonitorShown()){
                temHumLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The camera is resumed with the current visibility hint, so a page that is not visible can
     * resume in a different way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cameraHelper != null) {
            cameraHelper.resumeCamera(getUserVisibleHint());
        }
    }

    /**
     * pauseCamera is called first, and when it returns false it is called once more.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 摄像机暂停播放
        if (cameraHelper != null && !cameraHelper.pauseCamera()) {
            cameraHelper.pauseCamera();
        } else if (!getUserVisibleHint()) {

        }
    }

    /**
     * Lets outside code leave edit mode the same way the edit toggle does: drag off, swiping on,
     * adapter told. Nothing happens when not editing.
     */
    public void resetEditStatus() {
        Log.e(TAG, "resetEditStatus-----------");
        if (editMode) {
            editMode = false;
            editText.setText(R.string.text_edit);
            itemTouchCallBack.setLongPressDragEnabled(false);
            viewPager.setScanScroll(true);
            deviceAdapter.setEdit(editMode);
        }
    }
}
