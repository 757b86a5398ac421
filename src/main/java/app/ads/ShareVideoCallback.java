package app.ads;

import j3.r_2;

import silent.casephotocover.com.SplashExit.activities.ShareActivity;

/**
 * Video Callback for Share screen Native Ad; does nothing.
 */
public class ShareVideoCallback extends r_2.a_2 {

    /**
     * The activity passed in is not kept.
     */
    public ShareVideoCallback(ShareActivity activity) {
    }

    @Override
    public void a() {
    }
}
