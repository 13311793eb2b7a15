package com.sylarex.newthinker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds (does not show) a loading dialog: a spinner and a message on a dark rounded panel.
 */
public class CustomDialog {

    /**
     * @param cancelable           the back key cancels it (its OnCancelListener runs)
     * @param cancelOnTouchOutside a tap outside cancels it
     * @param showProgress         show the spinner above the message
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable,
                                             boolean cancelOnTouchOutside, boolean showProgress) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        layout.setBackground(bg);

        if (showProgress) {
            layout.addView(new ProgressBar(context));
        }
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setText(msg);
        message.setPadding(0, showProgress ? pad / 2 : 0, 0, 0);
        layout.addView(message);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
