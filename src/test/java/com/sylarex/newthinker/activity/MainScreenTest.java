/*
 * Tests the home tab of MainActivity after login, each test starting from a reset Cloud with the
 * ME account created in setUp. Tests that need a home add Sunny House through
 * HomeScreens.sunnyHouse before HomeScreens.startLoggedIn, so the home already exists when the
 * screen opens; the no-home test skips this to reach the create-home panel. Every action goes
 * through views, and AppDriver.run lets posted work finish before the assertions read the views,
 * shared preferences, records or the HomeCloud home objects. tearDown stops the app so no activity
 * is left for the next test.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.RoomInfo;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.account.RecordActivity;
import com.sylarex.newthinker.home.HomeDefaultBgAty;
import com.sylarex.newthinker.home.widget.WiFiCurtainControlWidgetActivity;
import com.sylarex.newthinker.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The main screen after logging in: one test per job of the home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * Application context used for the local broadcast manager and for reading shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** The tab host opens on the home tab with the current home's dashboard. */
    @Test
    public void dashboardShowsTheCurrentHome() throws Exception {
        HomeScreens.sunnyHouse(ME);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        List<String> texts = AppDriver.texts(main);
        // Each text must be among those AppDriver collects from the screen; on failure the message
        // lists everything that was shown.
        for (String shown : new String[]{"Home", "Sunny House", "23.5", "55.0", "Window curtain", "Good night", "Front door opened"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The tab bar is visible only when a home exists; the create-home test checks that it is
        // GONE without one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());
        // the home is in at-home mode: that button is the chosen one
        assertFalse(main.findViewById(R.id.img_at_home).isClickable());
        assertTrue(main.findViewById(R.id.img_go_out).isClickable());

        // The first history row opens RecordActivity, which must show the same event once it has
        // loaded.
        HomeScreens.tapRow((RecyclerView) main.findViewById(R.id.history_list), 0);
        Activity records = AppDriver.next(1000);
        assertEquals(RecordActivity.class, records.getClass());
        AppDriver.run(500);
        assertTrue(HomeScreens.shows(records, "Front door opened"));
    }

    /** The home picture lists the homes; choosing one shows it and tells the other screens. */
    @Test
    public void switchingTheCurrentHome() throws Exception {
        HomeScreens.sunnyHouse(ME);
        // Lake Cabin gets a room and a Wi-Fi curtain but no control center, which the dashboard
        // must report once the cabin is current.
        HomeCloud.Home cabin = HomeCloud.get().addHome(ME, "Lake Cabin", 3);
        RoomInfo kitchen = cabin.addRoom("Kitchen", 5, "");
        cabin.addDevice("Kitchen curtain", DeviceMainType.SYLAREX, GlDevType.WIFI_CURTAIN.ordinal(), kitchen.mRoomId);
        // Collects the actions of "homeInfoChange" local broadcasts; it is registered before the
        // screen starts, so no broadcast is missed.
        final List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("homeInfoChange"));
        MainActivity main = HomeScreens.startLoggedIn(ME);

        main.findViewById(R.id.btn_home_img).performClick();
        AppDriver.run(300);
        // The home picture opens a dialog listing both homes, Sunny House at row 0 and Lake Cabin
        // at row 1.
        RecyclerView homes = HomeScreens.dialogList(HomeScreens.latestDialog());
        assertEquals(2, homes.getAdapter().getItemCount());
        HomeScreens.tapRow(homes, 1);
        AppDriver.run(500);

        assertTrue(HomeScreens.shows(main, "Lake Cabin"));
        assertFalse(HomeScreens.shows(main, "Sunny House"));
        assertTrue(HomeScreens.shows(main, "This home has no control center yet."));
        // The choice is kept in shared preferences as index 1 and the cabin's id, and exactly one
        // homeInfoChange broadcast goes out.
        assertEquals(1, SharePrefUtil.getInt(app, "CHOOSE_HOME_INDEX", 0));
        assertEquals(cabin.id, SharePrefUtil.getString(app, "CHOOSE_HOME_ID", ""));
        assertEquals(1, told.size());
    }

    /** A mode button asks first, then the home's mode changes and the button shows it. */
    @Test
    public void switchingTheSecurityMode() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MainActivity main = HomeScreens.startLoggedIn(ME);

        // Sunny House starts in HOME mode; tapping go-out only asks, and the mode stays HOME until
        // the positive button is pressed.
        main.findViewById(R.id.tv_go_out).performClick();
        AppDriver.run(200);
        AlertDialog confirm = (AlertDialog) HomeScreens.latestDialog();
        assertEquals(SecurityModeType.HOME, home.securityMode);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(500);

        // After confirming, the mode is LEAVE, the two buttons swap clickability, and a record
        // line naming the account appears.
        assertEquals(SecurityModeType.LEAVE, home.securityMode);
        assertFalse(main.findViewById(R.id.img_go_out).isClickable());
        assertTrue(main.findViewById(R.id.img_at_home).isClickable());
        assertTrue(HomeScreens.shows(main, ME + " set the security mode to leave"));
    }

    /** Without a home the panel offers to create one; the new home and its rooms are made. */
    @Test
    public void creatingAHomeFromTheNoHomePanel() throws Exception {
        MainActivity main = HomeScreens.startLoggedIn(ME);
        // With no home, the tab bar is GONE and the panel offers "Create a home".
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_bar).getVisibility());
        HomeScreens.withText(main, "Create a home").performClick();
        AddNewHomeActivity add = (AddNewHomeActivity) AppDriver.next(1000);
        AppDriver.run(300);

        // a picture for the home
        add.findViewById(R.id.rl_member_photo).performClick();
        Activity pictures = AppDriver.next(1000);
        assertEquals(HomeDefaultBgAty.class, pictures.getClass());
        AppDriver.run(300);
        // Picture row 2 is picked, and the saved home later has imgId 3, so the stored id is the
        // row position plus one.
        HomeScreens.tapRow((RecyclerView) pictures.findViewById(R.id.bg_grid), 2);
        // The picture screen's result goes back to the add-home screen, as the room screen's
        // result does below.
        AppDriver.returnResult(pictures, add);
        // one more room, besides the three offered ones already chosen
        RecyclerView rooms = (RecyclerView) add.findViewById(R.id.recyclerview);
        // The last row of the room list opens RoomInfoActivity, and saving it unchanged adds a
        // fourth room, a second Living room.
        HomeScreens.tapRow(rooms, rooms.getAdapter().getItemCount() - 1);
        Activity room = AppDriver.next(1000);
        assertEquals(RoomInfoActivity.class, room.getClass());
        HomeScreens.withText(room, "Save").performClick();
        AppDriver.returnResult(room, add);
        AppDriver.run(300);
        // Saving the home must lead to HomeInfoActivity.
        HomeScreens.withText(add, "Save").performClick();
        Activity info = AppDriver.next(3000);
        assertNotNull(info);
        assertEquals(HomeInfoActivity.class, info.getClass());

        // ME now has exactly one home, "New home" with imgId 3; its rooms keep their order, the
        // three offered ones first and then the added one.
        List<HomeCloud.Home> homes = HomeCloud.get().homesOf(ME);
        assertEquals(1, homes.size());
        assertEquals("New home", homes.get(0).name);
        assertEquals(3, homes.get(0).imgId);
        List<String> names = new ArrayList<>();
        for (RoomInfo r : homes.get(0).rooms) {
            names.add(r.mName);
        }
        assertEquals("[Living room, Bedroom, Other room, Living room]", names.toString());
        // Once the home exists, the main screen shows it with the first-device prompt and the tab
        // bar comes back.
        AppDriver.run(500);
        assertTrue(HomeScreens.shows(main, "New home"));
        assertTrue(HomeScreens.shows(main, "Add your first device"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());
    }

    /** A scene button runs the scene; a device button opens the device's control. */
    @Test
    public void dashboardButtonsRunASceneAndOpenADevice() throws Exception {
        HomeCloud.Home home = HomeScreens.sunnyHouse(ME);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        // On the dashboard's button list, row 0 is the Window curtain and row 1 is the Good night
        // scene.
        RecyclerView buttons = (RecyclerView) main.findViewById(R.id.item_list);

        // Running the scene shows a toast and appends a record naming the account to home.records;
        // the dashboard shows the same line.
        HomeScreens.tapRow(buttons, 1);
        AppDriver.run(500);
        assertEquals("The scene ran", ShadowToast.getTextOfLatestToast());
        assertEquals("Scene Good night ran (" + ME + ")", home.records.get(home.records.size() - 1).mMessage);
        assertTrue(HomeScreens.shows(main, "Scene Good night ran (" + ME + ")"));

        // Row 0 opens the Wi-Fi curtain control, showing the curtain's name and its position of
        // 40%.
        HomeScreens.tapRow(buttons, 0);
        Activity curtain = AppDriver.next(1000);
        assertEquals(WiFiCurtainControlWidgetActivity.class, curtain.getClass());
        assertTrue(HomeScreens.shows(curtain, "Window curtain"));
        assertTrue(HomeScreens.shows(curtain, "40%"));
    }
}
