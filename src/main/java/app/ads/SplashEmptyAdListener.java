/*
 * Ad listener for the splash screen whose callbacks are all empty, so loading, failure, opening,
 * closing and leaving the app have no effect. The activity argument is not kept.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import silent.casephotocover.com.SplashExit.activities.SplashScreen;

/**
 * Adview Listener
 */
public class SplashEmptyAdListener extends AdListener {

    public SplashEmptyAdListener(SplashScreen activity) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }
}
