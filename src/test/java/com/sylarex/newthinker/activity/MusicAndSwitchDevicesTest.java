/*
 * Exercises devices placed in a room named Hall: an MT air switch added in setUp, a hotel music
 * panel and a JD Play speaker. The tests cover the air switch's branch control, the panel's
 * firmware page, and the speaker's property, control, timing and music pages. They also cover
 * adding an air switch over Wi-Fi. Each device test reaches its screen through the Room tab via
 * open, which enters the room, taps a grid tile (optionally in edit mode) and asserts the class of
 * the screen that opens. The breaker sits at grid position 0, so devices added later are opened at
 * position 1. Assertions read both the home's recorded state (switches, firmware, devices) and the
 * texts shown.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.judian.support.jdplay.api.JdDeviceManager;
import com.judian.support.jdplay.api.data.resource.BCategory;
import com.judian.support.jdplay.api.data.resource.EglSong;
import com.judian.support.jdplay.sdk.JdMusicResourcePresenter;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.hotel.music.HotelMusicPanelPropertyActivity;
import com.sylarex.newthinker.jdplay.JdPlayControlActivity;
import com.sylarex.newthinker.jdplay.JdPlayPropertyActivity;
import com.sylarex.newthinker.mt.ui.MtAirSwitchMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** An MT air switch, a hotel music panel and a JD Play speaker in a room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicAndSwitchDevicesTest {
    /**
     * The home built for ME in setUp; tests add devices to it and read its records back.
     */
    private HomeCloud.Home home;
    /**
     * The air switch added in setUp; its room is reused for the other devices, so they share one
     * grid.
     */
    private DeviceInfo breaker;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        // The Hall room is created here, so the breaker is the first device in it.
        breaker = home.addDevice("Breaker", DeviceMainType.MT, 0, home.addRoom("Hall", 4, "").mRoomId);
        breaker.mMd5 = "MT0000123456";
        breaker.mCamUid = "A1B2C3D4E5F6";
        // Load values per device; the asserted texts match watts over 220 V, e.g. 440 W / 220 V =
        // 2.00 A.
        home.mtLoads.put(breaker.mDeviceId, new int[]{660, 220, 440});
        // All three branches start switched on.
        home.switches.put(breaker.mDeviceId, new boolean[]{true, true, true});
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    private Activity open() throws Exception {
        // Position 0 is the breaker's tile, opened plainly.
        return open(0, false, MtAirSwitchMainActivity.class);
    }

    /** Opens the hall's device at that position from the Room tab, plain or in edit mode. */
    private Activity open(int position, boolean property, Class<?> screen) throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        // Room index 1 is taken as the hall in every test here.
        RoomScreens.chooseRoom(main, 1);
        if (property) {
            // In property mode, the room's settings button turns the grid to edit mode, and guide
            // overlays are dismissed so the next tap reaches the tile.
            RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).performClick();
            AppDriver.run(1000);
            HomeScreens.dismissGuides(main);
        }
        HomeScreens.tapRow(RoomScreens.grid(main), position);
        Activity page = AppDriver.next(1000);
        AppDriver.run(500);
        // Checking the class stops the test here when a tap opened some other screen, before later
        // lookups go astray.
        assertEquals(screen, page.getClass());
        return page;
    }

    /**
     * Taps branch row `row`, then picks entry `action` from the dialog list that row opens; the
     * waits let the dialog appear and the command reach the home.
     */
    private static void switchRoad(Activity page, int row, int action) throws Exception {
        HomeScreens.tapRow((RecyclerView) page.findViewById(R.id.recyclerview), row);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), action);
        AppDriver.run(500);
    }

    /** A branch switched off stops drawing; the rest stays on. */
    @Test
    public void aBranchSwitchesOff() throws Exception {
        Activity page = open();
        assertShows(page, "220V  1.00A  220W  30℃");
        // Branch row 1 with dialog entry 1 switches that branch off, as the next assertion checks.
        switchRoad(page, 1, 1);
        assertFalse(home.switches.get(breaker.mDeviceId)[1]);
        // The switched-off branch now reads zero current and power, while another branch still
        // draws 440 W at 2.00 A.
        assertShows(page, "220V  0.00A  0W  30℃");
        assertShows(page, "220V  2.00A  440W  30℃");
    }

    /** The hotel music panel's page updates its firmware. */
    @Test
    public void hotelPanelFirmwareUpdate() throws Exception {
        DeviceInfo panel = home.addDevice("Lobby panel", DeviceMainType.GUOGEE, 0, breaker.mRoomId);
        // The panel runs 1.0.0 with 1.2.0 released, so its firmware page offers 1.2.0.
        MineScreens.behind(home, panel, "1.0.0", "1.2.0");
        Activity page = open(1, false, HotelMusicPanelPropertyActivity.class);
        Activity firmware = MineScreens.row(page, R.id.rl_ota);
        assertShows(firmware, "1.2.0");
        firmware.findViewById(R.id.upgrade_btn).performClick();
        AppDriver.run(1000);
        // After the upgrade, the current version equals the released one.
        assertEquals("1.2.0", home.firmware.get(panel.mDeviceId)[0]);
    }

    /** The JD Play speaker's property page, from the Room tab's edit mode. */
    @Test
    public void speakerPropertyPage() throws Exception {
        home.addDevice("Lobby speaker", DeviceMainType.BGM, 0, breaker.mRoomId);
        // Edit mode opens the speaker's property page rather than its controls.
        Activity page = open(1, true, JdPlayPropertyActivity.class);
        assertShows(page, "Music player");
        assertShows(page, "Lobby speaker");
    }

    /** The speaker plays on from its page, is set to switch itself on at a time, and plays a song picked on the Music page. */
    @Test
    public void speakerPlaysAndSwitchesOnAtATime() throws Exception {
        DeviceInfo device = home.addDevice("Lobby speaker", DeviceMainType.BGM, 0, breaker.mRoomId);
        // mCamUid is set to the same string the speaker is registered under with JdDeviceManager.
        device.mCamUid = "jd-speaker-1";
        JdDeviceManager.Device speaker = JdDeviceManager.getInstance(null).putSpeaker("jd-speaker-1");
        EglSong song = new EglSong();
        song.setName("Morning");
        // The playlist starts with one song, so pressing play shows it.
        speaker.playlist.add(song);
        // The finally block resets both library singletons, so speakers and published music do not
        // carry into other tests.
        try {
            Activity page = open(1, false, JdPlayControlActivity.class);
            page.findViewById(R.id.play_btn).performClick();
            AppDriver.run(500);
            assertTrue(speaker.playing);
            assertShows(page, "Morning");

            Activity timing = MineScreens.row(page, R.id.jdplay_timing_on);
            HomeScreens.withText(timing, "Save").performClick();
            AppDriver.run(500);
            // Saving the timing page with its defaults records an alarm, whose type is read as 2.
            assertEquals(2, speaker.alarms.get(0).getAlarmType());

            // A category tree is published: Music at the root, Jazz inside it and the song Blue
            // inside Jazz; the music page is walked from Jazz to Blue.
            BCategory music = new BCategory("Music", 3072);
            JdMusicResourcePresenter.publish(null, music);
            BCategory jazz = new BCategory("Jazz", 3072);
            JdMusicResourcePresenter.publish(music, jazz);
            EglSong blue = new EglSong();
            blue.setName("Blue");
            JdMusicResourcePresenter.publish(jazz, blue);
            Activity musicPage = MineScreens.row(page, R.id.jdplay_music);
            tapListRow(musicPage, "Jazz");
            AppDriver.run(500);
            tapListRow(musicPage, "Blue");
            AppDriver.run(500);
            // assertSame requires the very object published to be at the speaker's play index, not
            // an equal copy.
            assertSame(blue, speaker.playlist.get(speaker.index));
            assertTrue(speaker.playing);
            assertEquals("Blue", ((TextView) musicPage.findViewById(R.id.song_name)).getText().toString());
        } finally {
            JdDeviceManager.reset();
            JdMusicResourcePresenter.reset();
        }
    }

    /** Taps the row of a list that shows this text. */
    private static void tapListRow(Activity page, String text) {
        // The text's view must be a direct child row of a ListView, or the cast fails.
        View row = HomeScreens.withText(page, text);
        ListView list = (ListView) row.getParent();
        // performItemClick runs the list's item listener as a tap would, with the row's position
        // and id 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** An air switch powered up nearby is set on the home's Wi-Fi from the Room tab's "+" and bound to the home. */
    @Test
    public void addAnAirSwitchOverWifi() throws Exception {
        discoverAnAirSwitch();
        Activity bind = AppDriver.next(1000);
        bind.findViewById(R.id.bind_btn).performClick();
        AppDriver.run(1000);
        // The newly bound device is the last one in the home's list.
        DeviceInfo added = home.devices.get(home.devices.size() - 1);
        assertEquals(DeviceMainType.MT, added.mMainType);
        // Its mMd5 and mCamUid come from the nearby entry seeded by discoverAnAirSwitch.
        assertEquals("MT0000999999", added.mMd5);
        assertEquals("00AABBCCDDEE", added.mCamUid);
        assertTrue(bind.isFinishing());
    }

    /** An air switch the home already has is not bound again: the search page says so, and its confirm closes the page. */
    @Test
    public void anAirSwitchAlreadyInTheHomeIsNotAddedAgain() throws Exception {
        // An MT device with the same mMd5 as the one found nearby already sits in the first room.
        home.addDevice("Air switch", DeviceMainType.MT, 0, home.rooms.get(0).mRoomId).mMd5 = "MT0000999999";
        Activity discover = discoverAnAirSwitch();
        android.app.Dialog warning = HomeScreens.latestDialog();
        assertTrue(HomeScreens.withText(warning.getWindow().getDecorView(), discover.getString(R.string.text_device_repeat)) != null);
        // The search page stays open while the warning shows and closes only on its confirm
        // button.
        assertFalse(discover.isFinishing());
        ((androidx.appcompat.app.AlertDialog) warning).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(300);
        assertTrue(discover.isFinishing());
    }

    /** From the Room tab's "+", an air switch powered up nearby is set on the home's Wi-Fi; returns the page that then looks it up. */
    private Activity discoverAnAirSwitch() throws Exception {
        // The nearby air switch is keyed by the value the bound device gets as mCamUid, with its
        // mMd5 as the value.
        HomeCloud.get().mtNearby.put("00AABBCCDDEE", "MT0000999999");
        HomeCloud.get().networksNearby.add("HomeNet");
        // Android returns Wi-Fi scan results only with location permission, so it is granted
        // before the flow starts.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.page(main).findViewById(R.id.add_btn).performClick();
        Activity chooser = AppDriver.next(1000);
        AppDriver.run(500);
        // The device-type grid is searched by name, scrolling through it.
        RemotesTest.tapTypeNamed((RecyclerView) chooser.findViewById(R.id.list_view), "Air switch");
        Activity ready = AppDriver.next(1000);
        ready.findViewById(R.id.okBtn).performClick();
        Activity connect = AppDriver.next(1000);
        AppDriver.run(1000);
        // The wait after the connect page lets it hand over to the Wi-Fi setting page.
        Activity setWifi = AppDriver.next(1000);
        AppDriver.run(300);
        // Row 0 of the network list is picked; HomeNet is the only network nearby.
        HomeScreens.tapRow(HomeScreens.find(setWifi.getWindow().getDecorView(), RecyclerView.class), 0);
        AppDriver.run(300);
        // The phone is made to report HomeNet as its connected network before the setting is
        // confirmed.
        org.robolectric.Shadows.shadowOf((android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi("HomeNet"));
        setWifi.findViewById(R.id.okBtn).performClick();
        Activity discover = AppDriver.next(1000);
        // Three seconds let the search page look the device up.
        AppDriver.run(3000);
        return discover;
    }

    private static android.net.wifi.WifiInfo wifi(String ssid) throws Exception {
        // ShadowWifiInfo builds a WifiInfo without a real adapter; only its SSID is set.
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        org.robolectric.Shadows.shadowOf(info).setSSID(ssid);
        return info;
    }
}
