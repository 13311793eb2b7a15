/*
 * Static logging helper that writes INFO and ERROR lines to logcat. When a handler is set, it also
 * posts each line as a Message whose obj is the text "[KIND]message" plus a newline. Both public
 * methods go through write, which does nothing while enabled is false.
 */
package com.sylarex.newthinker.voice.baidu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class Logger {
    private static boolean enabled = true;
    private static Handler handler;

    public static void logError(String tag, String message) {
        Logger.write("ERROR", tag, message);
    }

    public static void logInfo(String tag, String message) {
        Logger.write("INFO", tag, message);
    }

    private static void write(String kind, String tag, String message) {
        if (!Logger.enabled) {
            return;
        }
        // Any kind other than INFO or ERROR skips logcat but is still forwarded to the handler.
        if (kind.equals("INFO")) {
            Log.i(tag, message);
        } else if (kind.equals("ERROR")) {
            Log.e(tag, message);
        }
        if (Logger.handler != null) {
            // Only obj is filled; a receiving handler has to tell log lines apart by the string
            // itself.
            Message msg = Message.obtain();
            String obj = "[" + kind + "]" + message + "\n";
            msg.obj = obj;
            Logger.handler.sendMessage(msg);
        }
    }
}
