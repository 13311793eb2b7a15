/*
 * Lets the user set a TUTK camera's stream quality and view password. The quality is kept in
 * preferences under "videoQuality" and is also sent over channel 0 when that channel is already
 * up. The password goes into GlobalData.editCameraDevInfo, is stored through roomDeviceSet, and is
 * applied to the live CameraInfo by disconnecting and reconnecting it. Both changes set RESULT_OK
 * so the caller can refresh. The camera object may be null, and each camera call checks for that
 * first.
 */
package com.sylarex.newthinker.camera;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gl.ActionFullType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.CameraUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

/**
 * Advanced settings of a TUTK camera (GlobalData.editCameraDevInfo): the stream quality (kept as
 * "videoQuality", which CameraUtils sends on every connect, and sent at once when the channel is
 * up) and the camera's view password (saved on the device record, then the camera reconnects).
 * Returns RESULT_OK when something changed.
 */
public class AdvancedSettingActivity extends BaseActivity {
    /** Stream quality values of the IOTC stream control request, best first. */
    private static final int[] QUALITIES = {1, 3, 5};
    /**
     * Parallel to QUALITIES: the same index gives a quality's label and its value.
     */
    private static final int[] QUALITY_NAMES = {R.string.quality_hd, R.string.quality_balanced, R.string.quality_flunet};
    private TextView qualityText;
    /**
     * Null when no CameraInfo matches the device's UID.
     */
    private CameraInfo camera;
    /**
     * Kept in a field so the confirm listener can read the text typed into the dialog.
     */
    private CustomAlertDialog.Builder passwordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setting);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_setting));
        camera = DeviceUtils.getCameraByUid(GlobalData.editCameraDevInfo.mCamUid);
        qualityText = (TextView) findViewById(R.id.quality_text);
        findViewById(R.id.quality_item).setOnClickListener(this);
        findViewById(R.id.password_item).setOnClickListener(this);
        showQuality();
    }

    private void showQuality() {
        // Defaults to 3 (balanced) when nothing is saved. For example, a saved 5 matches index 2
        // and shows quality_flunet. A saved value that isn't in QUALITIES leaves the label
        // unchanged.
        int quality = SharePrefUtil.getInt(this, "videoQuality", 3);
        for (int i = 0; i < QUALITIES.length; i++) {
            if (QUALITIES[i] == quality) {
                qualityText.setText(QUALITY_NAMES[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quality_item:
                // Labels are added in QUALITY_NAMES order, so the dialog position is also the
                // index into QUALITIES.
                List<String> names = new ArrayList<>();
                for (int name : QUALITY_NAMES) {
                    names.add(getString(name));
                }
                DialogUtils.showItemListDialog(this, names, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // For example, position 0 gives 1, the HD value.
                        int quality = QUALITIES[position];
                        // Saved before anything is sent, so the choice also applies on the next
                        // connect when the camera is offline now.
                        SharePrefUtil.putInt(context, "videoQuality", quality);
                        // Only a connected channel 0 gets the stream control request now, carrying
                        // channel 0 and the quality as one byte.
                        if (camera != null && camera.isChannelConnected(0)) {
                            camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
                                    AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) quality));
                        }
                        showQuality();
                        setResult(RESULT_OK);
                    }
                });
                break;
            case R.id.password_item:
                passwordDialog = DialogUtils.createAlertDialog(this, R.string.text_input_pwd, DialogType.InputDialog,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String password = passwordDialog.getEditString();
                                // An empty password shows a toast and returns before anything is
                                // stored or the base listener runs.
                                if (TextUtils.isEmpty(password)) {
                                    ToastUtils.showToastResId(context, R.string.camera_password_is_null);
                                    return;
                                }
                                // The record is changed in memory first, then saved for the
                                // current home as an UPDATE.
                                GlobalData.editCameraDevInfo.mCamPwd = password;
                                GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId,
                                        ActionFullType.UPDATE, GlobalData.editCameraDevInfo);
                                // The new password only takes effect on the next start, so the
                                // camera is disconnected and reconnected through CameraUtils.
                                if (camera != null) {
                                    camera.setPassword(password);
                                    camera.disconnect();
                                    CameraUtils.getInstance(getApplication()).connectCamera(camera);
                                }
                                setResult(RESULT_OK);
                                // Hands the click on to the base listener after the change has
                                // been stored.
                                super.onClick(dialog, which);
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }
    }
}
