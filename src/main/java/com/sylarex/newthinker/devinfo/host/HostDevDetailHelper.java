/*
 * Fills and drives the detail screen for a host device. The constructor binds the views and shows
 * or hides rows by device subtype. refreshView then reads the device state synchronously from the
 * native library and lays out rows by connection state. It also sends a timezone GET request,
 * whose answer comes back as a broadcast. getIntentFilter lists the broadcast actions, and
 * onReceive turns the matching ones into temperature, humidity and clock updates. onClick sends
 * taps to other screens, onActivityResult follows up on what those screens return, and finish
 * stops the clock helper that onReceive creates lazily.
 */
package com.sylarex.newthinker.devinfo.host;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.activity.DevResetGuideActivity;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.config.SocketConfig;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.debug.HostRemoteDebugAty;
import com.sylarex.newthinker.devinfo.FirmwareUpdateHistory;
import com.sylarex.newthinker.devinfo.TimezoneAty;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.muticontrol.MutiControlSetActivity;
import com.sylarex.newthinker.slave.ChooseSongAty;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.MutiCtrlUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.TimeTextHelper;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.GlDevStateInfo;
import com.gl.GlDevType;
import com.gl.HomeInfo;
import com.gl.TempAndHumInfo;
import com.gl.TimezoneAction;
import com.gl.TimezoneActionInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Works on fields inherited from the base helper (activity, devInfo, homeInfo, isAdmin, titleText,
 * iconView, nameText) and adds the host-only rows on top.
 */
public class HostDevDetailHelper extends BaseDevDetailHelper {

    private TextView ipText;
    private TextView macText;
    private TextView timeText;
    private TextView versionText;
    /**
     * Created on the first timezone GET reply in onReceive and released in finish; it stays null
     * until that first reply arrives.
     */
    private TimeTextHelper timeHelper;
    /**
     * Replaced on every refreshView call; it holds the state snapshot that the version, MAC, IP
     * and visibility logic read from.
     */
    private GlDevStateInfo deviceState;
    /**
     * Shared with the clock helper and with the base showConfigTip calls; it is assigned at the
     * end of the constructor, before any of its uses.
     */
    private Handler handler;
    private TextView humText;
    private TextView temText;
    private TextView temUnitText;
    private TextView temValueText;
    private TextView humValueText;
    private RelativeLayout reConfigLayout;
    private RelativeLayout resetConfigLayout;
    private RelativeLayout sirenLayout;
    private RelativeLayout bellLayout;
    private TextView onlineText;
    private RelativeLayout tempLayout;
    private RelativeLayout humLayout;

    /**
     * All view lookups happen here, so the views must already exist in the activity's layout
     * before this helper is built; later methods assume these fields are set.
     */
    public HostDevDetailHelper(SuperBaseActivity activity, DeviceInfo device, HomeInfo home, Handler handler) {
        super(activity, device, home);
        this.ipText = activity.findViewById(R.id.ip_show);
        this.macText = activity.findViewById(R.id.mac_show);
        this.timeText = activity.findViewById(com.npzhijialianhe.thksmart.R.id.time);
        this.versionText = activity.findViewById(R.id.version);
        this.humText = activity.findViewById(R.id.text_hum);
        this.temText = activity.findViewById(R.id.text_tem);
        this.temUnitText = activity.findViewById(R.id.tem_unit_tv);
        this.temValueText = activity.findViewById(R.id.tem);
        this.humValueText = activity.findViewById(R.id.hum);
        this.tempLayout = activity.findViewById(R.id.hostTem);
        this.humLayout = activity.findViewById(R.id.hostHum);
        this.onlineText = activity.findViewById(R.id.text_online);
        this.reConfigLayout = activity.findViewById(R.id.rl_re_config);
        resetConfigLayout = activity.findViewById(R.id.rl_reset_config);
        this.bellLayout = activity.findViewById(R.id.item_bell_layout);
        this.sirenLayout = activity.findViewById(R.id.item_siren_layout);

        // Only the two listed subtypes change anything; any other subtype keeps the visibilities
        // set in the layout XML. THINKER_MINI_86 also hides the shared ll_tem_hum container, not
        // only the single rows.
        switch (DeviceUtils.indexToDevType(device.mSubType)) {
            case THINKER_MINI:
                titleText.setText(R.string.thinker_mini);
                iconView.setImageResource(R.drawable.icon_thinker_mini);
                tempLayout.setVisibility(View.VISIBLE);
                humLayout.setVisibility(View.VISIBLE);
                bellLayout.setVisibility(View.VISIBLE);
                sirenLayout.setVisibility(View.VISIBLE);
                break;
            case THINKER_MINI_86:
                titleText.setText(R.string.thinker_mini86);
                iconView.setImageResource(R.drawable.icon_thinker_mini_86);
                tempLayout.setVisibility(View.GONE);
                humLayout.setVisibility(View.GONE);
                bellLayout.setVisibility(View.GONE);
                sirenLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.ll_tem_hum).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Hidden here for every subtype, whatever the company type.
        activity.findViewById(R.id.host_debug_help).setVisibility(View.GONE);
        // The firmware update history row is shown only for the two SYLAREX company types.
        // Otherwise it keeps its layout visibility.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX || OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
            activity.findViewById(R.id.host_updata_info).setVisibility(View.VISIBLE);
        }

