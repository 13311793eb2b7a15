package com.sylarex.newthinker.remotebtnkey.helper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.ThinkerStudyType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.List;

/**
 * Presses one key of a learning remote (a custom IR/RF device of a Thinker). A learned key
 * (a KeyInfo whose icon is the key type) is sent with thinkerCtrlRcReq; an unknown key, or any key
 * in edit mode, is learned first: the Thinker listens for the original remote
 * (onThinkerStudyResponse), then the key is stored on the Thinker (thinkerKeySetOk). The screen
 * forwards those broadcasts to onStudyResponse / onKeySetOk.
 */
public class RemoteKeyHelper {
    private static final int STUDY_TIMEOUT = 30 * 1000;

    private final AppCompatActivity activity;
    private final Handler handler;
    private DeviceInfo device;
    private boolean editMode;
    private boolean autoRefresh = true;
    /** Key being learned, null when no study is running. */
    private KeyType studyKey;
    private int studyOrder;
    /** A learned key was sent to be stored and its thinkerKeySetOk is awaited. */
    private boolean saving;
    private final Runnable studyTimeout = new Runnable() {
        @Override
        public void run() {
            if (studyKey != null) {
                studyKey = null;
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(activity, R.string.text_record_signal_fail);
            }
        }
    };

    public RemoteKeyHelper(AppCompatActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setHost(DeviceInfo device) {
        setDevice(device);
    }

    public void bindDevice(DeviceInfo device) {
        setDevice(device);
    }

    /** In edit mode every press learns the key again. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setStudyMode(boolean studyMode) {
        setEditMode(studyMode);
    }

    /** Whether the key list is asked for again after a key was stored. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Returns true when the key is learned and was handled: sent, or, with isAction, only chosen
     * (a scene action stores it instead). Returns false when learning was offered instead.
     */
    public boolean handleKey(List<KeyInfo> keys, KeyType type, boolean isAction) {
        KeyInfo key = findKey(keys, type);
        if (key != null && !editMode) {
            if (!isAction) {
                GlobalData.soLib.rcHandle.thinkerCtrlRcReq(GlobalData.currentHome.mHomeId, device.mDeviceId,
                        (byte) key.mKeyId);
            }
            return true;
        }
        askStudy(type, keys == null ? 0 : keys.size());
        return false;
    }

    public boolean onKeyClick(List<KeyInfo> keys, KeyType type, boolean isAction) {
        return handleKey(keys, type, isAction);
    }

    public boolean sendKey(List<KeyInfo> keys, KeyType type, boolean isAction) {
        return handleKey(keys, type, isAction);
    }

    public boolean matchKeys(List<KeyInfo> keys, KeyType type, boolean isAction) {
        return handleKey(keys, type, isAction);
    }

    private static KeyInfo findKey(List<KeyInfo> keys, KeyType type) {
        if (keys != null) {
            for (KeyInfo key : keys) {
                if (key.mIcon == type) {
                    return key;
                }
            }
        }
        return null;
    }

    private ThinkerStudyType studyType() {
        return device.mMainType == DeviceMainType.RF315M ? ThinkerStudyType.RF315 : ThinkerStudyType.IR;
    }

    private void askStudy(final KeyType type, final int order) {
        DialogUtils.showTypedDialog(activity, R.string.text_study_mode, DialogType.Common, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                studyKey = type;
                studyOrder = order;
                SimpleHUD.showLoadingMessage(activity, activity.getString(R.string.text_record_code), true);
                handler.removeCallbacks(studyTimeout);
                handler.postDelayed(studyTimeout, STUDY_TIMEOUT);
                GlobalData.soLib.thinkerHandle.thinkerStudyReq(GlobalData.currentHome.mHomeId, device.mDeviceId,
                        studyType(), (byte) type.ordinal());
            }
        }, new OnDialogBtnClickListenerImp(), true, R.string.text_confirm, R.string.text_cancel);
    }

    /** Study answers (onThinkerStudyResponse / ...Filed / ...Cancel) and thinkerKeySetOk. */
    public void onStudyResponse(Intent intent) {
        String action = intent.getAction();
        if ("thinkerKeySetOk".equals(action)) {
            onKeySetOk();
            return;
        }
        if (studyKey == null) {
            return;
        }
        handler.removeCallbacks(studyTimeout);
        if ("onThinkerStudyResponse".equals(action)) {
            KeyInfo key = new KeyInfo(studyKey.ordinal(), intent.getIntExtra("studyType", studyType().ordinal()),
                    studyOrder, studyKey, "");
            studyKey = null;
            saving = true;
            SimpleHUD.showLoadingMessage(activity, activity.getString(R.string.text_saving), true);
            GlobalData.soLib.thinkerHandle.thinkerKeySetReq(GlobalData.currentHome.mHomeId, device.mDeviceId,
                    ActionFullType.INSERT, key);
        } else {
            studyKey = null;
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(activity, R.string.text_record_signal_fail);
        }
    }

    public void processIntent(Intent intent) {
        onStudyResponse(intent);
    }

    public void handleIntent(Intent intent) {
        onStudyResponse(intent);
    }

    /** The learned key is stored on the Thinker (key-list broadcasts without a pending save do nothing). */
    public void onKeySetOk() {
        if (!saving) {
            return;
        }
        saving = false;
        SimpleHUD.dismiss();
        ToastUtils.showToastResId(activity, R.string.text_setting_success);
        if (autoRefresh && device != null) {
            GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, device.mDeviceId);
        }
    }

    public void onKeySetResponse() {
        onKeySetOk();
    }

    public void refresh() {
        onKeySetOk();
    }

    public void release() {
        handler.removeCallbacks(studyTimeout);
        if (studyKey != null || saving) {
            studyKey = null;
            saving = false;
            SimpleHUD.dismiss();
        }
    }
}
