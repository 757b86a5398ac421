package app.ads;

import com.google.android.gms.ads.VideoController;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

/**
 * Video Callback for Splash Native Ad; does nothing.
 */
public class SplashVideoCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * The activity passed in is not kept.
     */
    public SplashVideoCallback(SecondSplashActivity activity) {
    }

    @Override
    public void onVideoEnd() {
    }
}
