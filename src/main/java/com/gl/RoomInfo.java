/*
 * Holds one room of a home as public fields with getters for its id and picture; RoomHandle
 * returns lists of these from getRoomList and takes one in roomSet.
 */
package com.gl;

/**
 * One room of a home.
 */
public final class RoomInfo {
    
    public int mRoomId;
    
    public String mName;
    
    public int mPicId;
    
    /**
     * Accounts allowed in the room, as one string.
     */
    public String mMembers;
    
    /**
     * Position among the home's rooms as given; nothing here keeps it unique.
     */
    public int mOrder;

    public RoomInfo(
            int mRoomId,
            String mName,
            int mPicId,
            String mMembers,
            int mOrder) {
        this.mRoomId = mRoomId;
        this.mName = mName;
        this.mPicId = mPicId;
        // The members string is stored as is and is not split into accounts here.
        this.mMembers = mMembers;
        this.mOrder = mOrder;
    }

    public int getPicId() {
        return mPicId;
    }

    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public String toString() {
        return "RoomInfo{" +
                "mRoomId=" + mRoomId +
                "," + "mName=" + mName +
                "," + "mPicId=" + mPicId +
                "," + "mMembers=" + mMembers +
                "," + "mOrder=" + mOrder +
        "}";
    }
}
