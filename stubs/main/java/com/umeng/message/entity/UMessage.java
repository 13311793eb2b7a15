package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Umeng push SDK: one push message. */
public class UMessage {
    public Map<String, String> extra = new HashMap<>();
    public String sound = "";
    public boolean play_sound = true;
    public String title;
    public String text;
}
