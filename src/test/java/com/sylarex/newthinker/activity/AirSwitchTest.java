package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;

import com.npzhijialianhe.thksmart.R;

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

/** An MT air switch in a room: its roads and what they draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirSwitchTest {
    private HomeCloud.Home home;
    private DeviceInfo breaker;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        breaker = home.addDevice("Breaker", DeviceMainType.MT, 0, home.addRoom("Hall", 4, "").mRoomId);
        breaker.mMd5 = "MT0000123456";
        breaker.mCamUid = "A1B2C3D4E5F6";
        home.mtLoads.put(breaker.mDeviceId, new int[]{660, 220, 440});
        home.switches.put(breaker.mDeviceId, new boolean[]{true, true, true});
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    private Activity open() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity page = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(MtAirSwitchMainActivity.class, page.getClass());
        return page;
    }

    private static void switchRoad(Activity page, int row, int action) throws Exception {
        HomeScreens.tapRow((RecyclerView) page.findViewById(R.id.recyclerview), row);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), action);
        AppDriver.run(500);
    }

    /** Job 54: a branch switched off stops drawing; the rest stays on. */
    @Test
    public void aBranchSwitchesOff() throws Exception {
        Activity page = open();
        assertShows(page, "220V  1.00A  220W  30℃");
        switchRoad(page, 1, 1);
        assertFalse(home.switches.get(breaker.mDeviceId)[1]);
        assertShows(page, "220V  0.00A  0W  30℃");
        assertShows(page, "220V  2.00A  440W  30℃");
    }
}
