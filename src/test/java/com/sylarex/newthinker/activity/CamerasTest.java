/*
 * Drives the app's camera and doorbell screens under Robolectric, starting from the Room tab:
 * adding a camera, watching it, its controls and snapshots, renaming it, doorbell recordings and
 * pushes, camera events and QR scanning. setUp resets the cloud and the camera network, creates
 * the ME account with its house, and adds a Hall room whose id every device here is placed in.
 * tearDown stops the app and resets the camera network again, so cameras registered with
 * Camera.putCamera do not carry over into the next test. The screens load asynchronously, so each
 * test advances the looper with AppDriver.run before it asserts. Doorbell tests clear TOCOPlayer's
 * doorbells in their own finally blocks, because tearDown does not.
 */
package com.sylarex.newthinker.activity;

import static com.sylarex.newthinker.activity.HomeScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;

import com.npzhijialianhe.thksmart.R;

import com.sylarex.newthinker.camera.AddCameraActivity;
import com.sylarex.newthinker.camera.CameraDetailActivity;
import com.sylarex.newthinker.camera.CameraLiveViewActivity;
import com.sylarex.newthinker.camera.GridViewGalleryActivity;
import com.evvedor.ppcs_api.FCMMessagingService;
import com.ixretro.play.DoorBellPlayActivity;
import com.ixretro.push.ToSeePushManager;
import com.ixretro.playlibrary.TOCOPlayer;
import com.tutk.IOTC.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.sdk.HomeCloud;

