/*
 * Launches the splash, home, share, exit and editor screens under Robolectric and polls until the
 * ad SDK's failure callbacks have run. It then checks that each screen cleaned up: interstitial
 * fields nulled, ad cards gone, and the exit dialog's banner shown. The last test feeds a
 * hand-built native ad straight to the three populators and checks every asset view. Because
 * waitFor sleeps in real time, each of the first three tests can spend up to about half a minute
 * waiting.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;
import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.activities.ExitActivity;
import silent.casephotocover.com.SplashExit.activities.FirstSplashActivity;
import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;
import silent.casephotocover.com.SplashExit.activities.ShareActivity;
import silent.casephotocover.com.SplashExit.activities.SplashScreen;

/** Offline every ad load fails: the screens must drop their interstitials and hide their ad cards. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Drives the activity through setup, which runs create, start and resume and makes it visible,
     * so whatever the screen does on create and resume has already run when this returns.
     */
    private static <T extends Activity> T launch(Class<T> type) {
        // savedImagePath is static, so it is set to the same value before every launch, whatever
        // an earlier screen left there.
        ImageEditingActivity.savedImagePath = "";
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Lets the SDK deliver its failed loads: it works on its own threads in real time, then posts
     * to the main looper, which needs Robolectric time (not just an idle) to run what it posts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each moving the main looper 1 s ahead and sleeping 100 ms, which is
        // about 30 s of real waiting. It never fails by itself; if the condition is still false,
        // the assertions after it report it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    @Test
    public void failedInterstitialsAreDroppedOnSplashHomeAndEditor() throws Exception {
        SplashScreen splash = launch(SplashScreen.class);
        SecondSplashActivity home = launch(SecondSplashActivity.class);
        ImageEditingActivity editor = launch(ImageEditingActivity.class);
        // Both ads exist right after setup, so their later null values can only come from the
        // failure callbacks, not from never being created.
        assertNotNull(home.mInterstitialAd);
        assertNotNull(editor.interstitialAd);
        waitFor(() -> splash.interstitialAd == null && home.mInterstitialAd == null
                && editor.interstitialAd == null);
        assertNull(splash.interstitialAd);
        // A failed ad must not strand the user: the splash still goes on to FirstSplashActivity.
        assertEquals(FirstSplashActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.mInterstitialAd);
        assertNull(editor.interstitialAd);
    }

    @Test
    public void failedNativeAdHidesTheShareAndHomeCards() throws Exception {
        View shareCard = launch(ShareActivity.class).findViewById(R.id.cv_native_ad);
        View homeCard = launch(SecondSplashActivity.class).findViewById(R.id.cv_native_ad);
        // The cards are made visible first, so GONE afterwards can only come from the failure
        // handling, whatever the layout starts with.
        shareCard.setVisibility(View.VISIBLE);
        homeCard.setVisibility(View.VISIBLE);
        waitFor(() -> shareCard.getVisibility() == View.GONE && homeCard.getVisibility() == View.GONE);
        assertEquals(View.GONE, shareCard.getVisibility());
        assertEquals(View.GONE, homeCard.getVisibility());
    }

    @Test
    public void failedNativeAdShowsTheBannerInTheThanksDialog() throws Exception {
        ExitActivity exit = launch(ExitActivity.class);
        View card = exit.thanksDialog.findViewById(R.id.cv_native_ad);
        View banner = exit.thanksDialog.findViewById(R.id.banner);
        card.setVisibility(View.VISIBLE);
        // The card starts shown and the banner hidden, so the test sees the dialog swap one for
        // the other when the native ad fails.
        banner.setVisibility(View.GONE);
        // Waits on the banner only; the card's state is asserted afterwards.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void populatorsFillEveryAdViewAndPutItInTheContainer() {
        Drawable image = new ColorDrawable(Color.RED);
        Drawable icon = new ColorDrawable(Color.BLUE);
        UnifiedNativeAd ad = nativeAd(image(image), image(icon));
        // Each container is built on a real activity's context. The share populator gets its
        // activity back by casting that context, which works only because this layout was made
        // from a ShareActivity.
        LinearLayout share = new LinearLayout(launch(ShareActivity.class));
        LinearLayout home = new LinearLayout(share.getContext());
        LinearLayout exit = new LinearLayout(share.getContext());
        ExitActivity exitActivity = launch(ExitActivity.class);
        new ShareNativeAdPopulator((ShareActivity) share.getContext(), share).onUnifiedNativeAdLoaded(ad);
        new SplashNativeAdPopulator(launch(SecondSplashActivity.class), home).onUnifiedNativeAdLoaded(ad);
        new ExitNativeAdPopulator(exitActivity, exit).onUnifiedNativeAdLoaded(ad);
        for (LinearLayout container : new LinearLayout[] {share, home, exit}) {
            // Exactly one child: the populator puts a single ad view into the container.
            assertEquals(1, container.getChildCount());
            View v = container.getChildAt(0);
            assertEquals("Headline", text(v, R.id.ad_headline));
            assertEquals("Body", text(v, R.id.ad_body));
            assertEquals("Install", text(v, R.id.ad_call_to_action));
            assertEquals("Free", text(v, R.id.ad_price));
            assertEquals("Store", text(v, R.id.ad_store));
            assertEquals("Advertiser", text(v, R.id.ad_advertiser));
            assertEquals(4.5f, ((RatingBar) v.findViewById(R.id.ad_stars)).getRating(), 0f);
            assertEquals(View.VISIBLE, v.findViewById(R.id.ad_stars).getVisibility());
            // assertSame: the image views must show the very drawables the ad returned.
            assertSame(image, ((ImageView) v.findViewById(R.id.ad_image)).getDrawable());
            assertSame(icon, ((ImageView) v.findViewById(R.id.ad_app_icon)).getDrawable());
            // The ad has no video, so the media view must be hidden while the image and icon show.
            assertEquals(View.GONE, v.findViewById(R.id.ad_media).getVisibility());
        }

        // A static ad with no images still fills the exit dialog.
        new ExitNativeAdPopulator(exitActivity, exit).onUnifiedNativeAdLoaded(nativeAd(null, image(icon)));
        // The same exit container was reused. A count still of 1 shows that the populator removes
        // the old ad view before adding the new one, and that an empty image list does not stop
        // it.
        assertEquals(1, exit.getChildCount());
        assertEquals("Headline", text(exit.getChildAt(0), R.id.ad_headline));
    }

    private static String text(View adView, int id) {
        // findViewById gives null for an id missing from the ad view, so such a layout fails here
        // with NullPointerException rather than an assertion message.
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    private static NativeAd.Image image(final Drawable drawable) {
        // Only getDrawable is compared, by identity; the uri and scale are fixed values that no
        // assertion reads.
        return new NativeAd.Image() {
            @Override public Drawable getDrawable() { return drawable; }
            @Override public Uri getUri() { return Uri.EMPTY; }
            @Override public double getScale() { return 1; }
        };
    }

    /** A static (no video) native ad with every asset set; a null image gives no images. */
    private static UnifiedNativeAd nativeAd(final NativeAd.Image image, final NativeAd.Image icon) {
        // One controller per ad, so getVideoController returns the same object on every call.
        final VideoController video = new VideoController();
        // Every abstract member of UnifiedNativeAd needs a body; the ones no assertion checks
        // return null, false, an empty bundle or nothing.
        return new UnifiedNativeAd() {
            @Override public String getHeadline() { return "Headline"; }
            @Override public List<NativeAd.Image> getImages() { return image == null ? Collections.emptyList() : Collections.singletonList(image); }
            @Override public String getBody() { return "Body"; }
            @Override public NativeAd.Image getIcon() { return icon; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public String getAdvertiser() { return "Advertiser"; }
            // Ends up as the RatingBar's rating of 4.5, and the populators must also make the bar
            // visible.
            @Override public Double getStarRating() { return 4.5; }
            @Override public String getStore() { return "Store"; }
            @Override public String getPrice() { return "Free"; }
            @Override public VideoController getVideoController() { return video; }
            @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
            @Override public String getMediationAdapterClassName() { return null; }
            @Override public boolean isCustomMuteThisAdEnabled() { return false; }
            @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return null; }
            @Override public void muteThisAd(MuteThisAdReason reason) { }
            @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
            @Override public Bundle getExtras() { return new Bundle(); }
            @Override public void destroy() { }
            @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
            @Override public void cancelUnconfirmedClick() { }
            @Override public void enableCustomClickGesture() { }
            @Override public boolean isCustomClickGestureEnabled() { return false; }
            @Override public void recordCustomClickGesture() { }
            @Override public void performClick(Bundle bundle) { }
            @Override public boolean recordImpression(Bundle bundle) { return false; }
            @Override public void reportTouchEvent(Bundle bundle) { }
            @Override public MediaContent getMediaContent() { return null; }
            @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
            @Override public Object zzjt() { return null; }
            @Override public ResponseInfo getResponseInfo() { return null; }
            @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
        };
    }
}
