/*
 * Lists saved video files by path, shapes each thumbnail to its video's aspect ratio, and opens
 * VideoActivity with the tapped row's index. onCreateViewHolder inflates a row and ButterKnife
 * binds its views. onBindViewHolder reads the video size, loads a Glide thumbnail and attaches the
 * click listener. Each tap reads and writes a counter under the "numClick" key in the AppHelper
 * store, the same key the other adapters here use, and an interstitial is shown first on interval
 * taps when one is loaded.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlevel.blur.AppConfig;
import com.torlevel.blur.AppHelper;
import com.torlevel.blur.VideoActivity;
import com.videostatus.photovideomaker.R;

import java.util.List;

public class WASaveAdapter extends RecyclerView.Adapter<WASaveAdapter.MyViewHolder> {
    private Context context;
    private InterstitialAd adManager;
    /**
     * Only a scratch value: each tap overwrites it from the stored "numClick" count before using
     * it.
     */
    private int clickCount = 0;
    private List<String> items;
    private AppHelper prefs;


    public WASaveAdapter(List<String> videos, Context context, InterstitialAd adManager, AppHelper prefs) {
        this.items = videos;
        this.context = context;
        this.prefs = prefs;
        this.adManager = adManager;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Final so the click listener and the ad callback can capture the index as it was when
        // this row was bound.
        String videImgUrl = items.get(position);

        // Integer.valueOf throws a NumberFormatException when extractMetadata returns null, as for
        // a file with no video track, which jumps to the catch below.
        final int width,height;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videImgUrl);
            width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever.release();
            Glide.with(context).load(videImgUrl).into(holder.imgSource);

            ConstraintSet constraintSet = new ConstraintSet();
             // For a 1080x1920 portrait video this gives "1080:1920", which ConstraintLayout reads
             // as width to height, so the image view takes the video's shape at any column width.
             String dimensionRatio = String.format("%d:%d",width,height);

            // Give the thumbnail the video's aspect ratio
            constraintSet.clone(holder.parentContsraint);

            // clone copies the row layout's current constraints, so only imgSource's ratio changes
            // when applyTo writes them back.
            constraintSet.setDimensionRatio(holder.imgSource.getId(), dimensionRatio);
            constraintSet.applyTo(holder.parentContsraint);

        } catch (Exception e) {
            // A failure skips only the thumbnail and ratio for this row; the click listener below
            // is still attached.
            e.printStackTrace();

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickCount = prefs.getInt("numClick");
                // An interstitial is shown once the stored click count reaches the interval
                if (clickCount == AppConfig.adClickInterval) {
                        // Resetting to 1 instead of 0 makes this branch recur every
                        // adClickInterval taps. With an interval of 3, taps see stored values 3,
                        // 1, 2, 3, so the first and fourth take this branch. The reset happens
                        // before adManager.isLoaded() is checked.
                        prefs.putInt("numClick", 1);

                    if (adManager.isLoaded()) {
                        adManager.show();

                        // Set after show() and replacing any listener from an earlier tap, so the
                        // position used is the one from this tap.
                        adManager.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                // In this branch the activity opens only from onAdClosed(), because the
                                // other callbacks are empty.
                                final Intent intent = new Intent(context, VideoActivity.class);
                                intent.putExtra("imgposition", position);
                                context.startActivity(intent);

                                // Requests the next interstitial as soon as this one closes;
                                // loading is asynchronous, so an interval tap before it finishes
                                // takes the direct path below.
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
                        // No ad ready: the counter was already reset to 1, so this tap opens the
                        // video without an ad and the next ad chance comes adClickInterval taps
                        // later.
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("imgposition", position);
                        context.startActivity(intent);
                    }



                } else {
                    // Counts this tap; with an interval of 3, a stored 2 becomes 3 and the next
                    // tap takes the ad branch.
                    clickCount++;
                    prefs.putInt("numClick", clickCount);

                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("imgposition", position);
                    context.startActivity(intent);
                }

            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // lets the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_saved_video,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSource)
        ImageView imgSource;
        @BindView(R.id.parentContsraint)
        ConstraintLayout parentContsraint;
        @BindView(R.id.ic_video)
        ImageView icVideo;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields by id from item_saved_video before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
