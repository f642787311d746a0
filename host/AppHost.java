/*
 * Runs as one Robolectric test that visits the app's screens in a chain. It resolves the launch
 * intent through the package manager, builds and sets up the activity that intent names, and lets
 * its main looper run. It then renders the decor view to a PNG and takes the activity that screen
 * started as the next intent. The walk stops once a screen starts nothing.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubs.ContentServer;

/**
 * The app's host: starts the manifest's MAIN/LAUNCHER activity under Robolectric, as a device
 * would, with the content stand-in running, then follows each activity it starts. Every screen
 * that shows is named on the console and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // The cap of eight bounds the walk even when activities keep starting one another. A null
        // intent ends it sooner, for example when the package has no launch activity.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Thirty rounds of idling with a 100 ms sleep between them give background work about
            // three seconds to post its results to the main thread before the screen is drawn.
            for (int i = 0; i < 30; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // %02d zero-pads the screen number, so screen 3 showing HomeActivity is saved as
            // 03-HomeActivity.png and the files sort in visit order.
            File png = new File(screens, String.format("%02d-%s.png", screen, type.getSimpleName()));
            View root = activity.getWindow().getDecorView();
            // A view that has not been laid out can report a width or height of 0, which
            // createBitmap rejects, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + screen + ": " + type.getName() + " -> " + png);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }
}
