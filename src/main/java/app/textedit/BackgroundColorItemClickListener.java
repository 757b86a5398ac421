/*
 * Applies the tapped color as the edit text's background and marks that entry as selected on the
 * adapter, so the grid redraws its highlight.
 */
package app.textedit;

import android.view.View;
import android.widget.AdapterView;

import adapters.BackgroundColorAdapter;
import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class BackgroundColorItemClickListener implements AdapterView.OnItemClickListener {
    public final AddTextActivity activity;
    public final BackgroundColorAdapter adapter;

    public BackgroundColorItemClickListener(AddTextActivity activity, BackgroundColorAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the same textColors array that the text-color grid uses, so position must be a
        // valid index into it.
        activity.editText.setBackgroundColor(activity.textColors[position]);
        adapter.selectedPosition = position;
        // Rebinding the items makes the new selectedPosition visible in the grid.
        adapter.notifyDataSetChanged();
    }
}
