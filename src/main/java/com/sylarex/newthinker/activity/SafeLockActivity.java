/*
 * Guards entry to the app behind a four-digit code and, in a second mode, records a new one.
 * onCreate picks the mode, builds the keypad and registers for four fingerprint broadcasts. Each
 * key press goes through onClick into the shared code buffer. A full buffer goes to onCodeEntered,
 * which either checks the hash and calls enterApp, or runs the two-step confirmation that stores
 * the hash and finishes. Fingerprint outcomes reach onMyReceive, which unlocks on success in
 * unlock mode and otherwise brings the switch back in line with the preference.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.appwidget.service.SecurityService;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.newthinker.utils.FingerprintHelper;
import com.sylarex.newthinker.utils.MD5Generator;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.CompanyType;
import com.gl.LanguageType;
import com.gl.UserSettingInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * The app lock: a 4-digit code typed on a keypad, kept as its MD5 in the "lockKey" preference;
 * the lock is on while "isopen" is true. The splash opens it before the main screen; the right
 * code (or the fingerprint, once turned on with "use_fingerprint_key") goes on to the main or
 * login screen as the splash would. With "key" = "isSetLockKey" it sets a new code instead (typed
 * twice) and answers 1001; the caller then turns the lock on. That mode also holds the fingerprint
 * switch.
 */
public class SafeLockActivity extends BaseActivity {

