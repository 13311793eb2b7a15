// Stand-in for the JdPlay speaker SDK (proprietary, not served): reads and writes the current speaker's alarms.
package com.judian.support.jdplay.sdk;

import android.content.Context;

import com.judian.support.jdplay.api.JdDeviceManager;
import com.judian.support.jdplay.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

/** Works on the current speaker's alarms; with no speaker connected, every request fails. */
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
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker == null) {
            fail();
            return;
        }
        final List<AlarmEntity> alarms = new ArrayList<>(speaker.alarms);
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onLoadAlarmsSuccess(alarms);
            }
        });
    }

    @Override
    public void setAlarm(final AlarmEntity alarm) {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker == null || alarm == null) {
            fail();
            return;
        }
        speaker.alarms.add(alarm);
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onSetAlarmSuccess(alarm);
            }
        });
    }

    @Override
    public void updateAlarm(final AlarmEntity alarm) {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        int index = -1;
        for (int i = 0; speaker != null && alarm != null && i < speaker.alarms.size(); i++) {
            if (speaker.alarms.get(i).getId().equals(alarm.getId())) {
                index = i;
            }
        }
        if (speaker == null || alarm == null) {
            fail();
            return;
        }
        // an alarm the speaker does not have yet is added, as the alarm editor relies on
        if (index < 0) {
            speaker.alarms.add(alarm);
        } else {
            speaker.alarms.set(index, alarm);
        }
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onUpdateAlarmSuccess(alarm);
            }
        });
    }

    @Override
    public void deleteAlarm(final String alarmId) {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        boolean removed = false;
        for (int i = speaker == null ? -1 : speaker.alarms.size() - 1; i >= 0; i--) {
            if (speaker.alarms.get(i).getId().equals(alarmId)) {
                speaker.alarms.remove(i);
                removed = true;
            }
        }
        if (!removed) {
            fail();
            return;
        }
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onDeleteAlarmSuccess(alarmId);
            }
        });
    }
}
