/*
 * Opens the small control window of each kind of host sub-device from its shortcut on the Home
 * tab: a two-gang switch, a curtain, a manipulator and a sensor. setUp builds the home and a Hall
 * room, and each test adds one sub-device there. open pins that device to the home page with
 * addQuickDevice, logs in, taps its entry and asserts which window opened. Tests then press a
 * control and check both the state the home records and what the window shows.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.SlaveType;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.home.widget.CurtainControlWidgetActivity;
import com.sylarex.newthinker.home.widget.FbSwitchWidgetActivity;
import com.sylarex.newthinker.home.widget.ManipulatorWidgetActivity;
import com.sylarex.newthinker.home.widget.ThiSensorWidgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The small control windows of the host's sub-devices, from their buttons on the Home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickWindowsTest {
    /**
     * The home built in setUp and read back by the assertions.
     */
    private HomeCloud.Home home;
    /**
     * Room id of the hall that every sub-device is put in.
     */
    private int hall;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        hall = home.addRoom("Hall", 4, "").mRoomId;
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** Puts a sub-device on the home page and opens its window from there (after the curtain and the scene). */
    private Activity open(DeviceInfo device, Class<?> window) throws Exception {
        home.addQuickDevice(device.mDeviceId);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        // The pinned device is the third entry of the home list, index 2.
        HomeScreens.tapRow((RecyclerView) main.findViewById(R.id.item_list), 2);
        Activity opened = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(window, opened.getClass());
        return opened;
    }

    /** A two-gang switch's window switches its second road. */
    @Test
    public void switchWindow() throws Exception {
        DeviceInfo fb = home.addDevice("Hall switch", DeviceMainType.SLAVE, SlaveType.FB1_2.ordinal(), hall);
        Activity window = open(fb, FbSwitchWidgetActivity.class);
        RecyclerView keys = window.findViewById(R.id.recyclerview);
        // A two-gang switch has exactly two keys.
        assertEquals(2, keys.getAdapter().getItemCount());
        // Row 1 is the second road; afterwards the home records it as on.
        HomeScreens.tapRow(keys, 1);
        AppDriver.run(500);
        assertTrue(home.switches.get(fb.mDeviceId)[1]);
    }

    /** A sub-device curtain's window closes it. */
    @Test
    public void curtainWindow() throws Exception {
        DeviceInfo curtain = home.addDevice("Hall curtain", DeviceMainType.SLAVE, SlaveType.CURTAIN.ordinal(), hall);
        Activity window = open(curtain, CurtainControlWidgetActivity.class);
        window.findViewById(R.id.close_btn).performClick();
        AppDriver.run(500);
        // Closing is recorded as position 100, which the window shows as 100%.
        assertEquals(100, (int) home.curtains.get(curtain.mDeviceId));
        assertShows(window, "100%");
    }

    /** The manipulator's window switches it on. */
    @Test
    public void manipulatorWindow() throws Exception {
        DeviceInfo arm = home.addDevice("Gas valve arm", DeviceMainType.SLAVE, SlaveType.MANIPULATOR.ordinal(), hall);
        Activity window = open(arm, ManipulatorWidgetActivity.class);
        window.findViewById(R.id.open_btn).performClick();
        AppDriver.run(500);
        assertTrue(home.manipulatorsOn.contains(arm.mDeviceId));
        // The open button shows as selected once the arm is on.
        assertTrue(window.findViewById(R.id.open_btn).isSelected());
    }

    /** The sensor's window shows what it measures and what that means. */
    @Test
    public void sensorWindow() throws Exception {
        DeviceInfo sensor = home.addDevice("Hall sensor", DeviceMainType.SLAVE, SlaveType.THI_SENSOR.ordinal(), hall);
        // The readings are three values; the first, 315, is shown as 31.5.
        home.readings.put(sensor.mDeviceId, new int[]{315, 38, 250});
        Activity window = open(sensor, ThiSensorWidgetActivity.class);
        assertShows(window, "31.5");
        assertShows(window, "Temperature: Hot");
        assertShows(window, "Humidity: Dry");
        assertShows(window, "Light: Bright");
    }
}
