/*
 * Renders the typed text into a bitmap and hands the bitmap and the opacity setting to the caller
 * through TextImageHolder's static fields. It then resets the editor and finishes with RESULT_OK.
 * With empty text nothing is rendered, and a toast asks for input instead.
 */
package app.textedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class SaveImageClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public SaveImageClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"Range"})
    public void onClick(View view) {
        if (activity.editText.length() != 0) {
            // Opacity is stored before the reset below sets the bar back to 255, so the holder
            // keeps the chosen value rather than 255.
            TextImageHolder.savedProgress = activity.opacitySeekBar.getProgress();
            // Hiding the cursor first keeps it out of the rendered image.
            activity.editText.setCursorVisible(false);
            View sourceView = activity.editText;
            // The bitmap matches the view's current laid-out size, and ARGB_8888 keeps an alpha
            // channel so transparent areas stay transparent.
            Bitmap bitmap = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = sourceView.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            sourceView.draw(canvas);
            // The bitmap is held in a static field, so it outlives this activity after finish().
            TextImageHolder.savedBitmap = bitmap;
            // These steps mirror ResetClickListener and also restore the hint color.
            activity.editText.setText("");
            activity.editText.clearFocus();
            activity.editText.setAlpha(1.0f);
            activity.opacitySeekBar.setProgress(255);
            activity.editText.setBackgroundColor(Color.TRANSPARENT);
            activity.editText.setTextColor(Color.BLACK);
            activity.editText.setHintTextColor(Color.BLACK);
            AddTextActivity.hideKeyboard(activity);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.recreate();
            return;
        }
        Toast.makeText(activity, "Please Enter Something !!", Toast.LENGTH_SHORT).show();
    }
}
