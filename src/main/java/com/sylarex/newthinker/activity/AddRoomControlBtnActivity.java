/*
 * Add-device screen: a sectioned grid of device types to add, and below it a collapsible list of
 * devices found by local discovery. Tapping a grid cell goes through startAddDevice, which either
 * opens a per-type activity, opens a host chooser, or sends an add request to the only host
 * together with a timeout task. Discovery runs from onResume to onPause. Discovery broadcasts in
 * onMyReceive add or replace list entries by IP and regroup them through sortDiscoverDevices.
 * Success broadcasts and child results for request codes 1101 and 1102 either set RESULT_OK and
 * finish or restart the add flow.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.DiscoverDevListAdapter;
import com.sylarex.newthinker.adapter.SectionAdapter;
import com.sylarex.newthinker.addslave.AddSlaveHostChoose;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.firmwareupdate.DeviceBindActivity;
import com.sylarex.newthinker.firmwareupdate.UpdateGoReadyActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.interfaceimp.GestureForwardListener;
import com.sylarex.newthinker.sectionrecyclerview.SectionSpanSizeLookup;
import com.sylarex.newthinker.slave.AutoCurtainSetAty;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The context and handler used throughout are not declared here, so they are inherited members;
 * broadcasts registered in onCreate arrive in onMyReceive.
 */
