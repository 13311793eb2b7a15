/*
 * Lets the admin of the home in GlobalData.editHome pick which of its hub devices serves as the
 * control center, and saves that choice through the native handle. initView builds a list with a
 * tip header and an add-center footer. refreshHosts fills it from DeviceUtils and marks the host
 * whose mMd5 equals the home's mCtrlCenter. Tapping a host only changes the local controlCenter
 * field and redraws the checkboxes; the toolbar's right button sends a home UPDATE carrying that
 * host's mMd5. On "homeGetOk" the choice is stored in GlobalData.controlCenter, RESULT_OK is set
 * and the screen finishes.
 */
package com.sylarex.newthinker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.HomeNoThinkerConfigtip;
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
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.GlDevType;
import com.gl.HomeInfo;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主机中心设置
 */
public class HomeControlSetActivity extends BaseActivity {

    //标题栏
    private CommonToolbar titleBar;
    /**
     * Pull-to-refresh re-reads the host list through refreshHosts and stops its spinner after a
     * fixed delay.
     */
    private SwipeRefreshLayout refreshLayout;
    //主机列表
    private RecyclerView hostList;
    //提示文字
    private TextView tipText;
    //添加中心按钮
    private Button addCenterButton;

    //HeaderView和FooterView的Adapter
    private HeaderAndFooterWrapper headerFooterWrapper;

    //普通的RecyclerViewAdapter
    private CommonAdapter<DeviceInfo> hostAdapter;

    //选择的主机中心
    private DeviceInfo controlCenter = null;

    /**
     * Read in initView; it gates row taps, checkbox clickability and the visibility of the
     * footer's add button.
     */
    boolean isAdmin = false;

    //主机列表显示
    private List<DeviceInfo> hosts = new ArrayList<>();


