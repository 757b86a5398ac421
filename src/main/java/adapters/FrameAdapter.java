/*
 * Binds FrameItem thumbnails to item_frame rows of a RecyclerView and reports taps through
 * OnFrameClickListener. Only the position is reported, so the receiver resolves it against the
 * frames list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.FrameItem;
import silent.casephotocover.com.R;

/**
 * The frame thumbnails of the frame list; a tap hands the frame's position to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    /**
     * Receives the tapped row's adapter position, which indexes frames.
     */
    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }

    public final Context context;
    public final OnFrameClickListener listener;
    public final ArrayList<FrameItem> frames;

    public FrameAdapter(Context context, OnFrameClickListener listener, ArrayList<FrameItem> frames) {
        this.context = context;
        this.listener = listener;
        this.frames = frames;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // resId is the thumbnail picture, not the frameId laid over the photo.
        holder.frameImage.setImageResource(frames.get(position).resId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays right after items move; it is RecyclerView.NO_POSITION (-1) while the
                // row's position is unknown, and that value is passed on unchanged.
                listener.onFrameClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView frameImage;

        public Holder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.iv_frame);
        }
    }
}
