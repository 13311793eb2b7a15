/*
 * Builds one Dialog lazily on first use and reuses it. showDialog and showSuccess only change
 * which of the spinner and info icon show, the message text and the cancel settings, then show the
 * dialog if it is hidden. A single dismissTask Runnable on a main-looper Handler closes it. Each
 * show call first removes any pending run; showSuccess then schedules one from the option's long
 * or short time, and showDialog does so only when waittingTimeout is above zero. Listeners set by
 * showDialog stay on the dialog through later showSuccess calls.
 */
package com.sylarex.newthinker.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One progress panel: showDialog shows a waiting message (with a spinner), showSuccess turns it
 * into a result message that closes by itself after the option's long or short time.
 */
public class ProgressTool {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null: setOption swaps null for defaults.
     */
    private ProgressToolOption option = new ProgressToolOption();
    private Dialog dialog;
    private ProgressBar spinner;
    private ImageView icon;
    private TextView message;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ProgressTool(Context context) {
        this.context = context;
    }

    public void setOption(ProgressToolOption option) {
        // setOption(null) gives timings of 2000 and 1000 ms with no waiting timeout.
        this.option = option != null ? option : new ProgressToolOption();
    }

    /**
     * Shows a waiting message.
     *
     * @param showProgress show the spinner
     */
    public void showDialog(String msg, boolean cancelable, boolean cancelOnTouchOutside,
                           DialogInterface.OnCancelListener cancelListener,
                           DialogInterface.OnDismissListener dismissListener, boolean showProgress) {
        ensureDialog();
        // Removing the pending close keeps a timer from an earlier showSuccess from closing this
        // waiting message.
        handler.removeCallbacks(dismissTask);
        spinner.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        icon.setVisibility(View.GONE);
        message.setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        show();
        // With the default of 0, no timer is set and the waiting message stays until something
        // replaces or dismisses it.
        if (option.waittingTimeout > 0) {
            handler.postDelayed(dismissTask, option.waittingTimeout);
        }
    }

    /** Shows a result message that closes after the long (showLong) or short time. */
    public void showSuccess(String msg, boolean showLong) {
        ensureDialog();
        handler.removeCallbacks(dismissTask);
        spinner.setVisibility(View.GONE);
        icon.setVisibility(option.showImage ? View.VISIBLE : View.GONE);
        message.setText(msg);
        // A result message can always be closed early with the back key.
        dialog.setCancelable(true);
        show();
        // With default options, showLong true closes after 2000 ms and false after 1000 ms.
        handler.postDelayed(dismissTask, showLong ? option.longTimeout : option.shortTimeout);
    }

    public void dismiss() {
        // Cancels the scheduled close when the owner dismisses before the timer fires.
        handler.removeCallbacks(dismissTask);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
        }
    }

    private void show() {
        // An open dialog is updated in place rather than shown again.
        if (!dialog.isShowing()) {
            try {
                // A show on a screen that has gone throws, e.g. WindowManager.BadTokenException, a
                // RuntimeException; it is swallowed here.
                dialog.show();
            } catch (RuntimeException e) {
                // the screen has gone; nothing to show on
            }
        }
    }

    private void ensureDialog() {
        // The views are made once and kept in fields; both show methods call this before touching
        // spinner, icon or message.
        if (dialog != null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        layout.setBackground(bg);
        spinner = new ProgressBar(context);
        layout.addView(spinner);
        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_dialog_info);
        layout.addView(icon);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad / 2, 0, 0);
        layout.addView(message);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
