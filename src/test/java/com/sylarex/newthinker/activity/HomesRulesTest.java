/*
 * Checks the limits the app puts on homes and members: what a plain member may do, which accounts
 * can be invited, that a control center needs a Thinker, and that an invitation is accepted only
 * once. Each test starts as HomesJobsTest does, with a reset cloud and two accounts. It reuses
 * HomesJobsTest.confirm and the HomeScreens helpers, and it asserts on toast texts and on the Home
 * records.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.FRIEND;
import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.config.HomeNoThinkerConfigtip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The rules homes and members rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomesRulesTest {
    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        HomeScreens.account(FRIEND);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** A member may not rename the home; leaving takes the home away from the member only. */
    @Test
    public void aMemberCanOnlyLeave() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        home.members.add(FRIEND);
        MainActivity main = MineScreens.openMineTab(FRIEND);
        Activity info = MineScreens.row(main, R.id.home_manage_btn);
        info.findViewById(R.id.rl_name_manager).performClick();
        // The toast is read right after the tap with no AppDriver.run, and no rename dialog is
        // used.
        assertEquals("Only the home's admin can do this", ShadowToast.getTextOfLatestToast());

        HomeScreens.withText(info, "Leave").performClick();
        AppDriver.run(200);
        HomesJobsTest.confirm();
        assertFalse(home.members.contains(FRIEND));
        // Leaving affects FRIEND only: ME still has exactly this one home, and FRIEND has none.
        assertEquals(Collections.singletonList(home), HomeCloud.get().homesOf(ME));
        assertTrue(HomeCloud.get().homesOf(FRIEND).isEmpty());
    }

    /** Only an account that exists, and is not in the home yet, can be invited. */
    @Test
    public void whoCanBeInvited() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        home.members.add(FRIEND);
        MainActivity main = MineScreens.openMineTab(ME);
        main.findViewById(R.id.home_invite_member_btn).performClick();
        AppDriver.run(200);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        Activity invite = AppDriver.next(1000);
        EditText account = (EditText) invite.findViewById(R.id.member_account_edit);

        // This number was never registered through HomeScreens.account, so the invitation fails
        // and nothing is recorded for it.
        account.setText("13700000000");
        HomeScreens.withText(invite, "Save").performClick();
        AppDriver.run(500);
        assertEquals("The operation failed", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeCloud.get().invitesOf("13700000000").isEmpty());

        // FRIEND is already a member, so the app refuses with its own message and keeps the page
        // open for another try.
        account.setText(FRIEND);
        HomeScreens.withText(invite, "Save").performClick();
        AppDriver.run(500);
        assertEquals("This member is already in the home", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());
    }

    /** A home without a Thinker cannot get a control center: setting one leads to adding a Thinker. */
    @Test
    public void aControlCenterNeedsAThinker() throws Exception {
        // Lake Cabin gets a room but no center, unlike sunnyHouse, so it has no Thinker.
        HomeCloud.get().addHome(ME, "Lake Cabin", 3).addRoom("Kitchen", 5, "");
        // The set-center button is on the main screen, which startLoggedIn reaches after the
        // splash.
        MainActivity main = HomeScreens.startLoggedIn(ME);
        main.findViewById(R.id.set_center_btn).performClick();
        assertEquals(HomeNoThinkerConfigtip.class, AppDriver.next(1000).getClass());
    }

    /** An invitation is answered once: accepting it again changes nothing. */
    @Test
    public void anInvitationIsAcceptedOnce() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        HomeCloud.get().invite(FRIEND, home.id);
        MainActivity main = MineScreens.openMineTab(FRIEND);
        Activity invitations = MineScreens.row(main, R.id.home_invite_btn);
        RecyclerView list = (RecyclerView) invitations.findViewById(R.id.host_list);
        // The invitation is tapped and accepted twice, and the second pass must not change
        // anything.
        for (int i = 0; i < 2; i++) {
            HomeScreens.tapRow(list, 0);
            AppDriver.run(200);
            HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
            AppDriver.run(500);
        }
        // The member list holds FRIEND exactly once, not twice, and no invitation is left for
        // FRIEND.
        assertEquals(Collections.singletonList(FRIEND), home.members);
        assertTrue(HomeCloud.get().invitesOf(FRIEND).isEmpty());
    }
}
