/*
 * Fixed timings, ports and packet sizes for one esptouch run, plus a per-instance expected result
 * count and broadcast flag. A class-wide counter cycles multicast target addresses.
 */
package com.espressif.iot.esptouch.task;

/**
 * Timing and size settings of one esptouch run.
 */
public class EsptouchTaskParameter {
    /**
     * Static, so the counter is shared by every instance and thread; it is accessed only through
     * the synchronized nextDatagramCount.
     */
    private static int sDatagramCount = 0;
    private int mExpectTaskResultCount = 1;
    private boolean mIsBroadcast = true;

    public long getIntervalGuideCodeMillisecond() { return 8; }
    public long getIntervalDataCodeMillisecond() { return 8; }
    public long getTimeoutGuideCodeMillisecond() { return 2000; }
    public long getTimeoutDataCodeMillisecond() { return 4000; }
    /**
     * 2000 + 4000 = 6000 ms.
     */
    public long getTimeoutTotalCodeMillisecond() { return getTimeoutGuideCodeMillisecond() + getTimeoutDataCodeMillisecond(); }
    public int getTotalRepeatTime() { return 1; }
    public int getEsptouchResultOneLen() { return 1; }
    public int getEsptouchResultMacLen() { return 6; }
    public int getEsptouchResultIpLen() { return 4; }
    /**
     * 11 bytes: one length byte, six BSSID bytes, four IP bytes.
     */
    public int getEsptouchResultTotalLen() { return 1 + 6 + 4; }
    public int getPortListening() { return 18266; }
    public int getTargetPort() { return 7001; }
    public int getWaitUdpReceivingMillisecond() { return 15000; }
    public int getWaitUdpSendingMillisecond() { return 45000; }
    /**
     * 15000 + 45000 = 60000 ms.
     */
    public int getWaitUdpTotalMillisecond() { return getWaitUdpReceivingMillisecond() + getWaitUdpSendingMillisecond(); }
    public int getThresholdSucBroadcastCount() { return 1; }

    /** Broadcast goes to 255.255.255.255; multicast walks 234.1.1.1 .. 234.100.100.100. */
    public String getTargetHostname() {
        if (mIsBroadcast) {
            return "255.255.255.255";
        }
        int count = nextDatagramCount();
        return "234." + (count + 1) + "." + (count + 1) + "." + (count + 1);
    }

    private static synchronized int nextDatagramCount() {
        // Cycles 1..100 and then repeats from 1.
        return 1 + (sDatagramCount++) % 100;
    }

    public int getExpectTaskResultCount() { return mExpectTaskResultCount; }
    public void setExpectTaskResultCount(int count) { mExpectTaskResultCount = count; }
    public void setBroadcast(boolean broadcast) { mIsBroadcast = broadcast; }
}
