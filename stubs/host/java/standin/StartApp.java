package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app (README: "Start the app"): the manifest's Application and launcher activity with
 * the stand-ins, lets the splash route, prints the activity then showing with its texts, and saves
 * a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppDriver.launch();
        Activity next = AppDriver.next(5000);
        if (next != null) {
            activity = next;
        }
        AppDriver.run(500);
        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        AppDriver.screenshot(activity, png);
        System.out.println("Picture: " + png.getAbsolutePath());
        AppDriver.stopApp();
    }
}
