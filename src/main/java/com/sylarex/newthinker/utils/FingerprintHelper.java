/*
 * Drives fingerprint login, and the turning on and off of fingerprint use, inside an activity.
 * Each public entry first calls isFingerprintAvailable, which creates the AndroidKeyStore instance
 * in the shared keyStore field; createKey, hasKey and initCipher depend on that field, so they
 * must run after it. Opening or closing asks for confirmation through DialogUtils before
 * showFingerprintDialog, while authentication goes straight there. showFingerprintDialog makes or
 * reuses an AES/CBC/PKCS7 key and hands an initialised cipher and the mode to
 * FingerprintAuthenticationDialogFragment.
 */
package com.sylarex.newthinker.utils;

import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.newthinker.account.pingerprint.FingerprintAuthenticationDialogFragment;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.npzhijialianhe.thksmart.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintHelper {
    /**
     * Created on the first dialog and reused afterwards; it is re-initialised with the key each
     * time a dialog is shown.
     */
    private Cipher cipher;
    private KeyStore keyStore;
    private AppCompatActivity activity;

    public FingerprintHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Generates an AES key under keyName in AndroidKeyStore for encryption and decryption, usable
     * only after user authentication. A failure to get the generator or to load the store becomes
     * a RuntimeException.
     */
    private void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }

        try {
            keyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Whether enrolling or removing a fingerprint invalidates the key
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    // mode: 1 authentication check, 2 open fingerprint, 3 close fingerprint
    private boolean isFingerprintAvailable(int mode) {
        // Below Android N, fingerprint use is reported as unavailable outright.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // Authentication (mode 1) also requires the use_fingerprint_key preference to be true, and
        // a missing preference counts as false. Opening and closing skip this check.
        if (mode == 1 && !SharePrefUtil.getBoolean(activity, "use_fingerprint_key", false)) {
            return false;
        }
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }

        KeyguardManager keyguardManager;
        FingerprintManager fingerprintManager;
        keyguardManager = activity.getSystemService(KeyguardManager.class);
        // A device with no secure lock screen is treated as having no fingerprint support.
        if (!keyguardManager.isKeyguardSecure()) return false;

        fingerprintManager = activity.getSystemService(FingerprintManager.class);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) return false;

        return fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Loads the key under keyName and sets up the cipher for encryption. Returns false only when
     * the key was permanently invalidated, such as after a new fingerprint is enrolled, in which
     * case the caller shows no dialog. Other failures become a RuntimeException.
     */
    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Loads the store before checking the alias, because this can be the first key operation after
     * the instance is created.
     */
    private boolean hasKey(String keyName) {
        try {
            keyStore.load(null);
            return keyStore.containsAlias(keyName);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private void showFingerprintDialog(int mode) {
        if (null == cipher) {
            try {
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get an instance of Cipher", e);
            }
        }
        String defaultKey = "default_key";
        // A new default_key replaces the old one when opening or closing fingerprint, or is
        // created if missing; a check keeps it, so a newly enrolled finger invalidates it.
        if (mode != 1 || !hasKey(defaultKey)) {
            createKey(defaultKey, true);
        }
        // If the key was invalidated, nothing is shown. In mode 1 that key is kept, so later
        // checks fail the same way until opening or closing creates a new key.
        if (initCipher(cipher, defaultKey)) {
            FingerprintAuthenticationDialogFragment fragment = new FingerprintAuthenticationDialogFragment();
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
            fragment.setCryptoObject(cryptoObject);
            fragment.setMode(mode);
            fragment.show(activity.getFragmentManager(), "myFragment");
        }
    }

    /**
     * Asks the user to confirm closing fingerprint use; when the listener given to DialogUtils
     * fires, a mode 3 fingerprint dialog follows. Nothing is shown when fingerprint is
     * unavailable.
     */
    public void showCloseFingerDialog() {
        if (!isFingerprintAvailable(3)) {
            return;
        }
        OnDialogBtnClickListenerImp listener = new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                showFingerprintDialog(3);
            }
        };
        DialogUtils.showTypedDialog(activity, R.string.text_close_finger, DialogType.Common, listener, null,
                true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Shows a mode 1 dialog without confirmation, provided fingerprint is available and enabled in
     * preferences.
     */
    public void startAuthentication() {
        if (!isFingerprintAvailable(1)) {
            return;
        }
        showFingerprintDialog(1);
    }


    /**
     * Same flow as showCloseFingerDialog but with the open text and mode 2, which always creates a
     * fresh key.
     */
    public void showOpenFingerDialog() {
        if (!isFingerprintAvailable(2)) {
            return;
        }
        OnDialogBtnClickListenerImp listener = new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                showFingerprintDialog(2);
            }
        };
        DialogUtils.showTypedDialog(activity, R.string.text_open_finger, DialogType.Common, listener, null,
                true, R.string.text_confirm, R.string.text_cancel);

    }
}
