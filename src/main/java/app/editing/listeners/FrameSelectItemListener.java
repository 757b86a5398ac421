/*
 * Shows the tapped frame over the photo. The position goes into FrameSelectionState's static
 * field, the frame adapter is refreshed, and the frame image takes that item's resource.
 */
package app.editing.listeners;

import android.view.View;
import android.widget.AdapterView;

import adapters.FrameSelectionState;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

public class FrameSelectItemListener implements AdapterView.OnItemClickListener
{
    public final ImageEditingActivity activity;
    public FrameSelectItemListener(ImageEditingActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The field is static, so every reader of FrameSelectionState sees this selection. It is
        // set before the refresh so the redraw uses it.
        FrameSelectionState.selectedPosition = position;
        activity.frameAdapter.notifyDataSetChanged();
        activity.frameImage.setImageResource(activity.frameItems.get(position).resId);
    }
}
