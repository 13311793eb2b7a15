package com.sylarex.newthinker.been;

/**
 * One way of a feedback switch in an action or condition editor: its icon and name, whether the
 * way is controlled at all, and if so whether it is turned on.
 */
public class FbActionState {
    public int drawable;
    public String name;
    public boolean isCtr;
    public boolean isOn;

    public FbActionState(int drawable, String name, boolean isCtr, boolean isOn) {
        this.drawable = drawable;
        this.name = name;
        this.isCtr = isCtr;
        this.isOn = isOn;
    }
}
