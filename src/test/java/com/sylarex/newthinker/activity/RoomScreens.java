package com.sylarex.newthinker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.sdk.HomeCloud;

/** What the room-tab tests share: a home with two rooms of devices, and a user's taps on the tab. */
final class RoomScreens {
    private RoomScreens() {
    }

    /** Sunny House with a bedroom too: a colour bulb and a socket there. */
    static HomeCloud.Home twoRooms(String admin) {
        HomeCloud.Home home = HomeScreens.sunnyHouse(admin);
        RoomInfo bedroom = home.addRoom("Bedroom", 2, "");
        home.addDevice("Bed lamp", DeviceMainType.SYLAREX, GlDevType.RGBW_BULB.ordinal(), bedroom.mRoomId);
        home.addDevice("Bed socket", DeviceMainType.SYLAREX, GlDevType.PLUG.ordinal(), bedroom.mRoomId);
        return home;
    }

    /** Logs in and taps the Room tab. */
    static MainActivity openRoomTab(String account) throws Exception {
        MainActivity main = HomeScreens.startLoggedIn(account);
        main.findViewById(R.id.rb_room).performClick();
        AppDriver.run(500);
        HomeScreens.dismissGuides(main);
        return main;
    }

    /** The room page on screen (the pager keeps its neighbours beside it). */
    static View page(Activity main) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.room_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no room page on screen");
    }

    static RecyclerView grid(Activity main) {
        return (RecyclerView) page(main).findViewById(R.id.room_btn_list);
    }

    /** The names in the grid of the room on screen, in their order. */
    static String names(Activity main) {
        RecyclerView grid = grid(main);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.item_name)).getText());
        }
        return out.toString();
    }

    /** Chooses a room with the room-name button and the popup's grid. */
    static void chooseRoom(Activity main, int position) throws Exception {
        main.findViewById(R.id.ll_room_name).performClick();
        AppDriver.run(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeScreens.tapRow(HomeScreens.find(popup.getContentView(), RecyclerView.class), position);
        AppDriver.run(500);
    }

    /** Opens the room list from the room popup. */
    static Activity manageRooms(Activity main) throws Exception {
        main.findViewById(R.id.ll_room_name).performClick();
        AppDriver.run(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeScreens.withText(popup.getContentView(), "Manage rooms").performClick();
        Activity rooms = AppDriver.next(1000);
        AppDriver.run(300);
        return rooms;
    }

    /** A long press on one cell of the grid, then a drag onto another cell, then the finger lifts. */
    static void drag(RecyclerView grid, int from, int to) throws Exception {
        View a = grid.getLayoutManager().findViewByPosition(from);
        View b = grid.getLayoutManager().findViewByPosition(to);
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // a little past the other cell's centre, as a finger does
        float tx = b.getLeft() + b.getWidth() / 2f + (b.getLeft() - a.getLeft()) / 4f;
        float ty = b.getTop() + b.getHeight() / 2f + (b.getTop() - a.getTop()) / 4f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        AppDriver.run(800);
        for (int i = 1; i <= 10; i++) {
            long now = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            AppDriver.run(50);
        }
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_UP, tx, ty, 0));
        AppDriver.run(500);
        // the screen draws its next frame, which ends the drag's drop animation
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static DeviceInfo device(HomeCloud.Home home, String name) {
        for (DeviceInfo device : home.devices) {
            if (device.mName.equals(name)) {
                return device;
            }
        }
        throw new AssertionError("no device " + name);
    }
}