    /**
     * Preference name for the stored MD5 of the code; public, so code outside this class can use
     * the same entry.
     */
    public static final String LOCK_KEY = "lockKey";
    /**
     * Both the keypad limit in onClick and the dot row in showCode use this length, so changing it
     * changes both.
     */
    private static final int CODE_LENGTH = 4;
    /**
     * Set only after a new code was confirmed and stored; leaving the screen any other way keeps
     * the default result.
     */
    private static final int RESULT_LOCK_SET = 1001;
    /**
     * Only used to register click listeners; a digit's value comes from its button text, not its
     * place in this array.
     */
    private static final int[] DIGIT_KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private TextView tipText;
    private TextView codeText;
    private Switch fingerprintSwitch;
    private FingerprintHelper fingerprintHelper;
    /**
     * Fixed in onCreate from the "key" extra; every branch that chooses between unlocking and
     * setting reads it.
     */
    private boolean setMode;
    /**
     * Digits typed so far, never more than CODE_LENGTH; emptied each time a full code is handled.
     */
    private StringBuilder code = new StringBuilder();
    /** In set mode, the first entry of the new code, waiting for its confirmation. */
    private String firstCode;
    /** The fingerprint dialog opens by itself once, on the first resume of the unlock screen. */
    private boolean fingerprintAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_lock);
        // Any other value of the extra, or none at all, gives unlock mode.
        setMode = "isSetLockKey".equals(getIntent().getStringExtra("key"));
        // Must exist before onResume, which starts authentication at once in unlock mode.
        fingerprintHelper = new FingerprintHelper(this);
        initView();
        // onMyReceive tells these four actions apart: the first may unlock, the other three only
        // refresh the switch.
        IntentFilter filter = new IntentFilter("FingerprintAuthenticatedOk");
        filter.addAction("OpenFingerprintAuthenticated");
        filter.addAction("CloseFingerprintAuthenticated");
        filter.addAction("SetFingerprintAuthenticatedFail");
        setBroadcastRegister(filter);
    }

    @Override
    public void initView() {
        initTitleBar(findViewById(R.id.toolbar));
        tipText = (TextView) findViewById(R.id.tv_lock_tip);
        codeText = (TextView) findViewById(R.id.tv_lock_code);
        fingerprintSwitch = (Switch) findViewById(R.id.sw_fingerprint);
        for (int id : DIGIT_KEYS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.key_delete).setOnClickListener(this);
        findViewById(R.id.key_fingerprint).setOnClickListener(this);
        fingerprintSwitch.setOnClickListener(this);
        // Read once here; later changes reach the switch through onMyReceive or the switch's own
        // click.
        boolean useFingerprint = SharePrefUtil.getBoolean(this, "use_fingerprint_key", false);
        if (setMode) {
            // The fingerprint row appears only in set mode, and only where the platform reports a
            // sensor.
            findViewById(R.id.ll_fingerprint).setVisibility(hasFingerprintHardware() ? View.VISIBLE : View.GONE);
            fingerprintSwitch.setChecked(useFingerprint);
        } else if (useFingerprint) {
            findViewById(R.id.key_fingerprint).setVisibility(View.VISIBLE);
        }
        showTip(setMode ? R.string.text_lock_set_new : R.string.text_lock_input, false);
        showCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag keeps later resumes from reopening authentication; the fingerprint key can
        // still start it by hand.
        if (!setMode && !fingerprintAsked) {
            fingerprintAsked = true;
            fingerprintHelper.startAuthentication();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_delete:
                // Delete on an empty buffer does nothing.
                if (code.length() > 0) {
                    code.deleteCharAt(code.length() - 1);
                    showCode();
                }
                break;
            case R.id.key_fingerprint:
                fingerprintHelper.startAuthentication();
                break;
            case R.id.sw_fingerprint:
                // The switch follows the preference, which changes only after a finger is checked.
                boolean on = SharePrefUtil.getBoolean(this, "use_fingerprint_key", false);
                // Reverses the toggle the click itself made, so the switch keeps showing the
                // stored state until a broadcast reports the outcome.
                fingerprintSwitch.setChecked(on);
                if (on) {
                    fingerprintHelper.showCloseFingerDialog();
                } else {
                    fingerprintHelper.showOpenFingerDialog();
                }
                break;
            default:
                // Any other clicked Button counts as a digit and its label is appended. The fourth
                // digit hands the buffer on and empties it at once, so the length check only
                // guards against overflow.
                if (v instanceof Button && code.length() < CODE_LENGTH) {
                    code.append(((Button) v).getText());
                    showCode();
                    if (code.length() == CODE_LENGTH) {
                        onCodeEntered(code.toString());
                    }
                }
                break;
        }
    }

    private void onCodeEntered(String entered) {
        // Emptied first, so every branch, a wrong code included, starts the next attempt with no
        // digits.
        code.setLength(0);
        if (!setMode) {
            // Hashes the typed digits and compares them with the stored value; a match leaves
            // through enterApp.
            if (MD5Generator.md5(entered.getBytes()).equals(SharePrefUtil.getString(this, LOCK_KEY, ""))) {
                enterApp();
                return;
            }
            showTip(R.string.text_lock_error, true);
        } else if (firstCode == null) {
            firstCode = entered;
            showTip(R.string.text_lock_input_again, false);
        } else if (firstCode.equals(entered)) {
            SharePrefUtil.putString(this, LOCK_KEY, MD5Generator.md5(entered.getBytes()));
            setResult(RESULT_LOCK_SET);
            finish();
            return;
        } else {
            // A mismatch, e.g. 1234 then 1243, drops the first entry, so the next four digits
            // count as a new first entry.
            firstCode = null;
            showTip(R.string.text_lock_not_same, true);
        }
        // Redraws the now empty dot row after an error or a step of set mode.
        showCode();
    }

    /** Goes on where the splash would have gone without the lock. */
    private void enterApp() {
        Intent intent = new Intent();
        // When logged in: mark it in preferences, start the widget services whose preference flags
        // are set, and open MainActivity; otherwise open the login screen with fromStart set.
        if (GlobalData.soLib.api.hasLogin()) {
            SharePrefUtil.putBoolean(this, "HAS_LOGIN", true);
            // Only for the GRATIA company type is an English user-setting request sent before the
            // main screen opens.
            if (OemUtils.getCompanyType() == CompanyType.GRATIA) {
                GlobalData.soLib.userHandle.userSettingInfoUpdateReq(new UserSettingInfo(LanguageType.ENGLISH, "", ""));
            }
            if (SharePrefUtil.getBoolean(this, "WIDGET_SCURITY_AVIRABLE", false)) {
                startService(new Intent(this, SecurityService.class));
            }
            if (SharePrefUtil.getBoolean(this, "WIDGET_DEVICE_AVIRABLE", false)) {
                startService(new Intent(this, DeviceCtrlService.class));
            }
            if (SharePrefUtil.getBoolean(this, "WIDGET_SCENE_AVIRABLE", false)) {
                startService(new Intent(this, SceneCtrlService.class));
            }
            // Keeps the current account name in GlobalData before the main screen opens.
            GlobalData.lastUserName = GlobalData.soLib.api.getCurUsername();
            intent.setClass(this, MainActivity.class);
        } else {
            intent.putExtra("fromStart", true);
            intent.setClass(this, SylaRexLoginActivity.class);
        }
        startActivity(intent);
        // Plays the fade/hold transition, then finishes, so going back from the next screen does
        // not show the lock again.
        overridePendingTransition(R.anim.fade, R.anim.hold);
        finish();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Success unlocks only in unlock mode; in set mode it is ignored here.
        if ("FingerprintAuthenticatedOk".equals(intent.getAction())) {
            if (!setMode) {
                enterApp();
            }
        } else {
            // Open, close and set-failed results all just resync the switch with the preference,
            // whatever the outcome.
            fingerprintSwitch.setChecked(SharePrefUtil.getBoolean(this, "use_fingerprint_key", false));
        }
    }

    private boolean hasFingerprintHardware() {
        // Below API level N no hardware is reported, so the set-mode row stays hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        FingerprintManager manager = getSystemService(FingerprintManager.class);
        // A missing service counts as no hardware.
        return manager != null && manager.isHardwareDetected();
    }

    private void showTip(int resId, boolean error) {
        tipText.setText(resId);
        // Error tips are red, hints are black.
        tipText.setTextColor(getResources().getColor(error ? R.color.red : R.color.black_text));
    }

    /** One filled dot for each digit typed, open dots for the rest. */
    private void showCode() {
        StringBuilder dots = new StringBuilder();
        // E.g. with two digits typed: two filled dots, then two open ones.
        for (int i = 0; i < CODE_LENGTH; i++) {
            dots.append(i < code.length() ? '\u25CF' : '\u25CB');
        }
        codeText.setText(dots);
    }
}
