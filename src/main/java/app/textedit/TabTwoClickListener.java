/*
 * Shows the opacity panel and hides the other five editing panels, after hiding the keyboard and
 * tinting fourthToolIcon as the only highlighted tool.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.R;

public class TabTwoClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public TabTwoClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddTextActivity.hideKeyboard(activity);
        activity.resetIconColors();
        activity.fourthToolIcon.setColorFilter(activity.getResources().getColor(R.color.selecter_color));
        // If opacityPanel is already visible, nothing is shown or hidden, so repeated taps keep it
        // open.
        if (activity.opacityPanel.getVisibility() == View.GONE) {
            activity.opacityPanel.setVisibility(View.VISIBLE);
            activity.fontPanel.setVisibility(View.GONE);
            activity.colorPanel.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.sizePanel.setVisibility(View.GONE);
            activity.texturePanel.setVisibility(View.GONE);
        }
    }
}
