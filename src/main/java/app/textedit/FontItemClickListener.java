/*
 * Switches the edit text's typeface to the tapped font and records the selection, so the font list
 * redraws with that entry highlighted.
 */
package app.textedit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import adapters.FontAdapter;
import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final AddTextActivity activity;
    public final FontAdapter adapter;

    public FontItemClickListener(AddTextActivity activity, FontAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap creates a new Typeface from the asset path at fontNames[position], so the list
        // order must match fontNames.
        activity.editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), AddTextActivity.fontNames[position]));
        // selectedPosition is static on FontAdapter, so every FontAdapter instance shares one
        // selection.
        FontAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
