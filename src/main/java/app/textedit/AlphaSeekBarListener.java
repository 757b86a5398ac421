/*
 * Maps the opacity seek bar's progress to the edit text's alpha while the thumb moves; touch start
 * and stop do nothing.
 */
package app.textedit;

import android.widget.SeekBar;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AddTextActivity activity;

    public AlphaSeekBarListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 255 gives alpha 1.0 and 128 about 0.5; the reset and save handlers set progress
        // 255 together with alpha 1.0.
        activity.editText.setAlpha(progress / 255.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
