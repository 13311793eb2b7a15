// Stand-in for the JdPlay speaker SDK (proprietary, not served): reads and switches a speaker's input mode; no speaker is connected here.
package com.judian.support.jdplay.sdk;

import android.content.Context;

/** Every request fails as it would with the speaker offline. */
public class JdDeviceModePresenter {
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
        fail();
    }

    public void switchMode(String mode) {
        fail();
    }
}
