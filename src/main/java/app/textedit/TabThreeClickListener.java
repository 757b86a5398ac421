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
        // The result is the size panel visible and the other five gone. A later call on the same
        // panel overrides an earlier one, so the repeated calls do not change this.
        if (activity.sizePanel.getVisibility() == 8) {
            activity.sizePanel.setVisibility(0);
            activity.fontPanel.setVisibility(8);
            activity.colorPanel.setVisibility(8);
            activity.bgPanel.setVisibility(8);
            activity.texturePanel.setVisibility(8);
            activity.opacityPanel.setVisibility(8);
            activity.sizePanel.setVisibility(0);
            activity.texturePanel.setVisibility(8);
        }
    }
}
