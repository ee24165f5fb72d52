/*
 * Binds a list of saved file paths to item_image_saved rows: paths containing ".mp4" show in the
 * video frame and all others in the plain thumbnail, and Glide loads both. A tap counter kept in
 * preferences under "numClick" is read fresh on every tap, not taken from the field. The list is
 * held by reference and changed in place by delete, so the caller sees removals.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.torlevel.blur.StoryVideoActivity;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.List;

/**
 * Lists saved story files. A tap opens StoryVideoActivity at that index, and every
 * adClickInterval-th tap goes through the interstitial path first. Delete removes the file and
 * its row.
 */
public class SavedStoryArtAdapter extends RecyclerView.Adapter<SavedStoryArtAdapter.MyViewHolder> {

    /**
     * Changed in place by delete; each path is passed to Glide and File unchanged.
     */
    private List<String> paths;
    private Context context;
    private AppHelper preferences;
    private InterstitialAd interstitialAd;
    /**
     * Working copy of the stored count; every tap overwrites it from preferences first, so its
     * initial 0 never affects the decision.
     */
    private int clickCount = 0;

    public SavedStoryArtAdapter(List<String> paths, Context context, InterstitialAd interstitialAd, AppHelper preferences) {
        this.paths = paths;
        this.context = context;
        this.preferences = preferences;
        this.interstitialAd = interstitialAd;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumbnail)
        ImageView ivThumbnail;
        @BindView(R.id.iv_thumbnail_vid)
        ImageView ivThumbnailVid;
        @BindView(R.id.fl_video)
        FrameLayout flVideo;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.ll_main)
        CardView llMain;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_saved, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String path = paths.get(position);
        // Uses contains, not endsWith, so ".mp4" anywhere in the path picks the video layout.
        if (path.contains(".mp4")) {
            // Both branches set both visibilities because a recycled row may still show the other
            // layout.
            holder.ivThumbnail.setVisibility(View.GONE);
            holder.flVideo.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).into(holder.ivThumbnailVid);
        } else {
            holder.ivThumbnail.setVisibility(View.VISIBLE);
            holder.flVideo.setVisibility(View.GONE);
            Glide.with(context).load(path).into(holder.ivThumbnail);
        }

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the file is already gone or cannot be deleted, nothing happens and the row
                // stays. The rebind then refreshes the captured positions.
                File file = new File(path);
                if (file.exists() && file.delete()) {
                    // Removes by index, not by path, so this relies on the captured position still
                    // matching this path when the tap happens.
                    paths.remove(position);
                    notifyDataSetChanged();
                    Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check below uses only this stored value; any value other than
                // adClickInterval takes the counting branch and is incremented.
                clickCount = preferences.getInt("numClick");

                // Example: with adClickInterval of 3 and a stored count of 1, taps store 2, then
                // 3. The next tap takes this branch and stores 1 again, so the ad path comes every
                // third tap.
                if (clickCount == AppConfig.adClickInterval) {
                    // The counter restarts at 1 whether or not an ad is ready, so a tap that finds
                    // no loaded ad still uses up that turn.
                    preferences.saveInt("numClick", 1);

                    // If no ad is loaded on this turn, the else branch opens the story directly,
                    // and the next tap starts counting again rather than retrying.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // On the ad path, the story only opens when the listener's onAdClosed
                                // callback runs.
                                Intent intent = new Intent(context, StoryVideoActivity.class);
                                // The key "imgposition" carries the tapped index; every path uses
                                // the same key.
                                intent.putExtra("imgposition", position);
                                context.startActivity(intent);

                                // Starts loading the next ad so that a later interval tap can find
                                // isLoaded true.
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                        return;
                    }else {
                        Intent intent = new Intent(context, StoryVideoActivity.class);
                        intent.putExtra("imgposition", position);
                        context.startActivity(intent);
                    }
                }else {
                    clickCount++;
                    // Saved before navigating, so the count advances even if the activity start
                    // then throws.
                    preferences.saveInt("numClick", clickCount);

                    Intent intent = new Intent(context, StoryVideoActivity.class);
                    intent.putExtra("imgposition", position);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current list size, so rows removed by delete drop out after the rebind.
        return paths.size();
    }

}
