package com.sylarex.newthinker.view.listview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for the "last refreshed" line of the pull-to-refresh list.
 */
public class TimeUtil {

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String mGetDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
