/*
 * Robolectric tests for the saved-pictures screen (MyCreationActivity) and the share screen
 * (ShareActivity). They drive each screen through its views, then read the intents, dialogs and
 * toasts it leaves in Robolectric's shadows. save writes pictures into the external storage folder
 * that both screens read. install registers fake apps so the share buttons either find their
 * targets or miss them. ShareActivity takes its picture from the static
 * ImageEditingActivity.savedImagePath, so every share test sets that path before building the
 * activity.
 */
package silent.casephotocover.com.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import silent.casephotocover.com.AppContent.Activities.FrameListActivity;
import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;
import silent.casephotocover.com.R;

/**
 * Native graphics give real pixels and real compression, so save writes files of their true size
 * and the grid can decode them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationShareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the roots it first read; each test has another storage folder. */
    @Before
    public void forgetProviderRoots() throws Exception {
        // FileProvider holds its parsed roots in this static map. If the map were left filled, a
        // later test's getUriForFile would resolve against the storage folder of an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Saves a noisy picture where and as the editor's save does; returns its path. */
    private String save(String name, int size, Bitmap.CompressFormat format) throws Exception {
        // This is the same folder the editor saves into, so both screens find the file there.
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Seeding with the size makes the pixels repeat from run to run. Noise keeps a 64-pixel
        // picture well above 1024 bytes, while an 8-pixel one stays at or below it.
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // The OR sets the alpha byte, so every pixel is opaque.
                bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getPath();
    }

    /** Installs an app with a launcher activity that also takes shared images. */
    private void install(String pkg) throws Exception {
        // The main activity gets both a launcher filter and an image SEND filter, so a share
        // intent aimed at the package resolves whether the app queries the launcher or the send
        // action.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(main, send);
    }

    /**
     * Runs the main looper's clock forward, which fires anything posted with a delay of up to
     * millis.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Uri stream(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void creationsShowBigImagesByDescendingPathInTwoColumns() throws Exception {
        // The three big files are the only ones the screen may list. The tiny picture, the 1024
        // zero bytes and the .txt file must all stay out.
        String jpg = save("img_3.jpg", 64, Bitmap.CompressFormat.JPEG);
        String png = save("img_20.png", 64, Bitmap.CompressFormat.PNG);
        String jpeg = save("img_100.jpeg", 64, Bitmap.CompressFormat.JPEG);
        String tiny = save("img_9.jpg", 8, Bitmap.CompressFormat.JPEG);
        assertTrue(new File(tiny).length() <= 1024);
        File dir = new File(jpg).getParentFile();
        Files.write(new File(dir, "img_8.jpg").toPath(), new byte[1024]);
        Files.write(new File(dir, "img_7.txt").toPath(), new byte[4096]);

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The order is descending string order of the paths, not numeric order. "img_3" comes
        // before "img_20", which comes before "img_100", because the characters compared are '3',
        // '2' and '1'.
        assertEquals(Arrays.asList(jpg, png, jpeg), MyCreationActivity.imagePaths);
        assertEquals(View.GONE, activity.findViewById(R.id.noimage).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Idling the looper lets the RecyclerView lay out one child for each path.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        ImageView first = (ImageView) grid.getChildAt(0);
        // The first thumbnail loads off the main thread. The loop waits up to 100 × 50 ms, about
        // five seconds, idling each time so the result gets posted to the view.
        for (int i = 0; i < 100 && first.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(first.getDrawable());
    }

    @Test
    public void noCreationsShowsThePanelWhoseButtonOpensTheFrameList() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Each test starts with an empty storage folder, so the empty panel shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noimage).getVisibility());
        activity.findViewById(R.id.txtcreatenew).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameListActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheSavedPictureToInstalledAppsElseTheirStorePage() throws Exception {
        // The screen reads this static path, so it must be set before setup.
        ImageEditingActivity.savedImagePath = save("IMG_20240101_120000.jpg", 64, Bitmap.CompressFormat.JPEG);
        // com.whatsapp itself is never installed, so the WhatsApp button below has to fall back to
        // the business package.
        install("com.facebook.katana");
        install("com.whatsapp.w4b");
        install("com.twitter.android");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The path is shown exactly as stored.
        assertEquals(ImageEditingActivity.savedImagePath, ((TextView) activity.findViewById(R.id.store_path)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_image)).getDrawable());

        activity.findViewById(R.id.fb).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Facebook goes through a chooser whose wrapped intent is pinned to the installed package.
        Intent fb = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", fb.getPackage());
        // The stream is a FileProvider content URI under this authority, not a file path.
        assertEquals("silent.casephotocover.com.provider", stream(fb).getAuthority());
        // "external_files" is the provider's root name, followed by the path below external
        // storage.
        assertEquals("/external_files/" + app.getString(R.string.app_name) + "/IMG_20240101_120000.jpg", stream(fb).getPath());

        activity.findViewById(R.id.insta).performClick();
        // Instagram is not installed, so the button opens its store page instead.
        assertEquals("market://details?id=com.instagram.android", shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.wa).performClick();
        Intent wa = shadow.getNextStartedActivity();
        // With only the business app present, the intent goes straight to it, with no chooser.
        assertEquals("com.whatsapp.w4b", wa.getPackage());
        assertEquals(stream(fb), stream(wa));

        activity.findViewById(R.id.twitter).performClick();
        Intent tweet = shadow.getNextStartedActivity();
        // The Twitter intent names the resolved activity, which is the one install gave both
        // filters. All buttons share the same URI as Facebook.
        assertEquals("com.twitter.android.Main", tweet.getComponent().getClassName());
        assertEquals(stream(fb), stream(tweet));

        activity.findViewById(R.id.more).performClick();
        Intent more = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // "More" wraps a package-free intent in a chooser, so any app may take it.
        assertNull(more.getPackage());
        assertEquals(stream(fb), stream(more));

        activity.findViewById(R.id.ivHome).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(SecondSplashActivity.class.getName(), home.getComponent().getClassName());
        // The mask checks only that CLEAR_TOP is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogComesAfterOneSecondUntilRated() throws Exception {
        ImageEditingActivity.savedImagePath = save("IMG_20240101_120000.jpg", 64, Bitmap.CompressFormat.JPEG);
        // Left before the second is up: no dialog over the closed screen.
        Robolectric.buildActivity(ShareActivity.class).setup().get().findViewById(R.id.ivHome).performClick();
        // Leaving before the delay must keep the dialog from ever showing.
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The dialog appears only once a full second has passed.
        idleFor(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.rate_now).performClick();
        // Rating stores isRated in the default preferences and then opens this app's store page.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isRated", false));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // A later share screen must not show the dialog again while isRated is true. Two seconds
        // pass, and the count of dialogs ever shown stays at 1.
        Robolectric.buildActivity(ShareActivity.class).setup();
        idleFor(2000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutAStoreAppOrWithABadPathTheButtonsShowToasts() throws Exception {
        ImageEditingActivity.savedImagePath = save("IMG_20240101_120000.jpg", 64, Bitmap.CompressFormat.JPEG);
        // checkActivities makes startActivity throw when nothing resolves, which stands for a
        // phone without a store app.
        shadowOf(app).checkActivities(true);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        activity.findViewById(R.id.insta).performClick();
        // The failed store launch ends in this toast, with the spelling kept as the app has it.
        assertEquals("Somthing went wrong", ShadowToast.getTextOfLatestToast());

        idleFor(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_now).performClick();
        // The rate button shows its own toast and still closes the dialog.
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // This path lies outside every FileProvider root, so building the URI fails.
        ImageEditingActivity.savedImagePath = "/outside/the/provider/roots.jpg";
        install("com.facebook.katana");
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        activity.findViewById(R.id.fb).performClick();
        // Two toasts came before this click, so a count of 3 proves the Facebook button shows
        // exactly one toast and that loading the bad path showed none.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Somthing went wrong", ShadowToast.getTextOfLatestToast());
    }
}
