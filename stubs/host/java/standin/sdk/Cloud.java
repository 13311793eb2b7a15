package standin.sdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's cloud behind the native SDK: the accounts, the signed-in session and
 * the verification codes, in memory. A run or a test may put its own data here first, as a user's
 * data would be on the cloud.
 */
public final class Cloud {
    private static Cloud instance = new Cloud();

    /** account name -> password, as the app sends it. */
    final Map<String, String> passwords = new HashMap<>();
    /** account name -> the last verification code sent to it. */
    final Map<String, Integer> codes = new HashMap<>();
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

    /** Makes and "sends" a new code (the SMS / e-mail service is stood in for by the log). */
    synchronized int sendCode(String account) {
        int code = 100000 + random.nextInt(900000);
        codes.put(account, code);
        Log.i("CloudStandIn", "verification code for " + account + ": " + code);
        return code;
    }

    /** The last code sent to an account, as its owner would read it, or -1. */
    public synchronized int lastCode(String account) {
        Integer code = codes.get(account);
        return code == null ? -1 : code;
    }
}
