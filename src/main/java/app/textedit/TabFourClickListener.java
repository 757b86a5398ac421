/*
 * Shows the texture panel and hides the other five editing panels, after hiding the keyboard and
 * tinting sixthToolIcon as the only highlighted tool.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class TabFourClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public TabFourClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        activity.resetIconColors();
        activity.sixthToolIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));
        // Panels change only while the texture panel is hidden; a tap while it is visible just
        // re-highlights the icon.
        if (activity.texturePanel.getVisibility() == View.GONE) {
            activity.texturePanel.setVisibility(View.VISIBLE);
            activity.fontPanel.setVisibility(View.GONE);
            activity.colorPanel.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.texturePanel.setVisibility(View.VISIBLE);
            activity.sizePanel.setVisibility(View.GONE);
        }
    }
}
