// Stand-in for the JdPlay speaker SDK (proprietary, not served): the current speaker's input modes.
package com.judian.support.jdplay.sdk;

import android.content.Context;

import com.judian.support.jdplay.api.JdDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The inputs a speaker plays from (Wi-Fi, Bluetooth, AUX) and which one it uses; with no speaker, every request fails. */
public class JdDeviceModePresenter {
    private static final String[][] MODES = {{"switchmode_wifi", "Wi-Fi"}, {"switchmode_bt", "Bluetooth"}, {"switchmode_aux", "AUX"}};
    private final JdDeviceModeContract.View view;

    public JdDeviceModePresenter(Context context, JdDeviceModeContract.View view) {
        this.view = view;
    }

    private void fail() {
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onOperationFail(NoSpeaker.CODE, NoSpeaker.MESSAGE);
            }
        });
    }

    public void getDeviceModeDatas() {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker == null) {
            fail();
            return;
        }
        final List<Map<String, String>> modes = new ArrayList<>();
        for (String[] mode : MODES) {
            Map<String, String> item = new HashMap<>();
            item.put("key", mode[0]);
            item.put("value", mode[1]);
            modes.add(item);
        }
        final String current = speaker.mode;
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onDeviceModeDatasSuccess(modes, current);
            }
        });
    }

    /** Switches to one of the modes; another key fails. */
    public void switchMode(String mode) {
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        boolean known = false;
        for (String[] m : MODES) {
            known |= m[0].equals(mode);
        }
        if (speaker == null || !known) {
            fail();
            return;
        }
        speaker.mode = mode;
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onSwitchModeSuccess();
            }
        });
    }
}
