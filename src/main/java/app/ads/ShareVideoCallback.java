package app.ads;

import com.google.android.gms.ads.VideoController;

import silent.casephotocover.com.SplashExit.activities.ShareActivity;

/**
 * Video Callback for Share screen Native Ad; does nothing.
 */
public class ShareVideoCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * The activity passed in is not kept.
     */
    public ShareVideoCallback(ShareActivity activity) {
    }

    @Override
    public void onVideoEnd() {
    }
}
