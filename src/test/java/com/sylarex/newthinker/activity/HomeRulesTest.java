/*
 * Tests the rules the home tab applies: a user with no home of their own, a member who is not the
 * admin, a security-mode change the center never answers, and the weather shown in a Chinese
 * locale. setUp resets the cloud and creates both the ME and FRIEND accounts. tearDown stops the
 * app and the web server that the weather test starts. The timeout test drives the main looper's
 * clock with idleFor, so the roughly 10-second and 15-second marks can be checked without real
 * waiting.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.FRIEND;
import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;
import standin.server.WeatherService;
import standin.server.WebServer;

/** The rules the home tab rests on: no home yet, a member who is not the admin, a request that times out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        HomeScreens.account(FRIEND);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
        WebServer.stop();
    }

    @Test
    public void withoutAHomeOnlyTheNoHomePanelShows() throws Exception {
        // another account's home is not this user's
        HomeScreens.sunnyHouse(FRIEND);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        assertTrue(HomeScreens.shows(main, "Create a home"));
        assertTrue(HomeScreens.shows(main, "Join a home"));
        assertFalse(HomeScreens.shows(main, "Sunny House"));
        assertFalse(HomeScreens.shows(main, "Security mode"));
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_bar).getVisibility());
        // The "x" default makes the check fail if the key were absent, so the app must have stored
        // an empty chosen-home id.
        assertEquals("", SharePrefUtil.getString(app, "CHOOSE_HOME_ID", "x"));
    }

    @Test
    public void aMemberWhoIsNotTheAdminMayNotAddDevices() throws Exception {
        HomeCloud.Home home = HomeCloud.get().addHome(ME, "Empty Flat", 1);
        // ME is the admin of this home and FRIEND only a member. The test logs in as FRIEND.
        home.members.add(FRIEND);
        MainActivity main = HomeScreens.startLoggedIn(FRIEND);
        assertTrue(HomeScreens.shows(main, "Empty Flat"));
        main.findViewById(R.id.add_home_device_panel).performClick();
        AppDriver.run(200);
        AlertDialog tip = (AlertDialog) HomeScreens.latestDialog();
        assertTrue(tip.isShowing());
        assertTrue(HomeScreens.shows(main, "Add your first device"));
        assertEquals("Only the home's admin can do this",
                ((android.widget.TextView) tip.findViewById(android.R.id.message)).getText().toString());
        // No activity was started: the admin-only tip is the only response.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aModeChangeTheCenterDoesNotAnswerTimesOut() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        // The center is marked offline, so the mode change gets no answer.
        home.offline.add(home.center().mDeviceId);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        main.findViewById(R.id.img_at_night).performClick();
        AppDriver.run(200);
        ((AlertDialog) HomeScreens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // nothing needs real time here: the clock alone moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        android.app.Dialog hud = HomeScreens.latestDialog();
        assertTrue(hud.isShowing());
        assertTrue(HomeScreens.withText(hud.getWindow().getDecorView(), "Sending…") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(hud.isShowing());
        assertEquals("The request timed out. Try again", ShadowToast.getTextOfLatestToast());
        // the library gives up later and the buttons show the home's mode, which did not change
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("The request failed", ShadowToast.getTextOfLatestToast());
        assertEquals(SecurityModeType.HOME, home.securityMode);
        // The home mode did not change, so the home button stays disabled and the night button
        // stays enabled.
        assertFalse(main.findViewById(R.id.img_at_home).isClickable());
        assertTrue(main.findViewById(R.id.img_at_night).isClickable());
    }

    /** In Chinese the dashboard shows the weather where the phone is, from the weather service. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChineseTheDashboardShowsTheWeather() throws Exception {
        // The weather service is started and given its data before the app loads the dashboard
        // that queries it.
        WeatherService.start();
        WeatherService.set("Hangzhou", "杭州", "13", 18);
        HomeScreens.sunnyHouse(ME);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        AppDriver.run(1000);
        assertTrue(AppDriver.texts(main).toString(), HomeScreens.shows(main, "杭州"));
        assertTrue(HomeScreens.shows(main, "小雨"));
        assertTrue(HomeScreens.shows(main, "18"));
    }
}
