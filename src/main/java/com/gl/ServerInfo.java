/*
 * Stores a server address as an IP string and UDP port; the getters return the two fields, which
 * stay public and writable.
 */
package com.gl;

/**
 * Address of the cloud server the SDK talks to.
 */
public final class ServerInfo {

    public String mIp;

    /**
     * Signed short: a port such as 50000 is held as 50000 - 65536 = -15536.
     */
    public short mUDPPort;

    public ServerInfo(String mIp, short mUDPPort) {
        this.mIp = mIp;
        this.mUDPPort = mUDPPort;
    }

    public String getIp() {
        return mIp;
    }

    public short getUDPPort() {
        return mUDPPort;
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "mIp=" + mIp +
                "," + "mUDPPort=" + mUDPPort +
        "}";
    }
}
