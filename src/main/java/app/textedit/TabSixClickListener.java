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
        // colorGrid is set gone and then visible before its panel opens, so it always ends
        // visible. The other five panels are hidden.
        if (activity.colorPanel.getVisibility() == 8) {
            activity.colorGrid.setVisibility(8);
            activity.colorGrid.setVisibility(0);
            activity.colorPanel.setVisibility(0);
            activity.fontPanel.setVisibility(8);
            activity.bgPanel.setVisibility(8);
            activity.sizePanel.setVisibility(8);
            activity.opacityPanel.setVisibility(8);
            activity.texturePanel.setVisibility(8);
        }
    }
}
