/*
 * Starts PromoServer on its default port, builds SplashScreen and advances the main looper four
 * seconds so its timed start fires. Each next screen is then built from the intent its predecessor
 * started, and a PNG of every screen's decor view is written. The first splash's list is filled
 * from the server on another thread, so the test sends the connectivity broadcast itself and polls
 * until items appear.
 */
package silent.casephotocover.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import promo.PromoServer;
import silent.casephotocover.com.SplashExit.activities.SplashScreen;

/**
 * The README's start command: launches SplashScreen as the host would, with the promotion server
 * replacement on loopback, follows the screens it reaches and writes a PNG of each to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @After
    public void stopServer() {
        PromoServer.stop();
    }

    @Test
    public void start() throws Exception {
        PromoServer.start(PromoServer.DEFAULT_PORT, Paths.get("stubs/promo"));
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        snapshot(splash, "1-splash");
        // Four seconds of looper time covers the splash's delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity first = next(splash);
        // Android sends the sticky connectivity broadcast to a newly registered receiver; Robolectric doesn't.
        first.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Up to 100 rounds of 100 ms, about 10 s of real time, waiting for the list; each round
        // idles the looper so results posted to the main thread land. The snapshot is taken
        // whether or not items arrived.
        for (int i = 0; i < 100 && !hasItems(first); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        snapshot(first, "2-first-splash");
        first.findViewById(R.id.iv_get_start).performClick();
        snapshot(next(first), "3-home");
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the started intent is loaded and must be an Activity subclass, or
        // asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean hasItems(Activity activity) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rvApplist);
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup(), so the snapshot matches
        // the screen as drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory the tests run in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + ": " + file);
    }
}
