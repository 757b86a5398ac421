/*
 * Finishes the given activity directly, with no prompt or other step before it.
 */
package silent.casephotocover.com.AppContent.Activities;

import android.app.Activity;

/**
 * Back handling of the editing and text screens: back leaves the screen.
 */
public class BackPressHelper {

    public static void handleBackPress(Activity activity) {
        activity.finish();
    }
}
