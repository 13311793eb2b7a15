package com.gl;

/**
 * One history entry of a sub device. The code only passes lists of these on.
 */
public final class SubRecordInfo {

    public SubRecordInfo() {
    }

    @Override
    public String toString() {
        return "SubRecordInfo{}";
    }
}
