/*
 * Builds one item_font view per font asset path, setting its sample text's typeface from that
 * asset and framing the item at the static selectedPosition.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import silent.casephotocover.com.R;

/**
 * Grid of font samples, one per asset path; the chosen font, shared by every instance, is framed.
 */
public class FontAdapter extends BaseAdapter {
    /**
     * Static, so it outlives each adapter and is seen by every FontAdapter; -1 frames nothing.
     */
    public static int selectedPosition = -1;
    public final Context context;
    public final String[] fontPaths;

    public FontAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The typeface is created from the assets on every call, recycled view or not; a path
        // naming no font file under assets makes createFromAsset throw.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        ((TextView) view.findViewById(R.id.font_sample))
                .setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        // Set both ways so a recycled view loses any frame left from another position.
        view.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return view;
    }
}
