/*
 * Drives the app's launch under Robolectric and checks where the splash sends it and which server
 * settings it leaves in the "config" preferences. AppDriver starts, limits or leaves out the
 * lookup server and launches the app. Cloud decides whether an account is signed in. Each test
 * resets the cloud first and stops the app afterwards.
 */
package com.sylarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.activity.SafeLockActivity;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.newthinker.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.sdk.Cloud;

/** Starting the app: the splash looks up the server, then routes to the login, lock or main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /**
     * Reads the "config" preference file directly, and the server settings are checked there.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void notLoggedInStartEndsOnLoginScreenAndSavesServer() throws Exception {
        AppDriver.startLookupServer();
        AppDriver.launch();
        Activity next = AppDriver.next(5000);
        assertNotNull(next);
        assertEquals(SylaRexLoginActivity.class, next.getClass());
        // The login screen is expected to be told that it was opened from the start flow.
        assertTrue(next.getIntent().getBooleanExtra("fromStart", false));
        assertEquals("127.0.0.1", prefs().getString("ServerIP", ""));
        assertEquals(8600, prefs().getInt("ServerPortUDP", 0));
        assertEquals(8618, prefs().getInt("ServerPortTCP", 0));
    }

    @Test
    public void loggedInStartEndsOnMainScreen() throws Exception {
        Cloud.get().addAccount("13800000000", "secret1");
        Cloud.get().signIn("13800000000");
        AppDriver.startLookupServer();
        AppDriver.launch();
        Activity next = AppDriver.next(5000);
        assertEquals(MainActivity.class, next.getClass());
        assertTrue(SharePrefUtil.getBoolean(context, "HAS_LOGIN", false));
    }

    @Test
    public void appLockGoesBeforeMainScreen() throws Exception {
        Cloud.get().addAccount("13800000000", "secret1");
        Cloud.get().signIn("13800000000");
        // Only the switch is set, with no saved code, yet the lock screen still comes before the
        // main screen.
        SharePrefUtil.putBoolean(context, "isopen", true);
        AppDriver.startLookupServer();
        AppDriver.launch();
        assertEquals(SafeLockActivity.class, AppDriver.next(5000).getClass());
    }

    @Test
    public void tcpAnswerIsSavedWhenUdpGetsNone() throws Exception {
        // With false, as this test's name says, the UDP lookup gets no answer, so the saved
        // address can only come from the TCP answer.
        AppDriver.startLookupServer(false);
        AppDriver.launch();
        assertEquals(SylaRexLoginActivity.class, AppDriver.next(5000).getClass());
        assertEquals("127.0.0.1", prefs().getString("ServerIP", ""));
    }

    @Test
    public void withoutLookupServerTheTimerRoutesAndKeepsSavedServer() throws Exception {
        // A server saved earlier. With no lookup server, the splash still routes to login on its
        // timer, and this value must stay unchanged.
        SharePrefUtil.putString(context, "ServerIP", "saved.vendor.example");
        AppDriver.withoutLookupServer();
        AppDriver.launch();
        Activity next = AppDriver.next(5000);
        assertEquals(SylaRexLoginActivity.class, next.getClass());
        assertEquals("saved.vendor.example", prefs().getString("ServerIP", ""));
    }
}
