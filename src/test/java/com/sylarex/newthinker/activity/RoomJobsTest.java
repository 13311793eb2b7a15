/*
 * Robolectric tests that drive the Room tab by taps, one job per test, and check both what the
 * screen shows and what the HomeCloud home records. Each test builds a two-room home with
 * RoomScreens.twoRooms and opens the tab with RoomScreens.openRoomTab. It then clicks views and
 * gives the app time with AppDriver.run between steps. Pages started by a click are taken with
 * AppDriver.next and their results handed back with AppDriver.returnResult, so the order of
 * clicks, runs and returns matters. typeInDialog is also used by RoomRulesTest.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.RoomInfo;
import com.sylarex.newthinker.devinfo.GLWiFiCurtainDetailAty;

import com.npzhijialianhe.thksmart.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** The Room tab: one test per job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomJobsTest {
    @Before
    public void setUp() {
        // Cloud state is reset before each test so homes from an earlier test don't leak in, then
        // the ME account every test logs in with is set up.
        Cloud.reset();
        HomeScreens.account(ME);
    }

    @After
    public void tearDown() {
        // Each test stops the app it started, so the next test opens its own MainActivity.
        AppDriver.stopApp();
    }

    /** The tab shows the current room's devices and reading; a curtain opens from its panel; rooms are chosen. */
    @Test
    public void roomsAndTheirDevices() throws Exception {
        // The living room holds Thinker and Window curtain with a reading of 23.5, and twoRooms
        // adds a bedroom with Bed lamp and Bed socket.
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        MainActivity main = RoomScreens.openRoomTab(ME);
        assertTrue(HomeScreens.shows(main, "Living room"));
        // names joins the grid's item names with commas in on-screen order, so this checks both
        // which devices show and their order.
        assertEquals("Thinker,Window curtain", RoomScreens.names(main));
        assertNotNull(HomeScreens.withText(RoomScreens.page(main), "23.5"));

        // Row 1 is the curtain; the test then finds btn_close on the room page itself, not in a
        // new activity.
        HomeScreens.tapRow(RoomScreens.grid(main), 1);
        AppDriver.run(300);
        RoomScreens.page(main).findViewById(R.id.btn_close).performClick();
        AppDriver.run(300);
        // Closing reaches the home's record, 100 for the curtain's device id, and the panel's
        // SeekBar follows at 100.
        assertEquals(100, (int) home.curtains.get(RoomScreens.device(home, "Window curtain").mDeviceId));
        assertEquals(100, ((SeekBar) RoomScreens.page(main).findViewById(R.id.curtain_progress)).getProgress());

        // Position 1 in the room popup's grid is the bedroom, the second room of twoRooms.
        RoomScreens.chooseRoom(main, 1);
        assertEquals("Bedroom", ((TextView) main.findViewById(R.id.text_room_name)).getText().toString());
        assertEquals("Bed lamp,Bed socket", RoomScreens.names(main));
        // the bedroom has no control center: no reading
        assertEquals(View.GONE, RoomScreens.page(main).findViewById(R.id.ll_tem_hum).getVisibility());

        // add_btn is the "+" on the room page and must start AddRoomControlBtnActivity within a
        // second.
        RoomScreens.page(main).findViewById(R.id.add_btn).performClick();
        assertEquals(AddRoomControlBtnActivity.class, AppDriver.next(1000).getClass());
    }

    /** In edit mode a drag reorders the devices, kept for the next start; a tap opens the property page. */
    @Test
    public void editModeReordersAndOpensProperties() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        MainActivity main = RoomScreens.openRoomTab(ME);
        // In edit mode the button's label turns to Finish; guides are dismissed so they don't sit
        // over the grid.
        RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).performClick();
        AppDriver.run(1000);
        HomeScreens.dismissGuides(main);
        assertEquals("Finish", ((TextView) RoomScreens.page(main).findViewById(R.id.text_set)).getText().toString());

        // Cell 1 is long-pressed and dropped on cell 0, swapping curtain and Thinker.
        RoomScreens.drag(RoomScreens.grid(main), 1, 0);
        assertEquals("Window curtain,Thinker", RoomScreens.names(main));
        // In edit mode a tap on row 0, now the curtain, opens its property page rather than its
        // control panel.
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity property = AppDriver.next(1000);
        assertEquals(GLWiFiCurtainDetailAty.class, property.getClass());

        // After a full restart the dragged order must still show, so the order has to outlive the
        // activity.
        AppDriver.stopApp();
        main = RoomScreens.openRoomTab(ME);
        assertEquals("Window curtain,Thinker", RoomScreens.names(main));
    }

    /** A room is added with its name, picture and members, then renamed. */
    @Test
    public void addingAndEditingARoom() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        // FRIEND joins the home so the member page has a row to pick.
        home.members.add(HomeScreens.FRIEND);
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity rooms = RoomScreens.manageRooms(main);
        assertEquals(RoomManagerActivity.class, rooms.getClass());
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.room_list);
        // Row 2 follows the two existing rooms and opens RoomInfoActivity for a new room.
        HomeScreens.tapRow(list, 2);
        Activity room = AppDriver.next(1000);
        assertEquals(RoomInfoActivity.class, room.getClass());

        room.findViewById(R.id.rl_name_manager).performClick();
        AppDriver.run(200);
        typeInDialog("Study");
        room.findViewById(R.id.rl_room_photo).performClick();
        Activity pictures = AppDriver.next(1000);
        AppDriver.run(300);
        // Picture row 3 is saved as mPicId 4, as asserted below.
        HomeScreens.tapRow((RecyclerView) HomeScreens.find(pictures.getWindow().getDecorView(), RecyclerView.class), 3);
        AppDriver.returnResult(pictures, room);
        room.findViewById(R.id.rl_room_authority).performClick();
        Activity members = AppDriver.next(1000);
        ListView who = (ListView) members.findViewById(R.id.member_list);
        // Member row 3 is the row the test expects to be FRIEND.
        who.performItemClick(who.getChildAt(3), 3, 3);
        HomeScreens.withText(members, "Save").performClick();
        AppDriver.returnResult(members, room);
        // Only this Save writes the room; name, picture and members are then checked on the home's
        // third room.
        HomeScreens.withText(room, "Save").performClick();
        AppDriver.run(500);

        RoomInfo study = home.rooms.get(2);
        assertEquals("Study", study.mName);
        assertEquals(4, study.mPicId);
        assertEquals(HomeScreens.FRIEND, study.mMembers);
        // The list has one row more than the home has rooms: three rooms show as four rows.
        assertEquals(3, list.getAdapter().getItemCount() - 1);

        HomeScreens.tapRow(list, 0);
        room = AppDriver.next(1000);
        room.findViewById(R.id.rl_name_manager).performClick();
        AppDriver.run(200);
        typeInDialog("Lounge");
        HomeScreens.withText(room, "Save").performClick();
        AppDriver.run(500);
        assertEquals("Lounge", home.rooms.get(0).mName);
        // The main screen shows the new name only after finished pages are destroyed and the app
        // gets time to refresh.
        AppDriver.destroyFinished();
        AppDriver.run(300);
        assertEquals("Lounge", ((TextView) main.findViewById(R.id.text_room_name)).getText().toString());
    }

    /** The room list deletes a room after asking; its devices go to the default room. */
    @Test
    public void deletingARoomFromTheList() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity rooms = RoomScreens.manageRooms(main);
        // Edit puts the room list in a mode where a tap on a row brings up a dialog, confirmed
        // with its positive button.
        HomeScreens.withText(rooms, "Edit").performClick();
        AppDriver.run(200);
        HomeScreens.tapRow((RecyclerView) rooms.findViewById(R.id.room_list), 1);
        AppDriver.run(200);
        ((AlertDialog) HomeScreens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(500);

        // One room is left, and the bedroom's lamp now has room id 0, which the main screen shows
        // as Default room.
        assertEquals(1, home.rooms.size());
        assertEquals(0, RoomScreens.device(home, "Bed lamp").mRoomId);
        // The room list is finished and destroyed first so the main screen is back in front before
        // a room is chosen.
        rooms.finish();
        AppDriver.destroyFinished();
        RoomScreens.chooseRoom(main, 0);
        assertEquals("Default room", ((TextView) main.findViewById(R.id.text_room_name)).getText().toString());
        assertEquals("Bed lamp,Bed socket", RoomScreens.names(main));
    }

    /** Types into the input dialog on screen and confirms it. */
    static void typeInDialog(String text) throws Exception {
        // Fills an EditText of the newest dialog and clicks Confirm; the short run lets a toast or
        // relabel appear for the next check.
        Dialog dialog = HomeScreens.latestDialog();
        EditText input = HomeScreens.find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        HomeScreens.withText(dialog.getWindow().getDecorView(), "Confirm").performClick();
        AppDriver.run(200);
    }
}
