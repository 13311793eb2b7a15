/*
 * Exercises the pages of the Thinker host and of its sub-devices, opened from the Room tab grid,
 * and checks each change both on screen and in the Home built in setUp. Row 0 of the first room's
 * grid opens the host page, whose rows lead to the Wi-Fi, calibration, time-zone, GSM,
 * connected-device, internet, remote-assistance and multi-control pages. Sub-devices are put in a
 * second room, Hall, which RoomScreens.chooseRoom(main, 1) selects. The last test skips the
 * screens: it calls the app's Wi-Fi motion-sensor handle directly and listens for the local
 * broadcasts that carry the answers.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.SlaveType;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.devinfo.HostDetialInfoAty;
import com.sylarex.newthinker.slave.GLSlaveDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The Thinker host's page, from a tap in the Room tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostDevicesTest {
    /**
     * ME's Sunny House is rebuilt before each test; the tests add rooms and devices to it and read
     * back what the app stored.
     */
    private HomeCloud.Home home;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** The host page shows what the host measures and its network. */
    @Test
    public void thinkerHostPage() throws Exception {
        // The router record is filled before the page opens so the host has a network to show, and
        // a roto of "dhcp" is expected to read as "Dynamic IP".
        home.routers.put(home.center().mDeviceId, new org.json.JSONObject().put("ssid", "HomeNet").put("key", "pw123456").put("roto", "dhcp"));
        MainActivity main = RoomScreens.openRoomTab(ME);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity host = AppDriver.next(1000);
        AppDriver.run(1000);
        assertEquals(HostDetialInfoAty.class, host.getClass());
        // sunnyHouse set temperatureTen to 235, which is shown in tenths: 235 / 10 = 23.5℃.
        assertShows(host, "23.5℃");
        assertShows(host, "HomeNet");
        assertShows(host, "Dynamic IP");

        Activity wifi = MineScreens.row(host, R.id.wifi_manager);
        assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.wifiName)).getText().toString());
        ((EditText) wifi.findViewById(R.id.wifiName)).setText("Upstairs");
        ((EditText) wifi.findViewById(R.id.wifiPaw)).setText("secret99");
        HomeScreens.withText(wifi, "Save").performClick();
        AppDriver.run(500);
        assertTrue(wifi.isFinishing());
        // The new SSID lands in the router record kept under the center's device id, replacing
        // "HomeNet".
        assertEquals("Upstairs", home.routers.get(home.center().mDeviceId).getString("ssid"));
    }

    /** A two-gang switch on the host opens the quick panel, whose first key switches its first road. */
    @Test
    public void quickControlOfASubDeviceSwitch() throws Exception {
        // The switch goes in a new room, Hall, which comes second after Living room, hence index 1
        // in chooseRoom.
        DeviceInfo fb = home.addDevice("Hall switch", DeviceMainType.SLAVE, SlaveType.FB1_2.ordinal(), home.addRoom("Hall", 4, "").mRoomId);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(500);
        // For this switch the tap opens a panel inside the main screen rather than a new activity,
        // unlike the door sensor in subDevicePageRenamesAndDeletes.
        View panel = RoomScreens.page(main);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.link1).getVisibility());
        panel.findViewById(R.id.link1).performClick();
        AppDriver.run(500);
        // link1 drives road 0 of the two-gang switch, which is slot 0 of its switches array.
        assertTrue(home.switches.get(fb.mDeviceId)[0]);
        assertEquals("The control succeeded", ShadowToast.getTextOfLatestToast());
    }

    /** A sub-device curtain closes and a dimmer switches on from the Room tab's panel. */
    @Test
    public void subDeviceCurtainAndDimmer() throws Exception {
        int hall = home.addRoom("Hall", 4, "").mRoomId;
        DeviceInfo curtain = home.addDevice("Hall curtain", DeviceMainType.SLAVE, SlaveType.CURTAIN.ordinal(), hall);
        DeviceInfo dimmer = home.addDevice("Hall dimmer", DeviceMainType.SLAVE, SlaveType.DIMMER_SWITCH.ordinal(), hall);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(300);
        RoomScreens.page(main).findViewById(R.id.btn_close).performClick();
        AppDriver.run(500);
        // The close button is expected to store 100 as this curtain's position.
        assertEquals(100, (int) home.curtains.get(curtain.mDeviceId));

        // Grid position 1 is the dimmer, which was added after the curtain.
        HomeScreens.tapRow(RoomScreens.grid(main), 1);
        AppDriver.run(300);
        assertEquals(View.VISIBLE, RoomScreens.page(main).findViewById(R.id.btn_light_switch).getVisibility());
        RoomScreens.page(main).findViewById(R.id.btn_light_switch).performClick();
        AppDriver.run(500);
        assertEquals(100, (int) home.lights.get(dimmer.mDeviceId));
    }

    /** The sub-device page renames a door sensor, and a sub-device deleted leaves its room's grid. */
    @Test
    public void subDevicePageRenamesAndDeletes() throws Exception {
        int hall = home.addRoom("Hall", 4, "").mRoomId;
        DeviceInfo sensor = home.addDevice("Front door", DeviceMainType.SLAVE, SlaveType.DOOR_SENSOR.ordinal(), hall);
        home.addDevice("Back door", DeviceMainType.SLAVE, SlaveType.DOOR_SENSOR.ordinal(), hall);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity page = AppDriver.next(1000);
        assertEquals(GLSlaveDetail.class, page.getClass());
        assertShows(page, "100%");
        page.findViewById(R.id.rl_dev_name).performClick();
        AppDriver.run(200);
        RoomJobsTest.typeInDialog("Porch door");
        AppDriver.run(500);
        assertEquals("Porch door", sensor.mName);

        // Deleting needs the confirm dialog, and the finished detail page is destroyed before the
        // room grid is read.
        page.findViewById(R.id.btn_del_dev).performClick();
        AppDriver.run(200);
        HomesJobsTest.confirm();
        AppDriver.destroyFinished();
        AppDriver.run(500);
        assertEquals(null, home.device(sensor.mDeviceId));
        // Only "Back door" is left in Hall's grid, so RoomScreens.names returns just that one
        // name.
        assertEquals("Back door", RoomScreens.names(main));
    }

    /** A temperature calibration set on the host is kept by it and read back the next time. */
    @Test
    public void aCalibrationOffsetRoundTrips() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity host = AppDriver.next(1000);
        Activity calibration = MineScreens.row(host, R.id.hostTem);
        View calibrate = calibration.findViewById(R.id.cbtn);
        // The two add clicks between the two touches on cbtn are expected to leave an offset of 2
        // in slot 0 of the center's offsets.
        touch(calibrate);
        calibration.findViewById(R.id.add).performClick();
        calibration.findViewById(R.id.add).performClick();
        touch(calibrate);
        AppDriver.run(500);
        assertEquals(2, home.offsets.get(home.center().mDeviceId)[0]);

        // The page is closed and opened again, so the value it shows comes from the host and not
        // from the earlier page's state.
        calibration.finish();
        AppDriver.destroyFinished();
        calibration = MineScreens.row(host, R.id.hostTem);
        assertShows(calibration, "2°C");
    }

    /**
     * Sends a press and, 50 ms later, a release at (5, 5) in the view's own coordinates, straight
     * to the view; tapRow instead aims at a row's centre through its list.
     */
    private static void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A Wi-Fi password shorter than eight characters is refused before it reaches the host. */
    @Test
    public void aShortWifiPasswordIsRefused() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity host = AppDriver.next(1000);
        Activity wifi = MineScreens.row(host, R.id.wifi_manager);
        ((EditText) wifi.findViewById(R.id.wifiName)).setText("Upstairs");
        ((EditText) wifi.findViewById(R.id.wifiPaw)).setText("short");
        HomeScreens.withText(wifi, "Save").performClick();
        AppDriver.run(500);
        assertFalse(wifi.isFinishing());
        // The router record keeps an empty SSID because nothing was sent, and the Wi-Fi page stays
        // open.
        assertEquals("", home.routers.get(home.center().mDeviceId).getString("ssid"));
    }

    /** The host's own pages: its time zone, GSM module, connected devices, internet connection and remote assistance. */
    @Test
    public void hostSubPages() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity host = AppDriver.next(1000);
        AppDriver.run(500);
        int center = home.center().mDeviceId;

        Activity zone = MineScreens.row(host, R.id.hostTime);
        // Row 27 of the time-zone list is expected to store 540 as the center's timezone.
        HomeScreens.tapRow((RecyclerView) zone.findViewById(R.id.recyclerview), 27);
        AppDriver.run(500);
        assertEquals(540, home.plug(center).timezone);

        Activity gsm = MineScreens.row(host, R.id.GSM_Model);
        // The GSM call option starts checked, one click clears it, and the language row then
        // switches the page to English.
        assertTrue(((CheckBox) gsm.findViewById(R.id.call_check)).isChecked());
        gsm.findViewById(R.id.call_check).performClick();
        gsm.findViewById(R.id.language_item).performClick();
        AppDriver.run(500);
        assertFalse(home.gsm.get(center).mCallOn);
        assertShows(gsm, "English");
        gsm.finish();

        Activity links = MineScreens.row(host, R.id.p_connect_dev);
        assertShows(links, "Control center");
        // Each connected device is listed with 100 plus its device id as the last part of its
        // address; for example, id 3 gives 192.168.1.103.
        assertShows(links, "192.168.1." + (100 + RoomScreens.device(home, "Window curtain").mDeviceId));
        links.finish();

        Activity wan = MineScreens.row(host, R.id.outside_net_setting);
        // Picking static mode lets the typed ip, mask, gateway and DNS be saved, and roto becomes
        // "static".
        wan.findViewById(R.id.static_ly).performClick();
        AppDriver.run(300);
        ((EditText) wan.findViewById(R.id.ip)).setText("192.168.8.20");
        ((EditText) wan.findViewById(R.id.mask)).setText("255.255.255.0");
        ((EditText) wan.findViewById(R.id.host)).setText("192.168.8.1");
        ((EditText) wan.findViewById(R.id.dns)).setText("192.168.8.1");
        HomeScreens.withText(wan, "Save").performClick();
        AppDriver.run(500);
        assertEquals("static", home.routers.get(center).getString("roto"));
        assertEquals("192.168.8.20", home.routers.get(center).getString("ip"));
        wan.finish();

        Activity assist = MineScreens.row(host, R.id.host_debug_help);
        ((Switch) assist.findViewById(R.id.debug_switch)).setChecked(true);
        AppDriver.run(500);
        // Turning assistance on is expected to show the value kept in assists for the center.
        assertShows(assist, String.valueOf(home.assists.get(center)));
    }

    /** A multi-control group made on the host switches its roads together. */
    @Test
    public void aMultiControlGroupSwitchesTogether() throws Exception {
        int hall = home.addRoom("Hall", 4, "").mRoomId;
        DeviceInfo upstairs = home.addDevice("Stairs top", DeviceMainType.SLAVE, SlaveType.FB1_1.ordinal(), hall);
        DeviceInfo downstairs = home.addDevice("Stairs foot", DeviceMainType.SLAVE, SlaveType.FB1_1.ordinal(), hall);
        MainActivity main = RoomScreens.openRoomTab(ME);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity host = AppDriver.next(1000);
        AppDriver.run(500);
        Activity groups = MineScreens.row(host, R.id.muti_control);
        // The toolbar's rightmost image opens a multi-choice dialog; items 0 and 1 are checked
        // before the positive button saves one group.
        HomeScreens.tapRightImage(groups, R.id.toolbar);
        AppDriver.run(200);
        AlertDialog dialog = (AlertDialog) HomeScreens.latestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(500);
        assertEquals(1, home.multiControls.get(home.center().mDeviceId).size());
        // The group is shown as each member's name and road number, joined by a comma.
        assertShows(groups, "Stairs top 1, Stairs foot 1");

        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(500);
        // Switching road 1 of Stairs top must also switch Stairs foot, because the two share the
        // group.
        RoomScreens.page(main).findViewById(R.id.link1).performClick();
        AppDriver.run(500);
        assertTrue(home.switches.get(upstairs.mDeviceId)[0]);
        assertTrue(home.switches.get(downstairs.mDeviceId)[0]);
    }

    /** A Wi-Fi motion sensor's answers reach the app's broadcasts; an unknown sensor's request fails. */
    @Test
    public void wifiMotionSensorAnswersReachTheApp() throws Exception {
        HomeScreens.startLoggedIn(ME);
        // The sensor is keyed by its id and number joined with a slash, which matches the
        // ("pir-1", 1) request below; "pir-9" has no entry.
        HomeCloud.get().wifiPirs.put("pir-1/1", new standin.sdk.StandInWifiPirHandle.Pir());
        final java.util.List<android.content.Intent> heard = new java.util.ArrayList<>();
        android.content.IntentFilter filter = new android.content.IntentFilter("fromServerPirSensitivityRespOk");
        filter.addAction("fromServerPirSensitivityRespFail");
        // The receiver adds each matching broadcast to heard in arrival order, so heard.get(0)
        // must be the answer to the first request.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, android.content.Intent intent) {
                        heard.add(intent);
                    }
                }, filter);
        // An UPDATE to sensitivity 3 for a known sensor should answer with the OK action carrying
        // 3 in its "sensitivity" extra.
        com.sylarex.newthinker.data.GlobalData.soLib.wifiPirHandle.toServerPirSensitivityReq("pir-1", 1, com.gl.ActionFullType.UPDATE, 3);
        // A GET for the unknown "pir-9" should answer with the fail action.
        com.sylarex.newthinker.data.GlobalData.soLib.wifiPirHandle.toServerPirSensitivityReq("pir-9", 1, com.gl.ActionFullType.GET, 0);
        AppDriver.run(500);
        assertEquals("fromServerPirSensitivityRespOk", heard.get(0).getAction());
        assertEquals(3, heard.get(0).getIntExtra("sensitivity", 0));
        assertEquals("fromServerPirSensitivityRespFail", heard.get(1).getAction());
    }
}
