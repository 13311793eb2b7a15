package com.sylarex.newthinker.utils;

import android.os.Handler;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows a device's clock in a TextView, ticking every second. The time zone is the device's
 * offset from UTC in minutes (TimezoneActionInfo.mTimezone, e.g. 480 for UTC+8).
 */
public class TimeTextHelper {
    private final Handler handler;
    private final TextView textView;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            textView.setText(format.format(new Date()));
            handler.postDelayed(this, 1000);
        }
    };

    public TimeTextHelper(Handler handler, TextView textView) {
        this.handler = handler;
        this.textView = textView;
    }

    /** Sets the offset (minutes east of UTC) and starts ticking. */
    public void start(int timezoneMinutes) {
        format.setTimeZone(TimeZone.getTimeZone(toZoneId(timezoneMinutes)));
        handler.removeCallbacks(tick);
        running = true;
        tick.run();
    }

    public void setTimezone(int timezoneMinutes) {
        start(timezoneMinutes);
    }

    public void updateTimezone(int timezoneMinutes) {
        start(timezoneMinutes);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
    }

    private static String toZoneId(int minutes) {
        int abs = Math.abs(minutes);
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
