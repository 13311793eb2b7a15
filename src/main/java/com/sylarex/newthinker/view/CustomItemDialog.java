/*
 * Builder.create builds a white rounded RecyclerView with a vertical list manager, makes it the
 * dialog's whole content and centres the dialog at 80% of the screen width. A touch listener on
 * the list turns touches into callbacks. A row tap and a tap beside the rows both dismiss the
 * dialog before reporting, while a long press only reports.
 */
package com.sylarex.newthinker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.listener.OnItemActionListener;

/**
 * A list of choices in a dialog: the rows come from an adapter, a tap on a row reports it to the
 * listener and closes the dialog, a tap beside the rows only closes it.
 */
public class CustomItemDialog extends Dialog {

    public CustomItemDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Kept in a field so that the touch listener created below can dismiss the dialog built by
         * this create call.
         */
        private CustomItemDialog dialog;

        /** Builds the dialog; the caller shows it. */
        public CustomItemDialog create(Context context, RecyclerView.Adapter<?> adapter,
                                       final OnItemActionListener listener) {
            dialog = new CustomItemDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A tap outside the window also closes the dialog; a tap inside the list but beside
            // the rows is handled by onOutSideClick below.
            dialog.setCanceledOnTouchOutside(true);

            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            bg.setCornerRadius(8 * dm.density);
            list.setBackground(bg);
            list.addOnItemTouchListener(new RecyclerItemTouchListener(context, list, new OnItemActionListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The dialog is dismissed before the tap is reported; a tap at NO_POSITION
                    // closes it without any callback.
                    dialog.dismiss();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }

                @Override
                public void onItemLongClick(View v, int position) {
                    // A long press leaves the dialog open.
                    if (listener != null) {
                        listener.onItemLongClick(v, position);
                    }
                }

                @Override
                public void onOutSideClick() {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOutSideClick();
                    }
                }
            }));
            // MATCH_PARENT width makes the list fill the window, whose width is fixed below; the
            // height wraps the rows.
            dialog.setContentView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Example: a 1080 px wide screen gives an 864 px dialog, and the transparent
                // background above lets the list's rounded corners show.
                lp.width = (int) (dm.widthPixels * 0.8f);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
