package com.gl;

/**
 * Keys of a code-library IPTV remote. The ordinal is the key code sent and stored (no plus one).
 */
public enum DbIptvKeyType {
    IPTV_POWER,
    IPTV_STEEING,
    IPTV_OK,
    IPTV_LEFT,
    IPTV_RIGHT,
    IPTV_UP,
    IPTV_DOWN,
    IPTV_HOME,
    IPTV_BACK,
    IPTV_MENU,
    IPTV_VOLPLUSE,
    IPTV_VOLMINUS
}
