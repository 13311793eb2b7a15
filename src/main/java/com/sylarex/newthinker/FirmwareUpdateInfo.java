/*
 * Holds one firmware update's version, download URL, change log and file name; the fields are
 * public and can be changed directly as well as read through the getters.
 */
package com.sylarex.newthinker;

public final class FirmwareUpdateInfo {
    public String version;
    public String url;
    public String updateLog;
    public String fileName;

    /**
     * Parameter order is version, updateLog, url, fileName, which is not the field order, so
     * callers must pass the log before the URL.
     */
    public FirmwareUpdateInfo(String version, String updateLog, String url, String fileName) {
        this.version = version;
        this.updateLog = updateLog;
        this.url = url;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
