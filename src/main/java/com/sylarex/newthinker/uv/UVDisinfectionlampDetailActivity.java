/*
 * Shows the details of the UV disinfection lamp held in GlobalData.editHost within
 * GlobalData.currentHome, and lets a home admin rename it, delete it from the home, set its time
 * zone and toggle its child lock. Each user action sends a request through a GlobalData.soLib
 * handle; the device's answer comes back as a broadcast that onMyReceive maps to a case. For
 * rename and child-lock requests, a loading HUD is shown and the shared timeoutTask is posted 5
 * seconds ahead, and the matching reply removes that post. When the screen closes, finish tells
 * the rest of the app through a "deviceInfoChange" broadcast whether the device was renamed or
 * deleted.
 */
package com.sylarex.newthinker.uv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.TimezoneAty;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.TimeTextHelper;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.CheckSetOnOff;
import com.gl.DevConnectState;
import com.gl.GlDevStateInfo;
import com.gl.SubDevInfo;
import com.gl.TimezoneAction;
import com.gl.TimezoneActionInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

public class UVDisinfectionlampDetailActivity extends BaseActivity {
    private Switch childLockSwitch;
    private TextView ipText, macText, hostNameText, versionText, onlineStatusText, timeText;
    /**
     * Snapshot read once in refreshDeviceState; it fills the version, MAC and IP texts and picks
     * which rows are visible. A swipe refresh does not read it again.
     */
    private GlDevStateInfo deviceState;
    /**
     * Set once in initView from the current home. Only when true are the row click listeners, the
     * child-lock row and the delete button wired up.
     */
    private boolean isHomeAdmin = false;
    /**
     * Last lock state confirmed by the device, taken only from a "fromDeviceChildlockActOk" reply.
     * A tap requests the opposite of this value, and a failure puts the switch back to it.
     */
    private boolean isChildLockOn = false;
    /**
     * Read in finish together with isDeviceDeleted to decide whether a "deviceInfoChange"
     * broadcast is sent and what its "isDevDel" extra holds.
     */
    private boolean hasChanges;
    private boolean isDeviceDeleted;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One Runnable shared by the rename and child-lock requests. The handler's removeCallbacks
     * drops every pending post of it, whichever request posted it.
     */
    private RequestTimeoutTask timeoutTask;
    /**
     * Kept as a field so the confirm listener built in initDialog can read the typed text back
     * through getEditString.
     */
    private CustomAlertDialog.Builder nameDialog;
    /**
     * Created on the first time-zone GET reply and reused by later ones. finish stops it.
     */
    private TimeTextHelper timezoneHelper;
    private CommonToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_disinfection_lamp_detail_layout);
        // The actions registered here are the same five that onMyReceive maps to cases 0 to 4.
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceHomeSetOk");
        filter.addAction("fromDeviceChildlockActOk");
        filter.addAction("fromDeviceChildlockActFail");
        filter.addAction("onDevTimezoneAction");
        setBroadcastRegister(filter);
        // Created before any click or reply can post or remove it.
        timeoutTask = new RequestTimeoutTask(context);
        this.initView();
        // initTitleBar is given the toolbar that initView looks up, so the two calls must stay in
        // this order.
        this.initTitleBar(this.toolbar);
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        // Actions without a case here keep type -1 and fall through to the default branch, which
        // does nothing.
        int type = -1;
        switch (action) {
            case "thinkerSubStateOk":
                type = 4;
                break;
            case "deviceHomeSetOk":
                type = 0;
                break;
            case "onDevTimezoneAction":
                type = 1;
                break;
            case "fromDeviceChildlockActOk":
                type = 2;
                break;
            case "fromDeviceChildlockActFail":
                type = 3;
                break;
        }
        switch (type) {
            // The device has been removed from the home. Setting both flags makes finish send
            // "isDevDel" as true before the screen closes.
            case 0:
                this.handler.removeCallbacks(this.timeoutTask);
                SimpleHUD.dismiss();
                this.hasChanges = true;
                this.isDeviceDeleted = true;
                this.finish();
                break;
            case 1: {
                // Only GET replies update the clock text; other time-zone actions are ignored
                // here. The reply is read from GlobalData.actInfo, not from the intent.
                if(GlobalData.actInfo.mAction == TimezoneAction.TIMEZONE_ACTION_GET) {
                    if (timezoneHelper == null) {
                        timezoneHelper = new TimeTextHelper(this.handler, this.timeText);
                    }
                    timezoneHelper.start(GlobalData.actInfo.mTimezone);
                }
                break;
            }
            case 2: {
                Log.e("DisinfectionlampDetai", "onMyReceive:fromDeviceChildlockActOk ");
                this.handler.removeCallbacks(this.timeoutTask);
                SimpleHUD.dismiss();
                // A reply without the "onOff" extra is read as unlocked.
                this.isChildLockOn = intent.getBooleanExtra("onOff", false);
                this.childLockSwitch.setChecked(this.isChildLockOn);
                String action1 = intent.getStringExtra("action");
                // An "action" of "check" marks the reply to the CHECK query sent from
                // refreshDeviceState, so no toast is shown; only replies to the user's own set
                // request give feedback.
                if(!action1.equals("check")) {
                    ToastUtils.showToastResId(this.context, R.string.text_operate_success);
                }
                break;
            }

            case 3: {
                // A tap has already flipped the Switch's checked state, so setting it back to the
                // stored isChildLockOn undoes that on failure.
                this.childLockSwitch.setChecked(this.isChildLockOn);
                this.handler.removeCallbacks(this.timeoutTask);
                SimpleHUD.dismiss();
                String action2 = intent.getStringExtra("action");
                if(!action2.equals("check")) {
                    ToastUtils.showToastResId(this.context, R.string.text_operate_fail);
                }
                break;
            }
            case 4:
                // Reply to the rename request: it cancels that request's timeout and HUD.
                this.handler.removeCallbacks(this.timeoutTask);
                SimpleHUD.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        this.toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        this.ipText = findViewById(R.id.ip_show);
        this.macText = findViewById(R.id.mac_show);
        this.versionText = findViewById(R.id.version);
        this.hostNameText = findViewById(R.id.text_host_name);
        this.onlineStatusText = findViewById(R.id.text_online);
        this.timeText = findViewById(com.npzhijialianhe.thksmart.R.id.time);
        this.refreshLayout = findViewById(R.id.refresh_view);
        this.childLockSwitch = findViewById(R.id.childLockSwitch);
        this.refreshLayout.setColorSchemeResources(R.color.tab_sel_color);

        // Decides whether this user may edit the device in the current home.
        this.isHomeAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        if (this.isHomeAdmin) {
            this.findViewById(R.id.hostTime).setOnClickListener(this);
            this.findViewById(R.id.firmware_version).setOnClickListener(this);
            this.findViewById(R.id.text_host_name).setOnClickListener(this);
            this.findViewById(R.id.rl_host_name).setOnClickListener(this);
            // This makes the child-lock row visible for admins, but refreshDeviceState runs
            // afterwards and can hide it again when the device is not online.
            this.findViewById(R.id.childLockLayout).setVisibility(View.VISIBLE);
            this.findViewById(R.id.childLockSwitch).setOnClickListener(this);
            Button delHomeBtn = this.findViewById(R.id.btn_del_home);
            delHomeBtn.setVisibility(View.VISIBLE);
            delHomeBtn.setOnClickListener(this);
        }
        // Swiping only shows the spinner and hides it after 2000 ms; no device data is requested
        // again.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UVDisinfectionlampDetailActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UVDisinfectionlampDetailActivity.this.refreshLayout.setRefreshing(false);
                    }
                }, 2000L);
            }
        });
        // Runs last because it writes into the views found above and reads isHomeAdmin.
        this.refreshDeviceState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 84 is the request code used when TimezoneAty is started from the host time row. Whatever
        // resultCode comes back, the time zone is asked for again, and the reply comes in as
        // "onDevTimezoneAction".
        if (84 == requestCode) {
            TimezoneActionInfo info = new TimezoneActionInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, TimezoneAction.TIMEZONE_ACTION_GET, (short) 0, (short) 0);
            GlobalData.soLib.deviceHandle.devTimezoneAction(info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hostTime:
                Intent hostTimeIntent = new Intent(this.context, TimezoneAty.class);
                // The result is handled in onActivityResult under request code 84.
                this.startActivityForResult(hostTimeIntent, 84);
                break;
            case R.id.text_host_name:
            case R.id.rl_host_name:
                this.initDialog();
                break;
            case R.id.btn_del_home:
                // The delete request is sent only from the dialog's confirm button. No HUD or
                // timeout is set for it.
                DialogUtils.showTypedDialog(this.context, R.string.text_delete_this_device, DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        // The change flags are set when "deviceHomeSetOk" confirms the delete.
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.childLockSwitch: {
                // Example: with isChildLockOn false the request is SET_ON. A
                // "fromDeviceChildlockActOk" or "fromDeviceChildlockActFail" reply cancels the
                // 5-second timeout.
                SimpleHUD.showLoadingMessage(this.context, this.context.getString(R.string.text_operating), true);
                this.handler.postDelayed(this.timeoutTask, 5000L);
                GlobalData.soLib.deviceHandle.toDeviceChildlockAct(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, this.isChildLockOn ? CheckSetOnOff.SET_OFF : CheckSetOnOff.SET_ON);
                break;
            }
        }
    }

    private void initDialog() {

        this.nameDialog = DialogUtils.createInputDialog(this.context, R.string.text_change_name, this.hostNameText.getText().toString(), new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String hostName = UVDisinfectionlampDetailActivity.this.nameDialog.getEditString();
                // An empty name is rejected with a toast and nothing is sent.
                if (TextUtils.isEmpty(hostName)) {
                    ToastUtils.showToastResId(UVDisinfectionlampDetailActivity.this.context, R.string.text_name_no_empty);
                } else if (hostName.getBytes().length > 24) {
                    ToastUtils.showToastResId(UVDisinfectionlampDetailActivity.this.context, R.string.text_outof_limit);
                } else {
                    // The name is changed locally and hasChanges is set before the device replies,
                    // so finish reports the change even if the reply never comes.
                    UVDisinfectionlampDetailActivity.this.hasChanges = true;
                    GlobalData.editHost.mName = hostName;
                    UVDisinfectionlampDetailActivity.this.hostNameText.setText(GlobalData.editHost.mName);
                    // Built from the current editHost fields, with the new name in place of the
                    // old one.
                    SubDevInfo subInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType, GlobalData.editHost.mSubType, 0, 0, CarrierType.CARRIER_20, GlobalData.editHost.mName, new ArrayList<>(), GlobalData.editHost.mMd5, 0);
                    GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, subInfo);
                    SimpleHUD.showLoadingMessage(UVDisinfectionlampDetailActivity.this.context, UVDisinfectionlampDetailActivity.this.context.getString(R.string.text_operating), true);
                    UVDisinfectionlampDetailActivity.this.handler.postDelayed(UVDisinfectionlampDetailActivity.this.timeoutTask, 5000L);
                    // super.onClick runs only on the accepted path; both rejected paths return
                    // without it.
                    super.onClick(dialog, which);
                }
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void finish() {
        // Stops the helper before the activity goes away so it no longer drives timeText.
        if (this.timezoneHelper != null) {
            this.timezoneHelper.stop();
        }
        // The broadcast goes out only after a rename or a confirmed delete. Simply viewing the
        // screen sends nothing.
        if (this.hasChanges) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", this.isDeviceDeleted);
            this.sendBroadcast(intent);
        }
        super.finish();
    }

    /**
     * 获取设备状态信息
     */
    private void refreshDeviceState() {
        GlobalData.soLib.plugHandle.plugPushSwitch(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, (byte) 0, (byte) 0);
        // Read directly, without waiting for a reply; the texts and row visibility below depend on
        // it.
        this.deviceState = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // The answer comes back as a child-lock broadcast with action "check", which sets the
        // switch without a toast.
        GlobalData.soLib.deviceHandle.toDeviceChildlockAct(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, CheckSetOnOff.CHECK);

        this.hostNameText.setText(GlobalData.editHost.mName);

        TimezoneActionInfo info = new TimezoneActionInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, TimezoneAction.TIMEZONE_ACTION_GET, (short) 0, (short) 0);
        // The clock text is filled later, when the "onDevTimezoneAction" reply reaches
        // onMyReceive.
        GlobalData.soLib.deviceHandle.devTimezoneAction(info);


        // Version and MAC are set whatever the state is, even when the switch below hides their
        // rows.
        this.versionText.setText(this.deviceState.mCurVer);
        this.macText.setText(this.deviceState.mMac);

        // Only a local connection shows the IP row; every other state hides it.
        if (this.deviceState.mState == DevConnectState.LOCAL) {
            this.ipText.setText(this.deviceState.mIp);
            this.findViewById(R.id.host_ip).setVisibility(View.VISIBLE);//本地才显示ip
        } else {//否则，隐藏
            this.findViewById(R.id.host_ip).setVisibility(View.GONE);
        }

        // OFFLINE and NEED_BIND_AGAIN hide the MAC, firmware, time and child-lock rows. This also
        // overrides the child-lock row that initView shows for admins; online, it shows for admins
        // only, as in initView.
        switch (this.deviceState.mState) {
            // LOCAL and REMOTE show the same rows and differ only in the status text.
            case LOCAL:
                this.onlineStatusText.setText(R.string.text_local);
                this.findViewById(R.id.macLayout).setVisibility(View.VISIBLE);
                this.findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                this.findViewById(R.id.hostTime).setVisibility(View.VISIBLE);
                this.findViewById(R.id.childLockLayout).setVisibility(this.isHomeAdmin ? View.VISIBLE : View.GONE);
                break;
            case REMOTE:
                this.onlineStatusText.setText(R.string.text_remote);
                this.findViewById(R.id.macLayout).setVisibility(View.VISIBLE);
                this.findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                this.findViewById(R.id.hostTime).setVisibility(View.VISIBLE);
                this.findViewById(R.id.childLockLayout).setVisibility(this.isHomeAdmin ? View.VISIBLE : View.GONE);
                break;
            // A state not listed in this switch leaves the status text and the rows as initView
            // left them.
            case OFFLINE:
                this.onlineStatusText.setText(R.string.text_offline);
                this.findViewById(R.id.macLayout).setVisibility(View.GONE);
                this.findViewById(R.id.firmware_version).setVisibility(View.GONE);
                this.findViewById(R.id.hostTime).setVisibility(View.GONE);
                this.findViewById(R.id.childLockLayout).setVisibility(View.GONE);
                break;
            case NEED_BIND_AGAIN:
                this.onlineStatusText.setText(R.string.text_need_bind_again);
                this.findViewById(R.id.macLayout).setVisibility(View.GONE);
                this.findViewById(R.id.firmware_version).setVisibility(View.GONE);
                this.findViewById(R.id.hostTime).setVisibility(View.GONE);
                this.findViewById(R.id.childLockLayout).setVisibility(View.GONE);
                break;
        }

    }

}
