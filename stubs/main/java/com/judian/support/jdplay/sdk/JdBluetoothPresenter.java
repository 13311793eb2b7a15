// Stand-in for the JdPlay speaker SDK (proprietary, not served): the current speaker's Bluetooth name and password.
package com.judian.support.jdplay.sdk;

import android.content.Context;

import com.judian.support.jdplay.api.JdDeviceManager;

/** Reads and sets the current speaker's Bluetooth name and password; with no speaker, every request fails. */
public class JdBluetoothPresenter {
    private final JdBlueToothContract.View view;

    public JdBluetoothPresenter(Context context, JdBlueToothContract.View view) {
        this.view = view;
    }

    private void answer(final Runnable success) {
        final boolean connected = JdDeviceManager.current() != null;
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    success.run();
                } else {
                    view.onOperationFail(NoSpeaker.CODE, NoSpeaker.MESSAGE);
                }
            }
        });
    }

    public void getBluetoothName() {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        answer(new Runnable() {
            @Override
            public void run() {
                view.onGetBluetoothNameSuccess(speaker.bluetoothName);
            }
        });
    }

    public void getBluetoothPWd() {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        answer(new Runnable() {
            @Override
            public void run() {
                view.onGetBluetoothPwdSuccess(speaker.bluetoothPassword);
            }
        });
    }

    public void setBluetoothName(String name) {
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker != null) {
            speaker.bluetoothName = name;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                view.onSetNameSuccess();
            }
        });
    }

    public void setBuetoothPwd(String pwd) {
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker != null) {
            speaker.bluetoothPassword = pwd;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                view.onSetPwdSuccess();
            }
        });
    }
}
