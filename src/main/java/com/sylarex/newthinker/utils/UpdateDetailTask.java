package com.sylarex.newthinker.utils;

import java.util.List;
import java.util.Map;

/**
 * Firmware release notes of a device type: one version (data "single") or all of them ("all").
 * Same request and reply as AppUpgradeInfoTask, from the firmware endpoint.
 */
public class UpdateDetailTask extends AppUpgradeInfoTask {
    static final String FIRMWARE_INFO_URL = "https://www.vendor.example/thinker/np/firmware_upgrade_info.php?";

    private final Forward forward;

    /**
     * The two screens name the answer differently (onUpdateDetailLoaded / onDetailResult); a
     * screen overrides the one it uses. Arguments: notes by version, versions, 0 ok / 1 failed.
     */
    public interface UpdateDetailCallback {
        default void onUpdateDetailLoaded(Map<String, String> notes, List<String> versions, int code) {
            onDetailResult(notes, versions, code);
        }

        default void onDetailResult(Map<String, String> notes, List<String> versions, int code) {
        }
    }

    public UpdateDetailTask(int devType, String version, String data, UpdateDetailCallback callback) {
        this(devType, version, data, new Forward(callback));
    }

    private UpdateDetailTask(int devType, String version, String data, Forward forward) {
        super(devType, version, data, forward);
        this.forward = forward;
    }

    /** A screen that goes away passes null, so a late answer is dropped. */
    public void setCallback(UpdateDetailCallback callback) {
        forward.callback = callback;
    }

    @Override
    protected String getBaseUrl() {
        return FIRMWARE_INFO_URL;
    }

    private static class Forward implements UpgradeInfoCallback {
        UpdateDetailCallback callback;

        Forward(UpdateDetailCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onUpgradeInfo(Map<String, String> notes, List<String> versions, int code) {
            if (callback != null) {
                callback.onUpdateDetailLoaded(notes, versions, code);
            }
        }
    }
}
