package com.gl;

/**
 * State of a device found on the local network.
 * Travels as ordinal() through intents and bundles.
 */
public enum DiscoverType {
    NO_HOME,
    MY_HOME,
    OTHER_HOME,
    GETTING_MD5,
    OLD_NEED_UPDATE,
    OLD_NEED_NETWORK_TO_UPDATE,
    OLD_IN_UPDATE
}
