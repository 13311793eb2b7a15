// Stand-in for the TUTK IOTC camera SDK (proprietary, not served): IO control request types and their payloads.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Request types sent over an AV channel, and the little-endian payload of each request. */
public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x0328;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 0x032A;
    public static final int IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ = IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ;
    public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x0330;
    public static final int IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ = 0x03A0;

    private static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    /** Size, support flag, GMT offset and a 256-byte zone name. */
    public static class SMsgAVIoctrlTimeZone {
        public static byte[] parseContent() {
            return payload(268).putInt(268).array();
        }
    }

    /** Channel and stream quality. */
    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            return payload(8).putInt(channel).put(quality).array();
        }
    }
}
