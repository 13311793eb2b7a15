/*
 * Lists the two time-zone requests: read the zone, or set it.
 */
package com.gl;

/**
 * Time-zone request.
 */
public enum TimezoneAction {
    TIMEZONE_ACTION_GET,
    TIMEZONE_ACTION_SET
}
