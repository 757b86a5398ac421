/*
 * Binds AppItem entries to item_app rows of a RecyclerView, pairing each row with the background
 * resource at the same index of a second list. The public constructor takes that list from
 * AppState.firstImages, while subclasses pass their own through the protected constructor. Icons
 * load through Glide, and each row's tap sends an ACTION_VIEW intent for the app's url.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import common.AppState;

import java.util.ArrayList;

import models.AppItem;

import silent.casephotocover.com.R;

/**
 * The promoted apps of FirstSplashActivity: icon and title on the background that
 * AppState.firstImages holds for the position; a tap opens the app's url.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList<AppItem> apps;
    /**
     * Drawable resource ids read by position; this list needs at least as many entries as apps,
     * since onBindViewHolder indexes both lists with the same position.
     */
    public final ArrayList<Integer> backgrounds;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        // The list object itself is kept, with no copy made, so entries added to
        // AppState.firstImages later are seen at the next bind.
        this(context, apps, AppState.firstImages);
    }

    protected AppListAdapter(Context context, ArrayList<AppItem> apps, ArrayList<Integer> backgrounds) {
        this.context = context;
        this.apps = apps;
        this.backgrounds = backgrounds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        holder.itemView.setBackgroundResource(backgrounds.get(position));
        holder.title.setText(app.appTitle);
        // The launcher icon shows while Glide fetches appIcon.
        Glide.with(context).load(app.appIcon).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            try {
                // A url that no installed app can open throws ActivityNotFoundException, which
                // becomes a short toast instead of ending the app.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            title = itemView.findViewById(R.id.tv_app_title);
        }
    }
}
