package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gl.DatabaseType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;

import com.sylarex.newthinker.remotebtnkey.TVAndSTBRemoteKey;
import com.sylarex.newthinker.view.BaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;
import standin.server.IrCloudService;

/** Infrared remotes sent through the host, from a tap in the Room tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemotesTest {
    private HomeCloud.Home home;
    private int hall;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        hall = home.addRoom("Hall", 4, "").mRoomId;
        IrCloudService.start();
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** Adds a remote to the hall and opens it from the Room tab. */
    private Activity open(DeviceInfo remote) throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity opened = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(TVAndSTBRemoteKey.class, opened.getClass());
        return opened;
    }

    /** The key of a remote's pad that sends a code of the IR library. */
    static BaseView libraryKey(View root, int code) {
        if (root instanceof BaseView && ((BaseView) root).rcKeyInfo != null && ((BaseView) root).rcKeyInfo.keyCodeType == code) {
            return (BaseView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            BaseView found = libraryKey(((ViewGroup) root).getChildAt(i), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job 34: a TV of the cloud IR library switches on from its remote. */
    @Test
    public void tvRemoteSendsTheLibrarysCode() throws Exception {
        DeviceInfo tv = home.addDevice("Hall TV", DeviceMainType.DATABASE, DatabaseType.TV.ordinal(), hall);
        home.fileIds.put(tv.mDeviceId, 20101);
        Activity remote = open(tv);
        libraryKey(remote.getWindow().getDecorView(), 0).performClick();
        AppDriver.run(1000);
        assertEquals(Arrays.asList("26,00,04,FB,08,F7"), home.sent.get(tv.mDeviceId));
    }
}
