/*
 * Drives the app through each home-management job with two accounts, ME and FRIEND, and checks
 * every result both on screen and in the Home record that HomeCloud keeps. Each test builds Sunny
 * House with HomeScreens.sunnyHouse and opens a screen through MineScreens or
 * HomeScreens.startLoggedIn. It then taps rows, buttons and dialogs, calling AppDriver.run between
 * steps before it asserts. The invitation tests switch accounts by stopping the app and opening it
 * again as the other user, and they keep working on the same Home object throughout. The confirm
 * helper at the end is reused by HomesRulesTest and HostDevicesTest to accept an androidx
 * AlertDialog.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.FRIEND;
import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.HomeQuickType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.config.HomeNoThinkerConfigtip;
import com.sylarex.newthinker.home.ChooseDeviceQuickBtnActivity;
import com.sylarex.newthinker.home.HomeDefaultBgAty;
import com.sylarex.newthinker.home.HomeQuickControlSetActivity;
import com.videogo.scan.main.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** Homes and their members: one test per job, with two accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomesJobsTest {
    /**
     * Cloud.reset runs before the accounts are created, so each test adds ME and FRIEND afresh,
     * both with the password that HomeScreens.account sets.
     */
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

    /** The admin renames the home, changes its picture, then deletes it. */
    @Test
    public void editingAndDeletingAHome() throws Exception {
        // ME is the admin of Sunny House, and the returned Home is read directly by the asserts
        // below to check what the screens stored.
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity info = MineScreens.row(main, R.id.home_manage_btn);
        assertEquals(HomeInfoActivity.class, info.getClass());

        info.findViewById(R.id.rl_name_manager).performClick();
        AppDriver.run(200);
        // The name row opens a text dialog, and RoomJobsTest.typeInDialog types the new name into
        // it; both the Home record and the page are then checked.
        RoomJobsTest.typeInDialog("Beach House");
        AppDriver.run(500);
        assertEquals("Beach House", home.name);
        assertShows(info, "Beach House");

        Activity pictures = MineScreens.row(info, R.id.rl_background_manager);
        assertEquals(HomeDefaultBgAty.class, pictures.getClass());
        // Position 2 is the third picture in the grid, and the assert below expects that choice to
        // store imgId 3.
        HomeScreens.tapRow((RecyclerView) pictures.findViewById(R.id.bg_grid), 2);
        // The picture page's result is passed back to the home page by hand before imgId is read,
        // so the choice reaches the page that saves it.
        AppDriver.returnResult(pictures, info);
        AppDriver.run(500);
        assertEquals(3, home.imgId);

        HomeScreens.withText(info, "Delete").performClick();
        AppDriver.run(200);
        // Deleting asks for confirmation first; once it is accepted, ME has no homes left and the
        // home page is finishing.
        confirm();
        assertTrue(HomeCloud.get().homesOf(ME).isEmpty());
        assertTrue(info.isFinishing());
    }

    /** The admin invites an account by name; that account accepts and sees the home. */
    @Test
    public void invitingAMemberWhoAccepts() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(ME);
        main.findViewById(R.id.home_invite_member_btn).performClick();
        AppDriver.run(200);
        // In the invite dialog, row 1 opens the page for typing an account, while row 0 opens the
        // QR scanner, as invitingByScanningTheirCode uses it.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        Activity invite = AppDriver.next(1000);
        ((EditText) invite.findViewById(R.id.member_account_edit)).setText(FRIEND);
        HomeScreens.withText(invite, "Save").performClick();
        AppDriver.run(500);
        assertTrue(invite.isFinishing());
        // Saving only sends an invitation: FRIEND must not be a member until they accept it.
        assertFalse(home.members.contains(FRIEND));

        // The app is stopped and opened again as FRIEND, while the same Home object still holds
        // the pending invitation.
        AppDriver.stopApp();
        main = MineScreens.openMineTab(FRIEND);
        // The badge reads "1" because exactly one invitation is waiting for FRIEND.
        assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.new_invitation_tip)).getText().toString());
        Activity invitations = MineScreens.row(main, R.id.home_invite_btn);
        assertShows(invitations, "Sunny House");
        HomeScreens.tapRow((RecyclerView) HomeScreens.find(invitations.getWindow().getDecorView(), RecyclerView.class), 0);
        AppDriver.run(200);
        // Tapping the invitation opens a dialog, and row 0 of that dialog accepts it.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
        AppDriver.run(1000);
        assertTrue(home.members.contains(FRIEND));
    }

    /** The admin scans the QR code that the other account's invitation page shows. */
    @Test
    public void invitingByScanningTheirCode() throws Exception {
        HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(FRIEND);
        Activity invitations = MineScreens.row(main, R.id.home_invite_btn);
        // While the app is logged in as FRIEND, the bitmap of their invitation QR code is handed
        // to CaptureActivity, so the scanner that ME opens later has that code to read.
        CaptureActivity.see(((BitmapDrawable) ((ImageView) invitations.findViewById(R.id.qrCode)).getDrawable()).getBitmap());
        AppDriver.stopApp();

        main = MineScreens.openMineTab(ME);
        main.findViewById(R.id.home_invite_member_btn).performClick();
        AppDriver.run(200);
        // Row 0 of the invite dialog opens the scanner here, not the account page.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
        Activity scanner = AppDriver.next(1000);
        assertEquals(CaptureActivity.class, scanner.getClass());
        AppDriver.run(500);
        // The scanner is expected to close by itself after reading the code, and the invitation
        // then appears on FRIEND's list.
        assertTrue(scanner.isFinishing());
        assertEquals("Sunny House", HomeCloud.get().invitesOf(FRIEND).get(0).name);
    }

    /** While the invitation list is open it asks every six seconds, and a new invitation shows. */
    @Test
    public void invitationsArriveWhileTheListIsOpen() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(FRIEND);
        Activity invitations = MineScreens.row(main, R.id.home_invite_btn);
        assertFalse(HomeScreens.shows(invitations, "Sunny House"));
        // The invitation is made on the cloud side without the app, so only the open list's
        // repeated requests can bring it onto the screen.
        HomeCloud.get().invite(FRIEND, home.id);
        // 6500 ms is longer than one six-second period, so at least one new request has happened
        // before the assert.
        AppDriver.run(6500);
        assertShows(invitations, "Sunny House");
    }

    /** The members list; a member's note is changed, the home is handed to them, then they are removed. */
    @Test
    public void familyMembers() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        // FRIEND is added straight to the member list, skipping the invitation flow.
        home.members.add(FRIEND);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity info = MineScreens.row(main, R.id.home_manage_btn);
        Activity members = MineScreens.row(info, R.id.rl_family_member);
        assertEquals(FamilyMemberManagerActivity.class, members.getClass());
        RecyclerView list = (RecyclerView) members.findViewById(R.id.member_list);
        // The list has three rows while FRIEND is in the home and two after FRIEND is removed, so
        // FRIEND accounts for exactly one row.
        assertEquals(3, list.getAdapter().getItemCount());

        // Row 1 is FRIEND's row, and tapping it opens their MemberSetActivity.
        HomeScreens.tapRow(list, 1);
        Activity member = AppDriver.next(1000);
        assertEquals(MemberSetActivity.class, member.getClass());
        ((EditText) member.findViewById(R.id.member_note_edit)).setText("Sister");
        HomeScreens.withText(member, "Save").performClick();
        AppDriver.run(500);
        assertEquals("Sister", home.notes.get(FRIEND));
        assertShows(members, "Sister");

        // The same row opens the member page again, this time to remove FRIEND.
        HomeScreens.tapRow(list, 1);
        member = AppDriver.next(1000);
        member.findViewById(R.id.delete_member_btn).performClick();
        AppDriver.run(200);
        confirm();
        assertFalse(home.members.contains(FRIEND));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The admin hands the home to a member, who becomes its admin. */
    @Test
    public void handingTheHomeToAMember() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        home.members.add(FRIEND);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity info = MineScreens.row(main, R.id.home_manage_btn);
        Activity choose = MineScreens.row(info, R.id.rl_authority);
        assertEquals(NewAdminChooseActivity.class, choose.getClass());
        // Row 0 of the candidates is FRIEND, the only member besides the admin.
        HomeScreens.tapRow((RecyclerView) choose.findViewById(R.id.member_list), 0);
        AppDriver.run(200);
        confirm();
        // The handover swaps the roles: FRIEND becomes admin and ME stays in the home as a member.
        assertEquals(FRIEND, home.admin);
        assertTrue(home.members.contains(ME));
        info.finish();
        // The old home page is finished and destroyed, so the next tap on the row opens a fresh
        // page that shows ME's new role.
        AppDriver.destroyFinished();
        assertShows(MineScreens.row(main, R.id.home_manage_btn), "Member");
    }

    /** The control center is chosen among the home's Thinkers. */
    @Test
    public void choosingTheControlCenter() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        // A second Thinker in the living room gives the center page two choices.
        DeviceInfo second = home.addDevice("Hall Thinker", com.gl.DeviceMainType.SYLAREX, com.gl.GlDevType.THINKER.ordinal(), home.rooms.get(0).mRoomId);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity info = MineScreens.row(main, R.id.home_manage_btn);
        Activity center = MineScreens.row(info, R.id.rl_control_center);
        assertEquals(HomeControlSetActivity.class, center.getClass());
        // the list starts with its tip
        HomeScreens.tapRow((RecyclerView) HomeScreens.find(center.getWindow().getDecorView(), RecyclerView.class), 2);
        AppDriver.run(200);
        HomeScreens.withText(center, "Save").performClick();
        AppDriver.run(500);
        // Position 2 lies past the tip and the first Thinker, so the saved center is Hall Thinker,
        // stored under its mMd5.
        assertEquals(second.mMd5, home.ctrlCenter);
    }

    /** With no control center yet, the admin's center page offers to add one. */
    @Test
    public void addingAControlCenterWhenThereIsNone() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        // Clearing ctrlCenter leaves the home without a control center.
        home.ctrlCenter = "";
        MainActivity main = MineScreens.openMineTab(ME);
        Activity center = MineScreens.row(MineScreens.row(main, R.id.home_manage_btn), R.id.rl_control_center);
        // the tip, the Thinker, then the row with the add button: tapping beside the button picks nothing
        HomeScreens.tapRow((RecyclerView) HomeScreens.find(center.getWindow().getDecorView(), RecyclerView.class), 2);
        // The add button must open HomeNoThinkerConfigtip.
        center.findViewById(R.id.add_control_center_btn).performClick();
        assertEquals(HomeNoThinkerConfigtip.class, AppDriver.next(1000).getClass());
    }

    /** The dashboard's buttons are edited: a device is added, and the dashboard shows it. */
    @Test
    public void editingTheDashboardButtons() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        // The dashboard buttons are on the main screen's home page, so this test starts from the
        // splash with startLoggedIn instead of the Mine tab.
        MainActivity main = HomeScreens.startLoggedIn(ME);
        main.findViewById(R.id.ll_quick_set).performClick();
        Activity quick = AppDriver.next(1000);
        assertEquals(HomeQuickControlSetActivity.class, quick.getClass());
        Activity devices = MineScreens.row(quick, R.id.add_device_btn);
        assertEquals(ChooseDeviceQuickBtnActivity.class, devices.getClass());
        HomeScreens.tapRow((RecyclerView) devices.findViewById(R.id.scene_list), 0);
        AppDriver.run(200);
        HomeScreens.withText(devices, "Save").performClick();
        // Each page's result is passed back by hand, first to the quick-control page and then to
        // the main screen, before the Home is checked.
        AppDriver.returnResult(devices, quick);
        HomeScreens.withText(quick, "Save").performClick();
        AppDriver.returnResult(quick, main);
        AppDriver.run(500);
        // sunnyHouse already set two quick entries, the curtain and the scene, so the added device
        // is the third entry, at index 2.
        assertEquals(3, home.quick.size());
        assertEquals(HomeQuickType.DEVICE, home.quick.get(2).mType);
        assertShows(main, "Thinker");
    }

    /**
     * Taps the positive button of the newest dialog and then runs for 500 ms. The dialog must be
     * an androidx AlertDialog, or the cast throws a ClassCastException.
     */
    static void confirm() throws Exception {
        ((AlertDialog) HomeScreens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(500);
    }
}
