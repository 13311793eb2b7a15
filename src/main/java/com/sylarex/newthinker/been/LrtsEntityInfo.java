package com.sylarex.newthinker.been;

/**
 * What the audio-book page asks to play: the position of the chosen entry in its list.
 */
public class LrtsEntityInfo {
    private int index;

    public LrtsEntityInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
