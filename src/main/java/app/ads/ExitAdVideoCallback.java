package app.ads;

import com.google.android.gms.ads.VideoController;

import silent.casephotocover.com.SplashExit.activities.ExitActivity;

/**
 * Video Callback for App Exit Native Ad; does nothing.
 */
public class ExitAdVideoCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * The activity passed in is not kept.
     */
    public ExitAdVideoCallback(ExitActivity activity) {
    }

    @Override
    public void onVideoEnd() {
    }
}
