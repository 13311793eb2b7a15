package com.sylarex.newthinker.been;

import struct.StructClass;
import struct.StructField;

/**
 * Packet that sends raw IR/RF code to a control centre. JavaStruct packs the annotated fields in
 * their order: device id, password, study type, control byte, code length
 * and the code itself.
 */
@StructClass
public class GLRSendCode {
    @StructField(order = 0)
    public byte devId;
    @StructField(order = 1)
    public int passwd;
    @StructField(order = 2)
    public byte studyType;
    /** Bit 7: learning, bits 0-6: carrier index (CarrierType ordinal). */
    @StructField(order = 3)
    public byte control;
    @StructField(order = 4)
    public short dataLen;
    @StructField(order = 5)
    public byte[] data;

    public GLRSendCode(byte[] data) {
        this.data = data;
        this.dataLen = (short) (data == null ? 0 : data.length);
    }

    public void setControl(boolean isStudy, int carrier) {
        control = (byte) ((isStudy ? 0x80 : 0) | (carrier & 0x7f));
    }
}
