/*
 * Rebuilds the photo's color filter on each slider move from the four adjustment bars, passing
 * their positions to ColorMatrixUtils.
 */
package app.editing.listeners;

import android.widget.SeekBar;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

import app.textedit.ColorMatrixUtils;

public class ColorFilterSeekListener3 implements SeekBar.OnSeekBarChangeListener
{

    public final ImageEditingActivity activity;
    public ColorFilterSeekListener3(ImageEditingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The progress argument is ignored and all four bars are read, so the filter matches their
        // joint state. setColorFilter replaces any filter already set, including one picked from
        // the effect list.
        activity.galleryImage.setColorFilter(ColorMatrixUtils.createColorFilter(
                activity.brightnessSeek.getProgress(),
                activity.contrastSeek.getProgress(),
                activity.saturationSeek.getProgress(),
                activity.hueSeek.getProgress()
        ));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
