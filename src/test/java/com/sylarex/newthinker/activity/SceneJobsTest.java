package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** Scenes from the Scenes tab: create, run, edit, copy and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneJobsTest {
    private HomeCloud.Home home;
    private DeviceInfo socket;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        socket = home.addDevice("Desk socket", DeviceMainType.SYLAREX, GlDevType.PLUG.ordinal(), home.rooms.get(0).mRoomId);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** The Scenes tab of the main screen. */
    static MainActivity openScenesTab(String account) throws Exception {
        MainActivity main = HomeScreens.startLoggedIn(account);
        main.findViewById(R.id.rb_scene).performClick();
        AppDriver.run(500);
        return main;
    }

    /** The Scenes tab's row of this scene. */
    static android.view.View sceneRow(MainActivity main, String name) {
        return (android.view.View) HomeScreens.withText(main, name).getParent().getParent();
    }

    /** Taps the item of the list dialog on screen that reads so. */
    static void chooseItem(String item) {
        android.widget.ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Jobs 73 and 74: a manual scene that turns the socket on is made from the Scenes tab, listed, and run from there. */
    @Test
    public void createAndRunAScene() throws Exception {
        MainActivity main = openScenesTab(ME);
        HomeScreens.tapRightImage((android.view.ViewGroup) ((android.view.View) main.findViewById(R.id.scene_list).getParent()).findViewById(R.id.title));
        Activity add = AppDriver.next(1000);
        ((EditText) add.findViewById(R.id.text_scene_name)).setText("Socket on");
        add.findViewById(R.id.btn_next).performClick();
        Activity actions = AppDriver.next(1000);
        AppDriver.run(300);
        actions.findViewById(R.id.add_action_btn).performClick();
        AppDriver.run(300);
        chooseItem("Desk socket");
        Activity editor = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) editor.findViewById(R.id.dev_list), 0);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
        AppDriver.run(300);
        HomeScreens.withText(editor, "Save").performClick();
        AppDriver.returnResult(editor, actions);
        AppDriver.run(300);
        HomeScreens.withText(actions, "Done").performClick();
        AppDriver.run(1000);
        assertTrue(actions.isFinishing());
        AppDriver.destroyFinished();
        sceneRow(main, "Socket on").findViewById(R.id.item_run).performClick();
        AppDriver.run(1000);
        assertTrue(home.plug(socket.mDeviceId).on[0]);
        assertFalse(home.plug(socket.mDeviceId).on[1]);
    }
}
