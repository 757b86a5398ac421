/*
 * Adds a sticker to the photo when a sticker list item is tapped. The position picks a drawable
 * resource from stickerIds, which is decoded into a new StickerView. That view is added to both
 * the sticker layer and stickerViews and becomes currentSticker in edit mode. Its operation
 * listener updates currentSticker, stickerViews and the layer on select, remove and
 * bring-to-front.
 */
package app.editing.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

import sticker.StickerView;

public class StickerAddListener implements AdapterView.OnItemClickListener
{

    public final ImageEditingActivity activity;

    public StickerAddListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerView stickerView = new StickerView(activity);
        Bitmap stickerBitmap = BitmapFactory.decodeResource(
                activity.getResources(),
                activity.stickerIds.get(position)
        );
        stickerView.setBitmap(stickerBitmap);


        stickerView.setOperationListener(new StickerView.StickerOperationListener()
        {
            @Override
            public void onSelected(StickerView view)
            {
                // Edit mode is taken from the current sticker before the selected one becomes
                // current.
                activity.currentSticker.setInEdit(false);
                activity.currentSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onRemove()
            {
                // The view is dropped from both the list and the layer so neither keeps the
                // removed sticker.
                activity.stickerViews.remove(stickerView);
                activity.stickerLayer.removeView(stickerView);
            }

            @Override
            public void onBringToFront(StickerView view) {
                // The view is moved to the end of stickerViews; if it is already last, the method
                // returns early.
                int index = activity.stickerViews.indexOf(view);
                if (index == activity.stickerViews.size() - 1){
                    return;
                }
                StickerView stickerView1 = (StickerView) activity.stickerViews.remove(index);
                activity.stickerViews.add(activity.stickerViews.size(), stickerView1);
            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

        activity.stickerLayer.addView(stickerView, layoutParams);
        activity.stickerViews.add(stickerView);

        // currentSticker is null before the first sticker is added. Otherwise the previous sticker
        // leaves edit mode before the new one takes it.
        if (activity.currentSticker != null)
            activity.currentSticker.setInEdit(false);

        activity.currentSticker = stickerView;
        stickerView.setInEdit(true);
    }
}
