/*
 * Runs a FingerprintManager authentication session and shows its progress on an icon and a status
 * line. startListening creates a CancellationSignal and a session; stopListening cancels them.
 * Errors and help messages switch the UI to the warning style, then restore the hint after 1.6 s.
 * A match shows the success style and notifies the listener 1.3 s later. A terminal error notifies
 * it 1.6 s later. selfCanceled and pendingSelfCancels keep cancels triggered by stopListening from
 * being reported as failures.
 */
package com.sylarex.newthinker.account.pingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;

/**
 * A wrapper class for fingerprint APIs. It creates a listener to listen to fingerprint events.
 * A callback will be executed after successful authentication or an authentication error.
 */
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    public interface FingerprintResultListener {
        void onAuthSucceeded();
        void onAuthFailed();
    }

    private final TextView statusText;
    private final ImageView icon;
    private final FingerprintResultListener callback;
    private final FingerprintManager fingerprintManager;

    // Set when we cancelled the authentication ourselves
    private boolean selfCanceled;

    // Cancel errors still expected from sessions we cancelled ourselves
    private int pendingSelfCancels;

    private CancellationSignal cancellationSignal;
    /**
     * Restores the hint colour, hint text and default icon. showError schedules it.
     */
    private Runnable resetHintRunnable = new Runnable() {

        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(R.color.hint_color, null));
            statusText.setText(statusText.getResources().getString(R.string.fingerprint_hint));
            icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };


    FingerprintAuthenticator(FingerprintManager fingerprintManager,
                             ImageView icon,
                             TextView statusText,
                             FingerprintResultListener callback) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.callback = callback;
    }

    private void showError(CharSequence error) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(error);
        statusText.setTextColor(statusText.getResources().getColor(R.color.warning_color, null));
        // Removing the pending reset first restarts the 1.6 s window on each error. Errors at 0 s
        // and 1.0 s therefore reset once, at 2.6 s.
        statusText.removeCallbacks(resetHintRunnable);
        statusText.postDelayed(resetHintRunnable, 1600);
    }

    public boolean isFingerprintAvailable() {
        return fingerprintManager.isHardwareDetected() &&
            fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // With no hardware or no enrolled fingerprints, no session starts and no callback will
        // ever arrive, so the dialog waits for cancel.
        if (!isFingerprintAvailable()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        // Cleared so errors from this new session reach the listener again.
        selfCanceled = false;
        fingerprintManager.authenticate(
            cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        icon.setImageResource(R.drawable.ic_fp_40px);
    }

    public void stopListening() {
        // The null check makes repeat calls harmless, so pendingSelfCancels is counted once per
        // real session.
        if (cancellationSignal != null) {
            selfCanceled = true;
            pendingSelfCancels++;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED && pendingSelfCancels > 0) {
            pendingSelfCancels--;
            return;
        }
        // Once stopped, any non-cancel error is also ignored until the next startListening.
        if (!selfCanceled) {
            showError(errString);
            icon.postDelayed(new Runnable() {

                @Override
                public void run() {
                    callback.onAuthFailed();
                }
            }, 1600L);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger does not end the session. The user can retry, and the listener is not
        // told.
        showError(icon.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Drops any pending hint reset so it cannot overwrite the success text during the 1.3 s
        // delay.
        statusText.removeCallbacks(resetHintRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(statusText.getResources().getColor(R.color.success_color, null));
        statusText.setText(statusText.getResources().getString(R.string.fingerprint_success));

        icon.postDelayed(new Runnable() {

            @Override
            public void run() {
                callback.onAuthSucceeded();
            }
        }, 1300L);
    }
}
