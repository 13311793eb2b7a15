/*
 * Builds a new AlertDialog on each showDialog call, with twelve single-choice items labelled in
 * minutes and followed by the unit string. The field selected is used throughout: it sets the item
 * checked at opening, taps and setSelectItem change it, and OK turns it back into minutes. Because
 * the object outlives each dialog, the last choice is still checked the next time the dialog is
 * shown. Cancel closes the dialog without reporting anything.
 */
package com.sylarex.newthinker.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.SuperBaseActivity;

/**
 * Picks how long the UV lamp runs: 5 to 60 minutes in steps of 5 (item i is (i + 1) * 5 minutes).
 * OK reports the minutes to the OnStartListener.
 */
public class UVDelayTimeChooseDialog {
    private static final int STEP = 5;
    private static final int COUNT = 12;

    public interface OnStartListener {
        void onStart(int min);
    }

    private final SuperBaseActivity context;
    private final OnStartListener listener;
    private AlertDialog dialog;
    /**
     * Index of the chosen item, 0 to COUNT - 1; it starts at 0, which is 5 minutes.
     */
    private int selected;

    public UVDelayTimeChooseDialog(SuperBaseActivity context, OnStartListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showDialog() {
        String[] items = new String[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // e.g. i = 2 gives 15 followed by the minute unit.
            items[i] = (i + 1) * STEP + context.getString(R.string.text_minute_unit);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.text_continue_time)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A tap only records the choice; nothing is reported until OK.
                        selected = which;
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // Turns the index back into minutes, e.g. selected 11 gives 60.
                            listener.onStart((selected + 1) * STEP);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /** Marks item index as chosen (out-of-range indexes are ignored). */
    public void setSelectItem(int index) {
        // Only 0 to COUNT - 1 are valid; anything else leaves the current choice alone.
        if (index < 0 || index >= COUNT) {
            return;
        }
        selected = index;
        // Before the first showDialog the dialog is null and only the field changes; once shown,
        // the check in the visible list moves too.
        if (dialog != null && dialog.getListView() != null) {
            dialog.getListView().setItemChecked(index, true);
        }
    }
}
