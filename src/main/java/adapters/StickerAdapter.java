/*
 * Supplies one item_strip view per sticker drawable id, with no selection mark; getItem returns
 * the id boxed as an Integer.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import silent.casephotocover.com.R;

/**
 * The editor's sticker strip (drawable ids).
 */
public class StickerAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Drawable resource ids; the position indexes this list directly in both getItem and getView.
     */
    public final ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No background is set here, so there is no per-position state to reset on a recycled
        // view; only its image is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_strip, parent, false);
        ((ImageView) view.findViewById(R.id.iv_strip)).setImageResource(stickers.get(position));
        return view;
    }
}
