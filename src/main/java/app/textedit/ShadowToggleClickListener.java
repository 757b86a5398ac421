/*
 * Toggles a drop shadow on the edit text with each tap, flipping activity.showPreview and swapping
 * the shadow icon's image to match the new state.
 */
package app.textedit;

import android.graphics.Color;
import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class ShadowToggleClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public ShadowToggleClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        // All tool icons are reset first, so only the shadow icon carries the highlight color.
        activity.resetIconColors();
        activity.shadowIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));

        // When showPreview is true, a black shadow of radius 5 is added, offset one pixel left and
        // one down; otherwise radius 0 removes the shadow.
        if (activity.showPreview) {
            activity.editText.setShadowLayer(5.0f, -1.0f, 1.0f, Color.BLACK);
            activity.shadowIcon.setImageResource(R.drawable.ic_shdow2);
            activity.showPreview = false;
        } else {
            activity.shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
            activity.editText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
            activity.showPreview = true;
        }
    }
}
