package com.sylarex.newthinker.utils;

import android.content.Context;

import com.gl.DeviceInfo;
import com.gl.RcStateInfo;
import com.sylarex.newthinker.remotecontrol.task.GetKeyListAndIrDataTask;

/**
 * IR code of one key of a cloud code library remote (file id 10000 and up): the key list of the
 * remote's code (RcStateInfo.mFileId) is read from the cache or the cloud, and the callback gets
 * the key's code as hex text and as bytes.
 */
public class IrDataRequester {
    private final int keyValue;
    private final DeviceInfo device;
    private final RcStateInfo stateInfo;
    private final IrDataCallback callback;

    /**
     * Screens name the answers differently (onSuccess/onFail or onIrDataReceived/onIrDataFailed);
     * a screen overrides the pair it uses.
     */
    public interface IrDataCallback {
        default void onIrDataReceived(String irData, byte[] data) {
            onSuccess(irData, data);
        }

        default void onIrDataFailed(String error) {
            onFail(error);
        }

        default void onSuccess(String irData, byte[] data) {
        }

        default void onFail(String error) {
        }
    }

    /**
     * @param keyValue key code of the remote type (Db*KeyType ordinal)
     * @param device   the remote; its sub type is the DatabaseType
     */
    public IrDataRequester(Context context, int keyValue, DeviceInfo device, RcStateInfo stateInfo, IrDataCallback callback) {
        this.keyValue = keyValue;
        this.device = device;
        this.stateInfo = stateInfo;
        this.callback = callback;
    }

    public void request() {
        new GetKeyListAndIrDataTask(GetKeyListAndIrDataTask.TaskType.CTRL, keyValue, device.mSubType,
                String.valueOf(stateInfo.mFileId), new GetKeyListAndIrDataTask.KeyResultCallback() {
            @Override
            public void onResult(String result) {
                byte[] data = result == null ? null : toBytes(result);
                if (data == null || data.length == 0) {
                    callback.onIrDataFailed(result == null ? "Fail" : result);
                } else {
                    callback.onIrDataReceived(result, data);
                }
            }
        }).execute();
    }

    public void start() {
        request();
    }

    /** "A1 B2,0c" style hex text to bytes; null when it is not hex (e.g. "Fail", "NO_THIS_KEY"). */
    static byte[] toBytes(String hex) {
        String clean = hex.replaceAll("[\\s,]", "");
        if (clean.isEmpty() || clean.length() % 2 != 0 || !clean.matches("[0-9A-Fa-f]+")) {
            return null;
        }
        byte[] data = new byte[clean.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(clean.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
