/*
 * Binds trending video entries into cards that load a thumbnail from the server and, on tap, open
 * StatusPlayer with the video and thumbnail URLs. Taps are counted through AppHelper under a
 * shared key. When the count reaches AppConfig.adClickInterval, a loaded interstitial is shown
 * first, and the player opens from the ad's close callback. Both URLs are built from
 * AppConfig.baseUrl plus a fixed folder and the item's file name, with spaces encoded as %20.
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
import com.torlevel.blur.StatusPlayer;
import com.torlevel.blur.model.VideoItem;
import com.videostatus.photovideomaker.R;

import java.util.List;

public class VideoTrendAdapter extends RecyclerView.Adapter<VideoTrendAdapter.DataObjectHolder> {
    private Context context;
    /**
     * Reloaded from prefs at the start of every click, so this field only carries the value
     * between that read and the following write.
     */
    private int clickCount = 0;
    private AppHelper prefs;
    private InterstitialAd interstitialAd;

    public List<VideoItem> items;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_play)
        CardView cardPlay;
        @BindView(R.id.video_image)
        ImageView videoImage;
        @BindView(R.id.video_name)
        TextView videoName;

        public DataObjectHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public VideoTrendAdapter(List<VideoItem> list, Context context, InterstitialAd interstitialAd, AppHelper prefs) {
        items = list;
        this.context = context;
        this.prefs = prefs;
        this.interstitialAd = interstitialAd;
    }

    /**
     * An item's id is its position, so an id names a slot in the list rather than a particular
     * video.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each card is inflated from item_videotrend, and its views are bound once in the holder's
        // constructor.
        return new DataObjectHolder(LayoutInflater.from(context).inflate(R.layout.item_videotrend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        VideoItem videoItem = items.get(position);
        // With a thumb of "my clip.jpg", the thumbnail URL ends in
        // trending_videos_thumb/my%20clip.jpg after the space replacement; only spaces are
        // encoded, and other characters pass through unchanged.
        final String thumbUrl = AppConfig.baseUrl + "mainassets/videos/trending_videos_thumb/" + videoItem.thumb;
        final String videoUrl = AppConfig.baseUrl + "mainassets/videos/trending_videos/" + videoItem.video;
        Glide.with(context).load(thumbUrl.replaceAll(" ", "%20")).into(holder.videoImage);
        holder.videoName.setText(videoItem.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Every adClickInterval-th click shows an interstitial before opening the player
            @Override
            public void onClick(View view) {
                // The counter lives in prefs under "numClick", so it carries across adapters and
                // sessions rather than per list. With adClickInterval 3, the stored values go 1→2 and
                // 2→3, and the click that finds 3 resets it to 1.
                clickCount = prefs.getInt("numClick");
                if (clickCount == AppConfig.adClickInterval) {
                    prefs.putInt("numClick", 1);
                    // The counter is already reset to 1 even when no ad is loaded, so the next
                    // chance to show one comes a full interval later.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        // The listener is attached right after show and replaces any earlier
                        // listener on this InterstitialAd, so the player opens only once the user
                        // closes the ad.
                        interstitialAd.setAdListener(new AdListener() {
                            // Opens the player and preloads the next interstitial
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(context, StatusPlayer.class);
                                intent.putExtra("url", videoUrl.replaceAll(" ", "%20"));
                                intent.putExtra("thumb", thumbUrl.replaceAll(" ", "%20"));
                                context.startActivity(intent);
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onAdLeftApplication() {}

                            @Override
                            public void onAdOpened() {}

                            @Override
                            public void onAdFailedToLoad(int errorCode) {}

                            @Override
                            public void onAdLoaded() {}
                        });
                    }
                    else {
                        // With no loaded ad, the player opens at once, just as on an ordinary
                        // click.
                        Intent intent = new Intent(context, StatusPlayer.class);
                        intent.putExtra("url", videoUrl.replaceAll(" ", "%20"));
                        intent.putExtra("thumb", thumbUrl.replaceAll(" ", "%20"));
                        context.startActivity(intent);
                    }
                }
                else {
                    // Below the interval the raised count is stored and the player opens with no
                    // ad.
                    prefs.putInt("numClick", ++clickCount);
                    Intent intent = new Intent(context, StatusPlayer.class);
                    intent.putExtra("url", videoUrl.replaceAll(" ", "%20"));
                    intent.putExtra("thumb", thumbUrl.replaceAll(" ", "%20"));
                    context.startActivity(intent);
                }
            }
        });
    }
}
