package com.sylarex.newthinker.been;

import android.graphics.drawable.Drawable;

import com.gl.DevConnectState;

/**
 * The icon of a device for its current state, and the raw state it was chosen from.
 */
public class DevDrawableAndStateInfo {
    public Drawable devIcon;
    public DevConnectState state;
}
