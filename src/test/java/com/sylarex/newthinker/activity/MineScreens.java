package com.sylarex.newthinker.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

import standin.AppDriver;
import standin.sdk.HomeCloud;
import standin.server.VendorInfoService;

/** What the Mine-tab tests share: the app started with its servers, and a tap on a row. */
final class MineScreens {
    private MineScreens() {
    }

    /** Logs in (the splash finds the cloud through the lookup server) and taps the Mine tab. */
    static MainActivity openMineTab(String account) throws Exception {
        AppDriver.startLookupServer();
        VendorInfoService.start();
        MainActivity main = HomeScreens.startLoggedIn(account);
        main.findViewById(R.id.rb_mine).performClick();
        AppDriver.run(500);
        return main;
    }

    /** Taps a row of the Mine page and returns the screen it opens. */
    static Activity row(Activity main, int id) throws Exception {
        main.findViewById(id).performClick();
        Activity next = AppDriver.next(1000);
        AppDriver.run(500);
        return next;
    }

    /** A device whose firmware has a newer release. */
    static DeviceInfo behind(HomeCloud.Home home, DeviceInfo device, String current, String latest) {
        home.firmware.put(device.mDeviceId, new String[]{current, latest});
        return device;
    }

    static void assertShows(Activity activity, String text) {
        assertEquals(text + " in " + AppDriver.texts(activity), true, HomeScreens.shows(activity, text));
    }
}
