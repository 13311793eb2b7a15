package com.sylarex.newthinker.enumdata;

/**
 * What a QR-code scan is for; passed as the ordinal in the "SCAN_TYPE" extra.
 */
public enum ScanType {
    INVITE,
    TUTK
}