        this.handler = handler;
    }


    /**
     * Reads the last reading the native library holds for this device; when it returns null, every
     * view keeps its previous text. Temperature arrives in tenths of a degree Celsius: for
     * example, mTemperatureTen 235 gives 23.5 and shows "23.5℃".
     */
    private void refreshTempAndHum() {
        TempAndHumInfo info = GlobalData.soLib.thinkerHandle.getThinkerTempAndHum(homeInfo.mHomeId, devInfo.mDeviceId);
        if (info != null) {
            humText.setText(Float.valueOf(info.mHumidity) + "");
            humValueText.setText(Float.valueOf(info.mHumidity) + "%");
            // A TEM_UNIT preference of 0 (also the default when unset) means Celsius; any other
            // stored value switches all three temperature views to Fahrenheit through HomeUtils.
            int flag = SharePrefUtil.getInt(temText.getContext(), "TEM_UNIT", 0);
            if (flag == 0) {
                temText.setText(info.mTemperatureTen / 10.0f + "");
                temValueText.setText(info.mTemperatureTen / 10.0f + "℃");
                temUnitText.setText("℃");
            } else {
                // The conversion runs on the Celsius value after dividing by 10, so 235 becomes
                // 23.5 before conversion, not 235.
                temText.setText(HomeUtils.celsiusToFahrenheit(info.mTemperatureTen / 10.0f) + "");
                temValueText.setText(HomeUtils.celsiusToFahrenheit(info.mTemperatureTen / 10.0f) + "℉");
                temUnitText.setText("℉");
            }
        }
    }

    /**
     * The same chooser screen serves both rows: the bell row passes true and the siren row passes
     * false under the "bellType" key. It is started without a request code, so nothing comes back
     * through onActivityResult.
     */
    private void openChooseSong(boolean sound) {
        Bundle intent = new Bundle();
        intent.putBoolean("bellType", sound);
        Intent chooseIntent = new Intent();
        chooseIntent.putExtras(intent);
        chooseIntent.setClass(activity, ChooseSongAty.class);
        activity.startActivity(chooseIntent);
    }

    /**
     * Three independent checks. The first two form an if/else chain on the timezone request, and
     * the 1102 check below runs on its own, so it does not depend on them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the timezone screen: ask the device for its current timezone
        if (84 == requestCode) {
            // Request code 84 is the one onClick uses to open the timezone screen. The result code
            // is ignored, so even a cancelled screen triggers a fresh GET, and the reply updates
            // the clock through onReceive.
            TimezoneActionInfo actionInfo = new TimezoneActionInfo(
                    homeInfo.mHomeId,
                    devInfo.mDeviceId,
                    TimezoneAction.TIMEZONE_ACTION_GET,
                    (short) 0,
                    (short) 0
            );
            GlobalData.soLib.deviceHandle.devTimezoneAction(actionInfo);
        } else if (82 == resultCode) {
            // The single-state check is sent only when result code 82 arrives for request 83.
            if (83 == requestCode) {
                GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(homeInfo.mHomeId, devInfo.mDeviceId);
            }
        }
        // 1102 is the request code of the reset guide started from the reset button; on RESULT_OK
        // the config screen opens with the device type the guide returned, falling back to the
        // ThinkerMini ordinal when the extra is missing.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(activity, SocketConfig.class);
            intent.putExtra("devType", data.getIntExtra("devType", AddDevType.ThinkerMini.ordinal()));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Intent intent) {
        // Actions are matched as plain strings, so they must match the strings added in
        // getIntentFilter exactly.
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                refreshTempAndHum();
                break;
            case "onDevTimezoneAction":
                // Replies to other timezone actions are ignored. The reply's data is read from the
                // GlobalData.actInfo field, not from the intent, so it reflects whatever was
                // stored there last.
                if (TimezoneAction.TIMEZONE_ACTION_GET == GlobalData.actInfo.mAction) {
                    // Built once and reused, so later replies only change the timezone shown and
                    // do not create a second helper on the same handler.
                    if (timeHelper == null) {
                        this.timeHelper = new TimeTextHelper(handler, timeText);
                    }
                    timeHelper.updateTimezone(GlobalData.actInfo.mTimezone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshView() {
        // Called again whenever the screen needs to redraw; every call fetches a fresh state and
        // fires another timezone GET, so the clock resyncs on every refresh.
        this.deviceState = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(homeInfo.mHomeId, devInfo.mDeviceId);
        nameText.setText(devInfo.mName);
        TimezoneActionInfo actionInfo = new TimezoneActionInfo(
                homeInfo.mHomeId,
                devInfo.mDeviceId,
                TimezoneAction.TIMEZONE_ACTION_GET,
                (short) 0,
                (short) 0
        );
        GlobalData.soLib.deviceHandle.devTimezoneAction(actionInfo);
        refreshTempAndHum();
        // Version and MAC text are set for every state, even in the states below that hide those
        // rows.
        versionText.setText(deviceState.mCurVer);
        macText.setText(deviceState.mMac);
        // LOCAL shows all info rows including IP. REMOTE shows them but hides IP, since the
        // address applies only on the local network. OFFLINE and NEED_BIND_AGAIN hide the info
        // rows and, for admins only, show the reconfigure or reset tip respectively. Any other
        // state leaves visibilities unchanged.
        switch (deviceState.mState) {
            case LOCAL:
                onlineText.setText(R.string.text_local);
                ipText.setText(deviceState.mIp);
                reConfigLayout.setVisibility(View.GONE);
                resetConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.host_ip).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.hostTime).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            case OFFLINE:
                onlineText.setText(R.string.text_offline);
                resetConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.GONE);
                activity.findViewById(R.id.host_ip).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTime).setVisibility(View.GONE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.GONE);
                // For non-admins the reconfigure row is not touched here, so it keeps whatever
                // visibility it already had.
                if (isAdmin) {
                    showConfigTip(reConfigLayout, handler);
                }
                break;
            case REMOTE:
                onlineText.setText(R.string.text_remote);
                reConfigLayout.setVisibility(View.GONE);
                resetConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.host_ip).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTime).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            case NEED_BIND_AGAIN:
                onlineText.setText(R.string.text_need_bind_again);
                reConfigLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.host_mac).setVisibility(View.GONE);
                activity.findViewById(R.id.host_ip).setVisibility(View.GONE);
                activity.findViewById(R.id.hostTime).setVisibility(View.GONE);
                activity.findViewById(R.id.firmware_version).setVisibility(View.GONE);
                // Same rule as OFFLINE, but with the reset tip; resetConfigLayout is not hidden
                // beforehand in this branch.
                if (isAdmin) {
                    showConfigTip(resetConfigLayout, handler);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Built fresh on each call. onReceive acts on the first two actions; the third is
        // registered but has no case in this class's switch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onDevTimezoneAction");
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceHomeSetOk");
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on view id; these views only reach here if setListener attached this listener
        // to them, which it does only for admins.
        switch (v.getId()) {
            case R.id.hostTem:
                openTemHumDetail(false);
                break;
            case R.id.hostHum:
                openTemHumDetail(true);
                break;
            case R.id.hostTime:
                intent = new Intent(activity, TimezoneAty.class);
                // Request code 84 must stay in step with the check in onActivityResult, which
                // re-reads the timezone when this screen returns.
                activity.startActivityForResult(intent, 84);
                break;
            case R.id.item_siren_layout:
                openChooseSong(false);
                break;
            case R.id.item_bell_layout:
                openChooseSong(true);
                break;
            case R.id.muti_control:
                // The multi-control screen opens only when the utility returns at least one
                // device; with an empty list a toast is shown instead.
                if (MutiCtrlUtils.getMutiCtrlDevices(activity, false).size() == 0) {
                    ToastUtils.showToastResId(activity, R.string.text_no_muti_control_dev);
                } else {
                    intent = new Intent(activity, MutiControlSetActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.btn_del_home:
                deleteHost();
                break;
            case R.id.rl_host_name:
                editHostName();
                break;
            case R.id.rl_room:
                editHostRoom();
                break;
            case R.id.text_config_btn:
                intent = new Intent();
                // As for a Thinker: the config screen then runs as a reconfiguration, not a new add.
                GlobalData.isReConfig = true;
                intent.setClass(activity, SocketConfig.class);
                // Only THINKER_MINI_86 maps to its own add type; every other subtype is configured
                // as ThinkerMini.
                if (DeviceUtils.indexToDevType(devInfo.mSubType) == GlDevType.THINKER_MINI_86) {
                    intent.putExtra("devType", AddDevType.ThinkerMini86.ordinal());
                } else {
                    intent.putExtra("devType", AddDevType.ThinkerMini.ordinal());
                }
                activity.startActivity(intent);
                break;
            case R.id.text_reset_config_btn:
                Log.e("DevResetGuideActivity", "text_reset_config_btn: ");
                Intent intent3 = new Intent(activity, DevResetGuideActivity.class);
                intent3.putExtra("mSubType", devInfo.mSubType);
                // 1102 ties this launch to the branch in onActivityResult that opens the config
                // screen after the reset guide succeeds.
                activity.startActivityForResult(intent3, 1102);
                break;
            case R.id.host_debug_help:
                activity.startActivity(new Intent(activity, HostRemoteDebugAty.class));
                break;
            case R.id.host_updata_info:
                intent = new Intent(activity, FirmwareUpdateHistory.class);
                // Unlike the config flows, this passes the raw mSubType under "devType", not an
                // AddDevType ordinal.
                intent.putExtra("devType", devInfo.mSubType);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The base finish runs first; the clock helper is released only if a timezone reply ever
     * created it.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.timeHelper != null) {
            timeHelper.release();
        }
    }

    /**
     * Shows a warning dialog whose confirm button sends the request that removes the device from
     * its home; cancel has no listener, and nothing on screen changes here, since the outcome
     * arrives asynchronously.
     */
    public void deleteHost() {
        DialogUtils.showTypedDialog(
                activity,
                R.string.text_delete_host_tip,
                DialogType.WarningDialog,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The superclass handler runs before the request is sent.
                        super.onClick(dialog, which);
                        GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(homeInfo.mHomeId, devInfo.mDeviceId);
                    }
                },
                null,
                true,
                R.string.text_confirm,
                R.string.text_cancel
        );
    }

    /**
     * Non-admins get only the base listeners, so every row below stays inert for them.
     */
    @Override
    public void setListener(View.OnClickListener onClickListener) {
        super.setListener(onClickListener);
        if (!isAdmin) {
            return;
        }
        // The device counts as this home's control center when its MD5 equals the home's
        // mCtrlCenter; only then is the multi-control row made visible here.
        boolean isController = TextUtils.equals(devInfo.mMd5, homeInfo.mCtrlCenter);
        if (isController) {
            RelativeLayout mutiControl = activity.findViewById(R.id.muti_control);
            mutiControl.setVisibility(View.VISIBLE);
            mutiControl.setOnClickListener(onClickListener);
        }

        // hostTem and hostHum are the same views as tempLayout and humLayout, so they receive the
        // same listener twice; the second assignment simply replaces the first.
        bellLayout.setOnClickListener(onClickListener);
        sirenLayout.setOnClickListener(onClickListener);
        tempLayout.setOnClickListener(onClickListener);
        humLayout.setOnClickListener(onClickListener);
        activity.findViewById(R.id.hostTime).setOnClickListener(onClickListener);
        activity.findViewById(R.id.firmware_version).setOnClickListener(onClickListener);
        activity.findViewById(R.id.text_host_name).setOnClickListener(onClickListener);
        activity.findViewById(R.id.text_config_btn).setOnClickListener(onClickListener);
        activity.findViewById(R.id.text_reset_config_btn).setOnClickListener(onClickListener);
        activity.findViewById(R.id.hostTem).setOnClickListener(onClickListener);
        activity.findViewById(R.id.hostHum).setOnClickListener(onClickListener);
        activity.findViewById(R.id.rl_host_name).setOnClickListener(onClickListener);
        activity.findViewById(R.id.muti_control).setOnClickListener(onClickListener);
        activity.findViewById(R.id.host_updata_info).setOnClickListener(onClickListener);
        activity.findViewById(R.id.rl_room).setOnClickListener(onClickListener);
    }

}
