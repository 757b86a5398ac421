/*
 * Sets the edit text's size from the size seek bar while it moves; touch start and stop do
 * nothing.
 */
package app.textedit;

import android.util.TypedValue;
import android.widget.SeekBar;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AddTextActivity activity;

    public TextSizeSeekBarListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // COMPLEX_UNIT_PX makes progress a raw pixel size, unscaled by screen density, so progress
        // 40 is 40 pixels on every screen and 0 gives size zero.
        activity.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
