/*
 * Holds one outcome of an esptouch run: the success flag, BSSID and InetAddress are fixed at
 * construction, while the cancel flag starts false and can change afterwards.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class EsptouchResult implements IEsptouchResult {

    private final boolean mIsSuc;
    private final String mBssid;
    private final InetAddress mInetAddress;

    /**
     * Atomic, so setIsCancelled() and isCancelled() can be called from different threads.
     */
    private AtomicBoolean mIsCancelled;

    /**
     * Arguments are stored without checks, so the getters return a null BSSID or address just as
     * it was given.
     */
    public EsptouchResult(boolean succeed, String bssid, InetAddress inetAddress) {
        this.mIsSuc = succeed;
        this.mBssid = bssid;
        this.mInetAddress = inetAddress;
        this.mIsCancelled = new AtomicBoolean(false);
    }

    @Override
    public String getBssid() {
        return mBssid;
    }

    @Override
    public boolean isSuc() {
        return mIsSuc;
    }

    @Override
    public InetAddress getInetAddress() {
        return mInetAddress;
    }

    /**
     * This method is not part of IEsptouchResult, so only code holding the concrete EsptouchResult
     * can set the flag.
     */
    public void setIsCancelled(boolean value) {
        mIsCancelled.set(value);
    }

    @Override
    public boolean isCancelled() {
        return mIsCancelled.get();
    }
}
