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
        // The result is the texture panel visible and the other five gone. The panels switch only
        // when the texture panel was hidden.
        if (activity.texturePanel.getVisibility() == 8) {
            activity.texturePanel.setVisibility(0);
            activity.fontPanel.setVisibility(8);
            activity.colorPanel.setVisibility(8);
            activity.bgPanel.setVisibility(8);
            activity.opacityPanel.setVisibility(8);
            activity.texturePanel.setVisibility(0);
            activity.sizePanel.setVisibility(8);
        }
    }
}
