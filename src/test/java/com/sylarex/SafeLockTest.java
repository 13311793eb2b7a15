/*
 * Checks the app lock end to end under Robolectric. With a signed-in account and a saved lock,
 * launching goes through the splash to the lock screen. A wrong code keeps that screen open with a
 * message, and the right code opens the main screen and finishes the lock.
 */
package com.sylarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.activity.SafeLockActivity;
import com.sylarex.newthinker.utils.MD5Generator;
import com.sylarex.newthinker.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.sdk.Cloud;

/** The app lock: the splash shows it first; only the right code goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SafeLockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the fake cloud so that accounts and sign-ins from another test do not carry over.
        Cloud.reset();
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    @Test
    public void lockedStartNeedsTheRightCode() throws Exception {
        Cloud.get().addAccount("13800000000", "secret1");
        Cloud.get().signIn("13800000000");
        // A lock set earlier in the app: the switch and the code as the lock screen saves it.
        SharePrefUtil.putBoolean(context, "isopen", true);
        // Stores the MD5 digest of the bytes of "2580", not the digits themselves, so typing 2580
        // is what has to match it.
        SharePrefUtil.putString(context, "lockKey", MD5Generator.md5("2580".getBytes()));
        AppDriver.startLookupServer();
        AppDriver.launch();
        Activity lock = AppDriver.next(5000);
        assertEquals(SafeLockActivity.class, lock.getClass());
        assertTrue(AppDriver.texts(lock).contains("Enter your 4-digit lock code"));

        AppDriver.tapKeys(lock, "1111");
        // A null result means no new screen started within a second of the wrong code.
        assertNull(AppDriver.next(1000));
        assertFalse(lock.isFinishing());
        assertTrue(AppDriver.texts(lock).contains("Wrong code. Try again"));

        AppDriver.tapKeys(lock, "2580");
        Activity main = AppDriver.next(1000);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(lock.isFinishing());
    }
}
