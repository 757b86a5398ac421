package app.editing.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

public class InterstitialAdListener extends AdListener
{

    public final ImageEditingActivity activity;
    public InterstitialAdListener(ImageEditingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int error) {
        // A failed load clears the reference, so the activity holds no ad until another load sets
        // it. error is the logged error code.
        activity.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: "+error);
    }
    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        // onAdClosed() also drops the reference, so another ad has to be loaded before one can be shown.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }
}
