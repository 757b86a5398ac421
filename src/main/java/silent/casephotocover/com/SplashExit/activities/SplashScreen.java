/*
 * Splash screen: it shimmers its text, starts loading an interstitial, and after four seconds
 * opens FirstSplashActivity, showing the ad over it only if loading has finished, then finishes
 * itself. The pending hand-off is posted on the handler field, which onDestroy clears.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.SplashEmptyAdListener;

import io.supercharge.shimmerlayout.ShimmerLayout;

import silent.casephotocover.com.R;

public class SplashScreen extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_text);
        shimmerLayout.startShimmerAnimation();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new SplashEmptyAdListener(this));

        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // 4000 ms is all the time the interstitial gets to load; the hand-off does not wait any
        // longer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // The next screen starts before show(), so the ad appears over it and that
                    // screen is already in place when the ad closes.
                    startActivity(new Intent(SplashScreen.this, FirstSplashActivity.class));
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(SplashScreen.this, FirstSplashActivity.class));
                    interstitialAd = null;
                }
                finish();
            }
        }, 4000);
    }

    /**
     * A screen destroyed before the hand-off, as when it is turned, drops its pending hand-off;
     * the new one posts its own.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() { }
}
