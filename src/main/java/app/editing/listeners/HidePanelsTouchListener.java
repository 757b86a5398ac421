package app.editing.listeners;

import android.view.MotionEvent;
import android.view.View;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

public class HidePanelsTouchListener implements View.OnTouchListener
{

    public final ImageEditingActivity activity;
    public HidePanelsTouchListener(ImageEditingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // On each touch event, this hides the adjustment, sticker, effect and frame panels and
        // deselects through the activity's callback.
        activity.adjustLayout.setVisibility(View.GONE);
        activity.stickerList.setVisibility(View.GONE);
        activity.effectList.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        activity.deselectCallback.deselect();
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
