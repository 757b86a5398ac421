/*
 * Sets the edit text's text color and hint color to the tapped palette entry, removes any texture
 * shader, and marks the entry as selected on the color adapter.
 */
package app.textedit;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import adapters.ColorAdapter;
import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class TextColorItemClickListener implements AdapterView.OnItemClickListener {
    public final AddTextActivity activity;
    public final ColorAdapter adapter;

    public TextColorItemClickListener(AddTextActivity activity, ColorAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.editText.getText().toString() != null) {
            // A shader on the paint overrides the paint color, so it is cleared first; otherwise a
            // texture chosen through TextureItemClickListener would keep hiding the new color.
            activity.editText.getPaint().setShader(null);
            activity.editText.setTextColor(Color.TRANSPARENT);
            activity.editText.setTextColor(activity.textColors[position]);
            // Hint and text share the color, so empty text still previews the choice.
            activity.editText.setHintTextColor(activity.textColors[position]);
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
