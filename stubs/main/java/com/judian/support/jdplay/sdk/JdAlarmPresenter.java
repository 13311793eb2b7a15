// Stand-in for the JdPlay speaker SDK (proprietary, not served): reads and writes a speaker's alarms; no speaker is connected here.
package com.judian.support.jdplay.sdk;

import android.content.Context;

import com.judian.support.jdplay.entity.AlarmEntity;

/** Every request fails as it would with the speaker offline. */
public class JdAlarmPresenter implements JdAlarmContract.Presenter {
    private final JdAlarmContract.View view;

    public JdAlarmPresenter(Context context, JdAlarmContract.View view) {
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

    @Override
    public void loadAlarms() {
        fail();
    }

    @Override
    public void setAlarm(AlarmEntity alarm) {
        fail();
    }

    @Override
    public void updateAlarm(AlarmEntity alarm) {
        fail();
    }

    @Override
    public void deleteAlarm(String alarmId) {
        fail();
    }
}
