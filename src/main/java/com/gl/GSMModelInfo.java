/*
 * Bundles GSM module settings: call and SMS on/off flags and a language kept as a raw int, not as
 * LanguageType; toString prints all three.
 */
package com.gl;

public final class GSMModelInfo {

    public boolean mCallOn;

    public boolean mSmsOn;

    public int mLanguage;

    public GSMModelInfo(
            boolean mCallOn,
            boolean mSmsOn,
            int mLanguage) {
        this.mCallOn = mCallOn;
        this.mSmsOn = mSmsOn;
        this.mLanguage = mLanguage;
    }

    @Override
    public String toString() {
        return "GSMModelInfo{" + "mCallOn=" + mCallOn + "," + "mSmsOn=" + mSmsOn + "," + "mLanguage=" + mLanguage + "}";
    }
}
