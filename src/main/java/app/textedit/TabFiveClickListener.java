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
        // Shows the font panel and hides the other five, but only when it was hidden. The first
        // tool icon is highlighted on every tap.
        if (activity.fontPanel.getVisibility() == 8) {
            activity.fontPanel.setVisibility(0);
            activity.colorPanel.setVisibility(8);
            activity.bgPanel.setVisibility(8);
            activity.opacityPanel.setVisibility(8);
            activity.sizePanel.setVisibility(8);
            activity.texturePanel.setVisibility(8);
        }
    }
}
