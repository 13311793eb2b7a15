/*
 * Builder.create builds four two-digit NumberPickers for the start and end hour and minute,
 * separated by fixed text, inside an AlertDialog that it shows and returns. The pickers are final
 * locals captured by the OK handler, which reads them only when it is pressed; Cancel just closes
 * the dialog.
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

import java.util.Locale;

/**
 * Picks a daily time window, start and end, each as hour and minute wheels. OK hands the four
 * values as two-digit strings to onDeviceDetailChosen(startHour, startMinute, endHour, endMinute).
 */
public class CustomValidTimeWheelDialog {

    public static class Builder {

        public AlertDialog create(Context context, final OnDeviceCommandListener listener) {
            // The default window is 00:00 ~ 23:59, the whole day.
            final NumberPicker sh = wheel(context, 23, 0);
            final NumberPicker sm = wheel(context, 59, 0);
            final NumberPicker eh = wheel(context, 23, 23);
            final NumberPicker em = wheel(context, 59, 59);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            row.addView(sh);
            row.addView(text(context, ":"));
            row.addView(sm);
            row.addView(text(context, " ~ "));
            row.addView(eh);
            row.addView(text(context, ":"));
            row.addView(em);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.text_valid_time)
                    .setView(row)
                    .setNegativeButton(R.string.text_cancel, null)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                // The values are passed as chosen, with no check that the start
                                // comes before the end; 22:30 ~ 06:00 arrives as "22", "30", "06",
                                // "00".
                                listener.onDeviceDetailChosen(two(sh.getValue()), two(sm.getValue()),
                                        two(eh.getValue()), two(em.getValue()));
                            }
                        }
                    })
                    .create();
            dialog.show();
            return dialog;
        }

        private static NumberPicker wheel(Context context, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setValue(value);
            // The formatter pads the shown numbers, so 5 shows as 05 and the wheels match the
            // strings handed to the listener.
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    return two(v);
                }
            });
            return picker;
        }

        private static TextView text(Context context, String s) {
            TextView tv = new TextView(context);
            tv.setText(s);
            return tv;
        }

        private static String two(int v) {
            // Locale.ENGLISH keeps ASCII digits whatever the device language, so 7 always becomes
            // "07".
            return String.format(Locale.ENGLISH, "%02d", v);
        }
    }
}
