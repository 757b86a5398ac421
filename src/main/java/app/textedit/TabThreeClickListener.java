/*
 * Shows the size panel and hides the other five editing panels, after hiding the keyboard and
 * tinting fifthToolIcon as the only highlighted tool.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class TabThreeClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public TabThreeClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        activity.resetIconColors();
        activity.fifthToolIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));
        // Panels change only while sizePanel is hidden; when it is already visible, only the icon
        // highlight is reapplied.
        if (activity.sizePanel.getVisibility() == View.GONE) {
            activity.sizePanel.setVisibility(View.VISIBLE);
            activity.fontPanel.setVisibility(View.GONE);
            activity.colorPanel.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.texturePanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.sizePanel.setVisibility(View.VISIBLE);
            activity.texturePanel.setVisibility(View.GONE);
        }
    }
}
