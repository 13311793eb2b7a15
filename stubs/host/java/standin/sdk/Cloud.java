package standin.sdk;

import android.util.Log;

import com.gl.VerifyCodeActionType;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the vendor's cloud behind the native SDK: the accounts, the signed-in session,
 * the verification codes (SMS / e-mail) and the image codes that the login asks for after
 * repeated wrong passwords, in memory. A run or a test may put its own data here first, as a
 * user's data would be on the cloud, and reads the codes a user would receive from here (the
 * SMS / e-mail and image-code services log them too).
 */
public final class Cloud {
    /** Wrong passwords in a row after which a login needs the image code. */
    public static final int WRONG_PASSWORDS_BEFORE_IMAGE_CODE = 3;
    private static final String TAG = "CloudStandIn";

    private static Cloud instance = new Cloud();
    /** Told when the cloud ends the session of this phone; outlives reset(), as the SDK does. */
    private static Runnable sessionEndedListener;

    /** account name -> password, as the app sends it. */
    final Map<String, String> passwords = new HashMap<>();
    /** account name -> the last verification code sent to it, and what it was sent for. */
    final Map<String, Integer> codes = new HashMap<>();
    final Map<String, VerifyCodeActionType> codePurposes = new HashMap<>();
    /** accounts whose code was verified, by purpose; used up by the register / reset it allows. */
    final Map<String, VerifyCodeActionType> verified = new HashMap<>();
    /** session handed out on a verified code -> account, for the password reset. */
    final Map<String, String> resetSessions = new HashMap<>();
    /** account -> wrong passwords in a row. */
    final Map<String, Integer> wrongPasswords = new HashMap<>();
    /** accounts that must send the image code with their next login. */
    final Set<String> needImageCode = new HashSet<>();
    /** account -> the code drawn on the last image served for it. */
    final Map<String, String> imageCodes = new HashMap<>();
    /** account -> its settings (language, nickname, picture); none until it sets them */
    final Map<String, com.gl.UserSettingInfo> settings = new HashMap<>();
    /** WeChat user (openid) -> the account it logs in to */
    final Map<String, String> weChatUsers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The account signed in on this phone, or null. */
    String session;

    public static Cloud get() {
        return instance;
    }

    /** Forgets everything: no accounts, nobody signed in. */
    public static void reset() {
        instance = new Cloud();
    }

    static synchronized void setSessionEndedListener(Runnable listener) {
        sessionEndedListener = listener;
    }

    public synchronized void addAccount(String account, String password) {
        passwords.put(account, password);
    }

    public synchronized boolean hasAccount(String account) {
        return passwords.containsKey(account);
    }

    public synchronized String password(String account) {
        return passwords.get(account);
    }

    /** Signs an existing account in on this phone, as an earlier login would have. */
    public synchronized void signIn(String account) {
        if (!passwords.containsKey(account)) {
            throw new IllegalArgumentException("no account " + account);
        }
        session = account;
    }

    public synchronized String session() {
        return session;
    }

    /**
     * The cloud ends this phone's session (the account signed in on another phone, or was changed
     * elsewhere); the SDK tells the app that the user must log in again.
     */
    public void endSession() {
        Runnable listener;
        synchronized (this) {
            Log.i(TAG, "session of " + session + " ended by the cloud");
            session = null;
        }
        synchronized (Cloud.class) {
            listener = sessionEndedListener;
        }
        if (listener != null) {
            listener.run();
        }
    }

    /** Makes and "sends" a new code (the SMS / e-mail service is stood in for by the log). */
    synchronized int sendCode(String account, VerifyCodeActionType purpose) {
        int code = 100000 + random.nextInt(900000);
        codes.put(account, code);
        codePurposes.put(account, purpose);
        Log.i(TAG, (purpose == VerifyCodeActionType.BY_EMAIL ? "password reset e-mail" : "verification code")
                + " for " + account + ": " + code);
        return code;
    }

    /** The last code sent to an account, as its owner would read it, or -1. */
    public synchronized int lastCode(String account) {
        Integer code = codes.get(account);
        return code == null ? -1 : code;
    }

    /**
     * Checks a typed code against the last one sent for that purpose. When it is right the code is
     * used up, the account counts as verified for that purpose, and the returned session allows
     * the password reset; else null.
     */
    synchronized String verifyCode(String account, int code, VerifyCodeActionType purpose) {
        Integer sent = codes.get(account);
        if (sent == null || codePurposes.get(account) != purpose || sent != code) {
            return null;
        }
        codes.remove(account);
        codePurposes.remove(account);
        verified.put(account, purpose);
        String token = UUID.randomUUID().toString();
        resetSessions.put(token, account);
        return token;
    }

    synchronized boolean hasCodeFor(String account, VerifyCodeActionType purpose) {
        return codes.containsKey(account) && codePurposes.get(account) == purpose;
    }

    /** Counts a wrong password; from the limit on, the account's logins need the image code. */
    synchronized void wrongPassword(String account) {
        int count = wrongPasswords.containsKey(account) ? wrongPasswords.get(account) + 1 : 1;
        wrongPasswords.put(account, count);
        if (count >= WRONG_PASSWORDS_BEFORE_IMAGE_CODE) {
            needImageCode.add(account);
        }
    }

    synchronized void loggedIn(String account) {
        wrongPasswords.remove(account);
        needImageCode.remove(account);
        imageCodes.remove(account);
        session = account;
    }

    /**
     * Whether a login of the account may go on to the password check: true when no image code is
     * needed, or the typed one is the code of the last image served (each image's code counts once).
     */
    synchronized boolean imageCodePasses(String account, String typed) {
        if (!needImageCode.contains(account)) {
            return true;
        }
        String served = imageCodes.remove(account);
        return served != null && served.equalsIgnoreCase(typed == null ? "" : typed.trim());
    }

    /** Makes the code of a new image for the account (the image-code service draws it). */
    synchronized String newImageCode(String account) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        imageCodes.put(account, code.toString());
        Log.i(TAG, "image code for " + account + ": " + code);
        return code.toString();
    }

    /** The code drawn on the last image served for the account, as the user reads it, or null. */
    public synchronized String lastImageCode(String account) {
        return imageCodes.get(account);
    }

    /** Binds a WeChat user (its openid) to an account, as the account's owner did once. */
    public synchronized void bindWeChat(String openId, String account) {
        weChatUsers.put(openId, account);
    }
}
