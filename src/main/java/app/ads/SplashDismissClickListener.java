/*
 * Click handler that only dismisses the second splash activity's ad dialog, reading adDialog at
 * click time.
 */
package app.ads;

import android.view.View;

import silent.casephotocover.com.SplashExit.activities.SecondSplashActivity;

public class SplashDismissClickListener implements View.OnClickListener {
    /**
     * Held so the dialog is looked up when the click happens, not when the listener is built.
     */
    public final SecondSplashActivity activity;

    @Override
    public final void onClick(View v) {
        activity.adDialog.dismiss();
    }

    public SplashDismissClickListener(SecondSplashActivity activity) {
        this.activity = activity;
    }
}
