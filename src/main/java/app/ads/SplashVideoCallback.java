package app.ads;

import j3.r_2;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

/**
 * Video Callback for Splash Native Ad; does nothing.
 */
public class SplashVideoCallback extends r_2.a_2 {

    /**
     * The activity passed in is not kept.
     */
    public SplashVideoCallback(SecondSplashActivity activity) {
    }

    @Override
    public void a() {
    }
}
