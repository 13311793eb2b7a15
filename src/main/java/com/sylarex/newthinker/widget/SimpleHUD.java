/*
 * Keeps at most one dialog, in static fields; every show first calls dismiss, so a new message
 * replaces the old one and cancels any pending timed close. Loading messages add a spinner and
 * stay until dismiss is called. Error, success and info messages share one layout and close
 * themselves after 1.5 seconds through a main-looper Handler. The static dialogDismissListener is
 * called from the OnDismissListener of each dialog that show builds.
 */
package com.sylarex.newthinker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One HUD at a time: a loading spinner with a message, or a short message that closes by itself.
 */
public class SimpleHUD {
    /** Called when the HUD closes, whoever closed it. */
    public interface DialogDismissListener {
        void dialogDismissListener(DialogInterface dialog);
    }

    /**
     * Read when the dialog closes, not when it is built, so setting it while a HUD is showing
     * still takes effect.
     */
    public static DialogDismissListener dialogDismissListener;
    private static final long MESSAGE_MILLIS = 1500;
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Dialog dialog;
    private static TextView messageView;

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        showLoadingMessage(context, msg, cancelable, true);
    }

    public static void showLoadingMessage(Context context, String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        show(context, msg, true, cancelable, cancelOnTouchOutside);
    }

    public static void showErrorMessage(Context context, String msg, boolean cancelable) {
        showTimedMessage(context, msg, cancelable);
    }

    public static void showSuccessMessage(Context context, String msg, boolean cancelable) {
        showTimedMessage(context, msg, cancelable);
    }

    public static void showInfoMessage(Context context, String msg, boolean cancelable) {
        showTimedMessage(context, msg, cancelable);
    }

    /** Changes the text of the HUD on screen. */
    public static void setMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    public static void dismiss() {
        // Clears every pending timed close, so a timer left from an earlier message cannot close a
        // newer HUD.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
        }
        // The fields are cleared even when nothing was showing, so setMessage after a close does
        // nothing.
        dialog = null;
        messageView = null;
    }

    private static void showTimedMessage(Context context, String msg, boolean cancelable) {
        show(context, msg, false, cancelable, true);
        // show has already removed earlier posts, so this is the only timer pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, MESSAGE_MILLIS);
    }

    private static void show(Context context, String msg, boolean loading, boolean cancelable, boolean cancelOnTouchOutside) {
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        layout.setBackground(bg);
        if (loading) {
            layout.addView(new ProgressBar(context));
        }
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(msg);
        layout.addView(messageView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(cancelable);
        // A tap outside cancels only when the HUD is cancelable as well: cancelable false with
        // cancelOnTouchOutside true gives false.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialogDismissListener != null) {
                    dialogDismissListener.dialogDismissListener(d);
                }
            }
        });
        dialog.show();
    }
}
