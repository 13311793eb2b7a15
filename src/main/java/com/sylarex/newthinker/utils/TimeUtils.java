/*
 * Formats times for pickers and labels. It builds zero-padded option lists, turns epoch-second
 * strings and minute-of-day counts into clock text, durations and relative phrases, and decodes a
 * seven-bit weekday mask into localized labels or checkbox states. In the mask, 0x01 is Monday,
 * each higher bit is the next day, 0x40 is Sunday and 0x7F is all seven days. Minutes since local
 * midnight are the shared unit: getMinutesOfDay and the time picker produce them, and
 * formatMinutesAsClock renders them. Every method is static and stateless, and localized words
 * come from string resources through the Context passed in.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.widget.CheckBox;

import com.npzhijialianhe.thksmart.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    private static final ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = new ThreadLocal<>();

    /**
     * Returns the 24 entries "00" to "23", so each entry's index equals its hour value.
     */
    public static ArrayList<String> getHourOptions() {
        ArrayList<String> hour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero so every entry has two characters, e.g. 7 becomes
            // "07".
            if (i < 10) {
                hour.add("0" + i);
            } else {
                hour.add(i + "");
            }
        }
        return hour;
    }

    /**
     * Returns the 60 entries "00" to "59", padded the same way as the hour options.
     */
    public static ArrayList<String> getMinuteOptions() {
        ArrayList<String> minute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minute.add("0" + i);
            } else {
                minute.add(i + "");
            }
        }
        return minute;
    }

    /**
     * The bound is inclusive, so the list has 31 entries, "00" to "30".
     */
    public static ArrayList<String> getValues0To30() {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            if (i < 10) {
                values.add("0" + i);
            } else {
                values.add(i + "");
            }
        }
        return values;
    }


    /**
     * Uses the device's default time zone, because Calendar.getInstance is created with it, and
     * drops seconds. For example, 14:35:50 local time gives 14 * 60 + 35 = 875, and results always
     * fall in 0 to 1439.
     */
    public static int getMinutesOfDay(long triggerTime) {
        // 获取日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(triggerTime);
        int minutesPerDay;
        int hour, minute;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        minutesPerDay = hour * 60 + minute;
        return minutesPerDay;
    }

    /**
     * The string holds seconds since the epoch, hence the times-1000 conversion to milliseconds.
     * Null returns a single space. Text that is not a number leaves date at the moment of the
     * call, so the current time is printed instead.
     */
    public static String formatTimestamp(String timestamp) {
        if (timestamp == null) {
            return " ";
        }
        Date date = new Date();
        try {
            date.setTime(Long.parseLong(timestamp) * 1000);
        } catch (NumberFormatException e) {
            // 解析失败时沿用当前时间
        }
        // Formats in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Reads the text as a GMT+8 wall-clock time and rewrites it as the same instant in the
     * device's default zone. On a device set to UTC, a time of 08:00:00 becomes 00:00:00 of the
     * same day. If the text does not match the pattern, it returns null.
     */
    public static String normalizeGmt8Time(String srcTime) {
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date date;
        // Stays null when parse throws, which is what the caller receives in that case.
        String timeStr = null;
        try {
            date = gmtFormat.parse(srcTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 获取几小时几分钟后
     */
    public static String describeRelativeTime(Context context, int minutes) {
        // Zero short-circuits to the "now" string, with no number and no suffix.
        if (minutes == 0) {
            return context.getString(R.string.text_now);
        }
        StringBuffer hourAndMinuteString = new StringBuffer();
        // Integer division splits the count into whole hours and leftover minutes. For example,
        // 135 gives hour 2, leftMinutes 120 and minute 15, which renders as 2, the hour word, 15,
        // the minute word and then the "after" suffix. A part that is zero is left out, so 120
        // renders only as 2 and the hour word.
        int hour = minutes / 60;
        int leftMinutes = 60 * hour;
        int minute = minutes - leftMinutes;

        // 一小时以上,加上小时
        if (hour != 0) {
            hourAndMinuteString.append(hour);
            hourAndMinuteString.append(context.getResources().getString(R.string.text_hour));
        }

        if (minute != 0) {
            hourAndMinuteString.append(minute);
            hourAndMinuteString.append(context.getResources().getString(R.string.text_minute));
        }

        // 如果都不等于0的情况下,表示还有几小时几分钟,故做后续判断为空的情况，提前到这里完成，并结束
        if (hour != 0 || minute != 0) {
            // 后面加上 "后"
            hourAndMinuteString.append(context.getResources().getString(R.string.text_after));
        }

        return hourAndMinuteString.toString();

    }

    /**
     * 根据分钟获取 04:05 的clock
     *
     * @param minutes 当天分钟
     * @return 时刻: 04:05
     */
    public static String formatMinutesAsClock(int minutes) {
        // Pads both hour and minute to two digits, e.g. 245 gives 4 hours and 5 minutes, "04:05".
        // There is no wrap at 24 hours, so 1500 gives "25:00".
        StringBuffer clockString = new StringBuffer();

        int hour = minutes / 60;

        if (hour < 10) {
            int minute = minutes % 60;
            if (minute < 10) {
                clockString.append("0");
                clockString.append(hour);
                clockString.append(":");

                clockString.append("0");
                clockString.append(minute);
            } else {
                clockString.append("0");
                clockString.append(hour);
                clockString.append(":");

                clockString.append(minute);
            }
        } else {
            int minute = minutes % 60;
            if (minute < 10) {
                clockString.append(hour);
                clockString.append(":");

                clockString.append("0");
                clockString.append(minute);
            } else {
                clockString.append(hour);
                clockString.append(":");

                clockString.append(minute);
            }
        }

        return clockString.toString();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and without adjust4Api that
     * number picks the label directly.
     */
    public static String getWeekdayName(Context context, long timeInMillis, boolean adjust4Api) {
        // 获取日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (adjust4Api) {
            // With adjust4Api the day is shifted one forward before lookup. Saturday gives 7 % 7 +
            // 1 = 1, the Sunday label, and Wednesday gives 4 % 7 + 1 = 5, the Thursday label.
            switch (dayOfWeek % 7 + 1) {
                case 1:
                    return context.getResources().getString(R.string.text_dot_sun);
                case 2:
                    return context.getResources().getString(R.string.text_dot_mon);
                case 3:
                    return context.getResources().getString(R.string.text_dot_tues);
                case 4:
                    return context.getResources().getString(R.string.text_dot_wed);
                case 5:
                    return context.getResources().getString(R.string.text_dot_thur);
                case 6:
                    return context.getResources().getString(R.string.text_dot_fri);
                case 7:
                    return context.getResources().getString(R.string.text_dot_sat);
                default:
                    return "";
            }
        } else {
            switch (dayOfWeek) {
                case 1:
                    return context.getResources().getString(R.string.text_dot_sun);
                case 2:
                    return context.getResources().getString(R.string.text_dot_mon);
                case 3:
                    return context.getResources().getString(R.string.text_dot_tues);
                case 4:
                    return context.getResources().getString(R.string.text_dot_wed);
                case 5:
                    return context.getResources().getString(R.string.text_dot_thur);
                case 6:
                    return context.getResources().getString(R.string.text_dot_fri);
                case 7:
                    return context.getResources().getString(R.string.text_dot_sat);
            default:
                return "";
            }
        }
    }

    /**
     * 从分钟数获取小时和分钟
     *
     * @return 格式为 2小时20分钟
     */
    public static String formatDuration(Context context, int minutes) {
        // Splits the count the same way as describeRelativeTime, but uses the unit strings and
        // adds no suffix. For example, 140 gives 2, the hour unit, 20 and the minute unit, while 0
        // gives an empty string, not "now".
        StringBuffer hourAndMinuteString = new StringBuffer();
        int hour = minutes / 60;
        int leftMinutes = 60 * hour;
        int minute = minutes - leftMinutes;

        // 一小时以上,加上小时
        if (hour != 0) {
            hourAndMinuteString.append(hour);
            hourAndMinuteString.append(context.getResources().getString(R.string.text_hour_unit));
        }

        if (minute != 0) {
            hourAndMinuteString.append(minute);
            hourAndMinuteString.append(context.getResources().getString(R.string.text_minute_unit));
        }

        return hourAndMinuteString.toString();

    }

    /**
     * Takes seconds since the epoch like formatTimestamp, but shows only the time of day. Null
     * returns a single space, and a non-numeric string returns "" rather than falling back to the
     * current time.
     */
    public static String formatTimestampTime(String timestamp, boolean isHasSecond) {
        if (timestamp == null) {
            return " ";
        }
        Date date = new Date();
        SimpleDateFormat format;
        try {
            date.setTime(Long.parseLong(timestamp) * 1000);
            if (isHasSecond) {
                format = new SimpleDateFormat("HH:mm:ss");
            } else {
                format = new SimpleDateFormat("HH:mm");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return format.format(date);
    }

    public static String describeRepeatDays(byte repeat, Context context) {
        // The every-day check compares the whole byte. A mask with all seven day bits plus 0x80,
        // i.e. (byte) 0xFF = -1, fails this test and is listed day by day instead.
        if (repeat == 0x7F) {
            return context.getString(R.string.text_every_day);
        }

        // 获取只循环日期的信息
        boolean monday, tuesday, wednesday, thursday, friday, saturday, sunday;

        // Masking with one bit leaves either that bit or 0, so each comparison is true exactly
        // when that day's bit is set.
        monday = (byte) (repeat & 0x01) == 0x01;
        tuesday = (byte) (repeat & 0x02) == 0x02;
        wednesday = (byte) (repeat & 0x04) == 0x04;
        thursday = (byte) (repeat & 0x08) == 0x08;
        friday = (byte) (repeat & 0x10) == 0x10;
        saturday = (byte) (repeat & 0x20) == 0x20;
        sunday = (byte) (repeat & 0x40) == 0x40;

        // 如果周一到周五都勾选,表示工作日,取反,表示周末
        if (monday && tuesday && wednesday && thursday && friday && !saturday && !sunday) {
            return context.getString(R.string.text_work_day);
        }
        // Exactly 0x60, Saturday and Sunday only.
        if (!monday && !tuesday && !wednesday && !thursday && !friday && saturday && sunday) {
            return context.getString(R.string.text_weekend);
        }
        // 如果都没有勾,表示仅一次
        if (!monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday) {
            return context.getString(R.string.text_one_time);
        }
        // 以逗号分隔，如 周日,
        StringBuffer dynamicLabel = new StringBuffer();

        // Days are always listed from Monday to Sunday. Every day except Sunday is followed by a
        // comma, so 0x05 gives "Mon,Wed," with a trailing comma, while 0x41 gives "Mon,Sun".
        if (monday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_mon));
            dynamicLabel.append(",");
        }
        if (tuesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_tues));
            dynamicLabel.append(",");
        }
        if (wednesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_wed));
            dynamicLabel.append(",");
        }
        if (thursday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_thur));
            dynamicLabel.append(",");
        }
        if (friday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_fri));
            dynamicLabel.append(",");
        }
        if (saturday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sat));
            dynamicLabel.append(",");
        }
        if (sunday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sun));
        }
        return dynamicLabel.toString();
    }

    /**
     * Sets each checkbox from its bit before any return, so a zero mask clears all seven. The
     * returned label has none of the every-day, workday or weekend shortcuts: 0x7F lists all seven
     * day names.
     */
    public static String applyRepeatDaysToCheckBoxes(
            byte repeat, Context context,
            CheckBox repeatMonday,
            CheckBox repeatTuesday,
            CheckBox repeatWednesday,
            CheckBox repeatThursday,
            CheckBox repeatFriday,
            CheckBox repeatSaturday,
            CheckBox repeatSunday) {
        // 获取只循环日期的信息
        boolean monday, tuesday, wednesday, thursday, friday, saturday, sunday;

        monday = (byte) (repeat & 0x01) == 0x01;
        tuesday = (byte) (repeat & 0x02) == 0x02;
        wednesday = (byte) (repeat & 0x04) == 0x04;
        thursday = (byte) (repeat & 0x08) == 0x08;
        friday = (byte) (repeat & 0x10) == 0x10;
        saturday = (byte) (repeat & 0x20) == 0x20;
        sunday = (byte) (repeat & 0x40) == 0x40;
        repeatMonday.setChecked(monday);
        repeatTuesday.setChecked(tuesday);
        repeatWednesday.setChecked(wednesday);
        repeatThursday.setChecked(thursday);
        repeatFriday.setChecked(friday);
        repeatSaturday.setChecked(saturday);
        repeatSunday.setChecked(sunday);

        // Only the empty mask gets a special label here, and the boxes have already been cleared
        // by this point.
        if (!monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday) {
            return context.getString(R.string.text_one_time);
        }
        // 以逗号分隔，如 周日,
        StringBuffer dynamicLabel = new StringBuffer();

        if (monday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_mon));
            dynamicLabel.append(",");
        }
        if (tuesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_tues));
            dynamicLabel.append(",");
        }
        if (wednesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_wed));
            dynamicLabel.append(",");
        }
        if (thursday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_thur));
            dynamicLabel.append(",");
        }
        if (friday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_fri));
            dynamicLabel.append(",");
        }
        if (saturday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sat));
            dynamicLabel.append(",");
        }
        if (sunday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sun));
        }
        return dynamicLabel.toString();
    }

    /**
     * Same decision order as describeRepeatDays: every day, then workday, then weekend, then one
     * time. The listed names are separated by spaces instead of commas.
     */
    public static String describeRepeatDaysSpaced(byte repeat, Context context) {
        if (repeat == 0x7F) {
            return context.getString(R.string.text_every_day);
        }

        // 获取只循环日期的信息
        boolean monday, tuesday, wednesday, thursday, friday, saturday, sunday;

        monday = (byte) (repeat & 0x01) == 0x01;
        tuesday = (byte) (repeat & 0x02) == 0x02;
        wednesday = (byte) (repeat & 0x04) == 0x04;
        thursday = (byte) (repeat & 0x08) == 0x08;
        friday = (byte) (repeat & 0x10) == 0x10;
        saturday = (byte) (repeat & 0x20) == 0x20;
        sunday = (byte) (repeat & 0x40) == 0x40;

        // 如果周一到周五都勾选,表示工作日,取反,表示周末
        if (monday && tuesday && wednesday && thursday && friday && !saturday && !sunday) {
            return context.getString(R.string.text_work_day);
        }
        if (!monday && !tuesday && !wednesday && !thursday && !friday && saturday && sunday) {
            return context.getString(R.string.text_weekend);
        }
        // 如果都没有勾,表示仅一次
        if (!monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday) {
            return context.getString(R.string.text_one_time);
        }
        // 以空格分隔
        StringBuffer dynamicLabel = new StringBuffer();

        // For example, 0x41 gives "Mon Sun", and 0x03 gives "Mon Tue " with a trailing space.
        if (monday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_mon));
            dynamicLabel.append(" ");
        }
        if (tuesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_tues));
            dynamicLabel.append(" ");
        }
        if (wednesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_wed));
            dynamicLabel.append(" ");
        }
        if (thursday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_thur));
            dynamicLabel.append(" ");
        }
        if (friday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_fri));
            dynamicLabel.append(" ");
        }
        if (saturday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sat));
            dynamicLabel.append(" ");
        }
        if (sunday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sun));
        }
        return dynamicLabel.toString();
    }

    /**
     * 根据传入的byte类型值，得到一个以逗号隔开的天数字符串,如 一,二,三,四,五
     */
    public static String describeSelectedDays(byte repeat, Context context) {
        // 获取只循环日期的信息
        boolean monday, tuesday, wednesday, thursday, friday, saturday, sunday;
        // Only the empty mask is special-cased, so 0x1F lists Monday to Friday instead of the
        // workday string, and 0x7F lists all seven days.
        monday = (byte) (repeat & 0x01) == 0x01;
        tuesday = (byte) (repeat & 0x02) == 0x02;
        wednesday = (byte) (repeat & 0x04) == 0x04;
        thursday = (byte) (repeat & 0x08) == 0x08;
        friday = (byte) (repeat & 0x10) == 0x10;
        saturday = (byte) (repeat & 0x20) == 0x20;
        sunday = (byte) (repeat & 0x40) == 0x40;

        // 如果都没有勾,表示仅一次
        if (!monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday) {
            return context.getString(R.string.text_one_time);
        }
        // 以逗号分隔，如 周日,
        StringBuffer dynamicLabel = new StringBuffer();

        if (monday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_mon));
            dynamicLabel.append(",");
        }
        if (tuesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_tues));
            dynamicLabel.append(",");
        }
        if (wednesday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_wed));
            dynamicLabel.append(",");
        }
        if (thursday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_thur));
            dynamicLabel.append(",");
        }
        if (friday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_fri));
            dynamicLabel.append(",");
        }
        if (saturday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sat));
            dynamicLabel.append(",");
        }
        if (sunday) {
            dynamicLabel.append(context.getResources().getString(R.string.text_dot_sun));
        }
        return dynamicLabel.toString();
    }

    /** Receives a time of day the user picked, in minutes since midnight. */
    public interface MinutesListener {
        /**
         * minutes is hourOfDay * 60 + minute, the same minute-of-day unit that
         * formatMinutesAsClock takes.
         */
        void onMinutes(int minutes);
    }

    /** Shows a 24-hour time picker set to the given minute of the day. */
    public static void pickMinutesOfDay(Context context, int minutes, final MinutesListener listener) {
        // The picker starts at minutes / 60 and minutes % 60, so 875 opens at 14:35. The final
        // true selects the 24-hour view.
        new android.app.TimePickerDialog(context, new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                // Converts the chosen hour and minute back into minutes since midnight, e.g. 9:05
                // gives 545.
                listener.onMinutes(hourOfDay * 60 + minute);
            }
        }, minutes / 60, minutes % 60, true).show();
    }
}