    /**
     * Warns when a THINKER_MINI is picked as center; the listener passed only dismisses the
     * dialog, so the selection stays either way.
     */
    private void showChangeTipDialog() {
        OnDialogBtnClickListenerImp clickListener = new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        DialogUtils.showTypedDialog(context, R.string.text_mini_control_center_change_tip,
                DialogType.Common, clickListener, null, false, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Finds a device's room by matching mRoomId against the home's rooms. A default room with id 0
     * is put at the front, so a device with mRoomId 0 gets the default room's name. Returns null
     * when nothing matches, which leaves the row label as the bare device name. The room list is
     * fetched again on each call, and convert calls this once per bound row.
     */
    private RoomInfo findRoomOf(DeviceInfo device) {
        List<RoomInfo> rooms = GlobalData.soLib.roomHandle.getRoomList(GlobalData.editHome.mHomeId);
        rooms.add(0, new RoomInfo(0, context.getResources().getString(R.string.text_default_room),
                1, "", 0));
        for (RoomInfo room : rooms) {
            if (device.mRoomId == room.mRoomId) {
                Log.e("HomeControlSetActivity", " devRoom:" + device.mRoomId
                        + " roomId:" + room.mRoomId + " name:" + room.mName);
                return room;
            }
        }

        return null;
    }

    /**
     * 更新主机列表数据
     */
    private void refreshHosts() {
        // With no editHome the previous hosts list is kept and only the tip and rows are redrawn.
        if (GlobalData.editHome != null) {
            hosts = DeviceUtils.getThinkerDeviceList(GlobalData.editHome.mHomeId);
        }
        //判断是否已经有主机中心
        if (hasControlCenter()) {
            tipText.setText(R.string.text_importance_data_tip);
        } else {
            tipText.setText(R.string.text_not_set_center_tip);
        }
        hostAdapter.setDatas(hosts);
        headerFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 判断是否有主机中心
     */
    private boolean hasControlCenter() {
        //判断是否有主机中心
        for (DeviceInfo temp : hosts) {
            // A host matches when its mMd5 equals the home's mCtrlCenter, and the first match
            // wins; when none matches, controlCenter keeps whatever value it already had.
            if (TextUtils.equals(GlobalData.editHome.mCtrlCenter, temp.mMd5)) {
                //有主机中心
                controlCenter = temp;
                return true;
            }
        }
        return false;
    }

    @Override
    public void initView() {
        titleBar = (CommonToolbar) findViewById(R.id.title_bar);
        hostList = (RecyclerView) findViewById(R.id.host_list);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);

        // Without an editHome, hosts stays empty and isAdmin stays false, which hides the add
        // button and blocks selection.
        hosts.clear();
        if (GlobalData.editHome != null) {
            hosts = DeviceUtils.getThinkerDeviceList(GlobalData.editHome.mHomeId);
            isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.editHome.mHomeId);
        }

        // Binds each host as its name plus its room name in brackets, an icon picked by sub type,
        // and a checkbox ticked only for the current controlCenter.
        hostAdapter = new CommonAdapter<DeviceInfo>(context, R.layout.slave_action_choose_item, hosts) {
            @Override
            public void convert(ViewHolder holder, DeviceInfo device, int position) {
                RoomInfo room = findRoomOf(device);
                if (room == null) {
                    holder.setText(R.id.item_name, device.mName);
                } else {
                    Log.e("HomeControlSetActivity", " adapterdevRoom:" + device.mRoomId
                            + " roomId:" + room.mRoomId + " name:" + room.mName);
                    holder.setText(R.id.item_name, device.mName + "(" + room.mName + ")");
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.selected_icon);
                // Any sub type not listed below gets the default hub icon.
                switch (DeviceUtils.indexToDevType(device.mSubType)) {
                    case THINKER_MINI:
                        holder.setBackgroundRes(R.id.item_icon, R.drawable.homepage_thinkermini_normal);
                        break;
                    case THINKER_MINI_86:
                        holder.setBackgroundRes(R.id.item_icon, R.drawable.icon_thinker_mini_86_normal);
                        break;
                    case THINKER_485:
                        holder.setBackgroundRes(R.id.item_icon, R.drawable.icon_thinker_485_normal);
                        break;
                    case THINKER_PRO:
                        holder.setBackgroundRes(R.id.item_icon, R.drawable.thinker_pro_nc_online);
                        break;
                    default:
                        holder.setBackgroundRes(R.id.item_icon, R.drawable.homepage_thinker_normal);
                        break;
                }

                //没有权限时  主机现在无法点击
                checkBox.setClickable(isAdmin);
                checkBox.setFocusable(isAdmin);
                // Every notifyDataSetChanged rebinds the rows, so picking a host only needs
                // controlCenter changed; binding a ticked row also switches the tip to the
                // importance text.
                if (controlCenter != null && TextUtils.equals(controlCenter.mMd5, device.mMd5)) {
                    checkBox.setChecked(true);
                    tipText.setText(R.string.text_importance_data_tip);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };

        headerFooterWrapper = new HeaderAndFooterWrapper(hostAdapter);
        hostList.setLayoutManager(new LinearLayoutManager(context));

        hostList.setAdapter(headerFooterWrapper);
        // The header takes adapter position 0, so each host row is shifted by one from its index
        // in hosts.
        View headView = LayoutInflater.from(context).inflate(R.layout.host_center_set_tip, hostList, false);
        tipText = (TextView) headView.findViewById(R.id.text_tip);
        headerFooterWrapper.addHeaderView(headView);
        View footView = LayoutInflater.from(context).inflate(R.layout.control_set_footer_view, hostList, false);
        addCenterButton = (Button) footView.findViewById(R.id.add_control_center_btn);
        // Non-admins cannot add a center, so the footer keeps only its layout without the button.
        if (!isAdmin) {
            addCenterButton.setVisibility(View.GONE);
        }
        addCenterButton.setOnClickListener(this);
        headerFooterWrapper.addFootView(footView);

        hostList.addOnItemTouchListener(new RecyclerItemTouchListener(context, hostList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isAdmin) {
                    ToastUtils.showToastResId(context, R.string.text_no_authority);
                    return;
                }
                // Position 0 is the tip header, so the host at adapter position p is hosts.get(p -
                // 1). With two hosts the rows are header 0, then hosts 1 and 2, then the footer 3.
                if (position == 0 || headerFooterWrapper.isFooterViewPos(position)) {
                    return;
                }
                // Tapping the host that is already the center does nothing, so the change tip is
                // not shown again.
                if (controlCenter != null && TextUtils.equals(hosts.get(position - 1).mMd5, controlCenter.mMd5)) {
                    return;
                }
                int itemCount = headerFooterWrapper.getItemCount();
                // Header and footer were already filtered out above, so this range holds for every
                // host row.
                if (position > 0 && position < itemCount) {
                    controlCenter = hosts.get(position - 1);
                    headerFooterWrapper.notifyDataSetChanged();
                    Log.e("HomeControlSetActivity", "onItemClick: curHost.mMd5 = " + controlCenter.mMd5);
                    // The change tip follows only for THINKER_MINI hosts, and the selection has
                    // already been made by then.
                    if (DeviceUtils.indexToDevType(controlCenter.mSubType) == GlDevType.THINKER_MINI) {
                        showChangeTipDialog();
                    }
                }
            }
        }));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list reloads right away; the spinner is stopped 3000 ms later regardless.
                refreshHosts();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        titleBar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Nothing is sent until a host has been chosen by tap or found as the current
                // center.
                if (controlCenter == null) {
                    return;
                }
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_operating), false, false);
                HomeInfo info = GlobalData.editHome;
                // Copies id, name, image and admin from the current home and puts the chosen
                // host's mMd5 in as the control center.
                HomeInfo newInfo = new HomeInfo(info.mHomeId, info.mName, info.mImgId, info.mAdmin, controlCenter.mMd5);
                // The loading HUD stays up until "homeGetOk", "homeSetFail" or
                // "deviceCenterCheckFail" reaches onMyReceive.
                GlobalData.soLib.homeHandle.homeSetReq(ActionFullType.UPDATE, newInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.add_control_center_btn:
                startActivity(new Intent(context, HomeNoThinkerConfigtip.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_control_set_layout);

        IntentFilter filter = new IntentFilter();
        filter.addAction("homeSetOk");
        filter.addAction("homeGetOk");
        filter.addAction("homeSetFail");
        filter.addAction("deviceCenterCheckOk");
        filter.addAction("deviceCenterCheckFail");
        setBroadcastRegister(filter);

        // initView has to run first, because refreshHosts uses tipText and hostAdapter, which
        // initView creates.
        initView();
        refreshHosts();
    }

    @Override
    public void onMyReceive(Intent intent) {
        Log.e("HomeControlSetActivity", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            // Nothing is done on this action; the screen closes when "homeGetOk" arrives instead.
            case "homeSetOk":
                break;
            case "homeGetOk":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_success);
                // Hands the chosen host to the caller through GlobalData before finishing with
                // RESULT_OK.
                GlobalData.controlCenter = controlCenter;
                setResult(Activity.RESULT_OK);
                finish();
                break;
            // Both failures only close the HUD and show a toast, leaving the screen open with the
            // current selection so the save can be tried again.
            case "deviceCenterCheckFail":
            case "homeSetFail":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
            default:
                break;
        }
    }
}
