package com.sylarex.newthinker.been;

import com.gl.RoomInfo;

/**
 * A room offered when a new home is created, and whether the user keeps it.
 */
public class DefaultRoomBean {
    public RoomInfo mRoomInfo;
    public boolean isSelected;

    public DefaultRoomBean(RoomInfo mRoomInfo, boolean isSelected) {
        this.mRoomInfo = mRoomInfo;
        this.isSelected = isSelected;
    }
}
