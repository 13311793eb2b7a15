package com.sylarex.newthinker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.MacroInfo;
import com.gl.RoomInfo;
import com.gl.SecurityModeType;
import com.sylarex.newthinker.utils.GuideViewUtils;


import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** What the main-screen tests share: a user and their home on the stand-in cloud, and a user's taps. */
final class HomeScreens {
    static final String ME = "13800000000";
    static final String FRIEND = "13900000000";

    private HomeScreens() {
    }

    /** An account with a home: a control center, a curtain and a scene on the home page, one event. */
    static HomeCloud.Home sunnyHouse(String admin) {
        HomeCloud.Home home = HomeCloud.get().addHome(admin, "Sunny House", 2);
        RoomInfo living = home.addRoom("Living room", 1, "");
        home.addCenter("Thinker", living.mRoomId);
        home.temperatureTen = 235;
        home.humidity = 55;
        DeviceInfo curtain = home.addDevice("Window curtain", DeviceMainType.SYLAREX, GlDevType.WIFI_CURTAIN.ordinal(), living.mRoomId);
        home.curtains.put(curtain.mDeviceId, 40);
        MacroInfo night = home.addScene("Good night");
        home.addQuickDevice(curtain.mDeviceId);
        home.addQuickScene(night.mMacroId);
        home.securityMode = SecurityModeType.HOME;
        home.record("Front door opened");
        return home;
    }

    static void account(String account) {
        Cloud.get().addAccount(account, "secret1");
    }

    /** The app started by a user who logged in before: the splash goes to the main screen. */
    static MainActivity startLoggedIn(String account) throws Exception {
        Cloud.get().signIn(account);
        AppDriver.launch();
        Activity next = AppDriver.next(5000);
        assertEquals(MainActivity.class, next.getClass());
        AppDriver.run(1500);
        dismissGuides(next);
        return (MainActivity) next;
    }

    /** Taps through first-use guides, as a user does. */
    static void dismissGuides(Activity activity) throws Exception {
        for (int i = 0; i < 5 && GuideViewUtils.baseGuideView != null
                && GuideViewUtils.baseGuideView.getParent() != null; i++) {
            GuideViewUtils.baseGuideView.performClick();
            AppDriver.run(1000);
        }
    }

    /** Taps the row of a list at the given position, as a finger does. */
    static void tapRow(RecyclerView list, int position) throws Exception {
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            AppDriver.run(100);
            row = list.getLayoutManager().findViewByPosition(position);
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }

    /** The first list of a dialog on screen. */
    static RecyclerView dialogList(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), RecyclerView.class);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view on screen that shows exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + AppDriver.texts(activity));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        List<String> texts = AppDriver.texts(activity);
        return texts.contains(text);
    }

    /** Taps the image at the right of a screen's toolbar. */
    static void tapRightImage(Activity activity, int toolbar) {
        tapRightImage((android.view.ViewGroup) activity.findViewById(toolbar));
    }

    /** Taps the image at the right of this toolbar. */
    static void tapRightImage(android.view.ViewGroup bar) {
        View right = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageView) {
                right = bar.getChildAt(i);
            }
        }
        right.performClick();
    }
}
