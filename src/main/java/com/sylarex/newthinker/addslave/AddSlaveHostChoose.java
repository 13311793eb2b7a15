/*
 * Lists candidate gateways for the device type passed in the intent, checks that the tapped
 * gateway can take that device, and starts the add flow on it. onCreate reads devType and
 * isAcPanel2BindAc and registers three broadcasts; initView then builds the list with a single
 * footer row. A tap ignores the footer, rejects mini hosts when adding an extension, and blocks
 * offline gateways. Otherwise it stores the choice in GlobalData.addSlaveHost and
 * GlobalData.addDevThinker and calls AddDevUtils.startAddDev. The returned task is kept so that
 * the success or full broadcast can dismiss the HUD and remove the task from handler.
 */
package com.sylarex.newthinker.addslave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class AddSlaveHostChoose extends BaseActivity {

    private RecyclerView historyList;

    /**
     * Holds the ordinal of an AddDevType value. The checks below compare it against ordinals, so
     * they depend on the enum's declaration order.
     */
    private int devType;

    /**
     * Filled once in initView from AddDevUtils.getHostList. Only a footer is added to the wrapper,
     * so a row's adapter position equals its index in this list.
     */
    private List<DeviceInfo> deviceList;

    private CommonAdapter<DeviceInfo> adapter;

    private HeaderAndFooterWrapper headerFooterWrapper;

    /**
     * Fetched from OemUtils in onCreate before initView, and passed unchanged to startAddDev.
     */
    private Class[] oemClasses;

    /**
     * Stays null until a gateway is accepted. onMyReceive uses the null check to tell whether this
     * page started an add.
     */
    private RequestTimeoutTask addDevTask;

    /**
     * When true, the footer shows the bind hint and the flag is forwarded to startAddDev. When
     * false, the footer text is empty.
     */
    private boolean isAcPanel2BindAc = false;

    @Override
    public void initView() {
        historyList = (RecyclerView) findViewById(R.id.history_list);
        CommonToolbar securityTitle = (CommonToolbar) findViewById(R.id.security_title);
        securityTitle.setMainTitle(R.string.text_slave_choose);
        // devType must already be set here, which is why onCreate reads the intent extras before
        // calling initView.
        deviceList = AddDevUtils.getHostList(devType);
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<DeviceInfo>(context, R.layout.click_scene_item_layout, deviceList) {

            @Override
            public void convert(ViewHolder holder, DeviceInfo deviceInfo, int position) {
                holder.setText(R.id.host_name, AddDevUtils.getHostName(context, deviceInfo));
                holder.setImageDrawable(R.id.scene_icon,
                        DeviceUtils.getDevDrawable(context, deviceInfo).devIcon);
                // Mini hosts are greyed out when adding an extension because a click on them is
                // rejected below. That check also requires mMainType to be SYLAREX.
                if (devType == AddDevType.Extension.ordinal() &&
                        (DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.THINKER_MINI ||
                                DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.THINKER_MINI_86)) {
                    holder.setTextColor(R.id.host_name, context.getResources().getColor(R.color.gl_black_30));
                } else {
                    holder.setTextColor(R.id.host_name, context.getResources().getColor(R.color.gl_black_80));
                }
            }
        };
        headerFooterWrapper = new HeaderAndFooterWrapper(adapter);
        historyList.setAdapter(headerFooterWrapper);
        // The footer comes after every device row, so its adapter position is deviceList.size().
        View view = LayoutInflater.from(context).inflate(R.layout.footer_slave_host_choose_layout, historyList, false);
        ((TextView) view.findViewById(R.id.tv)).setText(isAcPanel2BindAc ? context.getString(R.string.bind_ac_host_choose_tip) : "");

        headerFooterWrapper.addFootView(view);

        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        historyList.addItemDecoration(decoration);
        // 对RecyclerView注册点击事件。
        historyList.addOnItemTouchListener(new RecyclerItemTouchListener(context, historyList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the footer arrives as deviceList.size() and is ignored. For example,
                // with 3 gateways the rows are positions 0 to 2 and position 3 is the footer.
                if (position == deviceList.size()) {
                    return;
                }
                // A rejected mini host shows a dialog and returns before GlobalData is touched, so
                // the earlier selection stays as it was.
                if (devType == AddDevType.Extension.ordinal() &&
                        deviceList.get(position).mMainType == DeviceMainType.SYLAREX &&
                        (DeviceUtils.indexToDevType(deviceList.get(position).mSubType) == GlDevType.THINKER_MINI
                                || DeviceUtils.indexToDevType(deviceList.get(position).mSubType) == GlDevType.THINKER_MINI_86)) {
                    showMiniCannotAddDialog();
                    return;
                }
                // Slave gateways report their online state through slaveHandle and all others
                // through deviceHandle, so the offline check depends on the main type.
                if (deviceList.get(position).mMainType == DeviceMainType.SLAVE) {
                    if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId,
                            deviceList.get(position).mDeviceId).mOnline == DevConnectState.OFFLINE) {
                        // An offline slave gateway is refused for every devType, but the tip
                        // appears only when devType is past OtherSecurity. For lower types the tap
                        // is dropped without any message.
                        if (devType > AddDevType.OtherSecurity.ordinal()) {
                            String tip = String.format(getResources().getString(R.string.text_allow_add_remoote_control_dev_host_online_tip), deviceList.get(position).mName);
                            //添加遥控器时，该网关离线
                            DialogUtils.showTipDialog(context, tip, new OnDialogBtnClickListenerImp() {
                            }, null, false, R.string.text_confirm, R.string.text_cancel);
                        }
                        return;
                    }
                } else {
                    //是否在线
                    if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceList.get(position).mDeviceId).mState
                            == DevConnectState.OFFLINE) {
                        String tip;
                        // Picks the tip by devType's ordinal range. For example,
                        // Extension.ordinal() falls in the first range and gets the slave-device
                        // tip, OtherSecurity gets the security tip, and anything else gets the
                        // remote-control tip.
                        if (devType >= AddDevType.Extension.ordinal() && devType <= AddDevType.WaterLeakSensor.ordinal()) {
                            //添加子设置时，该网关离线
                            tip = String.format(getResources().getString(R.string.text_allow_add_slave_dev_host_online_tip),
                                    deviceList.get(position).mName);
                        } else if (devType == AddDevType.OtherSecurity.ordinal()) {
                            tip = String.format(getResources().getString(R.string.text_allow_add_security_dev_host_online_tip),
                                    deviceList.get(position).mName);
                        } else {
                            tip = String.format(getResources().getString(R.string.text_allow_add_remoote_control_dev_host_online_tip),
                                    deviceList.get(position).mName);
                        }
                        DialogUtils.showTipDialog(context, tip, new OnDialogBtnClickListenerImp() {
                        }, null, false, R.string.text_confirm, R.string.text_cancel);
                        return;
                    }
                }

                // From here on, the choice is shared through GlobalData. The sensor add pages read
                // addSlaveHost.mDeviceId for their scan requests.
                GlobalData.addSlaveHost = deviceList.get(position);
                //从设备作主机时，查找相同md5的thinker
                if (GlobalData.addSlaveHost.mMainType == DeviceMainType.SLAVE) {
                    // A slave host is paired with the first SYLAREX device in the list that has
                    // the same md5. If none matches, addDevThinker keeps its previous value.
                    for (DeviceInfo tmp : deviceList) {
                        if (tmp.mMainType == DeviceMainType.SYLAREX && GlobalData.addSlaveHost
                                .mMd5.equals(tmp.mMd5)) {
                            GlobalData.addDevThinker = tmp;
                            break;
                        }
                    }
                } else {
                    // A gateway that is not a slave serves as its own thinker.
                    GlobalData.addDevThinker = GlobalData.addSlaveHost;
                }

                // Each accepted tap replaces addDevTask, so only the most recent task is removed
                // from handler by onMyReceive.
                addDevTask = AddDevUtils.startAddDev(handler, context, devType, isAcPanel2BindAc, oemClasses);
            }
        }));

    }

    /**
     * Tells the user that slave devices cannot be added to a mini host. The button handler closes
     * the dialog after the base handling.
     */
    private void showMiniCannotAddDialog() {
        DialogUtils.showTipDialog(context
                , getResources().getString(R.string.text_can_not_add_slave_in_thinker_mini)
                , new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int btn) {
                        super.onClick(dialog, btn);
                        dialog.dismiss();
                    }
                }, null, false, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slave_host_choose_layout);
        // Falls back to 8 when the intent carries no devType extra.
        devType = getIntent().getIntExtra("devType", 8);
        isAcPanel2BindAc = getIntent().getBooleanExtra("isAcPanel2BindAc", false);
        IntentFilter extenIntenFilter = new IntentFilter();
        extenIntenFilter.addAction("thinkerSubSetOk");
        extenIntenFilter.addAction("thinkerSubSetFull");
        extenIntenFilter.addAction("thinkerScanResultOk");
        setBroadcastRegister(extenIntenFilter);
        oemClasses = OemUtils.getOemClasses();

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {

        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                // The HUD and timeout task are torn down only if this page started an add; the
                // page finishes either way.
                if (addDevTask != null) {
                    SimpleHUD.dismiss();
                    handler.removeCallbacks(addDevTask);
                }
                finish();
                break;
            case "thinkerSubSetFull":
                // The full toast appears only for an add started here; otherwise this broadcast
                // leaves the page unchanged.
                if (addDevTask != null) {
                    SimpleHUD.dismiss();
                    handler.removeCallbacks(addDevTask);
                    ToastUtils.showToastResId(context, R.string.text_device_full);
                }
                break;
            case "thinkerScanResultOk":
                // Finishes without touching addDevTask or the HUD.
                finish();
                break;
        }

    }


}
