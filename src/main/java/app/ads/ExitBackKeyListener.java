/*
 * Key listener for a dialog that consumes the back key, so back does not cancel the dialog; every
 * other key passes through.
 */
package app.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

import silent.casephotocover.com.SplashExit.activities.ExitActivity;

public class ExitBackKeyListener implements DialogInterface.OnKeyListener {

    public ExitBackKeyListener(ExitActivity activity) { }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and the up event for back return true, so neither reaches the dialog's own
        // back handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
