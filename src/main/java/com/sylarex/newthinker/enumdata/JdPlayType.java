package com.sylarex.newthinker.enumdata;

/**
 * Music sources of a JdPlay speaker; passed between screens as the ordinal ("Type" extra).
 */
public enum JdPlayType {
    LOCAL,
    MUSIC,
    CHILD,
    BROADCAST,
    FM,
    MIGU,
    TISHU
}