public class AddRoomControlBtnActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private RecyclerView listView;
    /**
     * Set only when startAddDevice sends the add request straight to a single host; a non-null
     * value tells the thinkerSubSet broadcasts to dismiss the HUD and remove the callback from
     * handler.
     */
    private RequestTimeoutTask timeoutTask;
    /**
     * One list of device types per grid section, indexed by the section and index pair that
     * sectionAdapter.getSectionAndIndex returns for a tapped position.
     */
    private List<List<AddDevType>> sectionDevTypes;
    private String[] sectionTitles;
    private SectionAdapter sectionAdapter;

    private TextView tipText;
    private TextView disShowText;
    private LinearLayout disShowLayout;
    private ImageView arrowIcon;

    /**
     * Backing list shared with discoverAdapter, kept grouped by sortDiscoverDevices; entries are
     * identified by mIp.
     */
    private List<DiscoverDeviceInfo> discoverDevices = new ArrayList<>();
    private CommonAdapter<DiscoverDeviceInfo> discoverAdapter;
    private RecyclerView discoverListView;

    /**
     * Ordinal of the AddDevType last passed to startAddDevice; read when thinkerSubSetOk arrives
     * to pick the follow-up step.
     */
    private int selectedDevType;
    /**
     * Both flags gate discovery broadcasts. isDiscovering is also cleared when the user leaves to
     * bind or update a device, so results arriving before onPause are dropped.
     */
    private boolean isPaused;
    private boolean isDiscovering;
    private boolean discoverListExpanded = false;

    /**
     * Scratch buckets used only inside sortDiscoverDevices; they are cleared on each call.
     */
    private List<DiscoverDeviceInfo> unclaimedDevices = new ArrayList<>();
    private List<DiscoverDeviceInfo> myHomeDevices = new ArrayList<>();
    private List<DiscoverDeviceInfo> md5Devices = new ArrayList<>();
    private List<DiscoverDeviceInfo> otherHomeDevices = new ArrayList<>();
    /**
     * Activity classes indexed by AddDevType ordinal; used directly for types below Extension and
     * passed to AddDevUtils.addSlaveOnHost.
     */
    private Class[] slaveActivityClasses;

    /**
     * Stable regrouping in place: unclaimed devices first, meaning any discover type not matched
     * below, then MY_HOME, GETTING_MD5 and OTHER_HOME, each group keeping its arrival order. For
     * example, [OTHER_HOME A, unclaimed B, MY_HOME C] becomes [B, C, A].
     */
    private void sortDiscoverDevices(List<DiscoverDeviceInfo> list) {
        unclaimedDevices.clear();
        myHomeDevices.clear();
        otherHomeDevices.clear();
        md5Devices.clear();
        for (DiscoverDeviceInfo deviceInfo : list) {
            switch (deviceInfo.mDiscoverEnum) {
                case MY_HOME:
                    myHomeDevices.add(deviceInfo);
                    break;
                case OTHER_HOME:
                    otherHomeDevices.add(deviceInfo);
                    break;
                case GETTING_MD5:
                    md5Devices.add(deviceInfo);
                    break;
                default:
                    unclaimedDevices.add(deviceInfo);
                    break;
            }
        }
        // The list is refilled rather than replaced because discoverAdapter holds this same list
        // object.
        list.clear();
        list.addAll(unclaimedDevices);
        list.addAll(myHomeDevices);
        list.addAll(md5Devices);
        list.addAll(otherHomeDevices);
        // The panel is re-evaluated on every new device: it expands while any unclaimed device
        // exists and otherwise collapses, even if the user had opened it.
        if (unclaimedDevices.size() > 0) {
            expandDiscoverList();
        } else {
            collapseDiscoverList();
        }
    }

    /**
     * Types below Extension open their own activity. From Extension up, a host is needed. With no
     * host, a dialog is shown. With more than one host, AddSlaveHostChoose opens. With exactly one
     * host, the host is stored in GlobalData and the request is sent, and the answer comes back as
     * thinkerSubSetOk or thinkerSubSetFull. isFromReset is true only when coming back from the
     * reset guide.
     */
    private void startAddDevice(int type, boolean isFromReset) {
        Intent intent = new Intent();
        selectedDevType = type;
        // These comparisons depend on the declaration order of AddDevType.
        if (type < AddDevType.Extension.ordinal()) {
            GlobalData.isReConfig = false;
            // The flag is reset only on this direct path; the host paths leave it as it was.
            intent.setClass(context, slaveActivityClasses[type]);
        } else {
            List<DeviceInfo> temp = AddDevUtils.getHostListForType(type);
            if (temp != null && !temp.isEmpty()) {
                if (temp.size() > 1) {
                    intent.setClass(context, AddSlaveHostChoose.class);
                } else {
                    // A single host of type THINKER_MINI or THINKER_MINI_86 gets a dialog instead
                    // of an Extension add request.
                    if(type == AddDevType.Extension.ordinal()
                            && (DeviceUtils.indexToDevType(temp.get(0).mSubType) == GlDevType.THINKER_MINI
                            || DeviceUtils.indexToDevType(temp.get(0).mSubType) == GlDevType.THINKER_MINI_86)) {
                        showThinkerMiniDialog();
                        return;
                    }
                    // Both globals point to the sole host before the request goes out.
                    GlobalData.addSlaveHost = temp.get(0);
                    GlobalData.addDevThinker = temp.get(0);
                    // No activity starts on this path; the returned task is removed from handler
                    // in onMyReceive once a sub-set result arrives.
                    timeoutTask = AddDevUtils.addSlaveOnHost(handler, context, type, false, slaveActivityClasses);
                    return;
                }
            } else {
                showHostNoneDialog(type);
                return;
            }
        }
        // Only the direct-activity and AddSlaveHostChoose paths reach these extras.
        intent.putExtra("devType", type);
        intent.putExtra("isFromReset", isFromReset);
        startActivity(intent);
    }

    /**
     * Keeps discoverListExpanded in step with visibility, because onClick toggles on the flag.
     */
    private void collapseDiscoverList() {
        discoverListView.setVisibility(View.GONE);
        this.disShowText.setText(R.string.text_show_dis);
        this.arrowIcon.setImageResource(R.drawable.orange_arrow_up);
        discoverListExpanded = false;
    }

    private void expandDiscoverList() {
        discoverListView.setVisibility(View.VISIBLE);
        discoverListExpanded = true;
        this.disShowText.setText(R.string.text_hide_dis);
        this.arrowIcon.setImageResource(R.drawable.orange_arrow_down);
    }

    /**
     * The message is chosen by ordinal range: [Extension, OtherSecurity) gets the slave message,
     * OtherSecurity gets its own, and [AirCondition, Custom] gets the remote-control message. Any
     * other type only logs and shows nothing.
     */
    private void showHostNoneDialog(int type) {
        // AddDevType.values()[type] throws if type is out of range.
        Log.e("AddRoomControlBtnActivi", "showHostNoneDialog: AddDevType = " + AddDevType.values()[type].name());
        if (type >= AddDevType.Extension.ordinal() && type < AddDevType.OtherSecurity.ordinal()) {
            DialogUtils.showTipDialog(context, this.getResources().getString(R.string.text_can_not_add_slave_without_host), new OnDialogBtnClickListenerImp() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    dialog.dismiss();
                }
            }, null, false, R.string.text_confirm, R.string.text_cancel);
        } else if (type == AddDevType.OtherSecurity.ordinal()) {
            DialogUtils.showTipDialog(context, this.getResources().getString(R.string.text_can_not_add_other_security_without_host), new OnDialogBtnClickListenerImp() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    dialog.dismiss();
                }
            }, null, false, R.string.text_confirm, R.string.text_cancel);
        } else if (type >= AddDevType.AirCondition.ordinal() && type <= AddDevType.Custom.ordinal()) {
            DialogUtils.showTipDialog(context, this.getResources().getString(R.string.text_can_not_add_remote_control_without_host), new OnDialogBtnClickListenerImp() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    dialog.dismiss();
                }
            }, null, false, R.string.text_confirm, R.string.text_cancel);
        }
    }

    private void showThinkerMiniDialog() {
        DialogUtils.showTipDialog(context, this.getResources().getString(R.string.text_can_not_add_slave_in_thinker_mini), new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                dialog.dismiss();
            }
        }, null, false, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.security_title);
        listView = (RecyclerView) findViewById(R.id.list_view);

        tipText = (TextView) findViewById(R.id.text_dis_tip);
        this.disShowText = (TextView) findViewById(R.id.text_dis_show);
        this.disShowLayout = (LinearLayout) findViewById(R.id.ll_dis_show);
        this.arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        this.discoverListView = (RecyclerView) findViewById(R.id.discorver_list);

        this.toolbar.setVisibility(View.VISIBLE);
        this.toolbar.setMainTitle(getResources().getString(R.string.text_add_dev));
        this.toolbar.setRightTextVisible(false);
        this.tipText.setVisibility(View.VISIBLE);
        // Taps on the toggle row go to this activity's onClick.
        this.disShowLayout.setOnClickListener(this);

        findViewById(R.id.ll_parent).setBackgroundColor(getResources().getColor(R.color.white));

        sectionDevTypes = OemUtils.getDevTypeSections(this.context);
        sectionTitles = OemUtils.getSectionTitles(this.context);
        slaveActivityClasses = OemUtils.getAddDevClasses();
        // The section adapter gets 4 by default and 2 for ZHONG_HENG; the grid always has 4 spans,
        // and SectionSpanSizeLookup decides the width of each position.
        int fixedSize = 4;
        if (OemUtils.getCompanyType() == CompanyType.ZHONG_HENG) {
            fixedSize = 2;
        }
        sectionAdapter = new SectionAdapter(context, fixedSize, sectionDevTypes, sectionTitles);
        listView.setAdapter(sectionAdapter);
        // 设置布局管理器
        final GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(sectionAdapter, layoutManager));
        listView.setLayoutManager(layoutManager);

        discoverListView.setLayoutManager(new LinearLayoutManager(context));
        discoverAdapter = new DiscoverDevListAdapter(context, R.layout.item_discover_list, discoverDevices);
        discoverListView.setAdapter(discoverAdapter);
        // Grid taps are detected through a single-tap gesture over the whole RecyclerView rather
        // than per-item listeners; taps on headers, on no child, or with NO_POSITION start
        // nothing.
        listView.addOnItemTouchListener(new GestureForwardListener(new GestureDetector(this.context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        View childView = listView.findChildViewUnder(event.getX(), event.getY());
                        if (childView != null) {
                            int position = listView.getChildAdapterPosition(childView);
                            if (position == RecyclerView.NO_POSITION) {
                                return true;
                            }

                            if (sectionAdapter.isSectionHeaderPosition(position)) {
                                return true;
                            }

                            // result[0] is the section and result[1] the index inside that
                            // section's type list; the resulting AddDevType ordinal is what
                            // startAddDevice expects.
                            int[] result = sectionAdapter.getSectionAndIndex(position);
                            List<AddDevType> addDevTypes = sectionDevTypes.get(result[0]);
                            AddDevType addDevType = addDevTypes.get(result[1]);
                            int type = addDevType.ordinal();
                            startAddDevice(type, false);
                        }
                        return true;
                    }
                })));

        // Dispatches on the tapped device's discover state. The update and MD5 notices apply only
        // to non-SMART_PI devices; a SMART_PI in OLD_NEED_NETWORK_TO_UPDATE, OLD_IN_UPDATE or
        // GETTING_MD5 falls through to DeviceBindActivity.
        discoverListView.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, discoverListView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, final int position) {
                // A position of -1 means the tap hit no item.
                if (position == -1) {
                    return;
                }
                // Stored before branching, so every branch overwrites it, including those that
                // only show a notice.
                GlobalData.editDiscDevInfo = discoverDevices.get(position);
                if (discoverDevices.get(position).mDiscoverEnum == DiscoverType.OLD_NEED_NETWORK_TO_UPDATE
                        && discoverDevices.get(position).mType != GlDevType.SMART_PI.ordinal()) {
                    DialogUtils.showTypedDialog(context, R.string.text_is_need_network_to_update,
                            DialogType.Common, new OnDialogBtnClickListenerImp(),
                            null, false, R.string.text_confirm, R.string.text_cancel);
                } else if (discoverDevices.get(position).mDiscoverEnum == DiscoverType.OLD_IN_UPDATE
                        && discoverDevices.get(position).mType != GlDevType.SMART_PI.ordinal()) {
                    DialogUtils.showTypedDialog(context, R.string.text_is_firmware_updating,
                            DialogType.Common, new OnDialogBtnClickListenerImp(),
                            null, false, R.string.text_confirm, R.string.text_cancel);
                } else if (discoverDevices.get(position).mDiscoverEnum == DiscoverType.GETTING_MD5
                        && discoverDevices.get(position).mType != GlDevType.SMART_PI.ordinal()) {
                    DialogUtils.showTypedDialog(context, R.string.text_is_getting_md5,
                            DialogType.Common, new OnDialogBtnClickListenerImp(),
                            null, false, R.string.text_confirm, R.string.text_cancel);
                } else if (discoverDevices.get(position).mDiscoverEnum == DiscoverType.OTHER_HOME) {
                    // The subtype is copied now because later discoveries can reorder
                    // discoverDevices before the user confirms.
                    final int clickedSubType = discoverDevices.get(position).mType;
                    DialogUtils.showTypedDialog(context, R.string.text_binded_by_others_if_reset_tips,
                            DialogType.Common, new OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    super.onClick(dialog, which);
                                    Intent intent = new Intent(context, DevResetGuideActivity.class);
                                    intent.putExtra("mSubType", clickedSubType);
                                    // Result 1102 is handled in onActivityResult, which restarts
                                    // the add flow for the returned devType with isFromReset true.
                                    startActivityForResult(intent, 1102);
                                }
                            },
                            null, true, R.string.text_reset, R.string.text_cancel);
                } else if (discoverDevices.get(position).mDiscoverEnum == DiscoverType.MY_HOME) {
                    DialogUtils.showTypedDialog(context, R.string.text_binded_by_my_home,
                            DialogType.Common, new OnDialogBtnClickListenerImp(),
                            null, false, R.string.text_confirm, R.string.text_cancel);
                } else {
                    if (discoverDevices.get(position).mDiscoverEnum == DiscoverType.OLD_NEED_UPDATE
                            && discoverDevices.get(position).mType != GlDevType.SMART_PI.ordinal()) {
                        Intent intent = new Intent(context, UpdateGoReadyActivity.class);
                        intent.putExtra("CHOOSED_HOST_MD5", discoverDevices.get(position).mMD5);
                        startActivity(intent);
                        // Clearing the flag drops discoveries that arrive before onPause; onResume
                        // sets it again and restarts discovery.
                        isDiscovering = false;
                    } else {
                        isDiscovering = false;
                        // Result 1101 with RESULT_OK makes this activity finish with RESULT_OK as
                        // well.
                        startActivityForResult(new Intent(context, DeviceBindActivity.class), 1101);
                    }
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 1102 && resultCode == RESULT_OK) {
            // data is used without a null check on RESULT_OK; a missing extra yields type 0.
            int type = data.getIntExtra("devType", 0);
            startAddDevice(type, true);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_dis_show) {
            if (discoverListExpanded) {
                collapseDiscoverList();
            } else {
                // Expanding needs at least one discovered device; collapsing is always allowed.
                if (discoverDevices.size() > 0) {
                    expandDiscoverList();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_room_dev_layout);
        // The actions are handled in onMyReceive; homeGetOk is registered but reaches only the
        // default case there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("CameraAddOk");
        intentFilter.addAction("JdPlayDeviceAddOk");
        intentFilter.addAction("DoorBellAddOk");
        intentFilter.addAction("homeGetOk");
        intentFilter.addAction("deviceHomeSetOk");
        intentFilter.addAction("thinkerSubSetFull");
        intentFilter.addAction("thinkerScanResultOk");
        intentFilter.addAction("deviceDiscoverNewResp");
        this.setBroadcastRegister(intentFilter);
        initView();
        // A home holding 150 or more devices gets a dialog whose confirm button finishes the
        // screen.
        int count = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId).size();
        if (count >= 150) {
            DialogUtils.showTypedDialog(context, R.string.text_home_device_full_can_not_add_new_device,
                    DialogType.Common, new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            finish();
                        }
                    }, null, false, R.string.text_confirm, R.string.text_cancel);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isDiscovering = false;
        isPaused = true;
        // onResume restarts discovery with the current home id.
        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        isDiscovering = true;
        GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
    }

    @Override
    public void onMyReceive(Intent intent) {
        Bundle bundle;
        int mainType;
        int type;
        short token;
        String md5;
        String name;
        String ip;
        String btMac;
        DiscoverType discoverType;
        DiscoverDeviceInfo discoverDeviceInfo;
        switch (intent.getAction()) {
            case "deviceDiscoverNewResp":
                // Discovery results are ignored while discovery is off or the screen is paused.
                if (!isDiscovering) {
                    return;
                }
                if (isPaused) {
                    return;
                }
                bundle = intent.getExtras();
                mainType = bundle.getInt("mMainType");
                type = bundle.getInt("mType");
                token = bundle.getShort("mToken");
                ip = bundle.getString("mIp");
                md5 = bundle.getString("mMd5");
                name = bundle.getString("mName");
                btMac = bundle.getString("mBtMac");
                // discoverType and mMainType arrive as enum ordinals; an out-of-range value
                // throws.
                discoverType = DiscoverType.values()[bundle.getInt("discoverType")];

                discoverDeviceInfo = new DiscoverDeviceInfo(name, DeviceMainType.values()[mainType], type, md5, ip, token, discoverType, btMac);

                // The first device reveals the toggle row and changes the tip. A later device with
                // a known IP replaces its entry in place without regrouping, so a device whose
                // state moves from GETTING_MD5 to unclaimed stays in the MD5 group.
                if (discoverDevices.size() == 0) {
                    tipText.setText(R.string.text_discriver_dev);
                    this.disShowLayout.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < discoverDevices.size(); i++) {
                        // Each stored entry's mIp must be non-null, since equals is called on it.
                        if (discoverDevices.get(i).mIp.equals(ip)) {
                            discoverDevices.set(i, discoverDeviceInfo);
                            discoverAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                // A new IP is appended and the whole list regrouped, which can also expand or
                // collapse the panel.
                discoverDevices.add(discoverDeviceInfo);
                sortDiscoverDevices(discoverDevices);
                discoverAdapter.notifyDataSetChanged();
                break;
            // Each of these means a device was added; RESULT_OK passes that to the caller and the
            // screen closes.
            case "thinkerScanResultOk":
            case "deviceHomeSetOk":
            case "CameraAddOk":
            case "DoorBellAddOk":
            case "JdPlayDeviceAddOk":
                setResult(RESULT_OK);
                finish();
                break;
            // subId is the new device's id. An FbCurtain opens AutoCurtainSetAty to set it up, and
            // other types go to handleSlaveAdded. Both rely on selectedDevType still holding the
            // type of the request that was sent.
            case "thinkerSubSetOk":
                int devId = intent.getIntExtra("subId", 0);
                AddDevType devType = AddDevType.values()[selectedDevType];
                if (devType == AddDevType.FbCurtain) {
                    Intent intent2 = new Intent(context, AutoCurtainSetAty.class);
                    intent2.putExtra("editDevId", devId);
                    startActivity(intent2);
                } else {
                    AddDevUtils.handleSlaveAdded(devId, devType);
                }
                // Non-null only after a direct single-host request; the HUD and pending timeout
                // are cleared before finishing.
                if (timeoutTask != null) {
                    SimpleHUD.dismiss();
                    handler.removeCallbacks(timeoutTask);
                }
                setResult(RESULT_OK);
                finish();
                break;
            // The toast shows only while a request from this screen is pending, and the screen
            // stays open.
            case "thinkerSubSetFull":
                if (timeoutTask != null) {
                    SimpleHUD.dismiss();
                    handler.removeCallbacks(timeoutTask);
                    ToastUtils.showToastResId(context, R.string.text_device_full);
                }
                break;
            default:
                break;
        }
    }

}
