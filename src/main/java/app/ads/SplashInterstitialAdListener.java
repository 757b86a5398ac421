package app.ads;

import android.util.Log;

import j3.c_2;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

/**
 * Ad listener that releases the splash activity's interstitial reference.
 */
public class SplashInterstitialAdListener extends c_2 {
    public final SecondSplashActivity activity;

    public SplashInterstitialAdListener(SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void F() {
    }

    @Override
    public void y() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void H() {
    }

    @Override
    public void n() {
        // Clearing the field stops this instance from being shown again.
        activity.interstitialAd = null;
    }

    @Override
    public void u(int error) {
        // The field is cleared here as well, so the activity sees null after either n or u.
        activity.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + error);
    }
}
