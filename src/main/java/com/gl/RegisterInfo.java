/*
 * Collects a register or password-reset request in six public fields, set once by the constructor
 * in parameter order and writable afterwards.
 */
package com.gl;

/**
 * Everything sent to register an account or reset its password.
 */
public final class RegisterInfo {
    
    public RegisterType mType;
    
    public String mAccount;
    
    public String mPassword;
    
    /**
     * Kept as an int, so any leading zeros of an area code are lost.
     */
    public int mAreaCode;
    
    public LanguageType mLanguage;
    
    public CompanyType mCompany;

    public RegisterInfo(
            RegisterType mType,
            String mAccount,
            String mPassword,
            int mAreaCode,
            LanguageType mLanguage,
            CompanyType mCompany) {
        this.mType = mType;
        this.mAccount = mAccount;
        this.mPassword = mPassword;
        this.mAreaCode = mAreaCode;
        this.mLanguage = mLanguage;
        this.mCompany = mCompany;
    }

    @Override
    public String toString() {
        // Prints all six fields, mPassword among them, as given.
        return "RegisterInfo{" +
                "mType=" + mType +
                "," + "mAccount=" + mAccount +
                "," + "mPassword=" + mPassword +
                "," + "mAreaCode=" + mAreaCode +
                "," + "mLanguage=" + mLanguage +
                "," + "mCompany=" + mCompany +
        "}";
    }
}
