/*
 * Discards the current edit: restores the default text, opacity, background and color, then closes
 * the screen with a canceled result.
 */
package app.textedit;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class ResetClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public ResetClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editText.setText("");
        activity.editText.clearFocus();
        activity.editText.setAlpha(1.0f);
        // Progress 255 matches the alpha of 1.0 set just above, keeping the opacity bar in step
        // with the text.
        activity.opacitySeekBar.setProgress(255);
        activity.editText.setBackgroundColor(Color.TRANSPARENT);
        activity.editText.setTextColor(Color.BLACK);
        // RESULT_CANCELED tells the caller that no image was produced; the save handler sets
        // RESULT_OK after storing a bitmap.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        activity.recreate();
    }
}
