// Stand-in for the EZVIZ SDK demo screens (not served): asks for a device's video verify code.
package com.videogo.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }

    /** A dialog with the code field (prefilled with {@code verifyCode}); OK hands the text to the listener. */
    public static Dialog VerifyCodeInputDialog(Activity activity, String verifyCode, String deviceSerial,
                                               final VerifyCodeInputListener listener) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setText(verifyCode);
        return new AlertDialog.Builder(activity)
                .setTitle("Verify code of " + deviceSerial)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInputVerifyCode(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
