/*
 * Fills a grid with one item_texture view per texture drawable id and frames the item at the
 * static selectedPosition in the selection colour.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import silent.casephotocover.com.R;

/**
 * Grid of text textures (drawable ids); the chosen one, shared by every instance, is framed.
 */
public class TextureAdapter extends BaseAdapter {
    /**
     * Static, so a choice made through one TextureAdapter is framed by any other; it is an index
     * into textures, not a drawable id, and -1 frames nothing.
     */
    public static int selectedPosition = -1;
    public final Context context;
    public final int[] textures;

    public TextureAdapter(Context context, int[] textures) {
        this.context = context;
        this.textures = textures;
    }

    @Override
    public int getCount() {
        return textures.length;
    }

    @Override
    public Object getItem(int position) {
        return textures[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_texture, parent, false);
        ((ImageView) view.findViewById(R.id.texture)).setImageResource(textures[position]);
        // Set on each call, transparent included, so recycled views lose another position's frame.
        view.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return view;
    }
}
