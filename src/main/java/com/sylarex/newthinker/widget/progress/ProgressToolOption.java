package com.sylarex.newthinker.widget.progress;

/**
 * Timings of a ProgressTool, in milliseconds.
 */
public class ProgressToolOption {
    /** How long a result message stays when shown long. */
    public int longTimeout = 2000;
    /** How long a result message stays when shown short. */
    public int shortTimeout = 1000;
    /** Closes a waiting dialog after this long; 0 keeps it until a result replaces it. */
    public int waittingTimeout;
    /** Shows an icon next to a result message. */
    public boolean showImage;
}
