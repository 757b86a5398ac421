/*
 * Toggles the soft keyboard for the edit text's window and then gives the edit text focus.
 */
package app.textedit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class KeyboardToggleClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public KeyboardToggleClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    /**
     * toggleSoftInputFromWindow hides the keyboard if it is showing and shows it otherwise;
     * SHOW_FORCED keeps it open until it is explicitly hidden.
     */
    @Override
    public void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInputFromWindow(
                        activity.editText.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED,
                        0);
        // Focus is requested after the toggle so that typed keys reach editText.
        activity.editText.requestFocus();
    }
}
