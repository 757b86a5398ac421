package app.editing.listeners;

import android.util.Log;

import j3.c_2;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

public class InterstitialAdListener extends c_2
{

    public final ImageEditingActivity activity;
    public InterstitialAdListener(ImageEditingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void F() {

    }

    @Override
    public void u(int i) {
        // A failed load clears the reference, so the activity holds no ad until another load sets
        // it. i is the logged error code.
        activity.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: "+i);
    }
    @Override
    public void H() {

    }

    @Override
    public void n() {
        // n() also drops the reference, so another ad has to be loaded before one can be shown.
        activity.interstitialAd = null;
    }

    @Override
    public void y() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }
}
