/*
 * Runs a fingerprint check in a dialog and reports the outcome to the rest of the app as local
 * broadcasts. The host sets the mode and the crypto object before showing the dialog. Each resume
 * starts a FingerprintAuthenticator session and each pause stops it. The authenticator calls back
 * into onAuthSucceeded or onAuthFailed after its display delay. Those callbacks pick the broadcast
 * action by mode, write the fingerprint preference in modes 2 and 3, and dismiss the dialog.
 */
package com.sylarex.newthinker.account.pingerprint;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.utils.SharePrefUtil;
import com.npzhijialianhe.thksmart.R;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements TextView.OnEditorActionListener, FingerprintAuthenticator.FingerprintResultListener {

    private Button cancelButton;

    private FingerprintAuthenticator fingerprintAuthenticator;

    private FingerprintManager.CryptoObject cryptoObject;
    private Context hostContext;
    /**
     * Defaults to 1 (plain verification). Only the success switch and the `mode != 1` checks on
     * cancel and failure read it.
     */
    private int mode = 1;


    private String logTag = "FingerprintAuthentication";

    // 1，指纹验证 2，开启指纹触发 3，关闭指纹触发
    public void setMode(int type) {
        this.mode = type;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity rather than the context argument. The system service, the preferences
        // and the broadcast manager are all reached through it.
        this.hostContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mode and cryptoObject across configuration changes, because
        // neither is saved to the bundle.
        setRetainInstance(true);
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.sign_in));
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        cancelButton = (Button) v.findViewById(com.wx.wheelview.R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the enable and disable modes, a cancel is reported as a failed setting
                // change. In mode 1 the cancel button only closes the dialog.
                if (mode != 1) {
                    sendLocalBroadcast("SetFingerprintAuthenticatedFail");
                }
                dismiss();
            }
        });

        // A new authenticator is built each time the view is created. onResume runs after
        // onCreateView, so the field is set before startListening uses it.
        fingerprintAuthenticator = new FingerprintAuthenticator(
                hostContext.getSystemService(FingerprintManager.class),
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status),
                this);

        // Outside taps cannot close the dialog, so it ends only through the cancel button or one
        // of the result callbacks.
        getDialog().setCanceledOnTouchOutside(false);
        return v;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.e(logTag, " onEditorAction::::::::::" + actionId);
        // Returning true consumes the GO action. Any other action returns false and keeps default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            Log.e(logTag, "指纹验证失败，请输入密码");
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes whatever setCryptoObject stored, which is null if it was never called.
        fingerprintAuthenticator.startListening(cryptoObject);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the session on pause. The next resume opens a fresh one.
        fingerprintAuthenticator.stopListening();
    }

    @Override
    public void onAuthSucceeded() {
        Log.e(logTag, "onAuthenticated::::::::::::");
        switch (mode) {
            case 1:
                sendLocalBroadcast("FingerprintAuthenticatedOk");
                break;
            case 2:  //设置开启指纹解锁成功
                // Stores the fingerprint unlock switch under "use_fingerprint_key". Mode 3 writes
                // false to the same key.
                SharePrefUtil.putBoolean(hostContext, "use_fingerprint_key", true);
                sendLocalBroadcast("OpenFingerprintAuthenticated");
                break;
            case 3:  //设置关闭指纹解锁
                SharePrefUtil.putBoolean(hostContext, "use_fingerprint_key", false);
                sendLocalBroadcast("CloseFingerprintAuthenticated");
                break;
        }
        // Dismisses in every mode, including values outside 1–3. The result arrives 1.3 s after the
        // match, when the host may already have saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAuthFailed() {
        Log.e(logTag, "指纹验证失败，请输入密码");
        // Mode 1 sends nothing on failure and only closes the dialog. The enable and disable flows
        // get an explicit failure broadcast.
        if (mode != 1) {
            sendLocalBroadcast("SetFingerprintAuthenticatedFail");
        }
        // Arrives 1.6 s after the error, like a success after its delay.
        dismissAllowingStateLoss();
    }

    /**
     * The intent carries only the action string, no extras. Only receivers registered with this
     * process's LocalBroadcastManager see it.
     */
    private void sendLocalBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(hostContext).sendBroadcast(intent);
    }
}
