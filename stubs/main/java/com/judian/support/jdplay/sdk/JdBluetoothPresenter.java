// Stand-in for the JdPlay speaker SDK (proprietary, not served): reads and sets a speaker's Bluetooth name and password; no speaker here.
package com.judian.support.jdplay.sdk;

import android.content.Context;

/** Every request fails as it would with the speaker offline. */
public class JdBluetoothPresenter {
    private final JdBlueToothContract.View view;

    public JdBluetoothPresenter(Context context, JdBlueToothContract.View view) {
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

    public void getBluetoothName() {
        fail();
    }

    public void getBluetoothPWd() {
        fail();
    }

    public void setBluetoothName(String name) {
        fail();
    }

    public void setBuetoothPwd(String pwd) {
        fail();
    }
}
