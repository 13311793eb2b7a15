package com.gl;

/**
 * State of a host's GSM module. The code only passes it on.
 */
public final class GSMModelInfo {

    public GSMModelInfo() {
    }

    @Override
    public String toString() {
        return "GSMModelInfo{}";
    }
}
