/*
 * Shows the background panel and hides the other five editing panels, after hiding the keyboard
 * and tinting thirdToolIcon as the only highlighted tool.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class TabOneClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public TabOneClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        activity.resetIconColors();
        activity.thirdToolIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));
        // If bgPanel is already visible, nothing is shown or hidden, so repeated taps keep the
        // panel open.
        if (activity.bgPanel.getVisibility() == View.GONE) {
            activity.bgPanel.setVisibility(View.VISIBLE);
            activity.fontPanel.setVisibility(View.GONE);
            activity.sizePanel.setVisibility(View.GONE);
            activity.colorPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.texturePanel.setVisibility(View.GONE);
        }
    }
}
