// Stand-in for the TUTK IOTC camera SDK (proprietary, not served): IO control request types and their payloads.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

/** Request types sent over an AV channel, and the little-endian payload of each request. */
public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x0328;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 0x032A;
    public static final int IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ = IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ;
    public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x0330;
    public static final int IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ = 0x03A0;
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_REQ = 0x0318;
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_RESP = 0x0319;
    /** Size of one event in a list answer: its time (8 bytes), kind, status and 2 reserved bytes. */
    public static final int EVENT_SIZE = 12;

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

    /** A local time as the camera sends it: year (2 bytes), month, day, weekday, hour, minute, second. */
    public static class STimeDay {
        private final Calendar time = Calendar.getInstance();

        public STimeDay(byte[] data, int offset) {
            ByteBuffer in = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
            int year = in.getShort();
            int month = in.get();
            int day = in.get();
            in.get();
            time.clear();
            time.set(year, month - 1, day, in.get(), in.get(), in.get());
        }

        public long getTimeInMillis() {
            return time.getTimeInMillis();
        }

        public static byte[] parseContent(long millis) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(millis);
            return payload(8).putShort((short) at.get(Calendar.YEAR)).put((byte) (at.get(Calendar.MONTH) + 1))
                    .put((byte) at.get(Calendar.DAY_OF_MONTH)).put((byte) at.get(Calendar.DAY_OF_WEEK))
                    .put((byte) at.get(Calendar.HOUR_OF_DAY)).put((byte) at.get(Calendar.MINUTE))
                    .put((byte) at.get(Calendar.SECOND)).array();
        }
    }

    /** Channel, start and end time, event kind (0 all) and status. */
    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseContent(int channel, long startMillis, long endMillis, byte event, byte status) {
            return payload(24).putInt(channel).put(STimeDay.parseContent(startMillis)).put(STimeDay.parseContent(endMillis))
                    .put(event).put(status).array();
        }
    }
}
