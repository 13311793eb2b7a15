/*
 * Checks the door-lock screens reached by tapping a lock in the Room tab: setting an app password,
 * opening the door, refusing wrong passwords, an older lock's quick panel, and temporary
 * passwords. setUp adds a DOOR_LOCK_V2 slave device in a new Hall room. openLock and typePassword
 * wrap the two navigation steps most tests repeat. Assertions read the lock's state back through
 * home.lock(deviceId). Tests that seed appPasswords with ME's password skip the first-time setup
 * that setAnAppPasswordThenOpenTheDoor walks through.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static com.sylarex.newthinker.activity.MineScreens.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DoorLockTempPassword;
import com.gl.DoorLockTempPasswordType;
import com.gl.SlaveType;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.slave.DoorLockManagerAty;
import com.sylarex.newthinker.slave.doorlock.DoorLockMemeberListAty;
import com.sylarex.newthinker.slave.doorlock.OpenDoorDialogAty;
import com.sylarex.newthinker.slave.doorlock.authorizepassword.SetAuthPasswordAty;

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

/** A door lock on the Thinker host, from a tap in the Room tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoorLockTest {
    private HomeCloud.Home home;
    private DeviceInfo lock;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        // The lock's subtype is passed as the SlaveType ordinal. V2 is the kind that asks for an
        // app password.
        lock = home.addDevice("Front lock", DeviceMainType.SLAVE, SlaveType.DOOR_LOCK_V2.ordinal(), home.addRoom("Hall", 4, "").mRoomId);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /**
     * The lock is the Hall's only device, so it is row 0 of the room grid.
     */
    private Activity openLock() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity manager = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(DoorLockManagerAty.class, manager.getClass());
        return manager;
    }

    /** Types the password in the lock's password screen and confirms it. */
    private static Activity typePassword(String password) throws Exception {
        Activity dialog = AppDriver.next(1000);
        assertEquals(OpenDoorDialogAty.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
        dialog.findViewById(R.id.confirm_btn).performClick();
        AppDriver.run(500);
        return dialog;
    }

    /** The admin sets an app password, opens the door with it, and finds it in the lock's history. */
    @Test
    public void setAnAppPasswordThenOpenTheDoor() throws Exception {
        Activity manager = openLock();
        assertShows(manager, "The door is closed");
        // With no app password set, confirming the prompt shown on entry leads on to the member
        // list.
        HomesJobsTest.confirm();
        Activity members = AppDriver.next(1000);
        assertEquals(DoorLockMemeberListAty.class, members.getClass());
        AppDriver.run(500);
        HomeScreens.tapRow((RecyclerView) members.findViewById(R.id.history_list), 0);
        RoomJobsTest.typeInDialog("123456");
        AppDriver.run(500);
        // The password is stored under the signed-in account, ME.
        assertEquals("123456", home.lock(lock.mDeviceId).appPasswords.get(ME));
        assertShows(members, "Set");
        members.finish();
        // The member list's result is handed back to the manager, so it refreshes before the door
        // button is used.
        AppDriver.returnResult(members, manager);
        AppDriver.run(500);

        manager.findViewById(R.id.btn_operate_door).performClick();
        assertTrue(typePassword("123456").isFinishing());
        assertTrue(home.lock(lock.mDeviceId).open);
        assertShows(manager, "The door is open");

        // Grid row 3 opens the lock's history. The entry names the account that opened the door
        // from the app.
        HomeScreens.tapRow((RecyclerView) manager.findViewById(R.id.gridview), 3);
        Activity history = AppDriver.next(1000);
        AppDriver.run(500);
        assertShows(history, "Opened from the app(" + ME + ")");
    }

    /** A door lock of the older type opens from the room's quick panel, which asks no password. */
    @Test
    public void olderLockOpensFromTheQuickPanel() throws Exception {
        // Added second, so this older DOOR_LOCK is row 1 in the grid. Its panel's link1 opens the
        // door without a password screen.
        DeviceInfo older = home.addDevice("Back lock", DeviceMainType.SLAVE, SlaveType.DOOR_LOCK.ordinal(), lock.mRoomId);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 1);
        AppDriver.run(500);
        RoomScreens.page(main).findViewById(R.id.link1).performClick();
        AppDriver.run(500);
        assertTrue(home.lock(older.mDeviceId).open);
    }

    /** The lock refuses a wrong app password, both to open the door and to reach its password lists. */
    @Test
    public void wrongAppPasswordIsRefused() throws Exception {
        home.lock(lock.mDeviceId).appPasswords.put(ME, "123456");
        Activity manager = openLock();
        manager.findViewById(R.id.btn_operate_door).performClick();
        // A refused password leaves the screen open. Opening the door and the password lists give
        // different toasts for the same mistake.
        assertFalse(typePassword("654321").isFinishing());
        assertEquals("The operation failed", ShadowToast.getTextOfLatestToast());
        assertFalse(home.lock(lock.mDeviceId).open);

        // Grid row 1 leads to the password lists, which ask for the app password first.
        HomeScreens.tapRow((RecyclerView) manager.findViewById(R.id.gridview), 1);
        assertFalse(typePassword("111111").isFinishing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }

    /** A temporary password needs six digits and a number of hours; it opens for that many hours from now. */
    @Test
    public void temporaryPasswordValidity() throws Exception {
        home.lock(lock.mDeviceId).appPasswords.put(ME, "123456");
        Activity manager = openLock();
        HomeScreens.tapRow((RecyclerView) manager.findViewById(R.id.gridview), 1);
        typePassword("123456");
        Activity list = AppDriver.next(1000);
        assertEquals(DoorLockMemeberListAty.class, list.getClass());
        HomeScreens.tapRightImage(list, R.id.title);
        Activity kinds = AppDriver.next(1000);
        kinds.findViewById(R.id.effectiveTime).performClick();
        Activity set = AppDriver.next(1000);
        assertEquals(SetAuthPasswordAty.class, set.getClass());
        ((EditText) set.findViewById(R.id.password_edit)).setText("24681");
        ((EditText) set.findViewById(R.id.amount_edit)).setText("2");
        HomeScreens.withText(set, "Save").performClick();
        assertEquals("The password must be six digits", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.password_edit)).setText("246810");
        ((EditText) set.findViewById(R.id.amount_edit)).setText("0");
        HomeScreens.withText(set, "Save").performClick();
        // Zero hours is rejected, and nothing is stored.
        assertEquals("Not a valid value", ShadowToast.getTextOfLatestToast());
        assertTrue(home.lock(lock.mDeviceId).temps.isEmpty());

        ((EditText) set.findViewById(R.id.amount_edit)).setText("2");
        HomeScreens.withText(set, "Save").performClick();
        AppDriver.run(500);
        assertTrue(set.isFinishing());
        DoorLockTempPassword temp = home.lock(lock.mDeviceId).temps.get(0);
        assertEquals(DoorLockTempPasswordType.LIMITED, temp.mType);
        // Begin and end are in seconds: 2 hours gives 2 × 3600 = 7200.
        assertEquals(2 * 3600, temp.mEnd - temp.mBegin);
        // The validity starts now, checked to within 60 seconds of the test's clock.
        assertTrue(Math.abs(temp.mBegin - System.currentTimeMillis() / 1000) < 60);
        assertShows(list, "246810");
    }
}
