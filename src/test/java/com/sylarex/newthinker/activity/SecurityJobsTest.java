package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.ConditionType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.MacroFullInfo;
import com.gl.SecurityModeType;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** Security: what a mode arms, the alarm an armed sensor raises, the shortcuts that switch the mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityJobsTest {
    private HomeCloud.Home home;
    private DeviceInfo door;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        door = home.addDevice("Front door", DeviceMainType.SLAVE, SlaveType.DOOR_SENSOR.ordinal(), home.rooms.get(0).mRoomId);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    private static int notifications() {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    /** The security setup screen, from the home tab of the app started logged in. */
    private static Activity openSecuritySetup() throws Exception {
        MainActivity main = HomeScreens.startLoggedIn(ME);
        main.findViewById(R.id.ll_security_set).performClick();
        Activity setup = AppDriver.next(1000);
        AppDriver.run(500);
        return setup;
    }

    /**
     * The Away mode is set to arm the front door; the door opening raises the alarm
     * (notification and popup) only while the home is in that mode.
     */
    @Test
    public void armTheFrontDoorAndRaiseTheAlarm() throws Exception {
        Activity setup = openSecuritySetup();
        setup.findViewById(R.id.ll_leave).performClick();
        AppDriver.run(500);
        setup.findViewById(R.id.ll_footer_add).performClick();
        Activity choose = AppDriver.next(1000);
        AppDriver.run(500);
        RemotesTest.tapTypeNamed((RecyclerView) choose.findViewById(R.id.list_view), "Front door");
        AppDriver.run(300);
        HomeScreens.withText(choose, "Save").performClick();
        AppDriver.run(1000);
        assertTrue(choose.isFinishing());
        assertEquals(door.mMd5, home.modes.get(SecurityModeType.LEAVE).mDevices.get(0).mMd5);

        HomeCloud.get().report(home, door, "1");
        AppDriver.run(500);
        assertEquals(0, notifications());
        home.securityMode = SecurityModeType.LEAVE;
        HomeCloud.get().report(home, door, "1");
        AppDriver.run(500);
        assertEquals(1, notifications());
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                "Device alarm: Sunny House Front door") != null);
    }

    /** Timed arming (without timed disarming) is saved as an automatic scene that arms the home at its time on the days chosen. */
    @Test
    public void timedArming() throws Exception {
        Activity setup = openSecuritySetup();
        HomeScreens.withText(setup, "Timed arming").performClick();
        Activity timed = AppDriver.next(1000);
        AppDriver.run(300);
        timed.findViewById(R.id.disalarm_check).performClick();
        timed.findViewById(R.id.week_sun).performClick();
        HomeScreens.withText(timed, "Save").performClick();
        AppDriver.run(1000);
        MacroFullInfo arm = home.sceneDetails.get(home.scenes.get(home.scenes.size() - 1).mMacroId);
        assertEquals(SecurityModeType.LEAVE, arm.mSecurityType);
        assertEquals(ConditionType.TIMER, arm.mTriggers.get(0).mType);
        assertEquals(0x3f, arm.mTriggers.get(0).mWeek);
        assertTrue(home.scenes.get(home.scenes.size() - 1).mAutoOn);
    }

    /** The mode buttons of the notification bar (and of the widget) switch the current home's mode. */
    @Test
    public void shortcutsSwitchTheMode() throws Exception {
        HomeScreens.startLoggedIn(ME);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sylarex.newthinker.ACTION_LEAVE_HOME")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        AppDriver.run(500);
        assertEquals(SecurityModeType.LEAVE, home.securityMode);
    }
}
