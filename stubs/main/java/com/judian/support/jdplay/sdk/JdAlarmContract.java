// Stand-in for the JdPlay speaker SDK (proprietary, not served): alarms and timed power switching kept on a speaker.
package com.judian.support.jdplay.sdk;

import com.judian.support.jdplay.entity.AlarmEntity;

import java.util.List;

public interface JdAlarmContract {

    interface View {
        void onLoadAlarmsSuccess(List<AlarmEntity> alarms);

        void onSetAlarmSuccess(AlarmEntity alarm);

        void onUpdateAlarmSuccess(AlarmEntity alarm);

        void onDeleteAlarmSuccess(String alarmId);

        void onOperationFail(int code, String message);
    }

    interface Presenter {
        void loadAlarms();

        void setAlarm(AlarmEntity alarm);

        void updateAlarm(AlarmEntity alarm);

        void deleteAlarm(String alarmId);
    }
}
