/*
 * Lists saved image files by path, shapes each preview to its image's aspect ratio, and opens
 * ImageViewActivity with the tapped row's index. onCreateViewHolder inflates a row and ButterKnife
 * binds its views. onBindViewHolder measures the image file, loads it with Glide and attaches the
 * click listener. Taps share the "numClick" counter key with the other adapters here, and an
 * interstitial is shown before navigating on interval taps when one is loaded.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.torlevel.blur.ImageViewActivity;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.List;

public class WASaveImgAdapter extends RecyclerView.Adapter<WASaveImgAdapter.MyViewHolder> {
    private Context context;

    private InterstitialAd adManager;
    /**
     * Only a scratch value: every tap overwrites it from the stored "numClick" count first.
     */
    private int clickCount = 0;
    private List<String> items;
    private AppHelper prefs;


    public WASaveImgAdapter(List<String> images, Context context, InterstitialAd adManager, AppHelper prefs) {
        this.items = images;
        this.context = context;
        this.prefs = prefs;
        this.adManager = adManager;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Final so the listener and the ad callback capture the index as it was when this row was
        // bound.
        String videImgUrl = items.get(position);


        final int width,height;
        BitmapFactory.Options bmpFactoryOption = new BitmapFactory.Options();
        // Only read the image size, without decoding the pixels
        bmpFactoryOption.inJustDecodeBounds = true;

        try {
            // The returned bitmap is ignored; only the out fields on bmpFactoryOption are read.
            // getAbsolutePath leaves an absolute path unchanged and resolves a relative one
            // against the working directory.
            BitmapFactory.decodeFile(
                    new File(videImgUrl)
                            .getAbsolutePath(), bmpFactoryOption);

            // A 3000x4000 photo gives outHeight 4000 and outWidth 3000, so the ratio string below
            // becomes "3000:4000".
            height = bmpFactoryOption.outHeight;
            width = bmpFactoryOption.outWidth;

            Glide.with(context).load(videImgUrl).into(holder.imgSource);

            ConstraintSet constraintSet = new ConstraintSet();
            String dimensionRatio = String.format("%d:%d",width,height);

            // Give the preview the image's aspect ratio
            constraintSet.clone(holder.parentContsraint);

            // clone copied the row's constraints, so applyTo writes them back with only
            // imgSource's ratio changed.
            constraintSet.setDimensionRatio(holder.imgSource.getId(), dimensionRatio);
            constraintSet.applyTo(holder.parentContsraint);


        } catch (Exception e) {
            // A failure skips only the preview load and ratio; the click listener below is still
            // attached.
            e.printStackTrace();

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickCount = prefs.getInt("numClick");
                // An interstitial is shown once the stored click count reaches the interval
                if (clickCount == AppConfig.adClickInterval) {
                    // Resetting to 1 makes this branch recur every adClickInterval taps. With an
                    // interval of 3, stored values run 3, 1, 2, 3, so the first and fourth taps
                    // land here. The reset happens before adManager.isLoaded() is checked.
                    prefs.putInt("numClick", 1);

                    if (adManager.isLoaded()) {
                        adManager.show();

                        // Set after show() and replacing any listener from an earlier tap, so the
                        // callback uses this tap's position.
                        adManager.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                // In this branch the activity opens only from onAdClosed(), because the
                                // other callbacks are empty.
                                final Intent intent = new Intent(context, ImageViewActivity.class);
                                intent.putExtra("imgposition", position);
                                context.startActivity(intent);

                                // Requests the next interstitial once this one closes; since
                                // loading is asynchronous, an interval tap before it completes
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

                    } else {
                        // No ad ready: the counter is already back at 1, so this tap opens the
                        // image without an ad and the next chance comes adClickInterval taps
                        // later.
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("imgposition", position);
                        context.startActivity(intent);
                    }


                } else {
                    // Counts this tap; with an interval of 3, a stored 2 becomes 3 and the
                    // following tap takes the ad branch.
                    clickCount++;
                    prefs.putInt("numClick", clickCount);

                    Intent intent = new Intent(context, ImageViewActivity.class);
                    intent.putExtra("imgposition", position);
                    context.startActivity(intent);
                }

            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent still supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_saved_image,parent,false);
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
        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills imgSource and parentContsraint by id from item_saved_image before binding uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
