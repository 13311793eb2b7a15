/*
 * Mutable value of two strings, a name and a channel, plus the boolean mCommon. The fields are
 * public and each getter returns its field directly.
 */
package com.gl;

public final class ChannelInfo {
    public String mName;

    public String mChannel;

    public boolean mCommon;

    /**
     * name and channel are both String and adjacent, so swapping them in a call still compiles,
     * and null is not rejected for either.
     */
    public ChannelInfo(
            String name,
            String channel,
            boolean common) {
        this.mName = name;
        this.mChannel = channel;
        this.mCommon = common;
    }

    public String getChannel() {
        return mChannel;
    }

    public boolean getCommon() {
        return mCommon;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" +
                "mName=" + mName +
                "," + "mChannel=" + mChannel +
                "," + "mCommon=" + mCommon +
        "}";
    }

}
