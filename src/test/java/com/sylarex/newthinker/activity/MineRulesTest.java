/*
 * Drives the Mine tab through the whole app under Robolectric, against cloud and vendor-info
 * servers that the tests control. Each test builds a home for an account and seeds cloud state:
 * firmware versions, published app releases or members. It then opens the Mine tab with
 * MineScreens.openMineTab and checks both the screen (list sizes, toasts, visibility) and what the
 * home then records. setUp clears the cloud and vendor data and registers both accounts before any
 * test. tearDown stops the app so the next test starts it afresh.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.FRIEND;
import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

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
import standin.server.VendorInfoService;

/** The rules the Mine tab rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineRulesTest {
    @Before
    public void setUp() {
        Cloud.reset();
        VendorInfoService.clear();
        HomeScreens.account(ME);
        HomeScreens.account(FRIEND);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** Each device answers its own update: one that does not answer fails and stays listed. */
    @Test
    public void aFirmwareUpdateAnswersPerDevice() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MineScreens.behind(home, home.center(), "1.0.0", "1.2.0");
        DeviceInfo curtain = MineScreens.behind(home, RoomScreens.device(home, "Window curtain"), "2.0.0", "2.1.0");
        // Marking the curtain offline is what makes its update fail; the center stays reachable.
        home.offline.add(curtain.mDeviceId);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity firmware = MineScreens.row(main, R.id.firmware_updates_btn);
        RecyclerView list = (RecyclerView) firmware.findViewById(R.id.firmware_updata_list);
        // Both devices are behind their latest release, so both are listed.
        assertEquals(2, list.getAdapter().getItemCount());

        HomeScreens.tapRow(list, 1);
        AppDriver.run(1500);
        // The update is confirmed in the dialog that the tapped row opens, found by its button
        // text.
        HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(), "Update").performClick();
        AppDriver.run(500);
        assertEquals("The update failed", ShadowToast.getTextOfLatestToast());
        // The failed update leaves each current version at its old value, and the list keeps both
        // rows.
        assertEquals("2.0.0", home.firmware.get(curtain.mDeviceId)[0]);
        assertEquals("1.0.0", home.firmware.get(home.center().mDeviceId)[0]);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The update check says so when no newer version is released. */
    @Test
    public void theAppIsUpToDate() throws Exception {
        HomeScreens.sunnyHouse(ME);
        // The only app release published is 1.0.0, so the check finds nothing newer.
        VendorInfoService.release("app", CompanyType.ZHI_JIA.ordinal(), "1.0.0", "First release");
        MainActivity main = MineScreens.openMineTab(ME);
        Activity about = MineScreens.row(main, R.id.about_btn);
        about.findViewById(R.id.updateBtn).performClick();
        AppDriver.run(1500);
        assertEquals("The app is up to date", ShadowToast.getTextOfLatestToast());
    }

    /** Only the home's admin is offered to invite members. */
    @Test
    public void aMemberCannotInvite() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        home.members.add(FRIEND);
        // FRIEND is only a member of a home built for ME, so the invite row is gone for FRIEND.
        MainActivity main = MineScreens.openMineTab(FRIEND);
        assertEquals(View.GONE, main.findViewById(R.id.home_invite_member_btn).getVisibility());
        // The app is stopped before it starts again, logged in as the admin.
        AppDriver.stopApp();
        main = MineScreens.openMineTab(ME);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_invite_member_btn).getVisibility());
    }
}
