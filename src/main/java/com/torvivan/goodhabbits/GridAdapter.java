/*
 * Shows a grid of IconItem tiles in a RecyclerView, with one extra card placed mid-grid when the
 * remote config flag "show_gamezop_cards" is on. The rows list mixes IconItem entries with a plain
 * Object marker. getItemViewType turns that mix into view type 0 for tiles and 1 for the card, and
 * onCreateViewHolder inflates a layout for each type. A tap on a tile speaks its title through
 * SpeechHelper, then either opens an external store page or, after a delay, opens one of seven
 * screens, sometimes behind an interstitial ad. The click counter and the item list are static, so
 * every holder and adapter instance shares them.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvivan.goodhabbits.common.SpeechHelper;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static so that GridViewHolder, a static nested class, can look up a tile's index in bind;
     * constructing a new adapter replaces it for every existing holder.
     */
    private static List<IconItem> items;
    /**
     * What the grid actually displays: all items, plus the card marker when it is enabled, so its
     * size can exceed the item count by one.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Counts tile taps across all holders; showAdAndOpen sets it back to zero once it reaches
     * three.
     */
    private static int clickCount = 0;

    public GridAdapter(FirebaseRemoteConfig remoteConfig, ArrayList<IconItem> items) {
        this.rows.addAll(items);
        this.remoteConfig = remoteConfig;
        this.items = items;

        // Insert the Gamezop card in the middle of the grid
        if (remoteConfig.getBoolean("show_gamezop_cards")) {
            // The marker goes just before the middle item: with 8 items it lands at index 3, and
            // the tiles that were at index 3 onward move up one index.
            rows.add(items.size() / 2 - 1, new Object());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (remoteConfig.getBoolean("show_gamezop_cards")) {
            // Only IconItem rows are tiles; the plain Object marker is the only other kind of row
            // and gets type 1.
            return rows.get(position) instanceof IconItem ? 0 : 1;
        } else return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Card holders carry no data, so only tiles are bound.
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).bind((IconItem) rows.get(holder.getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_grid, parent, false);
            return new GridViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gamezop_card, parent, false);
            return new AdBannerViewHolder(view);
        }
    }

    static class AdBannerViewHolder extends RecyclerView.ViewHolder {
        public AdBannerViewHolder(@NonNull View view) {
            super(view);
        }
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final TextView titleView;
        private final ImageView imageView;

        public GridViewHolder(@NonNull View view) {
            super(view);
            context = view.getContext();
            titleView = view.findViewById(R.id.grid_text);
            imageView = view.findViewById(R.id.grid_image);
        }

        private void onItemClick(IconItem item, int position, View view) {
            clickCount++;
            SpeechHelper.speak(item.title);
            // Titles longer than 10 characters wait 1800 ms before opening and shorter ones wait
            // 1200 ms; for example, a 12-character title waits 1800 ms.
            int delay = item.title.length() > 10 ? 1800 : 1200;
            // Tile 7 opens the developer page on the Play Store
            if (position == 7) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                context.startActivity(intent);
            } else {
                // The Handler is tied to the thread running the click listener, so the delayed
                // open runs on that same thread.
                new Handler().postDelayed(() -> showAdAndOpen(position), delay);
            }
        }

        private void openScreenFromAd(int position) {
            openScreen(context, position);
        }

        /**
         * clickCount was already raised in onItemClick, so the third, sixth and every later third
         * tap take the ad branch; the counter resets even when no ad is ready.
         */
        private void showAdAndOpen(int position) {
            // Every third click tries to show an interstitial first
            if (clickCount >= 3) {
                if (InterstitialAds.isAnyAdReady()) {
                    // The screen opens from the ad's callback rather than right away, so
                    // navigation waits until the callback fires.
                    InterstitialAds.showInterstitialWithCallback(() -> openScreenFromAd(position));
                } else {
                    openScreen(context, position);
                }
                clickCount = 0;
            } else {
                openScreen(context, position);
            }
        }

        public void bind(IconItem item) {
            // This is the index in the original items list, not in rows, so the inserted card does
            // not change which screen a tile opens; an item missing from the list gets -1 and
            // opens nothing.
            int position = items.indexOf(item);
            com.bumptech.glide.Glide.with(itemView).load(item.getImageResId()).into(imageView);
            titleView.setText(item.title);
            itemView.setOnClickListener(v -> onItemClick(item, position, v));

        }

        /**
         * Positions 0 to 6 each start one screen; any other value, including 7, which onItemClick
         * handles itself, starts nothing.
         */
        void openScreen(Context context, int position) {
            if (position == 0) {
                context.startActivity(new Intent(context, AtTable.class));
            } else if (position == 1) {
                context.startActivity(new Intent(context, AtHome.class));
            } else if (position == 2) {
                context.startActivity(new Intent(context, AtSchool.class));
            } else if (position == 3) {
                context.startActivity(new Intent(context, Atoutdoor.class));
            } else if (position == 4) {
                context.startActivity(new Intent(context, AtCity.class));
            } else if (position == 5) {
                context.startActivity(new Intent(context, AtBeingNice.class));
            } else if (position == 6) {
                context.startActivity(new Intent(context, AtStayingHealthy.class));
            }
        }
    }
}
