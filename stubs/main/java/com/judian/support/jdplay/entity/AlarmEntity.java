// Stand-in for the JdPlay speaker SDK (proprietary, not served): an alarm or timed power switch kept on a speaker.
package com.judian.support.jdplay.entity;

import java.io.Serializable;

public class AlarmEntity implements Serializable {
    private String id;
    private String time;
    private String date;
    private String repeat;
    private String event;
    private String alarmName;
    private String type;
    private String url;
    private int alarmType;
    private int effect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** "HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** "yyyy-MM-dd". */
    public void setDate(String date) {
        this.date = date;
    }

    /** Day bits as a binary string. */
    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /** "relative", "absolute" or "repeat". */
    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }
}
