/*
 * Gives a grid one item_color view per colour int, painting the inner swatch with the colour and
 * the outer view with the selection colour or transparent.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import silent.casephotocover.com.R;

/**
 * Grid of colour swatches for the text colour; the swatch at selectedPosition is framed in the
 * selection colour.
 */
public class ColorAdapter extends BaseAdapter {
    public final Context context;
    public final int[] colors;
    /**
     * -1 frames no swatch; getView compares each position against it, so a new value shows only
     * once the grid redraws its items, for example after notifyDataSetChanged.
     */
    public int selectedPosition = -1;

    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        view.findViewById(R.id.swatch).setBackgroundColor(colors[position]);
        // Both branches set the background because a recycled convertView may still carry the
        // frame from another position.
        view.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return view;
    }
}
