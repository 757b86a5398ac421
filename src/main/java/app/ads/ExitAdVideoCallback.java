package app.ads;

import j3.r_2;

import silent.casephotocover.com.SplashExit.activities.ExitActivity;

/**
 * Video Callback for App Exit Native Ad; does nothing.
 */
public class ExitAdVideoCallback extends r_2.a_2 {

    /**
     * The activity passed in is not kept.
     */
    public ExitAdVideoCallback(ExitActivity activity) {
    }

    @Override
    public void a() {
    }
}
