/*
 * Robolectric tests for the limits the Room tab keeps: admin-only editing, room name length, a
 * picture kept across a rename, and offline devices. Each test builds its home with
 * RoomScreens.twoRooms, with ME as admin, and reuses RoomJobsTest.typeInDialog for names. A
 * refusal is checked through the latest toast and, where a page could open, through AppDriver.next
 * returning null.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.FRIEND;
import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The rules the Room tab rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomRulesTest {
    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        // FRIEND is set up too, so a test can log in as a member who is not the admin.
        HomeScreens.account(FRIEND);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** A member who is not the admin has no edit mode and no "+", and may not change rooms. */
    @Test
    public void aMemberCannotEditRooms() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        // FRIEND becomes a member, logs in, and still sees the living room's devices.
        home.members.add(FRIEND);
        MainActivity main = RoomScreens.openRoomTab(FRIEND);
        assertEquals("Thinker,Window curtain", RoomScreens.names(main));
        // For a member both controls are GONE, hidden outright rather than disabled.
        assertEquals(View.GONE, RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).getVisibility());
        assertEquals(View.GONE, RoomScreens.page(main).findViewById(R.id.add_btn).getVisibility());

        Activity rooms = RoomScreens.manageRooms(main);
        // A member's tap on a room gives the admin-only toast and opens no page within 300 ms.
        HomeScreens.tapRow((RecyclerView) rooms.findViewById(R.id.room_list), 0);
        assertEquals("Only the home's admin can do this", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(300));
    }

    /** The room name may be neither empty nor longer than 24 bytes. */
    @Test
    public void aRoomNameMustBeGiven() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity rooms = RoomScreens.manageRooms(main);
        // Row 1 is the bedroom, whose name must survive both refused inputs.
        HomeScreens.tapRow((RecyclerView) rooms.findViewById(R.id.room_list), 1);
        Activity room = AppDriver.next(1000);
        TextView name = (TextView) room.findViewById(R.id.text_room_name);

        room.findViewById(R.id.rl_name_manager).performClick();
        AppDriver.run(200);
        RoomJobsTest.typeInDialog("");
        assertEquals("Enter a new name", ShadowToast.getTextOfLatestToast());
        // This name is 26 ASCII characters, so 26 bytes, over the 24-byte limit; it is refused and
        // the label still reads Bedroom.
        RoomJobsTest.typeInDialog("A very long room name here");
        assertEquals("The name is too long", ShadowToast.getTextOfLatestToast());
        assertEquals("Bedroom", name.getText().toString());
    }

    /** Editing a room keeps its picture. */
    @Test
    public void aRenamedRoomKeepsItsPicture() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        Activity rooms = RoomScreens.manageRooms(RoomScreens.openRoomTab(ME));
        HomeScreens.tapRow((RecyclerView) rooms.findViewById(R.id.room_list), 1);
        Activity room = AppDriver.next(1000);
        room.findViewById(R.id.rl_name_manager).performClick();
        AppDriver.run(200);
        // A rename saves the whole room, and the bedroom must keep picture 2, the id twoRooms gave
        // it.
        RoomJobsTest.typeInDialog("Guest room");
        HomeScreens.withText(room, "Save").performClick();
        AppDriver.run(500);
        assertEquals("Guest room", home.rooms.get(1).mName);
        assertEquals(2, home.rooms.get(1).mPicId);
    }

    /** A device that does not answer shows dimmed, and its control page is refused. */
    @Test
    public void anOfflineDeviceShowsOffline() throws Exception {
        HomeCloud.Home home = RoomScreens.twoRooms(ME);
        // The socket's id goes into the home's offline set before the app starts, so the bedroom
        // grid loads it as offline.
        home.offline.add(RoomScreens.device(home, "Bed socket").mDeviceId);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        RecyclerView grid = RoomScreens.grid(main);
        // Alpha 0xFF is fully opaque for the online lamp in cell 0; 0x66, that is 102 of 255, dims
        // the offline socket in cell 1.
        assertEquals(0xFF, ((ImageView) grid.getChildAt(0).findViewById(R.id.grid_list_itme_img)).getImageAlpha());
        assertEquals(0x66, ((ImageView) grid.getChildAt(1).findViewById(R.id.grid_list_itme_img)).getImageAlpha());

        // Tapping the offline socket shows a toast and opens no control page.
        HomeScreens.tapRow(grid, 1);
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(300));
    }
}
