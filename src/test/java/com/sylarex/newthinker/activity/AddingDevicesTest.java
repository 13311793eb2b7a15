package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.config.fragment.AirkissFrg;
import com.sylarex.newthinker.config.fragment.BoxAndSocketGuideFrg;
import com.sylarex.newthinker.config.fragment.ConnectIsOKFrg;
import com.sylarex.newthinker.config.fragment.GuidePowerFrg;
import com.sylarex.newthinker.config.fragment.WiredConnectFrg;
import com.sylarex.newthinker.config.fragment.WiredWirelessChooseFrg;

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
import standin.server.SmartConfigListener;

/** Adding devices from the Room tab's "+": a host found on the network, a Wi-Fi device, a sub-device on a host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddingDevicesTest {
    private HomeCloud.Home home;
    private int hall;

    @Before
    public void setUp() {
        Cloud.reset();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        hall = home.addRoom("Hall", 4, "").mRoomId;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    /** The Room tab's chooser, from the hall's "+". */
    private static Activity openChooser(MainActivity main) throws Exception {
        RoomScreens.chooseRoom(main, 1);
        RoomScreens.page(main).findViewById(R.id.add_btn).performClick();
        Activity chooser = AppDriver.next(1000);
        AppDriver.run(500);
        return chooser;
    }

    /** The hall's chooser with the kind of device named tapped: the screen that adds it. */
    static Activity choose(MainActivity main, String kind) throws Exception {
        RemotesTest.tapTypeNamed((RecyclerView) openChooser(main).findViewById(R.id.list_view), kind);
        return AppDriver.next(1000);
    }

    /** Taps the first device the hall's chooser found on the network. */
    private static void tapFoundDevice(MainActivity main) throws Exception {
        Activity chooser = openChooser(main);
        chooser.findViewById(R.id.ll_dis_show).performClick();
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) chooser.findViewById(R.id.discorver_list), 0);
    }

    /** Taps a view of the wizard's page shown by a fragment of this class. */
    private static void tapOnPage(Activity wizard, Class<? extends Fragment> page, int id) throws Exception {
        for (Fragment fragment : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                fragment.getView().findViewById(id).performClick();
                AppDriver.run(300);
                return;
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not in the wizard");
    }

    /** A Thinker host on the network by cable is found and added to the home under the name given. */
    @Test
    public void addAWiredThinker() throws Exception {
        HomeCloud.LanDevice thinker = HomeCloud.get().putOnLan("Thinker", DeviceMainType.SYLAREX, GlDevType.THINKER.ordinal(), true);
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity wizard = choose(main, "Thinker host");
        AppDriver.run(300);
        tapOnPage(wizard, GuidePowerFrg.class, R.id.next_btn);
        tapOnPage(wizard, WiredWirelessChooseFrg.class, R.id.wired_img);
        tapOnPage(wizard, WiredConnectFrg.class, R.id.next_btn);
        tapOnPage(wizard, ConnectIsOKFrg.class, R.id.next_btn);
        AppDriver.run(1000);
        Activity bind = AppDriver.next(1000);
        ((EditText) bind.findViewById(R.id.device_name_edit)).setText("Hall host");
        bind.findViewById(R.id.bind_btn).performClick();
        AppDriver.run(1000);
        DeviceInfo added = home.devices.get(home.devices.size() - 1);
        assertEquals("Hall host", added.mName);
        assertEquals(thinker.md5, added.mMd5);
        assertTrue(bind.isFinishing());
    }

    /** With no host on the network the wizard's search stops after a minute and says none was found. */
    @Test
    public void noHostIsFoundBeforeTheTimeout() throws Exception {
        Activity wizard = choose(RoomScreens.openRoomTab(ME), "Thinker host");
        AppDriver.run(300);
        tapOnPage(wizard, GuidePowerFrg.class, R.id.next_btn);
        tapOnPage(wizard, WiredWirelessChooseFrg.class, R.id.wired_img);
        tapOnPage(wizard, WiredConnectFrg.class, R.id.next_btn);
        tapOnPage(wizard, ConnectIsOKFrg.class, R.id.next_btn);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                wizard.getString(R.string.text_search_timeout)) != null);
        assertEquals(null, Shadows.shadowOf(wizard).getNextStartedActivity());
    }

    /** A door sensor in pairing mode joins the home's host from the hall's chooser and shows in the hall. */
    @Test
    public void pairADoorSensor() throws Exception {
        home.pairing.add(com.gl.SlaveType.DOOR_SENSOR);
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity scan = choose(main, "Door sensor");
        scan.findViewById(R.id.scanf_btn).performClick();
        AppDriver.run(1000);
        DeviceInfo added = home.devices.get(home.devices.size() - 1);
        assertEquals(DeviceMainType.SLAVE, added.mMainType);
        assertEquals(com.gl.SlaveType.DOOR_SENSOR.ordinal(), added.mSubType);
        assertEquals(hall, added.mRoomId);
        assertTrue(scan.isFinishing());
        AppDriver.destroyFinished();
        AppDriver.run(500);
        assertTrue(RoomScreens.names(main), RoomScreens.names(main).contains("Door sensor"));
    }

    /** A Wi-Fi socket in set-up mode is set on the home's Wi-Fi (smart config), found at its address and added. */
    @Test
    public void addAWifiSocket() throws Exception {
        HomeCloud.get().wifi.put("HomeNet", "opensesame");
        HomeCloud.LanDevice socket = HomeCloud.get().putOnLan("Socket", DeviceMainType.SYLAREX, GlDevType.PLUG.ordinal(), false);
        SmartConfigListener.start();
        phoneOn("HomeNet");
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity wizard = choose(main, "Wi-Fi socket");
        AppDriver.run(300);
        tapOnPage(wizard, BoxAndSocketGuideFrg.class, R.id.next_btn);
        for (Fragment fragment : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AirkissFrg) {
                ((EditText) fragment.getView().findViewById(R.id.pwd)).setText("opensesame");
            }
        }
        tapOnPage(wizard, AirkissFrg.class, R.id.confirm);
        for (int i = 0; i < 30 && !wizard.isFinishing(); i++) {
            AppDriver.run(500);
        }
        assertEquals("HomeNet", socket.ssid);
        Activity bind = AppDriver.next(1000);
        ((EditText) bind.findViewById(R.id.device_name_edit)).setText("Desk socket");
        bind.findViewById(R.id.bind_btn).performClick();
        AppDriver.run(1000);
        DeviceInfo added = home.devices.get(home.devices.size() - 1);
        assertEquals("Desk socket", added.mName);
        assertEquals(socket.md5, added.mMd5);
    }

    /** A device the chooser finds on the network that belongs to another home is not bound: the chooser says so. */
    @Test
    public void aDeviceOfAnotherHomeIsNotAdded() throws Exception {
        HomeCloud.LanDevice thinker = HomeCloud.get().putOnLan("Thinker", DeviceMainType.SYLAREX, GlDevType.THINKER.ordinal(), true);
        thinker.homeId = "elsewhere";
        int devices = home.devices.size();
        tapFoundDevice(RoomScreens.openRoomTab(ME));
        AppDriver.run(300);
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                "This device belongs to another home. Reset it to add it here") != null);
        assertEquals(devices, home.devices.size());
    }

    /** A 315 MHz motion sensor is recorded by the host when it is triggered, under the name and kind chosen. */
    @Test
    public void recordA315MHzSensor() throws Exception {
        home.rf315.add("A1B2C3");
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity form = choose(main, "Other security device");
        form.findViewById(R.id.rl_dev_icon).performClick();
        Activity kinds = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) kinds.findViewById(R.id.gridview), 0);
        AppDriver.run(300);
        AppDriver.returnResult(kinds, form);
        form.findViewById(R.id.rl_dev_name).performClick();
        AppDriver.run(200);
        RoomJobsTest.typeInDialog("Porch motion");
        form.findViewById(R.id.record_code_btn).performClick();
        AppDriver.run(1000);
        DeviceInfo added = home.devices.get(home.devices.size() - 1);
        assertEquals(DeviceMainType.RF315M, added.mMainType);
        assertEquals("Porch motion", added.mName);
        assertEquals(com.gl.Rf315mType.PIR.ordinal(), added.mSubType);
        assertTrue(form.isFinishing());
    }

    /** A device found with firmware too old waits on the update screen until it has updated, then is bound. */
    @Test
    public void anOldDeviceIsAddedOnceItHasUpdated() throws Exception {
        HomeCloud.LanDevice thinker = HomeCloud.get().putOnLan("Thinker", DeviceMainType.SYLAREX, GlDevType.THINKER.ordinal(), true);
        thinker.oldFirmware = true;
        tapFoundDevice(RoomScreens.openRoomTab(ME));
        Activity ready = AppDriver.next(1000);
        ready.findViewById(R.id.start_update_btn).performClick();
        Activity updating = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(com.sylarex.newthinker.firmwareupdate.UpdatingActivity.class, updating.getClass());
        thinker.oldFirmware = false;
        HomeCloud.get().joined(thinker);
        AppDriver.run(500);
        Activity bind = AppDriver.next(1000);
        ((EditText) bind.findViewById(R.id.device_name_edit)).setText("Hall host");
        bind.findViewById(R.id.bind_btn).performClick();
        AppDriver.run(1000);
        assertEquals(thinker.md5, home.devices.get(home.devices.size() - 1).mMd5);
    }

    /** Puts the phone on this Wi-Fi network. */
    private static void phoneOn(String ssid) {
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID(ssid);
        Shadows.shadowOf(wifi).setBSSID("11:22:33:44:55:66");
        Shadows.shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** A Thinker in set-up mode and the phone on its Wi-Fi, told the home's network with this password in the Wi-Fi wizard. */
    private static HomeCloud.LanDevice thinkerToldPassword(String password) throws Exception {
        HomeCloud.get().wifi.put("HomeNet", "opensesame");
        HomeCloud.LanDevice thinker = HomeCloud.get().putOnLan("Thinker", DeviceMainType.SYLAREX, GlDevType.THINKER.ordinal(), false);
        phoneOn(thinker.accessPoint());
        Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity wizard = choose(main, "Thinker host");
        AppDriver.run(300);
        tapOnPage(wizard, GuidePowerFrg.class, R.id.next_btn);
        tapOnPage(wizard, WiredWirelessChooseFrg.class, R.id.wifi);
        Activity steps = AppDriver.next(1000);
        AppDriver.run(300);
        tapOnPage(steps, com.sylarex.newthinker.thinkerConfig.fragment.ThinkerConfigStepTwoFrg.class, R.id.next_btn);
        for (Fragment fragment : ((FragmentActivity) steps).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.sylarex.newthinker.thinkerConfig.fragment.ThinkerConfigStepOneFrg) {
                ((EditText) fragment.getView().findViewById(R.id.wifi_name)).setText("HomeNet");
                ((EditText) fragment.getView().findViewById(R.id.pwd)).setText(password);
            }
        }
        tapOnPage(steps, com.sylarex.newthinker.thinkerConfig.fragment.ThinkerConfigStepOneFrg.class, R.id.next);
        return thinker;
    }

    /** Told a wrong password the host stays off the home's Wi-Fi, and the wizard times out after three minutes. */
    @Test
    public void aWrongWifiPasswordTimesOut() throws Exception {
        HomeCloud.LanDevice thinker = thinkerToldPassword("opensesamf");
        AppDriver.run(1000);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(181));
        assertEquals(null, thinker.ssid);
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.text_config_timeout)) != null);
    }

    /** A Thinker reached on its own Wi-Fi is told the home's network and found there once the phone follows it, then added. */
    @Test
    public void setAThinkerOnTheHomeWifi() throws Exception {
        HomeCloud.LanDevice thinker = thinkerToldPassword("opensesame");
        AppDriver.run(1000);
        assertEquals("HomeNet", thinker.ssid);
        // the phone follows the host onto the home's Wi-Fi, finds it there and offers to bind it
        Activity bind = AppDriver.next(20000);
        ((EditText) bind.findViewById(R.id.device_name_edit)).setText("Hall host");
        bind.findViewById(R.id.bind_btn).performClick();
        AppDriver.run(1000);
        assertEquals(thinker.md5, home.devices.get(home.devices.size() - 1).mMd5);
    }

    private static android.bluetooth.BluetoothAdapter bluetooth() {
        return ((android.bluetooth.BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** A location tag near the phone: the Bluetooth scan finds it. */
    private static void tagNearby(android.bluetooth.BluetoothAdapter bluetooth) {
        ((org.robolectric.shadows.ShadowBluetoothLeScanner) org.robolectric.shadow.api.Shadow.extract(bluetooth.getBluetoothLeScanner()))
                .addScanResult(new android.bluetooth.le.ScanResult(bluetooth.getRemoteDevice("C4:7C:8D:6A:11:22"), null, -60, 0));
    }

    /** The home page's location-tag manager, with its list loaded. */
    private static Activity openPartManager(MainActivity main) throws Exception {
        main.findViewById(R.id.part_manager).performClick();
        Activity parts = AppDriver.next(1000);
        AppDriver.run(300);
        return parts;
    }

    /** A location tag found over Bluetooth is added for the admin, who then turns the auto alarm on. */
    @Test
    public void addALocationTagAndTheAutoAlarm() throws Exception {
        home.addDevice("Location base", DeviceMainType.SYLAREX, GlDevType.LOCATION_HOST.ordinal(), hall);
        android.bluetooth.BluetoothAdapter bluetooth = bluetooth();
        Shadows.shadowOf(bluetooth).setEnabled(true);
        tagNearby(bluetooth);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        Activity parts = openPartManager(main);
        HomeScreens.tapRow((RecyclerView) parts.findViewById(R.id.part_list), 0);
        Activity scan = AppDriver.next(1000);
        AppDriver.run(300);
        HomeScreens.tapRow((RecyclerView) scan.findViewById(R.id.recyclerview), 0);
        AppDriver.run(300);
        ((EditText) scan.findViewById(R.id.text_part_name)).setText("Keys");
        HomeScreens.withText(scan, "Save").performClick();
        AppDriver.run(1000);
        assertTrue(scan.isFinishing());
        assertTrue(HomeScreens.shows(parts, "Keys"));
        assertTrue(HomeScreens.shows(parts, ME));
        parts.findViewById(R.id.locate_check_box).performClick();
        AppDriver.run(500);
        parts.finish();
        main.findViewById(R.id.part_manager).performClick();
        Activity again = AppDriver.next(1000);
        AppDriver.run(500);
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.locate_check_box)).isChecked());
        assertEquals("C47C8D6A1122", home.tagOf.get(ME));
        // the tag's member page unbinds it
        HomeScreens.tapRow((RecyclerView) again.findViewById(R.id.part_list), 0);
        Activity member = AppDriver.next(1000);
        AppDriver.run(300);
        assertTrue(HomeScreens.shows(member, "This tag"));
        HomeScreens.withText(member, "Unbind").performClick();
        AppDriver.run(500);
        assertEquals("", home.tagOf.get(ME));
        assertTrue(member.isFinishing());
    }

    /** With Bluetooth off, the tag scan asks for it and starts once the user turns it on. */
    @Test
    public void theTagScanStartsOnceBluetoothIsOn() throws Exception {
        home.addDevice("Location base", DeviceMainType.SYLAREX, GlDevType.LOCATION_HOST.ordinal(), hall);
        android.bluetooth.BluetoothAdapter bluetooth = bluetooth();
        Shadows.shadowOf(bluetooth).setEnabled(false);
        MainActivity main = HomeScreens.startLoggedIn(ME);
        Activity parts = openPartManager(main);
        HomeScreens.tapRow((RecyclerView) parts.findViewById(R.id.part_list), 0);
        Activity scan = AppDriver.next(1000);
        android.content.Intent ask = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        Shadows.shadowOf(bluetooth).setEnabled(true);
        tagNearby(bluetooth);
        Shadows.shadowOf(scan).receiveResult(ask, Activity.RESULT_OK, null);
        AppDriver.run(300);
        assertEquals(1, ((RecyclerView) scan.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** A member who is not the home's admin cannot switch the auto alarm: the box stays as it was. */
    @Test
    public void onlyTheAdminSwitchesTheAutoAlarm() throws Exception {
        HomeScreens.account(HomeScreens.FRIEND);
        home.members.add(HomeScreens.FRIEND);
        home.addDevice("Location base", DeviceMainType.SYLAREX, GlDevType.LOCATION_HOST.ordinal(), hall);
        home.addDevice("Keys", DeviceMainType.SYLAREX, GlDevType.ACCESSORY.ordinal(), hall);
        MainActivity main = HomeScreens.startLoggedIn(HomeScreens.FRIEND);
        Activity parts = openPartManager(main);
        AppDriver.run(200);
        android.widget.CheckBox autoAlarm = parts.findViewById(R.id.locate_check_box);
        autoAlarm.performClick();
        AppDriver.run(300);
        assertEquals(false, autoAlarm.isChecked());
        assertEquals(parts.getString(R.string.text_no_authority), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Without a location base the part manager says so first, then that the base is offline. */
    @Test
    public void tagsNeedALocationBase() throws Exception {
        MainActivity main = HomeScreens.startLoggedIn(ME);
        main.findViewById(R.id.part_manager).performClick();
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                main.getString(R.string.text_no_location_host)) != null);
        HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(), main.getString(R.string.guide_known)).performClick();
        Activity parts = AppDriver.next(1000);
        AppDriver.run(500);
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                main.getString(R.string.text_location_base_offline)) != null);
    }

    /** A phone that cannot read its Wi-Fi is shown how to grant it, and taken to this app's settings. */
    @Test
    public void thePermissionGuideOpensTheAppSettings() throws Exception {
        Activity wizard = choose(RoomScreens.openRoomTab(ME), "Wi-Fi socket");
        AppDriver.run(300);
        tapOnPage(wizard, BoxAndSocketGuideFrg.class, R.id.next_btn);
        tapOnPage(wizard, AirkissFrg.class, R.id.can_not_get_wifi);
        Activity guide = AppDriver.next(1000);
        guide.findViewById(R.id.to_app_setting).performClick();
        android.content.Intent settings = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(guide.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
