/*
 * Sends the native library's debug log callbacks to logcat, but only when the app is debuggable;
 * whether it is debuggable is checked once, in the constructor. Running logs skip that check and
 * are always appended to a file under the app's external files directory.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.util.Log;

import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.utils.APKUtils;
import com.sylarex.newthinker.utils.FileUtils;
import com.gl.DebugHandleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugHandler extends DebugHandleObserver {
    private boolean debugEnabled = true;

    DebugHandler(Context context) {
        if (!APKUtils.isDebuggable(context)) {
            debugEnabled = false;
        }
    }

    @Override
    public void onDebugDatabaseLogResponse(String log) {
        if (debugEnabled) {
            Log.e("onDebugDatabaseLog", " log:" + log);
        }
    }

    @Override
    public void onDebugDeviceLogResponse(String log) {
        if (debugEnabled) {
            Log.e("onDebugDeviceLogResp", " log:" + log);
        }
    }

    @Override
    public void onDebugLogOutputResponse(String log) {
        if (debugEnabled) {
            // Keep-alive, local discovery and link request messages are dropped to keep the output
            // readable.
            if (log.contains("deviceKeepAliveReq") || log.contains("deviceKeepAliveResp")
                    || log.contains("deviceDiscoverLocalReq") || log.contains("deviceLinkReq")
                    || log.contains("deviceDiscoverLocalResp")) {
                return;
            }
            Log.e("DebugLogOutput", "--> " + log + "\n");
        }
    }

    @Override
    public void onDebugNetworkLogResponse(String log) {
        if (debugEnabled) {
            Log.e("onDebugLogOutput", "onDebugNetworkLogResponse: " + log);
        }
    }

    @Override
    public void onDebugLinkLogResponse(String log) {}

    @Override
    public void onDebugUserLogResponse(String log) {}

    @Override
    public void runningLogOutput(String log) {
        Log.e("FileUtils", "runningLogOutput: ");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);// 设置日期格式
        String time = df.format(new Date());
        time += "\n";
        // Each entry is written as the timestamp, a newline, the log text and a blank line. It
        // goes to NewThinker/DebugHandleLog/RunningLogOutput.txt whether debugEnabled is set or
        // not.
        time += log + "\n\n";
        FileUtils.appendToFile(time, CrashApplication.getInstance().getApplicationContext().getExternalFilesDir(null) + "/NewThinker/DebugHandleLog/", "RunningLogOutput.txt");
    }
}
