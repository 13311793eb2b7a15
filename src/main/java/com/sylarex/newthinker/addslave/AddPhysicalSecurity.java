/*
 * Adds a security device by recording its code. The user names it and picks its kind and icon in
 * AddOtherSecurityAty, then presses record. The picker's result sets the name, icon and
 * securityType. The record button checks the name, sends a 315m scan request with that type and
 * name, and shows a dialog with a running progress bar and a cancel button. Scan results come back
 * as broadcasts registered in onCreate. onMyReceive closes the dialog, then finishes with result
 * 57 on success or shows a toast.
 */
package com.sylarex.newthinker.addslave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.widget.DottedProgressBar;
import com.gl.CompanyType;
import com.gl.Rf315mType;
import com.npzhijialianhe.thksmart.R;

public class AddPhysicalSecurity extends BaseActivity {
    private CommonToolbar toolbar;
    private TextView nameText;
    private ImageView iconImage;
    int[] iconRes = new int[]{
            R.drawable.room_hongwaiganying_normal,
            R.drawable.room_mencibaojing_normal,
            R.drawable.room_yanwujiance_normal,
            R.drawable.room_meiqijaince_normal,
            R.drawable.room_jinjianniu_normal,
            R.drawable.room_zhendongchuangan_normal,
            R.drawable.room_loushui_normal,
            R.drawable.room_qitaanfang_normal
    };
    private DottedProgressBar progressBar;
    private CustomAlertDialog dialog;
    private CustomAlertDialog.Builder dialogBuilder;
    /**
     * Sent with every scan request. It stays 0 until the picker returns a kind and is then derived
     * from the picked position in onActivityResult.
     */
    private int securityType = 0;
    protected View layoutView;

    @Override
    public void initView() {
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        nameText = findViewById(R.id.security_name);
        iconImage = findViewById(R.id.icon_pic);
        toolbar.setMainTitle(R.string.text_add_third_party_security);
        findViewById(R.id.record_code_btn).setOnClickListener(this);
        findViewById(R.id.rl_dev_name).setOnClickListener(this);
        findViewById(R.id.rl_dev_icon).setOnClickListener(this);
        // 该定制版本在此界面清空设备名字
        if (OemUtils.getCompanyType() == CompanyType.GRATIA) {
            nameText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for RESULT_OK when this screen was itself started with extras; the picked name
        // and type are then read from data.
        if (resultCode == RESULT_OK && getIntent().getExtras() != null) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            int type = bundle.getInt("type");
            nameText.setText(name);
            // type indexes iconRes, so it must lie between 0 and 7.
            iconImage.setImageResource(iconRes[type]);
            Log.e("AddPhysicalSecurity1", " type:" + type);
            // Shifts the picker's zero-based position up by one, so position 0 gives securityType
            // 1 and position 2 gives 3. A position not below the number of Rf315mType values gives
            // 0.
            if (type < Rf315mType.values().length) {
                securityType = type + 1;
            } else {
                securityType = 0;
            }
            Log.e("AddPhysicalSecurity1", " securityType:"+securityType);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_code_btn:
                String name = nameText.getText().toString();
                // An empty name stops the click here, before any request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastResId(context, R.string.text_input_blank);
                    return;
                }
                // The limit counts encoded bytes, not characters. With Android's UTF-8 default, 24
                // ASCII letters pass, while nine Chinese characters take 27 bytes and are
                // rejected.
                if (name.getBytes().length > 24) {
                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                    return;
                }
                // Stops the bar of a dialog from an earlier click before a new dialog replaces it.
                if (progressBar != null) {
                    progressBar.stopProgress();
                }
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                builder.setCustomLayout(R.layout.third_scanf_code);
                dialog = builder.create(DialogType.CustomDialog);
                layoutView = builder.getLayoutView();
                final TextView message = layoutView.findViewById(com.npzhijialianhe.thksmart.R.id.message);
                // Cancel sends the same request with "cancel" in place of "315m", reusing the type
                // and name captured at click time, then closes the dialog.
                layoutView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GlobalData.soLib.thinkerHandle.thinkerScanReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, "cancel", securityType, name);
                        dialog.dismiss();
                    }
                });
                message.setText(getResources().getString(R.string.text_record_code));
                // Uses the name checked above and whatever securityType the picker last set, or 0
                // if nothing was picked.
                GlobalData.soLib.thinkerHandle.thinkerScanReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, "315m", securityType, name);
                progressBar = layoutView.findViewById(R.id.progress);
                Log.e("AddPhysicalSecurity", " bar:" + progressBar);
                progressBar.startProgress();
                dialog.show();
                break;
            case R.id.rl_dev_name:
                dialogBuilder = DialogUtils.createInputDialog(context, R.string.text_dev_name, nameText.getText().toString(),
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                // The edited name gets the same empty and 24-byte checks as the
                                // record button; only a valid name replaces the label.
                                String name = dialogBuilder.getEditString();
                                if (TextUtils.isEmpty(name)) {
                                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                                    return;
                                }
                                if (name.getBytes().length > 24) {
                                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                                    return;
                                }
                                nameText.setText(name);
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.rl_dev_icon:
                // Request code 10. The reply is handled by onActivityResult, which does not look
                // at the request code.
                startActivityForResult(new Intent(context, AddOtherSecurityAty.class), 10);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_physical_security_aty);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerScanResultRepeat");
        intentFilter.addAction("thinkerScanResultOk");
        intentFilter.addAction("thinkerScanResultFull");
        intentFilter.addAction("thinkerScanResultFail");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress bar of the last recording dialog so it does not keep running after
        // the screen is gone.
        if (progressBar != null) {
            progressBar.stopProgress();
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // A result can arrive before the record button has built a dialog.
        if (dialog != null)
            dialog.dismiss();
        switch (intent.getAction()) {
            case "thinkerScanResultOk":
                // 57 tells the caller the device was added; AddOtherSecurityAty finishes on the
                // same code from its own child.
                setResult(57);
                finish();
                break;
            case "thinkerScanResultRepeat":
                // Repeat, full and fail keep the screen open with a toast, so the user can retry
                // with another name or kind.
                ToastUtils.showToastResId(context, R.string.text_device_repeat);
                break;
            case "thinkerScanResultFull":
                ToastUtils.showToastResId(context, R.string.text_device_full); // 该主机子设备已满
                break;
            case "thinkerScanResultFail":
                // 录制失败
                ToastUtils.showToastResId(context, R.string.text_record_signal_fail);
                if (dialog != null)
                    dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
