/*
 * Checks the pages reached by tapping a sub-device in the Room tab, running the app under
 * Robolectric against the HomeCloud home. Each test adds one sub-device to a fresh Hall room
 * through open. open shows the Room tab, picks room index 1, taps the first grid cell and checks
 * which activity class appeared. The tests then click through rows and dialogs, letting AppDriver
 * advance time, and assert on what the home stored: notifies, sirens, panels, safeModes or
 * reversed. setUp resets the cloud before each test and tearDown stops the app, so no state
 * carries from one test to the next.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DeviceStateOperatorType;
import com.gl.DeviceStateRecord;
import com.gl.DeviceStateRecordType;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.gl.SirenSetType;
import com.gl.SlaveDurationNotify;
import com.gl.SlaveType;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.slave.AutoCurtainSetAty;
import com.sylarex.newthinker.slave.ChooseSongAty;
import com.sylarex.newthinker.slave.GLAutoCurtainDetail;
import com.sylarex.newthinker.slave.SecurityRemoteAty;
import com.sylarex.newthinker.slave.SetMacroKeyChooseAty;
import com.sylarex.newthinker.slave.SlaveNotificationSetActivity;
import com.sylarex.newthinker.slave.SlaveNotifyTimerActivity;
import com.sylarex.newthinker.slave.SoundSongChooseAty;
import com.sylarex.newthinker.slave.THISensorAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The pages of the host's sub-devices, from a tap in the Room tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubDevicePagesTest {
    /**
     * The account's home from sunnyHouse; tests read what the app saved through its maps and
     * lists.
     */
    private HomeCloud.Home home;
    /**
     * Id of the room added in setUp; open puts every sub-device under test here.
     */
    private int hall;

    @Before
    public void setUp() {
        // Reset comes first so the account, home and room are rebuilt from empty for each test.
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        // open chooses room index 1 in the Room tab to reach this room.
        hall = home.addRoom("Hall", 4, "").mRoomId;
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** Adds a sub-device to the hall and opens it from the Room tab, plain or in edit mode (its property page). */
    private Activity open(String name, SlaveType type, boolean property, Class<?> page) throws Exception {
        // The device is added before the tab opens, so the tab's load already includes it.
        home.addDevice(name, DeviceMainType.SLAVE, type.ordinal(), hall);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        // In edit mode a tap opens the device's property page; guides are dismissed before the
        // grid is tapped.
        if (property) {
            RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).performClick();
            AppDriver.run(1000);
            HomeScreens.dismissGuides(main);
        }
        // Row 0 is the only device in the hall, the one just added.
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity opened = AppDriver.next(1000);
        AppDriver.run(500);
        // A wrong page class fails here, before the test touches views that page may lack.
        assertEquals(page, opened.getClass());
        return opened;
    }

    /** A door sensor's page adds a notification for when the door opens, and lists what it reported. */
    @Test
    public void doorSensorNotification() throws Exception {
        Activity page = open("Front door", SlaveType.DOOR_SENSOR, false, com.sylarex.newthinker.slave.GLSlaveDetail.class);
        // row taps the notification row and returns the activity it opens.
        Activity list = MineScreens.row(page, R.id.rl_notify);
        assertEquals(SlaveNotificationSetActivity.class, list.getClass());
        // Tapping row 0 of the list opens a new notification timer.
        HomeScreens.tapRow((RecyclerView) list.findViewById(R.id.timer_list), 0);
        Activity timer = AppDriver.next(1000);
        assertEquals(SlaveNotifyTimerActivity.class, timer.getClass());
        HomeScreens.withText(timer, "Save").performClick();
        AppDriver.run(500);
        // Notifications are kept per device id; the saved one watches for the value "1".
        SlaveDurationNotify notify = home.notifies.get(RoomScreens.device(home, "Front door").mDeviceId).get(0);
        assertEquals("1", notify.mValue);
        assertTrue(timer.isFinishing());
        // The list holds one extra row beyond the notifications (row 0, tapped above to add), so 2
        // items mean 1 saved notification.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.timer_list)).getAdapter().getItemCount() - 1);

        // Adds a hardware OPEN record stamped with the current time in seconds, which the history
        // should label "Opened".
        home.plug(RoomScreens.device(home, "Front door").mDeviceId).uvRecords.add(new DeviceStateRecord(
                (int) (System.currentTimeMillis() / 1000), DeviceStateRecordType.OPEN, DeviceStateOperatorType.HARDWARE, "", 0));
        // Closing the list returns to the device page, whose history row is then tapped.
        list.finish();
        AppDriver.destroyFinished();
        assertShows(MineScreens.row(page, R.id.rl_history), "Opened");
    }

    /** A siren's alarm song is chosen from its page. */
    @Test
    public void sirenSong() throws Exception {
        Activity page = open("Hall siren", SlaveType.SIREN, false, com.sylarex.newthinker.slave.GLSlaveDetail.class);
        Activity song = MineScreens.row(page, R.id.item_siren_layout);
        assertEquals(ChooseSongAty.class, song.getClass());
        Activity songs = MineScreens.row(song, R.id.item_sound_song_layout);
        assertEquals(SoundSongChooseAty.class, songs.getClass());
        // The third row (position 2) is tapped, and the siren stores voice 3 for its alarm.
        HomeScreens.tapRow(HomeScreens.find(songs.getWindow().getDecorView(), RecyclerView.class), 2);
        AppDriver.run(500);
        assertEquals(3, home.sirens.get(RoomScreens.device(home, "Hall siren").mDeviceId).get(SirenSetType.ALARM).mVoice);
    }

    /** A security remote's first key turns everything on, then the remote goes into security mode. */
    @Test
    public void securityRemoteKeysAndMode() throws Exception {
        Activity remote = open("Key fob", SlaveType.SECURITY_RC, false, SecurityRemoteAty.class);
        // The fob's id keys both its panel keys and the set of remotes in security mode.
        int fob = RoomScreens.device(home, "Key fob").mDeviceId;
        HomeScreens.tapRow((RecyclerView) remote.findViewById(R.id.pannel_info), 0);
        Activity keys = AppDriver.next(1000);
        assertEquals(SetMacroKeyChooseAty.class, keys.getClass());
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) keys.findViewById(R.id.listview), 0);
        AppDriver.run(500);
        // Row 0 of the chooser sets the first key to turn everything on.
        assertEquals(MacroPanelType.ALL_ON, home.panels.get(fob).get(0).mAction);

        // The key chooser is closed so the remote page is on top before its switch is clicked.
        keys.finish();
        AppDriver.destroyFinished();
        ((Switch) remote.findViewById(R.id.pannl_swicht_btn)).performClick();
        AppDriver.run(200);
        // confirm accepts the dialog the switch raises; only then is the fob in security mode.
        HomesJobsTest.confirm();
        assertTrue(home.safeModes.contains(fob));
    }

    /** Key B of a four-key macro panel turns everything on; the page lists every key in order. */
    @Test
    public void macroPanelSecondKey() throws Exception {
        Activity page = open("Hall panel", SlaveType.MACRO_KEY_4, false, com.sylarex.newthinker.slave.GLSlaveDetail.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.pannel_info);
        // Row 1 is key B, leaving row 0 unset for the check below.
        HomeScreens.tapRow(list, 1);
        Activity keys = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) keys.findViewById(R.id.listview), 0);
        AppDriver.run(500);
        keys.finish();
        AppDriver.destroyFinished();
        // Rows are read back in order: key A still shows "Not set", key B shows "All on".
        assertTrue(HomeScreens.withText(list.getChildAt(0), "Not set") != null);
        assertTrue(HomeScreens.withText(list.getChildAt(1), "All on") != null);
    }

    /** A key of the remote switches a two-gang switch, its first road on and its second off. */
    @Test
    public void panelKeyBindsASwitch() throws Exception {
        // The switch goes into the home's first room, not the hall, so the hall grid still shows
        // the fob alone at row 0.
        DeviceInfo fb = home.addDevice("Hall switch", DeviceMainType.SLAVE, SlaveType.FB1_2.ordinal(), home.rooms.get(0).mRoomId);
        Activity remote = open("Key fob", SlaveType.SECURITY_RC, false, SecurityRemoteAty.class);
        HomeScreens.tapRow((RecyclerView) remote.findViewById(R.id.pannel_info), 1);
        Activity keys = AppDriver.next(1000);
        AppDriver.run(300);
        // The third option of the key chooser leads to the switch list.
        HomeScreens.tapRow((RecyclerView) keys.findViewById(R.id.listview), 2);
        Activity switches = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) switches.findViewById(R.id.listview), 0);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
        Activity action = AppDriver.next(1000);
        AppDriver.run(300);
        // Row 1 of the action list is the switch's second road; the dialog item tapped next sets
        // it off.
        HomeScreens.tapRow((RecyclerView) action.findViewById(R.id.dev_list), 1);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        AppDriver.run(300);
        HomeScreens.withText(action, "Save").performClick();
        AppDriver.run(500);
        MacroPanelInfo key = home.panels.get(RoomScreens.device(home, "Key fob").mDeviceId).get(0);
        // Key row 1 was tapped, and its panel entry records road 2.
        assertEquals(2, key.mRoad);
        assertEquals(MacroPanelType.ONE_FBS, key.mAction);
        assertEquals(fb.mSubId, key.mSubId);
        // The whole state string is compared, covering the first road on and the second off.
        assertEquals("011001000", key.mState);
        assertTrue(action.isFinishing());
    }

    /** The sensor's page shows what it measures. */
    @Test
    public void sensorPage() throws Exception {
        // Readings are keyed by the id the test expects addDevice to give the sensor next; of the
        // three values, the page is checked for 48 and 320.
        home.readings.put(home.devices.size() + 1, new int[]{215, 48, 320});
        Activity page = open("Hall sensor", SlaveType.THI_SENSOR, false, THISensorAty.class);
        assertShows(page, "48");
        assertShows(page, "Humidity: Comfortable");
        assertShows(page, "320");
    }

    /** The sub-device curtain's settings reverse its motor. */
    @Test
    public void curtainSettingsReverse() throws Exception {
        // The curtain's detail page opens from edit mode, hence property is true.
        Activity detail = open("Hall curtain", SlaveType.CURTAIN, true, GLAutoCurtainDetail.class);
        HomeScreens.withText(detail, "Settings").performClick();
        Activity settings = AppDriver.next(1000);
        assertEquals(AutoCurtainSetAty.class, settings.getClass());
        settings.findViewById(R.id.curtain_change_dir).performClick();
        AppDriver.run(200);
        HomesJobsTest.confirm();
        assertTrue(home.reversed.contains(RoomScreens.device(home, "Hall curtain").mDeviceId));
        // The toast appears once the reverse is confirmed and stored.
        assertEquals("Done", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
