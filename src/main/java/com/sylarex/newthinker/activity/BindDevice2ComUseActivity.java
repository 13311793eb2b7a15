/*
 * onCreate registers for thinkerSubSetOk, thinkerSubSetFail and thinkerSubSetFull. It then lets
 * readExtras fix the main type, sub type, file id and carrier before initView shows the host name
 * and any default name. The toolbar's right button runs bindDevice, which checks the name and
 * host, sends the INSERT, shows a HUD and posts RequestTimeoutTask for 10 seconds. onMyReceive
 * removes that task and dismisses the HUD on any answer, and finishes with RESULT_OK only on
 * success.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.CustomType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

/**
 * Adds a remote-controlled device (curtain, fan, light, custom remote...) to the control centre
 * chosen for it (GlobalData.addSlaveHost, else addDevThinker). The kind of device comes either
 * from the extras "DEV_MAIN_TYPE" (DeviceMainType ordinal), "SUB_TYPE", "FILE_ID", "CARRIER_TYPE"
 * (CarrierType ordinal) and "DEV_NAME", or from "devType" (an AddDevType ordinal) for a custom
 * remote. The user names it; thinkerSubSetReqSub INSERT sends it, answered by thinkerSubSetOk /
 * Fail / Full.
 */
public class BindDevice2ComUseActivity extends BaseActivity {

    private EditText nameEdit;
    /**
     * These defaults describe a custom remote; the custom path in readExtras keeps file id 0 and
     * carrier CARRIER_38.
     */
    private DeviceMainType mainType = DeviceMainType.CUSTOM;
    private int subType;
    private int fileId;
    private CarrierType carrierType = CarrierType.CARRIER_38;
    /**
     * Created once and reused, so that removeCallbacks in onMyReceive cancels the same instance
     * that was posted.
     */
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_com_use);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubSetOk");
        filter.addAction("thinkerSubSetFail");
        filter.addAction("thinkerSubSetFull");
        setBroadcastRegister(filter);
        readExtras();
        initView();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The presence of "DEV_MAIN_TYPE" chooses the library-device path; an ordinal outside
        // either enum throws ArrayIndexOutOfBoundsException.
        if (intent.hasExtra("DEV_MAIN_TYPE")) {
            mainType = DeviceMainType.values()[intent.getIntExtra("DEV_MAIN_TYPE", DeviceMainType.CUSTOM.ordinal())];
            subType = intent.getIntExtra("SUB_TYPE", 0);
            fileId = intent.getIntExtra("FILE_ID", 0);
            carrierType = CarrierType.values()[intent.getIntExtra("CARRIER_TYPE", CarrierType.CARRIER_38.ordinal())];
        } else {
            mainType = DeviceMainType.CUSTOM;
            // Custom path: the sub type is a CustomType ordinal derived from the AddDevType
            // ordinal.
            subType = customTypeOf(intent.getIntExtra("devType", AddDevType.Custom.ordinal())).ordinal();
        }
    }

    /** The custom remote kind that stands for an AddDevType of the "add device" grid. */
    private static CustomType customTypeOf(int devType) {
        // An out-of-range devType falls back to Custom; for example, -1 gives CustomType.CUSTOM.
        AddDevType type = devType >= 0 && devType < AddDevType.values().length
                ? AddDevType.values()[devType] : AddDevType.Custom;
        switch (type) {
            case Curtain:
                return CustomType.CURTAIN;
            case Fan:
                return CustomType.FAN;
            case SoundBox:
                return CustomType.SOUNDBOX;
            case Light:
                return CustomType.RC_LIGHT;
            case AC_FAN:
                return CustomType.AC_FAN;
            case PROJECTOR:
                return CustomType.PROJECTOR;
            case AIR_PURIFIER:
                return CustomType.AIR_PURIFIER;
            case ONE_KEY:
                return CustomType.ONE_KEY;
            default:
                return CustomType.CUSTOM;
        }
    }

    private DeviceInfo host() {
        // The slave host takes precedence; if both are null, callers get null and must handle it.
        return GlobalData.addSlaveHost != null ? GlobalData.addSlaveHost : GlobalData.addDevThinker;
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        TextView hostName = (TextView) findViewById(R.id.host_name);
        nameEdit = (EditText) findViewById(R.id.dev_name_edit);
        DeviceInfo host = host();
        // With no host the label is empty, and bindDevice refuses to send.
        hostName.setText(host == null ? "" : host.mName);
        String defName = getIntent().getStringExtra("DEV_NAME");
        if (!TextUtils.isEmpty(defName)) {
            nameEdit.setText(defName);
            // Places the cursor after the default name.
            nameEdit.setSelection(defName.length());
        }
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                bindDevice();
            }
        });
    }

    private void bindDevice() {
        // Trimmed first, so a name made only of spaces counts as empty and is rejected.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastResId(context, R.string.text_name_not_empty);
            return;
        }
        DeviceInfo host = host();
        // The host is checked again at send time, since either global may have changed since
        // initView.
        if (host == null) {
            ToastUtils.showToastResId(context, R.string.text_can_not_add_slave_without_host);
            return;
        }
        // Id 0 marks a new sub device; the type, file id and carrier come from readExtras.
        SubDevInfo subDevInfo = new SubDevInfo(0, mainType, subType, 0, fileId, carrierType, name,
                new ArrayList<String>(), "", 0);
        GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, host.mDeviceId,
                ActionFullType.INSERT, subDevInfo);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), false);
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        // The task fires after 10000 ms = 10 s unless an answer arrives first; removeCallbacks
        // drops every pending post of this instance, including repeats from several taps.
        handler.postDelayed(timeoutTask, 10000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                ToastUtils.showToastResId(context, R.string.text_add_success);
                // RESULT_OK tells the caller that the device was added.
                setResult(RESULT_OK);
                finish();
                break;
            // A full answer shows its own message and keeps the screen open.
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, R.string.text_slave_full);
                break;
            default:
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
