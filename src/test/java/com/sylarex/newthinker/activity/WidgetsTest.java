package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DatabaseType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.SecurityModeType;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.receiver.MyAppWidgetProvider;
import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.service.DeviceActionExecuteService;
import com.sylarex.newthinker.appwidget.service.SceneExecuteService;
import com.sylarex.newthinker.appwidget.service.SecurityService;
import com.sylarex.newthinker.appwidget.service.StartAppService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;
import standin.server.CloudApiService;

/**
 * Home-screen widgets: the devices and scenes chosen in the app's widget manager, and what the
 * widgets' buttons do (a button starts the service its pending intent names, as the launcher does).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private HomeCloud.Home home;
    private DeviceInfo socket;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        socket = home.addDevice("Desk socket", DeviceMainType.SYLAREX, GlDevType.PLUG.ordinal(), home.rooms.get(0).mRoomId);
        CloudApiService.start();
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** The widget manager from the Mine tab, with the lists loaded. */
    private static Activity openManager() throws Exception {
        Activity manager = MineScreens.row(MineScreens.openMineTab(ME), R.id.widget_btn);
        AppDriver.run(1500);
        return manager;
    }

    /** Chooses this device or scene on the manager's chooser and saves the choice. */
    private static void choose(Activity manager, int add, String name) throws Exception {
        manager.findViewById(add).performClick();
        Activity chooser = AppDriver.next(1000);
        AppDriver.run(1500);
        RecyclerView list = chooser.findViewById(R.id.recycletview);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.name);
            if (name.contentEquals(text.getText())) {
                HomeScreens.tapRow(list, list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
        AppDriver.run(300);
        HomeScreens.withText(chooser, "Save").performClick();
        AppDriver.returnResult(chooser, manager);
        AppDriver.run(300);
    }

    /** Chooses the device for the device widget in the app, then places the widget. */
    private void placeDeviceWidget(String device) throws Exception {
        choose(openManager(), R.id.add_quick_ctrl, device);
        Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(
                com.sylarex.newthinker.appwidget.DeviceCtrlWidgetProvider.class, R.layout.widget_quick_control);
        AppDriver.run(1000);
    }

    /** Taps a button (1 to 4) of the device widget showing its first device, and waits for the answer and the refresh. */
    private void tapDeviceWidgetButton(int button) throws Exception {
        app.startService(new Intent(app, DeviceActionExecuteService.class).setAction("com.sylarex.newthinker.ACTION_SWITCH_" + button)
                .putExtra("position", 0));
        AppDriver.run(2500);
    }

    /** A scene chosen for the scene widget runs when its button is tapped. */
    @Test
    public void theSceneWidgetRunsAScene() throws Exception {
        choose(openManager(), R.id.add_scene, "Good night");
        Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(
                com.sylarex.newthinker.appwidget.SceneWidgetProvider.class, R.layout.widget_scene_control);
        AppDriver.run(1000);
        // the tapped cell carries its scene's id, as the widget's grid fills it in
        int night = home.scenes.get(0).mMacroId;
        app.startService(new Intent(app, SceneExecuteService.class).putExtra("COLLECTION_VIEW_EXTRA", night));
        AppDriver.run(1500);
        assertEquals("Scene Good night ran (widget)", home.records.get(home.records.size() - 1).mMessage);
    }

    /** A socket chosen for the device widget is switched on by its first button; offline, it is not. */
    @Test
    public void theDeviceWidgetSwitchesASocket() throws Exception {
        placeDeviceWidget("Desk socket");
        tapDeviceWidgetButton(1);
        assertTrue(home.plug(socket.mDeviceId).on[0]);
        // offline, the socket is not switched and the widget says the operation failed
        home.offline.add(socket.mDeviceId);
        tapDeviceWidgetButton(1);
        assertTrue(home.plug(socket.mDeviceId).on[0]);
        assertEquals(app.getString(R.string.text_operate_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * A sub-device switch on the device widget: its second button switches the second road,
     * and the widget then reads the switch's state back from the cloud.
     */
    @Test
    public void theDeviceWidgetSwitchesASubDeviceRoad() throws Exception {
        DeviceInfo hall = home.addDevice("Hall switch", DeviceMainType.SLAVE, SlaveType.FB1_2.ordinal(), home.rooms.get(0).mRoomId);
        placeDeviceWidget("Hall switch");
        tapDeviceWidgetButton(2);
        assertTrue(home.switches.get(hall.mDeviceId)[1]);
        assertEquals(1, WidgetUtil.getCachedWidgetDevices(app).get(0).devInfo.property.sw2);
    }

    /**
     * An AC remote on the device widget: its power and fan speed buttons change what the AC
     * keeps, and the widget steps its own copy the same way (the answer carries no state).
     */
    @Test
    public void theDeviceWidgetWorksAnAirConditioner() throws Exception {
        DeviceInfo ac = home.addDevice("Bedroom AC", DeviceMainType.DATABASE, DatabaseType.AC.ordinal(), home.rooms.get(0).mRoomId);
        placeDeviceWidget("Bedroom AC");
        tapDeviceWidgetButton(1);
        tapDeviceWidgetButton(4);
        // the AC was on, as the app's own remote page shows it: the power button turns it off
        assertEquals(1, home.acStates.get(ac.mDeviceId)[0]);
        assertEquals(1, home.acStates.get(ac.mDeviceId)[3]);
        CloudDevInfo.PropertyCategory shown = WidgetUtil.getCachedWidgetDevices(app).get(0).devInfo.property;
        assertEquals("off", shown.Switch);
        assertEquals("d1", shown.speed);
    }

    /** A widget's button while logged out opens the app at its start. */
    @Test
    public void aLoggedOutWidgetOpensTheApp() throws Exception {
        app.startService(new Intent(app, StartAppService.class));
        AppDriver.run(300);
        assertEquals(com.sylarex.SplashActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The security widget's Away button sets the mode through the cloud API. */
    @Test
    public void theSecurityWidgetSetsTheMode() throws Exception {
        HomeScreens.startLoggedIn(ME);
        Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyAppWidgetProvider.class, R.layout.widget_security_mode);
        AppDriver.run(500);
        app.startService(new Intent(app, SecurityService.class).setAction("com.sylarex.newthinker.ACTION_LEAVE_HOME"));
        AppDriver.run(1500);
        assertEquals(SecurityModeType.LEAVE, home.securityMode);
    }

    /**
     * A mode the cloud refuses (the control center offline): the widget says the operation failed
     * and marks what it marked before the tap, the mode its own accepted change set.
     */
    @Test
    public void theSecurityWidgetShowsARefusal() throws Exception {
        HomeScreens.startLoggedIn(ME);
        int widget = Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyAppWidgetProvider.class, R.layout.widget_security_mode);
        AppDriver.run(500);
        app.startService(new Intent(app, SecurityService.class).setAction("com.sylarex.newthinker.ACTION_LEAVE_HOME"));
        AppDriver.run(1500);
        assertTrue(marks(widget, R.id.rl_leave_home, R.drawable.go_out_alarm_sel));
        home.offline.add(home.center().mDeviceId);
        app.startService(new Intent(app, SecurityService.class).setAction("com.sylarex.newthinker.ACTION_DISALARM"));
        AppDriver.run(1500);
        assertEquals(SecurityModeType.LEAVE, home.securityMode);
        assertEquals(app.getString(R.string.text_operate_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(marks(widget, R.id.rl_leave_home, R.drawable.go_out_alarm_sel));
    }

    /** The security widget's button shows the selected picture of its mode. */
    private boolean marks(int widget, int button, int selected) {
        android.widget.TextView view = Shadows.shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(button);
        return ((android.graphics.drawable.BitmapDrawable) view.getCompoundDrawables()[1]).getBitmap()
                .sameAs(((android.graphics.drawable.BitmapDrawable) app.getDrawable(selected)).getBitmap());
    }
}
