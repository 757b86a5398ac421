/*
 * Supplies one item_strip view per EffectItem, showing its picture and framing the item at
 * selectedPosition in the selection colour.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import models.EffectItem;

import silent.casephotocover.com.R;

/**
 * The editor's effect strip; the chosen effect is marked (the first, the photo as it is, at start).
 */
public class FilterListAdapter extends BaseAdapter {
    /**
     * Starts at 0, Java's default for an int field, which is why the first effect is framed before
     * any choice; a new value shows once the items are drawn again.
     */
    public int selectedPosition;
    public final Context context;
    public final ArrayList<EffectItem> effects;

    public FilterListAdapter(Context context, ArrayList<EffectItem> effects) {
        this.context = context;
        this.effects = effects;
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public Object getItem(int position) {
        return effects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_strip, parent, false);
        ((ImageView) view.findViewById(R.id.iv_strip)).setImageResource(effects.get(position).resId);
        // Set on every call, transparent included, so a recycled view does not keep another item's
        // frame.
        view.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return view;
    }
}
