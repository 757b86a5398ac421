package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import models.AppItem;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

/**
 * Opens the url of the promoted app that the dialog shows (the first of the shuffled list) and
 * then closes the splash ad dialog.
 */
public class SplashPromoClickListener implements View.OnClickListener {
    public final SecondSplashActivity activity;
    /**
     * Raw list; each element is cast to AppItem when read.
     */
    public final ArrayList items;

    @Override
    public final void onClick(View v) {
        Intent instiall = new Intent(Intent.ACTION_VIEW);
        // Requires items to be non-empty with an AppItem at index 0, and url must parse as a URI.
        instiall.setData(Uri.parse(((AppItem) items.get(0)).url));
        activity.startActivity(instiall);
        // The dialog is dismissed only after startActivity returns normally.
        activity.adDialog.dismiss();
    }

    public SplashPromoClickListener(SecondSplashActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

}
