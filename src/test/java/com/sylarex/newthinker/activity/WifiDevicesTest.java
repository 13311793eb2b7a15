/*
 * Drives each Wi-Fi device screen of the app under Robolectric with native graphics, starting from
 * a tap on the only device in a freshly added bedroom. Each test seeds the cloud's home with a
 * device through only, then calls tapDevice, which logs in and opens that device's control or
 * property screen. The test then acts on the device's views and checks the cloud's record of the
 * device, such as outlets, curtain positions, gas state, bulb modes or timers, as well as what the
 * screen shows. setUp rebuilds the account and its home before every test, and tearDown stops the
 * app so the next test starts a new run.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GasGuardState;
import com.gl.GlDevType;
import com.gl.PlugActRecord;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.bulb.SmartBulbControlActivity;
import com.sylarex.newthinker.devinfo.GLWiFiCurtainDetailAty;
import com.sylarex.newthinker.devinfo.WiFiCurtainSetAty;
import com.sylarex.newthinker.gogas.GasSensorActivity;
import com.sylarex.newthinker.plugswitch.PlugSettingMainActivity;
import com.sylarex.newthinker.socket.PlugCtrlMainActivity;
import com.sylarex.newthinker.socket.SocketItemAty;
import com.sylarex.newthinker.uv.UVDeviceRecordsActivity;
import com.sylarex.newthinker.uv.UVDisinfectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;
import standin.server.CloudApiService;

/** The Wi-Fi devices' screens, from a tap in the Room tab: one test per job, then their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiDevicesTest {
    /**
     * The cloud's copy of ME's home. Tests seed devices into it before the app starts and read it
     * afterwards to see what the app sent.
     */
    private HomeCloud.Home home;
    /**
     * The main screen that the latest tapDevice opened. socketOutletsAndProperties reads the
     * grid's names from it after the property page closes.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Drops the accounts, homes and devices of an earlier test before the account and home are
        // made again.
        Cloud.reset();
        HomeScreens.account(ME);
        // The home must exist before only can add its bedroom to it.
        home = HomeScreens.sunnyHouse(ME);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** Adds a device to the bedroom, the second room, where it is the only one. */
    private DeviceInfo only(String name, int subType) {
        // Each call adds a new Bedroom, so a test calls it only once. The sub type decides which
        // screen tapDevice opens, as the class assertions in the tests show.
        return home.addDevice(name, DeviceMainType.SYLAREX, subType, home.addRoom("Bedroom", 2, "").mRoomId);
    }

    /** Logs in, opens the bedroom and taps its device, in edit mode for the property page. */
    private Activity tapDevice(boolean propertyPage) throws Exception {
        // Starts the app logged in as ME on the Room tab. This is why a test's device must be
        // added with only before this call.
        main = RoomScreens.openRoomTab(ME);
        // Index 1 is the bedroom that only added, behind the home's existing first room.
        RoomScreens.chooseRoom(main, 1);
        if (propertyPage) {
            // Puts the grid in edit mode, where a tap opens the device's property page instead of
            // its control screen. The run lets the mode switch settle before the tap.
            RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).performClick();
            AppDriver.run(1000);
        }
        // Row 0 is the bedroom's only device.
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        // The screen the tap started. The further run lets it load the device's state before the
        // test reads its views.
        Activity screen = AppDriver.next(1000);
        AppDriver.run(500);
        return screen;
    }

    /** A four-outlet socket switches one outlet; its property page renames it, and the grid shows the name. */
    @Test
    public void socketOutletsAndProperties() throws Exception {
        DeviceInfo socket = only("Desk socket", GlDevType.PLUG_FOUR.ordinal());
        Activity ctrl = tapDevice(false);
        assertEquals(PlugCtrlMainActivity.class, ctrl.getClass());
        // Switches the second outlet, so only index 1 of the cloud's on array turns true, and one
        // use record is added.
        ctrl.findViewById(R.id.plug_switch_2).performClick();
        AppDriver.run(500);
        assertArrayEquals(new boolean[]{false, true, false, false}, home.plug(socket.mDeviceId).on);
        assertEquals(1, home.plug(socket.mDeviceId).records.size());
        // Stopped so that tapDevice can start again and this time reach the property page in edit
        // mode.
        AppDriver.stopApp();

        Activity property = tapDevice(true);
        assertEquals(SocketItemAty.class, property.getClass());
        // Opens the rename dialog, which RoomJobsTest.typeInDialog fills and confirms.
        property.findViewById(R.id.rl_host_name).performClick();
        AppDriver.run(200);
        RoomJobsTest.typeInDialog("Reading lamp");
        AppDriver.run(500);
        // The rename lands on the DeviceInfo the cloud home holds, so the object returned by only
        // shows the new name.
        assertEquals("Reading lamp", socket.mName);
        property.finish();
        // Clears the finished property page so main comes back and reloads its grid. names then
        // gives the single device's new name.
        AppDriver.destroyFinished();
        AppDriver.run(500);
        assertEquals("Reading lamp", RoomScreens.names(main));
    }

    /** The feedback switch shows its roads' cycle timers and its record of use. */
    @Test
    public void feedbackSwitchCyclesAndRecords() throws Exception {
        DeviceInfo fb = only("Hall switch", GlDevType.FEEDBACK_SWITCH_2.ordinal());
        // One seeded record of use by ME, so the screen has an entry that names the user.
        home.plug(fb.mDeviceId).records.add(new PlugActRecord(1700000000, (byte) 2, (byte) 1, (byte) 1, ME));
        Activity screen = tapDevice(false);
        assertEquals(PlugSettingMainActivity.class, screen.getClass());
        assertShows(screen, "Cycle timers");
        assertShows(screen, ME);
    }

    /** The Wi-Fi curtain's page leads to its settings, which close it and reverse its motor. */
    @Test
    public void wifiCurtainSettings() throws Exception {
        DeviceInfo curtain = only("Bedroom curtain", GlDevType.WIFI_CURTAIN.ordinal());
        // The curtain's detail page opens from edit mode, so the property path is taken.
        Activity detail = tapDevice(true);
        assertEquals(GLWiFiCurtainDetailAty.class, detail.getClass());
        HomeScreens.withText(detail, "Settings").performClick();
        Activity set = AppDriver.next(1000);
        assertEquals(WiFiCurtainSetAty.class, set.getClass());
        set.findViewById(R.id.curtain_close).performClick();
        AppDriver.run(300);
        // Closing sets the cloud's position for this curtain to 100.
        assertEquals(100, (int) home.curtains.get(curtain.mDeviceId));
        set.findViewById(R.id.curtain_change_dir).performClick();
        AppDriver.run(200);
        // Reversing asks for confirmation first. Once it is accepted, the id is in reversed and
        // the position stays at 100.
        HomesJobsTest.confirm();
        assertTrue(home.reversed.contains(curtain.mDeviceId));
        assertEquals(100, (int) home.curtains.get(curtain.mDeviceId));
    }

    /** The gas guard closes its valve from the app, and cannot open it again. */
    @Test
    public void gasGuardClosesItsValveOnly() throws Exception {
        DeviceInfo gas = only("Kitchen gas", GlDevType.GAS_GUARD.ordinal());
        // The first value shows on screen as "12%". The last one is mHandOn, which the valve tap
        // must clear.
        home.gas.put(gas.mDeviceId, new GasGuardState(12, 1, true));
        Activity screen = tapDevice(false);
        assertEquals(GasSensorActivity.class, screen.getClass());
        assertShows(screen, "12%");
        View valve = screen.findViewById(R.id.btn_switch);
        // Sent as a raw down and up touch pair through tap, not performClick.
        tap(valve);
        AppDriver.run(500);
        assertFalse(home.gas.get(gas.mDeviceId).mHandOn);
        // Once closed from the app, the valve button is disabled, so the app cannot open it again.
        assertFalse(valve.isEnabled());
    }

    /** The UV lamp disinfects for the chosen time, stops early, and records both. */
    @Test
    public void uvLampDisinfects() throws Exception {
        DeviceInfo uv = only("Nursery UV", GlDevType.UV_DISINFECTION.ordinal());
        Activity screen = tapDevice(false);
        assertEquals(UVDisinfectionActivity.class, screen.getClass());
        screen.findViewById(R.id.disinfectionSwitchBtn).performClick();
        AppDriver.run(500);
        // The duration dialog appears after the switch. The half-hour button gives 30 in the
        // plug's uvMinutes.
        HomeScreens.latestDialog().getWindow().getDecorView().findViewById(R.id.timingHalfHourBtn).performClick();
        AppDriver.run(1000);
        assertEquals(30, home.plug(uv.mDeviceId).uvMinutes);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.DisinfectingStateLayout).getVisibility());

        screen.findViewById(R.id.earlyStopBtn).performClick();
        AppDriver.run(1000);
        // An early stop sets uvMinutes back to 0 and returns the screen to its initial layout.
        assertEquals(0, home.plug(uv.mDeviceId).uvMinutes);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.InitializationStateLayout).getVisibility());
        screen.findViewById(R.id.recordBtn).performClick();
        Activity records = AppDriver.next(1000);
        assertEquals(UVDeviceRecordsActivity.class, records.getClass());
        AppDriver.run(500);
        // Two records: the 30-minute start and the early stop.
        assertEquals(2, ((RecyclerView) HomeScreens.find(records.getWindow().getDecorView(), RecyclerView.class)).getAdapter().getItemCount());
    }

    /** A member who is not the admin sees the UV lamp's details without its child lock. */
    @Test
    public void onlyTheAdminSeesTheUvLampsChildLock() throws Exception {
        only("Nursery UV", GlDevType.UV_DISINFECTION.ordinal());
        // FRIEND gets an account and joins the home as a member, while ME stays its admin.
        HomeScreens.account(HomeScreens.FRIEND);
        home.members.add(HomeScreens.FRIEND);
        main = RoomScreens.openRoomTab(HomeScreens.FRIEND);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity lamp = AppDriver.next(1000);
        AppDriver.run(500);
        lamp.findViewById(R.id.moreSettingBtn).performClick();
        Activity details = AppDriver.next(1000);
        AppDriver.run(500);
        // The child lock row is GONE, not just hidden, for a member who is not the admin.
        assertEquals(View.GONE, details.findViewById(R.id.childLockLayout).getVisibility());
    }

    /** The colour bulb is switched on and set to a light mode through the cloud control API. */
    @Test
    public void colourBulbModes() throws Exception {
        // Started before the device is added and the app runs, so the bulb screen's control calls
        // have a server to reach.
        CloudApiService.start();
        DeviceInfo bulb = only("Bed lamp", GlDevType.RGBW_BULB.ordinal());
        Activity screen = tapDevice(false);
        assertEquals(SmartBulbControlActivity.class, screen.getClass());
        AppDriver.run(1000);
        assertShows(screen, "Off");
        screen.findViewById(R.id.bulb_switch).performClick();
        AppDriver.run(1500);
        // Switching the bulb on shows the Dinner mode first.
        assertShows(screen, "[Dinner] Mode");
        HomeScreens.withText(screen, "Reading").performClick();
        AppDriver.run(1500);
        assertShows(screen, "[Reading] Mode");
        // After Reading is chosen, the cloud's bulb keeps mode 3.
        assertEquals(3, home.bulbs.get(bulb.mDeviceId).mMode);
    }

    /** A timer's week days, chosen in the editor, are kept by the lamp and shown again in the list. */
    @Test
    public void aTimersWeekDaysRoundTrip() throws Exception {
        DeviceInfo uv = only("Nursery UV", GlDevType.UV_DISINFECTION.ordinal());
        Activity screen = tapDevice(false);
        // Opens the timer list behind the lamp's timing row.
        Activity timers = MineScreens.row(screen, R.id.timingBtn);
        ViewGroup bar = (ViewGroup) timers.findViewById(R.id.title_bar);
        // The add-timer button is the last child of the title bar.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Activity editor = AppDriver.next(1000);
        Activity days = MineScreens.row(editor, R.id.repeat_layout);
        RecyclerView dayList = (RecyclerView) days.findViewById(R.id.recyclerview);
        // Row 0 is Monday and row 2 is Wednesday, as the "Mon Wed" check below shows.
        HomeScreens.tapRow(dayList, 0);
        // apart enough not to be a double tap
        AppDriver.run(500);
        HomeScreens.tapRow(dayList, 2);
        AppDriver.run(200);
        HomeScreens.withText(days, "Save").performClick();
        // Hands the day picker's result back to the editor, as the system would when the picker
        // finishes.
        AppDriver.returnResult(days, editor);
        assertEquals("Mon Wed", ((TextView) editor.findViewById(R.id.tv_repeatdays)).getText().toString().trim());
        ((EditText) editor.findViewById(R.id.editTimerName)).setText("Morning");
        HomeScreens.withText(editor, "Save").performClick();
        AppDriver.run(1000);

        // Monday is bit 0 and Wednesday bit 2, so the week is 0b001 | 0b100 = 0b101, which is 5.
        assertEquals(0b101, home.plug(uv.mDeviceId).timers.get(0).mTimerWeek);
        AppDriver.destroyFinished();
        AppDriver.run(500);
        assertShows(timers, "Morning");
        // The list writes each chosen day followed by a comma.
        assertShows(timers, "Mon,Wed,");
    }

    /** A device of a type the app does not know opens its property page. */
    @Test
    public void unknownDevice() throws Exception {
        // A sub type with no screen of its own, so the app falls back to the unknown-device page.
        only("Mystery box", 200);
        Activity screen = tapDevice(false);
        assertEquals(UnknownDeviceDetailAty.class, screen.getClass());
        assertShows(screen, "Unknown device");
        assertShows(screen, "Mystery box");
    }

    /**
     * Delivers a down at (5, 5) and then an up 50 later, straight to the view, so its touch
     * handling runs as for a finger tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
