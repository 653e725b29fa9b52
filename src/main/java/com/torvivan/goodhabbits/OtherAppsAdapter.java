/*
 * Lists OtherApps entries as animated cards in a RecyclerView, each showing a title and a remotely
 * loaded image. Tapping a card opens the entry's URL in whatever app handles ACTION_VIEW. The list
 * passed in is used directly, so its size and order are exactly what the grid shows.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torvivan.goodhabbits.Model.OtherApps;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.CategoryViewHolder> {
    Context context;
    List<OtherApps> apps;

    public OtherAppsAdapter(Context context, List<OtherApps> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        holder.titleView.setText(apps.get(position).getTitle());
        Picasso.get().load(apps.get(position).getImage()).into(holder.imageView);
        // The animation restarts on every bind, so cards animate again each time they are rebound
        // while scrolling.
        holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.btn_animation));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getUrl()));
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the stored context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categories_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;

        public CategoryViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.textView);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