/** Cameras: adding one by its UID, watching it in its room, its snapshots and its details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamerasTest {
    /**
     * Tests that register a reachable camera pass this same UID to Camera.putCamera and to the
     * device record, so the record and the registered camera refer to one another.
     */
    private static final String UID = "ABCDEFGHJK1234567890";
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeCloud.Home home;
    private int hall;

    @Before
    public void setUp() {
        Cloud.reset();
        // Cleared before each test as well as after it, so that only cameras registered by the
        // current test can be reached.
        Camera.resetNetwork();
        HomeScreens.account(ME);
        home = HomeScreens.sunnyHouse(ME);
        // A fresh room is added after the house is created; its id goes to every camera and
        // doorbell, so each device appears in the Hall's grid.
        hall = home.addRoom("Hall", 4, "").mRoomId;
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
        Camera.resetNetwork();
    }

    /**
     * Adds a CAMERA device in the Hall with the shared UID, the account "admin" and the given
     * password. The connection works only when this password matches the one passed to
     * Camera.putCamera: aWrongPasswordIsAskedForAgain passes "old" against "secret". The record is
     * returned so tests can check fields the app changes, such as mCamPwd.
     */
    private DeviceInfo camera(String password) {
        DeviceInfo camera = home.addDevice("Hall camera", DeviceMainType.CAMERA, 0, hall);
        camera.mCamUid = UID;
        camera.mCamAcc = "admin";
        camera.mCamPwd = password;
        return camera;
    }

    /** Opens the hall on the Room tab and taps its camera, agreeing to play it off Wi-Fi. */
    private MainActivity watch() throws Exception {
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        HomeScreens.dismissGuides(main);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        // Gives the mobile-data prompt time to appear, so that confirm() finds it.
        AppDriver.run(500);
        HomesJobsTest.confirm();
        // Lets the connection finish, or fail, before the caller checks the load bar or the toast.
        AppDriver.run(1000);
        return main;
    }

    /** The add-camera form, from the hall's "+" on the Room tab. */
    private Activity openAddCamera(MainActivity main) throws Exception {
        Activity add = AddingDevicesTest.choose(main, "Camera");
        assertEquals(AddCameraActivity.class, add.getClass());
        return add;
    }

    /** A camera added by its UID from the Room tab's "+" plays its picture in the room. */
    @Test
    public void addACameraByUidAndWatchIt() throws Exception {
        // Registers a reachable camera whose password is the same one typed into the form below.
        Camera.Device device = Camera.putCamera(UID, "secret");
        MainActivity main = RoomScreens.openRoomTab(ME);
        Activity add = openAddCamera(main);
        ((EditText) add.findViewById(R.id.edtUID)).setText(UID);
        ((EditText) add.findViewById(R.id.edtSecurityCode)).setText("secret");
        ((EditText) add.findViewById(R.id.edtNickName)).setText("Hall camera");
        add.findViewById(R.id.addBtn).performClick();
        AppDriver.run(1000);
        // The app appends the new camera, so the last entry of home.devices is the device just
        // added.
        DeviceInfo added = home.devices.get(home.devices.size() - 1);
        assertEquals(DeviceMainType.CAMERA, added.mMainType);
        assertEquals(UID, added.mCamUid);
        assertEquals(hall, added.mRoomId);
        // Destroys the finished add-camera activity, leaving the main activity in front for the
        // taps that follow.
        AppDriver.destroyFinished();
        HomeScreens.dismissGuides(main);
        // off Wi-Fi, the app asks before it streams
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        AppDriver.run(500);
        assertTrue(HomeScreens.withText(HomeScreens.latestDialog().getWindow().getDecorView(),
                "You are not on Wi-Fi: the video uses mobile data. Play it?") != null);
        HomesJobsTest.confirm();
        AppDriver.run(1000);
        // A hidden load bar together with at least one IO control sent to the camera shows that
        // the stream really started.
        assertEquals(View.GONE, main.findViewById(R.id.load_bar).getVisibility());
        assertTrue(device.ioControls.size() > 0);
    }

    /** The room's camera controls: talk reaches the camera, full screen plays it, a snapshot is saved and listed in the gallery. */
    @Test
    public void roomCameraControls() throws Exception {
        Camera.Device device = Camera.putCamera(UID, "secret");
        camera("secret");
        // RECORD_AUDIO is granted up front, so tapping the talk button reaches the camera without
        // a permission prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO);
        MainActivity main = watch();
        main.findViewById(R.id.camera_ctr).performClick();
        AppDriver.run(1000);
        HomeScreens.dismissGuides(main);
        main.findViewById(R.id.voiceButton).performClick();
        // The camera's speaking flag is the proof that talk went through to the device.
        assertTrue(device.speaking);
        main.findViewById(R.id.camera_full).performClick();
        Activity full = AppDriver.next(1000);
        AppDriver.run(1000);
        assertEquals(CameraLiveViewActivity.class, full.getClass());
        assertEquals(View.GONE, full.findViewById(R.id.progressBar).getVisibility());
        // The full-screen activity is closed, and the looper run after it lets the main activity
        // resume before the snapshot buttons are tapped.
        full.finish();
        AppDriver.run(500);
        main.findViewById(R.id.takePhotos_head).performClick();
        AppDriver.run(500);
        assertEquals("Snapshot saved", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.showPhotos_head).performClick();
        Activity gallery = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(GridViewGalleryActivity.class, gallery.getClass());
        // Exactly one item: the snapshot just saved. This count holds only because the test starts
        // with no earlier snapshots.
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** A camera whose password changed asks for the new one, plays with it and keeps it. */
    @Test
    public void aWrongPasswordIsAskedForAgain() throws Exception {
        Camera.Device device = Camera.putCamera(UID, "secret");
        DeviceInfo camera = camera("old");
        MainActivity main = watch();
        // Zero IO controls means that no command reached the camera while the stored password
        // "old" was wrong.
        assertEquals(0, device.ioControls.size());
        RoomJobsTest.typeInDialog("secret");
        AppDriver.run(1000);
        // The password typed into the prompt is written back to the device record, so later
        // connections use it.
        assertEquals("secret", camera.mCamPwd);
        assertEquals(View.GONE, main.findViewById(R.id.load_bar).getVisibility());
        assertTrue(device.ioControls.size() > 0);
    }

    /** A camera that is not on the network does not play: the connection fails. */
    @Test
    public void anOfflineCameraFailsToConnect() throws Exception {
        // No Camera.putCamera call is made, so nothing on the camera network answers this UID.
        camera("secret");
        MainActivity main = watch();
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        // The load bar stays visible because the stream never started.
        assertEquals(View.VISIBLE, main.findViewById(R.id.load_bar).getVisibility());
    }

    /** The camera's page, from the Room tab's edit mode, renames it. */
    @Test
    public void cameraDetailsRename() throws Exception {
        Camera.putCamera(UID, "secret");
        DeviceInfo camera = camera("secret");
        MainActivity main = RoomScreens.openRoomTab(ME);
        RoomScreens.chooseRoom(main, 1);
        // Edit mode is turned on first, so that tapping the camera row opens its detail page
        // instead of starting playback.
        RoomScreens.page(main).findViewById(R.id.ll_room_dev_set).performClick();
        AppDriver.run(1000);
        HomeScreens.dismissGuides(main);
        HomeScreens.tapRow(RoomScreens.grid(main), 0);
        Activity details = AppDriver.next(1000);
        AppDriver.run(500);
        assertEquals(CameraDetailActivity.class, details.getClass());
        details.findViewById(R.id.rl_dev_name).performClick();
        AppDriver.run(200);
        RoomJobsTest.typeInDialog("Porch camera");
        AppDriver.run(500);
        assertEquals("Porch camera", camera.mName);
        MineScreens.assertShows(details, "Porch camera");
    }

    /** The doorbell tapped in its room connects and shows its battery; its recordings list by day and play. */
    @Test
    public void doorbellShowsItsBatteryAndPlaysARecording() throws Exception {
        TOCOPlayer.Doorbell bell = TOCOPlayer.putDoorbell("DB-0001", "ring");
        // records maps a day key to an ordered map of recording times. Here that is one day
        // holding one recording.
        bell.records.put("20261214", new java.util.LinkedHashMap<>(java.util.Collections.singletonMap("18-30-05", 12)));
        DeviceInfo device = home.addDevice("Front doorbell", DeviceMainType.DOORBELL, 0, hall);
        device.mCamUid = "DB-0001";
        device.mCamAcc = "ring";
        try {
            MainActivity main = RoomScreens.openRoomTab(ME);
            RoomScreens.chooseRoom(main, 1);
            HomeScreens.dismissGuides(main);
            HomeScreens.tapRow(RoomScreens.grid(main), 0);
            Activity live = AppDriver.next(1000);
            AppDriver.run(1000);
            MineScreens.assertShows(live, "Online");
            MineScreens.assertShows(live, "Battery OK");
            live.findViewById(R.id.record_btn).performClick();
            Activity records = AppDriver.next(1000);
            AppDriver.run(1000);
            RecyclerView list = records.findViewById(R.id.recyclerview);
            // One day with one recording gives two rows. The test taps row 1, not row 0, and
            // playback is reported as "day/time".
            assertEquals(2, list.getAdapter().getItemCount());
            HomeScreens.tapRow(list, 1);
            AppDriver.run(300);
            assertEquals("20261214/18-30-05", bell.playing);
        } finally {
            // Doorbells live in TOCOPlayer, not on the camera network, so they are cleared here
            // whatever the test's outcome.
            TOCOPlayer.resetDoorbells();
        }
    }

    /**
     * A doorbell's push reaches the doorbell push manager and shows a notification that
     * opens its live page; when two doorbells ring, each notification opens its own doorbell.
     */
    @Test
    public void aDoorbellPushOpensItsLivePage() throws Exception {
        // Two doorbells are registered, so the test can check that each notification opens its own
        // doorbell and not the first one.
        for (String[] bell : new String[][]{{"DB-0001", "Front doorbell"}, {"DB-0002", "Back doorbell"}}) {
            TOCOPlayer.putDoorbell(bell[0], "ring");
            DeviceInfo device = home.addDevice(bell[1], DeviceMainType.DOORBELL, 0, hall);
            device.mCamUid = bell[0];
            device.mCamAcc = "ring";
        }
        // A one-element array lets the anonymous receiver store the latest broadcast intent where
        // the test can read it.
        final Intent[] pushed = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed[0] = intent;
            }
        }, new IntentFilter(ToSeePushManager.ACTION_DOORBELL_PUSH));
        try {
            RoomScreens.openRoomTab(ME);
            // The push reaches FCMMessagingService as a Base64 "payload" extra carrying the
            // doorbell id and mode 2.
            String payload = Base64.encodeToString("{\\\"id\\\":\\\"DB-0001\\\",\\\"mode\\\":2}".getBytes(), Base64.DEFAULT);
            app.startService(new Intent(app, FCMMessagingService.class).putExtra("payload", payload));
            AppDriver.run(300);
            // The push manager's broadcast carries the id back as "did" and the mode as "state".
            assertEquals("DB-0001", pushed[0].getStringExtra("did"));
            assertEquals(2, pushed[0].getIntExtra("state", 0));
            payload = Base64.encodeToString("{\\\"id\\\":\\\"DB-0002\\\",\\\"mode\\\":2}".getBytes(), Base64.DEFAULT);
            app.startService(new Intent(app, FCMMessagingService.class).putExtra("payload", payload));
            AppDriver.run(300);
            // The notification is looked up by the doorbell's id as tag and 0 as id. Sending its
            // content intent is the same as tapping it.
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("DB-0002", 0).contentIntent.send();
            Activity live = AppDriver.next(1000);
            AppDriver.run(1000);
            assertEquals(DoorBellPlayActivity.class, live.getClass());
            // Seeing "Back doorbell" proves that the second notification opened the second
            // doorbell.
            MineScreens.assertShows(live, "Back doorbell");
            MineScreens.assertShows(live, "Online");
        } finally {
            TOCOPlayer.resetDoorbells();
        }
    }

    /** The camera menu's events list what the camera recorded over the last day. */
    @Test
    public void eventsOfTheLastDay() throws Exception {
        Camera.Device device = Camera.putCamera(UID, "secret");
        long now = System.currentTimeMillis();
        // One event is one hour old (type 1) and one is three days old (type 3). Only the first
        // falls inside the last day, so the list shows one row.
        device.events.add(new long[]{now - 3600 * 1000L, 1});
        device.events.add(new long[]{now - 3 * 24 * 3600 * 1000L, 3});
        camera("secret");
        MainActivity main = watch();
        main.findViewById(R.id.camera_ctr).performClick();
        AppDriver.run(1000);
        HomeScreens.dismissGuides(main);
        main.findViewById(R.id.setting).performClick();
        AppDriver.run(300);
        // Row 2 of the settings dialog's list opens the events screen.
        HomeScreens.tapRow(HomeScreens.dialogList(HomeScreens.latestDialog()), 2);
        Activity events = AppDriver.next(1000);
        AppDriver.run(1000);
        RecyclerView list = events.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // The failure message lists every text on the screen, so a miss shows what was actually
        // rendered.
        assertTrue(AppDriver.texts(events).toString(), AppDriver.texts(events).stream().anyMatch(text -> text.endsWith("Motion detected")));
    }

    /** The add-camera form takes the UID from the camera's QR code. */
    @Test
    public void theUidComesFromTheQrCode() throws Exception {
        Activity add = openAddCamera(RoomScreens.openRoomTab(ME));
        // The UID is encoded as a 200×200 QR matrix and painted pixel by pixel, black for set bits
        // and white for the rest.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(UID, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            }
        }
        // Hands the scanner the picture it will read when it opens.
        com.videogo.scan.main.CaptureActivity.see(picture);
        add.findViewById(R.id.btnScan).performClick();
        Activity scanner = AppDriver.next(1000);
        // The scanner finishes at once, because it has already read the code. returnResult then
        // delivers its result to the add form, which fills in the UID.
        assertTrue(scanner.isFinishing());
        AppDriver.returnResult(scanner, add);
        assertEquals(UID, ((EditText) add.findViewById(R.id.edtUID)).getText().toString());
    }
}
