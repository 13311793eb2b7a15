package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.devinfo.HostDetialInfoAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The Thinker host's page, from a tap in the Room tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostDevicesTest {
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

    /** Job 53: the host page shows what the host measures and its network. */
    @Test
    public void thinkerHostPage() throws Exception {
        home.routers.put(home.center().mDeviceId, new org.json.JSONObject().put("ssid", "HomeNet").put("key", "pw123456").put("roto", "dhcp"));
        MainActivity main = RoomScreens.openRoomTab(ME);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity host = AppDriver.next(1000);
        AppDriver.run(1000);
        assertEquals(HostDetialInfoAty.class, host.getClass());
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
        assertEquals("Upstairs", home.routers.get(home.center().mDeviceId).getString("ssid"));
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
        assertEquals("", home.routers.get(home.center().mDeviceId).getString("ssid"));
    }
}
