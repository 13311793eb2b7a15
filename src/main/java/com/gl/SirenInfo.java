package com.gl;

/**
 * Sound setting of a siren: which setting, the sound and the volume.
 */
public final class SirenInfo {
    
    public SirenSetType mType;
    
    /**
     * Sound number, counted from 1.
     */
    public int mVoice;
    
    public int mVolume;

    public SirenInfo(
            SirenSetType mType,
            int mVoice,
            int mVolume) {
        this.mType = mType;
        this.mVoice = mVoice;
        this.mVolume = mVolume;
    }

    @Override
    public String toString() {
        return "SirenInfo{" +
                "mType=" + mType +
                "," + "mVoice=" + mVoice +
                "," + "mVolume=" + mVolume +
        "}";
    }
}
