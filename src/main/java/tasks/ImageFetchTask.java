/*
 * Runs off the main thread: stores the name passed to execute, reads the app list from the
 * promotion server URL in resources, and blocks on Glide for each icon in turn so that it lands in
 * the disk cache. Any failure stops the loop and is only logged.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;

import common.AppState;

import loaders.AppListLoader;

import models.AppItem;

import silent.casephotocover.com.R;

/**
 * Run once on first launch with the app's name: keeps the name in AppState and downloads the
 * promoted apps' icons from the promotion server into Glide's disk cache, so the grids show them
 * at once. Returns the number of icons fetched.
 */
public class ImageFetchTask extends AsyncTask<String, Void, Integer> {
    private final Context context;

    public ImageFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... names) {
        // names[0] is read before the try, so execute must get at least one argument.
        AppState.appName = names[0];
        String base = context.getString(R.string.promo_server_url);
        int fetched = 0;
        try {
            for (AppItem item : AppListLoader.parse(AppListLoader.fetchData(base).optJSONArray("apps"), base)) {
                Glide.with(context).downloadOnly().load(item.appIcon).submit().get();
                fetched++;
            }
        } catch (Exception e) {
            Log.w("ImageFetchTask", "icons not fetched: " + e);
        }
        return fetched;
    }
}
