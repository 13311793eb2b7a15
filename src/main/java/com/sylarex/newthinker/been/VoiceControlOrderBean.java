package com.sylarex.newthinker.been;

/**
 * A spoken order sent to the voice-control service: the recognised text, the home and the
 * language.
 */
public class VoiceControlOrderBean {
    public String txt;
    public String home_id;
    public String language_type;
}
