/*
 * Confirm-button handler for the exit dialog: it closes the activity's thanks dialog, then
 * finishes the activity with RESULT_OK so the caller sees a confirmed exit.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import silent.casephotocover.com.SplashExit.activities.ExitActivity;

public class ExitConfirmClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish() so that it does not outlive the activity's
        // window.
        activity.thanksDialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public ExitConfirmClickListener(ExitActivity activity) {
        this.activity = activity;
    }
}
