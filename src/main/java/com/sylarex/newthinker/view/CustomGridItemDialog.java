/*
 * Builder collects a layout id, a column count, an adapter, a title and a listener, and create
 * turns them into a dialog near the bottom of the screen. create inflates the given layout and
 * looks up the title and the list in it. When no list is found, it builds its own white rounded
 * box with a title and a list, and that box replaces the inflated view. The list gets a grid
 * manager and a touch listener whose tap reports the cell and closes the dialog, and the window is
 * then sized to 90% of the screen width.
 */
package com.sylarex.newthinker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.listener.OnItemActionListener;

/**
 * A grid of choices in a dialog at the bottom of the screen: the layout given to initLayout holds
 * a TextView title_text and a RecyclerView item_list (both built here when the layout lacks them);
 * a tap on a cell reports it and closes the dialog.
 */
public class CustomGridItemDialog extends Dialog {

    public CustomGridItemDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private int spanCount = 1;
        private OnItemActionListener listener;
        private RecyclerView.Adapter<?> adapter;
        private String titleText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initLayout(int layoutId, int spanCount) {
            this.layoutId = layoutId;
            // Fewer than one column is raised to one, so initLayout(id, 0) gives a single-column
            // grid.
            this.spanCount = Math.max(1, spanCount);
            return this;
        }

        public Builder setClickListener(OnItemActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setListAdapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Unlike the other setters this one returns nothing, so it cannot be chained; it must be
         * called before create, which reads the title once.
         */
        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public CustomGridItemDialog create(boolean cancelable, boolean cancelOnTouchOutside) {
            final CustomGridItemDialog dialog = new CustomGridItemDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // A layoutId of 0 skips inflation and goes straight to the built box.
            View layout = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, null) : null;
            TextView title = layout != null ? (TextView) layout.findViewById(R.id.title_text) : null;
            RecyclerView list = layout != null ? (RecyclerView) layout.findViewById(R.id.item_list) : null;
            // The built box, with its own title, is used only when no item_list is found; a layout
            // that has item_list but no title_text shows no title.
            if (list == null) {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                // Radius and padding are scaled by density: at density 3 the corners are 24 px and
                // the padding is 36 px.
                bg.setCornerRadius(8 * dm.density);
                box.setBackground(bg);
                int pad = (int) (12 * dm.density);
                box.setPadding(pad, pad, pad, pad);
                title = new TextView(context);
                title.setGravity(Gravity.CENTER);
                title.setTextSize(16);
                box.addView(title);
                list = new RecyclerView(context);
                box.addView(list);
                layout = box;
            }
            if (title != null) {
                // An empty or null title hides the title row instead of leaving a blank line.
                title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
                title.setText(titleText);
            }
            list.setLayoutManager(new GridLayoutManager(context, spanCount));
            list.setAdapter(adapter);
            // The listener used below is read from the builder field when a tap happens, not
            // copied at create, so a later setClickListener on the same builder still takes
            // effect.
            list.addOnItemTouchListener(new RecyclerItemTouchListener(context, list, new OnItemActionListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The dialog is dismissed before the listener runs, and a tap at NO_POSITION
                    // still closes it but is not reported.
                    dialog.dismiss();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }

                @Override
                public void onItemLongClick(View v, int position) {
                    // Long presses and taps beside the cells are passed on without closing the
                    // dialog.
                    if (listener != null) {
                        listener.onItemLongClick(v, position);
                    }
                }

                @Override
                public void onOutSideClick() {
                    if (listener != null) {
                        listener.onOutSideClick();
                    }
                }
            }));

            // requestWindowFeature above has to come before setContentView, as Android requires
            // for window features.
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the box's rounded corners show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Example: on a 1080 px wide screen the dialog is 972 px wide, and with bottom
                // gravity y lifts it 16dp above the bottom edge.
                lp.width = (int) (dm.widthPixels * 0.9f);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.y = (int) (16 * dm.density);
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
