/*
 * Robolectric tests that drive the app through AppDriver on the host: the first start of the guide
 * build, back handling on the country list, Firebase and Umeng pushes, and the crash log. Each
 * test starts from an empty Cloud and ends with AppDriver.stopApp, and GlobalData.companyType is
 * put back, because all tests share one JVM and its static state.
 */
package com.sylarex.newthinker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvedor.ppcs_api.FCMMessagingService;
import com.gl.CompanyType;
import com.gl.LanguageType;
import com.ixretro.pushlibrary.SharedUtils;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.countrypicker.PickCountryActivity;
import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import standin.AppDriver;
import standin.sdk.Cloud;

/** The first start (country pick, guide), the pushes and the crash log. */
@RunWith(RobolectricTestRunner.class)
public class StartAndPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        // The company type is a static, so a test that switched it would otherwise change the
        // build path of every later test.
        GlobalData.companyType = CompanyType.ZHI_JIA;
        AppDriver.stopApp();
    }

    /**
     * In the build that shows the guide, the first start asks for the country (its
     * language is then the app's), then shows the guide, whose last page goes on to log in.
     */
    @Test
    public void firstStartPicksTheCountryThenShowsTheGuide() throws Exception {
        GlobalData.companyType = CompanyType.ZONVE;
        AppDriver.startLookupServer();
        Activity splash = AppDriver.launch();
        // Waits up to 5000 ms on the stepped clock for the splash to start its next screen; a null
        // result would fail at getClass.
        Activity picker = AppDriver.next(5000);
        assertEquals(PickCountryActivity.class, picker.getClass());
        // the list is indexed (spelled out) in the background first
        for (int i = 0; i < 100 && picker.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            // At most 100 rounds of 100 ms, about ten seconds, ending early once the progress view
            // is no longer visible.
            AppDriver.run(100);
        }
        ((SearchView) picker.findViewById(R.id.searchview)).setQuery("Hong", false);
        // Gives the filter time to redraw the result list before its first row is read.
        AppDriver.run(300);
        RecyclerView results = picker.findViewById(R.id.recy);
        results.getChildAt(0).performClick();
        // Robolectric does not pass a finished activity's result back by itself; this throws if
        // the click did not finish the picker.
        AppDriver.returnResult(picker, splash);
        Activity guide = AppDriver.next(1000);
        assertEquals(FirstUseGuideAty.class, guide.getClass());
        // With a default of 0, a code that was never stored fails the check.
        assertEquals(852, SharePrefUtil.getInt(app, "COUNTRY_CODE", 0));
        assertEquals(LanguageType.TRADITIONAL_CHINESE, GlobalData.languageType);

        RecyclerView pages = guide.findViewById(R.id.recy_page);
        pages.scrollToPosition(3);
        // The scrolled-to page must be laid out, or findViewByPosition returns null.
        AppDriver.run(300);
        pages.getLayoutManager().findViewByPosition(3).findViewById(R.id.go_into_app).performClick();
        assertEquals(SylaRexLoginActivity.class, AppDriver.next(1000).getClass());
        // With a default of true, only a stored false passes.
        assertFalse(SharePrefUtil.getBoolean(app, "isfisttimeuse", true));
    }

    /** On the country list, back first hides the search results shown, then closes the list. */
    @Test
    public void backOnTheCountryList() throws Exception {
        GlobalData.companyType = CompanyType.ZONVE;
        AppDriver.startLookupServer();
        AppDriver.launch();
        Activity picker = AppDriver.next(5000);
        for (int i = 0; i < 100 && picker.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            AppDriver.run(100);
        }
        ((SearchView) picker.findViewById(R.id.searchview)).setQuery("Hong", false);
        AppDriver.run(300);
        // The first press is used up by hiding the search results, so the picker stays open.
        pressBack(picker);
        assertFalse(picker.isFinishing());
        pressBack(picker);
        assertTrue(picker.isFinishing());
    }

    private static void pressBack(Activity activity) throws Exception {
        // Sends a full press, since the default Activity back handling acts on the key-up that
        // follows a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.run(300);
    }

    /**
     * A Firebase token is kept, a notification opens the main screen; a Umeng warning plays
     * the app's own sound instead of the notification's.
     */
    @Test
    public void pushesReachTheApp() throws Exception {
        // startService only queues the intents; the run below creates the service and calls
        // onStartCommand for each one.
        app.startService(new Intent(app, FCMMessagingService.class).putExtra("token", "fcm-1"));
        app.startService(new Intent(app, FCMMessagingService.class).putExtra("body", "Front door opened").putExtra("tag", "door"));
        AppDriver.run(300);

        assertEquals("fcm-1", SharedUtils.getString(app, "FCM_TOKEN", ""));
        // Looks the notification up by the tag sent with the message and id 0.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("door", 0);
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Robolectric's media player plays only the sounds it is told of
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.gl_warning_sound);
        // Registers the sound as a clip of 1000 ms with no preparation delay, so the player can
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        UMessage warning = new UMessage();
        warning.sound = "gl_warning_sound";
        PushAgent.getInstance(app).deliver(warning);
        // A false play_sound shows that the notification's own sound was turned off.
        assertFalse(warning.play_sound);
    }

    /** An uncaught exception is written to a crash file under the app's external files. */
    @Test
    public void aCrashIsLogged() throws Exception {
        // Marks external storage as mounted so the app's external files directory can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Calls the default handler directly on the test thread, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(app.getExternalFilesDir(null), "crash").listFiles();
        // listFiles gives null when the crash directory is missing, so this line would fail with a
        // NullPointerException rather than an assertion.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.startsWith("APP Version:"));
        assertTrue(log.contains("IllegalStateException: boom"));
    }
}
