/*
 * Shows one image per saved file path in a RecyclerView, each row an item_creation view whose
 * ImageView Glide fills from the file on disk.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import silent.casephotocover.com.R;

/**
 * The saved images of MyCreationActivity, one picture an item.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ViewHolder> {
    public final Context context;
    /**
     * Image file paths, one per row; getItemCount follows this list, so a change appears once the
     * adapter is notified.
     */
    public final ArrayList<String> paths;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide decodes the file off the main thread and cancels any earlier load into the same
        // recycled view.
        Glide.with(context).load(new File(paths.get(position))).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_creation);
        }
    }
}
