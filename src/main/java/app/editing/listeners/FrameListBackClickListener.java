/*
 * Sends a tap on the frame list's back control to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package app.editing.listeners;

import android.view.View;

import silent.casephotocover.com.AppContent.Activities.FrameListActivity;

public class FrameListBackClickListener implements View.OnClickListener
{

    public final FrameListActivity activity;

    public FrameListBackClickListener(FrameListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
