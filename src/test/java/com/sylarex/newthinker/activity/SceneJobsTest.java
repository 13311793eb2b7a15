/*
 * Robolectric tests that make, run, edit, copy and delete scenes by tapping through the Scenes tab
 * and the pages it opens, then check the home's scenes and device records. setUp gives every test
 * the sunny house with a Desk socket in its first room. The private helpers chain pages in a fixed
 * order: openNewScene, then newManualScene's name and Next, then openEditor's device dialog and
 * editor. Each new page is taken with AppDriver.next and each result sent back with
 * AppDriver.returnResult. Automatic scenes are fired by reporting a sensor value through
 * HomeCloud.get().report, and the device's state in the home shows whether the scene ran.
 */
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
    /**
     * Shared by every test: the home, and the socket whose outlets the scene actions switch.
     */
    private HomeCloud.Home home;
    private DeviceInfo socket;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        // sunnyHouse already holds one scene, Good night, as the scene counts below show.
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
        // rb_scene is the Scenes tab button; the run gives the scene list time to fill.
        main.findViewById(R.id.rb_scene).performClick();
        AppDriver.run(500);
        return main;
    }

    /** The Scenes tab's row of this scene. */
    static android.view.View sceneRow(MainActivity main, String name) {
        // Two parents up from the name's TextView is the whole row, where item_run sits and where
        // a row click opens the details.
        return (android.view.View) HomeScreens.withText(main.findViewById(R.id.scene_list), name).getParent().getParent();
    }

    /** Taps the item of the list dialog on screen that reads so. */
    static void chooseItem(String item) {
        // Matches String.valueOf of each adapter item against the text and clicks that position
        // with a null view; no match fails the test with AssertionError.
        android.widget.ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** The Scenes tab's add button: the new scene's first page. */
    private static Activity openNewScene(MainActivity main) throws Exception {
        // The add button is the right image of the title bar that shares scene_list's parent;
        // tapping it starts a new scene's first page.
        HomeScreens.tapRightImage((android.view.ViewGroup) ((android.view.View) main.findViewById(R.id.scene_list).getParent()).findViewById(R.id.title));
        return AppDriver.next(1000);
    }

    /** A new manual scene of this name: its action list. */
    private static Activity newManualScene(MainActivity main, String name) throws Exception {
        Activity add = openNewScene(main);
        ((EditText) add.findViewById(R.id.text_scene_name)).setText(name);
        // With auto_switch left off, Next leads straight to the action list of a manual scene.
        add.findViewById(R.id.btn_next).performClick();
        Activity actions = AppDriver.next(1000);
        AppDriver.run(300);
        return actions;
    }

    /** On the scene's action list: the editor of a new action of this device. */
    private static Activity openEditor(Activity actions, String device) throws Exception {
        // add_action_btn brings up a list dialog of devices, and the chosen one opens its action
        // editor.
        actions.findViewById(R.id.add_action_btn).performClick();
        AppDriver.run(300);
        chooseItem(device);
        Activity editor = AppDriver.next(1000);
        AppDriver.run(300);
        return editor;
    }

    /** On the scene's action list: adds the socket switched on. */
    private static void addSocketOn(Activity actions) throws Exception {
        Activity editor = openEditor(actions, "Desk socket");
        // Row 0 of the editor and row 0 of its dialog are the choices createAndRunAScene expects
        // to end as on[0] true and on[1] false.
        HomeScreens.tapRow((RecyclerView) editor.findViewById(R.id.dev_list), 0);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
        AppDriver.run(300);
        HomeScreens.withText(editor, "Save").performClick();
        // Save alone does not reach the list; returnResult hands the editor's result to the action
        // list.
        AppDriver.returnResult(editor, actions);
        AppDriver.run(300);
    }

    /** Taps the row of the scene's details that shows this text (its delete or copy row). */
    private static void tapDetailRow(Activity detail, String text) {
        android.view.View view = HomeScreens.withText(detail, text);
        // Climbs from the text to its rl_add_fcon ancestor and clicks that row.
        while (view.getId() != R.id.rl_add_fcon) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    /** A manual scene that turns the socket on is made from the Scenes tab, listed, and run from there. */
    @Test
    public void createAndRunAScene() throws Exception {
        MainActivity main = openScenesTab(ME);
        Activity actions = newManualScene(main, "Socket on");
        addSocketOn(actions);
        // Done saves the scene and finishes the action list; destroying finished pages brings the
        // Scenes tab back so the new row can be found.
        HomeScreens.withText(actions, "Done").performClick();
        AppDriver.run(1000);
        assertTrue(actions.isFinishing());
        AppDriver.destroyFinished();
        sceneRow(main, "Socket on").findViewById(R.id.item_run).performClick();
        AppDriver.run(1000);
        assertTrue(home.plug(socket.mDeviceId).on[0]);
        assertFalse(home.plug(socket.mDeviceId).on[1]);
    }

    /**
     * An automatic scene runs when its trigger comes true, the door opening; it
     * is refused without actions, as the screen refuses it; switched to manual in its details it no
     * longer runs.
     */
    @Test
    public void anAutomaticSceneRunsWhenTheDoorOpens() throws Exception {
        // A door sensor in room 0, whose report will be the trigger.
        DeviceInfo door = home.addDevice("Front door", DeviceMainType.SLAVE, com.gl.SlaveType.DOOR_SENSOR.ordinal(), home.rooms.get(0).mRoomId);
        MainActivity main = openScenesTab(ME);
        Activity add = openNewScene(main);
        ((EditText) add.findViewById(R.id.text_scene_name)).setText("Door light");
        // auto_switch makes the scene automatic, so Next opens a scene page with trigger and
        // action rows instead of the action list.
        add.findViewById(R.id.auto_switch).performClick();
        add.findViewById(R.id.btn_next).performClick();
        Activity scene = AppDriver.next(1000);
        scene.findViewById(R.id.rl_trigger).performClick();
        Activity triggers = AppDriver.next(1000);
        AppDriver.run(300);
        triggers.findViewById(R.id.ll_footer_add).performClick();
        Activity devices = AppDriver.next(1000);
        AppDriver.run(500);
        RemotesTest.tapTypeNamed((RecyclerView) devices.findViewById(R.id.dev_list), "Front door");
        Activity option = AppDriver.next(1000);
        AppDriver.run(300);
        RemotesTest.tapTypeNamed((RecyclerView) option.findViewById(R.id.choose_list), " Open ");
        // Results go back one page at a time, option to devices, devices to triggers, then
        // triggers to scene, which is finished first.
        AppDriver.returnResult(option, devices);
        AppDriver.returnResult(devices, triggers);
        triggers.finish();
        AppDriver.returnResult(triggers, scene);
        HomeScreens.withText(scene, "Save").performClick();
        AppDriver.run(300);
        // Saving with a trigger but no action leaves the count at 1, the scene sunnyHouse already
        // has.
        assertEquals(1, home.scenes.size());
        // Actions come from the scene page's rl_action row, which leads to the same action list
        // used for manual scenes.
        scene.findViewById(R.id.rl_action).performClick();
        Activity actions = AppDriver.next(1000);
        AppDriver.run(300);
        addSocketOn(actions);
        HomeScreens.withText(actions, "Done").performClick();
        AppDriver.returnResult(actions, scene);
        HomeScreens.withText(scene, "Save").performClick();
        AppDriver.run(1000);
        assertTrue(scene.isFinishing());

        // The door reports "1", the trigger coming true, and the scene turns the socket's outlet 0
        // on.
        HomeCloud.get().report(home, door, "1");
        AppDriver.run(500);
        assertTrue(home.plug(socket.mDeviceId).on[0]);

        // The outlet is turned off by hand so the second report shows whether the scene still
        // runs.
        home.plug(socket.mDeviceId).on[0] = false;
        AppDriver.destroyFinished();
        AppDriver.run(300);
        sceneRow(main, "Door light").performClick();
        Activity detail = AppDriver.next(1000);
        AppDriver.run(1000);
        // Here auto_switch turns the scene back to manual, and Save finishes the details page.
        detail.findViewById(R.id.auto_switch).performClick();
        HomeScreens.withText(detail, "Save").performClick();
        AppDriver.run(1000);
        assertTrue(detail.isFinishing());
        // The same report now leaves the outlet off.
        HomeCloud.get().report(home, door, "1");
        AppDriver.run(500);
        assertFalse(home.plug(socket.mDeviceId).on[0]);
    }

    /** A scene copied from its details is a scene of its own (changing one leaves the other), and the copy is deleted from its details. */
    @Test
    public void copyAndDeleteAScene() throws Exception {
        MainActivity main = openScenesTab(ME);
        sceneRow(main, "Good night").performClick();
        Activity detail = AppDriver.next(1000);
        AppDriver.run(1000);
        // Copy scene adds the copy and finishes the details page.
        tapDetailRow(detail, "Copy scene");
        AppDriver.run(1000);
        assertTrue(detail.isFinishing());
        AppDriver.destroyFinished();
        AppDriver.run(300);
        assertEquals(2, home.scenes.size());
        // The copy takes the name with " (copy)" added and comes second in home.scenes.
        sceneRow(main, "Good night (copy)").performClick();
        Activity copy = AppDriver.next(1000);
        AppDriver.run(1000);
        copy.findViewById(R.id.auto_switch).performClick();
        HomeScreens.withText(copy, "Save").performClick();
        AppDriver.run(1000);
        // Only the copy, at index 1, turned automatic; Good night at index 0 stays manual, so the
        // two don't share state.
        assertTrue(home.scenes.get(1).mAutoOn);
        assertFalse(home.scenes.get(0).mAutoOn);
        AppDriver.destroyFinished();
        sceneRow(main, "Good night (copy)").performClick();
        Activity again = AppDriver.next(1000);
        AppDriver.run(1000);
        // Delete scene removes the copy and leaves Good night alone.
        tapDetailRow(again, "Delete scene");
        AppDriver.run(1000);
        assertEquals(1, home.scenes.size());
        assertEquals("Good night", home.scenes.get(0).mName);
    }

    /** The quick scene "door opens, lights on" takes its door sensor and light, and the light comes on when the door opens. */
    @Test
    public void aQuickDoorScene() throws Exception {
        int room = home.rooms.get(0).mRoomId;
        DeviceInfo door = home.addDevice("Front door", DeviceMainType.SLAVE, com.gl.SlaveType.DOOR_SENSOR.ordinal(), room);
        // Hall light is an FB1_1 slave, the light the quick scene will switch.
        DeviceInfo light = home.addDevice("Hall light", DeviceMainType.SLAVE, com.gl.SlaveType.FB1_1.ordinal(), room);
        MainActivity main = openScenesTab(ME);
        Activity add = openNewScene(main);
        add.findViewById(R.id.rl_scene_photo).performClick();
        Activity pictures = AppDriver.next(1000);
        AppDriver.run(300);
        // Picture row 24 is chosen and auto turned on; no name is typed for the quick scene.
        HomeScreens.tapRow((RecyclerView) pictures.findViewById(R.id.list_view), 24);
        AppDriver.run(300);
        AppDriver.returnResult(pictures, add);
        add.findViewById(R.id.auto_switch).performClick();
        add.findViewById(R.id.btn_next).performClick();
        Activity quick = AppDriver.next(1000);
        AppDriver.run(300);
        // Row 0 of choose_list is the door-opens, lights-on quick scene, and Next shows the lights
        // to pick from.
        HomeScreens.tapRow((RecyclerView) quick.findViewById(R.id.choose_list), 0);
        AppDriver.run(300);
        HomeScreens.withText(quick, "Next").performClick();
        Activity lights = AppDriver.next(1000);
        AppDriver.run(300);
        // Row 0 of dev_list is the one light here, Hall light.
        HomeScreens.tapRow((RecyclerView) lights.findViewById(R.id.dev_list), 0);
        AppDriver.run(300);
        HomeScreens.withText(lights, "Save").performClick();
        AppDriver.run(1000);
        assertTrue(lights.isFinishing());
        // Saving adds a second scene beside Good night.
        assertEquals(2, home.scenes.size());
        HomeCloud.get().report(home, door, "1");
        AppDriver.run(500);
        // After the door reports, the light's first switch value is on.
        assertTrue(home.switches.get(light.mDeviceId)[0]);
    }

    /** A curtain's action, set on its own editor, closes the curtain as far as set when the scene runs. */
    @Test
    public void aCurtainActionMovesTheCurtain() throws Exception {
        MainActivity main = openScenesTab(ME);
        Activity actions = newManualScene(main, "Half shade");
        Activity editor = openEditor(actions, "Window curtain");
        ((android.widget.SeekBar) editor.findViewById(R.id.curtain_progress)).setProgress(60);
        // The SeekBar was set to 60 before Save, and the running scene must leave 60 in
        // home.curtains.
        HomeScreens.withText(editor, "Save").performClick();
        AppDriver.returnResult(editor, actions);
        HomeScreens.withText(actions, "Done").performClick();
        AppDriver.run(1000);
        AppDriver.destroyFinished();
        sceneRow(main, "Half shade").findViewById(R.id.item_run).performClick();
        AppDriver.run(1000);
        // 60 is the same scale as the Room tab, where closing the curtain stored 100.
        assertEquals(60, (int) home.curtains.get(RoomScreens.device(home, "Window curtain").mDeviceId));
    }

    /** A dimmer's action at a brightness sets it, and a siren's action sounds the siren, when the scene runs. */
    @Test
    public void aDimmerAndASirenAction() throws Exception {
        // A dimmer and a siren, both slaves, in room 0.
        DeviceInfo dimmer = home.addDevice("Hall dimmer", DeviceMainType.SLAVE, com.gl.SlaveType.DIMMER_SWITCH.ordinal(), home.rooms.get(0).mRoomId);
        home.addDevice("Hall siren", DeviceMainType.SLAVE, com.gl.SlaveType.SIREN.ordinal(), home.rooms.get(0).mRoomId);
        MainActivity main = openScenesTab(ME);
        Activity actions = newManualScene(main, "Evening");
        Activity editor = openEditor(actions, "Hall dimmer");
        ((android.widget.SeekBar) editor.findViewById(R.id.curtain_progress)).setProgress(40);
        // The dimmer's editor uses the curtain_progress SeekBar; the 40 set there is the
        // brightness home.lights holds after the run.
        HomeScreens.withText(editor, "Save").performClick();
        AppDriver.returnResult(editor, actions);
        Activity siren = openEditor(actions, "Hall siren");
        // The siren's editor saves with ok_btn rather than a Save text.
        siren.findViewById(R.id.ok_btn).performClick();
        AppDriver.returnResult(siren, actions);
        HomeScreens.withText(actions, "Done").performClick();
        AppDriver.run(1000);
        AppDriver.destroyFinished();
        sceneRow(main, "Evening").findViewById(R.id.item_run).performClick();
        AppDriver.run(1000);
        assertEquals(40, (int) home.lights.get(dimmer.mDeviceId));
        // The siren keeps no state to read, so the check is the message of the home's last record.
        assertEquals("Hall siren sounded for 1 s", home.records.get(home.records.size() - 1).mMessage);
    }
}
