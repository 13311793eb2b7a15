/*
 * Holds one message as seven String fields, each with a plain getter and setter and no checks.
 * Callers parse the time, read flag and prioroty themselves, and an unset field reads as null.
 */
package com.sylarex.newthinker.data;

/**
 * One push message of the message history as the cloud returns it.
 */
public class HistoryData {
    private String id;
    private String msg;
    private String time;
    /**
     * Stored as text; nothing here turns it into a boolean.
     */
    private String isread;
    private String type;
    private String url;
    private String prioroty;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getIsread() { return isread; }

    public void setIsread(String isread) { this.isread = isread; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getPrioroty() { return prioroty; }

    public void setPrioroty(String prioroty) { this.prioroty = prioroty; }
}
