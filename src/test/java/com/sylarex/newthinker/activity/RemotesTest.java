/*
 * Covers infrared remotes and related hosts reached from the Room tab. Remotes include library
 * remotes (TV and air conditioner), custom remotes that learn keys, and an IR curtain. Other flows
 * are shortcut keys, adding remotes by brand and model or on a YKB mini, YKB mini timers, the
 * central AC manager, floor heating and channel templates, plus the smart-matching search over a
 * local IR database. setUp resets the cloud, builds a home with a Hall room and starts the IR
 * cloud server. Tests seed the home's records (file ids, AC states, signals waiting to be learned,
 * keys, timers), drive screens through AppDriver and HomeScreens, and assert on what the home
 * records as sent or stored. tapTypeNamed is also used from MusicAndSwitchDevicesTest.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gl.AirConSubType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DbAcCtrlInfo;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DeviceQuickInfo;
import com.gl.GlDevType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.SmartPiTimerAction;
import com.gl.SmartPiTimerFull;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.remotebtnkey.AddCustomKeyAty;
import com.sylarex.newthinker.remotebtnkey.CurtainRemoteKey;
import com.sylarex.newthinker.remotebtnkey.TVAndSTBRemoteKey;
import com.sylarex.newthinker.utils.IrDatabase;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.view.BaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;
import standin.server.IrCloudService;
import standin.server.VendorInfoService;

/** Infrared remotes sent through the host, from a tap in the Room tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemotesTest {
    /**
     * The home built in setUp; its maps record what each device was sent and keeps.
     */
    private HomeCloud.Home home;
    /**
     * Room id of the hall that every remote is put in.
     */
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
        // The remote must be the hall's first tile, at grid position 0.
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity opened = AppDriver.next(1000);
        AppDriver.run(500);
        // Every remote opened through this helper must land on TVAndSTBRemoteKey, or the test
        // stops here.
        assertEquals(TVAndSTBRemoteKey.class, opened.getClass());
        return opened;
    }

    /** The key of a remote's pad that sends a code of the IR library (or, function, opens a function). */
    static BaseView libraryKey(View root, int code) {
        return libraryKey(root, code, false);
    }

    /**
     * Searches the view tree depth first, checking each view before its children and returning the
     * first match. function selects rcFunKeyInfo instead of rcKeyInfo, and views without the
     * chosen info are passed over. null means no view in the tree carries that code.
     */
    static BaseView libraryKey(View root, int code, boolean function) {
        if (root instanceof BaseView && (function ? ((BaseView) root).rcFunKeyInfo != null && ((BaseView) root).rcFunKeyInfo.keyCodeType == code
                : ((BaseView) root).rcKeyInfo != null && ((BaseView) root).rcKeyInfo.keyCodeType == code)) {
            return (BaseView) root;
        }
        // Views that are not groups fail the instanceof test, so the loop does not run for leaves.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            BaseView found = libraryKey(((ViewGroup) root).getChildAt(i), code, function);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A TV of the cloud IR library switches on from its remote. */
    @Test
    public void tvRemoteSendsTheLibrarysCode() throws Exception {
        DeviceInfo tv = home.addDevice("Hall TV", DeviceMainType.DATABASE, DatabaseType.TV.ordinal(), hall);
        // This file id, 20101, is also what a TV added by brand and model ends up with below.
        home.fileIds.put(tv.mDeviceId, 20101);
        Activity remote = open(tv);
        // The pad key with code 0 is found and pressed.
        libraryKey(remote.getWindow().getDecorView(), 0).performClick();
        AppDriver.run(1000);
        // The send log is a list per device, so one code sent compares equal to a one-element
        // list.
        assertEquals(Arrays.asList("26,00,04,FB,08,F7"), home.sent.get(tv.mDeviceId));
    }

    /** The air conditioner's remote raises its temperature; the AC keeps what it was sent. */
    @Test
    public void airConditionerTemperatureUp() throws Exception {
        DeviceInfo ac = home.addDevice("Hall AC", DeviceMainType.DATABASE, DatabaseType.AC.ordinal(), hall);
        home.fileIds.put(ac.mDeviceId, 10101);
        Activity remote = open(ac);
        remote.findViewById(R.id.tem_up_btn).performClick();
        AppDriver.run(1000);
        // Index 2 of the AC state holds the temperature; one press lands it on 27.
        assertEquals(27, home.acStates.get(ac.mDeviceId)[2]);
        assertEquals(Arrays.asList("26,00,81,7E,03,FC"), home.sent.get(ac.mDeviceId));
    }

    /** An AC's temperature stays between 16 and 30: up from 30 sends 30 again. */
    @Test
    public void airConditionerTemperatureStaysInRange() throws Exception {
        DeviceInfo ac = home.addDevice("Hall AC", DeviceMainType.DATABASE, DatabaseType.AC.ordinal(), hall);
        home.fileIds.put(ac.mDeviceId, 10101);
        // Temperature 30 is the top of the range, so pressing up keeps 30 and the screen still
        // shows 30℃.
        home.acStates.put(ac.mDeviceId, new int[]{0, 1, 30, 0, 0});
        Activity remote = open(ac);
        remote.findViewById(R.id.tem_up_btn).performClick();
        AppDriver.run(1000);
        assertEquals(30, home.acStates.get(ac.mDeviceId)[2]);
        MineScreens.assertShows(remote, "30℃");
    }

    /** Adds a key named Fan to a custom remote: the host learns it from the next signal pointed at it. */
    private Activity learnAKey(Activity remote) throws Exception {
        RecyclerView keys = remote.findViewById(R.id.btn_list);
        // The last tile of the key list is the add tile.
        HomeScreens.tapRow(keys, keys.getAdapter().getItemCount() - 1);
        Activity add = AppDriver.next(1000);
        assertEquals(AddCustomKeyAty.class, add.getClass());
        ((EditText) add.findViewById(R.id.name_edit)).setText("Fan");
        // Learning takes the next signal waiting in the home's queue; the wait lets the host
        // answer.
        add.findViewById(R.id.study_btn).performClick();
        AppDriver.run(500);
        return add;
    }

    /** A custom remote learns a key, which then sends what was learned. */
    @Test
    public void customRemoteLearnsAndSendsAKey() throws Exception {
        DeviceInfo custom = home.addDevice("Hall fan", DeviceMainType.CUSTOM, CustomType.CUSTOM.ordinal(), hall);
        // One signal is waiting, so learning succeeds and the add page finishes.
        home.signals.add("26,00,10,EF,01,FE");
        Activity remote = open(custom);
        Activity add = learnAKey(remote);
        assertTrue(add.isFinishing());
        assertEquals("Fan", home.keys.get(custom.mDeviceId).get(0).mName);
        // The add page's result is handed back to the remote, after which its key list has Fan at
        // row 0.
        AppDriver.returnResult(add, remote);
        AppDriver.run(500);
        HomeScreens.tapRow((RecyclerView) remote.findViewById(R.id.btn_list), 0);
        AppDriver.run(500);
        assertEquals(Arrays.asList("26,00,10,EF,01,FE"), home.sent.get(custom.mDeviceId));
    }

    /** With no signal pointed at the host, learning fails: no key is kept, nothing can be sent. */
    @Test
    public void aKeyNotLearnedIsNotKept() throws Exception {
        DeviceInfo custom = home.addDevice("Hall fan", DeviceMainType.CUSTOM, CustomType.CUSTOM.ordinal(), hall);
        // No signal is queued, so the host has nothing to record.
        Activity add = learnAKey(open(custom));
        assertFalse(add.isFinishing());
        assertEquals("Recording the signal failed", ShadowToast.getTextOfLatestToast());
        // Either there is no key list for the remote or it is empty; both count as nothing kept.
        assertTrue(home.keys.get(custom.mDeviceId) == null || home.keys.get(custom.mDeviceId).isEmpty());
        assertEquals(null, home.sent.get(custom.mDeviceId));
    }

    /** A custom remote's fourth shortcut key is added; then no fifth can be. */
    @Test
    public void atMostFourShortcutKeys() throws Exception {
        DeviceInfo custom = home.addDevice("Hall fan", DeviceMainType.CUSTOM, CustomType.CUSTOM.ordinal(), hall);
        ArrayList<KeyInfo> keys = new ArrayList<>();
        List<DeviceQuickInfo> quick = new ArrayList<>();
        // Five keys get ids 1 to 5, and the first three are already shortcuts, so one of the four
        // slots remains.
        for (int id = 1; id <= 5; id++) {
            keys.add(new KeyInfo(id, 0, id, KeyType.CTL_SWITCH, "Key " + id));
            if (id <= 3) {
                quick.add(new DeviceQuickInfo(id, (byte) (id - 1), (byte) id));
            }
        }
        home.keys.put(custom.mDeviceId, keys);
        Activity remote = open(custom);
        // The three shortcuts are stored once the remote has opened and before the shortcut page
        // opens.
        home.quickKeys.put(custom.mDeviceId, quick);
        // The title's right image opens a menu whose second entry leads to the shortcut page.
        HomeScreens.tapRightImage(remote, R.id.title);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        Activity shortcuts = AppDriver.next(1000);
        AppDriver.run(300);
        // With three of four shortcuts set, the plus is visible.
        assertEquals(View.VISIBLE, shortcuts.findViewById(R.id.items_plus).getVisibility());
        Activity choose = MineScreens.row(shortcuts, R.id.add);
        // Row 3 of the key list is expected to add key 4 as the fourth shortcut.
        HomeScreens.tapRow((RecyclerView) choose.findViewById(R.id.key_list), 3);
        AppDriver.run(500);
        assertEquals(4, home.quickKeys.get(custom.mDeviceId).size());
        assertEquals(4, home.quickKeys.get(custom.mDeviceId).get(3).mKey);
        // Finished pages are destroyed and the shortcut page is resumed by hand, so its resume
        // runs with four shortcuts stored and the plus turns invisible.
        AppDriver.destroyFinished();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shortcuts);
        AppDriver.run(500);
        assertEquals(View.INVISIBLE, shortcuts.findViewById(R.id.items_plus).getVisibility());
    }

    /** A TV is added from the Room tab's "+" by its brand and a model that works when tried. */
    @Test
    public void addATvByBrandAndModel() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.page(main).findViewById(R.id.add_btn).performClick();
        Activity chooser = AppDriver.next(1000);
        AppDriver.run(500);
        // tapTypeNamed scrolls the type grid until it finds the TV tile.
        tapTypeNamed((RecyclerView) chooser.findViewById(R.id.list_view), "TV");
        Activity add = AppDriver.next(1000);
        AppDriver.run(1000);
        HomeScreens.tapRow((RecyclerView) add.findViewById(R.id.recyclerview), 0);
        AppDriver.run(1000);
        // The model page reads 1/2 with model BV-40, the first of two models.
        MineScreens.assertShows(add, "1/2  BV-40");
        add.findViewById(R.id.test_btn).performClick();
        AppDriver.run(1000);
        // Before binding, the trial code goes out through the home's center.
        assertEquals(Arrays.asList("26,00,04,FB,08,F7"), home.sent.get(home.center().mDeviceId));

        add.findViewById(R.id.ok_btn).performClick();
        Activity bind = AppDriver.next(1000);
        ((EditText) bind.findViewById(R.id.dev_name_edit)).setText("Living TV");
        HomeScreens.withText(bind, "Save").performClick();
        AppDriver.run(1000);
        // The bound TV is found by its new name and carries the file id of the model that was
        // tried.
        DeviceInfo added = RoomScreens.device(home, "Living TV");
        assertEquals(DeviceMainType.DATABASE, added.mMainType);
        assertEquals(DatabaseType.TV.ordinal(), added.mSubType);
        assertEquals(20101, (int) home.fileIds.get(added.mDeviceId));
    }

    /** The central AC manager switches a chosen air conditioner on. */
    @Test
    public void centralAcSwitchesAUnitOn() throws Exception {
        DeviceInfo manager = home.addDevice("AC manager", DeviceMainType.SYLAREX, GlDevType.AC_MANAGE.ordinal(), hall);
        DeviceInfo unit = home.addDevice("Bedroom AC", DeviceMainType.AIR_CON, AirConSubType.AC.ordinal(), hall);
        // Sharing the manager's mMd5 puts the unit behind the manager.
        unit.mMd5 = manager.mMd5;
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        // The manager's tile opens a menu whose second entry leads to the list of units.
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(300);
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        Activity units = AppDriver.next(1000);
        AppDriver.run(500);
        HomeScreens.tapRow((RecyclerView) units.findViewById(R.id.air_list), 0);
        AppDriver.run(300);
        units.findViewById(R.id.switch_icon).performClick();
        units.findViewById(R.id.real_ctr_icon1).performClick();
        AppDriver.run(500);
        assertTrue(home.airCons.get(unit.mDeviceId).mPower);
    }

    /** A floor-heating unit behind the AC manager switches on, then off again, from its page. */
    @Test
    public void floorHeatingSwitchesOnAndOff() throws Exception {
        DeviceInfo manager = home.addDevice("AC manager", DeviceMainType.SYLAREX, GlDevType.AC_MANAGE.ordinal(), hall);
        DeviceInfo unit = home.addDevice("Floor heating", DeviceMainType.AIR_CON, AirConSubType.UNDERFLOOR_HEATING.ordinal(), hall);
        unit.mMd5 = manager.mMd5;
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        // The unit is the second tile of the hall, after the manager.
        HomeScreens.tapRow(RoomScreens.grid(main), 1);
        Activity page = AppDriver.next(1000);
        AppDriver.run(500);
        page.findViewById(R.id.btn_switch).performClick();
        AppDriver.run(500);
        assertTrue(home.airCons.get(unit.mDeviceId).mPower);
        // A second press on the same button switches the unit back off.
        page.findViewById(R.id.btn_switch).performClick();
        AppDriver.run(500);
        assertFalse(home.airCons.get(unit.mDeviceId).mPower);
    }

    /** A remote's property page renames it. */
    @Test
    public void remotePropertiesRename() throws Exception {
        DeviceInfo tv = home.addDevice("Hall TV", DeviceMainType.DATABASE, DatabaseType.TV.ordinal(), hall);
        home.fileIds.put(tv.mDeviceId, 20101);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        // Edit mode makes the tile open the remote's property page instead of the remote.
        RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).performClick();
        AppDriver.run(1000);
        HomeScreens.dismissGuides(main);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity properties = AppDriver.next(1000);
        AppDriver.run(500);
        properties.findViewById(R.id.rl_dev_name).performClick();
        AppDriver.run(200);
        // The new name is typed into the dialog that the name row opens, and the device's own
        // record changes.
        RoomJobsTest.typeInDialog("Bedroom TV");
        AppDriver.run(500);
        assertEquals("Bedroom TV", tv.mName);
    }

    /** An IR curtain's open key, not learned yet, is learned rather than sent; then it sends. */
    @Test
    public void irCurtainLearnsThenOpens() throws Exception {
        DeviceInfo curtain = home.addDevice("Hall blind", DeviceMainType.CUSTOM, CustomType.CURTAIN.ordinal(), hall);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity remote = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(CurtainRemoteKey.class, remote.getClass());
        // The open key has no learned code yet, so the tap starts learning and nothing is sent.
        remote.findViewById(R.id.open_btn).performClick();
        AppDriver.run(300);
        assertEquals(null, home.sent.get(curtain.mDeviceId));
        // The signal is queued only after the tap, and learning is then confirmed in the dialog.
        home.signals.add("26,00,20,DF,05,FA");
        HomesJobsTest.confirm();
        AppDriver.run(500);
        // The learned key is stored with the curtain-open icon.
        assertEquals(KeyType.CTL_CURTAIN_OPEN, home.keys.get(curtain.mDeviceId).get(0).mIcon);
        remote.findViewById(R.id.open_btn).performClick();
        AppDriver.run(500);
        assertEquals(Arrays.asList("26,00,20,DF,05,FA"), home.sent.get(curtain.mDeviceId));
    }

    /** Taps the device type of that name in a grid of device types. */
    static void tapTypeNamed(RecyclerView types, String name) throws Exception {
        // Each position is scrolled into view first, because findViewByPosition returns null for
        // rows that are not laid out.
        for (int position = 0; position < types.getAdapter().getItemCount(); position++) {
            types.scrollToPosition(position);
            AppDriver.run(50);
            View item = types.getLayoutManager().findViewByPosition(position);
            TextView text = item == null ? null : item.findViewById(R.id.item_name);
            // contentEquals compares the name with the shown CharSequence whatever its class.
            if (text != null && name.contentEquals(text.getText())) {
                HomeScreens.tapRow(types, position);
                return;
            }
        }
        // Reaching the end without a match fails the test, naming the type that was looked for.
        throw new AssertionError(name + " is not offered");
    }

    /** The YKB mini's menu adds a fan remote on it. */
    @Test
    public void ykbMiniAddsAFanRemote() throws Exception {
        DeviceInfo ykb = home.addDevice("YKB", DeviceMainType.SYLAREX, GlDevType.SMART_PI.ordinal(), hall);
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(300);
        // The first entry of the YKB mini's menu adds a remote on it.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 0);
        Activity types = AppDriver.next(1000);
        AppDriver.run(500);
        tapTypeNamed((RecyclerView) types.findViewById(R.id.recyclerview), "Fan");
        Activity bind = AppDriver.next(1000);
        ((EditText) bind.findViewById(R.id.dev_name_edit)).setText("Hall fan");
        HomeScreens.withText(bind, "Save").performClick();
        AppDriver.run(1000);
        DeviceInfo fan = RoomScreens.device(home, "Hall fan");
        assertEquals(DeviceMainType.CUSTOM, fan.mMainType);
        assertEquals(CustomType.FAN.ordinal(), fan.mSubType);
        // The fan remote shares the YKB mini's mMd5, so it sits on that host.
        assertEquals(ykb.mMd5, fan.mMd5);
    }

    /** Rooms → the YKB mini in the hall → Smart timer. */
    private Activity openSmartTimer() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(300);
        // The second entry of the menu opens the timer list.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 1);
        Activity timers = AppDriver.next(1000);
        AppDriver.run(500);
        return timers;
    }

    /** A YKB mini's timer with two keys of a fan on it is listed, sends them at its time, and is deleted. */
    @Test
    public void ykbMiniTimerSendsKeysAtItsTime() throws Exception {
        DeviceInfo ykb = home.addDevice("YKB", DeviceMainType.SYLAREX, GlDevType.SMART_PI.ordinal(), hall);
        DeviceInfo fan = home.addDevice("Hall fan", DeviceMainType.CUSTOM, CustomType.CUSTOM.ordinal(), hall);
        // The fan is a custom remote on the YKB mini with two keys, each with a learned code.
        fan.mMd5 = ykb.mMd5;
        home.keys.put(fan.mDeviceId, new ArrayList<>(Arrays.asList(new KeyInfo(1, 0, 1, KeyType.CTL_SWITCH, "On"),
                new KeyInfo(2, 0, 2, KeyType.CTL_SWITCH, "Swing"))));
        home.learned.put(fan.mDeviceId, new HashMap<>());
        home.learned.get(fan.mDeviceId).put(1, "26,00,10,EF,01,FE");
        home.learned.get(fan.mDeviceId).put(2, "26,00,10,EF,02,FD");
        Activity timers = openSmartTimer();
        // The title bar's right image opens a new timer.
        HomeScreens.tapRightImage(timers, R.id.title_bar);
        Activity edit = AppDriver.next(1000);
        // Each round adds one action: the first remote, then key 0 or 1, with the choice passed
        // back through both pages.
        for (int key = 0; key < 2; key++) {
            edit.findViewById(R.id.add_action_btn).performClick();
            Activity remotes = AppDriver.next(1000);
            HomeScreens.tapRow((RecyclerView) remotes.findViewById(R.id.dev_list), 0);
            Activity keys = AppDriver.next(1000);
            AppDriver.run(500);
            HomeScreens.tapRow((RecyclerView) keys.findViewById(R.id.key_list), key);
            AppDriver.returnResult(keys, remotes);
            AppDriver.returnResult(remotes, edit);
        }
        // the timer is set to the minute the host's clock reads next (not the minute's last seconds)
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
            Thread.sleep(200);
        }
        Calendar now = Calendar.getInstance();
        edit.findViewById(R.id.action_time_layout).performClick();
        TimePickerDialog picker = (TimePickerDialog) HomeScreens.latestDialog();
        // The picker is set to the hour and minute read just above.
        picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.withText(edit, "Save").performClick();
        AppDriver.run(500);
        MineScreens.assertShows(timers, String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
        // The main looper is advanced one second at a time for at most 61 seconds, stopping as
        // soon as the fan has a send log.
        for (int s = 0; s <= 60 && home.sent.get(fan.mDeviceId) == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Both keys are sent, in the order they were added.
        assertEquals(Arrays.asList("26,00,10,EF,01,FE", "26,00,10,EF,02,FD"), home.sent.get(fan.mDeviceId));

        HomeScreens.tapRow((RecyclerView) timers.findViewById(R.id.timer_list), 0);
        // Tapping the timer opens its edit page, whose delete button removes it.
        AppDriver.next(1000).findViewById(R.id.del_btn).performClick();
        AppDriver.run(500);
        assertTrue(home.piTimers.get(ykb.mDeviceId).isEmpty());
    }

    /** A YKB mini timer's air-conditioner action opens for editing with the state the timer keeps. */
    @Test
    public void aYkbTimersAcActionOpensWithItsState() throws Exception {
        DeviceInfo ykb = home.addDevice("YKB", DeviceMainType.SYLAREX, GlDevType.SMART_PI.ordinal(), hall);
        DeviceInfo ac = home.addDevice("Hall AC", DeviceMainType.DATABASE, DatabaseType.AC.ordinal(), hall);
        ac.mMd5 = ykb.mMd5;
        // getDBACValueString turns the state with temperature 20 into the value the timer action
        // keeps.
        String value = new standin.sdk.StandInActionUtil().getDBACValueString(new DbAcCtrlInfo(0, 1, 20, 0, 0));
        // One timer holds one action for the AC, so row 0 of both lists leads to it.
        home.piTimers.put(ykb.mDeviceId, new ArrayList<>(Arrays.asList(new SmartPiTimerFull(1, 480, 0, true,
                new ArrayList<>(Arrays.asList(new SmartPiTimerAction(ac.mSubId, value, 0, "26,00,81,7E,03,FC")))))));
        Activity timers = openSmartTimer();
        HomeScreens.tapRow((RecyclerView) timers.findViewById(R.id.timer_list), 0);
        Activity edit = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) edit.findViewById(R.id.action_list), 0);
        Activity action = AppDriver.next(1000);
        AppDriver.run(300);
        // The action page shows the temperature kept in the timer, 20.
        MineScreens.assertShows(action, "20°C");
    }

    /** Smart matching over a library of fewer than five remotes ranks each of them once. */
    @Test
    public void smartMatchingOverFewRemotes() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The library file is created at the path IrDatabase opens, under the app's database
        // directory.
        java.io.File file = app.getDatabasePath(IrDatabase.DB_NAME);
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase library = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        // Two remotes, A and B, of type 1 share one pattern, so both match alike.
        library.execSQL("CREATE TABLE match(type INTEGER, fid TEXT, match TEXT)");
        // 32 code values, then the length of the code (8) in two bytes
        String pattern = String.join(",", java.util.Collections.nCopies(32, "10")) + ",00,08";
        library.execSQL("INSERT INTO match VALUES (1, 'A', ?), (1, 'B', ?)", new Object[]{pattern, pattern});
        library.close();
        // The learned code has the same layout: 32 values, then the length as the two values 0 and
        // 8.
        ArrayList<String> learned = new ArrayList<>(java.util.Collections.nCopies(32, "16"));
        learned.addAll(Arrays.asList("0", "8"));
        // With only two candidates, each comes back once, giving two results.
        assertEquals(2, LibRcCodeUtil.matchIntelligent(learned, new IrDatabase(app), 1).size());
    }

    /** The YKB mini offline refuses a timer: the page stays, nothing is kept. */
    @Test
    public void ykbMiniOfflineRefusesATimer() throws Exception {
        DeviceInfo ykb = home.addDevice("YKB", DeviceMainType.SYLAREX, GlDevType.SMART_PI.ordinal(), hall);
        // While offline, the host refuses the timer and the page shows an error.
        home.offline.add(ykb.mDeviceId);
        HomeScreens.tapRightImage(openSmartTimer(), R.id.title_bar);
        Activity edit = AppDriver.next(1000);
        HomeScreens.withText(edit, "Save").performClick();
        AppDriver.run(500);
        assertEquals("The operation failed", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(null, home.piTimers.get(ykb.mDeviceId));
    }

    /** A TV takes a provider's channel template; a channel tapped sends its number's keys. */
    @Test
    public void tvChannelsFromATemplate() throws Exception {
        VendorInfoService.start();
        // The template lists News on channel 1 and Movies on channel 12.
        VendorInfoService.channels(0, "News", "1", "Movies", "12");
        DeviceInfo tv = home.addDevice("Hall TV", DeviceMainType.DATABASE, DatabaseType.TV.ordinal(), hall);
        home.fileIds.put(tv.mDeviceId, 20101);
        Activity remote = open(tv);
        // Function key 60 opens the channel list.
        libraryKey(remote.getWindow().getDecorView(), 60, true).performClick();
        Activity channels = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRightImage(channels, R.id.title);
        Activity template = AppDriver.next(1000);
        AppDriver.run(1000);
        MineScreens.assertShows(template, "Movies");
        HomeScreens.withText(template, "Save").performClick();
        AppDriver.run(500);
        // Saving the template stores both channels for the TV.
        assertEquals(2, home.channels.get(tv.mDeviceId).size());
        AppDriver.returnResult(template, channels);
        AppDriver.run(500);
        // Row 1 is Movies, channel 12, so two codes go out, one for each digit.
        HomeScreens.tapRow((RecyclerView) channels.findViewById(R.id.recyclerview), 1);
        AppDriver.run(2000);
        assertEquals(Arrays.asList("26,00,04,FB,11,EE", "26,00,04,FB,12,ED"), home.sent.get(tv.mDeviceId));
    }
}
