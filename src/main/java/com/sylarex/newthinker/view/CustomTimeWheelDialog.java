/*
 * Builder.create builds two NumberPickers side by side with unit labels, wraps them in an
 * AlertDialog, shows it and returns it. The wheels are kept in builder fields so that setTime2 can
 * preset them after create, and the OK handler reads them only when it is pressed.
 */
package com.sylarex.newthinker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.listener.OnDeviceCommandListener;

/**
 * Picks a duration with two wheels, hours and minutes. OK hands the total in minutes, as a decimal
 * string, to the listener's onDeviceChosen("", minutes, "").
 */
public class CustomTimeWheelDialog {

    public static class Builder {
        private NumberPicker hourWheel;
        private NumberPicker minuteWheel;

        public AlertDialog create(Context context, OnDeviceCommandListener listener) {
            // Short form: cancelable, zero allowed, with the text_continue_time string as the
            // title.
            return create(context, true, listener, true, context.getString(R.string.text_continue_time));
        }

        /**
         * @param cancelable the back key and a tap outside close it without a choice
         * @param allowZero  a duration of 0 (no wait) may be chosen; otherwise at least one minute
         */
        public AlertDialog create(Context context, boolean cancelable, final OnDeviceCommandListener listener,
                                  final boolean allowZero, String title) {
            hourWheel = new NumberPicker(context);
            hourWheel.setMinValue(0);
            // Hours run 0..23 and minutes 0..59, so the largest duration is 23 h 59 min, which is
            // 1439 minutes.
            hourWheel.setMaxValue(23);
            minuteWheel = new NumberPicker(context);
            minuteWheel.setMinValue(0);
            minuteWheel.setMaxValue(59);
            if (!allowZero) {
                // When zero is not allowed, the minute wheel starts at 1, so the first reading is
                // 0 h 1 min.
                minuteWheel.setValue(1);
            }
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            row.addView(hourWheel);
            row.addView(label(context, R.string.text_hour));
            row.addView(minuteWheel);
            row.addView(label(context, R.string.text_minute));

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(row)
                    .setCancelable(cancelable)
                    .setNegativeButton(R.string.text_cancel, null)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Example: 2 h and 15 min give 135, passed as "135"; when zero is not
                            // allowed, 0 h 0 min is raised to 1.
                            int minutes = hourWheel.getValue() * 60 + minuteWheel.getValue();
                            if (!allowZero && minutes == 0) {
                                minutes = 1;
                            }
                            if (listener != null) {
                                listener.onDeviceChosen("", String.valueOf(minutes), "");
                            }
                        }
                    })
                    .create();
            // A tap outside follows the same flag as the back key.
            dialog.setCanceledOnTouchOutside(cancelable);
            // create shows the dialog itself, so the caller does not need to call show.
            dialog.show();
            return dialog;
        }

        /** Sets the wheels to a duration in minutes (call after create). */
        public void setTime2(int minutes) {
            // Before create there are no wheels, and the call does nothing.
            if (hourWheel == null) {
                return;
            }
            // The value is clamped into the wheels' range: -5 becomes 0, 1500 becomes 1439 (23 h
            // 59 min), and 90 sets 1 h 30 min. This can set 0 even when zero is not allowed; OK
            // then still raises it to 1.
            minutes = Math.max(0, Math.min(23 * 60 + 59, minutes));
            hourWheel.setValue(minutes / 60);
            minuteWheel.setValue(minutes % 60);
        }

        private static TextView label(Context context, int textRes) {
            TextView tv = new TextView(context);
            tv.setText(textRes);
            // The padding is in raw pixels, not dp.
            tv.setPadding(8, 0, 24, 0);
            return tv;
        }
    }
}
