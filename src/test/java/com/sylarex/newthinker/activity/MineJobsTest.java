/*
 * Tests the Mine tab: each row of MainActivity's Mine page is opened with MineScreens.row, and the
 * screen it leads to is checked. setUp resets the Cloud, clears VendorInfoService and creates the
 * ME and FRIEND accounts, so an invitation can pass between them. Each test adds Sunny House for
 * ME and may mark a device's firmware as behind or publish releases before opening the tab. Some
 * tests stop and restart the app within the test to check that a setting, such as the temperature
 * unit or the app lock, survives a fresh start; tearDown stops the app at the end.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.FRIEND;
import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.CompanyType;
import com.gl.GlDevType;
import com.gl.LanguageType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.account.AboutUsActivity;
import com.sylarex.newthinker.account.AccountInfoActivity;
import com.sylarex.newthinker.account.FirmwareUpdateActivity;
import com.sylarex.newthinker.account.HistoryActivity;
import com.sylarex.newthinker.account.NickNameModifyActivity;
import com.sylarex.newthinker.account.OtherSettingActivity;
import com.sylarex.newthinker.account.SafeLockSetActivity;
import com.sylarex.newthinker.appwidget.manage.WidgetManageActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.LanguageSetAty;
import com.sylarex.newthinker.loginandregister.ForgetPWDAty;
import com.sylarex.newthinker.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;
import standin.sdk.StandInApi;
import standin.server.VendorInfoService;

/** The Mine tab: one test per job of its rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    /**
     * Application context used to read the shared preferences that the rows write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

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

    /** The page shows the account, what waits (an invitation, an update) and the Wi-Fi switch. */
    @Test
    public void minePageShowsTheAccountAndWhatWaits() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        // The center is marked as running 1.0.0 with 1.2.0 available, which gives one waiting
        // update.
        MineScreens.behind(home, home.center(), "1.0.0", "1.2.0");
        // FRIEND owns Lake Cabin and invites ME to it, which gives one waiting invitation.
        HomeCloud.get().invite(ME, HomeCloud.get().addHome(FRIEND, "Lake Cabin", 3).id);
        MainActivity main = MineScreens.openMineTab(ME);

        assertEquals(ME, ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.new_invitation_tip)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.new_upgrade_tip)).getText().toString());
        // The total tip adds the two: 1 invitation + 1 update = 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_tip_count)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tip_count).getVisibility());

        // One click turns WIFI_AUTO_DOWNLOAD on; the read's default of false means a missing key
        // would fail the check.
        main.findViewById(R.id.wifi_download_switch).performClick();
        assertTrue(SharePrefUtil.getBoolean(app, "WIFI_AUTO_DOWNLOAD", false));
        // row taps a row and returns the screen it opens; here the widget row must open
        // WidgetManageActivity.
        assertEquals(WidgetManageActivity.class, MineScreens.row(main, R.id.widget_btn).getClass());
    }

    /** The account page shows the account and its server, opens its rows, and logs out. */
    @Test
    public void accountInfoAndLogout() throws Exception {
        HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity info = MineScreens.row(main, R.id.account_bar);
        assertEquals(AccountInfoActivity.class, info.getClass());
        assertShows(info, ME);
        // The server line must start with the expected address and port text.
        assertTrue(((TextView) info.findViewById(R.id.text_identify)).getText().toString().startsWith("xxx.xxx.0.1 8600"));

        // Each row opens its own screen: nickname, password change through ForgetPWDAty, and
        // language.
        assertEquals(NickNameModifyActivity.class, MineScreens.row(info, R.id.nick_name_item).getClass());
        assertEquals(ForgetPWDAty.class, MineScreens.row(info, R.id.password_modify_item).getClass());
        assertEquals(LanguageSetAty.class, MineScreens.row(info, R.id.language_item).getClass());

        // Logout from the account page must lead back to the login screen and clear the session;
        // the screen is matched by its simple name because that class is not imported here.
        info.findViewById(R.id.logout_item).performClick();
        Activity login = AppDriver.next(2000);
        assertEquals("SylaRexLoginActivity", login.getClass().getSimpleName());
        assertNull(Cloud.get().session());
    }

    /** The nickname is saved with the user's settings and shown on the account page; an empty one cannot be saved. */
    @Test
    public void theNicknameIsKept() throws Exception {
        HomeScreens.sunnyHouse(ME);
        Activity info = MineScreens.row(MineScreens.openMineTab(ME), R.id.account_bar);
        Activity nick = MineScreens.row(info, R.id.nick_name_item);
        // the toolbar's Save (its text after the back button and the title)
        View save = ((android.view.ViewGroup) nick.findViewById(R.id.toolbar)).getChildAt(2);
        TextView name = (TextView) nick.findViewById(R.id.nick_name_edt);
        // An empty name must disable Save, so a blank nickname can't be sent.
        name.setText("");
        assertFalse(save.isEnabled());
        name.setText("Sunny");
        // Saving "Sunny" must update the account page left underneath the nickname screen.
        save.performClick();
        AppDriver.run(500);
        assertEquals("Sunny", ((TextView) info.findViewById(R.id.nick_name_tv)).getText().toString());
    }

    /** The language is kept on the cloud and read back; the temperature unit changes the readings. */
    @Test
    public void languageAndTemperatureUnit() throws Exception {
        HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity settings = MineScreens.row(main, R.id.setting_btn);
        assertEquals(OtherSettingActivity.class, settings.getClass());
        // Before any change, the setting reads Simplified Chinese.
        assertShows(settings, "Simplified Chinese");

        Activity languages = MineScreens.row(settings, R.id.language_btn);
        // Row 2 of the language list is English; choosing it also sets GlobalData.languageType.
        HomeScreens.tapRow((RecyclerView) languages.findViewById(R.id.recyclerview), 2);
        AppDriver.returnResult(languages, settings);
        AppDriver.run(500);
        assertShows(settings, "English");
        assertEquals(LanguageType.ENGLISH, GlobalData.languageType);

        settings.findViewById(R.id.tem_unit_btn).performClick();
        AppDriver.run(200);
        // Row 1 of the unit dialog is Fahrenheit.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        AppDriver.run(200);
        assertShows(settings, "°F");
        // The settings screen is finished and destroyed so the room tab is read from the main
        // screen.
        settings.finish();
        AppDriver.destroyFinished();
        main.findViewById(R.id.rb_room).performClick();
        AppDriver.run(500);
        // 74.3 is Sunny House's 23.5 converted: 23.5 × 9 / 5 + 32 = 42.3 + 32 = 74.3.
        assertEquals("74.3", ((TextView) RoomScreens.page(main).findViewById(R.id.text_tem)).getText().toString());
        assertEquals("℉", ((TextView) RoomScreens.page(main).findViewById(R.id.tem_unit_tv)).getText().toString());

        // After a full restart the main screen still shows 74.3 ℉, so the unit is kept between
        // starts.
        AppDriver.stopApp();
        main = HomeScreens.startLoggedIn(ME);
        assertTrue(HomeScreens.shows(main, "74.3"));
        assertTrue(HomeScreens.shows(main, "℉"));
    }

    /** The app lock is set from the page, and the next start asks for it. */
    @Test
    public void settingTheAppLock() throws Exception {
        HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(ME);
        // The lock starts Off.
        assertEquals("Off", ((TextView) main.findViewById(R.id.safelock_switch_tv)).getText().toString().trim());
        Activity lock = MineScreens.row(main, R.id.safelock_btn);
        assertEquals(SafeLockActivity.class, lock.getClass());
        // The code is typed twice, once to set it and once to confirm it, with a run after each
        // entry.
        AppDriver.tapKeys(lock, "1357");
        AppDriver.run(300);
        AppDriver.tapKeys(lock, "1357");
        AppDriver.run(300);
        // The lock screen's result switches the row to On.
        AppDriver.returnResult(lock, main);
        assertEquals("On", ((TextView) main.findViewById(R.id.safelock_switch_tv)).getText().toString().trim());

        // Relaunch the normal way: with the lock on, the first screen must be SafeLockActivity,
        // and the right code leads to MainActivity.
        AppDriver.stopApp();
        AppDriver.startLookupServer();
        AppDriver.launch();
        lock = AppDriver.next(5000);
        assertEquals(SafeLockActivity.class, lock.getClass());
        AppDriver.tapKeys(lock, "1357");
        main = (MainActivity) AppDriver.next(1000);
        AppDriver.run(1500);

        // with the lock on, the row opens its settings, where it is turned off
        main.findViewById(R.id.rb_mine).performClick();
        Activity lockSettings = MineScreens.row(main, R.id.safelock_btn);
        assertEquals(SafeLockSetActivity.class, lockSettings.getClass());
        // Closing the lock asks first; confirming finishes the settings screen and stores isopen
        // as false, read with a default of true so a missing key would fail.
        lockSettings.findViewById(R.id.rl_close_lock).performClick();
        AppDriver.run(200);
        ((AlertDialog) HomeScreens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(200);
        assertTrue(lockSettings.isFinishing());
        assertFalse(SharePrefUtil.getBoolean(app, "isopen", true));
    }

    /** The version, the update check against the published release, and six taps for the run log. */
    @Test
    public void aboutTheApp() throws Exception {
        HomeScreens.sunnyHouse(ME);
        // Two app releases are published for ZHI_JIA; the app reports 1.0.0, so the check must
        // offer 1.1.0 and show its note.
        VendorInfoService.release("app", CompanyType.ZHI_JIA.ordinal(), "1.0.0", "First release");
        VendorInfoService.release("app", CompanyType.ZHI_JIA.ordinal(), "1.1.0", "Faster rooms tab");
        MainActivity main = MineScreens.openMineTab(ME);
        Activity about = MineScreens.row(main, R.id.about_btn);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertShows(about, "App version: 1.0.0");

        about.findViewById(R.id.updateBtn).performClick();
        AppDriver.run(1500);
        AlertDialog update = (AlertDialog) HomeScreens.latestDialog();
        assertTrue(update.isShowing());
        assertTrue(HomeScreens.withText(update.getWindow().getDecorView(), "Faster rooms tab") != null);
        // The negative button closes the offer without updating.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Six taps on the icon turn the run log on, which shows in the toast and in runLogOutput.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.appIcon).performClick();
        }
        assertEquals("Run log on", ShadowToast.getTextOfLatestToast());
        assertTrue(((StandInApi) GlobalData.soLib.api).runLogOutput());
        // The library's run log lines are written to the app's run-log file
        ((StandInApi) GlobalData.soLib.api).runLog("homeGetReq sent");
        AppDriver.run(300);
        // A line sent through runLog must appear in this file under the app's external files
        // directory.
        java.io.File log = new java.io.File(about.getExternalFilesDir(null), "NewThinker/DebugHandleLog/RunningLogOutput.txt");
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("homeGetReq sent"));
    }

    /** A device behind its firmware is listed, and updating it brings it up to date. */
    @Test
    public void updatingADevicesFirmware() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MineScreens.behind(home, home.center(), "1.0.0", "1.2.0");
        // A THINKER firmware of 1.2.0 matches the center's available version, so exactly one
        // device is listed.
        VendorInfoService.release("firmware", GlDevType.THINKER.ordinal(), "1.2.0", "Steadier Wi-Fi");
        MainActivity main = MineScreens.openMineTab(ME);
        Activity firmware = MineScreens.row(main, R.id.firmware_updates_btn);
        assertEquals(FirmwareUpdateActivity.class, firmware.getClass());
        RecyclerView list = (RecyclerView) firmware.findViewById(R.id.firmware_updata_list);
        assertEquals(1, list.getAdapter().getItemCount());

        HomeScreens.tapRow(list, 0);
        AppDriver.run(1500);
        View dialog = HomeScreens.latestDialog().getWindow().getDecorView();
        // The dialog shows the current and new versions on two lines; Update installs the new one.
        assertTrue(HomeScreens.withText(dialog, "Current firmware: 1.0.0\nNew firmware: 1.2.0") != null);
        HomeScreens.withText(dialog, "Update").performClick();
        AppDriver.run(500);
        // Index 0 of the device's firmware entry is the installed version: it was "1.0.0" when
        // behind set it and must now be "1.2.0".
        assertEquals("1.2.0", home.firmware.get(home.center().mDeviceId)[0]);
        // With no device left behind, the up-to-date panel shows and the list is hidden.
        assertEquals(View.VISIBLE, firmware.findViewById(R.id.rl_newest_show).getVisibility());
        assertFalse(list.isShown());
    }

    /** The record row: the home's events from the message history page. */
    @Test
    public void homeRecords() throws Exception {
        HomeScreens.sunnyHouse(ME);
        MainActivity main = MineScreens.openMineTab(ME);
        Activity history = MineScreens.row(main, R.id.history_btn);
        assertEquals(HistoryActivity.class, history.getClass());
        // The history page loads after it opens, so the app runs before the test looks for the
        // Sunny House event.
        AppDriver.run(1000);
        assertShows(history, "Front door opened");
    }
}
