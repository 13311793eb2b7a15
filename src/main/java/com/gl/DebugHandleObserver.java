package com.gl;

/**
 * Receives the library's log lines, one callback per log source.
 */
public abstract class DebugHandleObserver {
    public abstract void onDebugDatabaseLogResponse(String log);

    public abstract void onDebugDeviceLogResponse(String log);

    public abstract void onDebugLogOutputResponse(String log);

    public abstract void onDebugNetworkLogResponse(String log);

    public abstract void onDebugLinkLogResponse(String log);

    public abstract void onDebugUserLogResponse(String log);

    /** A line of the run log, sent while Api.setRunLogOutput(true) is in effect. */
    public abstract void runningLogOutput(String log);
}
