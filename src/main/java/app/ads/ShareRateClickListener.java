/*
 * Click handler for the share screen's rate dialog. It stores isRated in the activity's
 * preferences, opens the app's own store page through a market URI, shows a toast if nothing can
 * open it, and then cancels the dialog.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import silent.casephotocover.com.SplashExit.activities.ShareActivity;

public class ShareRateClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
        // The flag is written before the store opens, so it is set even if the launch fails.
        SharedPreferences.Editor ed = activity.prefs.edit();
        ed.putBoolean("isRated", true);
        ed.apply();
        String link = "market://details?id=" + activity.getPackageName();
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        // This runs after either outcome, so the dialog closes whether or not the store opened.
        activity.rateDialog.cancel();
    }

    public ShareRateClickListener(ShareActivity activity) {
        this.activity = activity;
    }

}
