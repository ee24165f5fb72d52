/*
 * Lists trending wallpapers from WallpaperItem entries, loading each thumbnail from a server path
 * under AppConfig.baseUrl and showing its name. A tap opens WallpaperActivity with the image URL.
 * Taps share the "numClick" counter key with the other adapters here, and on interval taps an
 * interstitial is shown first when one is loaded.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlevel.blur.AppConfig;
import com.torlevel.blur.AppHelper;
import com.torlevel.blur.WallpaperActivity;
import com.torlevel.blur.model.WallpaperItem;
import com.videostatus.photovideomaker.R;

import java.util.List;

public class WallpaperTrendAdapter extends RecyclerView.Adapter<WallpaperTrendAdapter.DataObjectHolder> {
    private Context context;
    private InterstitialAd adManager;
    public List<WallpaperItem> items;
    private int clickCount = 0;
    private AppHelper prefs;
    public WallpaperTrendAdapter(List<WallpaperItem> wallpaperItemList, Context context, InterstitialAd adManager, AppHelper prefs) {
        this.items = wallpaperItemList;
        this.context = context;
        this.prefs = prefs;
        this.adManager = adManager;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Final so the listener and ad callback can capture it, since position here is not final.
        final String url;
        WallpaperItem wallpaperItem = items.get(position);

        // An image "blue sky.jpg" yields baseUrl + "mainassets/images/trending_wallpapers/blue
        // sky.jpg"; replaceAll with the pattern " " turns only spaces into %20, giving
        // "blue%20sky.jpg", and leaves other characters as they are.
        url = AppConfig.baseUrl+"mainassets/images/trending_wallpapers/" + wallpaperItem.image;
        Glide.with(context).load(url.replaceAll(" ", "%20")).into(holder.videoImage);



        holder.videoName.setText(wallpaperItem.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field is overwritten here, so the stored value, not the field, carries the
                // count between taps.
                clickCount = prefs.getInt("numClick");
                // An interstitial is shown once the stored click count reaches the interval
                if (clickCount == AppConfig.adClickInterval) {
                    // Resetting to 1 makes this branch recur every adClickInterval taps. With an
                    // interval of 3, stored values run 3, 1, 2, 3. The reset happens before
                    // adManager.isLoaded() is checked.
                    prefs.putInt("numClick", 1);

                    if (adManager.isLoaded()) {
                        adManager.show();

                        // Set after show() and replacing any earlier listener, so the URL sent is
                        // this row's.
                        adManager.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                // The extra carries the same space-encoded URL used for the
                                // thumbnail. In this branch it is sent only from onAdClosed().
                                final Intent intent = new Intent(context, WallpaperActivity.class);
                                // Unlike the file adapters, this sends a full URL rather than a
                                // row index.
                                intent.putExtra("wallpaper", url.replaceAll(" ", "%20"));
                                context.startActivity(intent);

                                // Requests the next interstitial once this one closes; an interval
                                // tap before that load completes takes the direct path below.
                                adManager.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }
                        });

                    }
                    else {
                        // No ad ready: the counter is already reset to 1, so the wallpaper opens
                        // at once and the next ad chance comes adClickInterval taps later.
                        Intent intent = new Intent(context, WallpaperActivity.class);
                        intent.putExtra("wallpaper", url.replaceAll(" ", "%20"));
                        context.startActivity(intent);
                    }



                } else {
                    // Counts this tap; with an interval of 3, a stored 2 becomes 3 and the next
                    // tap takes the ad branch.
                    clickCount++;
                    prefs.putInt("numClick", clickCount);

                    Intent intent = new Intent(context, WallpaperActivity.class);
                    intent.putExtra("wallpaper", url.replaceAll(" ", "%20"));
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpapertrend, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row index, so they follow the position rather than the WallpaperItem at
        // it.
        return position;
    }

    /**
     * Static, so it holds no adapter reference; ButterKnife binds the card, thumbnail and name
     * views from item_wallpapertrend.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_play)
        CardView cardPlay;
        @BindView(R.id.video_image)
        ImageView videoImage;
        @BindView(R.id.video_name)
        TextView videoName;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
