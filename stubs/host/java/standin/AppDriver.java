package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.handle.HandleManager;
import com.sylarex.newthinker.widget.SimpleHUD;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.sdk.ImageCodeService;
import standin.server.CloudApiService;
import standin.server.IrCloudService;
import standin.server.LookupServer;
import standin.server.VendorInfoService;
import standin.server.WeChatService;
import standin.server.WeatherService;
import standin.server.WebServer;

/**
 * Runs the app on the Robolectric host the way Android would: the launcher activity from the
 * manifest, then each activity the running one starts, and the services it starts. The app's start
 * brings up the stand-in web services and lookup server it calls, once until the app stops.
 */
public final class AppDriver {
    public static final int LOOKUP_UDP_PORT = 8617;
    public static final int LOOKUP_TCP_PORT = 8619;
    private static final long STEP_MS = 10;
    private static LookupServer lookupServer;
    /** the web stand-ins are up; the phone reaches no lookup server in this run */
    private static boolean webUp, noLookupServer;
    /** the app's running services, by class name */
    private static final java.util.Map<String, Service> SERVICES = new java.util.HashMap<>();

    private AppDriver() {
    }

    /** The stand-in lookup server, on this machine, answering with the given cloud server. */
    public static synchronized void startLookupServer() throws Exception {
        startLookupServer(true);
    }

    /** As above; without UDP only the TCP lookup can answer. */
    public static synchronized void startLookupServer(boolean udp) throws Exception {
        // the sockets of the previous run may still be closing: try again for a while
        for (int i = 0; lookupServer == null; i++) {
            try {
                lookupServer = new LookupServer(udp ? LOOKUP_UDP_PORT : 0, LOOKUP_TCP_PORT, "127.0.0.1", 8600, 8618);
            } catch (java.net.BindException e) {
                if (i == 40) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    /** This run's phone reaches no lookup server (until the app stops). */
    public static synchronized void withoutLookupServer() {
        stopLookupServer();
        noLookupServer = true;
    }

    /** The web stand-ins the app calls and the lookup server, each brought up once. */
    private static synchronized void startStandIns() throws Exception {
        if (!noLookupServer) {
            startLookupServer();
        }
        if (!webUp) {
            ImageCodeService.start();
            VendorInfoService.start();
            IrCloudService.start();
            CloudApiService.start();
            WeChatService.start();
            WeatherService.start();
            webUp = true;
        }
    }

    public static synchronized void stopLookupServer() {
        if (lookupServer != null) {
            lookupServer.close();
            lookupServer = null;
        }
    }

    /**
     * Starts the manifest's launcher activity, as the home screen does, in what is a new app process
     * for the app: the tests share one JVM, so the SDK instance and the login-screen flag of an
     * earlier start are dropped first.
     */
    public static Activity launch() throws Exception {
        startStandIns();
        java.lang.reflect.Field sdk = HandleManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        GlobalData.soLib = null;
        GlobalData.isOpenLoginAty = false;
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            intent.setClassName(context, context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        }
        return start(intent);
    }

    /** Creates, starts and resumes the activity that an Intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the app run (its clock and real background threads) for up to maxMillis. */
    public static void run(long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis; t += STEP_MS) {
            step();
        }
    }

    /** Moves the app's clock on by one step while as much real time passes, for its threads. */
    private static void step() throws InterruptedException {
        runServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Thread.sleep(STEP_MS);
    }

    /** Creates and starts the services the app started, and destroys those it stopped, as Android does. */
    @SuppressWarnings("unchecked")
    private static void runServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Service service = SERVICES.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(name, service);
            }
            service.onStartCommand(intent, 0, SERVICES.size());
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            Service service = SERVICES.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.onDestroy();
            }
        }
    }

    /** Runs the app until the activity on screen starts another one, and returns that one. */
    public static Activity next(long maxMillis) throws Exception {
        for (long t = 0; t < maxMillis; t += STEP_MS) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return start(started);
            }
            step();
        }
        return null;
    }

    /** Destroys the activities that finished, as Android does soon after. */
    public static void destroyFinished() {
        for (Activity activity : new ArrayList<Activity>(SuperBaseActivity.activities)) {
            if (activity.isFinishing()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
    }

    /** Ends the app process: its screens go (with their receivers), and the web stand-ins and lookup server stop. */
    public static void stopApp() {
        try {
            for (Activity activity : new ArrayList<Activity>(SuperBaseActivity.activities)) {
                activity.finish();
            }
            destroyFinished();
            for (Service service : SERVICES.values()) {
                service.onDestroy();
            }
        } finally {
            SERVICES.clear();
            SimpleHUD.dismiss();
            stopLookupServer();
            WebServer.stop();
            webUp = false;
            noLookupServer = false;
        }
    }

    /** Hands a finished activity's result to the one that started it, as Android does. */
    public static void returnResult(Activity finished, Activity caller) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The texts shown in an activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the buttons that show these characters, one after the other (a keypad). */
    public static void tapKeys(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            key(activity.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
    }

    private static View key(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves the activity's window as a PNG picture. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
