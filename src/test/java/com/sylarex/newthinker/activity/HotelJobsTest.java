/*
 * Drives the hotel system's login and main screen through the app's own views under Robolectric.
 * Before each test, the Cloud is reset, GlobalData.companyType is set to SYLAREX, and the ME
 * account with its Sunny House home is created. openHotelLogin launches the app and reaches the
 * hotel login through five icon taps and a confirming dialog; logIn then fills the three fields
 * and lets the app run. tearDown puts companyType back to ZHI_JIA and stops the app, because the
 * field is static and later test classes would otherwise run with SYLAREX.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.hotel.HotelLoginActivity;
import com.sylarex.newthinker.hotel.HotelMainActivity;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The hotel system, in a build that has it: its login (five taps on the login screen's icon) and its main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotelJobsTest {
    /**
     * The home made in setUp; its device count is what the hotel grid must show first.
     */
    private HomeCloud.Home home;

    @Before
    public void setUp() {
        // Reset first so accounts, homes, sessions and issued picture codes from an earlier test
        // don't carry into this one.
        Cloud.reset();
        // Set before any launch; with it, the first screen the tests expect is
        // SylaRexLoginActivity.
        GlobalData.companyType = CompanyType.SYLAREX;
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
    }

    @After
    public void tearDown() {
        GlobalData.companyType = CompanyType.ZHI_JIA;
        AppDriver.stopApp();
    }

    /** The login screen, five taps on its icon, and the hotel login screen the dialog opens. */
    private static Activity openHotelLogin() throws Exception {
        // The lookup server is started before launch here, in the same order MineJobsTest uses
        // when it relaunches the app.
        AppDriver.startLookupServer();
        AppDriver.launch();
        Activity login = AppDriver.next(5000);
        assertEquals(SylaRexLoginActivity.class, login.getClass());
        // Exactly five taps bring up the dialog; with fewer, latestDialog would have nothing to
        // cast and confirm.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.appIcon).performClick();
        }
        ((AlertDialog) HomeScreens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must open HotelLoginActivity, which both tests then fill in.
        Activity hotel = AppDriver.next(1000);
        assertEquals(HotelLoginActivity.class, hotel.getClass());
        return hotel;
    }

    /**
     * Always uses ME as the user name; an empty imageCode leaves the code field blank, and the run
     * after the tap lets the reply, any dialog or any new screen arrive before the caller checks.
     */
    private static void logIn(Activity hotel, String password, String imageCode) throws Exception {
        ((EditText) hotel.findViewById(R.id.et_username)).setText(ME);
        ((EditText) hotel.findViewById(R.id.et_password)).setText(password);
        ((EditText) hotel.findViewById(R.id.et_img_code)).setText(imageCode);
        hotel.findViewById(R.id.btn_login).performClick();
        AppDriver.run(500);
    }

    /**
     * Logging in to the hotel system shows the home's devices, the room picture
     * switches to another home; the more tab logs out to the login screen.
     */
    @Test
    public void hotelLoginShowsTheHomesDevicesAndLogsOut() throws Exception {
        // A second home with one room and one center, so the home chooser has an entry at position
        // 1.
        HomeCloud.Home cabin = HomeCloud.get().addHome(ME, "Lake Cabin", 1);
        cabin.addCenter("Cabin Thinker", cabin.addRoom("Hall", 1, "").mRoomId);
        logIn(openHotelLogin(), "secret1", "");
        Activity main = AppDriver.next(2000);
        assertEquals(HotelMainActivity.class, main.getClass());
        AppDriver.run(500);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The grid must hold as many items as Sunny House has devices, so that home is current
        // after login.
        assertEquals(home.devices.size(), grid.getAdapter().getItemCount());
        assertEquals("Sunny House", ((android.widget.TextView) main.findViewById(R.id.homeNameTv)).getText().toString());
        main.findViewById(R.id.homeImgv).performClick();
        AlertDialog chooser = (AlertDialog) HomeScreens.latestDialog();
        // Position 1 selects Lake Cabin; the positive button then confirms the choice.
        chooser.getListView().performItemClick(null, 1, 1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(300);
        assertEquals("Lake Cabin", ((android.widget.TextView) main.findViewById(R.id.homeNameTv)).getText().toString());
        // The same grid must now follow the cabin's device count.
        assertEquals(cabin.devices.size(), grid.getAdapter().getItemCount());

        // The more tab holds the logout button; after logout the app must be back at the SylaRex
        // login with no session in the Cloud.
        main.findViewById(R.id.tab_more).performClick();
        AppDriver.run(300);
        main.findViewById(R.id.logout_btn).performClick();
        AppDriver.run(500);
        Activity next = AppDriver.next(2000);
        assertEquals(SylaRexLoginActivity.class, next.getClass());
        assertNull(Cloud.get().session());
    }

    /** After wrong passwords the hotel login needs the picture's code: a wrong code is refused, the right one logs in. */
    @Test
    public void hotelLoginNeedsTheRightImageCode() throws Exception {
        Activity hotel = openHotelLogin();
        // Each round uses a wrong password, and any error dialog is dismissed so that a later
        // latestDialog call doesn't find an old one.
        for (int i = 0; i < Cloud.WRONG_PASSWORDS_BEFORE_IMAGE_CODE; i++) {
            logIn(hotel, "wrong99", "");
            if (HomeScreens.latestDialog() != null) {
                HomeScreens.latestDialog().dismiss();
            }
        }
        // After that many failures, even the right password without a code must bring up the code
        // row.
        logIn(hotel, "secret1", "");
        assertEquals(View.VISIBLE, hotel.findViewById(R.id.ll_img_code).getVisibility());
        ImageView picture = hotel.findViewById(R.id.iv_img_code);
        // The picture arrives later; wait up to 50 rounds for its drawable.
        for (int t = 0; t < 50 && picture.getDrawable() == null; t++) {
            AppDriver.run(100);
        }
        assertNotNull(picture.getDrawable());
        // Choose a code sure to differ from the issued one: "1111" if it was "0000", otherwise
        // "0000".
        String code = Cloud.get().lastImageCode(ME);
        logIn(hotel, "secret1", code.equals("0000") ? "1111" : "0000");
        // A wrong code refuses even the right password, so there is still no session.
        assertNull(Cloud.get().session());

        // Wait up to 50 rounds until the Cloud reports an issued code again, and use it as the
        // right one.
        for (int t = 0; t < 50 && Cloud.get().lastImageCode(ME) == null; t++) {
            AppDriver.run(100);
        }
        logIn(hotel, "secret1", Cloud.get().lastImageCode(ME));
        assertEquals(HotelMainActivity.class, AppDriver.next(2000).getClass());
        assertEquals(ME, Cloud.get().session());
    }
}
