/*
 * Shows the font panel and hides the other five editing panels, after hiding the keyboard and
 * tinting firstToolIcon as the only highlighted tool.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class TabFiveClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public TabFiveClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        activity.resetIconColors();
        activity.firstToolIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));
        // If the font panel is already visible, no panel changes, so a repeat tap keeps the
        // current panel while the icon is still highlighted.
        if (activity.fontPanel.getVisibility() == View.GONE) {
            activity.fontPanel.setVisibility(View.VISIBLE);
            activity.colorPanel.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.sizePanel.setVisibility(View.GONE);
            activity.texturePanel.setVisibility(View.GONE);
        }
    }
}
