/*
 * Tests SplashScreen, FirstSplashActivity, SecondSplashActivity, ExitActivity and WebActivity
 * against PromoServer serving stubs/promo on the port from promo_server_url. setUp resets every
 * AppState static, since the activities read and fill them and a test would otherwise see lists or
 * URLs left by an earlier one, then marks the network connected. Robolectric doesn't deliver the
 * sticky connectivity broadcast, so connectivityChange sends it, and waitFor sleeps in real time
 * and idles the looper until the server's reply has been applied.
 */
package silent.casephotocover.com.SplashExit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import adapters.AppListAdapter;

import common.AppState;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

import silent.casephotocover.com.AppContent.Activities.FrameListActivity;
import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.activities.ExitActivity;
import silent.casephotocover.com.SplashExit.activities.FirstSplashActivity;
import silent.casephotocover.com.SplashExit.activities.MyCreationActivity;
import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;
import silent.casephotocover.com.SplashExit.activities.SplashScreen;
import silent.casephotocover.com.SplashExit.activities.WebActivity;

/** Splash, home and exit screens, with their lists from the promotion server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {
    /**
     * A fresh folder per test holds the custom promo.json for the empty-list case.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    private int port;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the instance and every list, index and URL puts AppState back to its state
        // before any fetch.
        AppState.instance = null;
        AppState.appList = new ArrayList<>(); AppState.exitAppsList = new ArrayList<>();
        AppState.firstImages.clear(); AppState.exitImages.clear();
        AppState.firstIndex = AppState.exitIndex = 0;
        AppState.storeUrl = AppState.moreAppsUrl = AppState.privacyAppContent = AppState.appName = null;
        // The port comes from the app's own server URL resource, so the activities reach the
        // server started here.
        port = Uri.parse(app.getString(R.string.promo_server_url)).getPort();
        PromoServer.start(port, Paths.get("stubs/promo"));
        network(true);
    }

    @After
    public void tearDown() {
        PromoServer.stop();
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means a connected Wi-Fi NetworkInfo; offline means no active network at all.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The system's CONNECTIVITY_CHANGE, which Robolectric does not send on register. */
    private static void connectivityChange(Activity activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s, then a plain assertion, so a timeout fails the
        // test and doesn't hang.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void splashIgnoresBackThenOpensFirstSplash() {
        // Turned once during the wait: the next screen still starts once.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().recreate().get();
        // Back during the splash is ignored: the activity doesn't finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(FirstSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Despite the recreate, exactly one next screen is started, and the splash finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstSplashFillsGridFetchesIconsAndGetStartedLeadsOn() throws Exception {
        FirstSplashActivity first = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        connectivityChange(first);
        waitFor(() -> first.appAdapter != null);
        // The grid fills with the six apps the server lists.
        assertEquals(6, first.appAdapter.getItemCount());
        // Item backgrounds cycle through five mipmaps, so the sixth item wraps to the first.
        assertEquals(Arrays.asList(R.mipmap.applist1_bg_1, R.mipmap.applist1_bg_2, R.mipmap.applist1_bg_3,
                R.mipmap.applist1_bg_4, R.mipmap.applist1_bg_5, R.mipmap.applist1_bg_1), AppState.firstImages);
        // The holder is created and bound by hand, so item 1's title and click can be checked
        // without scrolling the list.
        AppListAdapter.ViewHolder holder = first.appAdapter.createViewHolder(first.appList, 0);
        first.appAdapter.bindViewHolder(holder, 1);
        assertEquals("Collage Maker", ((TextView) holder.itemView.findViewById(R.id.tv_app_title)).getText().toString());
        holder.itemView.performClick();
        // Tapping an item opens that app's store URL from the server data.
        assertEquals("market://details?id=com.example.collage", shadowOf(first).getNextStartedActivity().getDataString());

        // First launch: the icons are fetched into Glide's disk cache ahead of the grid.
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        // Six cache entries with the .0 suffix, one per icon, must appear before the wait ends.
        waitFor(() -> cache.list((d, n) -> n.endsWith(".0")) != null && cache.list((d, n) -> n.endsWith(".0")).length == 6);
        // The app name is filled from the same server reply.
        assertEquals("Case Photo Cover", AppState.appName);

        click(first, R.id.iv_get_start);
        ShadowActivity.IntentForResult next = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(SecondSplashActivity.class.getName(), next.intent.getComponent().getClassName());
        // A RESULT_OK from the home screen finishes the first splash behind it.
        shadowOf(first).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void firstSplashClosesOnPermissionDenialAndLoadsNothingWithoutNetwork() throws Exception {
        network(false);
        FirstSplashActivity first = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        connectivityChange(first);
        // Without a network nothing is fetched even after the broadcast and a pause, so the
        // adapter and app name stay null.
        Thread.sleep(300);
        idle();
        assertNull(first.appAdapter);
        assertNull(AppState.appName);

        // The activity asks for permissions at start; a grant of all keeps it open, and a denial
        // of the first toasts and finishes it.
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        first.onRequestPermissionsResult(111, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(first.isFinishing());
        first.onRequestPermissionsResult(111, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void homePromotionDialogPrivacyAndMoreUseWhatTheServerSent() throws Exception {
        SecondSplashActivity home = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        connectivityChange(home);
        // Waiting on the three exit apps means the whole reply has arrived, app list included.
        waitFor(() -> AppState.exitAppsList.size() == 3);
        assertEquals(6, AppState.appList.size());

        click(home, R.id.more_Apps);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String title = ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString();
        // The dialog shows one app from the list; its download button opens that app's URL and
        // closes the dialog. The check only needs the title and URL to belong to the same entry.
        dialog.findViewById(R.id.dialog_download).performClick();
        String opened = shadowOf(home).getNextStartedActivity().getDataString();
        assertTrue(AppState.appList.stream().anyMatch(a -> a.appTitle.equals(title) && a.url.equals(opened)));
        assertFalse(dialog.isShowing());
        click(home, R.id.more_Apps);
        // The dismiss button closes a second dialog without opening anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(home, R.id.iv_more);
        // The more button opens the store search URL the server sent.
        assertEquals("market://search?q=photo+editor", shadowOf(home).getNextStartedActivity().getDataString());

        click(home, R.id.iv_privacy);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        // Privacy opens WebActivity, which loads the policy HTML from the server as page data.
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
    }

    @Test
    public void emptyListsGiveToastsAndTheExitPanelAndNoNetworkBlocksPrivacy() throws Exception {
        // The server now serves a folder whose only content is a promo.json with both lists empty.
        PromoServer.start(port, Files.write(tmp.newFolder().toPath().resolve("promo.json"),
                "{\"apps\": [], \"exit_apps\": []}".getBytes()).getParent());
        SecondSplashActivity home = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        connectivityChange(home);
        // storeUrl being set shows the reply has arrived even though its lists are empty.
        waitFor(() -> AppState.storeUrl != null);
        for (int id : new int[] {R.id.more_Apps, R.id.iv_more, R.id.iv_privacy}) {
            // Toasts are reset before each button, so each button's own toast is the one read.
            ShadowToast.reset();
            click(home, id);
            // With empty lists each of the three buttons toasts and starts nothing.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Check Internet"));
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        connectivityChange(exit);
        waitFor(() -> exit.exitAdapter != null);
        // With no exit apps the exit panel shows at once, and No finishes with RESULT_CANCELED.
        assertEquals(View.VISIBLE, exit.exitDialogLayout.getVisibility());
        click(exit, R.id.txtNo);
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());

        network(false);
        // Even with policy content loaded, privacy opens nothing while the network is down.
        AppState.privacyAppContent = "<p>policy</p>";
        click(home, R.id.iv_privacy);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndExitResultClosesHome() {
        SecondSplashActivity home = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        click(home, R.id.iv_start);
        // Start opens the frame list for a result; creation opens the saved-pictures screen.
        assertEquals(FrameListActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(home, R.id.iv_creation);
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(home, R.id.iv_rate);
        // Rate opens the store page for the app's own package.
        assertEquals("market://details?id=silent.casephotocover.com", shadowOf(home).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent no activity resolves throws, so rate falls
        // back to its toast.
        shadowOf(home.getApplication()).checkActivities(true);
        click(home, R.id.iv_rate);
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        shadowOf(home.getApplication()).checkActivities(false);

        click(home, R.id.iv_share);
        // Share writes image.png into the external cache, then starts a chooser whose EXTRA_INTENT
        // is an ACTION_SEND carrying a URI from the app's provider.
        assertTrue(new File(home.getExternalCacheDir(), "image.png").length() > 0);
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("silent.casephotocover.com.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        File shared = new File(home.getExternalCacheDir(), "image.png");
        // A directory of the same name makes the next write fail, so the second share starts
        // nothing and toasts.
        assertTrue(shared.delete() && shared.mkdir());
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.iv_share);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Somthing went wrong", ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // Back starts ExitActivity for a result; a RESULT_OK from it finishes home with RESULT_OK
        // as well.
        shadowOf(home).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
    }

    @Test
    public void exitGridPanelAndThanksDialog() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        connectivityChange(exit);
        waitFor(() -> exit.exitAdapter != null);
        assertEquals(3, exit.exitAdapter.getItemCount());
        // Exit items take their images from three mipmaps, one per app, and the panel stays hidden
        // until back is pressed.
        assertEquals(Arrays.asList(R.mipmap.exit_app_list1, R.mipmap.exit_app_list2, R.mipmap.exit_app_list3), AppState.exitImages);
        assertEquals(View.GONE, exit.exitDialogLayout.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, exit.exitDialogLayout.getVisibility());

        click(exit, R.id.txtMoreApps);
        // More apps opens the store search URL the server gave for the exit screen.
        assertEquals("market://search?q=photo+cover+apps", shadowOf(exit).getNextStartedActivity().getDataString());
        click(exit, R.id.txtYes);
        assertTrue(exit.thanksDialog.isShowing());
        exit.thanksDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit.thanksDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The thanks dialog ignores back; only its exit button closes it and finishes the activity
        // with RESULT_OK.
        assertTrue(exit.thanksDialog.isShowing());
        exit.thanksDialog.findViewById(R.id.tvExit).performClick();
        assertFalse(exit.thanksDialog.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
    }
}
