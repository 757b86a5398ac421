/*
 * Feeds the editor's frame strip with one item_strip view per FrameItem; which item is marked
 * lives in two static fields, so every instance shares it.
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

import models.FrameItem;

import silent.casephotocover.com.R;

/**
 * The editor's frame strip. The tapped position is marked; until a tap, the frame the editor
 * opened with (selectedFrame) is.
 */
public class FrameSelectionState extends BaseAdapter {
    public static int selectedPosition = -1;
    /**
     * The frameId to mark while selectedPosition is negative; 0 until set.
     */
    public static int selectedFrame;
    public final Context context;
    public final ArrayList<FrameItem> frames;

    public FrameSelectionState(Context context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
        // Resetting the static here makes each new strip start from selectedFrame rather than from
        // a position tapped in an earlier strip.
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_strip, parent, false);
        FrameItem frame = frames.get(position);
        ((ImageView) view.findViewById(R.id.iv_strip)).setImageResource(frame.resId);
        // Example: with selectedFrame 7 and frameIds 3, 7, 9, the second item is marked; once
        // selectedPosition is 2, the third is, whatever selectedFrame holds. In the first case
        // every item whose frameId matches is marked.
        boolean marked = selectedPosition < 0 ? frame.frameId == selectedFrame : position == selectedPosition;
        view.setBackgroundColor(marked ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return view;
    }
}
