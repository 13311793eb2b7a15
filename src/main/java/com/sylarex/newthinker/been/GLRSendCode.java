package com.sylarex.newthinker.been;

/**
 * Packet that sends raw IR/RF code to a control centre. JavaStruct packs the public fields in
 * the order they are declared here: device id, password, study type, control byte, code length
 * and the code itself.
 */
public class GLRSendCode {
    public byte devId;
    public int passwd;
    public byte studyType;
    /** Bit 7: learning, bits 0-6: carrier index (CarrierType ordinal). */
    public byte control;
    public short dataLen;
    public byte[] data;

    public GLRSendCode(byte[] data) {
        this.data = data;
        this.dataLen = (short) (data == null ? 0 : data.length);
    }

    public void setControl(boolean isStudy, int carrier) {
        control = (byte) ((isStudy ? 0x80 : 0) | (carrier & 0x7f));
    }
}
