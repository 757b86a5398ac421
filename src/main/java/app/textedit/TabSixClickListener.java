/*
 * Shows the color panel with its colorGrid and hides the other five editing panels, after hiding
 * the keyboard and tinting secondToolIcon as the only highlighted tool.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class TabSixClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public TabSixClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        activity.resetIconColors();
        activity.secondToolIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));
        // Panels change only while colorPanel is hidden; a tap while it is visible leaves every
        // panel and the grid as they are.
        if (activity.colorPanel.getVisibility() == View.GONE) {
            activity.colorGrid.setVisibility(View.GONE);
            activity.colorGrid.setVisibility(View.VISIBLE);
            activity.colorPanel.setVisibility(View.VISIBLE);
            activity.fontPanel.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.sizePanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.texturePanel.setVisibility(View.GONE);
        }
    }
}
