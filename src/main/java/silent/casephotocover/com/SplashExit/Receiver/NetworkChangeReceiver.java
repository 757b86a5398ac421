/*
 * Pairs a screen with that screen's AppListLoader, both fixed at construction, and starts a load
 * on each broadcast that finds the network up. Every such broadcast starts a new load, so several
 * changes in a row can call the screen back several times.
 */
package silent.casephotocover.com.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.AppState;

import loaders.AppListLoader;

import silent.casephotocover.com.SplashExit.activities.ExitActivity;
import silent.casephotocover.com.SplashExit.activities.FirstSplashActivity;
import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

/**
 * Registered by the home, promotion and exit screens for CONNECTIVITY_CHANGE: when the network is
 * up, the screen's loader fetches both app lists with the screen as callback.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final AppListLoader.AppListCallback screen;
    private final AppListLoader loader;

    public NetworkChangeReceiver(FirstSplashActivity activity) {
        // The loader is read from the activity now, so appLoader must already be set when the
        // receiver is created.
        this(activity, activity.appLoader);
    }

    public NetworkChangeReceiver(SecondSplashActivity activity) {
        this(activity, activity.appLoader);
    }

    public NetworkChangeReceiver(ExitActivity activity) {
        this(activity, activity.appLoader);
    }

    private NetworkChangeReceiver(AppListLoader.AppListCallback screen, AppListLoader loader) {
        this.screen = screen;
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppState.isNetworkAvailable(context)) {
            loader.load(context, screen);
        }
    }
}
