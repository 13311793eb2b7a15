package com.sylarex.newthinker.interfaceimp;

import android.content.DialogInterface;

/**
 * Dialog button listener whose default closes the dialog. Callers use it as a plain close button,
 * or override onClick and call super.onClick when the dialog may close.
 */
public class OnDialogBtnClickListenerImp implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
