/*
 * Each load call starts a new thread for the network read, then posts to the main looper a
 * Runnable that stores the addresses and calls the callback twice: first the apps with isExitList
 * false, then the exit list with true. Because the callback runs on the main thread, it may update
 * views directly.
 */
package loaders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import common.AppState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import models.AppItem;

import org.json.JSONArray;
import org.json.JSONObject;

import silent.casephotocover.com.R;

/**
 * Loads the promoted-apps list and the exit list from the promotion server (address: the
 * promo_server_url setting) on a background thread, stores the addresses and privacy content it
 * sends in AppState, and hands both lists to the callback on the main thread. A failed load hands
 * on null lists.
 */
public class AppListLoader {

    public interface AppListCallback {
        void onAppListLoaded(ArrayList<AppItem> list, boolean isExitList);
    }

    public void load(Context context, final AppListCallback callback) {
        // Used as a bare prefix: fetchData appends "promo.json" and parse appends icon paths with
        // no separator, so the setting must end with a slash.
        final String base = context.getString(R.string.promo_server_url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject data = null;
            try {
                data = fetchData(base);
            } catch (Exception e) {
                Log.w("AppListLoader", "promotion server unreachable: " + e);
            }
            final JSONObject result = data;
            main.post(() -> {
                if (result != null) {
                    AppState.storeUrl = result.optString("store_url");
                    AppState.moreAppsUrl = result.optString("more_apps_url");
                    // optString without a fallback gives an empty string for a missing key, while
                    // privacy_content falls back to null. After a failed load these fields keep
                    // their old values.
                    AppState.privacyAppContent = result.optString("privacy_content", null);
                }
                // A failed load sends null, while a successful one lacking "apps" sends an empty
                // list, since parse treats a null array as empty.
                callback.onAppListLoaded(result == null ? null : parse(result.optJSONArray("apps"), base), false);
                callback.onAppListLoaded(result == null ? null : parse(result.optJSONArray("exit_apps"), base), true);
            });
        }).start();
    }

    /** The server's data: GET base + "promo.json". */
    public static JSONObject fetchData(String base) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "promo.json").openConnection();
        // Five seconds each for connecting and for every read, so a dead server ends the thread's
        // wait instead of holding it.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    /** Icon paths are relative to the server address. */
    public static ArrayList<AppItem> parse(JSONArray array, String base) {
        ArrayList<AppItem> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(new AppItem(o.optString("title"), base + o.optString("icon"), o.optString("url")));
        }
        return list;
    }
}
