package app.ads;

import j3.c_2;

import silent.casephotocover.com.SplashExit.activities.SplashScreen;

/**
 * Adview Listener
 */
public class SplashEmptyAdListener extends c_2 {

    public SplashEmptyAdListener(SplashScreen activity) {
    }

    @Override
    public void F() {
    }

    @Override
    public void u(int error) {
    }

    @Override
    public void n() {
    }

    @Override
    public void y() {
    }

    @Override
    public void H() {
    }
}
