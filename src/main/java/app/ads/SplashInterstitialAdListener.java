/*
 * Interstitial listener for the second splash screen. It sets the activity's mInterstitialAd to
 * null once the ad closes or fails to load, and logs failures and leaving the app. Load and open
 * do nothing.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

public class SplashInterstitialAdListener extends AdListener {
    /**
     * Kept so the callbacks can write to its mInterstitialAd field.
     */
    public final SecondSplashActivity activity;

    public SplashInterstitialAdListener(SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // After the ad is closed the field holds null, so the closed ad object is no longer
        // referenced from the activity.
        activity.mInterstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // The field is cleared here as well, so the activity sees null after either callback.
        activity.mInterstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + error);
    }
}
