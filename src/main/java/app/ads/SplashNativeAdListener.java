package app.ads;

import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

/**
 * Shows or hides the splash ad card; the activity argument is not kept.
 */
public class SplashNativeAdListener extends AdListener {
    public final CardView cardView;

    public SplashNativeAdListener(SecondSplashActivity activity, CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAdLoaded() {
        // The card becomes visible only here, so it stays as the layout sets it until onAdLoaded runs.
        cardView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAdFailedToLoad(int error) {
        // Hides the card and logs the error code.
        cardView.setVisibility(View.GONE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + error);
    }
}
